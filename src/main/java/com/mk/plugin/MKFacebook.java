/*
 * Sends Facebook app events, and skips them entirely when MKSystem reports that event reporting is
 * off. logEvent uses the shared activity as its context and can attach a value, while logEventC
 * takes any caller's context and uses its application context.
 */
package com.mk.plugin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.mk.common.MKActivity;
import com.mk.common.MKSystem;

public class MKFacebook
{
	private static final String TAG = "[FreeCell Facebook]";

	public static void logEvent(String key,String value)
	{
		if (MKSystem.getIsReportEvent()) {
			Log.d(TAG, "key = " + key + " ,value = " + value);
			AppEventsLogger logger = AppEventsLogger.newLogger(MKActivity.getInstance());
			// A non-empty value goes in a "data" parameter with a fixed sum of 111111, and an
			// empty one logs only the event name.
			if (!value.isEmpty()) {
				double sumValue = 111111.;
				Bundle params = new Bundle();
				params.putString("data", "" + value);
				logger.logEvent(key, sumValue, params);
			}else {
				logger.logEvent(key);
			}
		}
	}

	public static void logEventC(Context context,String event)
	{
		if(MKSystem.getIsReportEvent()){
			Log.d(TAG, TAG + event);
			AppEventsLogger logger = AppEventsLogger.newLogger(context.getApplicationContext());
			logger.logEvent(event);
		}
	}
}
