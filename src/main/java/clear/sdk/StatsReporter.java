/*
 * Sends a count of one for an event code to the statistics plugin that AppEnvironment holds, and
 * does nothing when none is registered. The one-argument form counts a scan (code 1).
 */
package clear.sdk;

import android.content.Context;

import com.qihoo.cleandroid.sdk.i.plugins.IStatistician;

/**
 * Counts engine events through the host's IStatistician plugin, if the host lends one.
 */
public final class StatsReporter {

    public enum StatKey {
        SCAN_COUNT(1),
        UPDATE_COUNT(2),
        PROCESS_SCAN_COUNT(3),
        PROCESS_CLEAR_COUNT(4);

        public final int code;

        StatKey(int code) {
            this.code = code;
        }
    }

    private StatsReporter() {
    }

    public static void report(Context context) {
        report(context, StatKey.SCAN_COUNT.code);
    }

    public static void report(Context context, int code) {
        IStatistician statistician = AppEnvironment.getInstance().getStatistician();
        if (statistician != null) {
            statistician.log(code, 1);
        }
    }
}
