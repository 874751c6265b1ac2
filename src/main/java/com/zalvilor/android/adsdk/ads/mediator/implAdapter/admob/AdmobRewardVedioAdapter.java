/*
 * Wraps Admob's rewarded video for the reward adapter base. loadAd fetches the rewarded-video
 * instance, registers this object as its listener and requests an ad, and each listener callback
 * is translated onto the adapter listener. show, isAdLoaded and onDestroy act on the instance from
 * the last loadAd call and do nothing before one.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.RewardVideoAdapter;

import java.util.Map;

public class AdmobRewardVedioAdapter extends RewardVideoAdapter implements RewardedVideoAdListener {

    private RewardedVideoAd mRewardedVideoAd;

    @Override
    public void loadAd(Context context, Map<String, Object> extras) {
        // The instance is fetched even when no placement is given, so show and isAdLoaded still
        // have an object to act on afterward.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        // A missing "placementid" reports failure code 1 immediately and sends no request.
        if (extras.containsKey("placementid")) {
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            String placementId = (String) extras.get("placementid");
            mRewardedVideoAd.loadAd(placementId,
                    new AdRequest.Builder().build());
        } else {
            if (getAdListener() != null) {
                getAdListener().onAdFailedLoad(1);
            }
            AdLog.info("激励视频 unid 为空");
        }

    }


    @Override
    public void show() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public boolean isAdLoaded() {
        if (mRewardedVideoAd != null) {
            return mRewardedVideoAd.isLoaded();
        }
        return false;
    }

    @Override
    public boolean isUseable() {
        return RewardedVideoAd.class != null;
    }


    @Override
    public void onRewardedVideoAdLoaded() {
        if (getAdListener() != null) {
            getAdListener().onAdLoaded();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        if (getAdListener() != null) {
            // Opening the video is reported as the ad being shown.
            getAdListener().onAdShow();
        }
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        if (getAdListener() != null) {
            // Admob's error code is passed through unchanged, unlike the native adapter's filtered
            // mapping.
            getAdListener().onAdFailedLoad(i);
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        if (getAdListener() != null) {
            // Leaving the application is the only signal mapped to a click.
            getAdListener().onAdClicked();
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (getAdListener() != null) {
            getAdListener().onAdClosed();
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        if (getAdListener() != null) {
            // Every reward callback counts as completion; the reward item is not inspected.
            getAdListener().onRewardedVideoCompleted();
        }
    }

    @Override
    public void onDestroy() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy();
        }
    }

    public void onPause() {

    }

    public void onResume() {

    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.RewardVedioPlatForms.ADMOB.name();
    }

    @Override
    public int getSdkType() {
        return HawkAdPlatform.RewardVedioPlatForms.ADMOB.id;
    }


}
