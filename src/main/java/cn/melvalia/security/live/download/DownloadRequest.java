/*
 * Caller-facing handle for one download, identified by a key derived from downloadId and the
 * name's extension. RequestBuilder validates the url and name. Every constructor then calls
 * queryStatus, so the listener receives the current state and known sizes at once. start, pause,
 * cancel and resume all delegate to the manager.
 */
package cn.melvalia.security.live.download;

import android.text.TextUtils;

import cn.melvalia.security.live.config.DownloadConfig;

import java.io.File;
import java.io.IOException;

public class DownloadRequest implements Comparable {
    private DownloadManager2 manager;

    public long downloadId;
    public long createTime;
    public String key;
    public String url;
    public String name;
    public String path;
    public String source;
    public String extras;

    /**
     * Filled in by queryStatus from the stored record when the key is already known.
     */
    public long contentLength;

    /**
     * Listener attached to the download task through the manager; may be null.
     */
    TaskListener task;

    /**
     * name and downloadId must be assigned before buildKey reads them, and queryStatus runs last
     * so that it sees a complete request.
     */
    private DownloadRequest(DownloadManager2 manager, long downloadId, String url, String name, String source, String extras, TaskListener task) {
        this.manager = manager;
        this.downloadId = downloadId;
        this.url = url;
        this.name = name;
        this.path = DownloadConfig.directory + File.separator + name;
        this.source = source;
        this.key = buildKey();
        this.extras = extras;
        this.task = task;
        this.manager.queryStatus(this);
    }

    DownloadRequest(DownloadManager2 manager, DownloadInfo2 info, TaskListener task) {
        this.manager = manager;
        this.downloadId = info.downloadId;
        this.url = info.url;
        this.name = info.name;
        this.path = info.path;
        this.source = info.source;
        this.key = info.key;
        this.extras = info.extras;
        this.createTime = info.createTime;
        this.task = task;
        this.manager.queryStatus(this);
    }

    /**
     * Appends the last extension of name, dot included, to downloadId. For example, 42 with
     * "clip.mp4" gives "42.mp4", 42 with "a.tar.gz" gives "42.gz", and a name without a dot gives
     * "42". So equal ids with the same extension share a key.
     */
    private String buildKey() {
        StringBuilder key = new StringBuilder();
        key.append(downloadId);
        int start = name.lastIndexOf(".");
        if (start >= 0) {
            key.append(name.substring(start));
        }
        return key.toString();
    }


    /**
     * Oldest first, using only the sign of the difference. For example, 1000 against 2000 gives
     * -1000, so this returns -1.
     */
    public int compareByCreateTime(DownloadRequest another) {
        long result = createTime - another.createTime;
        if (result == 0) {
            return 0;
        }
        return result > 0 ? 1 : -1;
    }

    /**
     * The new record starts with zero progress and a fresh createTime; contentLength is not
     * carried over.
     */
    DownloadInfo2 toInfo() {
        // downloadManager在开始下载才创建DownloadInfo
        return new DownloadInfo2(downloadId, key, url, name, path, source, extras);
    }

    /**
     * Detaches the old listener from the task first. resume then attaches the new one and reports
     * its state, while null only detaches.
     */
    public void setListener(TaskListener listener) {
        if (this.task != listener) {
            manager.removeListener(this);
            this.task = listener;
            if (listener != null) {
                manager.resume(this);
            }
        }
    }

    public void start() {
        manager.start(this);
    }

    public void pause() {
        manager.pause(this);
    }

    /**
     * The listener reference is dropped after the manager has cancelled the task.
     */
    public void cancel() {
        manager.cancel(this);
        task = null;
    }

    /**
     * Attaches the listener and reports state first, then start resubmits the task unless it is
     * downloading; a finished key makes start return early.
     */
    public void resume() {
        manager.resume(this);
        manager.start(this);
    }

    @Override
    public int compareTo(Object another) {
        return compareByCreateTime((DownloadRequest) another);
    }

    /**
     * Two requests are equal when their keys match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadRequest request = (DownloadRequest) o;

        return key != null ? key.equals(request.key) : request.key == null;

    }

    /**
     * Every setter except setListener is package-private, so downloadId, url and name come from
     * Downloader.createRequest.
     */
    public static class RequestBuilder {
        private DownloadManager2 manager;
        private TaskListener listener;

        private long downloadId;
        private String url;
        private String name;
        private String source;
        private String extras;

        RequestBuilder(DownloadManager2 manager) {
            this.manager = manager;
        }

        RequestBuilder setDownloadId(long downloadId) {
            this.downloadId = downloadId;
            return this;
        }

        public RequestBuilder setListener(TaskListener listener) {
            this.listener = listener;
            return this;
        }

        RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * url must be non-empty, and name must resolve to a file strictly inside the download
         * directory; otherwise IllegalArgumentException is thrown.
         */
        public DownloadRequest build() {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty("name")) {
                throw new IllegalArgumentException("url or name can't be empty!");
            }
            boolean inside;
            try {
                inside = isInsideDirectory(name);
            } catch (IOException e) {
                // If the path cannot be canonicalized, the name is treated as outside and
                // rejected.
                inside = false;
            }
            if (!inside) {
                throw new IllegalArgumentException("name must refer to a file inside the download directory!");
            }
            return new DownloadRequest(manager, downloadId, url, name, source, extras, listener);
        }

        /**
         * Canonical paths resolve "..", so name "../etc/f" under "/data/dl" becomes "/data/etc/f",
         * which does not start with "/data/dl/", and the name is rejected. The length check
         * rejects names such as "." that resolve to the directory itself.
         */
        private static boolean isInsideDirectory(String name) throws IOException {
            String base = new File(DownloadConfig.directory + File.separator).getCanonicalPath();
            String target = new File(DownloadConfig.directory + File.separator + name).getCanonicalPath();
            // Appending the separator stops a sibling such as "/data/dl2" from matching base
            // "/data/dl". A base that already ends with the separator, such as "/", is used as is.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix) && target.length() > prefix.length();
        }

        RequestBuilder setName(String name) {
            this.name = name;
            return this;
        }

    }
}
