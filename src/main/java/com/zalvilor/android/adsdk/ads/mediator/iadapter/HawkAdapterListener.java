package com.zalvilor.android.adsdk.ads.mediator.iadapter;

/** Hears an interstitial (or banner) adapter; the adapter passes itself as the source. */
public interface HawkAdapterListener {
    void onAdLoaded(HawkAdapterBase adapter);

    void onAdFailedToLoad(HawkAdapterBase adapter, int errorCode);

    void onAdOpened(HawkAdapterBase adapter);

    void onAdClosed(HawkAdapterBase adapter);

    void onAdClicked(HawkAdapterBase adapter);

    void onAdLeftApplication(HawkAdapterBase adapter);
}
