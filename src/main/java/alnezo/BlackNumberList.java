/*
 * Lists, adds and removes blacklisted numbers in a content provider whose authority includes the
 * SDK's cid, with one table per SIM. Two lazily built singletons differ only in blockType, which
 * filters each query, is stored in each inserted row and must match on removal. query() reads both
 * SIM tables and appends the results, while insert and remove take each row's table from the
 * entry's simId. Errors are logged only when DEBUG is on and show up as a null list or a false
 * return.
 */
package alnezo;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.blockdroid.sdk.QHSDKContext;
import com.qihoo.blockdroid.sdk.i.INumberList;
import com.qihoo.blockdroid.sdk.i.NumberInfo;
import com.qihoo.blockdroid.sdk.i.SimId;

import java.util.ArrayList;
import java.util.List;

public class BlackNumberList implements INumberList {
	private static final Boolean DEBUG = Boolean.valueOf(false);
	private static final String TAG = DEBUG.booleanValue() ? "IBlackNumberListImpl" : BlackNumberList.class
			.getSimpleName();
	public static final String AUTHORITY = "com.qihoo360.mobilesafeguard_block_sdk_" + QHSDKContext.getCid();
	private static final Uri BLACKLIST_URI = Uri.parse("content://" + AUTHORITY + "/blacklistsdk");
	private static final Uri BLACKLIST_SIM2_URI = Uri.parse("content://" + AUTHORITY + "/blacklistsdksim2");
	public static final String[] PROJECTION = new String[] { "_id", "contact_name", "phone_number", "blocked_type" };
	/**
	 * Set to 1 for the SIM-1 singleton and 2 for the SIM-2 singleton; queryNumbers returns null
	 * for any other value.
	 */
	private int blockType = 1;
	private static volatile BlackNumberList sSim2Instance;
	private static volatile BlackNumberList sSim1Instance;

	private BlackNumberList(int type) {
		this.blockType = type;
	}

	/**
	 * Ordinal 1 selects the sim2 table, and every other ordinal, including 0, selects the default
	 * table.
	 */
	private static Uri uriForSim(int sim) {
		if (sim == 1) {
			return BLACKLIST_SIM2_URI;
		}
		return BLACKLIST_URI;
	}

	/**
	 * Double-checked locking: the volatile field makes the instance built under the class lock
	 * visible to threads that find it non-null without locking.
	 */
	public static INumberList getSim2Instance() {
		if (sSim2Instance == null) {
			synchronized (BlackNumberList.class) {
				if (sSim2Instance == null) {
					sSim2Instance = new BlackNumberList(2);
				}
			}
		}
		return sSim2Instance;
	}

	public static INumberList getSim1Instance() {
		if (sSim1Instance == null) {
			synchronized (BlackNumberList.class) {
				if (sSim1Instance == null) {
					sSim1Instance = new BlackNumberList(1);
				}
			}
		}
		return sSim1Instance;
	}

	@Override
	public List<NumberInfo> query() {
		if (DEBUG.booleanValue()) {
			Log.d(TAG, "query");
		}
		List<NumberInfo> list = new ArrayList<>();
		List<NumberInfo> list2 = queryNumbers(SimId.SIM_1);
		List<NumberInfo> list3 = queryNumbers(SimId.SIM_2);
		// queryNumbers may return null, and mergeLists skips a null or empty source; because list
		// is non-null, the rows are appended to it in place, so the returned reference can be
		// ignored.
		mergeLists(list, list2);
		mergeLists(list, list3);
		return list;
	}

	private List<NumberInfo> mergeLists(List<NumberInfo> list, List<NumberInfo> list2) {
		if (list == null) {
			list = new ArrayList<>();
		}
		if (list2 == null || list2.isEmpty()) {
			return list;
		}
		for (NumberInfo mark : list2) {
			list.add(mark);
		}
		return list;
	}

	/**
	 * Returns one table's matching rows, or null when blockType is neither 1 nor 2 or when
	 * anything throws, such as a missing column in getColumnIndexOrThrow.
	 */
	private List<NumberInfo> queryNumbers(SimId simId) {
		Cursor cursor = null;
		List<NumberInfo> list = new ArrayList<>();
		try {
			// Rows of type 0 are shared: type 1 binds 0 and 1 while type 2 binds 0 and 2, so a row
			// stored with blocked_type 0 is returned by both singletons.
			if (blockType == 1) {
				cursor = QHSDKContext.getContext().getContentResolver().query(uriForSim(simId.ordinal()), PROJECTION,
						"blocked_type=? or blocked_type=?", new String[] { "0", "1" }, null);
			} else {
				if (blockType == 2) {
					cursor = QHSDKContext.getContext().getContentResolver().query(uriForSim(simId.ordinal()), PROJECTION,
							"blocked_type=? or blocked_type=?", new String[] { "0", "2" }, null);
				} else {
					if (DEBUG.booleanValue()) {
						Log.e(TAG, "type error !");
					}
					return null;
				}
			}
			if (cursor != null && cursor.getCount() > 0) {
				while(cursor.moveToNext()) {
					NumberInfo info = new NumberInfo();
					info.number = cursor.getString(cursor.getColumnIndexOrThrow("phone_number"));
					info.name = cursor.getString(cursor.getColumnIndexOrThrow("contact_name"));
					info.simId = simId;
					if (DEBUG.booleanValue()) {
						Log.d(TAG, "number : , number : " + info.number + ", name : "
								+ info.name + ", item.simId : " + info.simId + ", type : "
								+ cursor.getInt(cursor.getColumnIndexOrThrow("blocked_type")));
					}
					list.add(info);
				}
			}
			return list;
		} catch (Exception e) {
			if (DEBUG.booleanValue()) {
				Log.e(TAG, "", e);
			}
			return null;
		} finally {
			// Runs on every exit, including the early null returns where no cursor was ever
			// assigned.
			CursorUtil.closeQuietly(cursor);
		}
	}

	@Override
	public boolean insert(List<NumberInfo> list) {
		if (DEBUG.booleanValue()) {
			Log.d(TAG, "insert");
		}
		boolean success = true;
		if (list == null || list.isEmpty()) {
			if (DEBUG.booleanValue()) {
				Log.e(TAG, "insert numberInfoList is Empty");
			}
			success = false;
		} else {
			for (NumberInfo info : list) {
				if (TextUtils.isEmpty(info.number)) {
					if (DEBUG.booleanValue()) {
						Log.e(TAG, "insert number is Empty");
					}
				} else {
					ContentValues contentValues = new ContentValues();
					contentValues.put("contact_name", info.name);
					contentValues.put("phone_number", info.number);
					// Stores this instance's type, never 0, so a row added here is returned by
					// this instance's query and not by the other one.
					contentValues.put("blocked_type", Integer.valueOf(blockType));
					if (DEBUG.booleanValue()) {
						Log.d(TAG, "insert : name : " + info.name + ", number : " + info.number
								+ ", type : " + blockType);
					}
					try {
						QHSDKContext.getContext().getContentResolver().insert(uriForSim(info.simId.ordinal()), contentValues);
					} catch (Exception e) {
						if (DEBUG.booleanValue()) {
								Log.e(TAG, "", e);
						}
						success = false;
					}
				}
			}
		}
		return success;
	}

	@Override
	public boolean remove(List<NumberInfo> list) {
		boolean success = true;
		if (list == null || list.isEmpty()) {
			if (DEBUG.booleanValue()) {
				Log.e(TAG, "remove numberInfoList is Empty");
			}
			success = false;
		} else {
			for (NumberInfo info : list) {
				if (TextUtils.isEmpty(info.number)) {
					if (DEBUG.booleanValue()) {
						Log.e(TAG, "insert number is Empty");
					}
				} else {
					try {
						// An entry stored without a name is matched by "is null": null can't be bound.
						QHSDKContext.getContext().getContentResolver().delete(uriForSim(info.simId.ordinal()),
								info.name == null ? "phone_number=? and contact_name is null and blocked_type=?"
										: "phone_number=? and contact_name=? and blocked_type=?",
								info.name == null ? new String[] { info.number, String.valueOf(blockType) }
										: new String[] { info.number, info.name, String.valueOf(blockType) });
					} catch (Exception e) {
						if (DEBUG.booleanValue()) {
							Log.e(TAG, "", e);
						}
						success = false;
					}
				}
			}
		}
		return success;
	}
}
