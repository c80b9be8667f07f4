/*
 * Immutable payload posted on the EventBus, carrying a type code naming the sub-screen that
 * cleaned and the size it reports, both fixed at construction.
 */
package com.nortaria.sjgj.clean.deep.event;

/**
 * Bytes freed on a deep WeChat sub-screen. type: 0 pictures, 1 audio, 2 video, 3 files, 4 deep
 * clean list, 5 camera; size -1 means the whole part was cleared.
 */
public class OnWxCleanSizeSyncEvent {
    private int type;
    private long size;

    public OnWxCleanSizeSyncEvent(int type, long size) {
        this.type = type;
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public long getSize() {
        return size;
    }
}
