/*
 * Parcelable.Creator that rebuilds IRespondMessage objects from a Parcel through its two-argument
 * constructor and allocates typed arrays. The untyped Creator methods delegate to the typed ones.
 */
package alnezo;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.mobilesafe.cloudcheck.service.IRespondMessage;

public final class RespondMessageCreator implements Parcelable.Creator
{

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return makeMessage(parcel);
    }

    public IRespondMessage makeMessage(Parcel parcel)
    {
        return new IRespondMessage(parcel, null);
    }

    @Override
    public Object[] newArray(int size)
    {
        return makeMessageArray(size);
    }

    public IRespondMessage[] makeMessageArray(int size)
    {
        // Every slot of the new array starts null.
        return new IRespondMessage[size];
    }

    public RespondMessageCreator()
    {
    }
}
