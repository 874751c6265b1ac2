/*
 * A report with event impression naming the unit, the ad and the request.
 */
package com.zalvilor.android.adsdk.ads.internal.report;

public class ImpressionReport extends Report {
    public ImpressionReport(String unitId, String adId, String requestId) {
        super("impression");
        put("unitId", unitId).put("adId", adId).put("requestId", requestId);
    }
}
