/*
 * Single failure callback, which every response listener inherits through OnResponseListener.
 */
package com.nortaria.sjgj.net.lsn;

/**
 * Failure side of a network call: a local error code (e.g. 4101 no network) and its text.
 */
public interface OnAbstractListener {
    void onInternError(int errorCode, String errorMessage);
}
