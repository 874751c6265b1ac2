package com.zalvilor.android.adsdk.ads.entity;

/** An icon or image of a Hawk ad. */
public class Image {
    private final String url;

    public Image(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
