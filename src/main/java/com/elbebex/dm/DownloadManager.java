/*
 * Runs HTTP downloads that are recorded as rows of the app's download provider. enqueue inserts a
 * pending row and starts a Worker on a three-thread pool; pause, resume and remove change the row
 * first and then stop or start that row's Worker. Workers share two static maps: WORKERS holds at
 * most one live Worker per row id, and TRANSFER_LOCKS gives each id one lock, so a stopped Worker
 * that is still writing and its successor never touch the file at the same time. Each Worker
 * writes status and byte counts back to its row, and query wraps the rows so the status column
 * reads in STATUS_* bit codes.
 */
package com.elbebex.dm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.elbebex.dm.model.Downloads;
import com.elbebex.sdk.common.NotificationTexts;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's own download manager: rows live in DownloadProvider, transfers run over HTTP on a
 * worker pool (a paused or stopped file is continued with a Range request). query() reports the
 * summary status codes (STATUS_*), the provider rows keep the raw Downloads codes. A running row
 * whose visibility is VISIBILITY_VISIBLE shows a progress notification until it ends.
 */
public class DownloadManager {
    public static final String ACTION_DOWNLOAD_COMPLETE = "android.intent.action.DOWNLOAD_COMPLETE";
    public static final String EXTRA_DOWNLOAD_ID = "extra_download_id";

    /**
     * Summary codes are distinct bits (1, 2, 4, 8, 16); translateStatus folds each raw provider
     * code into exactly one of them.
     */
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    private static final String NOTIFY_TAG = "elbebex_dm";
    private static final String CHANNEL_ID = "elbebex_dm";

    /**
     * Shared by all DownloadManager instances, so at most three transfers run at once and further
     * Workers wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * Maps a row id to its current Worker and is guarded by synchronizing on the map itself. A
     * stopped Worker leaves this map at once but may still be running.
     */
    private static final Map<Long, Worker> WORKERS = new HashMap<>();
    /**
     * Maps a row id to a lock object, created on first use and then kept; see lockFor.
     */
    private static final Map<Long, Object> TRANSFER_LOCKS = new HashMap<>();

    private final Context context;
    private final Uri contentUri;

    public DownloadManager(Context context) {
        // The application context is kept so the manager does not hold an Activity alive; the
        // given context is used only when there is no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.contentUri = Downloads.getContentURI(this.context);
    }

    /**
     * Writes a new row with raw STATUS_PENDING, CONTROL_RUN and the destination path already
     * resolved, then starts its Worker. Returns the new row id, or -1 when the provider insert
     * fails, in which case no Worker starts.
     */
    public long enqueue(Request request) {
        ContentValues values = new ContentValues();
        values.put(Downloads.COLUMN_URI, request.uri.toString());
        values.put(Downloads.COLUMN_DATA, request.destination(context));
        values.put(Downloads.COLUMN_TITLE, request.title);
        values.put(Downloads.COLUMN_DESCRIPTION, request.description);
        values.put(Downloads.COLUMN_STATUS, Downloads.STATUS_PENDING);
        values.put(Downloads.COLUMN_CONTROL, Downloads.CONTROL_RUN);
        values.put(Downloads.COLUMN_VISIBILITY, request.showRunningNotification
                ? Downloads.VISIBILITY_VISIBLE : Downloads.VISIBILITY_HIDDEN);
        values.put(Downloads.COLUMN_IS_VISIBLE_IN_DOWNLOADS_UI, request.visibleInDownloadsUi ? 1 : 0);
        values.put(Downloads.COLUMN_ALLOWED_NETWORK_TYPES, request.allowedNetworkTypes);
        values.put(Downloads.COLUMN_ALLOW_ROAMING, request.allowedOverRoaming ? 1 : 0);
        values.put(Downloads.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        Uri row = context.getContentResolver().insert(contentUri, values);
        if (row == null) {
            return -1;
        }
        long id = ContentUris.parseId(row);
        startWorker(id);
        return id;
    }

    /**
     * Returns the matching rows ordered by id, with the status read through StatusCursor. A query
     * without ids matches every row, and a null provider cursor is passed on as null.
     */
    public Cursor query(Query query) {
        Cursor cursor = context.getContentResolver().query(contentUri, null, query.selection(), query.selectionArgs(),
                Downloads._ID + " ASC");
        return cursor == null ? null : new StatusCursor(cursor);
    }

    /** Stops the downloads, deletes their files and rows; returns how many rows went. */
    public int remove(long... ids) {
        int count = 0;
        for (long id : ids) {
            // The Worker is flagged to stop before its file is deleted. A row that no longer
            // exists yields no path and adds 0 to the count.
            stopWorker(id);
            String path = readPath(id);
            if (path != null) {
                new File(path).delete();
            }
            count += context.getContentResolver().delete(ContentUris.withAppendedId(contentUri, id), null, null);
        }
        return count;
    }

    public void pauseDownload(long id) {
        ContentValues values = new ContentValues();
        values.put(Downloads.COLUMN_CONTROL, Downloads.CONTROL_PAUSED);
        values.put(Downloads.COLUMN_STATUS, Downloads.STATUS_PAUSED_BY_APP);
        // Matches only while the raw status is below STATUS_SUCCESS, such as pending 190 or
        // running 192. A finished or failed row (200, or 400 and up) matches nothing, so count
        // stays 0 and that row's Worker is left alone.
        int count = context.getContentResolver().update(ContentUris.withAppendedId(contentUri, id), values,
                Downloads.COLUMN_STATUS + "<?", new String[]{String.valueOf(Downloads.STATUS_SUCCESS)});
        if (count > 0) {
            stopWorker(id);
        }
    }

    /** Continues a paused or failed download from the bytes it has. */
    public void resumeDownload(long id) {
        ContentValues values = new ContentValues();
        values.put(Downloads.COLUMN_CONTROL, Downloads.CONTROL_RUN);
        values.put(Downloads.COLUMN_STATUS, Downloads.STATUS_PENDING);
        // Any status other than 200 matches, so a failed row such as 495 is also reset to pending
        // and restarted. transfer then continues from COLUMN_CURRENT_BYTES only if the file still
        // holds that many bytes.
        int count = context.getContentResolver().update(ContentUris.withAppendedId(contentUri, id), values,
                Downloads.COLUMN_STATUS + "<>?", new String[]{String.valueOf(Downloads.STATUS_SUCCESS)});
        if (count > 0) {
            startWorker(id);
        }
    }

    /**
     * Returns the row's file path, or null when the provider gives no cursor or the row is gone;
     * the cursor is always closed.
     */
    private String readPath(long id) {
        Cursor c = context.getContentResolver().query(ContentUris.withAppendedId(contentUri, id),
                new String[]{Downloads.COLUMN_DATA}, null, null, null);
        if (c == null) {
            return null;
        }
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Does nothing while a live Worker already serves the id, so repeated resume calls don't start
     * duplicates. A stopped Worker is replaced, and the new Worker waits on the id's transfer lock
     * until the old one has finished.
     */
    private void startWorker(long id) {
        synchronized (WORKERS) {
            Worker old = WORKERS.get(id);
            if (old != null && !old.stopped) {
                return;
            }
            Worker worker = new Worker(id);
            WORKERS.put(id, worker);
            EXECUTOR.execute(worker);
        }
    }

    /**
     * Only sets the flag: the Worker's loop sees it before its next read and ends, so the transfer
     * may run briefly after this returns.
     */
    private void stopWorker(long id) {
        synchronized (WORKERS) {
            Worker worker = WORKERS.remove(id);
            if (worker != null) {
                worker.stopped = true;
            }
        }
    }

    /**
     * Gives every caller for the same id the same lock object. The lock is created under the map's
     * monitor so two threads can't create two locks for one id.
     */
    private static Object lockFor(long id) {
        synchronized (TRANSFER_LOCKS) {
            Object lock = TRANSFER_LOCKS.get(id);
            if (lock == null) {
                lock = new Object();
                TRANSFER_LOCKS.put(id, lock);
            }
            return lock;
        }
    }

    /**
     * Maps a raw provider status to one summary code: 190 and the other codes listed with it are
     * pending, 192 is running, 193 to 196 are paused, 200 is successful, and anything else,
     * including the 4xx codes written on failure, is failed. For example, 495 gives STATUS_FAILED
     * (16) and 193 gives STATUS_PAUSED (4).
     */
    static int translateStatus(int status) {
        if (status == Downloads.STATUS_PENDING || status == 188 || status == 189 || status == 191) {
            return STATUS_PENDING;
        } else if (status == Downloads.STATUS_RUNNING) {
            return STATUS_RUNNING;
        } else if (status >= Downloads.STATUS_PAUSED_BY_APP && status <= 196) {
            return STATUS_PAUSED;
        } else if (status == Downloads.STATUS_SUCCESS) {
            return STATUS_SUCCESSFUL;
        }
        return STATUS_FAILED;
    }

    /** One transfer; it ends at completion, failure, or once stopped (pause or remove). */
    private class Worker implements Runnable {
        final long id;
        /**
         * Written by stopWorker from another thread, hence volatile. Once it is true, update and
         * notifyProgress stop touching the row and the notification.
         */
        volatile boolean stopped;
        /**
         * Set from the row's visibility at the start of transfer; it decides whether the
         * notification is posted and later cancelled.
         */
        boolean visible;

        Worker(long id) {
            this.id = id;
        }

        /**
         * Skips the write once the Worker is stopped, so a late progress or status write can't
         * overwrite the paused status that pauseDownload wrote.
         */
        private void update(ContentValues values) {
            if (!stopped) {
                context.getContentResolver().update(ContentUris.withAppendedId(contentUri, id), values, null, null);
            }
        }

        /** The progress notification of the running row, when its visibility asks for one. */
        private void notifyProgress(String name, long current, long total) {
            if (!visible || stopped) {
                return;
            }
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Android accepts creating a channel whose id already exists, so this can run on every
            // progress update.
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        NotificationTexts.getString("title_download_manager", context), NotificationManager.IMPORTANCE_LOW));
            }
            // Multiplying in long avoids overflow on large files. Example: 4,000 of 8,000 bytes
            // gives 50; with an unknown total (-1) the percent is 0 and the bar is shown as
            // indeterminate.
            int percent = total > 0 ? (int) (current * 100 / total) : 0;
            // The row id cast to int is the notification id under a fixed tag; the finally block
            // in transfer cancels the notification by the same pair.
            nm.notify(NOTIFY_TAG, (int) id, new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(name)
                    .setContentText(percent + "%")
                    .setProgress(100, percent, total <= 0)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .build());
        }

        /**
         * Records the final status and byte counts, then drops this Worker from WORKERS only if a
         * newer Worker hasn't taken its place. Unless the Worker was stopped, it broadcasts
         * ACTION_DOWNLOAD_COMPLETE with the row id, limited to this app's package.
         */
        private void finish(int status, long current, long total) {
            ContentValues values = new ContentValues();
            values.put(Downloads.COLUMN_STATUS, status);
            values.put(Downloads.COLUMN_CURRENT_BYTES, current);
            values.put(Downloads.COLUMN_TOTAL_BYTES, total);
            values.put(Downloads.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
            update(values);
            synchronized (WORKERS) {
                if (WORKERS.get(id) == this) {
                    WORKERS.remove(id);
                }
            }
            if (!stopped) {
                Intent intent = new Intent(ACTION_DOWNLOAD_COMPLETE);
                intent.setPackage(context.getPackageName());
                intent.putExtra(EXTRA_DOWNLOAD_ID, id);
                context.sendBroadcast(intent);
            }
        }

        @Override
        public void run() {
            // Holds the id's transfer lock for the whole transfer, so a replacement Worker waits
            // until this one has saved its byte count and closed the file.
            synchronized (lockFor(id)) {
                transfer();
            }
        }

        /**
         * Reads the row, resumes from the stored byte count when the file backs it, requests the
         * rest over HTTP, writes it into the file at that offset and records progress. The run
         * ends in success, an HTTP status error, a data error on IOException, or, when stopped, a
         * saved byte count only.
         */
        private void transfer() {
            String url;
            String path;
            long current;
            Cursor c = context.getContentResolver().query(ContentUris.withAppendedId(contentUri, id), null, null, null, null);
            if (c == null) {
                return;
            }
            try {
                // A row that is already gone, or was paused again before this Worker got the lock,
                // ends the run without any write.
                if (!c.moveToFirst() || c.getInt(c.getColumnIndexOrThrow(Downloads.COLUMN_CONTROL)) == Downloads.CONTROL_PAUSED) {
                    return;
                }
                url = c.getString(c.getColumnIndexOrThrow(Downloads.COLUMN_URI));
                path = c.getString(c.getColumnIndexOrThrow(Downloads.COLUMN_DATA));
                current = c.getLong(c.getColumnIndexOrThrow(Downloads.COLUMN_CURRENT_BYTES));
                visible = c.getInt(c.getColumnIndexOrThrow(Downloads.COLUMN_VISIBILITY)) == Downloads.VISIBILITY_VISIBLE;
            } finally {
                c.close();
            }
            File file = new File(path);
            // The stored count is trusted only when the file exists and is at least that long. For
            // example, 5,000 bytes recorded but 3,000 on disk restarts from 0 without a Range
            // header.
            if (!file.exists() || file.length() < current) {
                current = 0;
            }
            long total = -1;
            HttpURLConnection conn = null;
            RandomAccessFile out = null;
            try {
                ContentValues running = new ContentValues();
                running.put(Downloads.COLUMN_STATUS, Downloads.STATUS_RUNNING);
                update(running);
                // total is still -1 here, so the first notification is indeterminate.
                notifyProgress(file.getName(), current, total);

                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10 * 1000);
                conn.setReadTimeout(10 * 1000);
                if (current > 0) {
                    // Asks only for the missing tail: with 5,000 bytes kept, the header is
                    // bytes=5000-.
                    conn.setRequestProperty("Range", "bytes=" + current + "-");
                }
                int code = conn.getResponseCode();
                // A 200 means the server ignored the Range and is sending the whole file, so
                // writing restarts at 0. A 206 continues at current, and any other code ends with
                // STATUS_UNHANDLED_HTTP_CODE.
                if (code == HttpURLConnection.HTTP_OK) {
                    current = 0;
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    finish(Downloads.STATUS_UNHANDLED_HTTP_CODE, current, total);
                    return;
                }
                long length = conn.getContentLengthLong();
                // Content-Length counts only the bytes being sent, so the full size adds the
                // offset: 5,000 kept plus 3,000 sent gives 8,000. Without a length the total stays
                // -1.
                total = length < 0 ? -1 : current + length;
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                out = new RandomAccessFile(file, "rw");
                // Truncating to the offset drops any bytes past it, such as the tail of a longer
                // leftover file or the whole old file after a 200, before writing resumes there.
                out.setLength(current);
                out.seek(current);
                InputStream in = conn.getInputStream();
                byte[] buffer = new byte[8 * 1024];
                long lastUpdate = 0;
                int len;
                // The stop flag is checked before every read, so a pause or remove ends the loop
                // within one buffer or one read timeout.
                while (!stopped && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    current += len;
                    long now = System.currentTimeMillis();
                    // Row and notification updates happen at most once per 200 ms; because
                    // lastUpdate starts at 0, the first chunk updates at once.
                    if (now - lastUpdate >= 200) {
                        lastUpdate = now;
                        ContentValues progress = new ContentValues();
                        progress.put(Downloads.COLUMN_CURRENT_BYTES, current);
                        progress.put(Downloads.COLUMN_TOTAL_BYTES, total);
                        update(progress);
                        notifyProgress(file.getName(), current, total);
                    }
                }
                if (stopped) {
                    // a pause keeps the bytes so far for the Range request of the resume
                    ContentValues progress = new ContentValues();
                    progress.put(Downloads.COLUMN_CURRENT_BYTES, current);
                    // Goes to the resolver directly because update skips writes once stopped. Only
                    // the byte count is saved; the status written by pauseDownload stays.
                    context.getContentResolver().update(ContentUris.withAppendedId(contentUri, id), progress, null, null);
                    return;
                }
                // When no length was known, the bytes received become the total.
                finish(Downloads.STATUS_SUCCESS, current, total < 0 ? current : total);
            } catch (IOException e) {
                // Any IOException from the network or the file, timeouts included, marks the row
                // STATUS_HTTP_DATA_ERROR with the bytes reached, which resumeDownload can continue
                // from.
                finish(Downloads.STATUS_HTTP_DATA_ERROR, current, total);
            } finally {
                // Runs on every exit, including the early return for an unexpected HTTP code, so
                // no progress notification outlives its transfer.
                if (visible) {
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_TAG, (int) id);
                }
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

    /** Rows as query() gives them: the status column in summary codes. */
    private static class StatusCursor extends CursorWrapper {
        /**
         * Index of the status column in the wrapped cursor, or -1 when the projection left that
         * column out, in which case no column is translated.
         */
        private final int statusIndex;

        StatusCursor(Cursor cursor) {
            super(cursor);
            statusIndex = cursor.getColumnIndex(Downloads.COLUMN_STATUS);
        }

        @Override
        public int getInt(int columnIndex) {
            // Callers that read the status as an int, long or string all see the summary code;
            // every other column passes through unchanged.
            return columnIndex == statusIndex ? translateStatus(super.getInt(columnIndex)) : super.getInt(columnIndex);
        }

        @Override
        public long getLong(int columnIndex) {
            // The raw status is read as an int before translation, while other columns keep their
            // full long value.
            return columnIndex == statusIndex ? translateStatus(super.getInt(columnIndex)) : super.getLong(columnIndex);
        }

        @Override
        public String getString(int columnIndex) {
            return columnIndex == statusIndex ? String.valueOf(getInt(columnIndex)) : super.getString(columnIndex);
        }
    }

    public static class Query {
        /**
         * null or empty means no filter.
         */
        private long[] ids;

        public Query setFilterById(long... ids) {
            this.ids = ids;
            return this;
        }

        /**
         * Builds one placeholder per id; for example, ids 3 and 7 give _id IN (?,?), matched by
         * selectionArgs "3","7". The ids are bound as arguments and never written into the SQL.
         */
        String selection() {
            if (ids == null || ids.length == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder(Downloads._ID).append(" IN (");
            for (int i = 0; i < ids.length; i++) {
                sb.append(i == 0 ? "?" : ",?");
            }
            return sb.append(")").toString();
        }

        String[] selectionArgs() {
            if (ids == null || ids.length == 0) {
                return null;
            }
            String[] args = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                args[i] = String.valueOf(ids[i]);
            }
            return args;
        }
    }

    /**
     * Collects the options of one download. enqueue copies them into the row, the booleans as 1 or
     * 0 and the notification choice as a visibility code.
     */
    public static class Request {
        final Uri uri;
        private String dirType;
        private String subPath;
        String title;
        String description;
        boolean showRunningNotification = true;
        boolean visibleInDownloadsUi = true;
        /**
         * All bits are set by default, and the value is stored in the row as given.
         */
        int allowedNetworkTypes = ~0;
        boolean allowedOverRoaming = true;

        public Request(Uri uri) {
            this.uri = uri;
        }

        public Request setDestinationInExternalFilesDir(String dirType, String subPath) {
            this.dirType = dirType;
            this.subPath = subPath;
            return this;
        }

        public Request setShowRunningNotification(boolean show) {
            this.showRunningNotification = show;
            return this;
        }

        public Request setVisibleInDownloadsUi(boolean visible) {
            this.visibleInDownloadsUi = visible;
            return this;
        }

        public Request setAllowedNetworkTypes(int flags) {
            this.allowedNetworkTypes = flags;
            return this;
        }

        public Request setAllowedOverRoaming(boolean allowed) {
            this.allowedOverRoaming = allowed;
            return this;
        }

        /** The app's external files folder of dirType plus subPath; without one, the last URI segment in files/Download. */
        String destination(Context context) {
            // getExternalFilesDir returns null when external storage is unavailable; the fallback
            // is a folder of the same dirType under internal files.
            File base = context.getExternalFilesDir(dirType);
            if (base == null) {
                base = new File(context.getFilesDir(), dirType == null ? "" : dirType);
            }
            String name = subPath != null ? subPath : uri.getLastPathSegment();
            return new File(base, name).getAbsolutePath();
        }
    }
}
