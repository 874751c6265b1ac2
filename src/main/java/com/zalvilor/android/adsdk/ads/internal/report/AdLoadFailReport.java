/*
 * A report with event load_fail carrying the sdk id, error code, unit, placement, session, type
 * code and debug flag; Report stores each value as a string.
 */
package com.zalvilor.android.adsdk.ads.internal.report;

public class AdLoadFailReport extends Report {
    public AdLoadFailReport(int sdkId, int errorCode, String unitId, String placementId, String sessionId, int typeCode, boolean debug) {
        super("load_fail");
        put("sdkId", sdkId).put("errorCode", errorCode).put("unitId", unitId).put("placementId", placementId)
                .put("sessionId", sessionId).put("typeCode", typeCode).put("debug", debug);
    }
}
