/*
 * Stores and reads the monthly quota for each card in PrefStore under a card-suffixed key.
 */
package com.qihoo.nettraffic.net;

import android.content.Context;

import com.qihoo.nettraffic.prefs2.CardKeys;
import com.qihoo.nettraffic.prefs2.PrefStore;

public class MonthQuotaConfig extends ConfigBase {

	public static void setMonthQuota(Context context, int megabytes, int cardIndex) {
     	PrefStore.getInstance().putInt(CardKeys.withCardSuffix("net_discount_month_quota", cardIndex), megabytes);
	}

	/**
	 * Returns -1 when no quota was stored for this card.
	 */
	public static int getMonthQuota(int cardIndex) {
		return PrefStore.getInstance().getInt(CardKeys.withCardSuffix("net_discount_month_quota", cardIndex), -1);
	}

	public static void setStatFlag(boolean notFinished, int cardIndex) {
	}
}
