/*
 * Maps the sdk ids of the config to networks and adapter classes, with one enum per ad format:
 * PlatForms for interstitials, NativePlatForms for native ads and RewardVedioPlatForms for
 * rewarded video. A network has the same id in every enum it appears in, for example BAIDU is 3 in
 * all three, so one config id can be looked up in each format. The lookups scan an enum's values
 * in declared order and return null for an id it lacks, so callers must handle null for a network
 * that does not offer that format.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.InterstitialAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.RewardVideoAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.adcolony.AdColonyRewardVedioAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob.AdmobNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob.AdmobRewardVedioAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.altamob.AltamobAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.altamob.AltamobNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.baidu.DuAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.baidu.DuNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.baidu.DuRewardVedioAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.batmobi.EtapAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.batmobi.EtapNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook.FacebookNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.flurry.FlurryAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.flurry.FlurryNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.glispa.GlispaNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.hawk.MobpalmNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.inmobi.InmobiAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.inmobi.InmobiNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.mobvista.MobvistaNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.mopub.MoPubAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.mopub.MoPubNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.ocsdk.OcNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.ruvk.RuVkAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.ruvk.RuVkNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.smart.SmartAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.smart.SmartNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.smart.SmartRewardVedioAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.vungle.VungleRewardVedioAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.yandex.YandexAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.yandex.YandexNativeAdapter;

/**
 * The ad networks by the sdk id of the config (one numbering for every format) and, per format,
 * the adapter class that loads a unit of that network.
 */
public class HawkAdPlatform {

    /**
     * Interstitial networks; ids 1, 6, 11 and 14 upward have no entry, so getInterstitialAdapter
     * returns null for them.
     */
    public enum PlatForms {
        /**
         * FACEBOOK has an id but a null adapter class, so getInterstitialAdapter(2) returns null,
         * the same as for an unknown id.
         */
        FACEBOOK(2, null), BAIDU(3, DuAdapter.class), BATMOBI(4, EtapAdapter.class),
        SMART(5, SmartAdapter.class), YANDEX(7, YandexAdapter.class), ALTAMOB(8, AltamobAdapter.class),
        INMOBI(9, InmobiAdapter.class), RUVK(10, RuVkAdapter.class), MOPUB(12, MoPubAdapter.class),
        FLURRY(13, FlurryAdapter.class);

        public final int id;
        /**
         * Package-private, so code outside this package gets the classes only through the static
         * lookups.
         */
        final Class<? extends InterstitialAdapter> adapter;

        PlatForms(int id, Class<? extends InterstitialAdapter> adapter) {
            this.id = id;
            this.adapter = adapter;
        }
    }

    /**
     * Native networks cover every id from 1 to 15, each with an adapter class; for example 14 is
     * HAWK and 15 is OC.
     */
    public enum NativePlatForms {
        ADMOB(1, AdmobNativeAdapter.class), FACEBOOK(2, FacebookNativeAdapter.class),
        BAIDU(3, DuNativeAdapter.class), BATMOBI(4, EtapNativeAdapter.class),
        SMART(5, SmartNativeAdapter.class), GLISPA(6, GlispaNativeAdapter.class),
        YANDEX(7, YandexNativeAdapter.class), ALTAMOB(8, AltamobNativeAdapter.class),
        INMOBI(9, InmobiNativeAdapter.class), RUVK(10, RuVkNativeAdapter.class),
        MOBVISTA(11, MobvistaNativeAdapter.class), MOPUB(12, MoPubNativeAdapter.class),
        FLURRY(13, FlurryNativeAdapter.class), HAWK(14, MobpalmNativeAdapter.class),
        OC(15, OcNativeAdapter.class);

        public final int id;
        final Class<? extends HawkNativeAdapter> adapter;

        NativePlatForms(int id, Class<? extends HawkNativeAdapter> adapter) {
            this.id = id;
            this.adapter = adapter;
        }
    }

    /**
     * Rewarded video networks use ids 1, 3, 5, 16 and 17; 16 and 17 appear in no other enum.
     */
    public enum RewardVedioPlatForms {
        ADMOB(1, AdmobRewardVedioAdapter.class), BAIDU(3, DuRewardVedioAdapter.class),
        SMART(5, SmartRewardVedioAdapter.class), Vungle(16, VungleRewardVedioAdapter.class),
        AdColony(17, AdColonyRewardVedioAdapter.class);

        public final int id;
        final Class<? extends RewardVideoAdapter> adapter;

        RewardVedioPlatForms(int id, Class<? extends RewardVideoAdapter> adapter) {
            this.id = id;
            this.adapter = adapter;
        }
    }

    /** The native network of an sdk id, null when none. */
    public static NativePlatForms getNativePlatform(int sdkId) {
        // A linear scan over fifteen values; no id repeats, so at most one entry can match.
        for (NativePlatForms p : NativePlatForms.values()) {
            if (p.id == sdkId) return p;
        }
        return null;
    }

    /** The native adapter class for an sdk id, null when none. */
    public static Class<? extends HawkNativeAdapter> getNativeAdapter(int sdkId) {
        NativePlatForms p = getNativePlatform(sdkId);
        // Every native entry names a class, so null here means only that the id is unknown.
        return p == null ? null : p.adapter;
    }

    public static Class<? extends InterstitialAdapter> getInterstitialAdapter(int sdkId) {
        // Returns the class directly instead of going through an enum lookup; for example 3 gives
        // DuAdapter, while 2 and 14 both give null.
        for (PlatForms p : PlatForms.values()) {
            if (p.id == sdkId) return p.adapter;
        }
        return null;
    }

    public static Class<? extends RewardVideoAdapter> getRewardVideoAdapter(int sdkId) {
        // For example 16 gives VungleRewardVedioAdapter, while 2 has no rewarded entry and gives
        // null.
        for (RewardVedioPlatForms p : RewardVedioPlatForms.values()) {
            if (p.id == sdkId) return p.adapter;
        }
        return null;
    }
}
