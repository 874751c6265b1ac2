/*
 * Turns Hawk server JSON into ad objects: parseNativeAd handles a single ad and parseAdList the
 * default ad list, and both build each ad through toNativeAd, which uses images and strings for
 * the arrays. parseNativeAd passes JSON errors on to its caller, while parseAdList logs them and
 * returns what it parsed before the error. The one shared instance holds no state.
 */
package com.zalvilor.android.adsdk.ads.internal;

import android.content.Context;
import android.text.TextUtils;

import com.zalvilor.android.adsdk.ads.entity.AdEntity;
import com.zalvilor.android.adsdk.ads.entity.Image;
import com.zalvilor.android.adsdk.ads.entity.NativeAdEntity;
import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.logging.AdPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the Hawk server's ad answers (their format: README, "The Hawk server stand-in and its data"). */
public class AdParser {
    private static final AdParser instance = new AdParser();

    public static AdParser getInstance() {
        return instance;
    }

    /** A native ad object; null when it has no title. */
    public NativeAdEntity parseNativeAd(String response) throws JSONException {
        // Throws JSONException on malformed input; a well-formed object without title returns
        // null.
        return toNativeAd(new JSONObject(response));
    }

    /**
     * The default ads {"verifyKey": ..., "ads": [...]}. A new answer (one that differs from the cached
     * one) is cached with its time and verify key for DefaultNativeAdManager.
     */
    public List<AdEntity> parseAdList(String response, Context context) {
        List<AdEntity> ads = new ArrayList<>();
        // Null or empty input returns an empty list and leaves the cache untouched.
        if (TextUtils.isEmpty(response)) {
            return ads;
        }
        try {
            JSONObject json = new JSONObject(response);
            // getJSONArray throws when ads is missing, so such an answer yields an empty list and
            // is never cached.
            JSONArray items = json.getJSONArray("ads");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                AdEntity ad = new AdEntity();
                ad.adId = item.optString("adId");
                ad.priority = item.optInt("priority");
                ad.actionType = item.optInt("actionType");
                ad.packageName = item.optString("packageName");
                // getJSONObject throws when an item lacks creative, which ends the loop, returns
                // the items parsed before it and skips the caching below; a creative without title
                // leaves creative null, but the ad is still added.
                ad.creative = toNativeAd(item.getJSONObject("creative"));
                ads.add(ad);
            }
            // Caching runs only after every item has parsed; because the stored string is compared
            // first, defaultNativeTime keeps the time this exact answer was first seen.
            if (!response.equals(AdPrefs.getString(context, "defaultNativeData", ""))) {
                AdPrefs.putString(context, "defaultNativeData", response);
                AdPrefs.putLong(context, "defaultNativeTime", System.currentTimeMillis());
                AdPrefs.putString(context, "defaultNativeVerifykey", json.optString("verifyKey"));
                AdPrefs.putBoolean(context, "defaultNativeSuccess", true);
            }
        } catch (JSONException e) {
            AdLog.logException(e);
        }
        return ads;
    }

    private NativeAdEntity toNativeAd(JSONObject json) {
        // Only the key's presence counts, so "title": "" still yields an ad, with an empty title.
        if (!json.has("title")) {
            return null;
        }
        NativeAdEntity ad = new NativeAdEntity();
        ad.title = json.optString("title");
        ad.description = json.optString("description");
        ad.callToAction = json.optString("callToAction");
        ad.starRate = json.optDouble("starRate", 0);
        ad.clickUrl = json.optString("clickUrl");
        ad.icons = images(json.optJSONArray("icons"));
        ad.images = images(json.optJSONArray("images"));
        ad.loadTrackUrls = strings(json.optJSONArray("loadTrackUrls"));
        ad.impressionTrackUrls = strings(json.optJSONArray("impressionTrackUrls"));
        ad.clickTrackUrls = strings(json.optJSONArray("clickTrackUrls"));
        return ad;
    }

    private List<Image> images(JSONArray array) {
        List<Image> list = new ArrayList<>();
        for (String url : strings(array)) {
            list.add(new Image(url));
        }
        return list;
    }

    private List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        // A null array, which optJSONArray returns when the key is missing, gives an empty list;
        // optString turns each element into a string.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
