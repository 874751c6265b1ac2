/*
 * Keeps one NativeAdLoader per ad unit id and an OrderSheet that ranks those units. fetchAd walks
 * the sheet in order, returns the first ad any loader holds, removes it and calls requestAds to
 * refill. requestAds starts a round only when not paused, not already requesting and below
 * capacity, then hands the sheet to a SequentialLoader. updateConfig swaps the config, rebuilds
 * the sheet, drops loaders of removed units and starts a round, and onPoolEvent drops units on two
 * event codes.
 */
package com.zalvilor.android.adsdk.ads.mediator.pool;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.common.event.AdEvent;
import com.zalvilor.android.adsdk.ads.mediator.common.event.AdEventSink;
import com.zalvilor.android.adsdk.ads.mediator.model.AdConfig;
import com.zalvilor.android.adsdk.ads.mediator.model.AdUnitConfig;
import com.zalvilor.android.adsdk.ads.mediator.model.AdHolder;
import com.zalvilor.android.adsdk.ads.mediator.waterfall.SequentialLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

//供给池
public class AdPoolManager extends AbstractPool<AdConfig> {

    private OrderSheet sheet;
    /**
     * Loaders are keyed by unit id and created on first request in startRequestFor, so a
     * configured unit has no entry until then.
     */
    private Map<String, NativeAdLoader> pools = new HashMap<String, NativeAdLoader>();
    /**
     * While true, requestAds returns at once; only resetRequesting, pause, the pool events
     * 111114/20 and a round aborted on an empty sheet set it back to false.
     */
    private boolean requesting = false;
    private AdEventSink callback;
    private boolean paused;

    /**
     * The sheet must exist before updateConfig, which resets it; a null or empty config leaves the
     * sheet empty with no round started.
     */
    public AdPoolManager(AdConfig config, AdEventSink callback) {
        super(config);
        this.sheet = new OrderSheet();
        this.callback = callback;
        this.updateConfig(config);

    }

    /**
     * 从池中取Ad
     */
    public AdHolder takeAdFromPool(String adUnitId) {

        // Null when no loader exists for the id; otherwise the loader's first ad, left in place,
        // since fetchAd removes it through onAdConsumed.
        NativeAdLoader pool;
        if (!pools.containsKey(adUnitId)) {
            return null;
        }
        pool = pools.get(adUnitId);
        AdHolder ad = pool.getFirstAd();
        return ad;

    }

    /**
     * 获取广告
     */
    public AdHolder fetchAd() {
        boolean isTest = true;

        // The iterator keeps the list it was given, and the sheet's remove builds a new list, so
        // removals during this walk do not change it.
        OrderSheet.SheetIterator iter = sheet.iterator();
        //按照顺序,检出广告
        while (iter.hasNext()) {
            AdUnitConfig unitConfig = iter.next();

            if (unitConfig != null) {
                AdHolder ad = takeAdFromPool(unitConfig.getUnitId());
                if (ad != null) {
                    // The first unit in sheet order with an ad wins, and later units are not
                    // checked.
                    onAdConsumed(ad, unitConfig);
                    return ad;
                } else {
                    AdLog.info(isTest, "广告位" + unitConfig.getUnitId() + "没有广告");

                }
            }


        }

        // Reached only when every unit was empty: event code 6 with the whole config goes to the
        // sink before null is returned.
        callback.onEvent(new AdEvent(6, config));

        return null;
    }

    /**
     * 消费了一条广告
     */
    private void onAdConsumed(AdHolder ad, AdUnitConfig unitConfig) {

        // Drops the served ad from its unit's loader, then starts a refill round at the stored
        // priority; that round still stops if paused, requesting or full.
        NativeAdLoader pool = pools.get(unitConfig.getUnitId());
        if (unitConfig == null) return;
        pool.removeAd(ad);

        AdLog.debug("移除了一条广告,并发起请求");
        requestAds(this.getPriority());

    }

    public void resetRequesting() {
        requesting = false;
    }

    //调起供给池,保持供给池饱满状态.-------------------------------------------------

    /**
     * 此处再判断一次，当前广告池的状态，是否是异常状态，及对应（AdPool）状态
     * 1.广告池已经满了
     * 2.广告池供给已经暂停
     * 3.广告池正在拉取广告
     */
    public void requestAds(int priority) {

        boolean isFillAll = isFull();
        AdLog.info("供给池 " + config.getName() + " start 方法" + "  是否正在拉取" + requesting + " 广告池储量状态" + isFillAll + " 供给池暂停状态" + paused);

        if (paused || requesting || isFillAll) return;
        // This is set before the empty-sheet check, which clears it again when it aborts the round.
        requesting = true;

        AdLog.debug("供给池" + config.getName() + " start方法执行");
        // The priority is stored before the round, since requestAd only starts a unit request
        // while it is 0.
        setPriority(priority);


        try {
            // An exception from here on is only logged; requesting stays true until
            // resetRequesting, pause or a pool event clears it.
            Context context = AdPool.getInstance(null).getContext();
            //如果当前sheet 为空,则表明没有要执行的请求.
            if (sheet == null || sheet.isEmpty()) {
                AdLog.warn("Sheet 优先级表为空 已中止" + config.getName() + "的广告请求");
                requesting = false;
                return;
            }
            new SequentialLoader(context, this, sheet, callback);
        } catch (Exception e) {
            AdLog.error(e);
        }
    }

    /**
     * 请求一条广告
     */
    public void requestAd(Context context, AdUnitConfig unitConfig, AdEventSink callback) {
        if (this.priority == 0) {
            startRequestFor(context, unitConfig, callback);
        }

    }

    public boolean updateConfig(AdConfig config) {
        // Rejected configs return false and change nothing: the old config, sheet and loaders
        // stay.
        if (config == null || config.isEmpty()) {
            AdLog.warn("没有第三方数据 ——> " + config);
            return false;
        }
        AdConfig oldConfig = this.config;
        // The new config takes over the old capacity: old capacity 5 and new capacity 3 leave the
        // pool at 5.
        if (oldConfig != null) {
            config.setCapacity(oldConfig.getCapacity());
        }
        this.setConfig(config);

        sheet.reset(config);

        //移除配置中没有的广告位
        Map<String, AdUnitConfig> adUnits = config.getAdUnits();
        Iterator<String> iter = pools.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            if (!adUnits.containsKey(key)) {
                AdLog.info(true, "更新配置  ——————>  移除了广告位：" + key + "所对应的容器");
                iter.remove();
            }
        }

        requestAds(this.getPriority());
        return true;
    }


    /**
     * 单条广告请求 放在一个 NativeAdLoader 中.
     */
    private void startRequestFor(Context context, AdUnitConfig unitConfig, AdEventSink callback) {
        // Reusing an existing loader keeps its stored ads; a new one is registered under the unit
        // id before it is asked to load.
        AdLog.debug("供给池" + config.getName() + "  startBySerial ");
        NativeAdLoader adPool;
        String unitKey = unitConfig.getUnitId();
        if (pools.containsKey(unitKey)) {
            adPool = pools.get(unitKey);

        } else {
            // The platform id picks the loader subclass, with NativeAdLoader as the default.
            if (unitConfig.getSdkId() == HawkAdPlatform.PlatForms.FACEBOOK.id) {
                adPool = new FacebookPool(unitConfig);
            } else if (unitConfig.getSdkId() == HawkAdPlatform.PlatForms.MOPUB.id) {
                adPool = new MopubPool(unitConfig);
            } else {
                adPool = new NativeAdLoader(unitConfig);
            }


            pools.put(unitKey, adPool);
        }
        adPool.initRequest(context, unitConfig, callback);
    }

    /**
     * 刷新供给池
     */
    public void refillPools() {
        requestAds(this.getPriority());
    }

    /**
     * 第一条广告过期时间
     * 用来设置下一次刷新的时间.
     */
    public long nextExpiryDelay() {

        // Stays -1 when no loader has a nonzero expire time; maximumDelay ends as the smallest
        // nonzero expire time.
        long nextExpiryDelay = -1;
        long maximumDelay = -1;
        Iterator<NativeAdLoader> iter = pools.values().iterator();
        while (iter.hasNext()) {
            NativeAdLoader adPool = iter.next();
            long expireTime = adPool.config.getExpireTime();

            // Loaders with expire time 0 count in neither minimum.
            if (expireTime == 0) {
                continue;
            }

            if (maximumDelay <= 0 || maximumDelay >= expireTime) {
                maximumDelay = expireTime;
            }


            /**
             * 开始计算 下次 刷新时间
             */
            long firstExTime = adPool.getMinRemainingTime();
            // The first counted loader sets the value whatever it is; after that only a positive
            // remaining time no larger than it replaces it.
            if (nextExpiryDelay < 0 || (firstExTime > 0 && nextExpiryDelay >= firstExTime)) {
                nextExpiryDelay = firstExTime;
            }
            AdLog.debug("检测系统：检测到" + adPool.config.getPoolName() + " -->" + adPool.config.getPlatformName() + "有效时间还剩" + nextExpiryDelay);

        }

        // Example: expire times 60000 and 30000 with remaining 50000 and 25000 give min(25000,
        // 30000) = 25000; a single loader with remaining 0 gives 0.
        nextExpiryDelay = Math.min(nextExpiryDelay, maximumDelay);
        AdLog.debug("检测系统： 检测到 供给池：" + config.getName() + "最短需要时间" + nextExpiryDelay + "最大允许时间" + maximumDelay);
        return nextExpiryDelay;
    }

    public boolean containsAd(AdHolder ad) {

        Iterator<NativeAdLoader> iter = pools.values().iterator();

        while (iter.hasNext()) {
            NativeAdLoader pool = iter.next();
            if (pool.containsAd(ad)) {
                return true;
            }
        }
        return false;
    }


    /**
     * A capacity of 0 or less makes the pool always full, so requestAds never starts a round.
     */
    public boolean isFull() {
        AdLog.info("isFillAll方法：" + " 当前供给池" + config.getName() + "的总量=" + this.countAds() + " 广告池容量=" + this.config.getCapacity());
        return this.countAds() >= this.config.getCapacity();
    }

    /**
     * 统计总广告数量.
     */
    public int countAds() {
        int items = 0;
        for (String key : pools.keySet()) {
            NativeAdLoader p = pools.get(key);
            items += p.getAdCount();
        }

        return items;
    }

    public void pause() {
        paused = true;
        resetRequesting();
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void logInfo(AdConfig config, String fmt) {
        AdLog.info(config.getName() + "--" + fmt);
    }

    public void logDebug(AdConfig config, String fmt) {
        AdLog.debug(config.getName() + "--" + fmt);
    }


    /**
     * 广告池 统一 事件入口
     *
     * @param event 池中相关事件
     */
    public void onPoolEvent(int event, Object data) {
        // These events drop the unit from both the sheet and the loader map and clear requesting
        // so a later round can start; data must be an AdUnitConfig.
        switch (event) {
            case 111114:
            case 20:
                AdUnitConfig unitConfig = (AdUnitConfig) data;
                String adId = unitConfig.getUnitId();
                // The sheet removes by equality, then by unit id, so another config object with
                // the same id still matches.
                sheet.remove(unitConfig);
                pools.remove(adId);
                requesting = false;
                break;

        }
    }
}
