/*
 * Persists two update timestamps under fixed preference keys through PrefsHelper; a timestamp that
 * was never saved reads back as 0.
 */
package alnezo;

public class SyncTimestamps {
	public static void setLastUpdateTimestamp(long ticks) {
		PrefsHelper.saveLong("last_update_timestamp", ticks);
	}

	public static long getLastUpdateTimestamp() {
		return PrefsHelper.loadLong("last_update_timestamp", 0L);
	}

	public static void setLastUpdateETimestamp(long ticks) {
		PrefsHelper.saveLong("last_update_e_timestamp", ticks);
	}

	public static long getLastUpdateETimestamp() {
		return PrefsHelper.loadLong("last_update_e_timestamp", 0L);
	}
}
