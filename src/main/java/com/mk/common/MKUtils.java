/*
 * Holds build-time switches and the ticker keys that MKSystem uses to tag and find scheduled
 * notifications, and forwards analytics events to three plugin loggers.
 */
package com.mk.common;

import android.content.Context;

import com.mk.plugin.MKFacebook;
import com.mk.plugin.MKFlurry;
import com.mk.plugin.MKGoogleAnalytics;

public class MKUtils {
	public static final boolean ISDEBUG = false;

	public final static boolean PUSHEVENTENABLE = true;
	public final static boolean REPORTALLEVENT = true;

	public final static String NOTIFICATION_CLICKNOTIFICATION = "NOTIFICATION_CLICKNOTIFICATION";
	public final static boolean isShowToast = false;

	/**
	 * Treats null and the empty string alike as empty.
	 */
	public static boolean isEmpty(String value) {
		if (value == null || value.length() <= 0)
			return true;

		return false;
	}

	
	/** 统计事件项目记录 */
	public static void logEvent(Context context, String event) {

		// Sends the same event name to each of the three loggers in turn, with no catch, so an
		// exception in one stops the ones after it.
		MKGoogleAnalytics.logEventC(context, event);
		MKFacebook.logEventC(context, event);
		MKFlurry.logEvent(event);
	}

	 public final static String NOTIFICATIONKEY_DAYS = "Days";
	 public  final static String NOTIFICATIONKEY_DailyChallenge = "DailyChange";

}
