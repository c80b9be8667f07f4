/*
 * Parcelable.Creator that rebuilds IUrlCheckInfo objects from a Parcel through its two-argument
 * constructor and allocates typed arrays. The untyped Creator methods delegate to the typed ones.
 */
package alnezo;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.mobilesafe.cloudcheck.service.IUrlCheckInfo;

public final class UrlCheckInfoCreator implements Parcelable.Creator
{

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return makeUrlCheckInfo(parcel);
    }

    public IUrlCheckInfo makeUrlCheckInfo(Parcel parcel)
    {
        return new IUrlCheckInfo(parcel, null);
    }

    @Override
    public Object[] newArray(int size)
    {
        return makeUrlCheckInfoArray(size);
    }

    public IUrlCheckInfo[] makeUrlCheckInfoArray(int size)
    {
        // Every slot of the new array starts null.
        return new IUrlCheckInfo[size];
    }

    public UrlCheckInfoCreator()
    {
    }
}
