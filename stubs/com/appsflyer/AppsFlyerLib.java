// Stand-in for the AppsFlyer SDK's AppsFlyerLib (no registry serves it): no attribution server here; it keeps and
// logs what the app gives it, and the tracked events can be read back from `events`.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    public String devKey;
    public String androidId;
    public AppsFlyerConversionListener conversionListener;
    public boolean tracking;
    public int sessions;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setAndroidIdData(String androidId) {
        this.androidId = androidId;
        Log.d(TAG, "setAndroidIdData(" + androidId + ")");
    }

    /**
     * The listener is only stored: the real SDK delivers conversion data or failures to it, but
     * this stub never calls it.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener) {
        this.devKey = devKey;
        conversionListener = listener;
        Log.d(TAG, "init(" + devKey + ")");
        return this;
    }

    public void startTracking(Application application, String devKey) {
        this.devKey = devKey;
        tracking = true;
        Log.d(TAG, "startTracking(" + devKey + ")");
    }

    public void reportTrackSession(Context context) {
        sessions++;
        Log.d(TAG, "reportTrackSession, sessions = " + sessions);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(eventName);
        Log.d(TAG, "trackEvent(" + eventName + ", " + eventValues + ")");
    }
}
