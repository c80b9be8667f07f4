/*
 * Static trace points that log scan progress and matched or unmatched folders to the op log under
 * one tag and category. start or reset stamps the start time, and onQueryFinished and
 * onScanFinished log the milliseconds elapsed since that stamp. One of the two stamping calls must
 * come first, or the figure counts from the epoch.
 */
package clear.sdk;

import android.content.Context;

import com.qihoo.cleandroid.sdk.utils.OpLog;

import java.util.List;

/**
 * Scan tracing for the SDK's debug builds: writes what the rule scan matched to the op log.
 * Off unless AppDataPaths.debug is set.
 */
public final class DebugTrace {

    private static final String TAG = "DebugTrace";
    public static volatile boolean enabled;
    private static long startTime;

    private DebugTrace() {
    }

    public static boolean isEnabled(Context context) {
        // The result comes from AppDataPaths.debug alone; the context is not read.
        return AppDataPaths.debug;
    }

    public static void start() {
        startTime = System.currentTimeMillis();
    }

    public static void reset() {
        startTime = System.currentTimeMillis();
    }

    private static void log(String msg) {
        OpLog.getInstance().d(TAG, msg, "clear_sdk_trash_clear");
    }

    public static void onQueryFinished(Context context) {
        log("query finished after " + (System.currentTimeMillis() - startTime) + " ms");
    }

    public static void onScanFinished(Context context) {
        log("scan finished after " + (System.currentTimeMillis() - startTime) + " ms");
    }

    public static void record(List<String> roots, String relativePath) {
        // Only relativePath is logged; the roots list is not read.
        log("matched " + relativePath);
    }

    public static void record(Context context, List<String> paths) {
        // A null list logs nothing.
        if (paths != null) {
            for (String p : paths) {
                log("unmatched " + p);
            }
        }
    }

    public static void logScan(Context context, String key) {
        log("slow folder " + key);
    }
}
