package com.zalvilor.android.adsdk.ads;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.mediator.pool.AdPool;

public class HkNativeAdFactory {
    /**
     * An HKNativeAd over the position pool, or null when the pool has no ad. The ad stays in the
     * pool until HKNativeAd.loadAd takes it (MKActivity.showNativeAd asks before the layout loads).
     */
    public static HKNativeAd getAdPoolInstance(Context context, String positionId) {
        return AdPool.getInstance(context).hasAd(positionId) ? new HKNativeAd(context, positionId) : null;
    }
}
