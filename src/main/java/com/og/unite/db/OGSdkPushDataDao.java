/*
 * Stores the scheduled notifications in SQLite, one row per OGSdkPushData, behind a single helper
 * per application that its callers share. Writes go through values, which maps every field but id
 * to columns, and reads go through query, which rebuilds the objects in id order. Every public
 * method is synchronized on the helper, so calls from different threads do not interleave their
 * statements.
 */
package com.og.unite.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.og.unite.data.OGSdkPushData;

import java.util.ArrayList;
import java.util.List;

/** The scheduled notifications, one row each, in the app's SQLite database "ogsdk_push.db". */
public class OGSdkPushDataDao extends SQLiteOpenHelper {
    private static final String TABLE = "push";
    private static OGSdkPushDataDao instance;
    /**
     * Kept only so getInstance can compare it with the caller's application context.
     */
    private final Context app;

    private OGSdkPushDataDao(Context app) {
        // Version 1 with an empty onUpgrade: raising the version runs onUpgrade, so a schema
        // change needs its migration steps there to reach databases already on the device.
        super(app, "ogsdk_push.db", null, 1);
        this.app = app;
    }

    public static synchronized OGSdkPushDataDao getInstance(Context context) {
        // One helper per application (a new application, as in each test run, opens its own).
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new OGSdkPushDataDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet. The column names must match those
        // in query and values, where pushType is stored as push_type and key as push_key.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, period INTEGER,"
                + " icon INTEGER, ticker TEXT, title TEXT, content TEXT, fromto TEXT, push_type TEXT, push_key TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the row and sets its new id. */
    public synchronized void insert(OGSdkPushData data) {
        // SQLiteDatabase.insert returns the new row id as a long, or -1 when the insert fails. The
        // cast keeps the id in int range, and the object then carries the id that its alarm uses
        // as the request code.
        data.id = (int) getWritableDatabase().insert(TABLE, null, values(data));
    }

    public synchronized void update(OGSdkPushData data) {
        // Rewrites every column but id from the object. An id with no row changes nothing.
        getWritableDatabase().update(TABLE, values(data), "id = ?", new String[]{String.valueOf(data.id)});
    }

    public synchronized void delete(int id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized void deleteAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    /** The row with this id, or null. */
    public synchronized OGSdkPushData get(int id) {
        List<OGSdkPushData> list = query("id = ?", new String[]{String.valueOf(id)});
        // Id is the primary key, so at most one row matches.
        return list.isEmpty() ? null : list.get(0);
    }

    /** Every stored row, oldest first; null when there are none. */
    public synchronized List<OGSdkPushData> getAll() {
        List<OGSdkPushData> list = query(null, null);
        return list.isEmpty() ? null : list;
    }

    private List<OGSdkPushData> query(String where, String[] args) {
        List<OGSdkPushData> list = new ArrayList<>();
        // Ordering by id gives insertion order, since AUTOINCREMENT ids only grow. The cursor is
        // closed by try-with-resources even when getColumnIndexOrThrow throws for a missing
        // column.
        try (Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, "id")) {
            while (c.moveToNext()) {
                OGSdkPushData d = new OGSdkPushData();
                d.id = c.getInt(c.getColumnIndexOrThrow("id"));
                d.time = c.getLong(c.getColumnIndexOrThrow("time"));
                d.period = c.getLong(c.getColumnIndexOrThrow("period"));
                d.icon = c.getInt(c.getColumnIndexOrThrow("icon"));
                d.ticker = c.getString(c.getColumnIndexOrThrow("ticker"));
                d.title = c.getString(c.getColumnIndexOrThrow("title"));
                d.content = c.getString(c.getColumnIndexOrThrow("content"));
                d.fromto = c.getString(c.getColumnIndexOrThrow("fromto"));
                d.pushType = c.getString(c.getColumnIndexOrThrow("push_type"));
                d.key = c.getString(c.getColumnIndexOrThrow("push_key"));
                list.add(d);
            }
        }
        return list;
    }

    private static ContentValues values(OGSdkPushData d) {
        // Id is left out, so insert lets SQLite assign it and update never rewrites the key.
        ContentValues v = new ContentValues();
        v.put("time", d.time);
        v.put("period", d.period);
        v.put("icon", d.icon);
        v.put("ticker", d.ticker);
        v.put("title", d.title);
        v.put("content", d.content);
        v.put("fromto", d.fromto);
        v.put("push_type", d.pushType);
        v.put("push_key", d.key);
        return v;
    }
}
