/*
 * Fills an ad pool one request at a time by walking a priority sheet: a loaded ad restarts the
 * walk from the top, and any other result moves on to the next entry. When a walk runs out of
 * entries another starts, until the pool holds its target count or the attempt limit is reached.
 * The result then goes to resultListener as code 111111111 or code 5, each with the pool config.
 */
package com.zalvilor.android.adsdk.ads.mediator.waterfall;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.logging.AdPrefs;
import com.zalvilor.android.adsdk.ads.mediator.common.event.AdEvent;
import com.zalvilor.android.adsdk.ads.mediator.common.event.AdEventSink;
import com.zalvilor.android.adsdk.ads.mediator.model.AdConfig;
import com.zalvilor.android.adsdk.ads.mediator.model.AdUnitConfig;
import com.zalvilor.android.adsdk.ads.mediator.pool.AdPoolManager;
import com.zalvilor.android.adsdk.ads.mediator.pool.OrderSheet;

public class SequentialLoader {
    /** Number of ads the pool should hold. */
    private int totalCount;

    /** Number of additional polling rounds started. */
    private int attempts;

    /** Number of ads loaded so far. */
    private int loadedCount;

    private OrderSheet sheetProvider;

    private AdPoolManager container;

    private Context context;

    private AdEventSink resultListener;

    private OrderSheet.SheetIterator sheetQuery;

    private AdUnitConfig currentAd;

    private int maxAttempts;

    public SequentialLoader(Context context, AdPoolManager container, OrderSheet sheetProvider,
                            AdEventSink resultListener) {
        this.context = context;
        this.sheetProvider = sheetProvider;
        this.resultListener = resultListener;
        this.container = container;
        // Counting starts from the ads the pool already holds, so a partly filled pool needs fewer
        // loads.
        loadedCount = container.countAds();
        AdConfig config = container.getConfig();
        totalCount = config.getAdCount();
        // Each wanted ad gets one wave plus the configured rounds; for example 3 ads with 2 rounds
        // allow (1 + 2) * 3 = 9 attempts.
        maxAttempts = (1 + config.getRoundCount()) * totalCount;
        sheetQuery = sheetProvider.iterator();
        AdLog.info("供给池"+container.getConfig().getName()+"串行策略启动");
        // The returned flag is ignored here, so if the sheet yields nothing at start, no wave and
        // no result event follow.
        loadNextAd();
    }

    /**
     * 加载下一个广告位,按照优先级灌满池子
     * @return true or false for have more ad location
     */
    private boolean loadNextAd() {
        if(sheetQuery.hasNext()) {
            AdConfig config = container.getConfig();
            currentAd = sheetQuery.next();
            if (null != currentAd) {
                currentAd.setPoolId(config.getPoolId());
                container.requestAd(context, currentAd, loadListener);
                return true;
            } else {
                container.logInfo(config, "mSheetQueryer.next() == null, 一次优先级轮训结束");
            }
        }else {
            AdLog.debug("优先级表中没有广告位");
        }
        return false;
    }

    public AdEventSink loadListener = new AdEventSink() {
        @Override
        public void onEvent(AdEvent event) {
            int code = event.getCode();
            switch (code) {
                // 111111111 is counted as a loaded ad, and startNextWave then begins a new walk
                // from the top of the sheet rather than continuing with the next entry.
                case 111111111:
                    AdUnitConfig adPosition = (AdUnitConfig) event.getData();
                    container.logInfo(container.getConfig(), "一条广告加载失败");
                    loadedCount++;
                    startNextWave();
                    break;
                default:
                    adPosition= (AdUnitConfig) event.getData();
                    container.onPoolEvent(code, adPosition);
                    container.logDebug(container.getConfig(), "一条广告加载失败,失败码："+event.getCode());
                    // Any other code is handed to the pool, and the next entry of the current walk
                    // is tried.
                    switchToBackup();
                    break;
            }
        }
    };

    /**
     * 切换备用广告
     */
    private void switchToBackup() {
        AdLog.info(container.getConfig().getName()+"供给池 ,切换 备用广告位");
        // After a walk is exhausted and no new wave starts, sheetQuery stays null, so later
        // failure events issue no request.
        if (null != sheetQuery) {
            if (loadNextAd()) {
            } else {
                AdLog.info(container.getConfig().getName()+"供给池 ,已没有多余备用广告位,本次轮询结束");
                sheetQuery = null;
                startNextWave();
            }

        }
    }

    private void startNextWave() {
        // Every wave counts as an attempt, including those after a loaded ad; with an empty sheet
        // this recurses through switchToBackup until attempts reaches maxAttempts and then reports
        // code 5.
        if (loadedCount < totalCount && attempts<maxAttempts) {
            attempts ++;
            // More ads are needed: start another round over the priority sheet.
            sheetQuery = sheetProvider.iterator();
            AdLog.debug("发起下一波轮询; 当前已有广告"+container.countAds()+" 数量记录"+loadedCount+"总数量记录"+totalCount);
            switchToBackup();
        } else if (loadedCount >= totalCount) {
            AdLog.debug("供给池"+container.getConfig().getName()+" 已拉取到" + totalCount + "条广告，目前已全部充满充满");
            // The pool is now filled.
            // Ready for the next round before the pool hears of this one (its cleaner may start it).
            container.resetRequesting();
            resultListener.onEvent(new AdEvent(111111111, container.getConfig()));
        } else {
            // Rounds exhausted before the pool was filled; record the failure code.
            AdLog.debug("供给池" + container.getConfig().getName() + "因为某种原因，未能填满，已尝试拉取" + attempts+"次");
            if (null != context && null != currentAd) {
                // Records code 5 under the unit id of the last requested unit.
                AdPrefs.putInt(context, currentAd.getUnitId() + "_typeCode", 5);
            }
            resultListener.onEvent(new AdEvent(5, container.getConfig()));
            container.resetRequesting();
        }
    }
}
