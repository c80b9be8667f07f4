/*
 * Two calls per delete request: onStart before any file is removed, then onFinish with the bytes
 * freed.
 */
package com.qihoo.cleandroid.cleanwx.sdk.i;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

/**
 * Delete progress; the category is null for a delete-all run. Calls arrive on the main thread.
 */
public interface IDeleteCallback {
    void onStart(CategoryInfo categoryInfo);

    void onFinish(CategoryInfo categoryInfo, long freedSize);
}
