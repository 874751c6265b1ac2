// Stand-in for the Yandex Mobile Ads SDK's NativeContentAd.
package com.yandex.mobile.ads.nativeads;

public class NativeContentAd extends NativeGenericAd {
    NativeContentAd(NativeAdAssets assets) {
        super(assets);
    }
}
