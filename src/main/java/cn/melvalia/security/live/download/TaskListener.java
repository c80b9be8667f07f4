/*
 * Callback contract for one download, keyed by its request key, which reports state changes and
 * byte progress.
 */
package cn.melvalia.security.live.download;

/**
 * Per-request callbacks of one download, called on the main thread; states as in DownloadInfo2.
 */
public interface TaskListener {
    void onState(String key, int state);

    void onProgress(String key, long finishedLength, long contentLength);
}
