/*
 * Loads and shows an AdColony interstitial as a rewarded video. loadAd starts the request, and the
 * interstitial listener stores the filled ad and forwards load, no-fill, click and close to the
 * adapter listener. A separate reward listener reports completion. show and isAdLoaded both depend
 * on the stored interstitial, so show does nothing and isAdLoaded returns false until a fill
 * arrives.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.adcolony;

import android.content.Context;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.RewardVideoAdapter;

import java.util.Map;

public class AdColonyRewardVedioAdapter extends RewardVideoAdapter {

    /**
     * Set only in onRequestFilled. It is null until the first fill and keeps the last filled ad,
     * even across later unfilled requests.
     */
    private AdColonyInterstitial mAdColonyInterstitial;
    private AdColonyInterstitialListener listener;

    @Override
    protected void loadAd(Context context, Map<String, Object> extras) {
        // Without a "placementid" entry no request is made, and the listener is told failure code
        // 1 at once.
        if (extras.containsKey("placementid")) {
            AdLog.info("AdColonyInterstitial loadAd.........");
            String placementId = (String) extras.get("placementid");
            listener = new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                    mAdColonyInterstitial = adColonyInterstitial;
                    if (getAdListener() != null) {
                        getAdListener().onAdLoaded();
                    }
                }

                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    if (getAdListener() != null) {
                        // No-fill is reported as code 3, the same number the Admob native adapter
                        // forwards for an unfilled request.
                        getAdListener().onAdFailedLoad(3);
                    }
                }

                @Override
                public void onClicked(AdColonyInterstitial ad) {
                    if (getAdListener() != null) {
                        getAdListener().onAdClicked();
                    }
                }

                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    if (getAdListener() != null) {
                        getAdListener().onAdClosed();
                    }
                }
            };
            // Set up a reward listener to give the user their reward when a video completes
            AdColonyRewardListener rewardListener = new AdColonyRewardListener() {
                @Override
                public void onReward(AdColonyReward reward) {
                    if (getAdListener() != null) {
                        // Completion is reported only when AdColony marks the reward successful;
                        // an unsuccessful reward produces no callback.
                        if (reward.success()) {
                            getAdListener().onRewardedVideoCompleted();
                        }
                    }
                }
            };
            // The reward listener goes through the static AdColony entry point before the request,
            // rather than being attached to this interstitial.
            AdColony.setRewardListener(rewardListener);
            AdColony.requestInterstitial(placementId, listener);
        } else {
            if (getAdListener() != null) {
                getAdListener().onAdFailedLoad(1);
            }
            AdLog.info("激励视频 unid 为空");
        }

    }

    @Override
    public void show() {
        if (mAdColonyInterstitial != null) {
            mAdColonyInterstitial.show();
        }
    }

    @Override
    public boolean isUseable() {
        return AdColonyInterstitial.class != null;
    }

    @Override
    public boolean isAdLoaded() {
        // An expired interstitial counts as not loaded. Callers should check this before calling
        // show, which does not check expiry itself.
        if (mAdColonyInterstitial != null && !mAdColonyInterstitial.isExpired()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getSdkType() {
        return HawkAdPlatform.RewardVedioPlatForms.AdColony.id;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.RewardVedioPlatForms.AdColony.name();
    }

    @Override
    public void onDestroy() {
        if (mAdColonyInterstitial != null) {
            mAdColonyInterstitial.destroy();
        }
    }

    public void onPause() {

    }

    public void onResume() {

    }
}
