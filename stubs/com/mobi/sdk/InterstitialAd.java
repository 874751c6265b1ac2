// Stand-in for the Altamob SDK's InterstitialAd: loadAd answers onLoaded on the main Looper; show
// reports onShowed, then the user's close (onDismissed).
package com.mobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener != null) {
                listener.onLoaded(new AD("Altamob interstitial " + placementId), placementId);
            }
        });
    }

    public void show() {
        handler.post(() -> {
            if (listener != null) {
                listener.onShowed();
            }
            // onDismissed follows onShowed with no wait for the user, and load never reports
            // onError here.
            handler.post(() -> {
                if (listener != null) {
                    listener.onDismissed();
                }
            });
        });
    }

    public void destroy() {
        listener = null;
    }
}
