/*
 * A scan reports onStart, then progress steps, then a per-category filter before the final list
 * and totals.
 */
package com.qihoo.cleandroid.cleanwx.sdk.i;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.util.List;

/**
 * Scan progress of a clear module; every call arrives on the main thread.
 */
public interface IScanCallback {
    void onStart();

    /**
     * Returns true to leave the category out of the result.
     */
    boolean onInterceptCategory(CategoryInfo info);

    void onShowList(List<CategoryInfo> categories);

    /**
     * progress is a whole percentage from 0 to 100; the two sizes are counted in bytes.
     */
    void onProgress(int progress, long scannedSize, long cacheSize);

    /**
     * totalSize of every listed category, and the number of files found.
     */
    void onFinish(long totalSize, long totalCount);
}
