/*
 * Rebuilds BlockCallResult objects from a Parcel for Binder transport, with the raw
 * createFromParcel and newArray forwarding to the typed methods.
 */
package alnezo;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.mobilesafe.block.call.result.BlockCallResult;

public final class BlockCallResultCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newTypedArray(i);
    }

    public BlockCallResult fromParcel(Parcel parcel) {
        return new BlockCallResult(parcel);
    }

    /**
     * Array slots start as null.
     */
    public BlockCallResult[] newTypedArray(int i) {
        return new BlockCallResult[i];
    }
}
