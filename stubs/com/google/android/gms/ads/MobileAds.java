// Stand-in for Google Mobile Ads' MobileAds: the one rewarded video instance of the process.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) rewardedVideoAd = new RewardedVideoAd();
        return rewardedVideoAd;
    }
}
