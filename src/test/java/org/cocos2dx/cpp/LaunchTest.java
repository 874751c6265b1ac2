package org.cocos2dx.cpp;

import static freegame.match3.birdboom.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.appsflyer.AppsFlyerLib;
import com.flurry.android.FlurryAgent;
import com.mk.common.MKActivity;
import com.mk.plugin.MKGooglePay;
import com.og.common.BaseApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.zalvilor.android.adsdk.ads.HkMobileAds;

import freegame.match3.birdboom.TestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The app's launch and its opening from a notification. Run alone, it is the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
        // Sends android.util.Log output, such as the stubs' logged calls, to standard output.
        ShadowLog.stream = System.out;
    }

    @Before
    public void createProviders() {
        TestSupport.createProviders();
    }

    @Test
    public void launchSetsUpEverySdkAndTheWindow() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertEquals(BaseApplication.buglyKey, CrashReport.appId);
        // The config request finishes off the main thread, so await idles the main looper and
        // polls for up to 10 s; then exactly one /config request must have arrived.
        await(() -> HkMobileAds.isInitConfigSuccess(app));
        assertEquals(1, TestSupport.server.received("/config").size());

        // setup() runs create, start and resume, so everything checked below must be set by the
        // time it returns.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertEquals(activity, MKActivity.getInstance());
        assertTrue(AppsFlyerLib.getInstance().tracking);
        assertEquals(BaseApplication.getIdentity(), FlurryAgent.userId);
        assertTrue(FlurryAgent.openSessions > 0);
        assertNotNull(MKActivity.alarmTask);
        assertNotNull(MKGooglePay.mGooglePayHelper);
        assertNotNull(activity.getGoogleGameService());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(r -> r.getIntentFilter().hasAction(Intent.ACTION_BATTERY_CHANGED)));

        // Checked through await, so a transparent ColorDrawable set from a posted task still
        // passes within the 10 s limit.
        await(() -> activity.getWindow().getDecorView().getBackground() instanceof ColorDrawable
                && ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor() == Color.TRANSPARENT);
    }

    @Test
    public void notificationExtrasReachTheGame() {
        // The extras match the checks below: Days and Daily come back through MKActivity's
        // getters, ok through getNtfResult, and push_days_ok is looked up among the Flurry stub's
        // events.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
                .setAction("NOTIFICATION_CLICKNOTIFICATION")
                .putExtra("result", "ok").putExtra("jumpPos", "Days").putExtra("fromto", "Daily");
        // There is no await here, so the extras must be read before setup() returns.
        Robolectric.buildActivity(AppActivity.class, intent).setup();
        assertEquals("Days", MKActivity.getJumpPos());
        assertEquals("Daily", MKActivity.getFromto());
        assertEquals("ok", MKActivity.getNtfResult());
        assertTrue(FlurryAgent.loggedEvents.contains("push_days_ok"));
    }
}
