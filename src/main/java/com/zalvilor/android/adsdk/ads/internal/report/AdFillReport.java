/*
 * A report with event fill carrying the sdk id, unit, placement, digits and debug flag, each sent
 * as a string.
 */
package com.zalvilor.android.adsdk.ads.internal.report;

public class AdFillReport extends Report {
    public AdFillReport(int sdkId, String unitId, String placementId, String digits, boolean debug) {
        super("fill");
        put("sdkId", sdkId).put("unitId", unitId).put("placementId", placementId).put("digits", digits).put("debug", debug);
    }
}
