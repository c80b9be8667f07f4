/*
 * Builds SimInfo instances from a key-to-value map. fromMap copies each entry into an anonymous
 * SimInfo indexed by SimInfoKey ordinal. Its getSlot returns the slot argument, which
 * SimStateManager uses as the storage source.
 */
package com.qihoo.nettraffic.sim;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashMap;

public class SparseSimInfo extends SimInfo {

	private SparseArray<String> values;

	public static SimInfo fromMap(int source, final int slot, final HashMap<SimInfoKey, String> keyValues) {
		return new SimInfo() {

			private final HashMap<Integer, String> values = new HashMap<Integer, String>();

			/**
			 * 初始化所有值
			 */
			{
				// Copied once at construction. A key mapped to null still makes hasValue true.
				for (SimInfoKey key : keyValues.keySet()) {
					values.put(
							key.ordinal(),
							keyValues.get(key));
				}
			}

			@Override
			public int getSlot() {
				return slot;
			}

			@Override
			public String getValue(int index) {
				return this.values.get(index);
			}

			@Override
			public boolean hasValue(int index) {
				return this.values.containsKey(index);
			}

		};
	}

	@Override
	public int getSlot() {
		return 0;
	}

	@Override
	public String getValue(int index) {
		return values.get(index);
	}

	@Override
	public boolean hasValue(int index) {
		return !TextUtils.isEmpty(values.get(index));
	}

}
