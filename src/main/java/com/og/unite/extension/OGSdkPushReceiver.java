/*
 * Looks up the row named by the alarm intent's id, posts it through Cocos2dxNotification, and then
 * lets OGSdkPushServiceCenter advance or drop the due rows of that kind.
 */
package com.og.unite.extension;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.og.unite.data.OGSdkPushData;
import com.og.unite.db.OGSdkPushDataDao;

/** Reached by a notification's alarm: posts the stored notification, then moves its row on. */
public class OGSdkPushReceiver extends BroadcastReceiver {
    static final String EXTRA_ID = "push_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1. AUTOINCREMENT ids start at 1, so no row matches and get
        // returns null.
        OGSdkPushData d = OGSdkPushDataDao.getInstance(context).get(intent.getIntExtra(EXTRA_ID, -1));
        if (d == null) {
            return;
        }
        Cocos2dxNotification.doNotify(context, d.fromto, d.pushType, d.ticker, d.title, d.content, d.id);
        // Runs after posting, so a row shown once is deleted only after it has been shown.
        OGSdkPushServiceCenter.getInstance().restartAlarm(context, d.key);
    }
}
