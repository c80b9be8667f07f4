/*
 * Carries the deleted size in a public, mutable field that receivers read directly.
 */
package com.nortaria.sjgj.clean.wx.event;

/**
 * Items of a WeChat category were deleted on the detail screen.
 */
public class OnWxCleanItemDeleteEvent {
    public long mDeleteSize;

    public OnWxCleanItemDeleteEvent(long deleteSize) {
        this.mDeleteSize = deleteSize;
    }
}
