/*
 * Keeps one process-wide pool per ad position, fills the pools from the mediation config and hands
 * out cached ads. A start parses position ids and optional per-position counts, loads the config
 * once from AdInitializer, creates an AdPoolManager for each configured id, asks each one to
 * request ads and reports the whole request as an AppRequestEvent. Pools report back through
 * PoolListener events. Once the number of start events reaches the number of pools, the pool is
 * marked initialized and the CacheCleaner checker starts; the checker purges expired cache entries
 * and refills the pools. fetchAd takes an ad from a pool, reports the outcome, then checks that
 * the pool and the checker are running and restarts either one if needed.
 */
package com.zalvilor.android.adsdk.ads.mediator.pool;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalvilor.android.adsdk.Sdk;
import com.zalvilor.android.adsdk.ads.event.EventReporter;
import com.zalvilor.android.adsdk.ads.internal.AdInitializer;
import com.zalvilor.android.adsdk.ads.internal.report.AdResultEvent;
import com.zalvilor.android.adsdk.ads.internal.report.AppRequestEvent;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.common.ConfigParser;
import com.zalvilor.android.adsdk.ads.mediator.common.JsonUtil;
import com.zalvilor.android.adsdk.ads.mediator.common.event.AdEvent;
import com.zalvilor.android.adsdk.ads.mediator.common.event.AdEventSink;
import com.zalvilor.android.adsdk.ads.mediator.threading.TaskRunner;
import com.zalvilor.android.adsdk.ads.mediator.model.AdConfig;
import com.zalvilor.android.adsdk.ads.mediator.model.AdHolder;
import com.zalvilor.android.adsdk.ads.mediator.repeat.RepeatCheck;
import com.zalvilor.android.adsdk.ads.nativ.NativeAd;
import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.logging.AdPrefs;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPool {
    /**
     * Parsed config keyed by position id. It is loaded once by the first successful start and
     * replaced as a whole by reloadConfig.
     */
    public Map<String, AdConfig> configs;
    /**
     * Ids and counts of the last start request. They are kept so restartIfNeeded and addPools can
     * retry or extend that request while configs is still null.
     */
    private int[] poolCounts;
    private String[] poolIds;
    public HawkAdRequest adRequest;
    public static SoftReference<Context> contextRef;
    /**
     * initialized is set once the number of pool start events reaches the number of pools, or at
     * once when no pool was created. starting is true from startWithCounts until then, or until a
     * failed config load clears it.
     */
    private boolean initialized;
    private boolean starting;
    /**
     * Live map from position id to pool. It is shared with RepeatCheck and changed by getPool and
     * reloadConfig.
     */
    private Map<String, AdPoolManager> pools = new HashMap();
    public String internalId = "";
    public String cssnId = "";
    public String appId = "";
    /**
     * Number of pool start events seen so far. onPoolStarted compares it with pools.size(), and it
     * is never reset.
     */
    private int startedCount = 0;
    /**
     * Periodic checker: computeDelay decides when to run next, and cleanup refills every pool.
     */
    private CacheCleaner checker = new CacheCleaner() {
        // Returns the smallest positive expiry delay over the unpaused pools. Returns -2 when
        // every pool is paused, which also covers the case where there are no pools at all.
        @Override
        public long computeDelay() {
            long minDelay = -1L;
            boolean hasActivePool = false;

            for (Iterator iterator = AdPool.this.pools.values().iterator(); iterator.hasNext();) {
                AdPoolManager pool = (AdPoolManager)iterator.next();
                if (pool.isPaused()) {
                    continue;
                }
                hasActivePool = true;
                long poolDelay = pool.nextExpiryDelay();
                // A positive minimum is kept unless a smaller positive delay appears, while a
                // non-positive minimum is replaced by the next pool's delay. For delays 300, 0 and
                // 120 the minimum goes 300, stays 300, then becomes 120.
                if (minDelay > 0L && (poolDelay <= 0L || minDelay <= poolDelay)) {
                    continue;
                }
                minDelay = poolDelay;
            }

            // Expired cache entries are purged on every call, before the paused check, so the
            // purge runs even when all pools are paused.
            long cacheDelay = NativeAdCache.getInstance().purgeExpired();
            if (!hasActivePool) {
                AdLog.error("所有供给池都已暂停");
                return -2L;
            } else {
                // The cache delay wins only when it is positive and smaller. Pools at 120 and
                // cache at 60 give 60; a cache delay of 0 leaves 120.
                return cacheDelay > 0L ? Math.min(minDelay, cacheDelay) : minDelay;
            }
        }

        @Override
        public void cleanup() {
            Iterator iterator = AdPool.this.pools.values().iterator();

            while(iterator.hasNext()) {
                AdPoolManager pool = (AdPoolManager)iterator.next();
                pool.refillPools();
            }

        }
    };

    // 私有构造,增加单例模式
    private AdPool() {
    }

    /**
     * Returns the one shared instance. The context is stored only when none is held or the old one
     * was collected, so later calls with null, as PoolListener makes, keep the stored context.
     */
    public static AdPool getInstance(Context context) {
        if (contextRef == null || contextRef.get() == null) {
            if (context != null) {
                contextRef = new SoftReference(context);
            }
        }

        return AdPool.Holder.getInstance();
    }

    /**
     * Reads the app and cssn ids from preferences, then parses the config. The test parser is used
     * only when the request carries test platforms and the first stored pool id equals one fixed
     * id, so poolIds must be set before this runs, as initPools does.
     */
    private Map<String, AdConfig> loadConfig(String configJsonStr) {
        Context context = contextRef.get();
        this.appId = AdPrefs.getString(context, "app_id", "");
        this.cssnId = AdPrefs.getString(context, "cssnId", "");
        return this.adRequest != null && this.adRequest.getTestPlat() != null && this.adRequest.getTestPlat().length > 0 && this.poolIds != null && "268cb4e831e1413388ef9bfa1b6e7c97".equals(this.poolIds[0]) ? ConfigParser.parseForTest(configJsonStr, this.adRequest.getTestPlat()) : ConfigParser.parse(configJsonStr);
    }

    /**
     * Splits an optional trailing count list off the ids and delegates. For ("a", "b", "[3,5]")
     * the pools are a and b with counts 3 and 5. With no list every count is 0, which preparePool
     * raises to 1. Returns 10 when called with no ids.
     */
    public int start(HawkAdRequest request, String... ids) {
        int len = ids.length;
        if (len <= 0) {
            return 10;
        } else {
            String last = ids[len - 1];
            int[] counts;
            if (last.matches("^\\[.*\\]$")) {
                // Only digits separated by commas, with no spaces, are accepted; "[3, 5]" or "[]"
                // throws.
                if (!last.matches("^\\[(\\d+,)*\\d+\\]$") || !last.matches("^\\[.*\\d{1}\\]$")) {
                    throw new IllegalArgumentException(last + "不是严格的Json数组格式");
                }

                counts = new int[ids.length - 1];
                String[] ids_temp = new String[ids.length - 1];
                int[] counts_temp = JsonUtil.parseIntArray(last);
                System.arraycopy(ids, 0, ids_temp, 0, ids_temp.length);
                // A shorter list leaves the remaining counts at 0, so "[3]" for two ids gives {3,
                // 0}. Extra numbers are dropped.
                System.arraycopy(counts_temp, 0, counts, 0, Math.min(counts_temp.length, counts.length));

                // Each id given with a count list gets a _typeCode preference of 1. A failed write
                // is only printed.
                for(int i = 0; i < ids.length - 1; ++i) {
                    ids_temp[i] = ids[i];
                    try {
                        AdPrefs.putInt(getContext(), ids_temp[i] + "_typeCode", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                ids = ids_temp;
            } else {
                counts = new int[ids.length];
            }

            return this.startWithCounts(request, counts, ids);
        }
    }


    /**
     * 开启广告池工厂
     */
    public int startWithCounts(HawkAdRequest request, int[] counts, String... adPoolIds) {
        // A second start while one is running or already done returns 0 and changes nothing.
        if (this.initialized || this.starting) {
            return 0;
        }
        this.starting = true;
        this.adRequest = request;
        // RepeatCheck receives the live pools map, so pools added later are visible to it.
        RepeatCheck.initialize(this.pools, this.adRequest.getWipeRepeatTactices());
        return this.initPools(counts, adPoolIds);
    }

    private int initPools(int[] counts, String[] adPoolIds) {
        // Stored before the config load so loadConfig can read poolIds[0], and so a failed start
        // can be retried later with the same arguments.
        this.poolIds = adPoolIds;
        this.poolCounts = counts;
        // Returns 2 when no initializer exists and 3 when its config is still empty. Both paths
        // clear starting so that checkStatus or a config event can retry.
        if (this.configs == null) {
            AdInitializer initializer = AdInitializer.getInstance();
            if (initializer == null) {
                this.starting = false;
                return 2;
            }

            // The listener handed over here handles later config events through its EVENT_CONFIG
            // branch.
            String config = initializer.getConfig(new AdPool.PoolListener());
            if (TextUtils.isEmpty(config)) {
                AdLog.info("初始化尚未成功,请等待");
                this.starting = false;
                return 3;
            }

            this.internalId = initializer.getInternalId();
            this.configs = this.loadConfig(config);
        }

        JSONObject json = new JSONObject();
        int netRequestNum = 0;
        StringBuilder adPotIdsSB = new StringBuilder();

        // MARK: 组合请求数据
        for (int i = 0; i < adPoolIds.length; ++i) {
            // Missing counts default to 1. Counts given as 0 are still written to the JSON and the
            // total as 0, even though the pool itself is sized to 1.
            int count = 1;
            if (i < counts.length) {
                count = counts[i];
            }
            try {
                if (i > 0) adPotIdsSB.append(",");
                adPotIdsSB.append(adPoolIds[i]);
                json.put(adPoolIds[i], count);
                netRequestNum = netRequestNum + count;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even when the JSON put failed, so the pool is still prepared.
            this.preparePool(adPoolIds[i], count);
        }

        // MARK: 创建请求事件并 添加队列
        try {
            if (Sdk.debug) {
                AdLog.logDebug(true, "repoAdEvent--- AdPoolFactory RepoAppRequest");
            }
            // A failed report is swallowed, and the start still returns 1.
            EventReporter.getInstance(this.getContext(), false)
                    .report(new AppRequestEvent(1, json, adPotIdsSB.toString(), netRequestNum));
        } catch (Exception e) {
            if (Sdk.debug) {
                AdLog.logError(true, "repoAdEvent---  AdPoolFactory RepoAppRequest exception");
            }
        }

        // With no position in the config no pool will report, so the start is complete now.
        if (this.pools.isEmpty()) {
            this.initialized = true;
            this.starting = false;
        }

        return 1;
    }

    /**
     * Does nothing when configs are not loaded, when the id has no config, or when a pool already
     * exists. Otherwise it creates the pool, sets its capacity to at least 1 and asks it to
     * request ads.
     */
    private void preparePool(String adPoolId, int count) {
        if (this.configs != null) {
            if (!this.configs.containsKey(adPoolId)) {
                AdLog.info("配置中没有找到需要启动广告池的广告位" + adPoolId);
            } else {
                if (this.pools.containsKey(adPoolId)) {
                    AdLog.info("广告位：" + adPoolId + "已经存在缓存池中,不能再启动");
                } else {
                    AdPoolManager adPoolManager = this.getPool(adPoolId);
                    if (count < 1) {
                        count = 1;
                    }

                    adPoolManager.getConfig().setCapacity(count);
                    adPoolManager.requestAds(0);
                }
            }
        }
    }

    /**
     * Retries a start only when ids and counts were stored but the config never loaded. With a
     * loaded config nothing happens.
     */
    private void restartIfNeeded() {
        if (this.poolIds != null && this.poolIds.length > 0 && this.configs == null && this.poolCounts != null && this.poolCounts.length > 0) {
            this.initPools(this.poolCounts, this.poolIds);
        }
    }

    public void resumeAll() {
        Iterator iterator = this.pools.values().iterator();

        while(iterator.hasNext()) {
            AdPoolManager pool = (AdPoolManager)iterator.next();
            pool.resume();
        }

        // After the checker is stopped, checkStatus starts it again on the next fetchAd if it
        // reports not running while the pool is initialized.
        this.checker.stop();
    }

    public void resume(String... positions) {
        AdLog.error("恢复广告位" + Arrays.asList(positions));

        for (String position : positions) {
            this.pools.get(position).resume();
        }

        this.checker.stop();
    }

    /**
     * Pausing does not touch the checker. Once every pool is paused, computeDelay returns -2.
     */
    public void pauseAll() {
        Iterator iterator = this.pools.values().iterator();

        while(iterator.hasNext()) {
            AdPoolManager pool = (AdPoolManager)iterator.next();
            pool.pause();
        }

    }

    public void pause(String... positions) {
        AdLog.error("暂停广告位" + Arrays.asList(positions));

        for (String position : positions) {
            if (this.pools.containsKey(position)) {
                this.pools.get(position).pause();
            } else {
                AdLog.error("没有找到要暂停的广告位：" + position);
            }
        }
    }

    /**
     * On first use, creates and registers a pool with its config entry and a new listener. An
     * existing pool is returned as is.
     */
    private AdPoolManager getPool(String adPoolId) {
        AdPoolManager poolManager;
        if (this.pools.containsKey(adPoolId)) {
            poolManager = this.pools.get(adPoolId);
        } else {
            AdConfig config = this.configs.get(adPoolId);
            poolManager = new AdPoolManager(config, new AdPool.PoolListener());
            this.pools.put(adPoolId, poolManager);
        }

        return poolManager;
    }

    /**
     * App 从缓存池中拉取广告
     */
    public AdHolder<NativeAd> fetchAd(String adPoolId) {
        AdLog.info("App 向缓存池拉取广告......");
        // The status check runs after every fetch, whether or not an ad was returned.
        AdHolder<NativeAd> fetchAd = this.pollAd(adPoolId);
        this.checkStatus();
        return fetchAd;
    }

    /** Whether the position's pool holds an ad now; nothing is taken (HKNativeAd.loadAd takes it). */
    public boolean hasAd(String adPoolId) {
        AdPoolManager pool = this.initialized ? this.pools.get(adPoolId) : null;
        return pool != null && pool.countAds() > 0;
    }

    /**
     * Returns null without a report while not initialized, for an empty id, or for a position with
     * no pool. Every other null (empty pool, expired ad, cleared ad) reports an AdResultEvent with
     * platform -1 and result 0. A returned ad reports its platform, unit and count with result 1.
     */
    private AdHolder<NativeAd> pollAd(String adSpot) {
        if (!this.initialized) {
            AdLog.info("缓存池还没有启动, 请稍后再拉取");
            return null;
        } else if (TextUtils.isEmpty(adSpot)) {
            AdLog.info("广告位Id为空");
            return null;
        } else if (!this.pools.containsKey(adSpot)) {
            AdLog.info("此广告位" + adSpot + "没有使用缓冲机制");
            return null;
        } else {
            AdHolder<NativeAd> holder = this.pools.get(adSpot).fetchAd();
            if (holder == null) {
                AdLog.info("当前广告池中没有广告");
                try {
                    EventReporter.getInstance(this.getContext(), false).report(new AdResultEvent(-1, adSpot, null, null, 1, 0, false));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
            // A valid duration of 0 means no expiry. With load time 1000, duration 500 and current
            // time 1600, the age of 600 exceeds 500 and the ad is dropped.
            if (holder.getValidDuration() != 0L && System.currentTimeMillis() - holder.getLoadTime() > holder.getValidDuration()) {
                AdLog.info((new StringBuilder()).append("广告已经快要过有效期；当前时间")
                        .append(System.currentTimeMillis())
                        .append(" 广告录入时间")
                        .append(holder.getLoadTime())
                        .append(" 有效时间：")
                        .append(holder.getValidDuration())
                        .append("失效时间=")
                        .append(System.currentTimeMillis() - holder.getLoadTime()).toString());
                try {
                    EventReporter.getInstance(this.getContext(), false).report(new AdResultEvent(-1, adSpot, null, null, 1, 0, false));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
            if (holder.getAd() == null) {
                AdLog.info(adSpot + " : 该广告内容情况已清除");
                try {
                    EventReporter.getInstance(this.getContext(), false).report(new AdResultEvent(-1, adSpot, null, null, 1, 0, false));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
            try {
                // An ad count of 0 is reported as 1.
                int num = holder.getAdCount() == 0 ? 1 : holder.getAdCount();
                EventReporter.getInstance(this.getContext(), false).report(new AdResultEvent(holder.getPlatformType(), adSpot, holder.getPlatformName(), holder.getUnitId(), num, 1, false));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return holder;
        }
    }

    /**
     * Restarts only when the pool is neither started nor starting. Starts the checker only once
     * the pool is initialized and the checker is not already running.
     */
    private void checkStatus() {
        AdLog.debug("自监视程序开始检测各部分工作状态");
        if (!this.initialized && !this.starting) {
            AdLog.error("发现广告池未启动,正在重新重新启动");
            this.restartIfNeeded();
        } else {
            AdLog.debug("广告池工作状态良好");
        }

        if (!this.checker.isRunning() && this.initialized) {
            AdLog.error("发现检查机制未启动,正在重新启动");
            this.checker.start();
        } else {
            AdLog.debug("检查机制工作状态良好");
        }

    }

    /**
     * Counts pool start events only during startup. With three pools, the third event sets
     * initialized, clears starting and starts the checker; later events are ignored.
     */
    private void onPoolStarted() {
        if (this.starting || !this.initialized) {
            ++this.startedCount;
            if (this.startedCount >= this.pools.size()) {
                AdLog.error("首次启动" + this.startedCount + "个广告池,已全部完成");
                this.initialized = true;
                this.starting = false;
                this.checker.start();
            }

            AdLog.error("已启动" + this.startedCount + "个广告位池,当前共有" + this.pools.size() + "个广告池");
        }
    }

    /**
     * Adds positions using the same trailing "[n,...]" count syntax as start. Throws when no start
     * has been attempted yet.
     */
    public void addPools(@NonNull String... adPoolIds) {
        if (adPoolIds.length <= 0) {
            AdLog.info("参数为空");
        } else {
            if (!this.initialized && this.poolIds == null) {
                throw new IllegalStateException("广告池还没有启动,请先调用  new HkAdPool(this).power(...)方法");
            }

            String last = adPoolIds[adPoolIds.length - 1];
            int[] counts = new int[0];
            String[] ids = adPoolIds;
            if (last.matches("^\\[.*\\]$")) {
                if (!last.matches("^\\[(\\d+,)*\\d+\\]$") || !last.matches("^\\[.*\\d{1}\\]$")) {
                    throw new IllegalArgumentException("追加的广告个数" + last + "不符合Json数组格式");
                }

                // Unlike start, the parsed counts are kept whole, so their length may differ from
                // the number of ids.
                ids = new String[adPoolIds.length - 1];
                System.arraycopy(adPoolIds, 0, ids, 0, ids.length);
                counts = JsonUtil.parseIntArray(last);
            }

            if (counts.length <= 0) {
                counts = new int[ids.length];
            }

            // Before a start has loaded the config, the new ids are queued with the stored ones so
            // a later restart picks them up. Once it has, they are prepared and reported at once.
            if (!this.initialized && this.poolIds != null && this.configs == null) {
                String[] appendIds = new String[this.poolIds.length + ids.length];
                System.arraycopy(this.poolIds, 0, appendIds, 0, this.poolIds.length);
                System.arraycopy(ids, 0, appendIds, this.poolIds.length, ids.length);
                this.poolIds = appendIds;
                int[] appendCounts = new int[this.poolCounts.length + counts.length];
                System.arraycopy(this.poolCounts, 0, appendCounts, 0, this.poolCounts.length);
                System.arraycopy(counts, 0, appendCounts, this.poolCounts.length, counts.length);
                this.poolCounts = appendCounts;
            } else {
                this.reportStart(ids, counts);
            }

        }
    }

    /**
     * Works like the loop in initPools, but also sets each id's _typeCode preference, and a
     * missing count defaults to -1. Ids a and b with counts {2} report a=2, b=-1 and a total of 1,
     * while b's pool is still sized to 1.
     */
    private void reportStart(String[] poolIds, int[] countsAds) {
        JSONObject object = new JSONObject();
        StringBuilder idsBuilder = new StringBuilder();
        int totalCount = 0;

        for(int i = 0; i < poolIds.length; ++i) {
            int count = -1;
            if (i < countsAds.length) {
                count = countsAds[i];
            }

            try {
                AdPrefs.putInt(this.getContext(), poolIds[i] + "_typeCode", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (i > 0) {
                    idsBuilder.append(",");
                }

                idsBuilder.append(poolIds[i]);
                object.put(poolIds[i], count);
                totalCount += count;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.preparePool(poolIds[i], count);
        }

        try {
            EventReporter.getInstance(this.getContext(), false)
                    .report(new AppRequestEvent(1, object, idsBuilder.toString(), totalCount));
        } catch (Exception e) {

        }

    }


    /**
     * Replaces the config, pushes each existing pool its new entry and drops pools whose position
     * is no longer configured. Positions that are new in the config get no pool here.
     */
    private void reloadConfig(String configJsonStr) {
        AdLog.debug("更新了配置线程=" + Thread.currentThread().getName());
        this.configs = this.loadConfig(configJsonStr);

        Iterator<String> iterator = this.pools.keySet().iterator();
        while (iterator.hasNext()) {
            String pos = iterator.next();
            if (this.configs.containsKey(pos)) {
                AdConfig config = this.configs.get(pos);
                this.pools.get(pos).updateConfig(config);
                continue;
            }
            // Removal goes through the iterator so the map can change while it is being walked.
            iterator.remove();
        }

    }

    /**
     * Receives events from the initializer and from each pool. Every instance works on the shared
     * AdPool.
     */
    public static class PoolListener extends AdEventSink {
        /**
         * Resolved with a null context, so it never replaces the stored context.
         */
        private AdPool pool = AdPool.getInstance(null);

        private void refreshPools() {
            AdPool pool = AdPool.getInstance(null);
            pool.onPoolStarted();
            pool.checkStatus();
        }

        @Override
        public void onEvent(final AdEvent event) {
            // Codes 5 and 111111111 count a pool start and run the status check. Code 6 makes the
            // position's pool, created if absent, request ads again.
            switch (event.getCode()) {
                case 5:
                    refreshPools();
                    AdConfig config = (AdConfig)event.getData();
                    AdLog.error("hawk广告位" + config);
                    AdPool adPool = AdPool.getInstance(null);
                    AdPoolManager adPoolManager = adPool.pools.get(config.getPositionId());
                    if (adPoolManager == null) {
                        AdLog.error("hawk广告位" + config.getPositionId() + "还有广告池");
                    } else {
                        AdLog.info("hawk广告位" + config.getPositionId() + " 未填满,当前总量为" + adPoolManager.countAds());
                    }
                    break;
                case 6:
                    AdConfig emptyConfig = (AdConfig)event.getData();
                    AdPoolManager emptyPool = AdPool.getInstance(null).getPool(emptyConfig.getPositionId());
                    emptyPool.requestAds(0);
                    break;
                // 配置已更新
                case AdInitializer.EVENT_CONFIG:
                    // Handled on TaskRunner, and the method returns at once. A fully started pool
                    // reloads the new config. Otherwise, if the pool is not initialized, a stored
                    // start is retried, which only takes effect while configs is still null.
                    TaskRunner.post(new Runnable() {
                        public void run() {
                            // 已启动则重新加载配置,未启动则尝试重新启动
                            if(pool.initialized && !pool.starting) {
                                String data = (String) event.getData();
                                pool.reloadConfig(data);
                            } else {
                                if (!pool.initialized) {
                                    pool.restartIfNeeded();
                                }
                            }
                        }
                    });
                    return;
                case 111111111:
                    refreshPools();
                    AdConfig adConfig = (AdConfig)event.getData();
                    AdLog.info("hawk广告位" + adConfig.getPositionId() + "已经填满。");
                    break;
                default:
            }
        }
    }

    /**
     * Throws NullPointerException once the soft reference has been cleared and no later
     * getInstance call has supplied a new context.
     */
    public Context getContext() {
        Context context = contextRef.get();
        if (context == null) {
            AdLog.error("getContext==null");
            throw new NullPointerException();
        } else {
            return context;
        }
    }

    public HawkAdRequest getRequest() {
        return this.adRequest;
    }

    /**
     * Holds the single instance, which is created when Holder is first loaded by getInstance.
     */
    private static class Holder {
        private static final AdPool INSTANCE = new AdPool();

        public static AdPool getInstance() {
            return INSTANCE;
        }
    }


}
