/*
 * Application class that starts crash reporting and the Vungle SDK in every process, and the
 * HkMobileAds SDK only in the main process. onCreate stores mInstance, and initFlurry takes its
 * context from it, so Flurry can only start after the application is created. getIdentity keeps a
 * random per-install id in shared preferences, and initFlurry passes it to Flurry as the user id.
 * Activities registered through addActivity are held weakly, so exit() can finish the live ones
 * before ending the process.
 */
package com.og.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.google.android.gms.analytics.Tracker;
import com.zalvilor.android.adsdk.ads.HkMobileAds;
import com.mk.common.MKActivity;
import com.mk.common.MKSystem;
import com.tencent.bugly.crashreport.CrashReport;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

import freegame.match3.birdboom.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps a static self reference and a list of weak references to activities, so exit() can
 * finish every added activity that is still alive before ending the process.
 */
public class BaseApplication extends MultiDexApplication {

    private static final String TAG = "[Match3 Application]";
    private static BaseApplication mInstance;
    /**
     * Entries are never removed, so the reference of a collected activity stays in the list and
     * returns null.
     */
    private static List<WeakReference<Activity>> mList = new LinkedList();

    public static final String buglyKey = "YOUR_BUGLY_APP_ID";

    private Tracker mTracker;

    @Override
    public void onCreate() {
        // Crash reporting starts before super.onCreate(), so failures during the rest of start-up
        // are already covered.
        CrashReport.initCrashReport(getApplicationContext(),buglyKey, false);
        super.onCreate();
        mInstance = this;

        //init vungle
        _configureVungle();

        // only the main process initializes the ad SDK
        String processName = getProcessName(this, android.os.Process.myPid());
        // getProcessName returns null when the process list is unavailable or lacks this pid, and
        // equals(null) is false, so in that case the ad SDK is skipped, as it is in any secondary
        // process.
        if (!getPackageName().equals(processName)) {
            return;
        }
        initHKADSDK();
    }


    //initVungleSDK here
    private void _configureVungle() {
        // The reward-video id is the only placement passed to the SDK; success and failure are
        // only logged, so nothing waits on the result.
        String rewardVideoAppId = getString(R.string.vungle_rewardVideo_app_id);

        // Get the Vungle singleton
        final VunglePub vunglePub = VunglePub.getInstance();
        // Initialize the Vungle SDK with a specified Application ID.
        vunglePub.init(this, getString(R.string.vungle_app_key), new String[]{rewardVideoAppId}, new VungleInitListener() {

            @Override
            public void onSuccess() {
                Log.i("vungle adSdk", "vungle init success");
                // Initialize was successful
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.i("vungle adSdk", "vungle init failure");
                // Initialize failed
            }
        });
    }


    /**
     * @return BaseApplication singleton instance
     */
    public static BaseApplication getInstance() {
        return mInstance;
    }

    /**
     * Does nothing unless MKSystem.getIsReportEvent() is true. Must run after onCreate, since its
     * context comes from getInstance(), and while an MKActivity exists, since getIdentity reads
     * preferences through it.
     */
    public static void initFlurry() {
        if (MKSystem.getIsReportEvent()) {
            String apiKey = MKSystem.getMetaData("FLURRY_APP_KEY");
            String indetify = getIdentity();
            FlurryAgent.setUserId(indetify);
            // withContinueSessionMillis(10) lets a return within 10 ms of leaving continue the
            // same session, so nearly every return starts a new one.
            new FlurryAgent.Builder()
                    .withLogEnabled(true)
                    .withCaptureUncaughtExceptions(true)
                    .withContinueSessionMillis(10)
                    .withLogEnabled(true)
                    .withListener(new FlurryAgentListener () {
                        @Override
                        public void onSessionStarted() {
                            Log.i("BUGLYTAG", "[Match3 Application]BUGLYTAG");
                        }
                    })
                    .build(BaseApplication.getInstance().getApplicationContext(), apiKey);

            Log.d(TAG, "baseApplication endidentify = " + indetify + ",getIndetify = " + getIdentity());
        }
    }

    /**
     * Reads key "identify" from the private "sharedfile" preferences of the current MKActivity.
     * When the empty default comes back, it creates a random UUID string and stores it. commit()
     * writes synchronously, so the next call already sees the stored id.
     */
    public static String getIdentity() {
        SharedPreferences sharedPreferences = MKActivity.getInstance().getSharedPreferences("sharedfile", 0);
        String indentify = sharedPreferences.getString("identify", "");
        if (indentify == "") {
            Log.d(TAG, "create identify");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            UUID uuid = UUID.randomUUID();
            indentify = uuid.toString();
            editor.putString("identify", indentify);
            editor.commit();
        }

        return indentify;
    }

    /**
     *  init Hawk ad SDK
     */
    private void initHKADSDK() {
        // Logging and the test device are set up before initialize, so they are in place from the
        // start.
        HkMobileAds.openLog();
        AdSettings.addTestDevice("e64e027a-fa97-4cbc-a229-5703d0b57447");
        HkMobileAds.initialize(getApplicationContext(), getString(R.string.app_key),
                getString(R.string.freecell_rewardVideo),
                getString(R.string.freecell_enter_foreground_interstital));
        HkMobileAds.isInitConfigSuccess(getApplicationContext());
    }


    /**
     * Scans the running processes in order for the given pid, and returns null when the list is
     * null or no entry matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null)
            return null;
        for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcesses) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Every activity added here and not yet collected is finished by exit().
     */
    public static void addActivity(Activity activity) {
        mList.add(new WeakReference<Activity>(activity));
    }

    /**
     * Finishes each activity still reachable through mList and skips the null ones. System.exit(0)
     * sits in the finally block, so the process ends even when finishing an activity throws.
     */
    public void exit() {
        try {
            for (WeakReference<Activity> reference : mList) {
                Activity activity = reference.get();
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }
}
