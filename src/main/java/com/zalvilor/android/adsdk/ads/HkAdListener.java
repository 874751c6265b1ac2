package com.zalvilor.android.adsdk.ads;

/** Hears an HkInterstitialAd; every method does nothing unless overridden. */
public class HkAdListener {
    public void onAdLoaded() {
    }

    /** Every unit of the position failed; the code is the last unit's. */
    public void onAdFailedLoad(int errorCode) {
    }

    public void onAdShowed() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
