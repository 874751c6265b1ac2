/*
 * A started service that reads every stored notification row through OGSdkPushDataDao and hands
 * each one to OGSdkPushServiceCenter.setAlarm, all within the one start call.
 */
package com.mk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.og.unite.data.OGSdkPushData;
import com.og.unite.db.OGSdkPushDataDao;
import com.og.unite.extension.OGSdkPushServiceCenter;

import java.util.List;

/** Arms again the alarms of every stored notification, then stops. */
public class PushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        List<OGSdkPushData> list = OGSdkPushDataDao.getInstance(this).getAll();
        // getAll gives null rather than an empty list when no row is stored, so this check is what
        // lets an empty table pass.
        if (list != null) {
            for (OGSdkPushData d : list) {
                OGSdkPushServiceCenter.getInstance().setAlarm(this, d);
            }
        }
        // Stops for this start id only, and START_NOT_STICKY keeps the system from restarting the
        // service if it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
