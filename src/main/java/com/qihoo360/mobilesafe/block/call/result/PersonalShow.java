/*
 * Gives a parcelable placeholder that writes and reads nothing, so a round trip always yields an
 * empty instance.
 */
package com.qihoo360.mobilesafe.block.call.result;

import android.os.Parcel;
import android.os.Parcelable;

import alnezo.PersonalShowCreator;

/**
 * Personal show of a number in an engine result; the local engine has none to give.
 */
public class PersonalShow implements Parcelable {

    public static final Creator<PersonalShow> CREATOR = new PersonalShowCreator();

    public PersonalShow() {
    }

    public PersonalShow(Parcel pc) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes zero bytes. The parcel constructor must read none either, or later fields in an
     * enclosing parcel would shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
