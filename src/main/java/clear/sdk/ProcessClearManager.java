/*
 * Runs ProcessCleaner jobs one at a time on a single HandlerThread, so queued scans, clears and
 * reloads never overlap. init must come first: it creates the cleaner and the worker and queues
 * cleaner.init. After that, post drops a job only when the worker is gone or release has run.
 * scanProcessesSync blocks its caller until the scan ends or ten seconds pass. The cancel calls
 * and getCleanedList act on the cleaner directly from the caller's thread.
 */
package clear.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;

import java.util.ArrayList;
import java.util.List;

public class ProcessClearManager {
    private static final String TAG = ProcessClearManager.class.getSimpleName();

    /**
     * Shared by every instance and written by onSettingChanged.
     */
    static final ClearSettings settings = new ClearSettings();

    private Context context;
    private ProcessCleaner cleaner;

    private int busyFlags = 0;
    private HandlerThread workerThread = null;
    private Handler workerHandler = null;
    /**
     * Set on the worker thread by release and read by post on callers' threads.
     */
    private boolean quitting = false;

    public void init(Context context) {
        // Only the first call takes effect.
        if (this.context == null) {
            this.context = context;
            this.cleaner = new ProcessCleaner(context);
            workerThread = new HandlerThread("ProcessClearServiceThread");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
            warmUp();
        }
    }

    private void warmUp() {
        post(new Runnable() {
            @Override
            public void run() {
                busyFlags |= 1;
                cleaner.init();
                busyFlags &= ~1;
            }
        });
    }

    /**
     * Only these two keys are handled. For each, a value equal to the compared literal enables the
     * flag, and any other value, null included, disables it.
     */
    public void onSettingChanged(String key, String value) {
        if("kill_process_by_flag".equals(key)){
            if("".equals(value)){
                settings.setKillProcessByFlag(true);
            }else {
                settings.setKillProcessByFlag(false);
            }
        } else if ("kill_process_on_coolpad".equals(key)) {
            if ("".equals(value)) {
                settings.setKillProcessOnCoolpad(true);
            } else {
                settings.setKillProcessOnCoolpad(false);
            }
        }
    }

    public void clearAll() {
        post(new Runnable() {
            @Override
            public void run() {
                cleaner.reload();
            }
        });
    }

    public void scanProcesses(final int flags, final ProcessCleaner.ScanCallback callback) {
        ProcessCleaner.ListenerDispatcher dispatcher =
                cleaner.new ListenerDispatcher(new Handler(Looper.getMainLooper()), callback);
        post(new Runnable() {
            @Override
            public void run() {
                StatsReporter.report(context, StatsReporter.StatKey.PROCESS_SCAN_COUNT.code);
                cleaner.scan(context, flags, dispatcher);
            }
        });
    }

    public List<AppPackageInfo> scanProcessesSync(final int flags) {
        final List<AppPackageInfo> result = new ArrayList<AppPackageInfo>();
        // The flag is set and checked while holding the result lock, so an onEnd that fires before
        // the wait starts is not missed.
        class DoneFlag { public boolean done = false; };
        final DoneFlag flag = new DoneFlag();
        ProcessCleaner.ListenerDispatcher dispatcher =
                cleaner.new ListenerDispatcher(null, new ProcessCleaner.ScanCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int processIndex, int totalprocess, String name) {

            }

            @Override
            public void onResult(AppPackageInfo process) {
                synchronized (result) {
                    result.add(process);
                }
            }

            @Override
            public void onEnd(int total) {
                synchronized (result) {
                    flag.done = true;
                    result.notify();
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                StatsReporter.report(context, StatsReporter.StatKey.PROCESS_SCAN_COUNT.code);
                cleaner.scan(context, flags, dispatcher);
            }
        });
        synchronized (result) {
            try {
                if (!flag.done) {
                    // Waits at most 10000 ms. On timeout, on interrupt, or if post dropped the
                    // job, the caller gets whatever results arrived, possibly none.
                    result.wait(10000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return new ArrayList<AppPackageInfo>(result);
        }
    }

    public void cancelScan() {
        // Runs on the caller's thread instead of being queued, so it can reach a job already
        // running on the worker.
        cleaner.reset();
    }
		
    public void clearProcesses(final List<String> pkgListToClear, final int flags,
                               final ProcessCleaner.ClearCallback callback) {
        // The copy lets the caller change its list afterwards. A null list throws
        // NullPointerException here, on the caller's thread.
        final ArrayList<String> copy = new ArrayList<>(pkgListToClear);
        post(new Runnable() {
            @Override
            public void run() {
                StatsReporter.report(context, StatsReporter.StatKey.PROCESS_CLEAR_COUNT.code);
                cleaner.clear(copy, true, flags, callback);
            }
        });
    }

    public void forceClearProcesses(final List<String> pkgListToClear, final int flags,
                               final ProcessCleaner.ClearCallback callback) {
        final ArrayList<String> copy = new ArrayList<>(pkgListToClear);
        post(new Runnable() {
            @Override
            public void run() {
                StatsReporter.report(context, StatsReporter.StatKey.PROCESS_CLEAR_COUNT.code);
                cleaner.killPids(copy, true, flags, callback);
            }
        });
    }

    public void cancelClear() {
        cleaner.reset();
    }

    public List<String> getCleanedList() {
        return cleaner.getKillablePackages();
    }

    public void release() {
        post(new Runnable() {
            @Override
            public void run() {
                quitting = true;
                // Quitting the looper discards jobs queued behind this one. The rest of this
                // runnable still runs, so the cleaner is stopped afterwards.
                Looper.myLooper().quit();
                if (cleaner != null) {
                    cleaner.stop();
                }
            }
        });
    }

    private void post(Runnable action) {
        // Silently drops the action before init, after release, or once the worker thread has
        // died.
        if (!quitting && workerThread != null && workerThread.isAlive()) {
            workerHandler.post(action);
        }
    }
}
