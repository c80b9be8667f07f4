/*
 * An immutable event: the count is fixed at construction and can only be read afterwards.
 */
package com.nortaria.sjgj.clean.event;

/**
 * Posted when stubborn apps were ended; carries how many.
 */
public class OnCleanBadGuyFinishEvent {

    private final int cleanAppNum;

    public OnCleanBadGuyFinishEvent(int cleanAppNum) {
        this.cleanAppNum = cleanAppNum;
    }

    public int getCleanAppNum() {
        return cleanAppNum;
    }
}
