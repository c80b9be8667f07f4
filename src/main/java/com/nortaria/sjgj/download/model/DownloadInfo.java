/*
 * xUtils maps each @Column field to a column of download_info, and DownloadManager creates, saves
 * and deletes these rows. The download state is stored as a number and exposed as a DownloadState;
 * fields without @Column live only in memory.
 */
package com.nortaria.sjgj.download.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One entry of the download manager (an app package being or having been downloaded), kept in
 * the download database.
 */
@Table(name = "download_info")
public class DownloadInfo {

    /** Where a download was started from. */
    public enum DOWNLOAD_FROM {
        /**
         * value() is the number for each origin: NORMAL is 0 and AD is 1.
         */
        NORMAL(0), AD(1);

        private final int value;

        DOWNLOAD_FROM(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * The database generates the id on insert, so an entry never saved still has 0, and
     * startDownload never reuses a running task for id 0.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private long id;
    @Column(name = "url")
    private String url;
    @Column(name = "pkg_name")
    private String pkgName;
    @Column(name = "app_name")
    private String appName;
    @Column(name = "app_desc")
    private String appDesc;
    @Column(name = "app_icon_url")
    private String appIconUrl;
    @Column(name = "file_save_path")
    private String fileSavePath;
    /**
     * Total bytes as DownloadManager last reported them; -1 when the server gave no length.
     */
    @Column(name = "file_length")
    private long fileLength;
    @Column(name = "progress")
    private int progress;
    /**
     * Starts at NONE until a state is set.
     */
    @Column(name = "state")
    private int state = DownloadState.NONE.value();
    /**
     * When true, DownloadManager continues an existing file with a Range request instead of
     * writing it again from the start.
     */
    @Column(name = "auto_resume")
    private boolean autoResume;
    @Column(name = "auto_rename")
    private boolean autoRename;
    @Column(name = "from_type")
    private int from;
    @Column(name = "tag")
    private String tag;
    @Column(name = "version_code")
    private String versionCode;

    /** Selection on the delete screen; not stored. */
    public boolean isSelected;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    /** Percent done, 0-100. */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public DownloadState getState() {
        // Converts the stored number back through DownloadState.valueOf; setState stores value().
        return DownloadState.valueOf(state);
    }

    public void setState(DownloadState state) {
        this.state = state.value();
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
