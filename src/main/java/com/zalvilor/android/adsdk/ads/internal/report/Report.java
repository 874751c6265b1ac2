package com.zalvilor.android.adsdk.ads.internal.report;

import java.util.LinkedHashMap;
import java.util.Map;

/** A report for the Hawk server: its event name and its fields, sent as a form by EventReporter. */
public abstract class Report {
    public final Map<String, String> fields = new LinkedHashMap<>();

    protected Report(String event) {
        fields.put("event", event);
    }

    protected Report put(String key, Object value) {
        fields.put(key, String.valueOf(value));
        return this;
    }
}
