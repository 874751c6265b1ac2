/*
 * A report with event load_success carrying the sdk id, unit, placement, session, load duration as
 * a long, type code and debug flag, all as strings.
 */
package com.zalvilor.android.adsdk.ads.internal.report;

public class AdLoadSuccessReport extends Report {
    public AdLoadSuccessReport(int sdkId, String unitId, String placementId, String sessionId, long duration, int typeCode, boolean debug) {
        super("load_success");
        put("sdkId", sdkId).put("unitId", unitId).put("placementId", placementId).put("sessionId", sessionId)
                .put("duration", duration).put("typeCode", typeCode).put("debug", debug);
    }
}
