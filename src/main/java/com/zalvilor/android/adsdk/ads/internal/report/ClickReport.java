/*
 * A report with event click naming the unit, the ad and the request it came from.
 */
package com.zalvilor.android.adsdk.ads.internal.report;

public class ClickReport extends Report {
    public ClickReport(String unitId, String adId, String requestId) {
        super("click");
        put("unitId", unitId).put("adId", adId).put("requestId", requestId);
    }
}
