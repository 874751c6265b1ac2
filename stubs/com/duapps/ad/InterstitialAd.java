// Stand-in for the Du Ad SDK's InterstitialAd: load answers onAdReceive on the main Looper; show
// presents the ad (onAdPresent) and close dismisses it (onAdDismissed).
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public enum Type { SCREEN }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialListener listener;
    private boolean loaded;
    private boolean showing;

    public InterstitialAd(Context context, int pid, Type type) {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdReceive();
            }
        });
    }

    /** Shows the loaded ad; the user's dismissal is played by the posted close. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            showing = true;
            if (listener != null) {
                listener.onAdPresent();
            }
            handler.post(this::close);
        });
    }

    public void close() {
        if (showing) {
            showing = false;
            if (listener != null) {
                listener.onAdDismissed();
            }
        }
    }

    public void destory() {
        listener = null;
    }
}
