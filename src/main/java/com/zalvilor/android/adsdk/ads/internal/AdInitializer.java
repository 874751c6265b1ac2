/*
 * Keeps the app's ad config. The constructor loads the last saved JSON from AdPrefs, init creates
 * the one instance and starts fetch, and RequestManager delivers fetch's answer to onConfig on the
 * main thread. onConfig saves a changed config and its app, cssnId, internalId and keyWord fields
 * to AdPrefs, refreshes the native adapter filter, and sends EVENT_CONFIG with the JSON to each
 * listener registered through getConfig. getInstance stays null until init has run once, which is
 * why EventReporter checks it for null.
 */
package com.zalvilor.android.adsdk.ads.internal;

import android.content.Context;
import android.text.TextUtils;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.logging.AdPrefs;
import com.zalvilor.android.adsdk.ads.mediator.common.event.AdEvent;
import com.zalvilor.android.adsdk.ads.mediator.common.event.AdEventSink;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.net.NetError;
import com.zalvilor.android.adsdk.ads.net.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fetches the app's config from the Hawk server, keeps it in AdPrefs (so a later start has it at
 * once) and tells its listeners (event 1000 with the JSON) when it arrives or changes.
 */
public class AdInitializer {
    public static final int EVENT_CONFIG = 1000;
    private static final String KEY_CONFIG = "hawk_config";
    private static AdInitializer instance;

    private final Context context;
    private final String appKey;
    /**
     * Copy-on-write, so getConfig can add a listener while onConfig is looping over them without a
     * ConcurrentModificationException.
     */
    private final List<AdEventSink> listeners = new CopyOnWriteArrayList<>();
    /**
     * The JSON held now; onConfig compares each answer with it and skips an unchanged one.
     */
    private String config;

    private AdInitializer(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
        // Starting from the saved config lets getConfig answer before the first fetch returns; it
        // is "" when nothing was ever saved.
        this.config = AdPrefs.getString(context, KEY_CONFIG, "");
    }

    /** Creates the initializer once and asks the server for the config. */
    public static synchronized AdInitializer init(Context context, String appKey) {
        if (instance == null) {
            // Keeping the application context stops the long-lived singleton from holding an
            // Activity.
            instance = new AdInitializer(context.getApplicationContext(), appKey);
            // fetch runs only when the instance is first created; a later init, even with another
            // appKey, returns the existing instance unchanged.
            instance.fetch();
        }
        return instance;
    }

    /** Null before HkMobileAds.initialize. */
    public static AdInitializer getInstance() {
        return instance;
    }

    public void fetch() {
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("packageName", context.getPackageName());
        RequestManager.getInstance(context).sendRequest(context, "AdInitializer",
                Constants.getServerBase() + "/config", params,
                new Request.ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        onConfig(response);
                    }
                },
                new Request.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        // A failed fetch leaves the saved config and the field as they were, and
                        // nothing here retries.
                        AdLog.warn("hawk config request failed: " + error);
                    }
                });
    }

    void onConfig(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            AdLog.error("hawk config is not JSON");
            return;
        }
        // Checked after parsing, so only valid JSON can match; an identical answer saves nothing
        // and sends no event.
        if (json.equals(config)) {
            return;
        }
        AdPrefs.putString(context, KEY_CONFIG, json);
        JSONObject app = object.optJSONObject("app");
        // The whole app object is stored as text; getAppId parses it again on every call.
        AdPrefs.putString(context, "app_id", app == null ? "" : app.toString());
        AdPrefs.putString(context, "cssnId", object.optString("cssnId"));
        AdPrefs.putString(context, "internalId", object.optString("internalId"));
        AdPrefs.putString(context, "keyWord", object.optString("keyWord"));
        HawkNativeAdapter.updateFilter(context);
        // Set after the prefs writes and before the listeners run, so a listener that calls
        // getConfig sees the new JSON.
        config = json;
        for (AdEventSink listener : listeners) {
            listener.onEvent(new AdEvent(EVENT_CONFIG, json));
        }
    }

    /** Registers the listener (when not null) and returns the config held, "" before the first answer. */
    public String getConfig(AdEventSink listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return config;
    }

    public String getInternalId() {
        return AdPrefs.getString(context, "internalId", "");
    }

    /** The app's id from the config's "app" object, "" when unknown. */
    public String getAppId() {
        String app = AdPrefs.getString(context, "app_id", "");
        // Gives "" both before any config has arrived and when the stored app text is not valid
        // JSON; optString also gives "" when appId is absent.
        if (TextUtils.isEmpty(app)) {
            return "";
        }
        try {
            return new JSONObject(app).optString("appId");
        } catch (JSONException e) {
            return "";
        }
    }
}
