/*
 * Plain holder that ApkUtils.queryDownload fills from one download-manager row.
 */
package com.elbebex.sdk.upgrade.model;

/**
 * One row of the download manager: its id, raw status and visibility.
 */
public class DownloadInfo {
    public long id;
    public int status;
    public int visible;
}
