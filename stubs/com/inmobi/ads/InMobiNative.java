// Stand-in for the InMobi SDK's InMobiNative: load answers on the main Looper with an ad whose
// title is made from the placement id.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InMobiNative {
    private final long placementId;
    private final NativeAdListener listener;
    private String title;

    public InMobiNative(Context context, long placementId, NativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId <= 0) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus("Invalid placement id " + placementId));
                return;
            }
            // The title comes from the placement id; the real SDK gives the served ad's title.
            title = "InMobi ad " + placementId;
            listener.onAdLoadSucceeded(this);
        });
    }

    public String getAdTitle() {
        return title;
    }

    public void destroy() {
        title = null;
    }

    public interface NativeAdListener {
        void onAdLoadSucceeded(InMobiNative ad);

        void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status);

        void onAdFullScreenDismissed(InMobiNative ad);

        void onAdFullScreenWillDisplay(InMobiNative ad);

        void onAdFullScreenDisplayed(InMobiNative ad);

        void onUserWillLeaveApplication(InMobiNative ad);

        void onAdImpressed(InMobiNative ad);

        void onAdClicked(InMobiNative ad);

        void onMediaPlaybackComplete(InMobiNative ad);

        void onAdStatusChanged(InMobiNative ad);

        void onUserSkippedMedia(InMobiNative ad);
    }
}
