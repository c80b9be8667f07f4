/*
 * Keeps each slot's query codes and card ownership details in PrefStore, each value under two
 * keys: an auto-query key and a user key prefixed with "usr_". Reads prefer the user key and fall
 * back to the auto key. Saves write only when the incoming data differs from what is stored, and
 * saving changed user card details removes the user query codes. A per-slot ownership-state flag
 * records initialization: initialize sets it, and the clear methods reset it to false.
 */
package com.qihoo.nettraffic.sim;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.nettraffic.env.TrafficSettings;
import com.qihoo.nettraffic.prefs2.CardKeys;
import com.qihoo.nettraffic.prefs2.PrefStore;
import com.qihoo.nettraffic.sim.QueryInfo.QueryKey;
import com.qihoo.nettraffic.sim.SimInfo.SimInfoKey;

import java.util.HashMap;

public class SimStateManager {

	private final int slot;
	private final Context context;

	public SimStateManager(Context context, int slot) {
		this.slot = slot;
		this.context = context;
	}

	// source: 0 - auto query; 1 - user defined
	private static final String buildKey(int source, String key, int slot) {
		// Source 1 puts "usr_" in front of the card-suffixed key. For example, "query_vas_code"
		// with source 1, on a slot equal to StateFlags.STATE_ENABLED, becomes
		// "usr_query_vas_code_card2". Any source other than 0 or 1 throws.
		if (source == 0) {
			return CardKeys.withCardSuffix(key, slot);
		} else if (source == 1) {
			return "usr_" + CardKeys.withCardSuffix(key, slot);
		} else {
			throw new IllegalArgumentException("invalid source");
		}
	}

	/**
	 * Every query value, and every card detail except ClearDate, must be non-empty. After that, an
	 * already set flag yields true. Otherwise the result comes from TrafficSettings.isValidNumber
	 * for the number and the slot's API query type.
	 */
	private boolean tryInitialize(int slot, final String simNumber) {
		for (QueryKey key : QueryInfo.keyNames.keySet()) {
			if (TextUtils.isEmpty(getQueryValue(key))) {
				return false;
			}
		}

		if (!hasAllSimInfo()) {
			return false;
		}

		if (isInitialized(this.slot)) {
		} else {
			return TrafficSettings.isValidNumber(
					this.context,
					slot,
					simNumber,
					TrafficSettings.getApiQueryType(slot));
		}

		return true;
	}

	protected static boolean isInitialized(int slot) {
		String key = CardKeys.withCardSuffix("sim_ownership_states", slot);
		return PrefStore.getInstance().getBoolean(key, false);
	}

	protected static void markInitialized(int slot) {
		String key = CardKeys.withCardSuffix("sim_ownership_states", slot);
		PrefStore.getInstance().putBoolean(key, true);
	}

	/**
	 * True only when the key adjust switch for the slot is 1 and all card details except ClearDate
	 * are present.
	 */
	private boolean isSimReady(int slot) {
		if (TrafficSettings.getKeyAdjustSwitch(slot) != 1) {
			return false;
		}

		return hasAllSimInfo();
	}

	private boolean hasAllSimInfo() {
		for (SimInfoKey key : SimInfo.keyNames.keySet()) {
			if (!key.equals(SimInfo.SimInfoKey.ClearDate) && TextUtils.isEmpty(getSimInfoValue(key))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The argument is passed to getSimInfoValue as the source, so 1 reads user keys and 0 reads
	 * auto keys for this manager's slot. It also becomes the returned object's getSlot. Every
	 * SimInfoKey is put, even when its stored value is null.
	 */
	public SimInfo getSimInfo(int slot) {

		final HashMap<SimInfoKey, String> keyValues = new HashMap<SimInfoKey, String>();

		for (SimInfoKey key : SimInfo.keyNames.keySet()) {
			keyValues.put(key, getSimInfoValue(
					key,
					slot));
		}
		return SparseSimInfo.fromMap(
				0,
				slot,
				keyValues);

	}

	public String getQueryValue(QueryKey key) {

		// 查询querykey对应的字符串
		String name = QueryInfo.keyNames.get(key);

		// 获取key
		String keyRemote = buildKey(
				1,
				name,
				this.slot);

		// 获取prefs
		PrefStore prefs = PrefStore.getInstance();

		// 从prefs中获取对应字符串
		String value = prefs.getString(
				keyRemote,
				null);

		// The auto key is read only when the user value is null or empty. The literal string
		// "NULL" comes back when neither key holds a value.
		if (TextUtils.isEmpty(value)) {
			String keyLocal = buildKey(
					0,
					name,
					this.slot);

			/**
			 * 如果为空则默认获取key为null
			 */
			value = prefs.getString(
					keyLocal,
					"NULL");
		}

		return value;
	}

	/**
	 * Reads only the key for the given source, with no fallback, and returns "NULL" when that key
	 * is absent.
	 */
	public String getQueryValue(QueryKey key, int local) {

		// 查询querykey对应的字符串
		String name = QueryInfo.keyNames.get(key);

		// 获取key
		String keyRemote = buildKey(
				local,
				name,
				this.slot);

		PrefStore prefs = PrefStore.getInstance();
		String value = prefs.getString(
				keyRemote,
				"NULL");
		return value;
	}

	public String getSimInfoValue(SimInfoKey key) {
		String name = SimInfo.keyNames.get(key);
		String keyRemote = buildKey(
				1,
				name,
				this.slot);
		PrefStore prefs = PrefStore.getInstance();
		String value = prefs.getString(
				keyRemote,
				null);

		// Uses the same user-then-auto order as getQueryValue, but a missing value yields null,
		// which hasAllSimInfo treats as empty.
		if (TextUtils.isEmpty(value)) {
			String keyLocal = buildKey(
					0,
					name,
					this.slot);
			value = prefs.getString(
					keyLocal,
					null);
		}
		return value;
	}

	public String getSimInfoValue(SimInfoKey key, int local) {
		String name = SimInfo.keyNames.get(key);
		String keyRemote = buildKey(
				local,
				name,
				this.slot);
		PrefStore prefs = PrefStore.getInstance();
		String value = prefs.getString(
				keyRemote,
				null);
		return value;
	}

	public void markReady() {
		markInitialized(slot);
	}

	/**
	 * The flag is checked first, so once it is set no other check runs. Otherwise, passing either
	 * tryInitialize or isSimReady sets the flag and returns true.
	 */
	public boolean initialize(String number) {
		if (isInitialized(this.slot)) {
			return true;
		} else {
			if (tryInitialize(
					this.slot,
					number)) {
				markInitialized(slot);
				return true;
			} else if (isSimReady(this.slot)) {
				markInitialized(slot);
				return true;
			} else {
				return false;
			}
		}
	}

	public void saveQueryInfo(QueryInfo queryInfo) {
		// Compares against the auto-query values, so equal data skips the write. Only keys whose
		// hasValue is true are written, under the source given by queryInfo.getSlot().
		if (differsFrom(queryInfo)) {

			PrefStore prefs = PrefStore.getInstance();

			for (QueryKey key : QueryInfo.keyNames.keySet()) {

				if (queryInfo.hasValue(key.ordinal())) {

					String name = QueryInfo.keyNames.get(key);

					String buildKey = buildKey(
							queryInfo.getSlot(),
							name,
							this.slot);

					prefs.putString(
							buildKey,
							queryInfo.getValue(key.ordinal()));
				}
			}

		}
	}

	public void clearUserOverrides(SimInfo from) {

		// Only user-source details, those whose getSlot is 1, can trigger the removal.
		if (from.getSlot() == 1) {
		} else {
			return;
		}

		boolean anyUpdated = false;
		for (SimInfoKey key : SimInfo.keyNames.keySet()) {
			if (key.ordinal() != (SimInfo.SimInfoKey.ClearDate).ordinal()) {
				if (from.hasValue(key.ordinal()) &&
						!TextUtils.isEmpty(from.getValue(key.ordinal()))) {
					anyUpdated = true;
				}
			}
		}

		// When any non-ClearDate detail is non-empty, every user query code for this slot is
		// removed. getQueryValue then falls back to the auto-query codes.
		if (anyUpdated) {
			PrefStore prefs = PrefStore.getInstance();
			for (String name : QueryInfo.keyNames.values()) {
				String key = this.buildKey(
						1,
						name,
						this.slot);
				prefs.remove(key);
			}

		} else {
		}
	}

	public int saveSimInfo(SimInfo simInfo) {
		// Compares against the stored user details. When they differ, each present key is written
		// to the source from simInfo.getSlot(), and a key mapped to null is still passed to
		// putString. clearUserOverrides runs after the writes.
		if (isSimInfoChanged(simInfo)) {

			PrefStore prefs = PrefStore.getInstance();

			for (SimInfoKey key : SimInfo.keyNames.keySet()) {

				if (simInfo.hasValue(key.ordinal())) {

					String name = SimInfo.keyNames.get(key);

					String buildKey = buildKey(
							simInfo.getSlot(),
							name,
							this.slot);

					prefs.putString(
							buildKey,
							simInfo.getValue(key.ordinal()));

				}

			}

			/**
			 * 清除用户手动输入的codes
			 */
			clearUserOverrides(simInfo);
		}
		// Returns 0 whether or not anything was written.
		return 0;
	}

	public QueryInfo getQueryInfo(int local) {

		HashMap<QueryKey, String> keyValues = new HashMap<QueryKey, String>();

		for (QueryKey key : QueryInfo.keyNames.keySet()) {

			String value = getQueryValue(
					key,
					local);

			keyValues.put(
					key,
					value);
		}

		// local becomes the returned object's getSlot, so saving the object back writes to the
		// same source it was read from.
		QueryInfo queryInfo = QueryCodeSet.fromMap(
				0,
				local,
				keyValues);

		return queryInfo;
	}

	public void clearQueryInfo() {
		final PrefStore prefs = PrefStore.getInstance();

		for (String name : QueryInfo.keyNames.values()) {

			String key = this.buildKey(
					0,
					name,
					this.slot);

			prefs.remove(key);

			key = this.buildKey(
					1,
					name,
					this.slot);

			prefs.remove(key);
		}

		// Clearing also resets the initialization flag, so the next initialize runs its checks
		// again.
		String key = CardKeys.withCardSuffix("sim_ownership_states", this.slot);
		PrefStore.getInstance().putBoolean(
				key,
				false);
	}

	public boolean differsFrom(QueryInfo queryInfo) {

		// Any mismatch counts as different, including a null value in queryInfo.
		QueryInfo currentInfo = getQueryInfo(0);

		boolean newer = !QueryInfo.sameValues(queryInfo, currentInfo);
		return newer;
	}

	public void clearSimInfo() {

		PrefStore prefs = PrefStore.getInstance();

		for (String name : SimInfo.keyNames.values()) {

			String key = this.buildKey(
					0,
					name,
					this.slot);
			prefs.remove(key);

			key = this.buildKey(
					1,
					name,
					this.slot);
			prefs.remove(key);
		}

		String key = CardKeys.withCardSuffix("sim_ownership_states", this.slot);
		PrefStore.getInstance().putBoolean(
				key,
				false);
	}

	public boolean isSimInfoChanged(SimInfo simInfo) {
		// Compares with the user-source details from getSimInfo(1), ignoring ClearDate.
		boolean newer = !SimInfo.sameValues(simInfo, getSimInfo(1));
		return newer;
	}

	public void clearApiQuery() {

		PrefStore prefs = PrefStore.getInstance();

		for (String name : ApiQueryKeys.keyNames.values()) {

			String key = this.buildKey(
					0,
					name,
					this.slot);
			prefs.remove(key);

			key = this.buildKey(
					1,
					name,
					this.slot);
			prefs.remove(key);
		}

		String key = CardKeys.withCardSuffix("sim_ownership_states", this.slot);
		PrefStore.getInstance().putBoolean(
				key,
				false);
	}

	public void clearAll() {
		// Each of the three steps also resets the initialization flag to false.
		clearQueryInfo();

		clearApiQuery();

		clearSimInfo();
	}

}
