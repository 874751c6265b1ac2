// Stand-in for the Smart AdServer SDK's SASRotatingImageLoader: the view shown while an ad loads.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SASRotatingImageLoader extends View {
    public SASRotatingImageLoader(Context context) {
        super(context);
    }

    public SASRotatingImageLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
