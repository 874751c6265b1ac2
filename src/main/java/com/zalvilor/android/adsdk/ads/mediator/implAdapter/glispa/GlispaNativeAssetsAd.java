/*
 * Pairs a Glispa native ad with its assets in two final fields, set once by the constructor and
 * read through getters, so neither reference changes afterwards.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.glispa;

import com.avocarrot.sdk.nativeassets.NativeAssetsAd;
import com.avocarrot.sdk.nativeassets.model.NativeAssets;

/** A Glispa native ad with its loaded assets (title, texts, images). */
public class GlispaNativeAssetsAd {
    private final NativeAssetsAd nativeAssetsAd;
    private final NativeAssets nativeAssets;

    /**
     * Stores both arguments as given, without null checks.
     */
    public GlispaNativeAssetsAd(NativeAssetsAd nativeAssetsAd, NativeAssets nativeAssets) {
        this.nativeAssetsAd = nativeAssetsAd;
        this.nativeAssets = nativeAssets;
    }

    public NativeAssetsAd getNativeAssetsAd() {
        return nativeAssetsAd;
    }

    public NativeAssets getNativeAssets() {
        return nativeAssets;
    }
}
