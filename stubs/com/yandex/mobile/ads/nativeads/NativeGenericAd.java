// Stand-in for the Yandex Mobile Ads SDK's NativeGenericAd: the assets and event listener that
// app-install and content ads share.
package com.yandex.mobile.ads.nativeads;

public abstract class NativeGenericAd {
    private final NativeAdAssets assets;
    NativeAdEventListener eventListener;

    NativeGenericAd(NativeAdAssets assets) {
        this.assets = assets;
    }

    public NativeAdAssets getAdAssets() {
        return assets;
    }

    public void setAdEventListener(NativeAdEventListener listener) {
        eventListener = listener;
    }
}
