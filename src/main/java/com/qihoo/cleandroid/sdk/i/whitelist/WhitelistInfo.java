/*
 * Parcelable entry of a whitelist. The Parcel constructor reads packageName, flag, type, desc,
 * value and bundle in the order writeToParcel writes them, and CREATOR builds instances through
 * that constructor.
 */
package com.qihoo.cleandroid.sdk.i.whitelist;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One whitelist (protect list) entry. type: the junk type (34, 362...) or, for processes, the
 * whitelist kind; value: the protected path; flag -1 marks an entry being removed.
 */
public class WhitelistInfo implements Parcelable {

    public String packageName;
    public int flag;
    public int type;
    public String desc;
    public String value;
    /**
     * Starts empty, so extras can be stored without a null check.
     */
    public Bundle bundle = new Bundle();

    public WhitelistInfo() {
    }

    /**
     * Any new field must be written and read at the same position in both methods, or the later
     * fields come back shifted.
     */
    protected WhitelistInfo(Parcel in) {
        packageName = in.readString();
        flag = in.readInt();
        type = in.readInt();
        desc = in.readString();
        value = in.readString();
        bundle = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(flag);
        dest.writeInt(type);
        dest.writeString(desc);
        dest.writeString(value);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WhitelistInfo> CREATOR = new Creator<WhitelistInfo>() {
        @Override
        public WhitelistInfo createFromParcel(Parcel in) {
            return new WhitelistInfo(in);
        }

        @Override
        public WhitelistInfo[] newArray(int size) {
            return new WhitelistInfo[size];
        }
    };

    @Override
    public String toString() {
        // Prints only type, value and package; flag, desc and bundle stay out of log text.
        return "WhitelistInfo{type=" + type + ", value=" + value + ", pkg=" + packageName + "}";
    }
}
