/*
 * Process-wide store of loaded native ads grouped by unit id, each list kept in insertion order.
 * put appends, poll and acquire remove and return the oldest ad for a unit, size counts every
 * stored ad, and purgeExpired drops ads whose ttl has run out and reports the time until the next
 * one expires.
 */
package com.zalvilor.android.adsdk.ads.mediator.pool;

import android.text.TextUtils;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.model.AdHolder;
import com.zalvilor.android.adsdk.ads.nativ.NativeAd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdCache {

    /**
     * The JVM initializes this holder only when getInstance first touches it, so the instance is
     * created lazily and once.
     */
    private static class SingletonHolder {

        private static final NativeAdCache instance = new NativeAdCache();

        public static NativeAdCache getInstance() {
            return instance;
        }
    }

    public static NativeAdCache getInstance() {
        return NativeAdCache.SingletonHolder.getInstance();
    }


    /**
     * A list is created on the first put for an id and its key is never removed, even once the
     * list is empty.
     */
    private Map<String, List<AdHolder<NativeAd>>> cache = new HashMap();

    private NativeAdCache() {

    }

    public void put(String id, AdHolder<NativeAd> item) {
        List<AdHolder<NativeAd>> items;
        if (cache.containsKey(id)) {
            items = cache.get(id);
        } else {
            items = new ArrayList<AdHolder<NativeAd>>();
            cache.put(id, items);
        }
        items.add(item);

    }

    public AdHolder<NativeAd> acquire(String unitId) {
        return poll(unitId);
    }

    public AdHolder<NativeAd> poll(String unitId) {


        // A null or empty id, an unknown id or an empty list all yield null.
        if (!TextUtils.isEmpty(unitId) && cache.containsKey(unitId)) {
            List<AdHolder<NativeAd>> adHolders = cache.get(unitId);
            if (adHolders.size() > 0) {
                AdHolder<NativeAd> holder = adHolders.get(0);
                adHolders.remove(0);
                AdLog.debug(cache.toString());
                return holder;
            }
        }


        return null;
    }

    /**
     * 取出 去重池中广告的多少
     */
    public int size() {
        int count = 0;
        Collection<List<AdHolder<NativeAd>>> items = cache.values();

        for (List<AdHolder<NativeAd>> adHolders : items) {
            count += adHolders.size();
        }
        return count;
    }


    public long purgeExpired() {
        long nextExpiryDelay = -1;
        Collection<List<AdHolder<NativeAd>>> ads = cache.values();
        for (List<AdHolder<NativeAd>> adHolders : ads) {

            AdLog.debug("检测 去重池");

            // Walking from the end lets remove(end) drop an item without shifting the ones still
            // to be visited.
            int end = adHolders.size();
            //这里去掉 过期广告
            while (--end >= 0) {

                AdHolder<NativeAd> ad = adHolders.get(end);
                long ttl = ad.getTtl();
                // A ttl of 0 means the ad is neither removed nor counted toward the returned
                // delay, which stays -1 if no other ad sets it.
                if (ttl != 0) {
                    // Example: ttl 60000 loaded 45000 ms ago gives delay 15000; loaded 70000 ms
                    // ago gives -10000, so it is removed.
                    long delay = ttl - (System.currentTimeMillis() - ad.getLoadTime());
                    if (delay <= 0) {

                        adHolders.remove(end);
                        AdLog.debug("检测系统：检测到 去重池中一条 广告过期," + "去重池还剩" + size());
                    } else {
                        if (nextExpiryDelay < 0 || nextExpiryDelay > delay) {
                            nextExpiryDelay = delay;
                        }
                        AdLog.debug("检测系统：检测到去重池中一条 广告有效时间还剩" + delay + "毫秒,去重池还剩" + size() + "条广告");
                    }
                }
            }

        }
        AdLog.debug("检测系统：去重池最短时间需要"+nextExpiryDelay+"毫秒");
        return nextExpiryDelay;

    }



}
