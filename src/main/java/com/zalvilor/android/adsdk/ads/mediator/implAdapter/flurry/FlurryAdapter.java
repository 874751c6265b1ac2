/*
 * Adapts Flurry's FlurryAdInterstitial to the mediator's InterstitialAdapter contract.
 * requestInterstitialAd creates a new interstitial for the placement id and fetches it. The inner
 * InterstitialAdListener relays fetch, display, close, click and error events to the Hawk adapter
 * listener when one is set. isLoaded and showInterstitial depend on the held interstitial's
 * isReady flag, while onResume, onPause and several listener callbacks do nothing.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.flurry;

import android.content.Context;
import android.os.Bundle;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.InterstitialAdapter;

public class FlurryAdapter extends InterstitialAdapter {

    /**
     * Kept from the latest request; nothing else in this class reads it.
     */
    private String mPlacementId;

    private FlurryAdInterstitial mAdInterstitial = null;

    @Override
    public void onDestroy() {
        if (mAdInterstitial != null)
            mAdInterstitial.destroy();
    }

    @Override
    public int getSdkType() {
        return HawkAdPlatform.PlatForms.FLURRY.id;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.PlatForms.FLURRY.name();
    }

    @Override
    public boolean isUseable() {
        try {
            return FlurryAdInterstitial.class != null;
        } catch (Exception e) {
            return false;
        } catch (java.lang.NoClassDefFoundError e) {
            return false;
        }

    }

    @Override
    public void requestInterstitialAd(Context context, Bundle server, HawkAdRequest hawkAdRequest, Bundle extra) {

        // The held ad is destroyed and cleared first. The new one is held from its creation, so
        // onDestroy reaches it while its fetch is pending; isLoaded and showInterstitial stay false
        // until Flurry reports it ready.
        onDestroy();
        mAdInterstitial = null;

        try {
            // Reads "placementId" from the server bundle; if the constructor throws,
            // mAdInterstitial stays null because the assignment comes after it.
            mPlacementId = (String) server.get("placementId");
            FlurryAdInterstitial interstitial = new FlurryAdInterstitial(context, mPlacementId);
            mAdInterstitial = interstitial;
            interstitial.setListener(new InterstitialAdListener());
            interstitial.fetchAd();
        } catch (Throwable throwable) {
            // The failure is reported with code 0 before the throwable is logged.
            if (getHawkAdapterListener() != null)
                getHawkAdapterListener().onAdFailedToLoad(this, 0);
            AdLog.logError(throwable);
        }


    }

    @Override
    public boolean showInterstitial() {
        // Displays only a fetched and ready ad and returns true; otherwise nothing is shown and
        // the caller gets false.
        if (mAdInterstitial != null && mAdInterstitial.isReady()) {

            mAdInterstitial.displayAd();
            return true;
        }
        return false;
    }

    public void onResume() {


    }

    public void onPause() {
    }

    @Override
    public boolean isLoaded() {
        if (mAdInterstitial != null)
            return mAdInterstitial.isReady();
        return false;
    }

    /**
     * An inner class, so its callbacks can reach getHawkAdapterListener and report
     * FlurryAdapter.this as the source; each forwarding callback returns early when no listener is
     * set.
     */
    class InterstitialAdListener implements FlurryAdInterstitialListener {

        @Override
        public void onFetched(FlurryAdInterstitial flurryAdInterstitial) {
            // Stores the instance Flurry hands back before the loaded notice, so isLoaded reads
            // that instance during the callback.
            mAdInterstitial = flurryAdInterstitial;

            if (getHawkAdapterListener() == null)
                return;

            getHawkAdapterListener().onAdLoaded(FlurryAdapter.this);

        }

        @Override
        public void onRendered(FlurryAdInterstitial flurryAdInterstitial) {

        }

        @Override
        public void onDisplay(FlurryAdInterstitial flurryAdInterstitial) {
            if (getHawkAdapterListener() != null)
                getHawkAdapterListener().onAdOpened(FlurryAdapter.this);

        }

        @Override
        public void onClose(FlurryAdInterstitial flurryAdInterstitial) {
            if (getHawkAdapterListener() == null)
                return;
            getHawkAdapterListener().onAdClosed(FlurryAdapter.this);
        }

        @Override
        public void onAppExit(FlurryAdInterstitial flurryAdInterstitial) {

        }

        @Override
        public void onClicked(FlurryAdInterstitial flurryAdInterstitial) {
            if (getHawkAdapterListener() == null)
                return;

            // A click is relayed as a click followed by leaving the application.
            getHawkAdapterListener().onAdClicked(FlurryAdapter.this);
            getHawkAdapterListener().onAdLeftApplication(FlurryAdapter.this);
        }

        @Override
        public void onVideoCompleted(FlurryAdInterstitial flurryAdInterstitial) {

        }

        @Override
        public void onError(FlurryAdInterstitial flurryAdInterstitial, FlurryAdErrorType flurryAdErrorType, int i) {

            if (getHawkAdapterListener() == null)
                return;

            // Flurry's numeric error code is passed through unchanged; the error type argument is
            // not forwarded.
            getHawkAdapterListener().onAdFailedToLoad(FlurryAdapter.this, i);
        }
    }
}
