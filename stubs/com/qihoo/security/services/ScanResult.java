package com.qihoo.security.services;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the outside antivirus engine's ScanResult: one scanned item (a file, maybe of an
 * installed app) and its verdict. state 127 marks an item with a risk of class riskClass.
 */
public class ScanResult implements Parcelable {
    public static final int STATE_SAFE = 0;
    public static final int STATE_RISK = 127;

    public int state;
    public int riskClass;
    public String riskName;
    public FileInfo fileInfo = new FileInfo();

    public static class FileInfo {
        public String filePath;
        public String md5;
        public ApkInfo apkInfo;
    }

    public static class ApkInfo {
        public String packageName;
    }

    public ScanResult() {
    }

    protected ScanResult(Parcel in) {
        state = in.readInt();
        riskClass = in.readInt();
        riskName = in.readString();
        fileInfo.filePath = in.readString();
        fileInfo.md5 = in.readString();
        String pkg = in.readString();
        if (pkg != null) {
            fileInfo.apkInfo = new ApkInfo();
            fileInfo.apkInfo.packageName = pkg;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeInt(riskClass);
        dest.writeString(riskName);
        dest.writeString(fileInfo.filePath);
        dest.writeString(fileInfo.md5);
        dest.writeString(fileInfo.apkInfo != null ? fileInfo.apkInfo.packageName : null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
        @Override
        public ScanResult createFromParcel(Parcel in) {
            return new ScanResult(in);
        }

        @Override
        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };

    @Override
    public String toString() {
        return "ScanResult{state=" + state + ", riskClass=" + riskClass + ", riskName=" + riskName
                + ", path=" + fileInfo.filePath + ", md5=" + fileInfo.md5
                + ", package=" + (fileInfo.apkInfo != null ? fileInfo.apkInfo.packageName : null) + "}";
    }
}
