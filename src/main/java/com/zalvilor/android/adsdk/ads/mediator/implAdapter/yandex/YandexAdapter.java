/*
 * Wraps a Yandex InterstitialAd behind the mediator's InterstitialAdapter contract.
 * requestInterstitialAd creates a new ad for the block id from the server parameters, attaches one
 * shared event listener and starts loading; that listener translates Yandex events into calls on
 * getHawkAdapterListener(), passing this adapter. showInterstitial and isLoaded read the ad object
 * from the last request, and onDestroy destroys it.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.yandex;

import android.content.Context;
import android.os.Bundle;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.InterstitialAdapter;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.InterstitialEventListener;

public class YandexAdapter extends InterstitialAdapter {
    private InterstitialAd interstitialAd;
    /**
     * One listener instance is reused for every ad this adapter creates; each event is ignored
     * when no mediator listener is set.
     */
    private InterstitialEventListener interstitialAdEventListener = new InterstitialEventListener.SimpleInterstitialEventListener() {

        @Override
        public void onInterstitialLoaded() {
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdLoaded(YandexAdapter.this);
            }
        }

        @Override
        public void onInterstitialFailedToLoad(AdRequestError adRequestError) {
            if (getHawkAdapterListener() != null) {
                // A null error is reported with code 0.
                getHawkAdapterListener().onAdFailedToLoad(YandexAdapter.this, adRequestError != null ? adRequestError.getCode() : 0);
            }
        }

        @Override
        public void onInterstitialDismissed() {
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdClosed(YandexAdapter.this);
            }
        }

        @Override
        public void onInterstitialShown() {
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdOpened(YandexAdapter.this);
            }
        }

        @Override
        public void onAdLeftApplication() {
            if (getHawkAdapterListener() != null) {
                // Leaving the application counts as a click and is reported as a click followed by
                // left-application.
                getHawkAdapterListener().onAdClicked(YandexAdapter.this);
                getHawkAdapterListener().onAdLeftApplication(YandexAdapter.this);
            }
        }

        @Override
        public void onAdOpened() {
            if (getHawkAdapterListener() != null) {
                // Opening the ad is also reported as a click.
                getHawkAdapterListener().onAdClicked(YandexAdapter.this);
            }
        }

        @Override
        public void onAdClosed() {

        }
    };
    private String placementId;
    private AdRequest adRequest;

    @Override
    public void requestInterstitialAd(Context context, Bundle serverParameters, HawkAdRequest hawkAdRequest, Bundle extras) {
        try {
            // This adapter reads the key "placementId", unlike the lowercase "placementid" the
            // other adapters here use.
            placementId = (String) serverParameters.get("placementId");
            // Each request replaces the previous ad object without destroying it, so
            // showInterstitial and isLoaded only see the newest request.
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setBlockId(placementId);
            adRequest = AdRequest.builder().build();
            interstitialAd.setInterstitialEventListener(interstitialAdEventListener);
            interstitialAd.loadAd(adRequest);
        } catch (Throwable e) {
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdFailedToLoad(YandexAdapter.this, 0);
            }
            AdLog.logException(e);
        }
    }


    @Override
    public void onDestroy() {
        if (null != interstitialAd) {
            interstitialAd.destroy();
        }
    }

    @Override
    public int getSdkType() {
        return HawkAdPlatform.PlatForms.YANDEX.id;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.PlatForms.YANDEX.name();
    }

    @Override
    public boolean isUseable() {
        // When the Yandex library is absent, resolving the class literal throws
        // NoClassDefFoundError, which is turned into false.
        try {
            return InterstitialAd.class != null;
        } catch (Exception e) {
            return false;
        } catch (NoClassDefFoundError e) {
            return false;
        }
    }

    @Override
    public boolean showInterstitial() {
        // Returns true only when a loaded ad was actually shown; without a request or before
        // loading finishes it returns false.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    @Override
    public boolean isLoaded() {
        if (null == interstitialAd) {
            return false;
        } else {
            return interstitialAd.isLoaded();
        }
    }

    public void onPause() {

    }

    public void onResume() {

    }

}
