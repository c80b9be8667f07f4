/*
 * Stores the auth-guide bookkeeping (statuses, guide and show times, guide counts, report time,
 * root-process flag and ROM name and version) through GuidePrefs typed getters and setters. Keys
 * are either fixed names or names formatted from an auth code, so each auth code gets its own
 * entries. Readers fall back to 0, false or "" when nothing has been stored. AuthStatusReporter
 * reads these values and resets the counts, and RequestActivityPrefs and ScreenStateTracker write
 * the status and change times.
 */
package ixnetra;

public class AuthPrefs {
	// 当前版本号
	public static int getCurrentVersion() {
		return GuidePrefs.getInt2("key_current_version", 0);
	}
	
	public static void setCurrentVersion(int version) {
		GuidePrefs.putInt2("key_current_version", version);
	}
	
	public static long getAnyAuthLastGuide(){
		return GuidePrefs.getLong2("key_any_auth_last_guide", 0);
	}
	
	public static void setAnyAuthLastGuide(long time){
		GuidePrefs.putLong2("key_any_auth_last_guide", time);
	}

	/**
	 * 每个权限上次的引导时间
	 */
	public static long getAuthLastGuide(int auth) {
		// The auth code is inserted with %d, so auth 12 reads "key_auth_12_last_guide". Distinct
		// codes never share an entry, and a code never written reads back as 0.
		return GuidePrefs.getLong2(String.format("key_auth_%d_last_guide", auth), 0);
	}

	public static void setAuthLastGuide(int auth, long time) {
		GuidePrefs.putLong2(String.format("key_auth_%d_last_guide", auth), time);
	}

	/**
	 * 每个权限的总引导次数
	 */
	public static int getAuthGuideCount(int auth) {
		// The count is a plain stored value with no increment helper here, so a caller adds one
		// with a get followed by a set. AuthStatusReporter resets it to 0 after each daily report.
		return GuidePrefs.getInt2(String.format("key_auth_%d_guide_count", auth), 0);
	}
	
	public static void setAuthGuideCount(int auth,int count) {
		GuidePrefs.putInt2(String.format("key_auth_%d_guide_count", auth), count);
	}

	
	
	
	// 总引导次数
	public static int getTotalGuideCount() {
		return GuidePrefs.getInt2("key_auth_total_guide_count", 0);
	}
	
	public static void setTotalGuideCount(int count) {
		GuidePrefs.putInt2("key_auth_total_guide_count", count);
	}

	
	/**
	 * 权限状态
	 */
	public static int getAuthStatus(int auth) {
		// Unset statuses read as 0. AuthStatusReporter maps stored values 1 to 8 to report scenes,
		// and ScreenStateTracker treats 7 as already timed out.
		return GuidePrefs.getInt2(String.format("key_auth_%d_status", auth), 0);
	}
	
	public static void setAuthStatus(int auth, int status) {
		GuidePrefs.putInt2(String.format("key_auth_%d_status", auth), status);
	}

	
	/**
	 * 最近一次权限状态改变的时间
	 */
	public static void setAnyAuthLastChange(long time) {
		// Only a setter exists for this key and for the per-auth change time below, so the shown
		// code writes these values but never reads them.
		GuidePrefs.putLong2("key_any_auth_last_change", time);
	}

	public static void setAuthLastChange(int auth, long time) {
		GuidePrefs.putLong2(String.format("key_auth_%d_last_change", auth), time);
	}

	/**
	 * 每个权限上次的展示时间
	 */
	public static long getAuthLastShow(int auth) {
		return GuidePrefs.getLong2(String.format("key_auth_%d_last_show", auth), 0);
	}

	public static void setAuthLastShow(int auth, long time) {
		GuidePrefs.putLong2(String.format("key_auth_%d_last_show", auth), time);
	}
	
	/**
	 * 任意权限上次展示时间
	 */
	public static long getAnyAuthLastShow(){
		return GuidePrefs.getLong2("key_any_auth_last_show", 0);
	}
	
	public static void setAnyAuthLastShow(long time){
		GuidePrefs.putLong2("key_any_auth_last_show", time);
	}
	
	
	
	/**
	 * 日常汇报机型信息时间
	 */
	public static long getCommonStatusLastReport(){
		return GuidePrefs.getLong2("key_auth_common_status_last_report", 0);
	}
	
	public static void setCommonStatusLastReport(long time){
		GuidePrefs.putLong2("key_auth_common_status_last_report", time);
	}
	
	
	
	/**
	 * 根进程在线
	 */
	public static void setRootProcessStatus(boolean isInRootProcess) {
		GuidePrefs.putBoolean2("key_root_process_status", isInRootProcess);
	}

	public static boolean getRootProcessStatus() {
		return GuidePrefs.getBoolean2("key_root_process_status", false);
	}

	

	/**
	 * The key is used verbatim, so a caller passing one of the fixed names above reads or
	 * overwrites that entry.
	 */
	public static long getTimestamp(String key) {
		return GuidePrefs.getLong2(key, 0);
	}
	
	public static void setTimestampNow(String key) {
		GuidePrefs.putLong2(key, System.currentTimeMillis());
	}

	
	public static void setRomName(String name) {
		GuidePrefs.putString2("key_authguide_rom_name", name);
	}

	public static String getRomName() {
		// The empty default makes AuthStatusReporter skip any ROM report until both name and
		// version have been stored.
		return GuidePrefs.getString2("key_authguide_rom_name", "");
	}

	public static void setRomVersion(String version) {
		GuidePrefs.putString2("key_authguide_rom_version", version);
	}
	
	public static String getRomVersion() {
		return GuidePrefs.getString2("key_authguide_rom_version", "");
	}
	

			
}
