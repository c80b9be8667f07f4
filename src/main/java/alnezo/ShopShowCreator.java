/*
 * Rebuilds ShopShow objects from a Parcel for Binder transport, with the raw createFromParcel and
 * newArray forwarding to the typed methods.
 */
package alnezo;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.mobilesafe.block.call.result.ShopShow;

public final class ShopShowCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newTypedArray(i);
    }

    public ShopShow fromParcel(Parcel parcel) {
        return new ShopShow(parcel);
    }

    /**
     * Array slots start as null.
     */
    public ShopShow[] newTypedArray(int i) {
        return new ShopShow[i];
    }
}
