/*
 * Reports proportional set size (PSS, from Debug.MemoryInfo.getTotalPss) per process id, serving
 * most lookups from a cache that a background HandlerThread rebuilds. Each refresh fills the next
 * maps from the running-process list. A second message then swaps the next and current maps under
 * lock, sets ready, and schedules another refresh with a growing delay. sumPss adds cached values,
 * queries misses directly, and restarts the cycle. start must run first, because scheduling goes
 * through the handler it creates.
 */
package clear.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryUtils {

    private final Context context;
    private final ActivityManager activityManager;

    private int delay = 0;

    /**
     * Created lazily without synchronization. The context from the first call is kept, and later
     * contexts are ignored.
     */
    private static MemoryUtils instance = null;

    public static MemoryUtils getInstance(final Context context) {
        if (instance == null) {
            instance = new MemoryUtils(context);
        }
        return instance;
    }

    public MemoryUtils(final Context context) {
        this.context = context;
        // If this yields null, queryPss returns -1 for every pid.
        activityManager = (ActivityManager)LineListReader.getSystemService(
                this.context, Context.ACTIVITY_SERVICE);
    }

    /**
     * Counted in sumPss. A miss is counted only when the direct query succeeds.
     */
    private int cacheHits, cacheMisses;

    /**
     * Upper bound in milliseconds for the back-off delay. Once the doubled delay exceeds it, no
     * refresh is queued until scheduleRefresh runs again.
     */
    private static int MAX_DELAY = 30000;

    /**
     * Lookups read the current maps while refresh fills the next maps, and swapBuffers exchanges
     * the references.
     */
    private ConcurrentHashMap<Integer, Integer> currentPss = new ConcurrentHashMap<Integer, Integer>();
    private ConcurrentHashMap<Integer, String> currentPkgs = new ConcurrentHashMap<Integer, String>();
    private ConcurrentHashMap<Integer, Integer> nextPss = new ConcurrentHashMap<Integer, Integer>();
    private ConcurrentHashMap<Integer, String> nextPkgs = new ConcurrentHashMap<Integer, String>();
    private boolean ready;
    private HandlerThread thread = null;
    private Handler handler = null;
    private boolean started = false;
    /**
     * Stays set from the start of refresh until message 2 has swapped the maps. While it is set,
     * scheduleRefresh sends nothing.
     */
    private boolean refreshing = false;
    private final Object lock = new Object();
    private boolean swapping = false;
    
    public int sumPss(final int[] pids, final String pkg) {
        // Waits while swapBuffers is exchanging maps. An interrupt just ends the wait.
        synchronized(lock) {
            try {
                if (swapping) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
            }
        }

        int pss = -1;

        // Returns -1 when there are no pids. Otherwise pids whose query fails add nothing: cached
        // 100, plus queried 50, plus one failed pid gives 150.
        if (pids == null || pids.length <= 0) {
            return pss;
        }

        try {
            pss = 0;
            for (final int pid : pids) {
                int ret = getCachedPss(pid, pkg);
                if (ret != -1) {
                    // return the value from cache
                    ++cacheHits;
                    pss = pss + ret;
                } else {
                    // Cache miss, so query immediately
                    ret = queryPss(pid);

                    if(ret != -1){
                        ++cacheMisses;
                        pss += ret;
                        putCache(pid, pkg, ret);
                    }
                }
            }
            // Resets the back-off and requests an immediate refresh. Any Throwable here, including
            // one from an unstarted handler, makes the result -1.
            scheduleRefresh();
        } catch (Throwable e) {
            pss = -1;
        }

        return pss;
    }

    public int getPss(final int pid, final String pkg) {
        int pss = 0;
        if (ready) {
            pss = sumPss(new int[]{pid}, pkg);
        } else {
            // Before the first swap, memory is read directly. On API 24 and higher this goes
            // through ActivityManager. Otherwise it uses PssReader, falling back to /proc when
            // that gives 0 or throws, and either result is divided by 3.
            if (Build.VERSION.SDK_INT >= 24) {
                int ret = queryPss(pid);
                if (ret != -1) {
                    pss = ret;
                }
            } else {
                try {
                    pss = PssReader.readPss(pid) / 3;
                    if (pss == 0) {
                        pss = readPssFromProc(pid) / 3;
                    }
                } catch (Throwable t) {
                    pss = readPssFromProc(pid) / 3;
                }
            }
        }
        return pss;
    }

    private int readPssFromProc(final int pid) {
        DataInputStream in = null;
        int pss = 0;
        try {
            String line;

            in = new DataInputStream(new FileInputStream(new File("/proc/" + pid + "/status")));

            while ((line = in.readLine()) != null) {
                if (!line.startsWith("")) {
                    continue;
                }

                // Parses the second space-separated token. A missing file or an unparsable number
                // leaves 0.
                final String[] valStr = line.split(" +");
                if (valStr.length >= 2) {
                    pss = Integer.valueOf(valStr[1]);
                }
                // only the first matching line is used
                break;
            }
        } catch (Exception e) {
            // Do nothing
        } finally {
            if (in != null) {
                try { in.close(); } catch (IOException e) { /* do nothing */ }
            }
        }

        return pss;
    }
    
    public synchronized void start() {
        if (!started) {
            thread = new HandlerThread("MemoryUtilsThread");
            thread.start();
            // Both messages run serially on this thread. Message 1 starts a refresh. Message 2
            // installs the new maps, clears refreshing, and queues the next delayed refresh.
            handler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(final Message msg) {
                    switch (msg.what) {
                    case 1:
                        if (!refreshing) {
                            refresh();
                        }
                        break;
                    case 2:
                        swapBuffers();
                        refreshing = false;
                        scheduleNext();
                        break;
                    }
                }
            };            
            started = true;
            scheduleRefresh();
        }
    }
    
    private int getCachedPss(final int pid, final String pkg) {
        int pss = -1;
        final String oldPkg = currentPkgs.get(pid);
        // A hit needs the package recorded for the pid to match, so the same pid with a different
        // package is a miss.
        if (oldPkg != null && oldPkg.equals(pkg)) {
            final Integer ival = currentPss.get(pid);
            if (ival != null) {
                pss = ival.intValue();
            }
        }
        return pss;
    }

    private int queryPss(final int pid) {
        int pss = -1;
        final int[] pids = new int[]{pid};
        if (activityManager != null) {
            try {
                    /* Returns the memory information for the processes running
                    * with the given pids, in the same order as pids. */
                final Debug.MemoryInfo[] infos = activityManager.getProcessMemoryInfo(pids);
                // A null result, an empty array or an exception all yield -1.
                if (infos != null && infos[0] != null) {
                    final Debug.MemoryInfo info = infos[0];
                    if (info != null) {
                        /* The proportional set size for this process. */
                        pss = info.getTotalPss();
                    }
                }
            } catch (Throwable e) {
            }
        }
        return pss;
    }
    
    private void putCache(final int pid, final String pkg, final int pss) {
        final String oldPkg = currentPkgs.get(pid);
        // Keeps the first package recorded for a pid and replaces only the PSS value.
        if (oldPkg == null) {
            currentPkgs.put(pid, pkg);
        }
        currentPss.put(pid, pss);
    }
    
    private void putNextCache(final int pid, final String pkg, final int pss) {
        final String oldPkg = nextPkgs.get(pid);
        if (oldPkg == null) {
            nextPkgs.put(pid, pkg);
        }
        nextPss.put(pid, pss);
    }
    
    private void refresh() {
        if (!refreshing) {
            refreshing = true;
            nextPss.clear();
            nextPkgs.clear();
            try {
                final List<ActivityManager.RunningAppProcessInfo> processes =
                                                ProcessLister.getRunningProcesses(context);
                if (processes != null) {
                    ArrayList<ActivityManager.RunningAppProcessInfo> newList = new ArrayList<>(processes);
                    for (ActivityManager.RunningAppProcessInfo process : newList) {
                        // Each process is filed under its first package. Failed queries or empty
                        // names leave the pid out of the next snapshot.
                        if (process.pkgList == null || process.pkgList.length == 0) {
                            continue;
                        }
                        final String pkg = process.pkgList[0];
                        int ret = queryPss(process.pid);
                        if (ret != -1 && !TextUtils.isEmpty(pkg)) {
                            putNextCache(process.pid, pkg, ret);
                        }
                    }
                }
            } catch (Throwable t) {
            }
            // Sent even when listing fails, so the cycle still swaps and reschedules.
            handler.sendEmptyMessage(2);
        }
    }
    
    private void swapBuffers() {
        if (!swapping) {
            // Swapping under lock and then notifying lets a waiting sumPss caller continue with
            // the new current maps.
            synchronized (lock) {
                try {
                    swapping = true;
                    ConcurrentHashMap<Integer, Integer> tmpPss = nextPss;
                    nextPss = currentPss;
                    currentPss = tmpPss;
                    ConcurrentHashMap<Integer, String> tmpPkgs = nextPkgs;
                    nextPkgs = currentPkgs;
                    currentPkgs = tmpPkgs;
                    if (!ready) {
                        ready = true;
                    }
                    swapping = false;
                    lock.notify();
                } catch (Throwable e) {
                    
                }
            }
        }
    }
   
    private void scheduleRefresh() {
        if (!refreshing) {
            delay = 0;
            handler.sendEmptyMessage(1);
        }
    }
    
    private void scheduleNext() {
        // The delay runs 5000, 10000, 20000 ms. Doubling to 40000 exceeds MAX_DELAY, so after
        // three delayed refreshes the cycle stops until sumPss calls scheduleRefresh.
        if (delay == 0) {
            delay = 1000 * 5;
        } else {
            delay = delay << 1;
        }
        if (delay <= MAX_DELAY) {
            Message msg = handler.obtainMessage(1);
            handler.sendMessageDelayed(msg, delay);
        }
    }
}
