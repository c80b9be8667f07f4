/*
 * Runs a process scan on the core's process manager and keeps the reported apps in a list. Polling
 * callers copy that list through getScanResultList, and mScanFinished tells them when the scan is
 * done. Results arrive through an anonymous ScanCallback that filters apps, stores them under the
 * list's lock, and forwards events to the ICallbackScan2 given to setCallback. setCallback must
 * therefore come before scan for events to be seen. Two static methods keep the time of the last
 * clear in shared preferences, so screens can tell whether processes were just cleared.
 */
package com.qihoo.cleandroid.sdk.i.processclear;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo.cleandroid.sdk.ResultSummaryInfo;

import java.util.ArrayList;
import java.util.List;

import clear.sdk.ClearCore;
import clear.sdk.ProcessCleaner;

/**
 * Process scan (and clear) for callers that poll, through the licensed core's process manager.
 * Without the core a scan finishes at once with no apps.
 */
public class ProcessClearHelper {

    private static final String PREFS = "clear_sdk_process";
    private static final String KEY_LAST_CLEAR = "last_clear_time";
    /** Processes count as just cleared for this long. */
    private static final long JUST_CLEARED_MS = 5 * 60 * 1000L;

    private final Context mContext;
    private ICallbackScan2 mScanCallback;
    private ICallbackClear mClearCallback;
    private final List<AppPackageInfo> mResults = new ArrayList<AppPackageInfo>();
    /**
     * volatile because the core's callbacks write it while callers poll it, possibly from
     * different threads. It starts true, so an unused helper reads as finished.
     */
    private volatile boolean mScanFinished = true;

    public ProcessClearHelper(Context context) {
        // Keeps the application context when there is one, so the helper does not hold an Activity
        // alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setCallback(ICallbackScan2 scanCallback, ICallbackClear clearCallback) {
        mScanCallback = scanCallback;
        mClearCallback = clearCallback;
    }

    public void scan() {
        // Emptying the list first means a rescan never mixes old results with new ones, even when
        // the core is missing.
        synchronized (mResults) {
            mResults.clear();
        }
        ClearCore core = ClearCore.instance;
        if (core == null) {
            // With no core the scan is over at once and no callback fires, so pollers see a
            // finished, empty scan.
            mScanFinished = true;
            return;
        }
        // Set before the call, so a poll made before onEnd reads as still running.
        mScanFinished = false;
        core.getProcessClearManager().scanProcesses(2, new ProcessCleaner.ScanCallback() {
            @Override
            public void onStart() {
                if (mScanCallback != null) {
                    mScanCallback.onStart();
                }
            }

            @Override
            public void onEnd(int code) {
                mScanFinished = true;
                if (mScanCallback != null) {
                    // Reports the number of apps kept after filtering, not how many apps the core
                    // looked at.
                    mScanCallback.onFinished(getScanResultList().size());
                }
            }

            @Override
            public void onProgress(int count, int total, String pkg) {
                if (mScanCallback != null) {
                    mScanCallback.onProgressUpdate(count, total);
                }
            }

            @Override
            public void onResult(AppPackageInfo info) {
                // Skips apps with flag 1 or 6 and this app itself. Skipped apps reach neither the
                // list nor onFoundJunk.
                if (info.flag == 1 || info.flag == 6 || mContext.getPackageName().equals(info.packageName)) {
                    return;
                }
                synchronized (mResults) {
                    mResults.add(info);
                }
                if (mScanCallback != null) {
                    // usedMemory is in KB, so multiplying by 1024L gives bytes as a long; 2048 KB
                    // becomes 2097152. An app with no pid array counts as one process.
                    mScanCallback.onFoundJunk(info.usedMemory * 1024L, info.pids != null ? info.pids.length : 1, info);
                }
            }
        });
    }

    public void cancelScan() {
        ClearCore core = ClearCore.instance;
        if (core != null) {
            core.getProcessClearManager().cancelScan();
        }
        // The flag is set here directly instead of waiting for onEnd.
        mScanFinished = true;
    }

    public void cancelClear() {
        ClearCore core = ClearCore.instance;
        if (core != null) {
            core.getProcessClearManager().cancelClear();
        }
    }

    public boolean isScanFinished() {
        return mScanFinished;
    }

    public List<AppPackageInfo> getScanResultList() {
        synchronized (mResults) {
            // Returns a copy taken under the lock, so callers can iterate over it while the scan
            // keeps adding.
            return new ArrayList<AppPackageInfo>(mResults);
        }
    }

    /** size: memory of all found apps; selectedSize: of those selected for clearing (bytes). */
    public ResultSummaryInfo getResultSummaryInfo() {
        ResultSummaryInfo info = new ResultSummaryInfo();
        for (AppPackageInfo app : getScanResultList()) {
            // The 1024L factor makes the product a long, so large values do not wrap as an int.
            long bytes = app.usedMemory * 1024L;
            info.size += bytes;
            info.count++;
            // Only userSelection 1 counts as selected. Apps still at -1, because initSelected has
            // not run, are left out just like apps at 0.
            if (app.userSelection == 1) {
                info.selectedSize += bytes;
                info.selectedCount++;
            }
        }
        return info;
    }

    /** Notes that processes were just cleared (see isJustClear). */
    public static void recordClear(Context context) {
        // Stores the wall-clock time in ms. apply writes to disk in the background.
        prefs(context).edit().putLong(KEY_LAST_CLEAR, System.currentTimeMillis()).apply();
    }

    /** True within five minutes after processes were cleared. */
    public static boolean isJustClear(Context context) {
        long last = prefs(context).getLong(KEY_LAST_CLEAR, 0L);
        long diff = System.currentTimeMillis() - last;
        // Needs a recorded time (last > 0) and rejects a time in the future (a clock set back
        // gives diff < 0). The difference must then be under 300000 ms: a clear recorded 120000 ms
        // ago gives true, and one 400000 ms ago gives false.
        return last > 0 && diff >= 0 && diff < JUST_CLEARED_MS;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
