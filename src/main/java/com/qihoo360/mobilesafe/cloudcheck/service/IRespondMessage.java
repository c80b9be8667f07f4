/*
 * Carries a cloud answer's bytes through a Parcel as a single byte array.
 */
package com.qihoo360.mobilesafe.cloudcheck.service;

import android.os.Parcel;
import android.os.Parcelable;

import alnezo.RespondMessageCreator;

/**
 * The cloud's answer to a checked message: its raw bytes.
 */
public class IRespondMessage implements Parcelable {
    public byte[] data;

    public static final Creator<IRespondMessage> CREATOR = new RespondMessageCreator();

    /**
     * This is the only constructor, so an instance is only ever built from a parcel.
     */
    public IRespondMessage(Parcel parcel, RespondMessageCreator creator) {
        data = parcel.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null array is written as length -1 and createByteArray gives null back, so null
        // survives the round trip.
        dest.writeByteArray(data);
    }
}
