/*
 * Parcelable creator that rebuilds BlockModelResult objects through its Parcel constructor and
 * allocates typed arrays; the untyped overrides only delegate to the typed methods.
 */
package alnezo;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.mobilesafe.block.sms.BlockModelResult;

public final class BlockModelResultCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return parseModelResult(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newModelResultArray(size);
	}

	public BlockModelResult parseModelResult(Parcel source) {
		return new BlockModelResult(source);
	}

	public BlockModelResult[] newModelResultArray(int size) {
		return new BlockModelResult[size];
	}

}
