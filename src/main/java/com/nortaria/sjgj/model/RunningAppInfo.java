/*
 * Mutable holder of a running app's names, ApplicationInfo, uid and two list flags; nothing is
 * computed here.
 */
package com.nortaria.sjgj.model;

import android.content.pm.ApplicationInfo;

/**
 * A running app listed on the rocket panel.
 */
public class RunningAppInfo {
    public String pkgName;
    public String appName;
    public String versionName;
    public ApplicationInfo applicationInfo;
    public long uid;
    public boolean isInWhiteList;
    public boolean isLocked;
}
