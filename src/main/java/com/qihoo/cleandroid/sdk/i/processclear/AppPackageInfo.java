/*
 * Parcelable record of one running app, passed between the process scan and the screens. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR
 * rebuilds instances through that constructor. initSelected turns the scan's flag into a selection
 * once the flag is final.
 */
package com.qihoo.cleandroid.sdk.i.processclear;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One running app as the process scan reports it. flag: 0 clearable, 1 keep, 2 clear with care.
 * usedMemory and clearMemory are in KB.
 */
public class AppPackageInfo implements Parcelable {

    public String packageName;
    public int importance;
    public int[] pids;
    public int uid;
    public int flag;
    public int type;
    /** 1: selected for clearing, 0: not, -1: not decided yet. */
    public int userSelection = -1;
    public int usedMemory;
    public int clearMemory;
    public int[] clearablePids;
    public int status;
    /**
     * Starts as an empty Bundle, so extras can be put without a null check. After unparceling it
     * holds whatever readBundle returned.
     */
    public Bundle bundle = new Bundle();

    public AppPackageInfo() {
    }

    /**
     * Decides the selection from the final flag unless the scan already decided it.
     */
    public void initSelected() {
        // A choice already made is kept. Otherwise flag 0 gives 1 (selected) and any other flag
        // gives 0, so flag 2 leaves the app unselected.
        if (userSelection == -1) {
            userSelection = flag == 0 ? 1 : 0;
        }
    }

    /**
     * Must read in the same order and with the same types as writeToParcel. A new field has to be
     * added at the same position in both methods, or every later field is read shifted.
     */
    protected AppPackageInfo(Parcel in) {
        packageName = in.readString();
        importance = in.readInt();
        // createIntArray pairs with writeIntArray and gives back null when null was written, so
        // pids and clearablePids may be null afterwards.
        pids = in.createIntArray();
        uid = in.readInt();
        flag = in.readInt();
        type = in.readInt();
        userSelection = in.readInt();
        usedMemory = in.readInt();
        clearMemory = in.readInt();
        clearablePids = in.createIntArray();
        status = in.readInt();
        // Uses this class's loader to rebuild the Bundle's values.
        bundle = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(importance);
        dest.writeIntArray(pids);
        dest.writeInt(uid);
        dest.writeInt(flag);
        dest.writeInt(type);
        dest.writeInt(userSelection);
        dest.writeInt(usedMemory);
        dest.writeInt(clearMemory);
        dest.writeIntArray(clearablePids);
        dest.writeInt(status);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<AppPackageInfo> CREATOR = new Creator<AppPackageInfo>() {
        @Override
        public AppPackageInfo createFromParcel(Parcel in) {
            return new AppPackageInfo(in);
        }

        @Override
        public AppPackageInfo[] newArray(int size) {
            return new AppPackageInfo[size];
        }
    };
}
