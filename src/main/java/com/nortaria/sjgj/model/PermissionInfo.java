/*
 * Describes one permission or feature row: its kind from PermissionType's ten values, an icon
 * resource, a title, a summary, a status text and a boolean button state. Every field is public
 * and set through the constructor.
 */
package com.nortaria.sjgj.model;

import java.io.Serializable;

public class PermissionInfo implements Serializable {

    private static final long serialVersionUID = -2291455168116906661L;

    public enum PermissionType {
        SYSTEM_ALERT_WINDOW, BACK_PROTECT, NOTIFY, MEMORY_MONITOR, BOOT, SDCARD, CALL, CONTACTS, SMS, NOTIFY_CLEAN
    }

    public PermissionType permissionType;
    public int iconRes;
    public String title;
    public String summary;
    public String status;
    public boolean buttonStatus;

    public PermissionInfo(PermissionType permissionType, int iconRes, String title, String summary, String status, boolean buttonStatus) {
        super();
        this.permissionType = permissionType;
        this.iconRes = iconRes;
        this.title = title;
        this.summary = summary;
        this.status = status;
        this.buttonStatus = buttonStatus;
    }

}
