/*
 * Holds build-wide switches, intent action names, version and package strings, and a few mutable
 * static flags that other code reads and writes. The final primitive and String fields are
 * compile-time constants, so callers get the values copied in when they are compiled. The
 * non-final fields are shared mutable state with no locking, and each holds only its latest
 * assignment.
 */
package com.qihoo.nettraffic.env;

public class AppEnv {
	private static final String TAG = "AppEnv";
	
	/**
	 * Because these flags are static final compile-time constants, code guarded by them can be
	 * compiled out, and changing one means recompiling every class that reads it.
	 */
	public static final boolean bInternalTest = false;

	public static final boolean bDebug = false;
	
	public static final boolean DEBUG = false;

	public static final boolean bAppdebug = false;

	public static final int UIVERSION = 101;

	public static boolean isAuthenticated = false;

	/**
	 * The declaration spans two lines but is still a plain mutable static boolean that starts
	 * false.
	 */
	public static
	boolean bStartUpdateByUser = false;
	
	public static final boolean EXCE_LOGE_ENABLED = false;

	public static final boolean bCleanUIproc = false;

	public final static boolean bCrashProtect = true;

	public final static String IntentExtra_KEY_From = "itextra_key_from";

	public final static String ACTION_START_ALL_SERVICE = "com.qihoo360.mobilesafe.service.StartAllService";
	public final static String ACTION_UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";
	public final static String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	public final static String ACTION_START_NOTIFICATION_IND = "com.qihoo360.action.START_NOTIFICATION_IND";

	public final static String ACTION_SHOW_TOAST_WITH_DRAW_THROUGH_UI = "com.qihoo360.mobilesafe.action.ACTION_SHOW_TOAST_WITH_DRAW_THROUGH_UI";
	public final static String ACTION_SHOW_TOAST_THROUGH_UI = "com.qihoo360.mobilesafe.action.ACTION_SHOW_TOAST_THROUGH_UI";
	public final static String ACTION_NEW_CALL_BLOCKED = "com.qihoo.action.NEW_CALL_BLOCKED";
	public final static String ACTION_NEW_MESSAGE_BLOCKED = "com.qihoo.action.NEW_MESSAGE_BLOCKED";
	public final static String ACTION_BLOCKED_ADDTO = "com.qihoo.action.BLOCKED_ADDTO";
	public final static String ACTION_START_RETRIEVE_CONF = "com.qihoo360.action.START_RETRIEVE_CONF";

	public static final int NOTIFY_ID_BASE = 178907;

	public static final String PERMISSION_RECEIVER = "com.qihoo360.nettraffic.permission.broadcast";
	
	
	/**
	 * APP_VERSION_BUILD is written out as APP_VERSION, a dot, then APP_BUILD, giving "1.0.0.1001",
	 * so a change to either part has to be repeated here by hand.
	 */
	public static final String APP_BUILD = "1001";
	public static final String APP_VERSION_BUILD = "1.0.0.1001";
	public static final String APP_VERSION = "1.0.0";
	
	
	public static final String PKGNAME = "com.qihoo.vpnmaster";
	
	public static final boolean bEnableRepackProtection = false;
	
	public final static String QIHOO_SIG = "dc6dbd6e49682a57a8b82889043b93a8";
	
	public final static boolean bSamsungCompatible = true;
	 
	public final static boolean bSaveLog2Sdcard = false;


	/**
	 * Mutable counters read and written by other code; they start at zero and are not volatile, so
	 * a write on one thread is not guaranteed to be seen on another without outside
	 * synchronization.
	 */
	public static int pauseMonitorDB = 0;
	public static long pauseMonitorDBTime = 0;

	public static boolean isLoadingDB = false;
	
	public static final String FILE_ENCODING_UTF16 = "utf-16";
	public static final String FILE_ENCODING_UTF8 = "utf-8";

}
