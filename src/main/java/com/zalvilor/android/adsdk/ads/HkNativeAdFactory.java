package com.zalvilor.android.adsdk.ads;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.mediator.model.AdHolder;
import com.zalvilor.android.adsdk.ads.mediator.pool.AdPool;
import com.zalvilor.android.adsdk.ads.nativ.NativeAd2;

public class HkNativeAdFactory {
    /** An HKNativeAd over the position pool's next ad, or null when the pool has none. */
    public static HKNativeAd getAdPoolInstance(Context context, String positionId) {
        AdHolder<NativeAd2> holder = AdPool.getInstance(context).fetchAd(positionId);
        return holder == null ? null : new HKNativeAd(holder);
    }
}
