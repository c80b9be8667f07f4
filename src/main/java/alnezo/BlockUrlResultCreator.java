/*
 * Parcelable creator that rebuilds BlockUrlResult objects through its Parcel constructor and
 * allocates typed arrays; the untyped overrides delegate to the typed methods.
 */
package alnezo;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.mobilesafe.block.sms.BlockUrlResult;

public final class BlockUrlResultCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return parseUrlResult(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newUrlResultArray(size);
	}

	public BlockUrlResult parseUrlResult(Parcel source) {
		return new BlockUrlResult(source);
	}

	public BlockUrlResult[] newUrlResultArray(int size) {
		return new BlockUrlResult[size];
	}

}
