/*
 * Keeps one counter per event id in a private prefs file, keyed by the id as a decimal string;
 * flush sends each positive counter to the host's IStatistician and then deletes it.
 */
package pritania.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import clear.sdk.AppEnvironment;

import com.qihoo.cleandroid.sdk.i.plugins.IStatistician;

/**
 * Counts the compress SDK's events in its prefs; flush hands the counts to the host's
 * IStatistician, if the host lends one, and clears them.
 */
public class StatsReporter {

    public enum StatsEvent {
        PHOTO_COMPRESS_SCAN_COUNT(301),
        PHOTO_COMPRESS_DO_COMPRESS_COUNT(302);

        public final int id;

        StatsEvent(int id) {
            this.id = id;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("photo_compress_stats", Context.MODE_PRIVATE);
    }

    public static void countEvent(Context context, int id) {
        SharedPreferences p = prefs(context);
        // A missing key counts as 0, so an id's first event stores 1.
        p.edit().putInt(String.valueOf(id), p.getInt(String.valueOf(id), 0) + 1).apply();
    }

    public static void flush(Context context) {
        IStatistician statistician = AppEnvironment.getInstance().getStatistician();
        // With no statistician nothing is removed, so counts keep growing until a later flush
        // finds one.
        if (statistician == null) {
            return;
        }
        SharedPreferences p = prefs(context);
        SharedPreferences.Editor editor = p.edit();
        // Only StatsEvent ids are sent; counters that countEvent stored under other ids stay in
        // prefs.
        for (StatsEvent e : StatsEvent.values()) {
            int count = p.getInt(String.valueOf(e.id), 0);
            if (count > 0) {
                statistician.log(e.id, count);
                editor.remove(String.valueOf(e.id));
            }
        }
        editor.apply();
    }
}
