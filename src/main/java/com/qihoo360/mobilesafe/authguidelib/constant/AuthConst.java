/*
 * Constants only, with no methods or state: a service name, four action strings, two key strings,
 * the status values 0 to 8, and permission codes from AUTH_CODE_FIRST to AUTH_CODE_LAST. Most
 * codes are built by adding 1 to the constant above, while a few are fixed literals. The chains
 * are laid out so that every integer from 1 through 81 is named at least once. Editing one link in
 * a chain shifts every code after it, so the resulting values must be rechecked by hand after any
 * change.
 */
package com.qihoo360.mobilesafe.authguidelib.constant;

/**
 * All fields are compile-time constants, so code that uses them gets the values inlined by the
 * Java compiler, and that code must be rebuilt to see a changed value.
 */
public class AuthConst {
	/**
	 * Fully qualified service name held only as a string, so the compiler does not check it
	 * against any class.
	 */
	public static final String SERVICE_NAME = "com.qihoo360.mobilesafe.AuthGuideService";

	/**
	 * Action string whose value is the same as its constant name, as are the three broadcast
	 * actions further down.
	 */
	public static final String ACTION_REQUEST_AUTH_RESULT = "ACTION_REQUEST_AUTH_RESULT";

	public static final String KEY_AUTH_STATUS = "auth_status";

	public static final String KEY_AUTH_CODE = "auth_code";


	/**
	 * 当权限状态发生改变时，应该发出该广播。
	 */
	public static final String AUTH_ON_CHANGE_ACTION = "AUTH_ON_CHANGE_ACTION";

	/**
	 * 插件加载完成后，发送该广播。
	 */
	public static final String AUTH_PLUGIN_LOADED_ACTION = "AUTH_PLUGIN_LOADED_ACTION";

	/**
	 * 开始权限引导时发送该广播。
	 */
	public static final String AUTH_START_GUIDE_ACTION = "AUTH_START_GUIDE_ACTION";


	/**
	 * 错误时的状态
	 */
	public static final int AUTH_STATUS_ERROR = 0;

	/**
	 * 开启时的状态
	 */
	public static final int AUTH_STATUS_ON = 1;

	/**
	 * 关闭时的状态
	 */
	public static final int AUTH_STATUS_OFF = 2;

	/**
	 * 未识别状态
	 */
	public static final int AUTH_STATUS_UNKOWN = 3;

	/**
	 * 某项权限可能已开启
	 */
	public static final int AUTH_STATUS_MIGHT_ON = 4;

	/**
	 * 某项权限可能已关闭
	 */
	public static final int AUTH_STATUS_MIGHT_OFF = 5;

	/**
	 * 设备不兼容
	 */
	public static final int AUTH_STATUS_UNADAPTED = 6;

	/**
	 * 超时
	 */
	public static final int AUTH_STATUS_TIMEOUT = 7;

	/**
	 * 需要提示时的状态
	 */
	public static final int AUTH_STATUS_PROMPT = 8;


	/**
	 * Lower bound of the code range; with AUTH_CODE_LAST it spans 1 to 81, so a loop from FIRST to
	 * LAST inclusive visits every code value and reaches 28 under two names.
	 */
	public static final int AUTH_CODE_FIRST = 1;
	public static final int AUTH_CODE_SEND_SMS = AUTH_CODE_FIRST;
	public static final int AUTH_CODE_READ_SMS = AUTH_CODE_SEND_SMS + 1;
	public static final int AUTH_CODE_READ_CONTACTS = AUTH_CODE_READ_SMS + 1;
	public static final int AUTH_CODE_READ_CALLLOG = AUTH_CODE_READ_CONTACTS + 1;
	public static final int AUTH_CODE_FLOAT_WINDOW = AUTH_CODE_READ_CALLLOG + 1;
	public static final int AUTH_CODE_DEVICE_INFO = AUTH_CODE_FLOAT_WINDOW + 1;
	public static final int AUTH_CODE_APP_INFO = AUTH_CODE_DEVICE_INFO + 1;
	public static final int AUTH_CODE_SCREEN_LOCK = AUTH_CODE_APP_INFO + 1;
	public static final int AUTH_CODE_CAMERA = AUTH_CODE_SCREEN_LOCK + 1;
	public static final int AUTH_CODE_DEVICE_MANAGER = AUTH_CODE_CAMERA + 1;
	public static final int AUTH_CODE_AUTOSTART = AUTH_CODE_DEVICE_MANAGER + 1;
	public static final int AUTH_CODE_BACKGROUND_LIMIT = AUTH_CODE_AUTOSTART + 1;
	public static final int AUTH_CODE_MAKE_CALL = AUTH_CODE_BACKGROUND_LIMIT + 1;
	public static final int AUTH_CODE_SEND_MMS = AUTH_CODE_MAKE_CALL + 1;
	public static final int AUTH_CODE_MONITOR_CALLING_STATE = AUTH_CODE_SEND_MMS + 1;
	public static final int AUTH_CODE_READ_MMS = AUTH_CODE_MONITOR_CALLING_STATE + 1;
	public static final int AUTH_CODE_MODIFY_CONTACTS = AUTH_CODE_READ_MMS + 1;
	public static final int AUTH_CODE_MODIFY_SMS = AUTH_CODE_MODIFY_CONTACTS + 1;
	public static final int AUTH_CODE_LOCATION = AUTH_CODE_MODIFY_SMS + 1;
	public static final int AUTH_CODE_RECORD_AUDIO = AUTH_CODE_LOCATION + 1;
	public static final int AUTH_CODE_MODIFY_WLAN = AUTH_CODE_RECORD_AUDIO + 1;
	public static final int AUTH_CODE_MODIFY_BLUETOOTH = AUTH_CODE_MODIFY_WLAN + 1;
	public static final int AUTH_CODE_MODIFY_MMS = AUTH_CODE_MODIFY_BLUETOOTH + 1;
	public static final int AUTH_CODE_USAGE_ACCESS = AUTH_CODE_MODIFY_MMS + 1;
	public static final int AUTH_CODE_BACKGROUND_DIALOG = AUTH_CODE_USAGE_ACCESS + 1;
	public static final int AUTH_CODE_LAUNCHER_SHORTCUT = AUTH_CODE_BACKGROUND_DIALOG + 1;
	public static final int AUTH_CODE_NOTIFICATION_LISTENER = AUTH_CODE_LAUNCHER_SHORTCUT + 1;
	public static final int AUTH_CODE_ALLOW_NOTIFICATION = AUTH_CODE_NOTIFICATION_LISTENER + 1;
	/**
	 * Alias with the same value as AUTH_CODE_ALLOW_NOTIFICATION, 28, so a switch over codes cannot
	 * have case labels for both names, and a lookup from 28 back to a name can return only one of
	 * them.
	 */
	public static final int AUTH_CODE_BELOW_MARSHMALLOW = AUTH_CODE_ALLOW_NOTIFICATION;                //Android M以下
	/**
	 * Continues the chain from 28, giving 29; GET_ACCOUNTS then takes 30 and READ_PHONE_STATE
	 * takes 31.
	 */
	public static final int AUTH_CODE_WRITE_CONTACTS = AUTH_CODE_ALLOW_NOTIFICATION + 1;
	/**
	 * Fixed at 50 rather than chained; the codes declared after it fill 32 to 49 first, and the
	 * chain resumes from this value at AUTH_CODE_WRITE_SYNC_SETTINGS.
	 */
	public static final int AUTH_CODE_AUTHENTICATE_ACCOUNTS = 50;
	public static final int AUTH_CODE_GET_ACCOUNTS = AUTH_CODE_WRITE_CONTACTS + 1;
	public static final int AUTH_CODE_READ_PHONE_STATE = AUTH_CODE_GET_ACCOUNTS + 1;
	/**
	 * These three literals, 35, 34 and 33, are listed in descending order; together with
	 * ACCESS_IMS_CALL_SERVICE at 31 + 1 = 32, they fill 32 to 35 with no gap or overlap.
	 */
	public static final int AUTH_CODE_USE_SIP = 35;
	public static final int AUTH_CODE_WRITE_CALL_LOG = 34;
	public static final int AUTH_CODE_CALL_PHONE = 33;
	public static final int AUTH_CODE_ACCESS_IMS_CALL_SERVICE = AUTH_CODE_READ_PHONE_STATE + 1;
	/**
	 * Chains from USE_SIP rather than from the line above, so the run continues 36, 37, 38 and so
	 * on, up to 49 at AUTH_CODE_MODIFY_AUDIO_SETTINGS, just below the fixed 50.
	 */
	public static final int AUTH_CODE_PROCESS_OUTGOING_CALLS = AUTH_CODE_USE_SIP + 1;
	public static final int AUTH_CODE_READ_CALENDAR = AUTH_CODE_PROCESS_OUTGOING_CALLS + 1;
	public static final int AUTH_CODE_WRITE_CALENDAR = AUTH_CODE_READ_CALENDAR + 1;
	public static final int AUTH_CODE_BODY_SENSORS = AUTH_CODE_WRITE_CALENDAR + 1;
	public static final int AUTH_CODE_USE_FINGERPRINT = AUTH_CODE_BODY_SENSORS + 1;
	public static final int AUTH_CODE_ACCESS_FINE_LOCATION = AUTH_CODE_USE_FINGERPRINT + 1;
	public static final int AUTH_CODE_ACCESS_COARSE_LOCATION = AUTH_CODE_ACCESS_FINE_LOCATION + 1;
	public static final int AUTH_CODE_READ_EXTERNAL_STORAGE = AUTH_CODE_ACCESS_COARSE_LOCATION + 1;
	public static final int AUTH_CODE_WRITE_EXTERNAL_STORAGE = AUTH_CODE_READ_EXTERNAL_STORAGE + 1;
	public static final int AUTH_CODE_RECEIVE_WAP_PUSH = AUTH_CODE_WRITE_EXTERNAL_STORAGE + 1;
	public static final int AUTH_CODE_RECEIVE_MMS = AUTH_CODE_RECEIVE_WAP_PUSH + 1;
	public static final int AUTH_CODE_RECEIVE_SMS = AUTH_CODE_RECEIVE_MMS + 1;
	public static final int AUTH_CODE_READ_CELL_BROADCASTS = AUTH_CODE_RECEIVE_SMS + 1;
	public static final int AUTH_CODE_MODIFY_AUDIO_SETTINGS = AUTH_CODE_READ_CELL_BROADCASTS + 1;
	/**
	 * Chains from the fixed 50 to give 51; from here the run goes up by one per line through 76 at
	 * AUTH_CODE_EXPAND_STATUS_BAR, apart from the out-of-order pair below.
	 */
	public static final int AUTH_CODE_WRITE_SYNC_SETTINGS = AUTH_CODE_AUTHENTICATE_ACCOUNTS + 1;
	public static final int AUTH_CODE_MANAGE_ACCOUNTS = AUTH_CODE_WRITE_SYNC_SETTINGS + 1;
	public static final int AUTH_CODE_MODIFY_PHONE_STATE = AUTH_CODE_MANAGE_ACCOUNTS + 1;
	public static final int AUTH_CODE_INTERNET = AUTH_CODE_MODIFY_PHONE_STATE + 1;
	public static final int AUTH_CODE_ACCESS_NETWORK_STATE = AUTH_CODE_INTERNET + 1;
	public static final int AUTH_CODE_ACCESS_WIFI_STATE = AUTH_CODE_ACCESS_NETWORK_STATE + 1;
	public static final int AUTH_CODE_CHANGE_WIFI_STATE = AUTH_CODE_ACCESS_WIFI_STATE + 1;
	public static final int AUTH_CODE_FLASHLIGHT = AUTH_CODE_CHANGE_WIFI_STATE + 1;
	public static final int AUTH_CODE_WAKE_LOCK = AUTH_CODE_FLASHLIGHT + 1;
	public static final int AUTH_CODE_VIBRATE = AUTH_CODE_WAKE_LOCK + 1;
	public static final int AUTH_CODE_BLUETOOTH = AUTH_CODE_VIBRATE + 1;                // 蓝牙
	public static final int AUTH_CODE_BLUETOOTH_ADMIN = AUTH_CODE_BLUETOOTH + 1;                // 蓝牙
    public static final int AUTH_CODE_RESTART_PACKAGES = AUTH_CODE_BLUETOOTH_ADMIN + 1;                // 后台 结束其他应用程序的进程
    public static final int AUTH_CODE_KILL_BACKGROUND_PROCESSES = AUTH_CODE_RESTART_PACKAGES + 1;                // 后台 结束后台进程
    public static final int AUTH_CODE_GET_TASKS = AUTH_CODE_KILL_BACKGROUND_PROCESSES + 1;                // 后台 读取当前的 Task 顺序
    public static final int AUTH_CODE_SYSTEM_ALERT_WINDOW = AUTH_CODE_GET_TASKS + 1;                // 应用悬浮窗
    public static final int AUTH_CODE_RECEIVE_BOOT_COMPLETED = AUTH_CODE_SYSTEM_ALERT_WINDOW + 1;                // 开机自启动
    public static final int AUTH_CODE_CHANGE_NETWORK_STATE = AUTH_CODE_RECEIVE_BOOT_COMPLETED + 1;                // 改变网络状态
    public static final int AUTH_CODE_WRITE_SMS = AUTH_CODE_CHANGE_NETWORK_STATE + 1;            // 写短信
    /**
     * Uses WRITE_SMS + 2 = 71 while the next line takes 69 + 1 = 70, so declaration order differs
     * from numeric order here; GET_PACKAGE_SIZE chains from this one to 72.
     */
    public static final int AUTH_CODE_WRITE_SETTINGS = AUTH_CODE_WRITE_SMS + 2;               // System settings
    public static final int AUTH_CODE_BATTERY_STATS = AUTH_CODE_WRITE_SMS + 1;                // 获取电池的统计信息
    public static final int AUTH_CODE_GET_PACKAGE_SIZE = AUTH_CODE_WRITE_SETTINGS + 1;               // 获取应用的缓存信息
    public static final int AUTH_CODE_CLEAR_APP_CACHE = AUTH_CODE_GET_PACKAGE_SIZE + 1;               // 清除指定应用程序的缓存
    public static final int AUTH_CODE_REORDER_TASKS = AUTH_CODE_CLEAR_APP_CACHE + 1;           // 对Task进行排序
    public static final int AUTH_CODE_FORCE_STOP_PACKAGES = AUTH_CODE_REORDER_TASKS + 1;
    public static final int AUTH_CODE_EXPAND_STATUS_BAR = AUTH_CODE_FORCE_STOP_PACKAGES + 1;
	public static final int AUTH_CODE_ACCESS_MTK_MMHW = AUTH_CODE_EXPAND_STATUS_BAR + 1;           // MTK平台权限
	public static final int AUTH_CODE_READ_SYNC_SETTINGS = AUTH_CODE_ACCESS_MTK_MMHW + 1;
	public static final int AUTH_CODE_PACKAGE_USAGE_STATS = AUTH_CODE_READ_SYNC_SETTINGS + 1;
	public static final int AUTH_CODE_DISABLE_KEYGUARD = AUTH_CODE_PACKAGE_USAGE_STATS + 1;
	public static final int AUTH_CODE_UPDATE_DEVICE_STATS = AUTH_CODE_DISABLE_KEYGUARD + 1;
	/**
	 * Upper bound equal to AUTH_CODE_UPDATE_DEVICE_STATS, 81; a code added after it must also be
	 * chained here, or a FIRST-to-LAST range will leave it out.
	 */
	public static final int AUTH_CODE_LAST = AUTH_CODE_UPDATE_DEVICE_STATS;
}
