// Stand-in for the InMobi SDK's InMobiInterstitial: load answers on the main Looper; show fires
// will-display, displayed and then dismissed.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class InMobiInterstitial {
    private final long placementId;
    private final InterstitialAdListener2 listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            // Only a non-positive placement id fails here; the real SDK requests an ad from its
            // servers.
            if (placementId <= 0) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus("Invalid placement id " + placementId));
                return;
            }
            listener.onAdReceived(this);
            ready = true;
            listener.onAdLoadSucceeded(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            listener.onAdDisplayFailed(this);
            return;
        }
        ready = false;
        listener.onAdWillDisplay(this);
        listener.onAdDisplayed(this);
        // Dismissal is posted straight after display here; the real ad reports it when the user
        // closes it.
        handler.post(() -> listener.onAdDismissed(this));
    }

    public interface InterstitialAdListener2 {
        void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

        void onAdReceived(InMobiInterstitial ad);

        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

        void onAdDisplayFailed(InMobiInterstitial ad);

        void onAdWillDisplay(InMobiInterstitial ad);

        void onAdDisplayed(InMobiInterstitial ad);

        void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

        void onAdDismissed(InMobiInterstitial ad);

        void onUserLeftApplication(InMobiInterstitial ad);
    }
}
