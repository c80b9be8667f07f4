/*
 * Holds an album name, its compressible photos, and whether the whole group is selected.
 */
package com.qihoo.cleandroid.sdk.photocompress.entry;

import com.qihoo.cleandroid.sdk.pritania.entry.ImageInfo;

import java.util.List;

/**
 * Photos of one album that can be compressed.
 */
public class PhotoCompressImageGroupInfo {
    public String mName;
    public List<ImageInfo> mImageList;
    public boolean isAllSelected;
}
