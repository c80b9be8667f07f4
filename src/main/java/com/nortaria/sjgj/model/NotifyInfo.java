/*
 * Plain holder filled by callers; contentIntent holds the notification's own PendingIntent.
 */
package com.nortaria.sjgj.model;

import android.app.PendingIntent;

/**
 * One intercepted status-bar notification; type 1 marks a package header row in the list.
 */
public class NotifyInfo {
    public int type;
    public String pkgName;
    public String title;
    public String content;
    public long date;
    public PendingIntent contentIntent;
}
