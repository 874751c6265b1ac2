/*
 * A report with event remove carrying the sdk id, unit, placement, digits and debug flag, each as
 * a string.
 */
package com.zalvilor.android.adsdk.ads.internal.report;

public class AdRemoveReport extends Report {
    public AdRemoveReport(int sdkId, String unitId, String placementId, String digits, boolean debug) {
        super("remove");
        put("sdkId", sdkId).put("unitId", unitId).put("placementId", placementId).put("digits", digits).put("debug", debug);
    }
}
