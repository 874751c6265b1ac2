/*
 * Reads a config JSON object's "positions" array into AdConfig objects, each filled with its
 * AdUnitConfig entries, and returns them in a map keyed by position id in JSON order. parse keeps
 * every unit, and parseForTest keeps only units with the given sdk ids. getPosition fetches the
 * current config text from AdInitializer and reparses it on every call. Parsing stops at the first
 * JSONException, such as a position or unit without its id, and returns the positions finished
 * before it.
 */
package com.zalvilor.android.adsdk.ads.mediator.common;

import android.text.TextUtils;

import com.zalvilor.android.adsdk.ads.internal.AdInitializer;
import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.model.AdConfig;
import com.zalvilor.android.adsdk.ads.mediator.model.AdUnitConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Turns the Hawk config JSON (see README) into positions keyed by position id. */
public class ConfigParser {

    public static Map<String, AdConfig> parse(String json) {
        return parseForTest(json, null);
    }

    /** Like parse, keeping only the units whose sdk id is in sdkIds (all units when null). */
    public static Map<String, AdConfig> parseForTest(String json, int[] sdkIds) {
        // A LinkedHashMap keeps positions in JSON order; a repeated position id replaces the
        // earlier entry but keeps its place.
        Map<String, AdConfig> configs = new LinkedHashMap<>();
        try {
            JSONArray positions = new JSONObject(json).getJSONArray("positions");
            for (int i = 0; i < positions.length(); i++) {
                JSONObject p = positions.getJSONObject(i);
                AdConfig config = new AdConfig(p.getString("positionId"), p.optString("name"),
                        p.optString("poolId"), p.optInt("capacity", 1), p.optInt("adCount", 1),
                        p.optInt("roundCount", 0));
                // A missing "units" array gives null, so the position is still added, with no
                // units.
                JSONArray units = p.optJSONArray("units");
                for (int j = 0; units != null && j < units.length(); j++) {
                    JSONObject u = units.getJSONObject(j);
                    AdUnitConfig unit = new AdUnitConfig(u.getString("unitId"), u.optString("placementId"),
                            u.optString("appKey"), u.optInt("sdkId"), u.optString("platformName"),
                            u.optInt("requestType", 1), u.optInt("priority"), u.optInt("retryCount"),
                            u.optLong("timeout"), u.optLong("expireTime"));
                    // Units are filtered only after being built, so a unit without an id still
                    // aborts parsing; an empty sdkIds array drops every unit but keeps the
                    // position.
                    if (sdkIds != null && !contains(sdkIds, unit.getSdkId())) {
                        continue;
                    }
                    // Each unit takes the position's pool id, and the position's name as its pool
                    // name.
                    unit.setPoolId(config.getPoolId());
                    unit.setPoolName(config.getName());
                    config.getAdUnits().put(unit.getUnitId(), unit);
                }
                configs.put(config.getPositionId(), config);
            }
        } catch (JSONException e) {
            AdLog.error("config parse error: " + e);
        }
        return configs;
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) return true;
        }
        return false;
    }

    /** The position of the current config (for interstitial and reward units), or null. */
    public static AdConfig getPosition(String positionId) {
        AdInitializer initializer = AdInitializer.getInstance();
        String json = initializer == null ? "" : initializer.getConfig(null);
        // Null when there is no initializer, the config text is empty or the position id is
        // absent.
        return TextUtils.isEmpty(json) ? null : parse(json).get(positionId);
    }
}
