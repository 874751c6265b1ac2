// Stand-in for the Du Ad SDK's BannerAdView: a plain view whose load answers onAdLoaded on the
// main Looper.
package com.duapps.ad.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class BannerAdView extends View {
    private BannerListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAdView(Context context, int pid, int count, BannerListener listener) {
        super(context);
        this.listener = listener;
        setContentDescription("Du banner " + pid);
    }

    public void setBgStyle(BannerStyle style) {
    }

    public void setCloseStyle(BannerCloseStyle style) {
    }

    /**
     * Shows no ad and never reports onError: in this stub every load answers onAdLoaded, while a
     * real banner fetches an ad over the network.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void onDestory() {
        listener = null;
    }
}
