/*
 * A report with event app_request; String.valueOf sends the counts object as its JSON text, next
 * to type, adSpots and total.
 */
package com.zalvilor.android.adsdk.ads.internal.report;

import org.json.JSONObject;

public class AppRequestEvent extends Report {
    public AppRequestEvent(int type, JSONObject counts, String adSpots, int total) {
        super("app_request");
        put("type", type).put("counts", counts).put("adSpots", adSpots).put("total", total);
    }
}
