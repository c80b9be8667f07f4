/*
 * Carries a call-block engine result across processes through a Parcel, with an optional location,
 * a list of marks and an optional shop show.
 */
package com.qihoo360.mobilesafe.block.call.result;

import android.os.Parcel;
import android.os.Parcelable;

import alnezo.BlockCallResultCreator;

import java.util.List;

/**
 * Engine answer for one number: d is the block value, h the location, i the marks, l the trade
 * show.
 */
public class BlockCallResult implements Parcelable {
    public int d;
    public Location h;
    public List<MarkInfo> i;
    public ShopShow l;

    public static final Creator<BlockCallResult> CREATOR = new BlockCallResultCreator();

    /** Location of a number: a country, b province, c provider, d city, e the display string. */
    public static class Location {
        public String a;
        public String b;
        public String c;
        public String d;
        public String e;
    }

    public BlockCallResult() {
    }

    public BlockCallResult(Parcel pc) {
        d = pc.readInt();
        // A 0 or 1 flag comes before h and before l so that null survives the trip. The fields
        // read here must match writeToParcel in count and order.
        if (pc.readInt() != 0) {
            h = new Location();
            h.a = pc.readString();
            h.b = pc.readString();
            h.c = pc.readString();
            h.d = pc.readString();
            h.e = pc.readString();
        }
        // writeTypedList writes a null list as -1, and that comes back as null here.
        i = pc.createTypedArrayList(MarkInfo.CREATOR);
        // ShopShow's parcel constructor reads a then d, which matches its writeToParcel.
        l = pc.readInt() != 0 ? new ShopShow(pc) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(d);
        // Location has no parcel code of its own, so its five strings are written inline in a-to-e
        // order.
        dest.writeInt(h != null ? 1 : 0);
        if (h != null) {
            dest.writeString(h.a);
            dest.writeString(h.b);
            dest.writeString(h.c);
            dest.writeString(h.d);
            dest.writeString(h.e);
        }
        dest.writeTypedList(i);
        dest.writeInt(l != null ? 1 : 0);
        if (l != null) {
            l.writeToParcel(dest, flags);
        }
    }
}
