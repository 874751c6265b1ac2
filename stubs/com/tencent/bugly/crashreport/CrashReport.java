// Stand-in for Tencent Bugly's CrashReport. The served AAR com.tencent.bugly:crashreport:2.6.6 holds an empty
// classes.jar (22 bytes, no classes), so nothing of it can load; this one keeps and logs what the app gives it.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static Context context;
    public static String appId;
    public static boolean debug;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.context = context;
        CrashReport.appId = appId;
        debug = isDebug;
        Log.i("CrashReport", "initCrashReport(" + appId + ", " + isDebug + ")");
    }
}
