/*
 * An eagerly created singleton that holds one SimStateManager for slot 0 and one for slot 1.
 */
package com.qihoo.nettraffic.sim;

import android.content.Context;

public class SimManagerHolder {

	private static SimManagerHolder instance = new SimManagerHolder();

	public static SimManagerHolder getInstance() {
		return instance;
	}

	private SimStateManager primary;

	private SimStateManager secondary;

	/**
	 * Both managers are built on the first call using that call's context, and later contexts are
	 * ignored. A slot other than 0 or 1 gets the slot 0 manager.
	 */
	public SimStateManager getManager(Context context, int slot) {
		if (primary == null) {
			primary = new SimStateManager(context, 0);
		}

		if (secondary == null) {
			secondary = new SimStateManager(context, 1);
		}

		if (0 == slot) {
			return primary;
		} else if (1 == slot) {
			return secondary;
		}

		return primary;
	}
}
