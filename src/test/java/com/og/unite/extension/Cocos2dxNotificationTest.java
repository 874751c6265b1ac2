/*
 * Posts custom notifications through Cocos2dxNotification under fixed ids and reads them back from
 * Robolectric's shadow NotificationManager. Each notification's RemoteViews are inflated to check
 * its texts, the bitmap resource behind each image and the text colours its push type gets. A
 * second test posts two system-view notifications and checks each tap intent's saved extras.
 */
package com.og.unite.extension;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mk.common.MKConstants;

import freegame.match3.birdboom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The custom notification's text and each push type's images and colours (callers pass "" for it). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.og.unite", "com.mk.common.MKSystem"})
public class Cocos2dxNotificationTest {

    @Test
    public void pushTypesPickTheirStyleAndNumbersBetweenHashesBecomeEmoji() {
        Context context = RuntimeEnvironment.getApplication();
        // One row per push type: the type string, the expected background and icon mipmaps, and
        // the colour both text views must show; the row with the empty type expects the relax
        // images.
        Object[][] styles = {
            {MKConstants.PushType_Daily, R.mipmap.notification_custom_daily_bg, R.mipmap.notification_custom_daily_icon, 0xff0b2704},
            {MKConstants.PushType_CoinTask, R.mipmap.notification_custom_cointask_bg, R.mipmap.notification_custom_cointask_icon, 0xffffffff},
            {MKConstants.PushType_CheckIn, R.mipmap.notification_custom_checkin_bg, R.mipmap.notification_custom_checkin_icon, 0xffffffff},
            {MKConstants.PushType_DailyBox, R.mipmap.notification_custom_dailybox_bg, R.mipmap.notification_custom_dailybox_icon, 0xffffffff},
            {"", R.mipmap.notification_custom_relax_bg, R.mipmap.notification_custom_relax_icon, 0xff210606},
        };
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < styles.length; i++) {
            String type = (String) styles[i][0];
            // Id 50 + i keeps each row's notification apart, so the lookup below reads back
            // exactly the one just posted.
            Cocos2dxNotification.doNotify(context, "", type, "Box", "T" + i, "Hi #128512# #1F600# #-5#", 50 + i);
            Notification n = shadowOf(manager).getNotification(50 + i);
            // apply inflates the RemoteViews into real views, so the test reads what the layout
            // actually shows.
            View view = n.contentView.apply(context, null);
            TextView title = view.findViewById(R.id.tv_title);
            TextView info = view.findViewById(R.id.tv_info);
            assertEquals(type, "T" + i, title.getText().toString());
            // Only a decimal number between hashes becomes its character: 128512 is code point
            // U+1F600, written as the UTF-16 pair D83D DE00, while the hex-looking and the
            // negative number just lose their hashes.
            assertEquals(type, "Hi \uD83D\uDE00 1F600 -5", info.getText().toString());
            assertEquals(type, styles[i][1], resourceOf(view, R.id.iv_bg));
            assertEquals(type, styles[i][2], resourceOf(view, R.id.iv_icon));
            assertEquals(type, styles[i][3], title.getCurrentTextColor());
            assertEquals(type, styles[i][3], info.getCurrentTextColor());
            // With two arguments the type is the expected value: the tap intent carries the push
            // type in its fromto extra.
            assertEquals(type, shadowOf(n.contentIntent).getSavedIntent().getStringExtra("fromto"));
        }
    }

    @Test
    public void eachSystemViewTapCarriesItsOwnExtras() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Cocos2dxNotification.sendNotification_systemView(context, "Daily", "Days", "T", "C", 60);
        Cocos2dxNotification.sendNotification_systemView(context, "Box", "DailyChange", "T", "C", 61);
        // Both intents are read after both posts, so a second post that overwrote the first
        // intent's extras would fail the check on id 60.
        assertEquals("Days", shadowOf(shadowOf(manager).getNotification(60).contentIntent).getSavedIntent().getStringExtra("jumpPos"));
        assertEquals("DailyChange", shadowOf(shadowOf(manager).getNotification(61).contentIntent).getSavedIntent().getStringExtra("jumpPos"));
    }

    // Robolectric's shadow bitmap remembers the resource id it was decoded from; the cast fails if
    // the image holds anything but a BitmapDrawable.
    private static int resourceOf(View view, int id) {
        ImageView image = view.findViewById(id);
        return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId();
    }
}
