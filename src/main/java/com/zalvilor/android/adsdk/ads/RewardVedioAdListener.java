package com.zalvilor.android.adsdk.ads;

/** Hears a reward video (HKRewardVedioAd, and each RewardVideoAdapter). */
public interface RewardVedioAdListener {
    void onAdLoaded();

    void onAdFailedLoad(int errorCode);

    void onAdShow();

    /** The video played to its end: the user earns the reward. */
    void onRewardedVideoCompleted();

    void onAdClicked();

    void onAdClosed();
}
