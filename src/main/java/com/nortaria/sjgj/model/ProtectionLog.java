/*
 * Immutable log line; the time is stored as a raw long and only formatted when asked for.
 */
package com.nortaria.sjgj.model;

import com.nortaria.sjgj.base.util.DateUtil;

/**
 * One line of the protection log: name, info text and when it happened.
 */
public class ProtectionLog {
    private int nameID;
    private int infoID;
    private long time;

    public ProtectionLog(int nameID, int infoID, long time) {
        this.nameID = nameID;
        this.infoID = infoID;
        this.time = time;
    }

    public int getNameID() {
        return nameID;
    }

    public int getInfoID() {
        return infoID;
    }

    public String getTimeDesc() {
        // Formats on every call through DateUtil, using a year-month-day, hour:minute pattern.
        return DateUtil.getDisplayDate(time, "yyyy-MM-dd HH:mm");
    }
}
