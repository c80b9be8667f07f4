/*
 * Returns the stored operator string for the card's key, or null when nothing is stored.
 */
package com.qihoo.nettraffic.sim;

import com.qihoo.nettraffic.prefs2.CardKeys;
import com.qihoo.nettraffic.prefs2.PrefStore;

public class SimOperators {

	public static String getOperator(int slot) {
		String key = CardKeys.withCardSuffix("sim_ownership_operator", slot);
		return PrefStore.getInstance().getString(key, null);
	}
}
