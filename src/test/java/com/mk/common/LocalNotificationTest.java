/*
 * Drives the local-notification statics in MKSystem and MKActivity and checks both the rows stored
 * through OGSdkPushDataDao and the alarms armed in AlarmManager. Each expected trigger time is
 * built with at() relative to the clock the test pins. assertRows ties the two stores together:
 * the rows must match in order, and the sorted alarm times must equal the sorted row times, so a
 * row without an alarm, or a stray alarm, fails. Several tests chain calls and depend on the rows
 * each earlier call left.
 */
package com.mk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.mk.service.PushService;
import com.og.unite.data.OGSdkPushData;
import com.og.unite.db.OGSdkPushDataDao;
import com.og.unite.extension.OGSdkPushServiceCenter;

import freegame.match3.birdboom.R;
import freegame.match3.birdboom.TestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Local notifications, from the statics the C++ game calls. The push code reads the wall clock
 * with System.currentTimeMillis: instrumenting it lets the test set that clock (SystemClock).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.og.unite", "com.mk.common.MKSystem"})
public class LocalNotificationTest {
    private AppActivity activity;
    private ShadowAlarmManager alarms;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void setUp() {
        TestSupport.createProviders();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // This is the default clock, 08:00 on day 12, for tests that do not set their own.
        SystemClock.setCurrentTimeMillis(at(12, 8, 0));
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    /** Local time on June {day}, 2024. */
    static long at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so equal arguments give equal values.
        // The result is in the default time zone.
        c.clear();
        c.set(2024, Calendar.JUNE, day, hour, minute, 0);
        return c.getTimeInMillis();
    }

    /** The stored rows as "ticker@time", and the alarms armed at exactly those times. */
    private void assertRows(String... expected) {
        List<OGSdkPushData> list = OGSdkPushDataDao.getInstance(activity).getAll();
        List<String> rows = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        // getAll() returns null when no rows are left, as keyFormsAddReplaceAndClearTheirOwnKind
        // asserts, so null is read as empty.
        for (OGSdkPushData d : list == null ? new ArrayList<OGSdkPushData>() : list) {
            rows.add(d.ticker + "@" + d.time);
            times.add(d.time);
        }
        assertEquals(Arrays.asList(expected), rows);
        List<Long> armed = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            armed.add(a.triggerAtTime);
        }
        // Alarm order need not follow row order, so both lists are sorted in natural order before
        // they are compared.
        times.sort(null);
        armed.sort(null);
        assertEquals(times, armed);
    }

    @Test
    public void daysNotificationFiresPostsAndRearms() {
        SystemClock.setCurrentTimeMillis(at(12, 20, 0));
        MKSystem.setCommonNotification("9", "30", "Play #128512# now", "days", "Days");
        // At 20:00, a 9:30 time has already passed today, so the first trigger is 9:30 on day 13.
        assertRows("Days@" + at(13, 9, 30));
        // The row id is also the id the posted notification is stored under.
        int id = OGSdkPushDataDao.getInstance(activity).getAll().get(0).id;

        // The clock moves to the trigger time before the alarm fires, because the next trigger is
        // computed from the current clock.
        SystemClock.setCurrentTimeMillis(at(13, 9, 30));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        Notification n = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(id);
        // The notification uses a custom RemoteViews layout. It is inflated here so its text views
        // can be read.
        View view = n.contentView.apply(activity, null);
        assertEquals("Classic Solitaire:Klondike", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        // The #128512# token comes back as the character with that decimal code point (0x1F600),
        // written in UTF-16 as the surrogate pair D83D DE00.
        assertEquals("Play \uD83D\uDE00 now", ((TextView) view.findViewById(R.id.tv_info)).getText().toString());
        assertTrue(FlurryAgent.loggedEvents.contains("push_days_send"));
        // After posting, the same row moves one day ahead, to 9:30 on day 14.
        assertRows("Days@" + at(14, 9, 30));

        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // The tap relaunches AppActivity with the saved intent, and MKActivity records the row's
        // ticker as the jump position.
        Robolectric.buildActivity(AppActivity.class, tap).setup();
        assertEquals("Days", MKActivity.getJumpPos());
        assertEquals("ok", MKActivity.getNtfResult());
        assertEquals("", MKActivity.getFromto());
    }

    @Test
    public void keyFormsAddReplaceAndClearTheirOwnKind() {
        SystemClock.setCurrentTimeMillis(at(12, 20, 0));
        // A comma-separated key sets several kinds at once from the same hour and minute. The
        // ticker follows the kind, Days or DailyChange, not the last argument, which is K here.
        MKSystem.setCommonNotification("9", "30", "a", "days,daily", "K");
        assertRows("Days@" + at(13, 9, 30), "DailyChange@" + at(13, 9, 30));
        MKSystem.setCommonNotification("11", "0", "b", "days", "K");
        // Setting days again replaces only the Days row. The new row now comes after DailyChange
        // in getAll's order.
        assertRows("DailyChange@" + at(13, 9, 30), "Days@" + at(13, 11, 0));
        // the off forms parse no time
        MKSystem.setCommonNotification("", "", "", "-days", "K");
        // A leading minus removes only that kind's row and its alarm.
        assertRows("DailyChange@" + at(13, 9, 30));
        MKSystem.setCommonNotification("", "", "", "-daily", "K");
        assertNull(OGSdkPushDataDao.getInstance(activity).getAll());
        assertRows();
    }

    @Test
    public void delaysLandOnTheNextDayOrTheDaysAheadAtSix() {
        // At 08:00 on day 12, the 9:00 time is still ahead today, yet the row lands on day 13.
        MKSystem.startDailyChangeNotifition("9", "0");
        assertRows("DailyChange@" + at(13, 9, 0));
        MKSystem.startDaysNotifition(activity, "1");
        // With delay "1", Days goes to 18:00 one day ahead. Starting one kind through these calls
        // leaves only that kind's row.
        assertRows("Days@" + at(13, 18, 0));

        SystemClock.setCurrentTimeMillis(at(12, 20, 30));
        MKSystem.startDailyChangeNotifition("9", "0");
        assertRows("DailyChange@" + at(13, 9, 0));
        MKSystem.stopDailyChangeNotification();
        // Stopping DailyChange falls back to Days three days ahead at 18:00: from day 12 this
        // lands on day 15.
        assertRows("Days@" + at(15, 18, 0));
        MKSystem.delayOneDaysDailyChangeNotification(activity);
        // A one-day delay keeps the current time of day: 20:30 on day 12 becomes 20:30 on day 13.
        assertRows("DailyChange@" + at(13, 20, 30));
        MKSystem.clearDataBace(activity);
        assertRows();
    }

    @Test
    public void initSqliteForPushStartsDaysOnNoRowsOrADaysRowOnly() {
        SystemClock.setCurrentTimeMillis(at(12, 20, 0));
        MKSystem.stopDaysNotification();
        MKActivity.initSqliteForPush("2");
        // With no rows, initSqliteForPush("2") starts Days two days ahead at 18:00, which is day
        // 14 from day 12.
        assertRows("Days@" + at(14, 18, 0));

        MKSystem.setCommonNotification("9", "0", "m", "daily", "K");
        MKSystem.stopDaysNotification();
        MKActivity.initSqliteForPush("2");
        // A remaining DailyChange row is kept as it is, and no Days row is added.
        assertRows("DailyChange@" + at(13, 9, 0));

        MKSystem.setCommonNotification("10", "0", "m", "days", "K");
        MKActivity.initSqliteForPush("2");
        // After these two calls only a Days row remains, at 18:00 two days ahead. The 10:00 time
        // it was set with is replaced.
        assertRows("Days@" + at(14, 18, 0));

        OGSdkPushData row = OGSdkPushDataDao.getInstance(activity).getAll().get(0);
        OGSdkPushServiceCenter.getInstance().cancelAlarm(activity, row);
        // Cancelling the alarm leaves the row stored, so the two stores now disagree.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        MKActivity.startNtfsService();
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        // Running the service's start command (flags 0, start id 1) re-arms an alarm for the
        // stored row, so assertRows agrees again.
        Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
        assertRows("Days@" + at(14, 18, 0));
    }
}
