/*
 * Parcelable creator that rebuilds a PluginInfo through its Parcel constructor and allocates typed
 * PluginInfo arrays; the untyped Creator methods only forward to the typed helpers.
 */
package alnezo;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.loader2.PluginInfo;

public final class PluginInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(final Parcel source) {
        return createPluginInfo(source);
    }

    @Override
    public Object[] newArray(final int size) {
        return newPluginInfoArray(size);
    }

    public PluginInfo createPluginInfo(final Parcel source) {
        return new PluginInfo(source);
    }

    public PluginInfo[] newPluginInfoArray(final int size) {
        return new PluginInfo[size];
    }
}
