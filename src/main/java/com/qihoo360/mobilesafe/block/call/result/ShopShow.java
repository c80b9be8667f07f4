/*
 * Parcels a shop show as two strings, a then d.
 */
package com.qihoo360.mobilesafe.block.call.result;

import android.os.Parcel;
import android.os.Parcelable;

import alnezo.ShopShowCreator;

/**
 * Trade show of a number in an engine result: a is the trade name, d the slogan.
 */
public class ShopShow implements Parcelable {
    public String a;
    public String d;

    public static final Creator<ShopShow> CREATOR = new ShopShowCreator();

    public ShopShow() {
    }

    /**
     * BlockCallResult calls this right after its presence flag, so the read order must stay a then
     * d, as writeToParcel writes them.
     */
    public ShopShow(Parcel pc) {
        a = pc.readString();
        d = pc.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeString(d);
    }
}
