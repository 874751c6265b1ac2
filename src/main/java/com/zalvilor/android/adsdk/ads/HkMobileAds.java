package com.zalvilor.android.adsdk.ads;

import android.content.Context;
import android.text.TextUtils;

import com.zalvilor.android.adsdk.Sdk;
import com.zalvilor.android.adsdk.ads.internal.AdInitializer;
import com.zalvilor.android.adsdk.ads.logging.AdLog;

/** Entry point of the Hawk SDK. */
public class HkMobileAds {

    /** Starts the config fetch; the two unit ids are the positions the app's HkInterstitialAd / HKRewardVedioAd name. */
    public static void initialize(Context context, String appKey, String rewardVideoUnit, String interstitialUnit) {
        AdLog.info("Hawk init " + appKey + " reward=" + rewardVideoUnit + " interstitial=" + interstitialUnit);
        AdInitializer.init(context, appKey);
    }

    public static void openLog() {
        AdLog.enabled = true;
        Sdk.debug = true;
    }

    /** True once a config is held (from the server or from an earlier start). */
    public static boolean isInitConfigSuccess(Context context) {
        AdInitializer initializer = AdInitializer.getInstance();
        return initializer != null && !TextUtils.isEmpty(initializer.getConfig(null));
    }
}
