/*
 * A report with event ad_result carrying the platform type and name, ad spot, unit, the count and
 * success integers, and the debug flag.
 */
package com.zalvilor.android.adsdk.ads.internal.report;

public class AdResultEvent extends Report {
    public AdResultEvent(int platformType, String adSpot, String platformName, String unitId, int count, int success, boolean debug) {
        super("ad_result");
        put("platformType", platformType).put("adSpot", adSpot).put("platformName", platformName).put("unitId", unitId)
                .put("count", count).put("success", success).put("debug", debug);
    }
}
