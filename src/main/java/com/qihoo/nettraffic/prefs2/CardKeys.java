/*
 * Appends "_card2" to a preference key when card equals StateFlags.STATE_ENABLED, and returns any
 * other key unchanged.
 */
package com.qihoo.nettraffic.prefs2;

import com.qihoo.nettraffic.state.StateFlags;

public class CardKeys {
	public static String withCardSuffix(String key, int card) {
		if (card == StateFlags.STATE_ENABLED) {
			return (key + "_card2").intern();
		}
		return key;
	}
}
