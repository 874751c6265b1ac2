/*
 * Checks that each MKSystem static the game calls reaches the matching Android facility: started
 * intents read from the activity's shadow, the clipboard, toasts, dialogs, SMS and process exit.
 * Each test builds its own AppActivity, and the statics reach it without being passed it. Most
 * checks read the latest recorded effect, so each call's assertions come right after it, before
 * the next call replaces that record.
 */
package com.mk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.view.Gravity;

import freegame.match3.birdboom.TestSupport;

import com.android.internal.telephony.ISms;

import java.security.Permission;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The system actions the game asks MKSystem for. */
@RunWith(RobolectricTestRunner.class)
public class SystemActionsTest {
    private AppActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private Intent nextStarted() {
        // Takes and consumes the next started intent. It is null when none was started, so a
        // missing start fails on the dereference.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String clip() {
        // Reads the text of the primary clip's first item. It throws if nothing was ever copied.
        return activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void actionsReachTheSystem() {
        MKSystem.openBrowser("https://example.com/help");
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The URL becomes an ACTION_VIEW intent whose data is the parsed URI.
        assertEquals(Uri.parse("https://example.com/help"), browser.getData());

        MKSystem.openEmailNoAnnex();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@studio.example", mail.getDataString());
        // Feedback mail goes out as SENDTO to a mailto address with a fixed subject, and no
        // attachment.
        assertEquals("玩家反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Robolectric registers no SMS service; the device's gives the default subscription
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            private final Binder binder = new Binder();

            @Override
            public IBinder asBinder() {
                // attachInterface makes queryLocalInterface return this object, so calls on the
                // default SMS manager reach it directly. ISms.Default answers every method with a
                // default value.
                binder.attachInterface(this, ISms.class.getName());
                return binder;
            }
        });
        MKSystem.sendSMS("5551234", "Join me in the game");
        // The shadow of the default manager keeps the parameters of the last text sent.
        ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5551234", sms.getDestinationAddress());
        assertEquals("Join me in the game", sms.getText());

        MKSystem.CopyToClipboard("CODE-1", "Copied");
        assertEquals("CODE-1", clip());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        // CopyToClipboard also shows its message as a toast centered on the screen.
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        MKSystem.copyStrToClipboard("CODE-2", "Copied again");
        assertEquals("CODE-2", clip());
        // copyStrToClipboard copies and toasts the same way. The toast gravity is not checked for
        // it.
        assertEquals("Copied again", ShadowToast.getTextOfLatestToast());

        MKSystem.startProgress("Loading", 0);
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("Loading", shadowOf((android.app.ProgressDialog) first).getMessage().toString());
        assertTrue(first.isShowing());
        assertTrue(shadowOf(first).isCancelable()); // 0: the player may cancel
        MKSystem.startProgress("Saving", 1);
        Dialog second = ShadowDialog.getLatestDialog();
        // A second progress call shows a new dialog and dismisses the first, so at most one is
        // showing here. A second argument of 1 makes it not cancelable.
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertFalse(shadowOf(second).isCancelable());
        MKSystem.stopProgress();
        // stopProgress dismisses the dialog that is showing.
        assertFalse(second.isShowing());

        MKSystem.jumpToKeyBackActivity();
        Intent keyBack = nextStarted();
        assertEquals(new ComponentName(activity, KeyBackActivity.class), keyBack.getComponent());
        // KeyBackActivity finishes itself during setup.
        assertTrue(Robolectric.buildActivity(KeyBackActivity.class, keyBack).setup().get().isFinishing());
    }

    @Test
    public void googlePlayOpensInTheMarketAppOrElseTheBrowser() {
        MKSystem.openGooglePlay();
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // With no store app installed, the link opens over plain http in a browser.
        assertEquals("http://play.google.com/store/apps/details?id=freegame.match3.birdboom", browser.getDataString());

        PackageInfo market = new PackageInfo();
        market.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(market);
        ComponentName main = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Installing the store package with a launcher activity is what makes the next call pick
        // the app.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);

        MKSystem.openGooglePlay();
        Intent app = nextStarted();
        assertEquals(new ComponentName("com.android.vending",
                "com.google.android.finsky.activities.LaunchUrlHandlerActivity"), app.getComponent());
        // With the app present, the intent targets its URL-handler activity directly and uses
        // https.
        assertEquals("https://play.google.com/store/apps/details?id=freegame.match3.birdboom", app.getDataString());
    }

    @Test
    public void shutDownFinishesTheActivitiesAndExits() {
        SecurityManager previous = System.getSecurityManager();
        // System.exit must not end the test JVM, so checkExit throws instead. checkPermission
        // allows everything else, including restoring the previous manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            SecurityException exit = assertThrows(SecurityException.class, MKSystem::shutDown);
            // The message carries the exit status, so this shows shutDown exits with 0.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored in finally so a failed assertion does not leave exits blocked for later
            // tests.
            System.setSecurityManager(previous);
        }
        // The exception stopped shutDown at exit, so the activity was already finishing before
        // exit was called.
        assertTrue(activity.isFinishing());
    }
}
