/*
 * Reads and writes a monthly data limit and a warning flag for each card. Each key is derived
 * through CardKeys, so every card has its own entry.
 */
package com.qihoo.nettraffic.sim;

import android.content.Context;

import com.qihoo.nettraffic.prefs2.CardKeys;
import com.qihoo.nettraffic.prefs2.PrefStore;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class GprsMonthConfig {

	@SuppressWarnings("unused")
	private static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

	@SuppressWarnings("unused")
	private static final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());

	/**
	 * The limit is stored as an int and widened to long. -1 comes back when no limit has been
	 * saved for this card.
	 */
	public static long getMonthMax(int slot) {
		String key = CardKeys.withCardSuffix("net_manage_gprs_month_max", slot);
		return PrefStore.getInstance().getInt(
				key,
				-1);
	}

	/**
	 * Writes under the same key that getMonthMax reads, so the value set here is what getMonthMax
	 * later returns for that slot.
	 */
	public static void setMonthMax(Context context, int maxLimitMb, int slot) {
		String key = CardKeys.withCardSuffix("net_manage_gprs_month_max", slot);
		PrefStore.getInstance().putInt(
				key,
				maxLimitMb);
	}

	public static void setMonthWarn(boolean enabled, int slot) {
		String key = CardKeys.withCardSuffix("net_manage_gprs_month_warn", slot);
		PrefStore.getInstance().putBoolean(
				key,
				enabled);
	}
}
