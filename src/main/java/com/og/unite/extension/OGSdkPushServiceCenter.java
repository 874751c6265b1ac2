package com.og.unite.extension;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.og.unite.data.OGSdkPushData;
import com.og.unite.db.OGSdkPushDataDao;

import java.util.Calendar;
import java.util.List;

/**
 * Keeps the scheduled notifications: a row in OGSdkPushDataDao and an AlarmManager alarm for each.
 * The alarm reaches OGSdkPushReceiver with the row id, which posts the notification.
 */
public class OGSdkPushServiceCenter {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static OGSdkPushServiceCenter instance;

    public static synchronized OGSdkPushServiceCenter getInstance() {
        if (instance == null) {
            instance = new OGSdkPushServiceCenter();
        }
        return instance;
    }

    /** A notification due every day at hour:minute:second, the first one at the next such time. */
    public void addTimeTask(Context context, int hour, int minute, int second, int icon, String ticker,
            String title, String content, String fromto, String pushType, String key) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, 0);
        if (c.getTimeInMillis() <= System.currentTimeMillis()) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        add(context, c.getTimeInMillis(), DAY, icon, ticker, title, content, fromto, pushType, key);
    }

    /** A notification due seconds from now; after it, one every repeatDays days (0: shown once). */
    public void addDelayTask(Context context, long seconds, int repeatDays, int icon, String ticker, String title,
            String content, String fromto, String pushType) {
        add(context, System.currentTimeMillis() + seconds * 1000, repeatDays * DAY, icon, ticker, title, content,
                fromto, pushType, ticker);
    }

    private void add(Context context, long time, long period, int icon, String ticker, String title,
            String content, String fromto, String pushType, String key) {
        OGSdkPushData d = new OGSdkPushData();
        d.time = time;
        d.period = period;
        d.icon = icon;
        d.ticker = ticker;
        d.title = title;
        d.content = content;
        d.fromto = fromto;
        d.pushType = pushType;
        d.key = key;
        OGSdkPushDataDao.getInstance(context).insert(d);
        setAlarm(context, d);
    }

    /**
     * After a notification of this kind fired: each of its rows that is due moves on to its next time
     * and is armed again, or is dropped when it repeats not. Rows still ahead are left as they are.
     */
    public void restartAlarm(Context context, String key) {
        OGSdkPushDataDao dao = OGSdkPushDataDao.getInstance(context);
        List<OGSdkPushData> list = dao.getAll();
        if (list == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (OGSdkPushData d : list) {
            if (!TextUtils.equals(d.key, key) || d.time > now) {
                continue;
            }
            if (d.period <= 0) {
                cancel(context, d.id);
                continue;
            }
            while (d.time <= now) {
                d.time += d.period;
            }
            dao.update(d);
            setAlarm(context, d);
        }
    }

    /** Arms (or arms again) the alarm of a stored row. */
    public void setAlarm(Context context, OGSdkPushData data) {
        alarmManager(context).set(AlarmManager.RTC_WAKEUP, data.time, pendingIntent(context, data.id));
    }

    public void cancelAlarm(Context context, OGSdkPushData data) {
        PendingIntent pi = pendingIntent(context, data.id);
        alarmManager(context).cancel(pi);
        pi.cancel();
    }

    /** Drops the row and its alarm. */
    public void cancel(Context context, int id) {
        OGSdkPushData d = new OGSdkPushData();
        d.id = id;
        cancelAlarm(context, d);
        OGSdkPushDataDao.getInstance(context).delete(id);
    }

    /** Drops every row and alarm. */
    public void cancelAll(Context context) {
        List<OGSdkPushData> list = OGSdkPushDataDao.getInstance(context).getAll();
        if (list != null) {
            for (OGSdkPushData d : list) {
                cancelAlarm(context, d);
            }
        }
        OGSdkPushDataDao.getInstance(context).deleteAll();
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent pendingIntent(Context context, int id) {
        Intent intent = new Intent(context, OGSdkPushReceiver.class).putExtra(OGSdkPushReceiver.EXTRA_ID, id);
        return PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
