/*
 * Keeps the in-memory registry of downloads by key. infos holds every known record, including
 * finished ones, and runnables holds a DownloadTask only for records that are not finished. A
 * known key with no task therefore means the download finished. DownloadRequest routes start,
 * pause, cancel, resume and status queries here. Tasks report back through notifyStarted and
 * notifyStateChanged, which maintain activeTasks and fan out to DownloadListener2 callbacks, while
 * the active-task listener is notified through a 100 ms debounce on the main-looper handler.
 */
package cn.melvalia.security.live.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class DownloadManager2 {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Cap on pool size, one more than the processor count. On 4 cores this gives 5.
     */
    private static final int MAX_THREADS = CPU_COUNT + 1;

    DownloadDao dao;
    private ActiveTasksListener listener;
    /**
     * Runs on the main looper and hands the listener the live activeTasks list itself.
     */
    private Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            listener.onActiveTasksChanged(activeTasks);
        }
    };

    private Map<String, DownloadTask> runnables;
    private Map<String, DownloadInfo2> infos;
    /**
     * Records added when a task is started and removed on any state report other than running.
     */
    private List<DownloadInfo2> activeTasks;

    List<Downloader.DownloadStartListener> startListeners;
    private List<DownloadListener2> callbacks;

    Handler handler;
    ThreadPoolExecutor executor;

    /**
     * maxThreads is only clamped from above. ThreadPoolExecutor rejects a maximum below 1 with
     * IllegalArgumentException, so callers must pass at least 1.
     */
    DownloadManager2(int maxThreads) {
        if (maxThreads > MAX_THREADS) {
            maxThreads = MAX_THREADS;
        }

        runnables = new HashMap<>();
        infos = new HashMap<>();
        activeTasks = new ArrayList<>();

        startListeners = new ArrayList<>();
        callbacks = new ArrayList<>();

        handler = new Handler(Looper.getMainLooper());

        // Core and maximum sizes are equal and the queue is unbounded, so extra downloads wait in
        // the queue. allowCoreThreadTimeOut lets idle threads exit after 10 s.
        executor = new ThreadPoolExecutor(maxThreads, maxThreads, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Removing the pending runnable before reposting collapses a burst of changes within 100 ms
     * into one callback. Nothing is posted while no listener is set.
     */
    private void scheduleNotify() {
        if (listener != null) {
            handler.removeCallbacks(notifyRunnable);
            handler.postDelayed(notifyRunnable, 100L);
        }
    }

    private void notifyAdded(DownloadInfo2 info) {
        for (DownloadListener2 callback : callbacks) {
            callback.onAdded(info);
        }
    }

    /**
     * shutdown lets queued downloads run but makes later submissions be rejected, so this manager
     * cannot be reused.
     */
    void release() {
        executor.shutdown();
        startListeners.clear();
        callbacks.clear();
    }

    /**
     * Reads stored rows on a pool thread, then merges them on the main thread. Keys already
     * registered, for example by a start made before loading ended, keep their in-memory record.
     * Unfinished rows get a task that is not started.
     */
    void initialize(Context context) {
        dao = new DownloadDao(context.getApplicationContext());
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final List<DownloadInfo2> localFiles = dao.queryAll();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DownloadInfo2 info : localFiles) {
                            if (infos.containsKey(info.key)) continue;
                            // No task is running after a reload, so a row saved as downloading is
                            // shown as paused.
                            if (1 == info.state) { // 下载中 -> 已暂停
                                info.state = 4;
                            }
                            infos.put(info.key, info);
                            if (!info.isFinished()) {
                                runnables.put(info.key, new DownloadTask(DownloadManager2.this, info));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Acts only on the exact instance held in infos, because DownloadInfo2 does not override
     * equals. The row is deleted on a pool thread. The runnables entry is left untouched.
     */
    void delete(final DownloadInfo2 info) {
        if (info != null && infos.containsValue(info)) {
            infos.remove(info.key);
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    dao.delete(info);
                }
            });
        }
    }

    /**
     * Called from every DownloadRequest constructor. An unknown key reports state 0. A known key
     * copies contentLength and createTime into the request. A finished key reports its stored
     * state. An unfinished key attaches the listener, which addListener immediately sends the
     * current state.
     */
    void queryStatus(DownloadRequest req) {
        String key = req.key;
        if (!infos.containsKey(key)) {
            if (req.task != null) {
                req.task.onState(key, 0);
            }
        } else {
            DownloadInfo2 info = infos.get(key);
            req.contentLength = info.contentLength;
            req.createTime = info.createTime;
            if (!runnables.containsKey(key)) {
                if (req.task != null) {
                    req.task.onState(key, info.state);
                }
            } else {
                runnables.get(key).addListener(req.task);
            }
        }
    }

    /**
     * Any non-running report drops the record from activeTasks. A finished report also drops the
     * task, turning the key into known but finished, while the record stays in infos.
     */
    void notifyStateChanged(boolean finished, DownloadInfo2 info) {
        String key = info.key;
        activeTasks.remove(info);
        scheduleNotify();
        if (finished) {
            runnables.remove(key);
        }

        for (DownloadListener2 callback : callbacks) {
            callback.onStateChanged(finished, info);
        }
    }


    /**
     * Builds one request per unfinished task, sorted by createTime ascending. With a null
     * listener, queryStatus only fills in contentLength and createTime.
     */
    List<DownloadRequest> getAllRequests() {
        List<DownloadRequest> requests = new ArrayList<>();
        for (DownloadTask task : runnables.values()) {
            requests.add(new DownloadRequest(this, task.info, null));
        }
        Collections.sort(requests);
        return requests;
    }

    void notifyStarted(DownloadInfo2 info) {
        scheduleNotify();
        for (DownloadListener2 callback : callbacks) {
            callback.onStarted(info);
        }
    }


    /**
     * For an existing task, this does nothing while the task is downloading and otherwise
     * resubmits it. For a known key with no task, the download already finished, so it returns.
     * Otherwise it registers a new record and task, announces it, attaches the request's listener
     * and queues it.
     */
    void start(DownloadRequest request) {
        String key = request.key;
        if (runnables.containsKey(key)) {
            DownloadTask task = runnables.get(key);
            if (task.isDownloading()) return;
            task.start();
            activeTasks.add(task.info);
        } else {
            if (infos.containsKey(key)) { // 已经下载过了
                return;
            }
            DownloadInfo2 info = request.toInfo();
            DownloadTask task = new DownloadTask(this, info);
            infos.put(key, info);
            runnables.put(key, task);
            notifyAdded(info);

            task.addListener(request.task);
            task.start();
            activeTasks.add(info);
        }
        scheduleNotify();
    }

    /**
     * Only unfinished keys are affected. The flag stops a running transfer at its next loop check,
     * and the record is removed from infos and storage.
     */
    void cancel(DownloadRequest request) {
        String key = request.key;
        if (runnables.containsKey(key)) {
            DownloadInfo2 info = infos.get(key);
            DownloadTask task = runnables.remove(key);
            task.cancel();
            delete(info);

            if (activeTasks.contains(info)) {
                activeTasks.remove(info);
                scheduleNotify();
            }
        }
    }

    /**
     * Finished or unknown keys are ignored.
     */
    void pause(DownloadRequest request) {
        String key = request.key;
        if (runnables.containsKey(key)) {
            runnables.get(key).pause();
        }
    }

    /**
     * Does not start anything; it reports or re-attaches. Because cancel removes the key from
     * infos, a cancelled key reports 0 here.
     */
    void resume(DownloadRequest request) {
        String key = request.key;
        if (!infos.containsKey(key)) { // 不存在的任务
            if (request.task != null) {
                request.task.onState(key, 0);
            }
        } else if (!runnables.containsKey(key)) { // 存在，但是任务被删了
            if (request.task != null) {
                request.task.onState(key, 2);
            }
        } else {
            runnables.get(key).addListener(request.task);
        }
    }

    void removeListener(DownloadRequest request) {
        String key = request.key;
        if (runnables.containsKey(key)) {
            runnables.get(key).removeListener(request.task);
        }
    }


}
