/*
 * A plain, mutable holder of public fields, filled from one download row and handed to the
 * listener callbacks.
 */
package com.nortaria.sjgj.download;

/**
 * One row of the elbebex download manager as FileDownloader reads it (raw status code).
 */
public class DownloadInfo {
    public long downloadId;
    public String downloadUrl;
    public int downloadStatus;
    public long currentBytes;
    public long totalBytes;
    public String description;
}
