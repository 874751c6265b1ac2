/*
 * Process-wide holder of fallback ads shared by every DefaultNativeAdLoader. init parses the JSON
 * cached in AdPrefs, and requests new data when nothing is cached or the cache is at least a day
 * old. handleAdData turns a response into a list sorted by priority, picks the next ad in rotation
 * while dropping ads whose app is installed, builds a HawkNativeAd and tells the listener. The
 * fields currentAd and nativeAd keep the last pick and are read by the loader at impression and
 * click time. The listener must be set before data arrives, because results are not replayed.
 */
package com.zalvilor.android.adsdk.ads.nativ;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.android.adsdk.ads.entity.AdEntity;
import com.zalvilor.android.adsdk.ads.internal.AdInitializer;
import com.zalvilor.android.adsdk.ads.internal.AdParser;
import com.zalvilor.android.adsdk.ads.internal.Constants;
import com.zalvilor.android.adsdk.ads.internal.RequestManager;
import com.zalvilor.android.adsdk.ads.internal.report.ErrorReport;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.net.NetError;
import com.zalvilor.android.adsdk.ads.net.Request;
import com.zalvilor.android.adsdk.ads.event.EventReporter;
import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.logging.AdPrefs;
import com.zalvilor.android.adsdk.ads.utils.AppUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultNativeAdManager {
    public final String tag = "DefaultNativeAdMannager";
    private HawkNativeAd nativeAd;
    private HkNativeAdListener listener;
    private String spaceId;
    private static DefaultNativeAdManager instance;
    private Context context;
    private List<AdEntity> adList;
    private int adIndex = 0;
    private AdEntity currentAd;
    private AdParser adParser = AdParser.getInstance();

    private DefaultNativeAdManager(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept; later calls return the same instance and ignore their
     * argument, though init replaces the context.
     */
    public static DefaultNativeAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new DefaultNativeAdManager(context);
        }
        return instance;
    }

    public void init(@NonNull Context context) {
        this.context = context;
        loadFromCache(context);
    }

    private synchronized void loadFromCache(Context context) {
        // The success flag alone decides whether cached data is used; the time and data keys are
        // read only when it is set.
        if (AdPrefs.getBoolean(context, "defaultNativeSuccess", false)) {
            long lastTime = AdPrefs.getLong(context, "defaultNativeTime", 0L);
            String nativeContent = AdPrefs.getString(context, "defaultNativeData", "");
            AdLog.debug("default native data :" + nativeContent);
            handleAdData(this.context, nativeContent);
            // Cached data older than one day is refreshed
            if ((System.currentTimeMillis() - lastTime) >= DateUtils.DAY_IN_MILLIS) {
                String verifyKey = AdPrefs.getString(context, "defaultNativeVerifykey", "");
                // Stale cache still serves its ads first; a successful refresh then clears the
                // list and notifies the listener a second time.
                requestDefaultAd(verifyKey);
            }
        } else {
            // Without usable cache the stored verify key is sent, and an empty key goes out as
            // "NIL".
            String verifyKey = AdPrefs.getString(context, "defaultNativeVerifykey", "");
            requestDefaultAd(verifyKey);
        }
    }

    private synchronized void requestDefaultAd(String verifyKey) {
        Request.ResponseListener<String> successListener = new Request.ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    AdLog.info("request default native data success");
                    AdLog.debug("request default native response : " + response);
                    try {
                        // A new answer replaces the ads held, e.g. the cached ones it refreshes.
                        adList = null;
                        handleAdData(context, response);
                    } catch (Exception e) {
                        AdLog.logException(e);
                    }
                } else {
                    // An empty answer does not clear the list, so ads already parsed from cache
                    // keep rotating; only an empty list makes it parse the empty text.
                    handleAdData(context, response);
                }
            }
        };

        Request.ErrorListener errorListener = new Request.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                AdLog.warn("request native data error");
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    AdLog.error("native request data error : " + new String(error.networkResponse.data));
                    try {
                        JSONObject jsonObject = new JSONObject(new String(error.networkResponse.data));
                        // A body without "code" yields -1, which is still sent in the error report
                        // below.
                        int errorCode = jsonObject.optInt("code", -1);
                        // Code 10 clears the cached default native data
                        if (errorCode == 10) {
                            AdPrefs.remove(context, "defaultNativeSuccess");
                            AdPrefs.remove(context, "defaultNativeVerifykey");
                            AdPrefs.remove(context, "defaultNativeTime");
                            AdPrefs.remove(context, "defaultNativeData");
                        }
                        // Any error body that parses as JSON is reported, whether or not it
                        // cleared the cache.
                        EventReporter.getInstance(context, false).report(new ErrorReport(errorCode));
                    } catch (JSONException e) {
                        AdLog.logException(e);
                    }
                }

                // Every error ends here, so the listener still hears back: from held ads if there
                // are any, otherwise from parsing the empty text.
                handleAdData(context, "");
            }
        };
        RequestManager.getInstance(context).sendRequest(context, tag, Constants.getServerBase() + "/poly/aapi/getad/iaNative", buildRequestParams(verifyKey), successListener, errorListener);
    }

    private Map<String, String> buildRequestParams(String verifyKey) {
        Map<String, String> map = new HashMap<>();
        try {
            // Empty values are sent as the literal "NIL" so the server always gets every key;
            // width and height are sent as 0.
            map.put("verifyKey", TextUtils.isEmpty(verifyKey) ? "NIL" : verifyKey);
            map.put("appId", TextUtils.isEmpty(AdInitializer.getInstance().getAppId()) ? "NIL" : AdInitializer.getInstance().getAppId());
            map.put("spaceId", TextUtils.isEmpty(spaceId) ? "NIL" : spaceId);
            map.put("adW", String.valueOf(0));
            map.put("adH", String.valueOf(0));
        } catch (Exception e) {
            AdLog.logException(e);
        }
        return map;
    }

    private synchronized void handleAdData(Context context, String response) {
        // The list is parsed only when empty, so a non-empty list keeps rotating and ignores the
        // new text; the success handler nulls it first so an answer replaces it.
        if (adList == null || adList.size() == 0) {
            adList = adParser.parseAdList(response, context);
            sortAds(adList);
        }

        if (adList != null && adList.size() > 0) {
            // pickNextAd returns null when every held ad belongs to an installed app, which is
            // reported as ERROR_NO_AD.
            currentAd = pickNextAd(context);
            if (listener != null) {
                if (currentAd != null) {
                    listener.onNativeAdLoaded(buildNativeAd(currentAd));
                } else {
                    listener.onNativeAdFailed(HKNativeAd.ERROR_NO_AD);
                }
            }
        } else {
            if (listener != null) {
                listener.onNativeAdFailed(HKNativeAd.ERROR_NO_AD);
            }
        }
    }

    /**
     * Sorts ascending by priority, so the lowest value is served first; priorities 3, 1, 2 end up
     * as 1, 2, 3, and equal priorities compare as 0.
     */
    private void sortAds(List<AdEntity> list) {
        if (list != null && list.size() > 0) {
            Collections.sort(list, new Comparator<AdEntity>() {
                @Override
                public int compare(AdEntity o1, AdEntity o2) {
                    return compareAds(o1, o2);
                }

                public int compareAds(AdEntity ad1, AdEntity ad2) {
                    int result;
                    if (ad1.getPriority() > ad2.getPriority()) {
                        result = 1;
                    } else if (ad1.getPriority() == ad2.getPriority()) {
                        result = 0;
                    } else {
                        result = -1;
                    }

                    return result;
                }
            });
        }
    }

    // Rotates through the ads, dropping those whose app is already installed
    private AdEntity pickNextAd(Context context) {
        AdEntity ad = null;
        if (adList != null && adList.size() > 0) {
            // The index keeps counting across calls and list replacements, so with 3 ads and
            // adIndex 4 the pick is index 1.
            ad = adList.get(adIndex % adList.size());
            adIndex++;
            if (ad != null) {
                if (AppUtils.isAppInstalled(context, ad.getPackageName())) {
                    // Removing shifts later ads down while adIndex has already moved on. From [A,
                    // B, C] at index 0, an installed A leaves [B, C] and the retry picks C. Each
                    // retry removes one ad, so the recursion ends at the latest when the list is
                    // empty and null comes back.
                    adList.remove(ad);
                    ad = pickNextAd(context);
                }
            }
        }

        return ad;
    }

    /**
     * Null until buildNativeAd has run once; it holds the last ad built, not a copy.
     */
    public HawkNativeAd getNativeAd() {
        return nativeAd;
    }

    public AdEntity getCurrentAd() {
        return currentAd;
    }

    /**
     * Expects the entity to carry a creative, since every field is read from it without a null
     * check.
     */
    private HawkNativeAd buildNativeAd(AdEntity adEntity) {
        nativeAd = new HawkNativeAd();
        nativeAd.setAdTitle(adEntity.getCreative().getTitle());
        nativeAd.setAdDescription(adEntity.getCreative().getDescription());
        nativeAd.setCallToAction(adEntity.getCreative().getCallToAction());
        nativeAd.setAdStarRate(adEntity.getCreative().getStarRate());
        nativeAd.setAdIcons(adEntity.getCreative().getIcons());
        nativeAd.setAdImages(adEntity.getCreative().getImages());
        return nativeAd;
    }

    /**
     * The listener handleAdData notifies; setting it after data was handled does not repeat
     * earlier results.
     */
    public void setNativeAdListener(HkNativeAdListener listener) {
        this.listener = listener;
    }
}
