/*
 * Parcels one mark as a string followed by an int, and the parcel constructor reads them back in
 * that order.
 */
package com.qihoo360.mobilesafe.block.call.result;

import android.os.Parcel;
import android.os.Parcelable;

import alnezo.MarkInfoCreator;

/**
 * One mark of a number in an engine result: a is the mark type, b how many gave it.
 */
public class MarkInfo implements Parcelable {
    public String a;
    public int b;

    /**
     * BlockCallResult passes this to createTypedArrayList to rebuild its list of marks.
     */
    public static final Creator<MarkInfo> CREATOR = new MarkInfoCreator();

    public MarkInfo() {
    }

    public MarkInfo(Parcel pc) {
        a = pc.readString();
        b = pc.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeInt(b);
    }
}
