/*
 * Makes a model verdict parcelable while writing and reading no bytes, so a round trip gives an
 * empty instance.
 */
package com.qihoo360.mobilesafe.block.sms;

import android.os.Parcel;
import android.os.Parcelable;

import alnezo.BlockModelResultCreator;

/**
 * A model verdict of the SMS engine inside a BlockSmsResult; the engine is a plugin that can't be
 * had, so it carries no fields of its own here.
 */
public class BlockModelResult implements Parcelable {

    public static final Creator<BlockModelResult> CREATOR = new BlockModelResultCreator();

    public BlockModelResult() {
    }

    public BlockModelResult(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writing nothing is consistent only because the parcel constructor also reads nothing, so
     * both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
