/*
 * Rebuilds Tucao objects from a Parcel for Binder transport, with the raw createFromParcel and
 * newArray forwarding to the typed methods.
 */
package alnezo;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.mobilesafe.block.call.result.Tucao;

public final class TucaoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newTypedArray(i);
    }

    public Tucao fromParcel(Parcel parcel) {
        return new Tucao(parcel);
    }

    /**
     * Array slots start as null.
     */
    public Tucao[] newTypedArray(int i) {
        return new Tucao[i];
    }
}
