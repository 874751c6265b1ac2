// Stand-in for the maker's own-ad SDK's HkOwnNativeAd: one native ad.
package com.zalvilor.ownadsdk;

public class HkOwnNativeAd {
    private final String title;

    HkOwnNativeAd(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
