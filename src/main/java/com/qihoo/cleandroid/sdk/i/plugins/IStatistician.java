/*
 * Lets the SDK hand the host an event id with a count.
 */
package com.qihoo.cleandroid.sdk.i.plugins;

/**
 * Statistics plugin the host app may lend the SDK (queried through IFunctionManager).
 */
public interface IStatistician {

    void log(int eventId, int count);
}
