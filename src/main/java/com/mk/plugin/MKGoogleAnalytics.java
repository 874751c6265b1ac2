/*
 * Reports events to Firebase Analytics as SELECT_CONTENT events whose content type is the event
 * name, so every event shares one Firebase event name. logEvent passes the shared activity as
 * context to logEventC.
 */
package com.mk.plugin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mk.common.MKActivity;
import com.mk.common.MKSystem;

public class MKGoogleAnalytics {
    private static final String TAG = "[Match3 GoogleAnaly]";
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static void logEvent(String event){
        Log.d(TAG, "event = " + event);
        logEventC(MKActivity.getInstance(),event);
    }

    public static void logEventC(Context ctx,String event) {
        if(MKSystem.getIsReportEvent()){
            // The Firebase instance is created lazily from the first context passed and is reused
            // after that, and it stays null while reporting is disabled.
            if (mFirebaseAnalytics == null) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
            }
            Bundle eventBundle = new Bundle();
            eventBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, event);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, eventBundle);
        }
    }
}
