// Stand-in for the MoPub SDK's MoPubStaticNativeAdRenderer: renders static native ads through a
// ViewBinder.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {
    final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
