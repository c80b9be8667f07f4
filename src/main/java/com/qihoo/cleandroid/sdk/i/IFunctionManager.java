package com.qihoo.cleandroid.sdk.i;

/**
 * Tools the host app lends the clear SDK, asked for by interface.
 */
public interface IFunctionManager {

    /**
     * Returns the host's implementation of the given interface, or null.
     */
    Object query(Class cla);
}
