// Stand-in for the Etap SDK's EtapInterstitial: show reports onAdShowed, then the user's close
// (onAdClosed), on the main Looper.
package com.etap;

import android.os.Handler;
import android.os.Looper;

public class EtapInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IAdListener listener;
    private boolean loaded = true;

    EtapInterstitial(EtapBuild build) {
        listener = build.listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onAdShowed();
            }
            handler.post(() -> {
                if (listener != null) {
                    listener.onAdClosed();
                }
            });
        });
    }

    public void onDestory() {
        listener = null;
    }
}
