/*
 * Loads and shows an InMobi interstitial and forwards its lifecycle to the hawk adapter listener.
 * requestInterstitialAd creates the InMobiInterstitial with the shared listener field and starts
 * loading. onAdLoadSucceeded sets isLoaded and keeps the instance, and showInterstitial and
 * isLoaded then check both together with the SDK's own isReady. The display, click, dismiss and
 * leave-app callbacks map to onAdOpened, onAdClicked, onAdClosed and onAdLeftApplication, and each
 * is skipped when no hawk listener is set.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.inmobi;

import android.content.Context;
import android.os.Bundle;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.InterstitialAdapter;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

public class InmobiAdapter extends InterstitialAdapter {
    private InMobiInterstitial interstitialAd;
    /**
     * Set to true only in onAdLoadSucceeded.
     */
    private boolean isLoaded = false;

    @Override
    public int getSdkType() {
        // Reports the numeric id of the INMOBI platform entry, while getSdkName reports that
        // entry's name.
        return HawkAdPlatform.PlatForms.INMOBI.id;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.PlatForms.INMOBI.name();
    }

    @Override
    public boolean isUseable() {
        try {
            if (InMobiInterstitial.class != null) {
                return true;
            }
        } catch (Exception e) {
            return false;
        } catch (NoClassDefFoundError e) {
            return false;
        }
        return false;
    }

    @Override
    public void requestInterstitialAd(Context context, Bundle adUnitExtras, HawkAdRequest customEventRequest, Bundle rawCustomEventAdMapData) {
        try {
            long placementId = Long.parseLong((String) adUnitExtras.get("placementId"));
            interstitialAd = new InMobiInterstitial(context, placementId, listener);
            interstitialAd.load();
        } catch (Exception e) {
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdFailedToLoad(this, 0);
            }
            AdLog.logException(e);
        }

    }

    @Override
    public boolean showInterstitial() {
        // All three must hold: the success callback has run, an instance exists and the SDK
        // reports it ready; otherwise nothing is shown and false is returned.
        if (!isLoaded || interstitialAd == null || !interstitialAd.isReady()) {
            return false;
        }
        interstitialAd.show();
        return true;
    }

    @Override
    public boolean isLoaded() {
        return isLoaded && interstitialAd.isReady();
    }

    @Override
    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Built when the adapter is constructed, so it already exists by the time
     * requestInterstitialAd hands it to the SDK. Every load failure is reported with code 0,
     * whatever the InMobi status is; the status message only goes to the log.
     */
    private InMobiInterstitial.InterstitialAdListener2 listener = new InMobiInterstitial.InterstitialAdListener2() {
        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            AdLog.error("InMobiInterstitial load Error ,message = " + inMobiAdRequestStatus.getMessage());
            if (getHawkAdapterListener() == null) {
                return;
            }
            getHawkAdapterListener().onAdFailedToLoad(InmobiAdapter.this, 0);
        }

        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
            isLoaded = true;
            // Keeping the instance the SDK passes back means showInterstitial acts on the one that
            // actually loaded.
            interstitialAd = inMobiInterstitial;
            if (getHawkAdapterListener() == null) {
                return;
            }
            getHawkAdapterListener().onAdLoaded(InmobiAdapter.this);
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial interstitial) {
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdOpened(InmobiAdapter.this);
            }
        }

        @Override
        public void onAdInteraction(InMobiInterstitial interstitial, Map<Object, Object> params) {
            if (getHawkAdapterListener() == null) {
                return;
            }
            getHawkAdapterListener().onAdClicked(InmobiAdapter.this);
        }

        @Override
        public void onAdDismissed(InMobiInterstitial interstitial) {
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdClosed(InmobiAdapter.this);
            }
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
            if (getHawkAdapterListener() == null) {
                return;
            }
            getHawkAdapterListener().onAdLeftApplication(InmobiAdapter.this);
        }

        // Reward, will-display, display-failed and ad-received events are not forwarded.
        @Override
        public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {

        }

        @Override
        public void onAdReceived(InMobiInterstitial inMobiInterstitial) {

        }
    };
}
