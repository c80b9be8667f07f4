/*
 * Host update hook: init, then startUpdate, which returns a result code, and stopUpdate.
 */
package com.qihoo.cleandroid.sdk.i.plugins;

/**
 * Update plugin the host app lends the SDK (queried through IFunctionManager).
 */
public interface IUpdateEx {

    void init();

    /**
     * Runs one update; 1: updated, 3: nothing new, negative: failed.
     */
    int startUpdate();

    void stopUpdate();
}
