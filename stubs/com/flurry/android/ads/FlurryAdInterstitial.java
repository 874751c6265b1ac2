// Stand-in for the Flurry ads SDK's FlurryAdInterstitial: fetchAd answers on the main Looper (an
// empty ad space fails); displayAd fires rendered and display, then close.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class FlurryAdInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adSpace;
    private FlurryAdInterstitialListener listener;
    private boolean ready;

    public FlurryAdInterstitial(Context context, String adSpace) {
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdInterstitialListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(adSpace)) {
                listener.onError(this, FlurryAdErrorType.FETCH, 1);
                return;
            }
            ready = true;
            listener.onFetched(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Nothing is shown in this stub: rendered and display fire at once and close follows on the
     * next main-loop turn, while a real interstitial waits for the user to close it.
     */
    public void displayAd() {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        listener.onRendered(this);
        listener.onDisplay(this);
        handler.post(() -> listener.onClose(this));
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
