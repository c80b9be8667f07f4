/*
 * Tells the first SIM from the second; NumberInfo stores it and query calls pass it.
 */
package com.qihoo.blockdroid.sdk.i;

/** The ordinal crosses the binder: keep the order. */
public enum SimId {
    SIM_1,
    SIM_2
}
