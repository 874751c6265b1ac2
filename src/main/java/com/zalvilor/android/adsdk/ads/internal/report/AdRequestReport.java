/*
 * A report with event request carrying the sdk id, unit, placement, session, type code and debug
 * flag; Report stores every value as a string.
 */
package com.zalvilor.android.adsdk.ads.internal.report;

public class AdRequestReport extends Report {
    public AdRequestReport(int sdkId, String unitId, String placementId, String sessionId, int typeCode, boolean debug) {
        super("request");
        put("sdkId", sdkId).put("unitId", unitId).put("placementId", placementId).put("sessionId", sessionId)
                .put("typeCode", typeCode).put("debug", debug);
    }
}
