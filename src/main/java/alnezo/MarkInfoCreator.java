/*
 * Rebuilds MarkInfo objects from a Parcel for Binder transport, with the raw createFromParcel and
 * newArray forwarding to the typed methods.
 */
package alnezo;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.mobilesafe.block.call.result.MarkInfo;

public final class MarkInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newTypedArray(i);
    }

    public MarkInfo fromParcel(Parcel parcel) {
        return new MarkInfo(parcel);
    }

    /**
     * Array slots start as null.
     */
    public MarkInfo[] newTypedArray(int i) {
        return new MarkInfo[i];
    }
}
