/*
 * Builds QueryInfo objects in two ways. fromJson fills a SparseArray indexed by QueryKey ordinal
 * from ten JSON string fields. fromMap wraps a key-to-value map in an anonymous QueryInfo whose
 * getSlot returns the slot argument. SimStateManager uses getSlot as the source when saving, so a
 * QueryCodeSet, whose getSlot is 0, is written to the auto-query keys.
 */
package com.qihoo.nettraffic.sim;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashMap;

import org.json.JSONObject;

public class QueryCodeSet extends QueryInfo {


	/**
	 * Keyed by QueryKey.ordinal(), which is the same index callers pass to getValue and hasValue.
	 */
	private final SparseArray<String> _codes = new SparseArray<String>();

	public static QueryCodeSet fromJson(JSONObject json) {
		QueryCodeSet result = new QueryCodeSet();
		try {
			// optString yields an empty string, not null, for an absent field. The emptiness loop
			// below therefore catches a missing field.
			String trafficCode = json.optString("traffic_code");
			String trafficNumber = json.optString("traffic_number");
			String spCode = json.optString("sp_code");
			String spNumber = json.optString("sp_number");
			String chargeCode = json.optString("charge_code");
			String chargeNumber = json.optString("charge_number");
			String callDurCode = json.optString("fenzhong_code");
			String callDurNumber = json.optString("fenzhong_number");
			String smsCode = json.optString("duanxin_code");
			String smsNumber = json.optString("duanxin_number");

			result._codes.put(
					QueryKey.TRAFFIC_ADJUST_CODE.ordinal(),
					trafficCode);
			result._codes.put(
					QueryKey.TRAFFIC_ADJUST_NUMBER.ordinal(),
					trafficNumber);

			result._codes.put(
					QueryKey.BALANCE_ADJUST_CODE.ordinal(),
					chargeCode);
			result._codes.put(
					QueryKey.BALANCE_ADJUST_NUMBER.ordinal(),
					chargeNumber);

			result._codes.put(
					QueryKey.SP_CODE.ordinal(),
					spCode);
			result._codes.put(
					QueryKey.SP_NUMBER.ordinal(),
					spNumber);

			result._codes.put(
					QueryKey.CALLDUR_ADJUST_CODE.ordinal(),
					callDurCode);
			result._codes.put(
					QueryKey.CALLDUR_ADJUST_NUMBER.ordinal(),
					callDurNumber);

			result._codes.put(
					QueryKey.SMS_ADJUST_CODE.ordinal(),
					smsCode);
			result._codes.put(
					QueryKey.SMS_ADJUST_NUMBER.ordinal(),
					smsNumber);

			// All ten entries were put above, so one empty field makes the whole result null. For
			// example, a JSON object without duanxin_number returns null.
			for (int i = 0; i < result._codes.size(); i++) {
				if (TextUtils.isEmpty(result._codes.valueAt(i))) {
					return null; // null code
				}
			}
			return result;
		} catch (Exception e) {
			return result;
		}
	}

	/**
	 * The map is copied into ordinal-indexed entries at construction, so later changes to
	 * keyValues are not seen. hasValue is true for any key present, even when its value is null or
	 * empty.
	 */
	public static QueryInfo fromMap(int source, final int slot, final HashMap<QueryKey, String> keyValues) {
		return new QueryInfo() {

			private final HashMap<Integer, String> values = new HashMap<Integer, String>();

			/**
			 * 初始化所有值
			 */
			{
				for (QueryKey key : keyValues.keySet()) {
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
		return _codes.get(index);
	}

	@Override
	public boolean hasValue(int index) {
		// Unlike the fromMap variant, an empty or null code counts as absent here.
		return !TextUtils.isEmpty(_codes.get(index));
	}
}
