/*
 * Adapts the Etap interstitial library to the mediator's InterstitialAdapter contract.
 * requestInterstitialAd starts an asynchronous load. Its anonymous IAdListener stores the
 * delivered EtapInterstitial and forwards load, error, show, click and close events to the Hawk
 * adapter listener, checking that listener for null on each event. showInterstitial and isLoaded
 * both read the stored ad's isAdLoaded flag, so they return false until a load has delivered an
 * ad; onDestroy releases that ad.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.batmobi;

import android.content.Context;
import android.os.Bundle;

import com.etap.AdError;
import com.etap.EtapAdType;
import com.etap.EtapBuild;
import com.etap.EtapInterstitial;
import com.etap.EtapLib;
import com.etap.IAdListener;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.InterstitialAdapter;

public class EtapAdapter extends InterstitialAdapter {

    /**
     * Set only when a load result is an EtapInterstitial; a later request leaves the earlier ad
     * here until a new one arrives.
     */
    private EtapInterstitial interstitialAd;
    private Context mContext;
    public EtapAdapter() {
    }

    @Override
    public void onDestroy() {

        if (interstitialAd != null) {
            interstitialAd.onDestory();
        }
    }

    @Override
    public int getSdkType() {
        return HawkAdPlatform.PlatForms.BATMOBI.id;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.PlatForms.BATMOBI.name();
    }

    @Override
    public boolean isUseable() {
        try {
            // Naming the class literal forces the Etap class to resolve; if the library is absent
            // from the app this throws NoClassDefFoundError, which the second catch turns into
            // false.
            return EtapInterstitial.class != null;
        } catch (Exception e) {
            return false;
        } catch (java.lang.NoClassDefFoundError e) {
            return false;
        }


    }

    @Override
    public void requestInterstitialAd(Context context, Bundle server, HawkAdRequest hawkAdRequest, Bundle extra) {
        try {
            mContext = context;

            // The server bundle key is "placementId" with a capital I, unlike the "placementid"
            // map key that the native adapters read.
            String placementId = (String) server.get("placementId");
            EtapLib.load(new EtapBuild.Builder(mContext, placementId, EtapAdType.INTERSTITIAL_320X480.getType(), new IAdListener() {
                        @Override
                        public void onAdLoadFinish(Object o) {
                            // A result of any other type is ignored, so the listener hears neither
                            // loaded nor failed for it.
                            if (o instanceof EtapInterstitial) {
                                interstitialAd = (EtapInterstitial) o;
                                if (null != getHawkAdapterListener())
                                    getHawkAdapterListener().onAdLoaded(EtapAdapter.this);
                            }
                        }

                        @Override
                        public void onAdError(AdError error) {
                            if (null != getHawkAdapterListener())
                                getHawkAdapterListener().onAdFailedToLoad(EtapAdapter.this, error.getErrorCode());

                        }

                        @Override
                        public void onAdClicked() {
                            if (null != getHawkAdapterListener()) {
                                // One click is reported as both a click and the user leaving the
                                // app.
                                getHawkAdapterListener().onAdClicked(EtapAdapter.this);
                                getHawkAdapterListener().onAdLeftApplication(EtapAdapter.this);
                            }
                        }

                        @Override
                        public void onAdShowed() {
                            if (null != getHawkAdapterListener())
                                getHawkAdapterListener().onAdOpened(EtapAdapter.this);
                        }

                        @Override
                        public void onAdClosed() {
                            if (null != getHawkAdapterListener())
                                getHawkAdapterListener().onAdClosed(EtapAdapter.this);
                        }
                    }
            ).build());
        }catch (Throwable throwable){

            // Any throwable while building or starting the load, such as a non-String placement
            // id, is reported as a load failure with code 0.
            if (null != getHawkAdapterListener())
                getHawkAdapterListener().onAdFailedToLoad(EtapAdapter.this, 0);
        }




    }

    @Override
    public boolean showInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {

            interstitialAd.show();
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
        if (interstitialAd == null)
            return false;
        return interstitialAd.isAdLoaded();
    }

}
