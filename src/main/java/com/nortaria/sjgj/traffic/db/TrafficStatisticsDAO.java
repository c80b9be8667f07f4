/*
 * Both public readers name the current period with a date pattern, yyyyMM or yyyyMMdd, and pass
 * the live mobile counters to record. record reads that period's row and adds the growth since the
 * stored last reading. It then writes the totals and the new baseline back in one replace. Month
 * rows and day rows share one table and differ only by key length.
 */
package com.nortaria.sjgj.traffic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.TrafficStats;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Mobile-data bytes counted on the device, per month and per day. The system counters run since boot, so each
 * reading adds what they grew since the last one (all of it after a reboot reset them).
 */
public class TrafficStatisticsDAO extends SQLiteOpenHelper {
    private static final String DB_NAME = "traffic_statistics.db";
    private static final String TABLE = "month_traffic";

    /**
     * One helper per process, built on the application context so that no activity is held.
     */
    private static TrafficStatisticsDAO instance;

    private TrafficStatisticsDAO(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    private static synchronized TrafficStatisticsDAO get(Context context) {
        if (instance == null) {
            instance = new TrafficStatisticsDAO(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (month TEXT PRIMARY KEY, rx INTEGER, tx INTEGER,"
                + " last_rx INTEGER, last_tx INTEGER)");
    }

    /**
     * Empty: the schema has only version 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** {received, sent} mobile bytes of the current month. */
    public static long[] getCurrentMonthTrafficStatisticsCount(Context context) {
        return recordNow(context, "yyyyMM");
    }

    /** Mobile bytes (received + sent) counted today; a day's row stands beside the months'. */
    public static long getTodayTrafficStatisticsCount(Context context) {
        long[] today = recordNow(context, "yyyyMMdd");
        return today[0] + today[1];
    }

    /** Records the counters now under the period that the date pattern names. */
    private static long[] recordNow(Context context, String pattern) {
        // TrafficStats returns a negative value when counting is unsupported; clamping to 0 keeps
        // such a reading out of the sums.
        return get(context).record(new SimpleDateFormat(pattern, Locale.ROOT).format(new Date()),
                Math.max(0, TrafficStats.getMobileRxBytes()), Math.max(0, TrafficStats.getMobileTxBytes()));
    }

    /**
     * Synchronized on the single instance so that two readings cannot both read the same baseline
     * and lose one delta.
     */
    synchronized long[] record(String month, long nowRx, long nowTx) {
        SQLiteDatabase db = getWritableDatabase();
        long rx = 0;
        long tx = 0;
        // With no row yet, the baseline is the current reading and the totals start at 0, so the
        // first call of a period counts nothing.
        long lastRx = nowRx;
        long lastTx = nowTx;
        boolean known = false;
        Cursor c = db.query(TABLE, new String[] {"rx", "tx", "last_rx", "last_tx"}, "month = ?",
                new String[] {month}, null, null, null);
        try {
            if (c.moveToFirst()) {
                known = true;
                rx = c.getLong(0);
                tx = c.getLong(1);
                lastRx = c.getLong(2);
                lastTx = c.getLong(3);
            }
        } finally {
            c.close();
        }
        if (known) {
            // Example: last_rx 1000 and now 1500 add 500; after a reboot, now 200 is below 1000,
            // so all 200 are added.
            rx += nowRx >= lastRx ? nowRx - lastRx : nowRx;
            tx += nowTx >= lastTx ? nowTx - lastTx : nowTx;
        }
        ContentValues values = new ContentValues();
        values.put("month", month);
        values.put("rx", rx);
        values.put("tx", tx);
        values.put("last_rx", nowRx);
        values.put("last_tx", nowTx);
        // CONFLICT_REPLACE on the primary key overwrites the period's row, storing the new
        // baseline together with the totals.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return new long[] {rx, tx};
    }
}
