/*
 * Keeps one in-memory list of entries and a map of live transfers keyed by entry id, both changed
 * only on the main thread. startDownload puts an entry at the head of the list, saves it as
 * WAITING and queues a DownloadTask. The task posts STARTED, streams the body into the file on a
 * worker thread and posts throttled progress. Finally it posts end(), which writes the final
 * state, tells the bound row and the notification, and drops the map entry. Stopping or deleting
 * only raises a task's cancel flag; the worker notices it between reads.
 */
package com.nortaria.sjgj.download.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nortaria.sjgj.utils.WifiNotifyManager;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's download list (newest first) and its transfers. Entries live in the download
 * database; a transfer runs over HTTP on a small pool, continues a stopped file with a Range
 * request when the entry asks for auto resume, and reports to the row bound to it and to the
 * download notifications. The list and the entries change on the main thread only.
 */
public class DownloadManager {
    private static final String DB_NAME = "download.db";
    private static DownloadManager instance;

    private final Context context;
    private final DbManager db;
    /**
     * Every state, progress and callback change is posted here, so workers never touch the list,
     * the entries or the rows directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * At most three transfers run at a time; later ones stay WAITING in the queue until a thread
     * frees up.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final List<DownloadInfo> downloadList = new ArrayList<>();
    /**
     * Maps an entry id to its live task. end() removes only its own mapping, so an older task that
     * finishes late never drops a newer task for the same id.
     */
    private final Map<Long, DownloadTask> tasks = new HashMap<>();

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
        this.db = DbManager.open(this.context, DB_NAME);
        // Fills the list at creation, so the first caller of getInstance already sees the stored
        // entries.
        loadDownloadList();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /** Re-reads the entries; entries already in memory are kept as they are. */
    public void loadDownloadList() {
        List<DownloadInfo> rows;
        try {
            // Descending ids keep the newest entry first, matching startDownload's insertion at
            // index 0.
            rows = db.selector(DownloadInfo.class).orderBy("id", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            // On a read error the list in memory stays as it was.
            return;
        }
        List<DownloadInfo> merged = new ArrayList<>();
        for (DownloadInfo row : rows) {
            // An entry already in memory is reused as the same object, so running tasks and bound
            // rows that hold it keep seeing its live state. Rows gone from the database drop out
            // of the list.
            DownloadInfo known = findById(row.getId());
            if (known == null) {
                // The STOPPED state is set in memory only; it reaches the database at the entry's
                // next save.
                if (row.getState() == DownloadState.WAITING || row.getState() == DownloadState.STARTED) {
                    // a transfer of an earlier run is not going on any more
                    row.setState(DownloadState.STOPPED);
                }
                known = row;
            }
            merged.add(known);
        }
        // The list is cleared and refilled in place, because getDownloadList hands this same
        // object out to callers.
        downloadList.clear();
        downloadList.addAll(merged);
    }

    /** The list for the delete screen: every entry, none selected. */
    public void loadOeleteDownloadList() {
        loadDownloadList();
        disSelectAll();
    }

    private DownloadInfo findById(long id) {
        for (DownloadInfo info : downloadList) {
            if (info.getId() == id) {
                return info;
            }
        }
        return null;
    }

    public List<DownloadInfo> getDownloadList() {
        return downloadList;
    }

    public int getDownloadListCount() {
        return downloadList.size();
    }

    public DownloadInfo getDownloadInfo(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size - 1.
        return downloadList.get(position);
    }

    /** The entry of this package saved at this path, or null. */
    public DownloadInfo getDownloadInfo(String pkgName, String savePath) {
        for (DownloadInfo info : downloadList) {
            // A null savePath never matches; a null pkgName matches any package saved at that
            // path.
            if (savePath != null && savePath.equals(info.getFileSavePath())
                    && (pkgName == null || pkgName.equals(info.getPkgName()))) {
                return info;
            }
        }
        return null;
    }

    public List<DownloadInfo> getDownloadFinishList() {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadInfo info : downloadList) {
            if (info.getState() == DownloadState.FINISHED) {
                list.add(info);
            }
        }
        return list;
    }

    /** Starts (or continues) the download; a new one joins the top of the list. */
    public void startDownload(DownloadInfo info, DownloadViewHolder holder) {
        // contains compares with equals, which DownloadInfo does not override, so only the very
        // same object counts as known.
        if (!downloadList.contains(info)) {
            DownloadInfo same = getDownloadInfo(info.getPkgName(), info.getFileSavePath());
            // An older entry for the same package and path is replaced: its transfer is cancelled
            // and its row deleted before the new entry goes to the top.
            if (same != null) {
                downloadList.remove(same);
                tasksCancel(same);
                delete(same);
            }
            downloadList.add(0, info);
        }
        DownloadTask task = tasks.get(info.getId());
        // A live task for a stored entry is only rebound to the new row, so tapping start twice
        // does not open a second transfer. A cancelled task that is still winding down is replaced
        // below; when it ends late, end() sees the newer task and leaves the entry alone.
        if (task != null && !task.isCancelled() && info.getId() != 0) {
            task.holder = holder;
            return;
        }
        info.setState(DownloadState.WAITING);
        save(info);
        task = new DownloadTask(info, holder);
        tasks.put(info.getId(), task);
        // Shows WAITING on the row and in the notification straight away, before a pool thread
        // picks the task up.
        task.dispatchState();
        executor.execute(task);
    }

    public void stopDownload(DownloadInfo info) {
        DownloadTask task = tasks.get(info.getId());
        if (task != null) {
            // Only raises the flag. The entry turns STOPPED later, when the worker notices and
            // posts end(); a task still in the queue stops as soon as run() starts.
            task.cancel();
        }
    }

    public void stopAllDownload() {
        // Tasks stay in the map until their end() runs on the main thread, so here each one is
        // only cancelled, not removed.
        for (DownloadTask task : new ArrayList<>(tasks.values())) {
            task.cancel();
        }
    }

    /** Sends the download's further callbacks to this row. */
    public void bindDownloadCallback(DownloadInfo info, DownloadViewHolder holder) {
        DownloadTask task = tasks.get(info.getId());
        if (task != null && !task.isCancelled()) {
            task.holder = holder;
        }
    }

    public void selectAll() {
        for (DownloadInfo info : downloadList) {
            info.isSelected = true;
        }
    }

    public void disSelectAll() {
        for (DownloadInfo info : downloadList) {
            info.isSelected = false;
        }
    }

    public boolean isSelectAll() {
        // An empty list is never "all selected"; isDiselectAll treats it as "none selected".
        return !downloadList.isEmpty() && getSelectCount() == downloadList.size();
    }

    public boolean isDiselectAll() {
        return getSelectCount() == 0;
    }

    public int getSelectCount() {
        int count = 0;
        for (DownloadInfo info : downloadList) {
            if (info.isSelected) {
                count++;
            }
        }
        return count;
    }

    /** Removes the selected entries: their transfers stop, their rows and files go. */
    public void deleteSelected() {
        // Walks a copy because the loop removes entries from downloadList. Cancelling first makes
        // the worker stop writing, and taking the entry out of the list keeps end() from saving
        // its row back after the delete.
        for (DownloadInfo info : new ArrayList<>(downloadList)) {
            if (info.isSelected) {
                tasksCancel(info);
                downloadList.remove(info);
                delete(info);
                if (info.getFileSavePath() != null) {
                    new File(info.getFileSavePath()).delete();
                }
            }
        }
    }

    private void tasksCancel(DownloadInfo info) {
        // With the mapping removed and the holder cleared, the ending task neither finds itself in
        // the map nor calls back into a row.
        DownloadTask task = tasks.remove(info.getId());
        if (task != null) {
            task.holder = null;
            task.cancel();
        }
    }

    private void save(DownloadInfo info) {
        try {
            // Database errors are only printed; callers carry on with the entry in memory.
            db.saveOrUpdate(info);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void delete(DownloadInfo info) {
        try {
            db.delete(info);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** One transfer. The worker thread reads and writes the file; entry and callbacks change on the main thread. */
    private class DownloadTask implements Runnable, Callback.Cancelable {
        final DownloadInfo info;
        /**
         * startDownload and bindDownloadCallback swap this when a list row is rebound; row() reads
         * it once into a local.
         */
        volatile DownloadViewHolder holder;
        private volatile boolean cancelled;
        /**
         * Time of the last posted progress; only the worker thread touches it, inside progress().
         */
        private long lastTick;

        DownloadTask(DownloadInfo info, DownloadViewHolder holder) {
            this.info = info;
            this.holder = holder;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        /** The bound row, while it still shows this download. */
        private DownloadViewHolder row() {
            DownloadViewHolder h = holder;
            // A recycled ViewHolder that now shows another entry, say id 7 for a task of id 5,
            // gets no callbacks.
            return h != null && h.getDownloadInfo() != null && h.getDownloadInfo().getId() == info.getId() ? h : null;
        }

        private void notifyState() {
            WifiNotifyManager.getInstance(context).sendDownloadNotify(info.getAppName(), info.getState(), info.getProgress());
        }

        void dispatchState() {
            DownloadViewHolder h = row();
            // Only WAITING and STARTED have row callbacks here, but every state refreshes the
            // notification.
            switch (info.getState()) {
                case WAITING:
                    if (h != null) {
                        h.onWaiting();
                    }
                    break;
                case STARTED:
                    if (h != null) {
                        h.onStarted();
                    }
                    break;
                default:
                    break;
            }
            notifyState();
        }

        private void post(Runnable r) {
            handler.post(r);
        }

        private void end(final DownloadState state, final Throwable error, final File file) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Three cases. If the map holds this task, it is removed and the state
                    // applied. If it holds a newer task, nothing happens. If it holds none because
                    // tasksCancel removed it, the state is still applied, subject to the save
                    // check below.
                    if (tasks.get(info.getId()) == DownloadTask.this) {
                        tasks.remove(info.getId());
                    } else if (tasks.containsKey(info.getId())) {
                        // a newer transfer of this entry has taken over
                        return;
                    }
                    info.setState(state);
                    if (state == DownloadState.FINISHED) {
                        info.setProgress(100);
                    }
                    // A deleted entry is no longer in the list, so its row is not written back.
                    if (downloadList.contains(info)) {
                        save(info);
                    }
                    DownloadViewHolder h = row();
                    if (h != null) {
                        if (state == DownloadState.FINISHED) {
                            h.onSuccess(file);
                        } else if (state == DownloadState.STOPPED) {
                            // A stop reaches the row as a cancellation, not as an error.
                            h.onCancelled(new Callback.CancelledException("stopped"));
                        } else {
                            h.onError(error, false);
                        }
                        // onFinished follows every outcome, after the specific callback.
                        h.onFinished();
                    }
                    notifyState();
                    if (state == DownloadState.FINISHED) {
                        WifiNotifyManager.getInstance(context).sendDownloadFinishNotify();
                    }
                }
            });
        }

        private void progress(final long current, final long total) {
            long now = System.currentTimeMillis();
            // Drops updates closer than 200 ms to the last one unless the transfer has reached its
            // total. When the length is unknown (total -1), current < total never holds, so every
            // chunk is posted.
            if (now - lastTick < 200 && current < total) {
                return;
            }
            lastTick = now;
            post(new Runnable() {
                @Override
                public void run() {
                    // A progress post that arrives after cancel, or after a newer task has taken
                    // over, is ignored.
                    if (cancelled || tasks.get(info.getId()) != DownloadTask.this) {
                        return;
                    }
                    info.setFileLength(total);
                    // Whole percent: 5,242,880 of 10,485,760 bytes gives 50, and a total of 0 or
                    // -1 gives 0.
                    info.setProgress(total > 0 ? (int) (current * 100 / total) : 0);
                    DownloadViewHolder h = row();
                    if (h != null) {
                        h.onLoading(total, current);
                    }
                    notifyState();
                }
            });
        }

        @Override
        public void run() {
            if (cancelled) {
                // Cancelled while still in the queue, so STOPPED is reported without opening a
                // connection.
                end(DownloadState.STOPPED, null, null);
                return;
            }
            // STARTED is applied on the main thread, and only if the task is still current and has
            // not been cancelled in the meantime.
            post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled && tasks.get(info.getId()) == DownloadTask.this) {
                        info.setState(DownloadState.STARTED);
                        save(info);
                        dispatchState();
                    }
                }
            });
            File file = new File(info.getFileSavePath());
            // Resumes from the bytes already on disk only when the entry asks for auto resume;
            // otherwise the file is written again from byte 0.
            long current = info.isAutoResume() && file.exists() ? file.length() : 0;
            HttpURLConnection conn = null;
            RandomAccessFile out = null;
            try {
                conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                conn.setConnectTimeout(10 * 1000);
                conn.setReadTimeout(10 * 1000);
                if (current > 0) {
                    // Asks for the rest of the file, for example "bytes=3000000-" when 3,000,000
                    // bytes are already on disk.
                    conn.setRequestProperty("Range", "bytes=" + current + "-");
                }
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    // 200 means the server sent the whole file, so writing restarts at 0. Any code
                    // other than 200 or 206 fails the transfer as ERROR.
                    current = 0;
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code);
                }
                long length = conn.getContentLengthLong();
                // The full size is the bytes already kept plus this response: 3,000,000 +
                // 7,000,000 = 10,000,000. It is -1 when the server gives no length.
                long total = length < 0 ? -1 : current + length;
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                out = new RandomAccessFile(file, "rw");
                // Cuts off anything past the resume point, so a restart at 0 leaves no stale tail
                // from an older file.
                out.setLength(current);
                out.seek(current);
                InputStream in = conn.getInputStream();
                byte[] buffer = new byte[8 * 1024];
                int len;
                // The cancel flag is checked before each read of up to 8 KiB, so a stop takes
                // effect within one chunk.
                while (!cancelled && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    current += len;
                    progress(current, total);
                }
                if (cancelled) {
                    end(DownloadState.STOPPED, null, null);
                } else {
                    // With an unknown length the total becomes the bytes received, so this last
                    // update shows 100 percent.
                    progress(current, total < 0 ? current : total);
                    end(DownloadState.FINISHED, null, file);
                }
            } catch (Exception e) {
                // A failure after a cancel, such as a broken-off read, counts as a stop rather
                // than an error.
                end(cancelled ? DownloadState.STOPPED : DownloadState.ERROR, e, null);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
