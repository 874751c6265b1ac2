// Stand-in for the Flurry ads SDK's FlurryAdNativeAsset: one asset (text or image URL) of a
// native ad.
package com.flurry.android.ads;

public class FlurryAdNativeAsset {
    private final String value;

    FlurryAdNativeAsset(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
