// Stand-in for the Smart AdServer SDK's SASNativeAdManager: requestNativeAd answers on the main
// Looper with a native ad made from the placement.
package com.smartadserver.android.library.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SASNativeAdManager {
    public interface NativeAdResponseHandler {
        void nativeAdLoadingCompleted(SASNativeAdElement nativeAdElement);

        void nativeAdLoadingFailed(Exception e);
    }

    private final SASNativeAdPlacement placement;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SASNativeAdManager(Context context, SASNativeAdPlacement placement) {
        this.placement = placement;
    }

    public void requestNativeAd(NativeAdResponseHandler responseHandler, int timeoutMs) {
        handler.post(() ->
                responseHandler.nativeAdLoadingCompleted(new SASNativeAdElement(placement)));
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
