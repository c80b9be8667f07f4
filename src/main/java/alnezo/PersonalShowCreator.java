/*
 * Rebuilds PersonalShow objects from a Parcel for Binder transport, with the raw createFromParcel
 * and newArray forwarding to the typed methods.
 */
package alnezo;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.mobilesafe.block.call.result.PersonalShow;

public final class PersonalShowCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newTypedArray(i);
    }

    public PersonalShow fromParcel(Parcel parcel) {
        return new PersonalShow(parcel);
    }

    /**
     * Array slots start as null.
     */
    public PersonalShow[] newTypedArray(int i) {
        return new PersonalShow[i];
    }
}
