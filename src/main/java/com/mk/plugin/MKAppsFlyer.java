/*
 * Forwards a named event to AppsFlyer tracking with no extra values, and writes it to the debug
 * log, only while event reporting is enabled.
 */
package com.mk.plugin;

import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.mk.common.MKActivity;
import com.mk.common.MKSystem;

public class MKAppsFlyer
{
    private static final String TAG = "[FreeCell MKAppsFlyer] ";

    public static void logEvent(String event){
        if(MKSystem.getIsReportEvent()){
            Log.d(TAG, TAG + event);
            AppsFlyerLib.getInstance().trackEvent(MKActivity.getInstance(), event, null);
        }
    }
}
