/*
 * Parcelable record of one category's sizes and flags, with an optional list of child categories
 * written recursively. writeToParcel and the Parcel constructor must keep the same field order,
 * because the parcel carries no field names. A presence byte before childs lets a null list and an
 * empty list round-trip differently.
 */
package com.qihoo.cleandroid.cleanwx.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One clean category of a module. id is the category's fixed index 0..12.
 */
public class CategoryInfo implements Parcelable {
    public int id;
    public String name;
    public String summary;
    public long totalSize;
    public long selectSize;
    public boolean isSelectDefault;
    public boolean scanComplete;
    public List<CategoryInfo> childs;

    public CategoryInfo() {
    }

    protected CategoryInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        summary = in.readString();
        totalSize = in.readLong();
        selectSize = in.readLong();
        isSelectDefault = in.readByte() != 0;
        scanComplete = in.readByte() != 0;
        // A 0 byte means childs was null when written, so it stays null rather than becoming an
        // empty list.
        if (in.readByte() != 0) {
            childs = new ArrayList<>();
            // Each child is read through CREATOR, so nested children are restored to any depth.
            in.readTypedList(childs, CREATOR);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(summary);
        dest.writeLong(totalSize);
        dest.writeLong(selectSize);
        dest.writeByte((byte) (isSelectDefault ? 1 : 0));
        dest.writeByte((byte) (scanComplete ? 1 : 0));
        dest.writeByte((byte) (childs != null ? 1 : 0));
        if (childs != null) {
            dest.writeTypedList(childs);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryInfo> CREATOR = new Creator<CategoryInfo>() {
        @Override
        public CategoryInfo createFromParcel(Parcel in) {
            return new CategoryInfo(in);
        }

        @Override
        public CategoryInfo[] newArray(int size) {
            return new CategoryInfo[size];
        }
    };

    @Override
    public String toString() {
        // Summary, flags and children are left out of this text.
        return "CategoryInfo{id=" + id + ", name='" + name + "', totalSize=" + totalSize
                + ", selectSize=" + selectSize + '}';
    }
}
