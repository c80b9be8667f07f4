/*
 * Snapshot returned by getSelectedList: the selected count, the expected freed space, the
 * uncompressed count, the selected photos, and whether all photos are selected.
 */
package com.qihoo.cleandroid.sdk.photocompress.entry;

import com.qihoo.cleandroid.sdk.pritania.entry.ImageInfo;

import java.util.List;

/**
 * The photos selected for compression and the space they are expected to free.
 */
public class PhotoCompressSelectedInfo {
    public int mSelectedCount;
    public long mFreedSpaceSizes;
    public int mUnCompressedCount;
    public List<ImageInfo> mImageList;
    public boolean isAllSelected;
}
