/*
 * Parcelable record of one trash entry. writeToParcel and the Parcel constructor use the same
 * field order, so a field added to one must be added to the other in the same place.
 */
package com.qihoo.cleandroid.cleanwx.sdk.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class TrashInfo implements Parcelable {

    public long id;
    public String path;
    public boolean isChecked;
    public long size;

    /**
     * Seconds; the main presenter multiplies it by 1000 before comparing it with milliseconds.
     */
    public long time;

    public int flag;

    /**
     * 额外的数据
     */
    public Bundle bundle = new Bundle();


    public TrashInfo() {
    }

    protected TrashInfo(Parcel in) {
        id = in.readLong();
        path = in.readString();
        // Stored as one byte, 1 or 0, and any non-zero byte reads back as true.
        isChecked = in.readByte() != 0;
        size = in.readLong();
        time = in.readLong();
        flag = in.readInt();
        bundle = in.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeLong(size);
        dest.writeLong(time);
        dest.writeInt(flag);
        dest.writeBundle(bundle);
    }

    /**
     * Rebuilds entries through the Parcel constructor, as Parcelable requires.
     */
    public static final Creator<TrashInfo> CREATOR = new Creator<TrashInfo>() {
        @Override
        public TrashInfo createFromParcel(Parcel in) {
            return new TrashInfo(in);
        }

        @Override
        public TrashInfo[] newArray(int size) {
            return new TrashInfo[size];
        }
    };

    @Override
    public String toString() {
        return "TrashInfo{" +
                "id=" + id +
                ", path='" + path + '\'' +
                ", isChecked=" + isChecked +
                ", size=" + size +
                ", time=" + time +
                ", flag=" + flag +
                ", bundle=" + bundle +
                '}';
    }
}
