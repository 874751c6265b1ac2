package com.zalvilor.android.adsdk.ads.nativ;

/** Keys of the native load extras that the adapters read (Boolean values). */
public class NativeAdConfig {
    /** True: load with image URLs only, the app fetches the images (Facebook, Mobvista). */
    public static final String KEY_IMG_URL_MODE = "imgUrlMode";
    public static final String IMG_URL_MODE = KEY_IMG_URL_MODE;
    /** True: AdMob hands image URLs instead of drawables. */
    public static final String RETURN_URLS_FOR_IMAGE_ASSETS = "returnUrlsForImageAssets";
}
