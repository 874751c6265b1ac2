/*
 * Loads a single native ad from a server url supplied with each loadAd call. loadAd copies the
 * request values out of the params map, and requestAd sends them through RequestManager. On
 * success the answer is parsed into a NativeAdEntity, buildNativeAd fills a HawkNativeAd, notifies
 * the listener and fires the load tracking urls. registerNativeAdview binds this object as click
 * and touch handler across the view tree and fires impression urls. onClick fires click tracking
 * urls and opens the ad's click url. adData and nativeAd are written by the asynchronous callback
 * and read by the later calls.
 */
package com.zalvilor.android.adsdk.ads.nativ;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.android.adsdk.ads.entity.NativeAdEntity;
import com.zalvilor.android.adsdk.ads.internal.AdParser;
import com.zalvilor.android.adsdk.ads.internal.RequestManager;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.mediator.digest.DigestUtil;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.net.NoConnectionError;
import com.zalvilor.android.adsdk.ads.net.NetError;
import com.zalvilor.android.adsdk.ads.net.Request;
import com.zalvilor.android.adsdk.ads.net.TimeoutError;
import com.zalvilor.android.adsdk.ads.event.EventReporter;
import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.logging.AdPrefs;

import java.util.HashMap;
import java.util.Map;

public class HawkNativeAdLoader implements View.OnClickListener, View.OnTouchListener, NativeAd {
    public final String tag = "HawkNativeAdloader";
    private Context context;
    private HawkNativeAd nativeAd;
    private String requestUrl;
    private String appId;
    private String unitId;
    private String appKey;
    private String spaceKey;
    private String sessionId;
    private String cSessionId;
    private String typeCode;
    private String sdkId;
    private NativeAdEntity adData;
    private View adView;
    private HkNativeAdListener listener;
    private AdParser adParser = AdParser.getInstance();

    @Override
    public boolean loadAd(@NonNull Context context, @NonNull Map params, Class<HawkNativeAdapter> clazz, @NonNull HkNativeAdListener listener) {
        this.context = context;
        // Each value is cast to String, so a param stored under these keys with another type
        // throws ClassCastException here.
        appId = (String) params.get("hawkappid");
        unitId = (String) params.get("hawkunitId");
        appKey = (String) params.get("appkey");
        spaceKey = (String) params.get("unitIdKey");
        sessionId = (String) params.get("sessionId");
        cSessionId = (String) params.get("cSessionId");
        requestUrl = (String) params.get("requestUrl");
        typeCode = (String) params.get("typeCode");
        sdkId = (String) params.get("serverSdkId");
        this.listener = listener;
        // False only when the url is invalid; then nothing is sent and the listener is never
        // called.
        return requestAd();
    }

    @Override
    public Object getAd() {
        return getHawkNativeAd();
    }

    private boolean requestAd() {
        // A null or empty url fails this check, as does text without a recognised scheme prefix.
        if (URLUtil.isValidUrl(requestUrl)) {
            Request.ResponseListener<String> successListener = new Request.ResponseListener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        AdLog.info("native request success");
                        AdLog.debug("native request response : " + response);
                        try {
                            adData = adParser.parseNativeAd(response);
                            if (adData != null) {
                                buildNativeAd(adData);
                                // Returning skips the failure below; buildNativeAd does the
                                // success notification.
                                return;
                            }
                        } catch (Exception e) {
                            AdLog.logException(e);
                        }
                    }
                    // An empty or unreadable answer, or one without an ad, fails the load.
                    if (listener != null) {
                        listener.onNativeAdFailed(HKNativeAd.ERROR_NO_AD);
                    }
                }
            };

            Request.ErrorListener errorListener = new Request.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    AdLog.warn("native request data error");
                    if (listener != null) {
                        // Code 2 is reported for no connection or timeout, and 0 for every other
                        // error, a null error included.
                        if (error != null && (error instanceof NoConnectionError || error instanceof TimeoutError)) {
                            listener.onNativeAdFailed(2);
                        } else {
                            listener.onNativeAdFailed(0);
                        }
                    }
                    if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                        AdLog.error("native request data error : " + new String(error.networkResponse.data));
                    }
                }
            };
            RequestManager.getInstance(context).sendRequest(context, tag, requestUrl, buildRequestParams(), successListener, errorListener);
            // True means the request was queued, not that an ad loaded.
            return true;
        } else {
            AdLog.info("invalid native request url");
        }

        return false;
    }

    private Map<String, String> buildRequestParams() {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(appId) || "NIL".equals(appId)) {
            // A missing or "NIL" app id falls back to the stored "app_id", and to "NIL" when that
            // is absent too.
            appId = AdPrefs.getString(context, "app_id", "NIL");
        }
        params.put("appId", null == appId ? "NIL" : appId);
        params.put("adW", String.valueOf(0));
        params.put("adH", String.valueOf(0));
        params.put("spaceId", null == unitId ? "NIL" : unitId);
        params.put("appKey", TextUtils.isEmpty(appKey) ? "NIL" : appKey);
        params.put("spaceKey", null == spaceKey ? "NIL" : spaceKey);
        params.put("ssnId", null == sessionId ? "NIL" : sessionId);
        params.put("cssnId", null == cSessionId ? "NIL" : cSessionId);
        // typeCode and sdkId go in as given and may be null, which HashMap accepts.
        params.put("typeCode", typeCode);
        params.put("sdkId", sdkId);
        params.put("type", String.valueOf(5));
        return params;
    }

    private HawkNativeAd buildNativeAd(NativeAdEntity adEntity) {
        // Each load replaces the previous ad, so getHawkNativeAd returns only the latest.
        nativeAd = new HawkNativeAd();
        nativeAd.setAdTitle(adEntity.getTitle());
        nativeAd.setAdDescription(adEntity.getDescription());
        nativeAd.setCallToAction(adEntity.getCallToAction());
        nativeAd.setAdStarRate(adEntity.getStarRate());
        nativeAd.setAdIcons(adEntity.getIcons());
        nativeAd.setAdImages(adEntity.getImages());
        // Load tracking urls fire only when a listener is present to receive the ad.
        if (listener != null) {
            listener.onNativeAdLoaded(nativeAd);
            // Fire the tracking urls of a loaded ad
            if (adEntity.getLoadTrackUrls() != null && adEntity.getLoadTrackUrls().size() > 0) {
                for (String url : adEntity.getLoadTrackUrls()) {
                    EventReporter.getInstance(context, false).reportUrl(url);
                }
            }
        }
        return nativeAd;
    }

    /**
     * Null until a successful response has been parsed and built.
     */
    public NativeAdData getHawkNativeAd() {
        return nativeAd;
    }

    @Override
    public void registerNativeAdview(View view) {
        adView = view;
        bindListeners(view, this, this);
        // Impression urls fire on every call, so registering a view twice reports twice.
        if (adData != null && adData.getImpressionTrackUrls() != null && adData.getImpressionTrackUrls().size() > 0) {
            for (String url : adData.getImpressionTrackUrls()) {
                EventReporter.getInstance(context, false).reportUrl(url);
            }
        }
    }

    @Override
    public void registerNativeListener(HkNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void unregisterView() {
        if (adView != null) {
            bindListeners(adView, null, null);
        }
    }

    @Override
    public String getDigits() {
        // The digest is computed from the ad title; without a loaded ad it returns an empty
        // string.
        if(adData != null){
            return DigestUtil.digest(adData.getTitle());
        }
        return "";
    }

    /**
     * Depth-first over the whole tree; passing nulls detaches the handlers from every view.
     */
    private void bindListeners(View view, View.OnClickListener clickListener, @Nullable View.OnTouchListener touchListener) {
        if (view == null) {
            return;
        }

        view.setOnClickListener(clickListener);
        view.setOnTouchListener(touchListener);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                bindListeners(viewGroup.getChildAt(i), clickListener, touchListener);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onAdClick();
        }

        // Fire the click tracking urls
        if (adData != null && adData.getClickTrackUrls() != null && adData.getClickTrackUrls().size() > 0) {
            for (String url : adData.getClickTrackUrls()) {
                EventReporter.getInstance(context, false).reportUrl(url);
            }
        }

        // The click url opens after the callback and the tracking urls; without a url the click is
        // only reported.
        if (adData != null && !TextUtils.isEmpty(adData.getClickUrl())) {
            openUrl(adData.getClickUrl());
        }
    }

    private void openUrl(String url) {
        if (null != url) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is needed because the stored context need not be an Activity, and
                // starting an activity from any other context requires it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                AdLog.debugException(e, "open broswer error: %1$s", url);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the click still reaches onClick.
        return false;
    }


}
