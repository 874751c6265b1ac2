package com.zalvilor.android.adsdk.ads.mediator.iadapter;

import android.content.Context;
import android.os.Bundle;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;

/**
 * Loads and shows one network's interstitial. The server parameters carry the unit's placement id
 * under "placementId", "adUnitId" and "pubid"; results go to the HawkAdapterListener.
 */
public abstract class InterstitialAdapter extends HawkAdapterBase {
    private HawkAdapterListener hawkAdapterListener;

    public abstract void requestInterstitialAd(Context context, Bundle serverParameters,
            HawkAdRequest request, Bundle extras);

    /** False when nothing was shown. */
    public abstract boolean showInterstitial();

    public abstract boolean isLoaded();

    public HawkAdapterListener getHawkAdapterListener() {
        return hawkAdapterListener;
    }

    public void setHawkAdapterListener(HawkAdapterListener listener) {
        hawkAdapterListener = listener;
    }
}
