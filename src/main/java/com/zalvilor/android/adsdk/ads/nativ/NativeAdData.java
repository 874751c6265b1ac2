package com.zalvilor.android.adsdk.ads.nativ;

/** A native ad that the Hawk server loaders built (HawkNativeAd). */
public interface NativeAdData {
}
