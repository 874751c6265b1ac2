package com.zalvilor.android.adsdk.ads.mediator.implAdapter.altamob;

import com.mobi.sdk.AD;
import com.mobi.sdk.ADNatived;

/** An Altamob native ad together with the loader that registers its views. */
public class AltamobAd {
    private final ADNatived adNatived;
    private final AD ad;

    public AltamobAd(ADNatived adNatived, AD ad) {
        this.adNatived = adNatived;
        this.ad = ad;
    }
}
