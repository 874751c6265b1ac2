/*
 * A report with event error and only the error code.
 */
package com.zalvilor.android.adsdk.ads.internal.report;

public class ErrorReport extends Report {
    public ErrorReport(int errorCode) {
        super("error");
        put("errorCode", errorCode);
    }
}
