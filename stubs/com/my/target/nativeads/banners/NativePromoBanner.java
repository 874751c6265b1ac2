// Stand-in for the myTarget SDK's NativePromoBanner: the loaded native ad's assets.
package com.my.target.nativeads.banners;

public class NativePromoBanner {
    private final String title;

    public NativePromoBanner(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
