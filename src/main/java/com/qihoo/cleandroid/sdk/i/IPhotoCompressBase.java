/*
 * Shared value types of the photo compressor: the option pair, the per-photo progress report, the
 * final result, and the callback that carries them.
 */
package com.qihoo.cleandroid.sdk.i;

import com.qihoo.cleandroid.sdk.pritania.entry.ImageInfo;

import java.util.List;

/**
 * Types shared by the photo-compress interface: options, callback and its results.
 */
public interface IPhotoCompressBase {

    class PhotoCompressOption {
        public int mQuality;
        public boolean mDeleteOriginal;
    }

    class ProgressResultInfo {
        public ImageInfo mImageInfo;
        public int mCompressingCount;
        public long mFreedSpaceSizes;
    }

    /**
     * T is the item type of the operation: ImageInfo for compression, or the group or sample type
     * for scans.
     */
    class CompleteResultInfo<T> {
        public List<T> mList;
        public int mCompressedSuccessCount;
        public long mFreedSpaceSizes;
        public int mTakeMorePhotoCount;
        public boolean isCancelled;
    }

    interface CompressCallback<T> {
        void onProgress(int index, ProgressResultInfo result);

        void onComplete(CompleteResultInfo<T> result);

        void onError(Exception e, int state);
    }
}
