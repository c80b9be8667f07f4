/*
 * Maps each download state to the int code stored for it and back; an unknown code reads as NONE
 * rather than failing.
 */
package com.nortaria.sjgj.download.model;

/**
 * State of an app download; value() is what the database keeps.
 */
public enum DownloadState {
    NONE(0), WAITING(1), STARTED(2), FINISHED(3), STOPPED(4), ERROR(5);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static DownloadState valueOf(int value) {
        for (DownloadState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        // Codes with no matching state, such as 9, fall back to NONE.
        return NONE;
    }
}
