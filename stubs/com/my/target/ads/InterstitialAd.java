// Stand-in for the myTarget SDK's InterstitialAd: load answers onLoad on the main Looper; show
// reports onDisplay, then the user's close (onDismiss).
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * The slot id is ignored here, while myTarget loads the ad for that slot.
     */
    public InterstitialAd(int slotId, Context context) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onLoad(this);
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onDisplay(this);
            }
            // The dismiss follows the display at once, with no user action, unlike myTarget, where
            // onDismiss waits for the user to close the ad.
            handler.post(() -> {
                if (listener != null) {
                    listener.onDismiss(this);
                }
            });
        });
    }

    public void destroy() {
        listener = null;
    }
}
