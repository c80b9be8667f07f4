/*
 * Runs one HTTP download on the manager's executor, writing into info.path and resuming from
 * finishedLength with a Range header. State and progress are written into info, then delivered on
 * the main-looper handler, where a pending dispatch is replaced rather than queued. The state
 * dispatcher informs listeners and then the manager. pause and cancel only set flags, which are
 * checked before the transfer starts and before each read. The record is saved on final states and
 * after every 128 KiB written.
 */
package cn.melvalia.security.live.download;

import cn.melvalia.security.live.utils.LogUtil2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

class DownloadTask implements Runnable {
    private DownloadManager2 manager;
    /**
     * Guarded by a lock on DownloadTask.class, which every task shares.
     */
    private List<TaskListener> listeners;
    DownloadInfo2 info;

    private boolean paused;
    private boolean cancelled;

    DownloadTask(DownloadManager2 manager, DownloadInfo2 info) {
        this.manager = manager;
        this.info = info;
        this.listeners = new ArrayList<>();
    }

    /**
     * The dispatcher reads info.state when it runs, so if 5 and then 1 are set before the main
     * loop gets to it, listeners see only 1. With updateStorage, dao.update rewrites the existing
     * row; it never creates one.
     */
    private void setState(int state, boolean updateStorage) {
        info.state = state;
        if (updateStorage) {
            manager.dao.update(info);
        }
        manager.handler.removeCallbacks(stateDispatcher);
        manager.handler.post(stateDispatcher);
    }

    /**
     * Many reads between main-loop turns collapse into one onProgress call carrying the latest
     * numbers.
     */
    private void setProgress(long finishedLength, long contentLength) {
        info.finishedLength = finishedLength;
        info.contentLength = contentLength;
        manager.handler.removeCallbacks(progressDispatcher);
        manager.handler.post(progressDispatcher);
    }

    /**
     * Drops the listeners and references once the task is over; nothing on this task should run
     * afterwards.
     */
    private void release() {
        listeners.clear();
        manager = null;
        info = null;
    }

    /**
     * Runs on the worker thread. A cancelled task only posts release. A task paused while queued
     * saves state 4, inserting the row if it is new, because update cannot create one. Otherwise
     * it marks running, announces start and stores a first row.
     */
    private boolean prepareDownload() {
        if (cancelled) { // 已取消
            manager.handler.post(new Runnable() {
                @Override
                public void run() {
                    release();
                }
            });
            return false;
        }

        if (paused) { // 暂停
            setState(4, false);
            if (!manager.dao.exists(info)) { // 新增的暂停
                manager.dao.insert(info);
            } else {
                manager.dao.update(info);
            }
            return false;
        }

        // State is not written here because the row may not exist yet; the insert below stores
        // state 1.
        setState(1, false);
        setProgress(info.finishedLength, info.contentLength);

        if (manager.startListeners != null) {
            // Start listeners are called on the executor thread, not the main thread.
            for (Downloader.DownloadStartListener listener : manager.startListeners) {
                listener.onStart(info);
            }
        }

        if (!manager.dao.exists(info)) { // 新增的下载
            manager.dao.insert(info);
        }
        return true;
    }

    /**
     * A new listener receives the current state before it is added. null and duplicate listeners
     * are ignored.
     */
    void addListener(TaskListener listener) {
        synchronized (DownloadTask.class) {
            if (listener != null && !listeners.contains(listener)) {
                listener.onState(info.key, info.state);
                listeners.add(listener);
            }
        }
    }

    boolean isDownloading() {
        return 1 == info.state;
    }

    void start() {
        submit();
    }

    void removeListener(TaskListener listener) {
        synchronized (DownloadTask.class) {
            if (listener != null && listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * A task still queued (state 5) shows as paused at once. A queued run sees the flag in
     * prepareDownload, and a running transfer sees it before its next read.
     */
    void pause() {
        paused = true;
        if (info.state == 5) {
            setState(4, false);
        }
    }

    /**
     * Only sets the flag; cleanup happens once run reaches a check.
     */
    void cancel() {
        cancelled = true;
    }

    /**
     * A running task is left alone. Otherwise state 5 marks it queued, and paused is cleared so
     * that a paused task can run again.
     */
    void submit() {
        if (isDownloading()) {
            return;
        }
        setState(5, false);
        paused = false;
        manager.executor.submit(this);
    }

    /**
     * On the main thread, listeners are told first. Then state 1 reports a start, states 3 and 4
     * report an unfinished change, and state 2 reports completion and releases the task. States 0
     * and 5 reach only the listeners.
     */
    private Runnable stateDispatcher = new Runnable() {
        @Override
        public void run() {
            synchronized (DownloadTask.class) {
                for (TaskListener listener : listeners) {
                    LogUtil2.logInfo("changeState#" + listeners.size());
                    listener.onState(info.key, info.state);
                }
            }

            switch (info.state) {
                case 1:
                    manager.notifyStarted(info);
                    break;
                case 4:
                case 3:
                    manager.notifyStateChanged(false, info);
                    break;
                case 2:
                    manager.notifyStateChanged(true, info);
                    release();
                    break;
                default:
                    break;
            }
        }
    };

    private Runnable progressDispatcher = new Runnable() {
        @Override
        public void run() {
            synchronized (DownloadTask.class) {
                for (TaskListener listener : listeners) {
                    listener.onProgress(info.key, info.finishedLength, info.contentLength);
                }
            }
        }
    };

    @Override
    public void run() {
        InputStream inputStream = null;
        RandomAccessFile raf = null;
        HttpURLConnection conn = null;

        boolean isValid = prepareDownload();
        if (!isValid) return;

        // Local copies let a 200 response reset the offset without touching the record.
        long finishedLength = info.finishedLength;
        long contentLength = info.contentLength;

        try {
            URL url = new URL(info.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setAllowUserInteraction(true);
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod("GET");

            if (finishedLength == 0 || contentLength <= 0) { // 从头下载，先读取内容长度
                // getContentLength returns -1 when the length is unknown or larger than an int, so
                // the header is then parsed as a long. A missing header makes parseLong throw, and
                // the download ends in state 3.
                contentLength = conn.getContentLength();
                if (contentLength == -1) {
                    contentLength = Long.parseLong(conn.getHeaderField("Content-Length"));
                }
                LogUtil2.logInfo("contentLength=" + contentLength);
            } else { // 续传，设置Range
                // For example, 1000 of 5000 bytes done sends "bytes=1000-5000".
                String bytes = "bytes=" + finishedLength + "-" + contentLength;
                LogUtil2.logInfo(bytes);
                conn.setRequestProperty("Range", bytes);
            }

            int code = conn.getResponseCode();
            // Anything but 200 or 206, or a size that is not positive, fails with state 3 saved.
            if (contentLength <= 0 || (code != 200 && code != 206)) {
                LogUtil2.logInfo("Download Failed#" + code + "#" + contentLength);
                setState(3, true);
                return;
            }
            if (code == 200) { // 服务器返回完整内容，从头写入
                finishedLength = 0;
            }

            inputStream = conn.getInputStream();
            File file = new File(info.path);
            // Mode "rw" creates the file if it is missing. Seeking to the offset continues after
            // the bytes already on disk, and nothing is truncated.
            raf = new RandomAccessFile(file, "rw");
            raf.seek(finishedLength);

            byte[] buffer = new byte[128 * 1024];
            int len;
            int syncSize = 0;
            // Flags are checked before each read, so pause or cancel takes effect within one
            // buffer of up to 128 KiB.
            while (!cancelled && !paused && (len = inputStream.read(buffer)) != -1) {
                raf.write(buffer, 0, len);
                finishedLength += len;
                setProgress(finishedLength, contentLength);
                if ((syncSize += len) >= 128 * 1024) { // 写128k才操作磁盘
                    // setProgress has already updated info.finishedLength, so the saved offset
                    // matches the bytes just flushed. For example, two 64 KiB reads trigger one
                    // sync after the second.
                    raf.getFD().sync();
                    manager.dao.update(info);
                    syncSize = 0;
                }
            }
            conn.disconnect();
            // A cancelled task saves nothing and releases on the main thread. A paused one saves
            // state 4. Reaching end of stream stamps finishTime and saves state 2.
            if (cancelled) {
                manager.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        release();
                    }
                });
            } else if (paused) {
                setState(4, true);
            } else {
                info.finishTime = System.currentTimeMillis();
                setState(2, true);
            }
        } catch (Exception e) {
            LogUtil2.logInfo("Download Failed#" + e.getMessage());
            setState(3, true);
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

}
