/*
 * One-method callback interface; its argument is the app entry that changed.
 */
package com.nortaria.sjgj.appmanagement.lsn;

import com.nortaria.sjgj.model.InstalledAppInfo;

/**
 * Told when an app in the uninstall list is ticked or unticked.
 */
public interface OnListStatusChangedListener {
    void onChanged(InstalledAppInfo appInfo);
}
