/*
 * Answers whether an ad holder is already present in the ad pools, using a map of unit id to pool
 * manager held behind a soft reference and a check mode fixed at first initialization. Callers
 * initialize once, then fetch the singleton and call checkRepeat, which answers false whenever the
 * instance, the map or a known mode is missing.
 */
package com.zalvilor.android.adsdk.ads.mediator.repeat;

import android.support.annotation.Nullable;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.model.AdHolder;
import com.zalvilor.android.adsdk.ads.mediator.pool.AdPoolManager;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.Map;

public class RepeatCheck {
    private static RepeatCheck instance;
    /**
     * The garbage collector may clear this map under memory pressure, after which every check
     * answers false.
     */
    private SoftReference<Map<String, AdPoolManager>> adCache;
    /**
     * Static but assigned only in the constructor, so it keeps the mode from the first initialize
     * call.
     */
    private static int repeatMode;

    private RepeatCheck() {
    }

    private RepeatCheck(Map<String, AdPoolManager> cache, int repeatCheckMode) {
        adCache = new SoftReference<>(cache);
        repeatMode = repeatCheckMode;
    }

    /**
     * Only the first call creates the instance; later calls return it and ignore their arguments,
     * so the cache and the mode cannot be replaced.
     */
    public static RepeatCheck initialize(Map<String, AdPoolManager> cache, int repeatCheckMode) {
        synchronized (RepeatCheck.class) {
            if (null == instance) {
                instance = new RepeatCheck(cache, repeatCheckMode);
            }
            return instance;
        }
    }

    public static RepeatCheck getInstance() {
        if (null == instance) {
            AdLog.info("RepeatCheck 还没有初始化");
            return null;
        }
        return instance;
    }

    public boolean checkRepeat(@Nullable AdHolder ad) {
        if (null == instance) {
            AdLog.debug("没有创建RepeatCheck实例");
            return false;
        }
        Map<String, AdPoolManager> map = instance.adCache.get();
        if (null == map) {
            AdLog.debug("RepeatCheck 中的数据map 不存在");
            return false;
        }
        if (repeatMode == HawkAdRequest.WIPE_REPEATAD_NOT) {
            return false;
        } else if (repeatMode == HawkAdRequest.WIPE_REPEATAD_ALL_UNID) {
            return instance.isRepeatInUnit(ad,map);
        } else if (repeatMode == HawkAdRequest.WIPE_REPEATAD_UNID_INSIDE) {
            return instance.isRepeatInAnyUnit(ad,map);
        }
        return false;
    }

    private boolean isRepeatInUnit(AdHolder currentAd, Map<String, AdPoolManager> map) {
        // A null ad, or a unit id with no pool in the map, counts as not repeated.
        AdPoolManager container = currentAd == null ? null : map.get(currentAd.getUnitId());
        return container != null && container.containsAd(currentAd);
    }

    private boolean isRepeatInAnyUnit(AdHolder currentAd, Map<String, AdPoolManager> map) {
        Collection<AdPoolManager> containers = map.values();
        for (AdPoolManager container : containers) {
            if (container.containsAd(currentAd)) {
                return true;
            }
        }
        return false;
    }
}
