/*
 * Describes one installed app for lists, with a selection flag for the UI, and can travel both as
 * a Parcel and through Java serialization. The Parcel form carries only applicationInfo, appName,
 * pkgName, versionName, fileSize and isSelected. After a round trip through a Parcel, file,
 * lastUpdateDate and pinyin are back at null or 0.
 */
package com.nortaria.sjgj.model;

import android.content.pm.ApplicationInfo;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;

public class InstalledAppInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = -8007613659196660224L;

    public ApplicationInfo applicationInfo;

    public File file;
    public String appName;
    public String pkgName;
    public String versionName;
    public long fileSize;
    public long lastUpdateDate;
    public String pinyin;

    public boolean isSelected;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor, or fields are read
     * into the wrong slots.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.applicationInfo, flags);
        dest.writeString(this.appName);
        dest.writeString(this.pkgName);
        dest.writeString(this.versionName);
        dest.writeLong(this.fileSize);
        // The boolean is stored as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public InstalledAppInfo() {
    }

    protected InstalledAppInfo(Parcel in) {
        this.applicationInfo = in.readParcelable(ApplicationInfo.class.getClassLoader());
        this.appName = in.readString();
        this.pkgName = in.readString();
        this.versionName = in.readString();
        this.fileSize = in.readLong();
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<InstalledAppInfo> CREATOR =
            new Parcelable.Creator<InstalledAppInfo>() {
                @Override
                public InstalledAppInfo createFromParcel(Parcel source) {
                    return new InstalledAppInfo(source);
                }

                @Override
                public InstalledAppInfo[] newArray(int size) {
                    return new InstalledAppInfo[size];
                }
            };

}
