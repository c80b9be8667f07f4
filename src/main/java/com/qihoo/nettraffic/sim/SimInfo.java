/*
 * The base type for card ownership details addressed by SimInfoKey ordinal, with keyNames giving
 * each detail's preference name. The defaults report slot 0 and no values. SparseSimInfo.fromMap
 * supplies filled instances, and sameValues compares two of them.
 */
package com.qihoo.nettraffic.sim;

import java.util.HashMap;
import java.util.Map;

public class SimInfo {

	public static Map<SimInfoKey, String> keyNames = new HashMap<SimInfoKey, String>();
	static {
		keyNames.put(SimInfoKey.Province, "sim_ownership_province");
		keyNames.put(SimInfoKey.City, "sim_ownership_city");

		keyNames.put(SimInfoKey.Operator, "sim_ownership_operator");
		keyNames.put(SimInfoKey.Category, "sim_ownership_category");
		keyNames.put(SimInfoKey.ClearDate, "net_manage_gprs_month_day");
	}

	public static enum SimInfoKey {
		Province,
		City,
		Operator,
		Category,
		ClearDate
	}

	/**
	 * ClearDate is skipped, so a change in that field alone does not count as different. Two nulls
	 * match, but a null and a non-null do not. For example, Province null against null passes,
	 * while "X" against null returns false.
	 */
	public static boolean sameValues(SimInfo info1, SimInfo info2) {
		if (info1 != info2) {
			for (SimInfoKey key : keyNames.keySet()) {
				if ( key == SimInfoKey.ClearDate)
					continue;
				else {
					String val1 = info1.getValue(key.ordinal());
					String val2 = info2.getValue(key.ordinal());

					if (val1 == null && val2 == null) {

					} else if (val1 != null && val1.equals(val2)) {
					} else {
						if (val2 != null && val2.equals(val1)) {
						} else
							return false;
					}
				}
			}
			return true;
		}
		return true;

	}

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
