/*
 * Plain results of a sample scan: photos not yet compressed, space freed, and mTakeMorePhotoCount.
 */
package com.qihoo.cleandroid.sdk.photocompress.entry;

/**
 * Estimate of what compressing the not yet compressed photos frees.
 */
public class PhotoCompressSampleInfo {
    public int mUnCompressedCount;
    public long mFreedSpaceSizes;
    public int mTakeMorePhotoCount;
}
