/*
 * Parcelable creator that rebuilds UpdateInfo objects through its Parcel constructor and allocates
 * typed arrays; the untyped overrides delegate to the typed methods.
 */
package alnezo;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.mobilesafe.block.core.UpdateInfo;

public final class UpdateInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return parseUpdateInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newUpdateInfoArray(size);
	}

	public UpdateInfo parseUpdateInfo(Parcel source) {
		return new UpdateInfo(source);
	}

	public UpdateInfo[] newUpdateInfoArray(int size) {
		return new UpdateInfo[size];
	}

}
