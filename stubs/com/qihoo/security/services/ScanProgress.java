package com.qihoo.security.services;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the outside antivirus engine's ScanProgress: the item just scanned, its number
 * (progress, from 1) and the count of items in the scan (total).
 */
public class ScanProgress implements Parcelable {
    public int total;
    public int progress;
    public ScanResult result;

    public ScanProgress(int total, int progress, ScanResult result) {
        this.total = total;
        this.progress = progress;
        this.result = result;
    }

    protected ScanProgress(Parcel in) {
        total = in.readInt();
        progress = in.readInt();
        result = in.readParcelable(ScanResult.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(progress);
        dest.writeParcelable(result, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanProgress> CREATOR = new Creator<ScanProgress>() {
        @Override
        public ScanProgress createFromParcel(Parcel in) {
            return new ScanProgress(in);
        }

        @Override
        public ScanProgress[] newArray(int size) {
            return new ScanProgress[size];
        }
    };
}
