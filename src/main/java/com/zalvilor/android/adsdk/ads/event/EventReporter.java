package com.zalvilor.android.adsdk.ads.event;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.internal.AdInitializer;
import com.zalvilor.android.adsdk.ads.internal.Constants;
import com.zalvilor.android.adsdk.ads.internal.RequestManager;
import com.zalvilor.android.adsdk.ads.internal.report.Report;

import java.util.HashMap;
import java.util.Map;

/** The Hawk SDK's report sink: reports go to the server as forms, tracking URLs are fetched. */
public class EventReporter {
    private static final String TAG = "EventReporter";
    private static EventReporter instance;
    private final Context context;

    private EventReporter(Context context) {
        this.context = context;
    }

    /** debug: every caller passes false; the reports go out the same way either way. */
    public static synchronized EventReporter getInstance(Context context, boolean debug) {
        if (instance == null) {
            instance = new EventReporter(context);
        }
        return instance;
    }

    public void report(Report report) {
        Map<String, String> params = new HashMap<>(report.fields);
        AdInitializer initializer = AdInitializer.getInstance();
        params.put("appId", initializer == null ? "NIL" : initializer.getAppId());
        RequestManager.getInstance(context).sendRequest(context, TAG, Constants.getServerBase() + "/report", params, null, null);
    }

    public void reportUrl(String url) {
        RequestManager.getInstance(context).sendRequest(context, TAG, url, null, null, null);
    }
}
