/*
 * Adds the result callback to the inherited error callback, so one listener handles both outcomes.
 */
package com.nortaria.sjgj.net.lsn;

/**
 * Result of a network call: success flag, the parsed result, the return code and message.
 */
public interface OnResponseListener<T> extends OnAbstractListener {
    void onComplete(boolean isOk, T result, int code, String message);
}
