/*
 * Carries one image's metadata (id, path, timestamps, size, list positions and selection flag)
 * together with its compression result. It flattens all twelve fields to a Parcel in a fixed
 * order. Booleans travel as single bytes, 1 for true and 0 for false, and any nonzero byte reads
 * back as true.
 */
package com.qihoo.cleandroid.sdk.pritania.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片信息实体
 */
public class ImageInfo implements Parcelable, Cloneable {

	public int mImageID;
	/**
	 * Starts as an empty string, while mPreviewPath starts as null. If null is ever assigned, a
	 * Parcel round trip returns null.
	 */
	public String mPath = "";
	public long mDateAdded;
	public long mLastModified;
	public long mSize;
	public boolean isSelected;
	public int mPosition;
	public int mGroupPosition;

	//增加压缩信息
	public boolean isCompressed; //判断是否压缩
	public String mPreviewPath;  //压缩图的存储路径
	public long mCompressSize;   //压缩后图片的大小
	public int mCompressError;  //压缩失败的原因

	@Override
	public String toString() {
		return "ImageInfo{" +
				"mImageID=" + mImageID +
				", mPath='" + mPath + '\'' +
				", mDateAdded=" + mDateAdded +
				", mLastModified=" + mLastModified +
				", mSize=" + mSize +
				", isSelected=" + isSelected +
				", mPosition=" + mPosition +
				", mGroupPosition=" + mGroupPosition +
				", isCompressed=" + isCompressed +
				", mPreviewPath='" + mPreviewPath + '\'' +
				", mCompressSize=" + mCompressSize +
				", mCompressError=" + mCompressError +
				'}';
	}

	public ImageInfo() { }

	/**
	 * Must read in exactly the order writeToParcel writes. A new field has to be added at the same
	 * position in both methods, or every later field shifts.
	 */
	protected ImageInfo(Parcel in) {
		mImageID = in.readInt();
		mPath = in.readString();
		mDateAdded = in.readLong();
		mLastModified = in.readLong();
		mSize = in.readLong();
		isSelected = in.readByte() != 0;
		mPosition = in.readInt();
		mGroupPosition = in.readInt();
		isCompressed = in.readByte() != 0;
		mPreviewPath = in.readString();
		mCompressSize = in.readLong();
		mCompressError = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mImageID);
		dest.writeString(mPath);
		dest.writeLong(mDateAdded);
		dest.writeLong(mLastModified);
		dest.writeLong(mSize);
		dest.writeByte((byte) (isSelected ? 1 : 0));
		dest.writeInt(mPosition);
		dest.writeInt(mGroupPosition);
		dest.writeByte((byte) (isCompressed ? 1 : 0));
		dest.writeString(mPreviewPath);
		dest.writeLong(mCompressSize);
		dest.writeInt(mCompressError);
	}

	public static final Parcelable.Creator<ImageInfo> CREATOR = new Parcelable.Creator<ImageInfo>() {
		@Override
		public ImageInfo createFromParcel(Parcel source) {
			return new ImageInfo(source);
		}

		@Override
		public ImageInfo[] newArray(int size) {
			return new ImageInfo[size];
		}
	};
}
