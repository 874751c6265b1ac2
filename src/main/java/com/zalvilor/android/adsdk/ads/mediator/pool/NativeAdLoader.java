/*
 * Keeps a pool of loaded native ads for one ad unit configuration and drives requests for more.
 * initRequest reads shared values from the AdPool singleton. It then either moves a parked repeat
 * from NativeAdCache back into the pool, or creates a fresh holder and hands itself to a
 * ContainerLoader. loadAd starts a session and sends a server request (request type 2) or an
 * adapter request (type 1); the load callbacks fill the shared currentAd holder, divert repeats to
 * NativeAdCache, add the rest to adPool and notify the event sink. A per-unit "_typeCode"
 * preference is rewritten on expiry and on reads, and each new session picks it up.
 */
package com.zalvilor.android.adsdk.ads.mediator.pool;

import android.content.Context;
import android.text.TextUtils;

import com.zalvilor.android.adsdk.Sdk;
import com.zalvilor.android.adsdk.ads.event.EventReporter;
import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.logging.AdPrefs;
import com.zalvilor.android.adsdk.ads.internal.report.AdRemoveReport;
import com.zalvilor.android.adsdk.ads.internal.report.AdLoadFailReport;
import com.zalvilor.android.adsdk.ads.internal.report.AdFillReport;
import com.zalvilor.android.adsdk.ads.internal.report.AdRequestReport;
import com.zalvilor.android.adsdk.ads.internal.report.AdLoadSuccessReport;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.mediator.MediatorNativeAd;
import com.zalvilor.android.adsdk.ads.mediator.model.AdUnitConfig;
import com.zalvilor.android.adsdk.ads.mediator.model.AdHolder;
import com.zalvilor.android.adsdk.ads.mediator.common.event.AdEvent;
import com.zalvilor.android.adsdk.ads.mediator.common.event.AdEventSink;
import com.zalvilor.android.adsdk.ads.mediator.repeat.RepeatCheck;
import com.zalvilor.android.adsdk.ads.mediator.waterfall.ContainerLoader;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAdLoader;
import com.zalvilor.android.adsdk.ads.nativ.NativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdLoader extends AbstractPool<AdUnitConfig> {
    /**
     * Holds ads in insertion order, so getFirstAd returns the oldest ad still in the pool.
     */
    private List<AdHolder<NativeAd>> adPool = new LinkedList<>();
    private int poolMinSize = 3;// 默认广告池中的广告
    private int poolMaxSize = 10;
    /**
     * Set only from the "nativeUrl" key of the AdPool appId JSON; while it is empty,
     * requestFromServer sends nothing and returns false.
     */
    private String requestUrl;
    private Context context;
    private String hawkAppId;
    private String unitId;
    /**
     * Holder for the request in flight: initSession writes its session fields, and onAdLoaded
     * fills in the ad and adds this same object to the pool.
     */
    private AdHolder<NativeAd> currentAd;
    private String cSessionId;

    /**
     * Starts as true and is replaced by the request's value on each adapter load when an ad
     * request object exists.
     */
    private boolean imgUrlMode = true;
    public static String imgUrlModeKey = "imgurlmode";

    public NativeAdLoader(AdUnitConfig config) {
        super(config);
    }

    /**
     * 获得最小剩余时间,顺便删除过期广告
     */
    public long getMinRemainingTime() {
        // An expire time of 0 turns the check off: the method returns 0 and removes nothing.
        long expireTime = config.getExpireTime();
        if (config.getExpireTime() == 0) {
            return 0;
        }
        // Stays -1 when the pool is empty or every ad has expired, so callers can tell that case
        // apart from a positive remaining time.
        long min = -1;
        // Walks backwards so that removing an entry does not shift an unvisited one. Example: with
        // an expire time of 60000, an ad loaded 45000 ms ago has 15000 left, while one loaded
        // 70000 ms ago gets -10000 and is removed.
        for (int i = getAdCount() - 1; i >= 0; i--) {
            AdHolder<NativeAd> adHolder = adPool.get(i);
            long remainingTime = expireTime - (System.currentTimeMillis() - adHolder.getLoadTime());
            AdLog.debug("检测到 " + config.getUnitId() + "的一条 " + config.getPlatformName() + "--" + config.getPlacementId() + "剩余时间：" + remainingTime
                    + "毫秒，还剩下广告" + adPool.size() + "条");
            if (remainingTime <= 0) {
                if (context != null && unitId != null) {
                    // An expiry stores type code 2 for this unit, and initSession attaches that
                    // value to the next session.
                    AdPrefs.putInt(context, unitId + "_typeCode", 2);
                }
                removeAd(adHolder);
            } else {
                if (min < 0 || min > remainingTime) {
                    min = remainingTime;
                }
            }
        }
        return min;
    }

    /**
     * 是否包括广告
     */
    public boolean containsAd(AdHolder ad) {
        // Matches with AdHolder.equals, so the result depends on how that class defines equality.
        for (AdHolder<NativeAd> pa : adPool) {
            if (pa.equals(ad)) {
                return true;
            }
        }
        return false;
    }

    /**
     * requestTime is set in initSession and loadedTime in onAdLoaded; their difference is reported
     * as the load duration.
     */
    protected long requestTime;
    protected long loadedTime;
    /**
     * Stays null until initRequest runs, and dispatchEvent drops every event until then.
     */
    private AdEventSink eventSink;

    /**
     * 初始化请求
     */
    public void initRequest(Context context, final AdUnitConfig adConfig, AdEventSink eventSink) {
        this.context = context;
        this.unitId = adConfig.getUnitId();
        this.eventSink = eventSink;
        AdPool adPool = AdPool.getInstance(null);
        // An empty internal id becomes "NIL", so the server parameter built from it is never
        // empty.
        hawkAppId = adPool.internalId;
        if (TextUtils.isEmpty(hawkAppId)) {
            hawkAppId = "NIL";
        }
        cSessionId = adPool.cssnId;
        String appId = adPool.appId;
        if (!TextUtils.isEmpty(appId)) {
            try {
                // appId is parsed as JSON text and only "nativeUrl" is read; a parse failure is
                // logged and requestUrl keeps its previous value.
                JSONObject jsonObject = new JSONObject(appId);
                if (jsonObject.has("nativeUrl")) {
                    requestUrl = jsonObject.getString("nativeUrl");
                }
            } catch (JSONException e) {
                AdLog.error("parse native server url error");
            }
        }

        // A holder parked earlier as a repeat is reused before any request is made; this path
        // dispatches 111111111, as an on-time load does, and starts no ContainerLoader.
        AdHolder<NativeAd> cached = NativeAdCache.getInstance().acquire(config.getPlacementId());
        if (cached != null) {
            addAd(cached);
            logInfo(adConfig, "去重池中找到一条对应的广告,已重新移动到广告池中");
            dispatchEvent(111111111, adConfig);
        } else {
            // The holder has to exist before the ContainerLoader starts, because initSession and
            // the reports write and read its session fields.
            currentAd = new AdHolder<>();
            new ContainerLoader(context, this, adConfig);
        }
    }

    /**
     * 生成新的 sessionId,设置平台 id 与 typeCode,并记录请求时间
     */
    private void initSession() {
        // The session id is a name-based UUID of the current millisecond as a string, so two
        // sessions started in the same millisecond get the same id; the type code defaults to 1
        // when none is stored.
        currentAd.setSessionId(UUID.nameUUIDFromBytes(String.valueOf(System.currentTimeMillis()).getBytes()).toString());
        currentAd.setSdkId(config.getSdkId());
        int typeCode = AdPrefs.getInt(context, config.getUnitId() + "_typeCode", 1);
        currentAd.setTypeCode(typeCode);
        requestTime = System.currentTimeMillis();
    }


    public boolean checkRepeatAd(AdHolder<NativeAd> nativeAd) {
        // An ad whose digest is empty is never treated as a repeat.
        if (nativeAd != null && TextUtils.isEmpty(nativeAd.getDigits())) {
            AdLog.debug("获取不到" + nativeAd.getSdkId() + "平台广告的文摘");
            return false;
        }
        RepeatCheck repeatCheck = RepeatCheck.getInstance();
        // Without a RepeatCheck instance, every ad counts as new.
        if (repeatCheck == null) {
            logInfo(config, "未启去重检测器 RepeatCheck ");
            return false;
        }
        if (repeatCheck != null && repeatCheck.checkRepeat(nativeAd)) {
            //收到重复广告上报
            EventReporter.getInstance(context, false).report(new AdFillReport(nativeAd.getSdkId(), nativeAd.getUnitId(), nativeAd.getPlacementId(), nativeAd.getDigits(), false));//收到广告返回的同时做去重上报
            NativeAdCache.getInstance().put(nativeAd.getPlacementId(), nativeAd);
            logInfo(config, "发现一条重复广告,已添加到去重池中");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 创建 原生广告
     */
    public NativeAd createNativeAd(AdUnitConfig adConfig) {
        // Request type 2 gives the server loader and type 1 the adapter loader; any other type
        // returns null.
        if (adConfig.getRequestType() == 2) {
            return new HawkNativeAdLoader();
        }
        if (adConfig.getRequestType() == 1) {
            return  new MediatorNativeAd();
        }
        return null;
    }

    /**
     * 向容器添加广告
     */
    public void addAd(AdHolder<NativeAd> adHolder) {
        AdLog.verbose(Thread.currentThread().getName() + " 线程setAd 方法");
        adPool.add(adHolder);
    }

    /**
     * 取第一条广告
     */
    public AdHolder<NativeAd> getFirstAd() {
        return getAdAt(0);
    }

    /**
     * 取广告
     */
    public AdHolder<NativeAd> getAdAt(Integer index) {
        // A null index means 0, and an index out of range returns null rather than throwing.
        if (index == null) {
            index = 0;
        }
        if (index < 0 || index >= adPool.size()) {
            return null;
        }
        AdHolder<NativeAd> adHolder = adPool.get(index);
        // Each successful read stores type code 3 for the unit, even though the ad stays in the
        // pool.
        if (context != null && unitId != null) {
            AdPrefs.putInt(context, unitId + "_typeCode", 3);
        }
        return adHolder;
    }

    /**
     * 删除广告
     */
    public boolean removeAd(AdHolder adHolder) {
        AdLog.debug("准备移除一条广告" + config.getUnitId() + "--" + config.getPlatformName() + "--" + config.getPlacementId());
        // The removal report goes out only when the holder was really in the pool, so removing it
        // a second time reports nothing.
        boolean isSuccess = adPool.remove(adHolder);
        if (isSuccess) {
            EventReporter.getInstance(context, false).report(new AdRemoveReport(adHolder.getSdkId(), adHolder.getUnitId(), adHolder.getPlacementId(), adHolder.getDigits(), false));//广告移除上报
        }
        AdLog.verbose(config.getUnitId() + "--" + config.getPlatformName() + "--" + config.getPlacementId() + " 内移除后还剩广告数：" + getAdCount());
        return isSuccess;
    }

    /**
     * 广告池中的广告个数
     */
    public int getAdCount() {
        return adPool.size();
    }


    /**
     * 向事件汇抛事件
     */
    public void dispatchEvent(int code, Object extra) {
        AdEvent adEvent = new AdEvent();
        adEvent.setCode(code);
        adEvent.setData(extra);
        if (eventSink != null) {
            eventSink.onEvent(adEvent);
        }
    }

    /**
     * 回调广告加载成功事件处理
     */
    public void onAdLoaded(NativeAd nativeAd, boolean isOver) {
        AdLog.verbose(config.getUnitId() + "----" + config.getPlatformName() + "----" + config.getPlacementId() + "广告加载成功 撤销了超时任务");
        // The time is stamped before reporting, so the reported duration runs from request to
        // callback.
        loadedTime = System.currentTimeMillis();
        AdUnitConfig adConfig = config;
        Object nativeAdBase = null;
        // If getAd throws or returns null, nativeAdBase stays null and the callback ends with only
        // a log line.
        try {
            if (adConfig != null) {
                AdLog.info("1/原生广告获取成功,平台:%1$2s", adConfig.getUnitId() + "----" + adConfig.getPlatformName() + "----" + adConfig.getPlacementId());
                nativeAdBase = nativeAd.getAd();
                if (currentAd != null) {
                    EventReporter.getInstance(context, false).report(new AdLoadSuccessReport(config.getSdkId(), adConfig.getUnitId(), adConfig.getPlacementId(), currentAd.getSessionId(), loadedTime - requestTime, currentAd.getTypeCode(), false));
                }
            }
        } catch (Exception e) {
            AdLog.exception(e);
        }
        if (nativeAdBase != null) {
            if (currentAd == null) {
                currentAd = new AdHolder();
            }
            // The load time stamped here is what getMinRemainingTime measures expiry from.
            this.currentAd
                    .setAd(nativeAd)
                    .setDigits(nativeAd.getDigits())
                    .setLoadTime(System.currentTimeMillis())
                    .setExpireTime(adConfig.getExpireTime())
                    .setPlacementId(adConfig.getPlacementId())
                    .setUnitId(adConfig.getUnitId());
            // Repeats dispatch 111115 and stay out of the pool, kept only in NativeAdCache.
            if (checkRepeatAd(this.currentAd)) {
                dispatchEvent(111115, adConfig);
            } else {
                addAd(currentAd);
                // When isOver is true the ad still enters the pool as a spare, but the sink is not
                // told about it.
                if (!isOver) {
                    dispatchEvent(111111111, adConfig);
                } else {
                    AdLog.verbose("收到了一条" + adConfig.getUnitId() + "----" + adConfig.getPlatformName() + "----" + adConfig.getPlacementId() + "超时的广告，已添加进广告池备用");
                }
            }

        } else {
            AdLog.verbose("广告成功但是没有广告内容");
        }
    }


    /**
     * 回调广告加载失败事件处理
     */
    public void onAdLoadFailed(int errorCode, boolean isOver) {
        AdLog.verbose(config.getUnitId() + "---" + config.getPlatformName() + "---" + config.getPlacementId() + "广告加载失败  错误码:" + errorCode);
        try {
            AdUnitConfig adConfig = config;
            // The failure report needs the session id and type code from currentAd, so it is
            // skipped when currentAd is null.
            if (adConfig != null && currentAd != null) {
                EventReporter.getInstance(context, false).report(new AdLoadFailReport(config.getSdkId(), errorCode, adConfig.getUnitId(), adConfig.getPlacementId(), currentAd.getSessionId(), currentAd.getTypeCode(), false));//失败后上报
            }
            // isOver suppresses only the event; the failure report is still sent.
            if (!isOver) {
                dispatchEvent(errorCode, adConfig);
            }
        } catch (Exception e) {
            AdLog.exception(e);
        }
    }

    /**
     * 获取adapter类
     */
    public Class getAdapterClass(AdUnitConfig adConfig) {
        // Looks up the adapter class by SDK id; a null result makes loadAd dispatch 111114 and
        // return false.
        return HawkAdPlatform.getNativeAdapter(adConfig.getSdkId());
    }

    /**
     * 向服务器发送请求
     */
    private boolean requestFromServer(Context context, NativeAd nativeAd, AdUnitConfig unitConfig, HkNativeAdListener adListener, String sessionId) {
        try {
            // The loader gets the context held by AdPool; the context argument is used only for
            // the EventReporter.
            Context realContext = AdPool.getInstance(null).getContext();
            if (!TextUtils.isEmpty(requestUrl)) {
                Map parmMap = new HashMap();
                parmMap.put("hawkappid", hawkAppId);
                parmMap.put("hawkunitId", unitConfig.getUnitId());
                parmMap.put("appkey", unitConfig.getAppKey());
                parmMap.put("unitIdKey", unitConfig.getPlacementId());
                parmMap.put("requestUrl", requestUrl);
                parmMap.put("sessionId", sessionId);
                parmMap.put("cSessionId", cSessionId);
                // The type code sent to the server is always "1", whatever value currentAd holds.
                parmMap.put("typeCode", String.valueOf(1));
                parmMap.put("serverSdkId", String.valueOf(unitConfig.getSdkId()));
                boolean result = nativeAd.loadAd(realContext, parmMap, null, adListener);
                // The request report is sent once loadAd returns, whether the result is true or
                // false.
                EventReporter.getInstance(context, false).report(new AdRequestReport(unitConfig.getSdkId(), unitConfig.getUnitId(), unitConfig.getPlacementId(), currentAd.getSessionId(), currentAd.getTypeCode(), false));
                return result;
            } else {
                AdLog.debug("hawk server native request url is null");
            }
        } catch (Exception e) {
            AdLog.exception(e);
        }
        return false;
    }

    /**
     * 加载广告
     */
    public boolean loadAd(Context context, NativeAd nativeAd, AdUnitConfig adConfig, HkNativeAdListener adListener) {
        // initSession must run first because both branches read currentAd's session id and type
        // code, so currentAd must already be set, as initRequest's non-cached path does.
        initSession();
        if (adConfig.getRequestType() == 2) {//向服务器请求
            // This branch ignores requestFromServer's result and falls through to return true.
            requestFromServer(context, nativeAd, adConfig, adListener, currentAd.getSessionId());
            if (Sdk.debug) {
                AdLog.verboseFormat(true, "repoAdEvent S2S 的广告");
            }
        }

        if (adConfig.getRequestType() == 1) {
            Class adapterClass = getAdapterClass(adConfig);
            if (adapterClass == null) {
                // 找不到该平台的 adapter
                dispatchEvent(111114, adConfig);
                return false;
            }
            // The test device list from the shared ad request is passed to the adapter under
            // "deviceIds".
            ArrayList<String> testDevices = AdPool.getInstance(context).getRequest().getTestDevices();
            Map data = new HashMap();
            data.put("placementid", adConfig.getPlacementId());
            data.put("appid", adConfig.getAppKey());
            data.put("deviceIds", testDevices);
            AdPool adPool = AdPool.getInstance(null);
            // Without an ad request object, the image URL mode and the view binder are left out of
            // the data map and only a log line is written.
            if (adPool != null && adPool.adRequest != null) {
                imgUrlMode = adPool.adRequest.isImgUrlMode();
                data.put(imgUrlModeKey, this.imgUrlMode);
                data.put("MopubViewBinder", adPool.adRequest.getMoPubViewBinder());
            } else {
                logInfo(adConfig, " HawkAdRequest 为null");
            }
            if (nativeAd != null) {
                boolean result =  nativeAd.loadAd(context, data, adapterClass, adListener);
                EventReporter.getInstance(context, false).report(new AdRequestReport(adConfig.getSdkId(), adConfig.getUnitId(), adConfig.getPlacementId(), currentAd.getSessionId(), currentAd.getTypeCode(), false));
                return result;
            }
        }
        // Also reached when nativeAd is null or the request type is neither 1 nor 2.
        return true;
    }


    /**
     * Prefixes each message with the unit id, platform name and placement id so that log lines
     * from different units can be told apart.
     */
    public void logInfo(AdUnitConfig unitConfig, String msg) {
        AdLog.verbose(unitConfig.getUnitId() + "--" + unitConfig.getPlatformName() + "--" + unitConfig.getPlacementId() + "  " + msg);
    }
}
