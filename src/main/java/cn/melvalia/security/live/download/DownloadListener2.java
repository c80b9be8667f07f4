/*
 * Callbacks fired when a download is added, started or changes state.
 */
package cn.melvalia.security.live.download;

public interface DownloadListener2 {
    void onStarted(DownloadInfo2 info);

    void onStateChanged(boolean finished, DownloadInfo2 info);

    void onAdded(DownloadInfo2 info);
}
