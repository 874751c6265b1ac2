/*
 * Robolectric tests that log events through MKUtils.logEvent and the MKAppsFlyer,
 * MKGoogleAnalytics and MKFacebook plugins, then look for them at each client. Firebase, Flurry
 * and AppsFlyer keep recorded lists. Facebook events are found in the debug log that facebook-core
 * writes when it creates an app event, read back from ShadowLog. That logging is switched on
 * before each test and off after it.
 */
package com.mk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Pair;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mk.plugin.MKAppsFlyer;
import com.mk.plugin.MKFacebook;
import com.mk.plugin.MKGoogleAnalytics;

import freegame.match3.birdboom.TestSupport;

import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Events reach Firebase, Facebook (the real facebook-core), Flurry and AppsFlyer. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private AppActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void launch() {
        TestSupport.createProviders();
        // facebook-core logs each app event it creates under these settings
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void quietFacebook() {
        FacebookSdk.removeLoggingBehavior(LoggingBehavior.APP_EVENTS);
        FacebookSdk.setIsDebugEnabled(false);
    }

    /** The JSON of the app event facebook-core created under that name. */
    private static JSONObject facebookEvent(String name) throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // A matching message carries the event JSON between the 19-character marker and the
            // last quote, so Created app event '{"_eventName":"fb_coins",...}' yields that object.
            // The first event in log order with the asked name wins, and no match fails the test.
            int start = item.msg.indexOf("Created app event '");
            if (start >= 0) {
                JSONObject json = new JSONObject(item.msg.substring(start + 19, item.msg.lastIndexOf('\'')));
                if (name.equals(json.optString("_eventName"))) {
                    return json;
                }
            }
        }
        throw new AssertionError("no Facebook app event " + name);
    }

    private static Pair<String, Bundle> lastFirebaseEvent() {
        List<Pair<String, Bundle>> events = FirebaseAnalytics.LOGGED_EVENTS;
        // The most recent event is last in the list; an empty list throws
        // IndexOutOfBoundsException.
        return events.get(events.size() - 1);
    }

    @Test
    public void loggedEventReachesFirebaseFacebookAndFlurry() throws Exception {
        MKUtils.logEvent(activity, "level_won");
        // The generic path logs to Firebase as SELECT_CONTENT with the name under CONTENT_TYPE,
        // and to Facebook with no value to sum.
        assertEquals(FirebaseAnalytics.Event.SELECT_CONTENT, lastFirebaseEvent().first);
        assertEquals("level_won", lastFirebaseEvent().second.getString(FirebaseAnalytics.Param.CONTENT_TYPE));
        assertFalse(facebookEvent("level_won").has("_valueToSum"));
        assertTrue(FlurryAgent.loggedEvents.contains("level_won"));
    }

    @Test
    public void eachPluginReachesItsClient() throws Exception {
        MKAppsFlyer.logEvent("af_level_won");
        assertTrue(AppsFlyerLib.getInstance().events.contains("af_level_won"));

        MKGoogleAnalytics.logEvent("ga_level_won");
        assertEquals("ga_level_won", lastFirebaseEvent().second.getString(FirebaseAnalytics.Param.CONTENT_TYPE));

        // a value goes as "data" with the fixed sum; no value, a plain event
        MKFacebook.logEvent("fb_coins", "250");
        JSONObject withValue = facebookEvent("fb_coins");
        // A delta of 0 demands exactly 111111 whatever value is passed; the 250 arrives only as
        // the string under data.
        assertEquals(111111., withValue.getDouble("_valueToSum"), 0);
        assertEquals("250", withValue.getString("data"));
        // An empty value counts as no value.
        MKFacebook.logEvent("fb_plain", "");
        JSONObject plain = facebookEvent("fb_plain");
        assertFalse(plain.has("_valueToSum") || plain.has("data"));
    }
}
