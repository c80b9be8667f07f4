/*
 * Base for a row that follows one download: it keeps the row's view and the DownloadInfo it is
 * bound to, and receives the xUtils progress callbacks for a File result, with subclasses
 * supplying the remaining ones.
 */
package com.nortaria.sjgj.download.model;

import android.view.View;

import org.xutils.common.Callback;

import java.io.File;

/**
 * A row showing one download; DownloadManager calls it back (main thread) while it is bound to
 * the row's download.
 */
public abstract class DownloadViewHolder implements Callback.ProgressCallback<File> {
    protected View view;
    protected DownloadInfo downloadInfo;

    public DownloadViewHolder(View view, DownloadInfo downloadInfo) {
        this.view = view;
        this.downloadInfo = downloadInfo;
    }

    public final DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    /** The row now shows this download. */
    public void update(DownloadInfo downloadInfo) {
        // Rebinding a recycled row only swaps the info; the view itself is not refreshed here.
        this.downloadInfo = downloadInfo;
    }

    /**
     * Empty, so subclasses need not handle the end of a request.
     */
    @Override
    public void onFinished() {
    }
}
