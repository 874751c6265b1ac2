// Stand-in for the Smart AdServer SDK's SASAdView: loadAd shows the loader view, then on the main
// Looper removes it and answers adLoadingCompleted with an ad element for the site/page/format.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import com.smartadserver.android.library.model.SASAdElement;

public class SASAdView extends FrameLayout {
    public interface AdResponseHandler {
        void adLoadingCompleted(SASAdElement adElement);

        void adLoadingFailed(Exception e);
    }

    private View loaderView;

    public SASAdView(Context context) {
        super(context);
    }

    public SASAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoaderView(View loaderView) {
        this.loaderView = loaderView;
    }

    public void loadAd(int siteId, String pageId, int formatId, boolean master, String target,
            AdResponseHandler handler) {
        View loader = loaderView;
        if (loader != null) {
            addView(loader);
        }
        setContentDescription("Smart ad " + siteId + "&" + pageId + "&" + formatId);
        new Handler(Looper.getMainLooper()).post(() -> {
            removeView(loader);
            handler.adLoadingCompleted(new SASAdElement());
        });
    }

    public void onDestroy() {
        removeAllViews();
    }
}
