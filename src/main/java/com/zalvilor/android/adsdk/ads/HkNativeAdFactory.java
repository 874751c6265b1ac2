package com.zalvilor.android.adsdk.ads;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.mediator.model.AdHolder;
import com.zalvilor.android.adsdk.ads.mediator.pool.AdPool;
import com.zalvilor.android.adsdk.ads.nativ.NativeAd2;

import java.util.HashMap;
import java.util.Map;

public class HkNativeAdFactory {
    /** Ads fetched and not yet claimed by a listener: showNativeAd's check and NativeAdLayout share one ad. */
    private static final Map<String, HKNativeAd> unclaimed = new HashMap<>();

    /** An HKNativeAd over the position pool's next ad, or null when the pool has none. */
    public static synchronized HKNativeAd getAdPoolInstance(Context context, String positionId) {
        HKNativeAd ad = unclaimed.get(positionId);
        if (ad == null || ad.claimed) {
            AdHolder<NativeAd2> holder = AdPool.getInstance(context).fetchAd(positionId);
            ad = holder == null ? null : new HKNativeAd(holder);
            unclaimed.put(positionId, ad);
        }
        return ad;
    }
}
