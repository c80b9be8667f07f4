/*
 * Runs the statistics upload on one daemon scheduler thread. The first start() after creation or
 * after stop() builds the scheduler and ticks at once, then repeats every L5 interval of the
 * network that is current at that moment; later starts queue one extra ReportUploadTask.
 * getInstance registers a ScreenStateListener once, and stop() shuts the scheduler down so the
 * next start begins afresh.
 */
package alnezo;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The upload timer: ticks at once when started, then every L5 interval of the current network,
 * until stop() (screen off). A start while running asks for one tick now.
 */
public class ConnectionTimer {
    private static ConnectionTimer instance;

    final Context context;
    volatile long lastTickTime = 0L;
    /** Set by a forced report: the next tick flushes even while offline. */
    volatile boolean active = false;
    private ScheduledExecutorService scheduler;

    private ConnectionTimer(Context context) {
        // Keeps the application context so this singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ConnectionTimer getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionTimer(context);
            ScreenReceiverManager.addListener(context, new ScreenStateListener(instance));
        }
        return instance;
    }

    public synchronized void start() {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "QHStatAgent_Timer");
                    t.setDaemon(true);
                    return t;
                }
            });
            // The interval is read once per start, so a network change alters the period only
            // after a stop and a new start. The floor of 1 second matters because a zero or
            // negative period makes scheduleWithFixedDelay throw.
            long period = Math.max(1L, CommonUtil.getLevelInterval(context, StatAgent.ReportLevel.L5));
            CommonUtil.log("Timer", "start, period " + period + "s");
            scheduler.scheduleWithFixedDelay(new ReportUploadTask(this), 0L, period, TimeUnit.SECONDS);
        } else {
            // The single thread runs this after any tick in progress, so uploads never overlap.
            scheduler.execute(new ReportUploadTask(this));
        }
    }

    void onTimerTick() {
        new TimerTickTask(this).run();
    }

    public synchronized void stop() {
        if (scheduler != null) {
            CommonUtil.log("Timer", "stop");
            scheduler.shutdown();
            scheduler = null;
        }
    }
}
