/*
 * Parcelable creator that rebuilds BlockSmsResult objects through its Parcel constructor and
 * allocates typed arrays; the untyped overrides delegate to the typed methods.
 */
package alnezo;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.mobilesafe.block.sms.BlockSmsResult;

public final class BlockSmsResultCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return parseSmsResult(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newSmsResultArray(size);
	}

	public BlockSmsResult parseSmsResult(Parcel source) {
		return new BlockSmsResult(source);
	}

	public BlockSmsResult[] newSmsResultArray(int size) {
		return new BlockSmsResult[size];
	}

}
