package com.zalvilor.android.adsdk.ads.mediator;

/** Hears a native ad load: the network's ad object, a failure code, a click. */
public interface HkNativeAdListener {
    void onNativeAdLoaded(Object ad);

    void onNativeAdFailed(int errorCode);

    void onAdClick();
}
