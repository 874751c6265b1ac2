// Stand-in for the Yandex Mobile Ads SDK's NativeAppInstallAd.
package com.yandex.mobile.ads.nativeads;

public class NativeAppInstallAd extends NativeGenericAd {
    NativeAppInstallAd(NativeAdAssets assets) {
        super(assets);
    }
}
