/*
 * Forwards the com.duapps.ad interstitial callbacks to a mediation listener fixed at construction,
 * reporting the given adapter as the source of each event. Unlike DuAdapter's inner forwarder, the
 * listener is captured once, so one set on the adapter later is not seen. With a null listener
 * every callback does nothing except the failure log.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.baidu;

import com.duapps.ad.InterstitialListener;
import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterBase;

public class DuInterstitialListenerForwarder<T extends HawkAdapterBase> implements
    InterstitialListener {

    private T mAdapter;
    private HawkAdapterListener mAdapterListener;

    public DuInterstitialListenerForwarder(T adapter, HawkAdapterListener adapterListener) {
        mAdapter = adapter;
        mAdapterListener = adapterListener;
    }
    @Override
    public void onAdReceive() {
        if (mAdapterListener != null) {
            mAdapterListener.onAdLoaded(mAdapter);
        }
    }

    @Override
    public void onAdFail(int i) {
        // The SDK's failure code is logged and passed through unchanged.
        AdLog.logError("Intersitial Ad load fail : " + i);
        if (mAdapterListener != null) {
            mAdapterListener.onAdFailedToLoad(mAdapter, i);
        }
    }

    @Override
    public void onAdPresent() {
        if (mAdapterListener != null) {
            mAdapterListener.onAdOpened(mAdapter);
        }
    }

    @Override
    public void onAdDismissed() {
        if (mAdapterListener != null) {
            mAdapterListener.onAdClosed(mAdapter);
        }
    }

    @Override
    public void onAdClicked() {
        if (mAdapterListener != null) {
            mAdapterListener.onAdClicked(mAdapter);
        }
    }
}
