// Stand-in for the Yandex Mobile Ads SDK's NativeAdAssets: the texts of a native ad.
package com.yandex.mobile.ads.nativeads;

public class NativeAdAssets {
    private final String title;

    NativeAdAssets(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
