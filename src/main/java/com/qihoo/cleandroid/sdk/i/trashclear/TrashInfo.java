/*
 * Models one junk item as a Parcelable. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, and CREATOR rebuilds instances from that stream, so the two
 * methods must always change together.
 */
package com.qihoo.cleandroid.sdk.i.trashclear;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One junk item found by a scan. bundle holds extras such as "subList" (child items),
 * "apkVersionName", "dbType" and "processInfo".
 */
public class TrashInfo implements Parcelable {

    /** Item type (e.g. 361 temp file, 362 log file, 363 empty folder, 34 APK). */
    public int type;
    public String packageName;
    public String path;
    public String desc;
    public String clearAdvice;
    /** Sub-kind: for APKs 1 repeat, 2 damaged, 3 old, 4 installed, 5 not installed... */
    public int dataType;
    /** 2: clear by default, 1: clear with care. */
    public int clearType;
    public long size;
    public int count;
    public boolean isSelected;
    public boolean isInWhiteList;
    public Bundle bundle = new Bundle();

    public TrashInfo() {
    }

    /**
     * Reads the eleven plain fields and then the bundle, matching writeToParcel field for field; a
     * change in order or type here shifts every later read.
     */
    protected TrashInfo(Parcel in) {
        type = in.readInt();
        packageName = in.readString();
        path = in.readString();
        desc = in.readString();
        clearAdvice = in.readString();
        dataType = in.readInt();
        clearType = in.readInt();
        size = in.readLong();
        count = in.readInt();
        // Both booleans travel as ints, 1 for true and 0 for false, so any nonzero int reads back
        // as true; writeToParcel must keep writing them as ints, not bytes.
        isSelected = in.readInt() != 0;
        isInWhiteList = in.readInt() != 0;
        // Passing this class's loader lets the bundle resolve the classes of its Parcelable
        // extras; the bundle read here replaces the empty one made by the field initializer.
        bundle = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(packageName);
        dest.writeString(path);
        dest.writeString(desc);
        dest.writeString(clearAdvice);
        dest.writeInt(dataType);
        dest.writeInt(clearType);
        dest.writeLong(size);
        dest.writeInt(count);
        dest.writeInt(isSelected ? 1 : 0);
        dest.writeInt(isInWhiteList ? 1 : 0);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
        // Prints only type, path, size and the selected flag; the text fields, counters and bundle
        // are left out.
        return "TrashInfo{type=" + type + ", path=" + path + ", size=" + size + ", selected=" + isSelected + "}";
    }
}
