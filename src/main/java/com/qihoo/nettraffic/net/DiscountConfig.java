/*
 * Static accessors for per-card discount settings kept in PrefStore. Each key is built by
 * CardKeys.withCardSuffix from a base name and the card index, so every card has its own values.
 * Month quota calls are passed on to MonthQuotaConfig.
 */
package com.qihoo.nettraffic.net;

import android.content.Context;

import com.qihoo.nettraffic.prefs2.CardKeys;
import com.qihoo.nettraffic.prefs2.PrefStore;

public class DiscountConfig {

	public static void setMonthQuota(Context context, int megabytes, int cardIndex) {
		MonthQuotaConfig.setMonthQuota(context, megabytes, cardIndex);
	}

	public static int getDiscountMode(int cardIndex, int defaultMode) {
		return PrefStore.getInstance().getInt(CardKeys.withCardSuffix("discount_mode", cardIndex), defaultMode);
	}

	public static String getDiscountStart(int cardIndex, String defaultValue) {
		return PrefStore.getInstance().getString(CardKeys.withCardSuffix("net_discount_start", cardIndex), defaultValue);
	}

	/**
	 * Start and end dates are stored as the given strings; nothing here checks their format.
	 */
	public static void setDiscountStart(String date,int cardIndex) {
		PrefStore.getInstance().putString(CardKeys.withCardSuffix("net_discount_start", cardIndex), date);
	}

	public static void setDiscountStat(boolean stat, int cardIndex) {
		PrefStore.getInstance().putBoolean(CardKeys.withCardSuffix("net_discount_stat", cardIndex), stat);
	}

	public static boolean isDiscountStat(int cardIndex) {
		return PrefStore.getInstance().getBoolean(CardKeys.withCardSuffix("net_discount_stat", cardIndex), false);
	}

	/**
	 * Widens MonthQuotaConfig's int to long; -1 means no quota was stored for the card.
	 */
	public static long getMonthQuota(int cardIndex) {
		return MonthQuotaConfig.getMonthQuota(cardIndex);
	}

	public static String getDiscountEnd(int cardIndex, String defaultVlue) {
		return PrefStore.getInstance().getString(CardKeys.withCardSuffix("net_discount_end", cardIndex), defaultVlue);
	}

	/**
	 * Only modes 1 and 2 are stored. Any other value, including 0, throws RuntimeException and
	 * leaves the stored mode unchanged.
	 */
	public static void setDiscountMode(int newMode, int cardIndex) {
		if (newMode == 1 || newMode == 2) {
			PrefStore.getInstance().putInt(CardKeys.withCardSuffix("discount_mode", cardIndex), newMode);
		} else {
			throw new RuntimeException("Invalid mode : " + newMode);
		}
	}

	public static void setDiscountEnd(String date, int cardIndex) {
		PrefStore.getInstance().putString(CardKeys.withCardSuffix("net_discount_end", cardIndex), date);
	}

	public static void setStatFlag(boolean stat, int cardIndex) {
		MonthQuotaConfig.setStatFlag(stat, cardIndex);
	}

	/**
	 * Reads with default 0, so on a card whose mode was never set, both isDiscountModeOne and
	 * isDiscountModeTwo return false.
	 */
	public static boolean isDiscountModeOne(int cardIndex) {
		return PrefStore.getInstance().getInt(CardKeys.withCardSuffix("discount_mode", cardIndex), 0) == 1;
	}

	public static boolean isDiscountModeTwo(int cardIndex) {
		return PrefStore.getInstance().getInt(CardKeys.withCardSuffix("discount_mode", cardIndex), 0) == 2;
	}

}
