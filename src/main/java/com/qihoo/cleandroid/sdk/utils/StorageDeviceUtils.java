/*
 * Filters the volume paths StorageInfo reports down to those this process can write.
 */
package com.qihoo.cleandroid.sdk.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import clear.sdk.StorageInfo;

/**
 * The storage volumes as the clean screens use them.
 */
public final class StorageDeviceUtils {

    private StorageDeviceUtils() {
    }

    /** Roots of the storage volumes the app can write without root. */
    public static List<String> getCanWriteStorageWithoutRoot(Context context) {
        ArrayList<String> list = new ArrayList<String>();
        for (String path : new StorageInfo(context).getPaths()) {
            // canWrite is evaluated for this process at call time, so two calls can return
            // different lists.
            if (new File(path).canWrite()) {
                list.add(path);
            }
        }
        return list;
    }
}
