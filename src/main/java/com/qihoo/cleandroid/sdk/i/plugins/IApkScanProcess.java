package com.qihoo.cleandroid.sdk.i.plugins;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

/**
 * Host plugin that describes an APK file the scan found (queried through IFunctionManager).
 */
public interface IApkScanProcess {

    /**
     * Fills packageName, desc and dataType of an APK trash item; returns false if the file is no APK.
     */
    boolean process(TrashInfo apkInfo);
}
