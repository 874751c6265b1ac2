/*
 * Robolectric tests of what MKSystem, MKActivity.getOption and BaseApplication.getIdentity report.
 * The device state is set through Robolectric shadows: SIM state, active network, a battery
 * broadcast, StatFs and external storage state, and activity metadata in the package manager. The
 * test server starts once per class, and each test launches AppActivity first.
 */
package com.mk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.flurry.android.FlurryAgent;
import com.og.common.BaseApplication;

import freegame.match3.birdboom.TestSupport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The device and app facts the game reads through MKSystem, MKActivity.getOption and the identity. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {
    private AppActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void factsReachTheGame() throws Exception {
        assertEquals(Build.MODEL, MKSystem.getDeviceModel());
        assertEquals("freegame.match3.birdboom", MKSystem.getPackageName());
        assertEquals("1.0", MKSystem.getAppVersion());
        assertEquals("placeholder-channel", MKActivity.umengchannel);
        assertTrue(MKSystem.isAvilibleApp("FreeGame.Match3.BirdBoom")); // any case
        assertFalse(MKSystem.isAvilibleApp("com.example.absent"));
        assertTrue(MKSystem.isNetworkAvailable());

        // Level 37 on a scale of 50 must give 74, so the percent is the level times 100 over the
        // scale; idle delivers the broadcast before the read.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 50));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(74, MKSystem.getBatteryPercent());

        assertEquals("1", MKActivity.getOption("profile_version"));
        // An unknown option answers an empty string, not null.
        assertEquals("", MKActivity.getOption("no_such_option"));

        // the identity is made once, kept in preferences, and is the one Flurry was given at launch
        String identity = BaseApplication.getIdentity();
        assertEquals(36, identity.length());
        assertEquals(identity, BaseApplication.getIdentity());
        assertEquals(identity, FlurryAgent.userId);
        assertEquals(identity, activity.getSharedPreferences("sharedfile", 0).getString("identify", null));
    }

    @Test
    public void onlyAReadySimCountsAndNoNetworkIsUnavailable() {
        ShadowTelephonyManager telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
        // Only SIM_STATE_READY counts as a usable SIM; absent, unknown, PIN required, PUK required
        // and network-locked all answer false.
        int[] states = {TelephonyManager.SIM_STATE_ABSENT, TelephonyManager.SIM_STATE_READY,
                TelephonyManager.SIM_STATE_UNKNOWN, TelephonyManager.SIM_STATE_PIN_REQUIRED,
                TelephonyManager.SIM_STATE_PUK_REQUIRED, TelephonyManager.SIM_STATE_NETWORK_LOCKED};
        for (int state : states) {
            telephony.setSimState(state);
            assertEquals("state " + state, state == TelephonyManager.SIM_STATE_READY, MKSystem.getSimCardState());
        }
        // A null active network answers false rather than throwing.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(MKSystem.isNetworkAvailable());
    }

    @Test
    public void memoryIsTheFirstMeminfoLineInMegabytes() throws Exception {
        String first;
        // Reads the meminfo of the machine running the test, so the expected value follows that
        // host.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            first = reader.readLine(); // "MemTotal:       16314928 kB"
        }
        // Dropping every non-digit turns MemTotal:       16314928 kB into 16314928, and integer
        // division by 1024 gives 15932 megabytes.
        long kilobytes = Long.parseLong(first.replaceAll("[^0-9]", ""));
        assertEquals(kilobytes / 1024, MKSystem.getTotalMemory());
    }

    @Test
    public void externalStorageIsItsFreeBytesWhenMounted() {
        String path = Environment.getExternalStorageDirectory().getPath();
        // Registers 3,000,000 free and available blocks out of 4,000,000; the expected value
        // multiplies 3,000,000 by the shadow's block size.
        ShadowStatFs.registerStats(path, 4_000_000, 3_000_000, 3_000_000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(3_000_000L * ShadowStatFs.BLOCK_SIZE, MKSystem.getExternalStorageCapacity()); // past int
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(0, MKSystem.getExternalStorageCapacity());
    }

    @Test
    public void textRoundTripsBetweenGbkAndUtf8() throws Exception {
        // Mixed Chinese and ASCII text must convert to the bytes that Java's GBK charset produces,
        // then back to the original UTF-8 bytes.
        byte[] utf8 = "玩家反馈 v2".getBytes(StandardCharsets.UTF_8);
        byte[] gbk = MKSystem.convertUTF8ToGBK(utf8);
        assertArrayEquals("玩家反馈 v2".getBytes("GBK"), gbk);
        assertArrayEquals(utf8, MKSystem.convertGBKToUTF8(gbk));
    }

    @Test
    public void metaDataComesFromTheApplicationThenTheActivity() throws Exception {
        PackageManager pm = activity.getPackageManager();
        ActivityInfo info = pm.getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
        // The activity gets its own UMENG_CHANNEL and an int GAME_LEVELS. The application's
        // channel still wins, the int comes back as the string 120, and an absent key gives an
        // empty string.
        info.metaData = new Bundle();
        info.metaData.putString("UMENG_CHANNEL", "activity-channel");
        info.metaData.putInt("GAME_LEVELS", 120);
        shadowOf(pm).addOrUpdateActivity(info);

        assertEquals("placeholder-channel", MKSystem.getMetaData("UMENG_CHANNEL"));
        assertEquals("120", MKSystem.getMetaData("GAME_LEVELS"));
        assertEquals("", MKSystem.getMetaData("NO_SUCH_KEY"));
    }
}
