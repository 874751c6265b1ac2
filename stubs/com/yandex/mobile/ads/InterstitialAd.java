// Stand-in for the Yandex Mobile Ads SDK's InterstitialAd: loadAd answers on the main Looper
// (a missing block id fails); show fires shown, then dismissed.
package com.yandex.mobile.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String blockId;
    private InterstitialEventListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setInterstitialEventListener(InterstitialEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(blockId)) {
                listener.onInterstitialFailedToLoad(new AdRequestError(AdRequestError.INVALID_REQUEST));
                return;
            }
            loaded = true;
            listener.onInterstitialLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        // The dismissal comes right after the ad is shown, with no user action, unlike Yandex's
        // ad, which stays up until the user closes it.
        listener.onInterstitialShown();
        handler.post(() -> listener.onInterstitialDismissed());
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
