/*
 * Contract of the photo compressor, built on the shared types of IPhotoCompressBase. A scan groups
 * album photos into PhotoCompressImageGroupInfo lists. The onSelectedChanged calls update the
 * selection that getSelectedList reports. compress works on one path or on a list and reports
 * through a CompressCallback typed by what the operation yields. A sample scan gives an estimate,
 * history reports earlier work, and destroy takes a tag.
 */
package com.qihoo.cleandroid.sdk.i;

import com.qihoo.cleandroid.sdk.photocompress.entry.PhotoCompressHistoryInfo;
import com.qihoo.cleandroid.sdk.photocompress.entry.PhotoCompressImageGroupInfo;
import com.qihoo.cleandroid.sdk.photocompress.entry.PhotoCompressSampleInfo;
import com.qihoo.cleandroid.sdk.photocompress.entry.PhotoCompressSelectedInfo;
import com.qihoo.cleandroid.sdk.pritania.entry.ImageInfo;

import java.util.List;
import java.util.Map;

/**
 * Photo compression: scan the albums, estimate, select, compress, preview and history.
 */
public interface IPhotoCompress extends IPhotoCompressBase {

    /**
     * deleteOriginal is given per call here, even though PhotoCompressOption also carries an
     * mDeleteOriginal field.
     */
    void compress(IPhotoCompressBase.CompressCallback<ImageInfo> compressCallback, String path, boolean deleteOriginal);

    boolean isCompressed(String path);

    /**
     * quality is passed per preview call, apart from the option's mQuality.
     */
    void showCompressedPreview(IPhotoCompressBase.CompressCallback<ImageInfo> compressCallback, String path, int quality);

    void setOption(IPhotoCompressBase.PhotoCompressOption photoCompressOption);

    IPhotoCompressBase.PhotoCompressOption getOption();

    void scan(IPhotoCompressBase.CompressCallback<PhotoCompressImageGroupInfo> compressCallback, boolean useCache);

    /**
     * Like scan, but it takes a String-to-String map as input.
     */
    void scanPaths(IPhotoCompressBase.CompressCallback<PhotoCompressImageGroupInfo> compressCallback, Map<String, String> map, boolean useCache);

    List<PhotoCompressImageGroupInfo> getCanCompressGroupList();

    void compress(IPhotoCompressBase.CompressCallback<ImageInfo> compressCallback, List<ImageInfo> list, boolean deleteOriginal);

    void cancelCompress();

    void destroy(String tag);

    void showCompressedList(IPhotoCompressBase.CompressCallback<ImageInfo> compressCallback);

    List<ImageInfo> getCompressedList();

    /**
     * The three overloads change the selection for one photo in its group, for a whole group, or
     * for everything. getSelectedList then reports the result.
     */
    void onSelectedChanged(ImageInfo imageInfo, PhotoCompressImageGroupInfo photoCompressImageGroupInfo);

    void onSelectedChanged(PhotoCompressImageGroupInfo photoCompressImageGroupInfo);

    void onSelectedChanged(boolean isAllSelected);

    PhotoCompressSelectedInfo getSelectedList();

    void showCompressedPreview(IPhotoCompressBase.CompressCallback<ImageInfo> compressCallback, ImageInfo imageInfo, int quality);

    void doSampleScan(IPhotoCompressBase.CompressCallback<PhotoCompressSampleInfo> compressCallback);

    PhotoCompressSampleInfo getCompressSampleInfo();

    PhotoCompressHistoryInfo getCompressHistoryInfo();
}
