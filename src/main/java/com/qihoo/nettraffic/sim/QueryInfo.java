/*
 * The base type for operator query codes and numbers, each addressed by QueryKey ordinal. keyNames
 * gives the preference name stored for each key. The defaults report slot 0, no values and no
 * presence, and QueryCodeSet supplies filled subclasses. sameValues compares two instances across
 * every key in keyNames.
 */
package com.qihoo.nettraffic.sim;

import java.util.HashMap;
import java.util.Map;

public class QueryInfo {

	public static Map<QueryKey, String> keyNames = new HashMap<QueryKey, String>();
	static {
		keyNames.put(QueryKey.TRAFFIC_ADJUST_NUMBER, "query_traffic_number");
		keyNames.put(QueryKey.TRAFFIC_ADJUST_CODE, "query_traffic_code");

		keyNames.put(QueryKey.BALANCE_ADJUST_NUMBER, "query_balance_number");
		keyNames.put(QueryKey.BALANCE_ADJUST_CODE, "query_balance_code");

		keyNames.put(QueryKey.CALLDUR_ADJUST_NUMBER, "query_call_duration_number");
		keyNames.put(QueryKey.CALLDUR_ADJUST_CODE, "query_call_duration_code");

		keyNames.put(QueryKey.SMS_ADJUST_NUMBER, "query_sms_count_number");
		keyNames.put(QueryKey.SMS_ADJUST_CODE, "query_sms_count_code");

		keyNames.put(QueryKey.SP_NUMBER, "query_vas_number");
		keyNames.put(QueryKey.SP_CODE, "query_vas_code");
	}

	public static enum QueryKey {
		TRAFFIC_ADJUST_NUMBER,
		TRAFFIC_ADJUST_CODE,
		BALANCE_ADJUST_NUMBER,
		BALANCE_ADJUST_CODE,
		CALLDUR_ADJUST_NUMBER,
		CALLDUR_ADJUST_CODE,
		SMS_ADJUST_NUMBER,
		SMS_ADJUST_CODE,
		SP_NUMBER,
		SP_CODE
	}

	/**
	 * Both arguments must be non-null when they are different references. A null value in info1
	 * counts as a mismatch even if info2 is also null, so two distinct base QueryInfo objects
	 * never compare equal. For example, "A" against "A" passes, while null against null fails.
	 */
	public static boolean sameValues(QueryInfo info1, QueryInfo info2) {
		/**
		 * 两个对象不是同一引用时逐项比较值
		 */
		if (info1 != info2) {
			for (QueryKey key : keyNames.keySet()) {
				String val1 = info1.getValue(key.ordinal());
				String val2 = info2.getValue(key.ordinal());
				/**
				 * 第一个不为null且与第二个相等，执行下一步判断
				 */
				if (val1 != null && val1.equals(val2)) {
				} else {
					/**
					 * 第一个为null或两值不等，直接返回false
					 */
					return false;
				}
			}
			/**
			 * 执行到此处意味着所有keyNames对应的值，所有视为相等，直接返回true
			 */
			return true;
		}

		/**
		 * 同一个对象引用，无需再判断，直接返回true
		 */
		return true;
	}


	/**
	 * When saving, SimStateManager passes this value to buildKey as the source: 0 selects
	 * auto-query keys and 1 selects user keys.
	 */
	public int getSlot() {
		return 0;
	}

	public String getValue(int index) {
		return null;
	}

	public boolean hasValue(int index) {
		return false;
	}

}
