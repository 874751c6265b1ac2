// Stand-in for the Smart AdServer SDK's SASInterstitialView: an interstitial SASAdView, shown by
// making it visible.
package com.smartadserver.android.library;

import android.content.Context;
import android.util.AttributeSet;
import com.smartadserver.android.library.ui.SASAdView;

public class SASInterstitialView extends SASAdView {
    public SASInterstitialView(Context context) {
        super(context);
    }

    public SASInterstitialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
