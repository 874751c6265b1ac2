/*
 * Loads and shows interstitials through the imported InterstitialAd SDK. requestInterstitialAd
 * parses an integer placement id from the server bundle, builds the ad on the application context
 * and attaches an inner forwarder before loading. The forwarder turns SDK load, no-fill, display,
 * dismiss and click events into the matching adapter-listener calls, each skipped when no listener
 * is set. showInterstitial and onDestroy act on the same stored ad instance, so they only have an
 * effect after a request has created it.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.ruvk;

import android.content.Context;
import android.os.Bundle;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterBase;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.InterstitialAdapter;
import com.my.target.ads.InterstitialAd;

/**
 * ruvk 插页广告代码
 */
public class RuVkAdapter extends InterstitialAdapter {

    /**
     * Server-bundle key whose value must be the placement id written as a decimal string.
     */
    private static final String AD_UNIT_KEY = "placementId";

    private  InterstitialAd mInterstitialAd;
    private int mPlacementId;

    @Override
    public void requestInterstitialAd(Context context,
                                      Bundle serverParameters,
                                      HawkAdRequest hawkAdRequest, Bundle customEventExtra) {
        try {
            // A missing key, a non-String value or non-numeric text throws into the catch below;
            // for example "12345" parses to 12345, while "abc" ends in failure 2001.
            mPlacementId = Integer.valueOf((String) serverParameters.get(AD_UNIT_KEY));

            // Only the application context reaches the ad, so it holds no reference to the
            // caller's context.
            mInterstitialAd = new InterstitialAd(mPlacementId, context.getApplicationContext());
            // Every SDK event for this ad goes through the inner forwarder, which reports it for
            // the enclosing adapter.
            mInterstitialAd.setListener(new InterstitialListenerForwarder<>());
            mInterstitialAd.load();
        } catch (Throwable e) {
            // Any Throwable, including linkage errors when the SDK is missing, is reported as load
            // failure code 2001.
            AdLog.logException(e);
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdFailedToLoad(this,2001);
            }
        }
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public boolean showInterstitial() {
        // False before any request has created an ad; true only means show was invoked on the
        // stored instance.
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
            return true;
        }
        return false;
    }

    //用于回调以插页的形式展示广告
    private class InterstitialListenerForwarder<T extends HawkAdapterBase>
            implements InterstitialAd.InterstitialAdListener {

        public void onLoad(final InterstitialAd ad) {
            if(getHawkAdapterListener()!=null){
                // Success is reported with the adapter itself, not the SDK ad object.
                getHawkAdapterListener().onAdLoaded(RuVkAdapter.this);
            }
        }

        public void onNoAd(final String reason,
                final InterstitialAd ad) {
            // The SDK's reason is logged, and the listener receives failure code 3.
            AdLog.logError("ruvk request interstitial fail : " + reason);
           if(getHawkAdapterListener()!=null){
               getHawkAdapterListener().onAdFailedToLoad(RuVkAdapter.this,3);
           }
        }

        public void onDismiss(final InterstitialAd ad) {
            if(getHawkAdapterListener()!=null){
                getHawkAdapterListener().onAdClosed(RuVkAdapter.this);
            }
        }

        public void onDisplay(final InterstitialAd ad) {
            if(getHawkAdapterListener()!=null){
                getHawkAdapterListener().onAdOpened(RuVkAdapter.this);
            }
        }

        public void onVideoCompleted(final InterstitialAd ad) {

        }

        public void onClick(final InterstitialAd ad) {
            if(getHawkAdapterListener()!=null){
                getHawkAdapterListener().onAdClicked(RuVkAdapter.this);
            }
        }
    }



    /**
     * Lifecycle Callbacks
     */
    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // Skipped when no request has created an ad.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.PlatForms.RUVK.name();
    }
    @Override
    public int getSdkType() {
        return HawkAdPlatform.PlatForms.RUVK.id;
    }
    @Override
    public boolean isUseable() {
        try {
            // Referencing the class literal throws NoClassDefFoundError when the SDK is absent,
            // which the catch below turns into false.
            if (InterstitialAd.class != null) {
                return true;
            }
        }catch (Exception e){
        }catch (NoClassDefFoundError e){}
        return false;
    }
}
