/*
 * Describes one image directory entry: a count, a sum, an image id, a display name, a bucket id
 * and a path. It flattens all six fields to a Parcel in one fixed order and rebuilds them in the
 * same order. toString prints every field for debugging.
 */
package com.qihoo.cleandroid.sdk.pritania.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片目录信息
 */
public class ImageBucketInfo implements Parcelable, Cloneable {
	public int mCount;
	public long mSum;
	public int mImageID;
	public String mDisplayName;
	public long mBucketID;
	public String mPath;

	@Override
	public String toString() {
		return "ImageBucketInfo{" +
				"mCount=" + mCount +
				", mSum=" + mSum +
				", mImageID=" + mImageID +
				", mDisplayName='" + mDisplayName + '\'' +
				", mBucketID=" + mBucketID +
				", mPath='" + mPath + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order here must match the Parcel constructor exactly: int, long, int, String, long,
	 * String.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mCount);
		dest.writeLong(mSum);
		dest.writeInt(mImageID);
		dest.writeString(mDisplayName);
		dest.writeLong(mBucketID);
		dest.writeString(mPath);
	}

	/**
	 * The empty constructor leaves the numbers at 0 and both strings null until the caller fills
	 * them in.
	 */
	public ImageBucketInfo() { }

	protected ImageBucketInfo(Parcel in) {
		mCount = in.readInt();
		mSum = in.readLong();
		mImageID = in.readInt();
		mDisplayName = in.readString();
		mBucketID = in.readLong();
		mPath = in.readString();
	}

	public static final Parcelable.Creator<ImageBucketInfo> CREATOR = new Parcelable.Creator<ImageBucketInfo>() {
		@Override
		public ImageBucketInfo createFromParcel(Parcel source) {
			return new ImageBucketInfo(source);
		}

		@Override
		public ImageBucketInfo[] newArray(int size) {
			return new ImageBucketInfo[size];
		}
	};
}
