/*
 * Builds and posts a local notification from push data, using a custom RemoteViews layout whose
 * background, icon and text colors depend on the push type. doNotify drops calls with a null
 * context and hands off to sendNotification. For the "Days" and "DailyChange" jump positions,
 * sendNotification first asks MKSystem to schedule the next common notification and may log an
 * event, then always posts the custom-view version. Each notification opens AppActivity when
 * tapped and sends an "OGSDK_CANCEL_PUSH" broadcast when dismissed, both carrying jumpPos, fromto
 * and a result of "ok" or "cancel". The system-view builder is a plainer variant with the same
 * intents.
 */
package com.og.unite.extension;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.mk.common.MKConstants;
import com.mk.common.MKSystem;
import com.mk.common.MKUtils;

import freegame.match3.birdboom.R;

import org.cocos2dx.cpp.AppActivity;

public class Cocos2dxNotification {
    public static String TAG = "Cocos2dxNotification ";

    /**
     * 外界发送通知栏入口
     *
     * @param context
     * @param fromto
     * @param pushType
     * @param jumpPos
     * @param title
     * @param content
     * @param notifyID 更新通知栏时的唯一1d
     */
    public static void doNotify(Context context, String fromto, String pushType, String jumpPos, String title, String content, int notifyID) {


        if (context == null) {
            return;
        }

        sendNotification(context, fromto, pushType, jumpPos, title, content, notifyID);
    }


    /**
     * 发送通知
     */
    private static void sendNotification(Context context, String fromto, String pushType, String jumpPos, String title, String content, int notifyID) {

        // Only these two jump positions trigger rescheduling, and any other value goes straight to
        // posting. The event is logged only while MKSystem reports event reporting as enabled.
        if ("Days".equals(jumpPos)) {
            MKSystem.nextCommonNotification(context, "Days");
            if (MKSystem.getIsReportEvent())
                MKUtils.logEvent(context, "push_days_send");
        } else if ("DailyChange".equals(jumpPos)) {
            MKSystem.nextCommonNotification(context, "DailyChange");
            if (MKSystem.getIsReportEvent())
                MKUtils.logEvent(context, "push_daily_send");
        }

        // The custom view receives pushType and stores it as the fromto extra, in place of the
        // fromto argument.
        sendNotification_customView(context, pushType, jumpPos, title, content, notifyID);
        Log.d(TAG, TAG + "donotify sendNotification success");
    }

    /**
     * 使用系统通知栏发送通知
     *
     * @param context
     * @param fromto
     * @param jumpPos
     * @param title
     * @param content
     * @param notifyID
     */
    public static void sendNotification_systemView(Context context, String fromto, String jumpPos, String title, String content, int notifyID) {
        NotificationManager manager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);

        builder.setContentText(content);
        builder.setContentTitle(title);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker(jumpPos);

        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());

        Intent notifyIntent = new Intent(context, AppActivity.class);
        notifyIntent.setAction("NOTIFICATION_CLICKNOTIFICATION");

        notifyIntent.putExtra("jumpPos", jumpPos);
        notifyIntent.putExtra("result", "ok");
        notifyIntent.putExtra("fromto", fromto);
        // notifyID doubles as the PendingIntent request code, so notifications with different ids
        // keep separate intents and extras. FLAG_ONE_SHOT lets each intent fire once.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notifyID, notifyIntent, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(contentIntent);

        Intent cancelIntent = new Intent("OGSDK_CANCEL_PUSH");
        cancelIntent.putExtra("jumpPos", jumpPos);
        cancelIntent.putExtra("result", "cancel");
        cancelIntent.putExtra("fromto", fromto);
        // Dismissing the notification broadcasts OGSDK_CANCEL_PUSH with result "cancel", so a
        // dismissal can be told apart from a tap.
        PendingIntent deletePit = PendingIntent.getBroadcast(context, notifyID, cancelIntent, PendingIntent.FLAG_ONE_SHOT);
        builder.setDeleteIntent(deletePit);

        Notification notify = null;
        // build() exists from API 16, and older releases use getNotification().
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            notify = builder.build();
        } else {
            notify = builder.getNotification();
        }

        // The assignment replaces every flag the builder set with FLAG_AUTO_CANCEL alone.
        notify.flags = Notification.FLAG_AUTO_CANCEL;
        // Pattern in milliseconds: wait 0, vibrate 1000, pause 1000, vibrate 1000. The LED blinks
        // green, one second on and one second off.
        notify.vibrate = new long[]{0, 1000, 1000, 1000};
        notify.ledARGB = Color.GREEN;
        notify.ledOnMS = 1000;
        notify.ledOffMS = 1000;

        // Posting with an id that is already showing replaces that notification.
        manager.notify(notifyID, notify);
    }


    /**
     * 使用自定义布局发送通知
     *
     * @param context
     * @param pushType
     * @param jumpPos
     * @param title
     * @param content
     * @param notifyID
     */
    public static void sendNotification_customView(Context context, String pushType, String jumpPos, String title, String content, int notifyID) {
        // Same tap and dismiss intents as the system version, but the body comes from a custom
        // layout whose look depends on pushType.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true);

        builder.setTicker(jumpPos);  // 首次加载消息，状态栏接受到了消息会显示的

        builder.setSmallIcon(R.mipmap.ic_launcher);

        Intent notifyIntent = new Intent(context, AppActivity.class);
        notifyIntent.setAction("NOTIFICATION_CLICKNOTIFICATION");

        notifyIntent.putExtra("jumpPos", jumpPos);
        notifyIntent.putExtra("result", "ok");
        notifyIntent.putExtra("fromto", pushType);

        PendingIntent contentIntent = PendingIntent.getActivity(context, notifyID, notifyIntent, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(contentIntent);

        Intent cancelIntent = new Intent("OGSDK_CANCEL_PUSH");
        cancelIntent.putExtra("jumpPos", jumpPos);
        cancelIntent.putExtra("result", "cancel");
        cancelIntent.putExtra("fromto", pushType);
        PendingIntent deletePit = PendingIntent.getBroadcast(context, notifyID, cancelIntent, PendingIntent.FLAG_ONE_SHOT);
        builder.setDeleteIntent(deletePit);

        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_custom_view);

        //解析表情符号
        String decodedContent = "";
        // Content is split on '#', and every piece that parses as a decimal int is replaced by
        // that code point, while other pieces are kept as text. A number that is not a valid code
        // point makes toChars throw and is also kept as text. For example, "a#65#b" becomes "aAb",
        // and "Win#100#coins" becomes "Windcoins". An empty content gives an empty result, and
        // split drops trailing empty pieces.
        String[] splitContent = content.split("#");
        for (int i = 0; i < splitContent.length; i++) {
            try {
                String emojiStr = getEmijoByUnicode(Integer.parseInt(splitContent[i]));
                decodedContent += emojiStr.toString();
            } catch (Exception e) {
                decodedContent += splitContent[i];
            }
        }

        view.setTextViewText(R.id.tv_title, title);
        view.setTextViewText(R.id.tv_info, decodedContent);

        // Daily pushes get their own images and 0xff0b2704 text. Coin task, check-in and daily box
        // pushes get their own images with white text. Any other type falls to the relax images
        // with 0xff210606 text.
        if (MKConstants.PushType_Daily.equals(pushType)) {
            view.setImageViewBitmap(R.id.iv_bg, BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_custom_daily_bg));
            view.setImageViewBitmap(R.id.iv_icon, BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_custom_daily_icon));
            view.setTextColor(R.id.tv_title, 0xff0b2704);
            view.setTextColor(R.id.tv_info, 0xff0b2704);
        } else if (MKConstants.PushType_CoinTask.equals(pushType)) {
            view.setImageViewBitmap(R.id.iv_bg, BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_custom_cointask_bg));
            view.setImageViewBitmap(R.id.iv_icon, BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_custom_cointask_icon));
            view.setTextColor(R.id.tv_title, 0xffffffff);
            view.setTextColor(R.id.tv_info, 0xffffffff);

        } else if (MKConstants.PushType_CheckIn.equals(pushType)) {
            view.setImageViewBitmap(R.id.iv_bg, BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_custom_checkin_bg));
            view.setImageViewBitmap(R.id.iv_icon, BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_custom_checkin_icon));
            view.setTextColor(R.id.tv_title, 0xffffffff);
            view.setTextColor(R.id.tv_info, 0xffffffff);

        } else if (MKConstants.PushType_DailyBox.equals(pushType)) {
            view.setImageViewBitmap(R.id.iv_bg, BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_custom_dailybox_bg));
            view.setImageViewBitmap(R.id.iv_icon, BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_custom_dailybox_icon));
            view.setTextColor(R.id.tv_title, 0xffffffff);
            view.setTextColor(R.id.tv_info, 0xffffffff);

        }
        else {
            view.setImageViewBitmap(R.id.iv_bg, BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_custom_relax_bg));
            view.setImageViewBitmap(R.id.iv_icon, BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_custom_relax_icon));
            view.setTextColor(R.id.tv_title, 0xff210606);
            view.setTextColor(R.id.tv_info, 0xff210606);
        }

        builder.setContent(view);

        Notification notify = null;
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            notify = builder.build();
        } else {
            notify = builder.getNotification();
        }

        notify.flags = Notification.FLAG_AUTO_CANCEL;

        NotificationManager manager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        notify.vibrate = new long[]{0, 1000, 1000, 1000};
        notify.ledARGB = Color.GREEN;
        notify.ledOnMS = 1000;
        notify.ledOffMS = 1000;

        manager.notify(notifyID, notify);
    }

    /**
     * emoji 表情转换(由Unicode转换成可显示的String)
     * @param u seg:0x1F60d
     * @return
     */
    public static String getEmijoByUnicode(int u) {
        // Character.toChars gives one char for a code point in the Basic Multilingual Plane and a
        // surrogate pair above it, as for 0x1F60D. A negative or too large value throws
        // IllegalArgumentException, which the caller catches.
        char[] t = Character.toChars(u);
        return new String(t);
    }
}
