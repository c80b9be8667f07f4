/*
 * Process-wide entry point held in a lazily created singleton. init builds a single
 * DownloadManager2 and starts loading stored downloads. createRequest and getRequests rebuild the
 * manager from the last init arguments if destroy has cleared it.
 */
package cn.melvalia.security.live.download;

import android.content.Context;

import java.util.List;

public class Downloader {
    private DownloadManager2 manager;
    private Context context;
    private int maxThreads;

    private Downloader() {
    }

    public static Downloader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public DownloadRequest.RequestBuilder createRequest(long downloadId, String url, String name) {
        // init must have run once beforehand, because a null context fails inside initialize.
        if (manager == null) {
            init(context, maxThreads);
        }
        return new DownloadRequest.RequestBuilder(manager)
                .setDownloadId(downloadId)
                .setUrl(url)
                .setName(name);
    }

    /**
     * Later calls store the new arguments but keep an existing manager unchanged.
     */
    public void init(Context context, int maxThreads) {
        this.context = context;
        this.maxThreads = maxThreads;
        if (manager == null) {
            manager = new DownloadManager2(maxThreads);
            manager.initialize(context);
        }
    }

    /**
     * After release, the manager's pool accepts no new work, so it is dropped and the next use
     * builds a fresh one.
     */
    public void destroy() {
        if (manager != null) {
            manager.release();
            manager = null;
        }
    }

    public List<DownloadRequest> getRequests() {
        if (manager == null) {
            init(context, maxThreads);
        }
        return manager.getAllRequests();
    }

    /**
     * Called on the executor thread just before a download's network request.
     */
    public interface DownloadStartListener {

        void onStart(DownloadInfo2 info);

    }

    /**
     * JVM class initialization creates INSTANCE once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static Downloader INSTANCE = new Downloader();
    }
}
