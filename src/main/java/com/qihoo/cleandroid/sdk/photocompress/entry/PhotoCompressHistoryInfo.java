/*
 * Keeps three running totals for photo compression history: photos taken, the original bytes of
 * compressed photos, and the bytes freed. It moves these totals across process boundaries as a
 * Parcel, writing and reading the three longs in one fixed order.
 */
package com.qihoo.cleandroid.sdk.photocompress.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片压缩信息历史纪录实体
 */
public class PhotoCompressHistoryInfo implements Parcelable {

    /**
     * 拍照张数
     */
    public long mTakeMorePhotoCount;
    /**
     * 压缩的原始大小
     */
    public long mCompressedOriginalSpaceSizes;
    /**
     * 释放的空间大小
     */
    public long mFreedSpaceSizes;


    public PhotoCompressHistoryInfo() {

    }

    /**
     * Reads the longs in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so reordering either side would silently swap the values.
     */
    protected PhotoCompressHistoryInfo(Parcel in) {
        mTakeMorePhotoCount = in.readLong();
        mCompressedOriginalSpaceSizes = in.readLong();
        mFreedSpaceSizes = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mTakeMorePhotoCount);
        dest.writeLong(mCompressedOriginalSpaceSizes);
        dest.writeLong(mFreedSpaceSizes);
    }

    /**
     * Parcelable requires this static field, which the framework looks up to rebuild single
     * instances and typed arrays from a Parcel.
     */
    public static final Creator<PhotoCompressHistoryInfo> CREATOR = new Creator<PhotoCompressHistoryInfo>() {
        @Override
        public PhotoCompressHistoryInfo createFromParcel(Parcel in) {
            return new PhotoCompressHistoryInfo(in);
        }

        @Override
        public PhotoCompressHistoryInfo[] newArray(int size) {
            return new PhotoCompressHistoryInfo[size];
        }
    };
}
