/*
 * Sends a named event to Flurry and logs it locally, but only while the reporting flag from
 * MKSystem is on.
 */
package com.mk.plugin;

import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.mk.common.MKSystem;

public class MKFlurry
{
    private static final String TAG = "[FreeCell MKFlurry]";

    public static void logEvent(String event){
        if(MKSystem.getIsReportEvent()){
            Log.d(TAG, TAG + event);
            FlurryAgent.logEvent(event);
        }
    }

}
