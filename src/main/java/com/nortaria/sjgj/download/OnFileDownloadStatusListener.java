/*
 * Has one callback per status group; the failure callback also gets the URL, so a listener can
 * tell which download failed.
 */
package com.nortaria.sjgj.download;

/**
 * Status of the download FileDownloader follows, grouped from the download manager's raw codes.
 */
public interface OnFileDownloadStatusListener {
    void onFileDownloadStatusCompleted(DownloadInfo downloadInfo);

    void onFileDownloadStatusDownloading(DownloadInfo downloadInfo);

    void onFileDownloadStatusPaused(DownloadInfo downloadInfo);

    void onFileDownloadStatusFailed(String url, DownloadInfo downloadInfo);
}
