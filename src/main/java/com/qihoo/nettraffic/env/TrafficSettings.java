/*
 * Reads and writes settings for each SIM slot. Simple values are stored in PrefStore under keys
 * that CardKeys.withCardSuffix makes specific to the slot, so each card keeps its own copy.
 * Location, operator details and adjustment query codes come from the SimStateManager that
 * SimManagerHolder returns for the slot. The class also holds shared number formats and mutable
 * static fields for the pending and active slot and for quota checking. Many accessors use the
 * manager's result directly without a null check, so a manager must exist for that slot before
 * they are called.
 */
package com.qihoo.nettraffic.env;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.nettraffic.state.StateFlags;
import com.qihoo.nettraffic.prefs2.CardKeys;
import com.qihoo.nettraffic.prefs2.PrefStore;
import com.qihoo.nettraffic.sim.QueryInfo.QueryKey;
import com.qihoo.nettraffic.sim.SimInfo;
import com.qihoo.nettraffic.sim.SimInfo.SimInfoKey;
import com.qihoo.nettraffic.sim.SimManagerHolder;
import com.qihoo.nettraffic.sim.SimStateManager;
import com.qihoo.nettraffic.sim.SparseSimInfo;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

public class TrafficSettings {

	public static NumberFormat percentFormat = NumberFormat.getInstance();
	public static NumberFormat integerFormat = NumberFormat.getInstance();
	static {
		percentFormat.setMaximumFractionDigits(2);
		integerFormat.setMaximumIntegerDigits(2);
		integerFormat.setMinimumIntegerDigits(2);
	}

	public static int pendingSlot = -1;
	public static int activeSlot = -1;
	public static boolean isCheckingQuota = false;
	/**
	 * The value is copied from StateFlags when this class is initialized, and
	 * StateFlags.STATE_DISABLED is not final, so later changes to that field do not reach this
	 * one.
	 */
	public static int defaultState = StateFlags.STATE_DISABLED;

	public static long getLastAutoSmsTime(int slot) {
		PrefStore prefStore = PrefStore.getInstance();
		String key = CardKeys.withCardSuffix("traffic_last_auto_sms_new", slot);
		// The current time serves as a marker for a missing key. If the stored value equals it, 0
		// is written back, so the first call at time T returns T and later calls return 0.
		long defVal = System.currentTimeMillis();
		long result = prefStore.getLong(key, defVal);
		if (result == defVal ) {
			setLastAutoSmsTime(0, slot);
		}
		return result;

	}

	public static String getProvince(Context context, int slot) {
		// Passes 0 as the second argument, where getProvinceName passes 1 for the same key.
		return SimManagerHolder.getInstance().getManager(context, slot).getSimInfoValue(SimInfoKey.Province, 0);
	}

	public static void setCallFeeBalance(float balance, int slot) {
		PrefStore prefStore = PrefStore.getInstance();
		prefStore.putFloat(CardKeys.withCardSuffix("net_call_fee_balance", slot), balance);
	}

	public static void setAdjustTotal(int total, int slot) {
		PrefStore prefStore = PrefStore.getInstance();
		prefStore.putInt(CardKeys.withCardSuffix("net_adjust_total", slot), total);
	}

	public static void setLastAutoSmsTime(long time, int slot) {
		String key = CardKeys.withCardSuffix("traffic_last_auto_sms_new", slot);
		PrefStore.getInstance().putLong(key, time);
	}

	public static void addRecord(Context context, int managerSlot, String operator, String province,
			String city, String category, int slot) {
		HashMap<SimInfoKey, String> map = new HashMap<SimInfoKey, String>();
		map.put(SimInfoKey.Operator, operator);
		map.put(SimInfoKey.Province, province);
		map.put(SimInfoKey.City, city);
		map.put(SimInfoKey.Category, category);

		// managerSlot goes into the record, while slot picks the manager that stores it, and the
		// two may differ.
		SimInfo info = SparseSimInfo.fromMap(0, managerSlot, map);
		SimStateManager manager = SimManagerHolder.getInstance().getManager(context, slot);
		// The manager has already been looked up by this point. A null record throws before
		// anything is saved.
		if (info == null) {
			throw new IllegalStateException("");
		}
		manager.saveSimInfo(info);

	}

	public static void setBalanceOverQuota(String flag, int slot) {
		PrefStore prefStore = PrefStore.getInstance();
		prefStore.putString(CardKeys.withCardSuffix("key_balance_over_quota", slot), flag);
	}

	public static void setIntByKey(String key, int val, int slot) {
		PrefStore prefStore = PrefStore.getInstance();
		prefStore.putInt(CardKeys.withCardSuffix(key, slot), val);
	}

	public static void setTrafficUsedWarnUpdate(boolean flag, int slot) {
		// Writes the same key as setTrafficUsedWarnUpdateFlag, so the two calls are
		// interchangeable.
		PrefStore.getInstance().putBoolean(CardKeys.withCardSuffix("traffic_used_warn_update", slot), flag);
	}

	public static boolean getAdjustTotalAuto(int slot, boolean defVal) {
		PrefStore prefStore = PrefStore.getInstance();
		boolean result = prefStore.getBoolean(CardKeys.withCardSuffix("net_adjust_total_auto", slot), defVal);
		return result;

	}

	public static boolean hasNumber(Context context, int simSlot, String key) {
		SimStateManager manager = SimManagerHolder.getInstance().getManager(context, simSlot);
		// Returns false when there is no manager for the slot, and otherwise returns whatever
		// initialize reports for the key.
		return manager == null ? false : manager.initialize(key);
	}

	// kind 2: the stored "key|number" value must match; kind 1: any non-empty number
	public static boolean isValidNumber(Context context, int slot, String number, int kind) {
		boolean result = false;
		// Only kind 2 looks at the stored "api_validate_number" value. It splits at the first '|'
		// and needs both parts to be non-blank. With stored "k|123", the number "123" matches
		// exactly, but "123 " does not, and "k|1|2" yields the value "1|2".
		if (kind == 2) {
			String result2 = getValidateNumber(slot);
			if (result2 != null && !result2.trim().equals("")) {
				int index = result2.indexOf("|");
				if (index != -1) {
					String key = result2.substring(0, index);
					String value = result2.substring(index + 1, result2.length());
					if (key != null && !key.trim().equals("") && value != null && !value.trim().equals("")) {
						if (kind == 1 || kind == 2) {
							if (value.equals(number)) {
								return true;
							}
						}
					}
				}
			}
		}
		// Kind 1 ignores stored data and accepts any non-empty number. Kind 2 without a match, and
		// every other kind, return false.
		if (kind == 1 && !TextUtils.isEmpty(number)) {
			result = true;
		}
		return result;
	}

	public static int getApiQueryType(int slot) {
		PrefStore prefStore = PrefStore.getInstance();
		int result = prefStore.getInt(CardKeys.withCardSuffix("api_query_type", slot), 0);
		return result;
	}

	/**
	 * The caller's key gets the slot suffix, so the same key name stays separate for each card.
	 */
	public static int getIntByKey(String key, int defVal, int slot) {
		PrefStore prefStore = PrefStore.getInstance();
		int result = prefStore.getInt(CardKeys.withCardSuffix(key, slot), defVal);
		return result;
	}

	public static String getOperator(Context context, int slot) {
		return SimManagerHolder.getInstance().getManager(context, slot).getSimInfoValue(SimInfoKey.Operator, 0);
	}

	public static void setAdjustTotalFree(int total, int slot) {
		PrefStore prefStore = PrefStore.getInstance();
		prefStore.putInt(CardKeys.withCardSuffix("net_adjust_total_free", slot), total);
	}

	public static void setCallMinBalance(long balance, int slot) {
		PrefStore prefStore = PrefStore.getInstance();
		prefStore.putLong(CardKeys.withCardSuffix("net_call_min_balance", slot), balance);
	}

	public static void setTrafficUsedWarnUpdateFlag(boolean flag, int slot) {
		PrefStore prefStore = PrefStore.getInstance();
		prefStore.putBoolean(CardKeys.withCardSuffix("traffic_used_warn_update", slot), flag);
	}

	public static int getApiVcode(int slot) {
		PrefStore prefStore = PrefStore.getInstance();
		int result = prefStore.getInt(CardKeys.withCardSuffix("api_vcode", slot), 0);
		return result;
	}

	public static void setAdjustTotalType(int total, int slot) {
		PrefStore prefStore = PrefStore.getInstance();
		prefStore.putInt(CardKeys.withCardSuffix("net_adjust_total_type", slot), total);
	}

	public static void setSmsNumBalance(long balance, int slot) {
		PrefStore prefStore = PrefStore.getInstance();
		prefStore.putLong(CardKeys.withCardSuffix("net_sms_num_balance", slot), balance);
	}

	public static void flush(Context context, int simSlot) {
		// Uses the manager without a null check, as reset does below, so a slot with no manager
		// throws a NullPointerException.
		SimStateManager manager = SimManagerHolder.getInstance().getManager(context, simSlot);
		manager.markReady();
	}

	public static String getValidateNumber(int slot) {
		PrefStore prefStore = PrefStore.getInstance();
		// Returns null when nothing has been stored for the slot, which isValidNumber treats as no
		// match.
		String result = prefStore.getString(CardKeys.withCardSuffix("api_validate_number", slot), null);
		return result;

	}

	public static void reset(Context context, int simSlot) {
		SimStateManager manager = SimManagerHolder.getInstance().getManager(context, simSlot);
		manager.clearAll();
	}

	public static void setKeyAdjustSwitch(int value, int slot) {
		PrefStore prefStore = PrefStore.getInstance();
		prefStore.putInt(CardKeys.withCardSuffix("key_adjust_switch", slot), value);
	}

	public static String getProvinceName(Context context, int slot) {
		SimStateManager manager = SimManagerHolder.getInstance().getManager(context, slot);
		// This is one of the few lookups that tolerates a missing manager and returns null for it.
		return manager != null ? manager.getSimInfoValue(SimInfoKey.Province, 1) : null;
	}

	public static int getKeyAdjustSwitch(int slot) {
		PrefStore prefStore = PrefStore.getInstance();
		int result = prefStore.getInt(CardKeys.withCardSuffix("key_adjust_switch", slot), 0);
		return result;
	}

	public static String getCity(Context context, int slot) {
		return SimManagerHolder.getInstance().getManager(context, slot).getSimInfoValue(SimInfoKey.City, 1);
	}

	public static String getOperatorName(Context context, int slot) {
		return SimManagerHolder.getInstance().getManager(context, slot).getSimInfoValue(SimInfoKey.Operator, 1);
	}

	public static String getCategory(Context context, int slot) {
		return SimManagerHolder.getInstance().getManager(context, slot).getSimInfoValue(SimInfoKey.Category, 1);
	}

	public static String getTrafficAdjustCode(Context context, int slot) {
		// Each of these query getters reads one QueryKey from the slot's manager with no null
		// check on the manager.
		return SimManagerHolder.getInstance().getManager(context, slot).getQueryValue(QueryKey.TRAFFIC_ADJUST_CODE);
	}

	public static String getTrafficAdjustNumber(Context context, int slot) {
		return SimManagerHolder.getInstance().getManager(context, slot).getQueryValue(QueryKey.TRAFFIC_ADJUST_NUMBER);
	}

	public static String getBalanceAdjustCode(Context context, int slot) {
		return SimManagerHolder.getInstance().getManager(context, slot).getQueryValue(QueryKey.BALANCE_ADJUST_CODE);
	}

	public static String getBalanceAdjustNumber(Context context, int slot) {
		return SimManagerHolder.getInstance().getManager(context, slot).getQueryValue(QueryKey.BALANCE_ADJUST_NUMBER);
	}

	public static String getCallDurAdjustNumber(Context context, int slot) {
		return SimManagerHolder.getInstance().getManager(context, slot).getQueryValue(QueryKey.CALLDUR_ADJUST_NUMBER);
	}

	public static String getCallDurAdjustCode(Context context, int slot) {
		return SimManagerHolder.getInstance().getManager(context, slot).getQueryValue(QueryKey.CALLDUR_ADJUST_CODE);
	}

	public static String getSmsAdjustCode(Context context, int slot) {
		return SimManagerHolder.getInstance().getManager(context, slot).getQueryValue(QueryKey.SMS_ADJUST_CODE);
	}

	public static String getSmsAdjustNumber(Context context, int slot) {
		return SimManagerHolder.getInstance().getManager(context, slot).getQueryValue(QueryKey.SMS_ADJUST_NUMBER);
	}

}
