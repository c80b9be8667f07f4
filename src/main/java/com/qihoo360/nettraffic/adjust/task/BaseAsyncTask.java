/*
 * Adds a volatile handled flag, read and written across the worker and main threads. Setting it
 * true also calls cancel without interrupting, and AsyncTask then calls onCancelled instead of
 * onPostExecute.
 */
package com.qihoo360.nettraffic.adjust.task;

import android.os.AsyncTask;

/**
 * AsyncTask whose result can be dropped: once marked handled (e.g. timed out by the queue), a late
 * result no longer reaches onPostExecute.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private volatile boolean handled;

    public void setHandled(boolean handled) {
        this.handled = handled;
        if (handled) {
            cancel(false);
        }
    }

    public boolean isHandled() {
        return handled;
    }
}
