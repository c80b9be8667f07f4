/*
 * Stores and reads the app's settings, counters and timestamps in Android SharedPreferences files,
 * with typed save, get, remove and clear overloads keyed by a file name (type). The overloads
 * without a type argument always use the TYPE_LOG_STATUS file, so almost every helper below shares
 * that one store. The higher-level helpers follow a few patterns. Timestamp helpers write
 * System.currentTimeMillis() and later compare the elapsed time against a window, which is
 * TIME_IN_INTERVAL when AppDebug.TIME_LIMIT_DEBUG is set and hours otherwise. The "new" flags
 * default to true until an update method writes false. The notification-clean app list is kept as
 * one comma-joined string.
 */
package com.nortaria.sjgj.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortaria.sjgj.common.AppDebug;

import java.util.concurrent.TimeUnit;
import module.base.utils.StringUtil;

/**
 * Every member is static and the class is abstract, so callers use it through the class name and
 * never through an instance.
 */
public abstract class BaseSPUtils {
	public static final String TYPE_DEFAULT = "default";
	/**
	 * File name behind every no-type overload; clearLogStatus wipes this whole file, including
	 * traffic values, timestamps and flags.
	 */
	public static final String TYPE_LOG_STATUS = "log_status";
	/**
	 * Debug throttle window: 5 * 60 * 1000 = 300000 ms, which replaces the 1-hour or 24-hour
	 * windows when AppDebug.TIME_LIMIT_DEBUG is true.
	 */
	public static final int TIME_IN_INTERVAL = 5 * 60 * 1000;
	public static final String KEY_FORCE_UPDATE = "force_update";
	/**
	 * Last saved card identifier, compared in isSameCard with NetworkUtil.getICCID; an empty or
	 * missing value counts as "same card".
	 */
	public static final String KEY_TRAFFIC_IMSI = "traffic_imsi";
	/**
	 * Number and code are reset to "" by isNeedSendVerifytSms whenever isSameCard returns false.
	 */
	public static final String KEY_TRAFFIC_NUMBER = "traffic_number";
	public static final String KEY_TRAFFIC_CODE = "traffic_code";
	/**
	 * Used, left and total traffic are stored as strings through update/get pairs; the getters
	 * return null when nothing was saved.
	 */
	public static final String KEY_TRAFFIC_USED = "traffic_used";
	public static final String KEY_TRAFFIC_LEFT = "traffic_left";
	public static final String KEY_TRAFFIC_TOTAL = "traffic_total";
	public static final String KEY_FLOW_NOTIFY_MONTH_LEFT = "flow_notify_month_left";
	public static final String KEY_FLOW_NOTIFY_DAY_USED = "flow_notify_day_used";
	/**
	 * Unlike the "new" flags below, hasAppUpdate reads this with a default of false.
	 */
	public static final String KEY_APP_HAS_UPDATE = "app_has_update";
	// 自动清理缓存
    public static final String KEY_APK_AUTO_CLEAN = "is_auto_clean_apk";
    // 自动清理缓存的日期
    public static final String KEY_AUTO_CLEAN_DATE = "date_auto_clean_apk";
    public static final String KEY_NEED_CLEAN_EVERYDAY = "need_clean_everyday";
    public static final String KEY_NEED_CLEAN_FILE_SIZE = "need_clean_file_size";
	public static final String KEY_SCAN_TRASH_ONEKEY = "ScanTrash";
	public static final String KEY_SWITCH_SHORT_CUT = "shortcut_switch";
	public static final String KEY_SHORT_CUT_SLIDE_ORITATION = "shortcut_oritation";
	public static final String KEY_SWITCH_NOTIFY = "notificaiton_switch";
	public static final String KEY_FILE_CACHE_CONFIG = "file_cache_sys_config";// 文件缓存系统配置相关
	public static final String KEY_FILE_CACHE_AD_CONFIG = "file_cache_sys_ad_config";// 文件缓存acache广告系统配置相关

	// 清理完毕后通知
	public static final String KEY_CLEAN_STATUS = "clean_status";
	public static final String KEY_CLEAN_DATE = "clean_date";
	public static final String KEY_CLEAN_TOTAL_SIZE = "clean_total_size";
	public static final String KEY_CLEAN_FILE_SIZE = "clean_file_size";

	// 上次一键加速时间
	public static final String KEY_ONE_KEY_KILL_APP_DATE = "date_kill_app";

	/**
	 * Timestamp read by isNeedShowOpenViewMemoryDlg and written by updateViewMemoryDate.
	 */
	public static final String KEY_SHOW_VIEW_MEMORY_DATE = "view_memory_date";
	// 上次显示通知权限dialog时间
	public static final String KEY_SHOW_ACC_DLG_DATE = "show_acc_dlg_date";
	// 上次显示短信验证码dialog时间
	public static final String KEY_SHOW_SEND_VERIFY_SMS_DATE_MANUAL = "send_verify_sms_manual";
	/**
	 * Manual and automatic SMS times are kept under separate keys so each path gets its own
	 * throttle window (1 hour vs 24 hours).
	 */
	public static final String KEY_SHOW_SEND_VERIFY_SMS_DATE_AUTO = "send_verify_sms_auto";
	// 上次智能设置流量的发送时间
	public static final String KEY_SMART_ADJUST_SEND_DATE = "traffic_smart_adjust_send_date";
	// 上次设置流量的时间
	public static final String KEY_TRAFFIC_ADJUST_TIME = "traffic_adjust_time";
	public static final String KEY_PUSH_CLIENT_ID = "push_client_id";

	// 标识是否有Rocket应用升级
	public static final String KEY_ROCKET_HIGHTED = "app_rocket_highted";
	// 快捷有更新
	public static final String KEY_QUICK_NEW_UPDATE = "quick_new_update";
	// 红包有更新
	public static final String KEY_RED_ENVELOPES_NEW_UPDATE = "redenvelopes_new_update";

	// 微信助手有更新
	public static final String KEY_WECHAT_NEW = "wechat_new";
	// 游戏盒子有更新
	public static final String KEY_GAMEBOX_NEW = "gamebox_new";
	// qq助手有更新
	public static final String KEY_QQ_NEW = "qq_new";
	// 深度清理有更新
	public static final String KEY_DEEP_CLEAN_NEW = "deep_clean_new";
	// 解锁大师有更新
	public static final String KEY_MASTER_CARD_NEW = "master_card_new";
	// 通知栏有更新
	public static final String KEY_NOTIFICATION_NEW_UPDATE = "notification_new_update";
	// 是否有弹出过打开流量监控Dialog
	public static final String KEY_TRAFFIC_MONITOR_OPEN_DATE = "date_traffic_monitor_open";
	// 流量超限通知KEY,防止重复提醒
	public static final String KEY_FLOW_OVER_NOTIFIED_DATE = "flow_over_notified";

	public static final String KEY_WX_CLEAN_SIZE = "key_wx_clean_size";//微信广告清理大小
	public static final String KEY_DC_WX_CLEAN_SIZE = "key_dc_wx_clean_size";// 深度微信广告清理大小
    public static final String KEY_FLOW_OVER_AUTO_OFF = "flow_over_auto_off";//流量超限后自动关闭移动数据
	public static final String KEY_IS_APP_INSTALLED_SCANNED = "is_app_installed_scanned";//是否已扫描过一次应用安装列表
	/**
	 * Read with a default of true in the automatic branch of isNeedSendVerifytSms, so automatic
	 * sending is allowed until this is saved as false.
	 */
	public static final String KEY_FLOW_AUTO_ADJUST = "flow_auto_adjust";// 自动流量校准
	public static final String KEY_WX_CLEANED_DATE = "key_wx_cleaned_date";// 上次广告清理成功的时间
	public static final String KEY_ADDRESS_PROVINCE = "key_address_province";
	public static final String KEY_ADDRESS_CITY = "key_address_city";
	public static final String KEY_GPS_LAT = "key_gps_lat";
	public static final String KEY_GPS_LNG = "key_gps_lng";
	public static final String KEY_WX_CLEAN_SCAN_DATE = "key_wx_clean_SCAN_DATE";// 微信广告扫描时间
	public static final String KEY_WX_CLEANED_IGNORE_DATE = "key_wx_cleaned_ignore_date";//微信广告忽略该应用日期
	public static final String KEY_WX_CLEANED_IGNORE_COUNT = "key_wx_cleaned_ignore_count";//微信广告忽略该应用次数
	public static final String KEY_API_REQUEST_DATE = "key_api_request_date";//当前api更新时间
	public static final String KEY_NOTIFY_CLEAN_SWITCH = "notify_clean_switch";//通知栏清理开关
	public static final String KEY_NOTIFY_CLEAN_APPS = "notify_clean_apps";// packages whose notifications are cleaned, comma-separated
	public static final String KEY_PUSH_INFO_DATE = "key_push_info_date";//推送通知展示时间
	public static final String KEY_SHOW_PERMISSION_REQUEST = "show_permission_request";//权限申请override dialog
	public static final String KEY_START_APP_DATE = "key_start_app_date";//apk启动时间
	public static final String KEY_FLOW_FLOAT_WINDOW_SWITCH = "flow_float_window_switch";//流量悬浮
	public static final String KEY_FLOW_SCREEN_OFF_NOTIFY = "flow_screen_off_notify";//锁屏流量通知
	public static final String KEY_FLOW_MODIFY_MONTH_USED = "flow_modify_month_used";//流量悬浮修改月流量
	public static final String KEY_EXTRA_TYPE = "key_extra_type";
	public static final String KEY_EXTRA_DATA = "key_extra_data";
	public static final String KEY_EXTRA_INDEX = "key_extra_index";

	public static final String KEY_DOWNLOAD_FINIISH_NOTIFY_DATE = "key_download_finish_notify_date";//下载完成提醒上一次提醒时间
	public static final String KEY_OBTAIN_MP_RESULT = "key_obtain_mp_result";//获取微信公众号分享链接的结果
	public static final String KEY_HAS_SHOW_NIGHT_MODE_DLG = "has_show_night_mode_dlg";//是否已经提示用户开启了夜间模式
	//vip用户连续忽略更新的次数
	public static final String KEY_INGORE_VIP_VERSION_COUNT = "key_ingore_vip_version_count";
	/**
	 * Version code that the ignore count belongs to; 0 (never saved) means no version has been
	 * recorded yet.
	 */
	public static final String KEY_INGORE_VIP_VERSION_CODE = "key_ingore_vip_version_code";
	public static final String KEY_AC_CHARGE_AVG_TIME = "key_ac_charge_avg_time";
	public static final String KEY_USB_CHARGE_AVG_TIME = "key_usb_charge_avg_time";
	public static final String KEY_CLEAN_ALERT_DATE = "clean_alert_date";
    public static final String KEY_REQ_CONTACTS_NUM = "req_contacts_num";//通讯录导出提醒次数
	public static final String KEY_VIVO_FW_OPEN = "key_vivo_fw_open";//vivo机型悬浮窗是否开启

	public static final String KEY_RP_NOTIFY_OPEN_ALERT = "rp_notify_open_alert";//抢红包通知是否开启
	public static final String KEY_RP_SOUND_SWITCH = "rp_sound_switch";//抢红包声音开关
	public static final String KEY_RP_VIBRATE_SWITCH = "rp_vibrate_switch";//抢红包震动开关

	/**
	 * Defaults to false, so notification cleaning stays off until the switch is saved as true.
	 */
	public static boolean isNotifyCleanOn(Context c) {
		return getBoolean(c, KEY_NOTIFY_CLEAN_SWITCH, false);
	}

	/** The packages whose notifications the notification clean removes and keeps. */
	public static java.util.Set<String> getNotifyCleanApps(Context c) {
		// LinkedHashSet keeps the stored order and drops repeated names, so "a,b,a" reads back as
		// {a, b}.
		java.util.Set<String> apps = new java.util.LinkedHashSet<String>();
		// An empty stored value splits to a single "" entry, which the length check skips, so the
		// result is an empty set; "a,,b" gives {a, b}.
		for (String pkg : getString(c, KEY_NOTIFY_CLEAN_APPS, "").split(",")) {
			if (pkg.length() > 0) {
				apps.add(pkg);
			}
		}
		return apps;
	}

	/**
	 * Reads the whole list, changes one entry and writes the whole list back. Example: stored
	 * "a,b", with clean=true and pkg "c", becomes "a,b,c"; with clean=false and pkg "a", it
	 * becomes "b". Adding a name already present or removing an absent one leaves the list
	 * unchanged.
	 */
	public static void setNotifyCleanApp(Context c, String pkg, boolean clean) {
		java.util.Set<String> apps = getNotifyCleanApps(c);
		if (clean) {
			apps.add(pkg);
		} else {
			apps.remove(pkg);
		}
		// Removing the last package stores "" rather than deleting the key, and getNotifyCleanApps
		// reads that back as an empty set.
		save(c, KEY_NOTIFY_CLEAN_APPS, android.text.TextUtils.join(",", apps));
	}

	/**
	 * The five overloads here only choose TYPE_LOG_STATUS as the file; Java picks one by the
	 * value's static type.
	 */
	public static void save(Context c, String key, String value) {
        save(TYPE_LOG_STATUS, c, key, value);
	}

	public static void save(Context c, String key, boolean value) {
		save(TYPE_LOG_STATUS, c, key, value);
	}

	public static void save(Context c, String key, int value) {
		save(TYPE_LOG_STATUS, c, key, value);
	}
	
	public static void save(Context c, String key, long value) {
        save(TYPE_LOG_STATUS, c, key, value);
	}
	
	public static void save(Context c, String key, float value) {
        save(TYPE_LOG_STATUS, c, key, value);
	}

	/**
	 * A null key writes nothing. A null value removes the key instead of storing null. commit()
	 * writes synchronously on the calling thread. Any exception is printed and swallowed, so
	 * callers get no signal that a write failed.
	 */
	public static void save(String type, Context c, String key, String value) {
		try {
			if (key != null) {
                SharedPreferences.Editor editor = c.getSharedPreferences(type, Context.MODE_PRIVATE)
						.edit();
				if (value != null) {
					editor.putString(key, value);
				} else {
					editor.remove(key);
				}
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the String overload, this one opens an editor and commits even when key is null; only
	 * the put is skipped.
	 */
	public static void save(String type, Context c, String key, int value) {
		try {
            SharedPreferences.Editor editor = c.getSharedPreferences(type, Context.MODE_PRIVATE)
					.edit();
			if (key != null) {
				editor.putInt(key, value);
			}
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void save(String type, Context c, String key, boolean value) {
		try {
            SharedPreferences.Editor editor = c.getSharedPreferences(type, Context.MODE_PRIVATE)
					.edit();
			if (key != null) {
				editor.putBoolean(key, value);
			}
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void save(String type, Context c, String key, long value) {
        try {
            SharedPreferences.Editor editor = c.getSharedPreferences(type, Context.MODE_PRIVATE)
					.edit();
			if (key != null) {
				editor.putLong(key, value);
			}
			editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	public static void save(String type, Context c, String key, float value) {
        try {
            SharedPreferences.Editor editor = c.getSharedPreferences(type, Context.MODE_PRIVATE)
					.edit();
			if (key != null) {
				editor.putFloat(key, value);
			}
			editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	public static String getString(Context c, String key) {
		return getString(TYPE_LOG_STATUS, c, key);
	}

	public static String getString(Context c, String key, String defaultV) {
		return getString(TYPE_LOG_STATUS, c, key, defaultV);
	}

	/**
	 * Returns null when the key is absent; callers such as isSameCard treat that like an empty
	 * string.
	 */
	public static String getString(String type, Context c, String key) {
        SharedPreferences settings = c.getSharedPreferences(type, Context.MODE_PRIVATE);
		if (settings != null) {
			return settings.getString(key, null);
		}
		return null;
	}

	/**
	 * The stored value wins over defaultV; defaultV is returned only when the key is absent.
	 */
	public static String getString(String type, Context c, String key,
			String defaultV) {
        SharedPreferences settings = c.getSharedPreferences(type, Context.MODE_PRIVATE);
		if (settings != null) {
			return settings.getString(key, defaultV);
		}
		return null;
	}

	public static long getLong(Context c, String key) {
		return getLong(TYPE_LOG_STATUS, c, key);
	}

	/**
	 * A key that was never saved reads as 0. The timestamp checks depend on this: elapsed time
	 * then equals the current epoch millis, which is far larger than any window.
	 */
	public static long getLong(String type, Context c, String key) {
        SharedPreferences settings = c.getSharedPreferences(type, Context.MODE_PRIVATE);
		if (settings != null) {
			return settings.getLong(key, 0);
		}
		return 0;
	}

	public static long getLong(Context c, String key, long defaultV) {
		return getLong(TYPE_LOG_STATUS, c, key, defaultV);
	}

	public static int getInt(Context c, String key) {
		return getInt(TYPE_LOG_STATUS, c, key, 0);
	}

	public static int getInt(Context c, String key, int defaultV) {
		return getInt(TYPE_LOG_STATUS, c, key, defaultV);
	}

	/**
	 * Returns defaultV when the key is absent.
	 */
	public static long getLong(String type, Context c, String key, long defaultV) {
        SharedPreferences settings = c.getSharedPreferences(type, Context.MODE_PRIVATE);
		if (settings != null) {
			return settings.getLong(key, defaultV);
		}
		return 0;
	}

	public static int getInt(String type, Context c, String key, int defaultV) {
        SharedPreferences settings = c.getSharedPreferences(type, Context.MODE_PRIVATE);
		if (settings != null) {
			return settings.getInt(key, defaultV);
		}
		return 0;
	}

	public static boolean getBoolean(Context c, String key) {
        return getBoolean(TYPE_LOG_STATUS, c, key);
	}

	/**
	 * Reads false for a missing key; use the four-argument form when a missing key should mean
	 * true.
	 */
	public static boolean getBoolean(String type, Context c, String key) {
		Boolean result = Boolean.valueOf(false);
        SharedPreferences settings = c.getSharedPreferences(type, Context.MODE_PRIVATE);
		if (settings != null) {
			result = settings.getBoolean(key, false);
		}
		return result.booleanValue();
	}

	public static boolean getBoolean(Context c, String key, boolean defautV) {
		return getBoolean(TYPE_LOG_STATUS, c, key, defautV);
	}

	public static boolean getBoolean(String type, Context c, String key,
			boolean defautV) {
		Boolean result = Boolean.valueOf(false);
        SharedPreferences settings = c.getSharedPreferences(type, Context.MODE_PRIVATE);
		if (settings != null) {
			result = settings.getBoolean(key, defautV);
		}
		return result.booleanValue();
	}
	
	public static float getFloat(Context c, String key) {
        return getFloat(TYPE_LOG_STATUS, c, key);
	}
	
	/**
	 * A missing key reads as 0f.
	 */
	public static float getFloat(String type, Context c, String key) {
        SharedPreferences settings = c.getSharedPreferences(type, Context.MODE_PRIVATE);
		if (settings != null) {
			return settings.getFloat(key, 0);
		}
		return 0;
	}

	/**
	 * Reports only whether the key exists in the given file, whatever type its value has.
	 */
	public static boolean contains(Context c, String type, String key) {
        SharedPreferences settings = c.getSharedPreferences(type, Context.MODE_PRIVATE);
		return settings.contains(key);
	}

	public static boolean contains(Context c, String key) {
        return contains(c, TYPE_LOG_STATUS, key);
	}

	/**
	 * Same as the typed remove below, fixed to TYPE_LOG_STATUS; a null key commits an unchanged
	 * editor.
	 */
	public static void remove(Context c, String key) {
		try {
            SharedPreferences.Editor editor = c.getSharedPreferences(TYPE_LOG_STATUS, Context.MODE_PRIVATE)
					.edit();
			if (key != null) {
				editor.remove(key);
			}
			editor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void remove(String type, Context c, String key) {
		try {
            SharedPreferences.Editor editor = c.getSharedPreferences(type, Context.MODE_PRIVATE)
					.edit();
			if (key != null) {
				editor.remove(key);
			}
			editor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes every key in the named file, not just one; failures are printed and swallowed.
	 */
	public static void clearPreference(String type, Context c) {
		try {
            SharedPreferences.Editor editor = c.getSharedPreferences(type, Context.MODE_PRIVATE)
					.edit();
			editor.clear();
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clearLogStatus(Context c) {
		clearPreference(TYPE_LOG_STATUS, c);
	}

	/**
	 * 判断当前插着的卡是否为上次插着的卡（未保存过卡信息时也视为同一张卡）
	 */
	public static boolean isSameCard(Context c) {
		// Current card identifier; it is compared as a string with the value saved under
		// KEY_TRAFFIC_IMSI.
		String imsi = NetworkUtil.getICCID(c);
		String oldImsi = getString(c, KEY_TRAFFIC_IMSI);
		// Truth table: nothing saved → true. Saved "X" with current "X" → true. Saved "X" with
		// current "Y" → false. Saved "X" with current empty → false.
		return (!StringUtil.isEmpty(imsi) && !StringUtil.isEmpty(oldImsi)
				&& imsi.equals(oldImsi))
				|| StringUtil.isEmpty(oldImsi);
	}

	/**
	 * Stores the current epoch millis; getTrafficAdjustDate reads it back, or 0 if it was never
	 * saved.
	 */
	public static void updateTrafficAdjustDate(Context c) {
		save(c, KEY_TRAFFIC_ADJUST_TIME, System.currentTimeMillis());
	}

	public static long getTrafficAdjustDate(Context c) {
		return getLong(c, KEY_TRAFFIC_ADJUST_TIME);
	}

	public static long getSmartTrafficAdjustDate(Context c) {
		return getLong(c, KEY_SMART_ADJUST_SEND_DATE);
	}

	/**
	 * 更新剩余流量
	 * 
	 * @param c
	 * @param leftTraffic
	 */
	public static void updateLeftTraffic(Context c, String leftTraffic) {
		save(c, KEY_TRAFFIC_LEFT, leftTraffic);
	}

	/**
	 * 获取剩余流量
	 * 
	 * @param c
	 * @return
	 */
	public static String getLeftTraffic(Context c) {
		return getString(c, KEY_TRAFFIC_LEFT);
	}

	/**
	 * 更新总流量
	 * 
	 * @param c
	 * @param totalTraffic
	 */
	public static void updateTotalTraffic(Context c, String totalTraffic) {
		save(c, KEY_TRAFFIC_TOTAL, totalTraffic);
	}

	/**
	 * 获取总流量
	 * 
	 * @param c
	 * @return
	 */
	public static String getTotalTraffic(Context c) {
		return getString(c, KEY_TRAFFIC_TOTAL);
	}

	/**
	 * Returns true once more than the window has passed since updateShowAccDlgDate last ran.
	 * Example in debug mode: shown 10 minutes ago gives 600000 > 300000, so true; shown 2 minutes
	 * ago gives 120000, so false. If it was never shown, the stored 0 makes this true.
	 */
	public static boolean isNeedShowAccDlg(Context c) {
		boolean need = true;
		if (AppDebug.TIME_LIMIT_DEBUG) {
			if (System.currentTimeMillis() - getLong(c, KEY_SHOW_ACC_DLG_DATE) > TIME_IN_INTERVAL) {
				need = true;
			} else {
				need = false;
			}
		} else {
			// 24 hours is 86400000 ms; the comparison is strict, so exactly 24 hours still returns
			// false.
			if (System.currentTimeMillis() - getLong(c, KEY_SHOW_ACC_DLG_DATE) > TimeUnit.HOURS.toMillis(24)) {
				need = true;
			} else {
				need = false;
			}
		}
		return need;
	}

	/**
	 * 更新显示通知权限Dialog的时间
	 * 
	 * @param c
	 */
	public static void updateShowAccDlgDate(Context c) {
		save(c, KEY_SHOW_ACC_DLG_DATE, System.currentTimeMillis());
	}

	/**
	 * With a different card, the saved number and code are reset to "" and the method returns true
	 * with no time check. With the same card, manual requests are throttled to one per hour and
	 * automatic ones to one per 24 hours, and automatic ones also need KEY_FLOW_AUTO_ADJUST. The
	 * caller records the send with updateSendVerifytSmsDate.
	 */
	public static boolean isNeedSendVerifytSms(Context c, boolean isManual) {
        boolean isNeed = true;
		boolean isSameCard = isSameCard(c);
        HarwkinLogUtil.info("isSameCard = " + isSameCard);
        // This branch writes to preferences as a side effect, so calling the method when the card
        // has changed also resets the stored number and code.
        if (!isSameCard) {
            save(c, KEY_TRAFFIC_NUMBER, "");
            save(c, KEY_TRAFFIC_CODE, "");
        } else if (isManual) {
            if (AppDebug.TIME_LIMIT_DEBUG) {
                isNeed = System.currentTimeMillis() - getLastSendSmsDate(c, isManual) > TIME_IN_INTERVAL
                        && isSameCard;
            } else {
                // Manual window: 3600000 ms since the last manual send, read from the manual key
                // only.
                isNeed = System.currentTimeMillis() - getLastSendSmsDate(c, isManual) > TimeUnit.HOURS.toMillis(1)
                        && isSameCard;
            }
        } else {
            if (AppDebug.TIME_LIMIT_DEBUG) {
                isNeed = System.currentTimeMillis() - getLastSendSmsDate(c, isManual) > TIME_IN_INTERVAL
                        && isSameCard && getBoolean(c, KEY_FLOW_AUTO_ADJUST, true);
            } else {
                // Example: an automatic send 25 hours ago with auto-adjust unset gives 90000000 >
                // 86400000 and the default true, so the result is true.
                isNeed = System.currentTimeMillis() - getLastSendSmsDate(c, isManual) > TimeUnit.HOURS.toMillis(24)
                        && isSameCard && getBoolean(c, KEY_FLOW_AUTO_ADJUST, true);
            }
        }
		return isNeed;
	}

	/**
	 * 更新发短信的时间
	 * 
	 * @param c
	 * @param isManual
	 *            false表示自动发短信
	 */
	public static void updateSendVerifytSmsDate(Context c, boolean isManual) {
		// isManual selects which of the two timestamps is stamped, matching the key that
		// getLastSendSmsDate reads.
		String key = isManual ? KEY_SHOW_SEND_VERIFY_SMS_DATE_MANUAL
				: KEY_SHOW_SEND_VERIFY_SMS_DATE_AUTO;
		save(c, key, System.currentTimeMillis());
	}

	public static long getLastSendSmsDate(Context c, boolean isManual) {
		String key = isManual ? KEY_SHOW_SEND_VERIFY_SMS_DATE_MANUAL
				: KEY_SHOW_SEND_VERIFY_SMS_DATE_AUTO;
		return getLong(c, key);
	}

	/**
	 * 是否需要显示打开自启动的Dialog
	 * 
	 * @param c
	 * @return
	 */
	public static boolean isNeedShowOpenViewMemoryDlg(Context c) {
        // Same rule as isNeedShowAccDlg, applied to KEY_SHOW_VIEW_MEMORY_DATE: true when never
        // shown or when the last showing is older than the window.
        boolean need = true;
		if (AppDebug.TIME_LIMIT_DEBUG) {
			if (System.currentTimeMillis()
					- getLong(c, KEY_SHOW_VIEW_MEMORY_DATE) > TIME_IN_INTERVAL) {
				need = true;
			} else {
				need = false;
			}
		} else {
			if (System.currentTimeMillis()
					- getLong(c, KEY_SHOW_VIEW_MEMORY_DATE) > TimeUnit.HOURS.toMillis(24)) {
				need = true;
			} else {
				need = false;
			}
		}
		return need;
	}

	/**
	 * 更新设置自启动权限Dialog的时间
	 * 
	 * @param c
	 */
	public static void updateViewMemoryDate(Context c) {
		save(c, KEY_SHOW_VIEW_MEMORY_DATE, System.currentTimeMillis());
	}

	/**
	 * 是否需要显示权限申请dialog
	 * @param c
	 * @return
	 */
	public static boolean isNeedShowPermissionRequestDlg(Context c) {
        // One-time flag: true until updateShowPermissionRequestDlg saves false, with no time
        // window.
        return getBoolean(c, KEY_SHOW_PERMISSION_REQUEST, true);
	}

	/**
	 * 更新显示权限申请dialog标志
	 *
	 * @param c
	 */
	public static void updateShowPermissionRequestDlg(Context c) {
        save(c, KEY_SHOW_PERMISSION_REQUEST, false);
	}

	/**
	 * 更新已经使用流量
	 * 
	 * @param c
	 * @param usedTraffic
	 */
	public static void updateUsedTraffic(Context c, String usedTraffic) {
		save(c, KEY_TRAFFIC_USED, usedTraffic);
	}

	/**
	 * 获取已经使用流量
	 * 
	 * @param c
	 * @return
	 */
	public static String getUsedTraffic(Context c) {
		return getString(c, KEY_TRAFFIC_USED);
	}

	/**
	 * True when more than 60000 ms have passed since updateKillAppDate. Example: a kill 30 s ago
	 * gives 30000, so false; a kill 90 s ago gives 90000, so true.
	 */
	public static boolean isNeedScanApp(Context c) {
		if (System.currentTimeMillis()
				- getLong(c, KEY_ONE_KEY_KILL_APP_DATE) > TimeUnit.SECONDS
					.toMillis(60)) {
			return true;
		}
		return false;
	}

	/**
	 * 更新已杀死进程时间点
	 */
	public static void updateKillAppDate(Context c) {
		// Stamping this time suppresses isNeedScanApp for the next 60 seconds.
		save(c, KEY_ONE_KEY_KILL_APP_DATE, System.currentTimeMillis());
	}

	/**
	 * 更新当前应用是否有应用更新情况
	 * 
	 * @param c
	 * @param hasUpdate
	 */
	public static void updateHasAppUpdate(Context c, boolean hasUpdate) {
		save(c, KEY_APP_HAS_UPDATE, hasUpdate);
	}

	/**
	 * 更新是否已查看火箭应用新特性
	 * 
	 * @param c
	 * @param hasHightlighted
	 */
	public static void updateHasRocketHighted(Context c, boolean hasHightlighted) {
		save(c, KEY_ROCKET_HIGHTED, hasHightlighted);
	}

	/**
	 * Writes false, which turns off the hasNotificationNewUpdate marker until the key is removed
	 * or the file is cleared.
	 */
	public static void updateNotificationClearClick(Context context) {
		save(context, KEY_NOTIFICATION_NEW_UPDATE, false);
	}

	public static void updateQuickClick(Context context) {
		save(context, KEY_QUICK_NEW_UPDATE, false);
	}
	public static void updateRedEnvelopesRedenvelopes(Context context) {
		save(context, KEY_RED_ENVELOPES_NEW_UPDATE, false);
	}

	/**
	 * 获取当前应用是否有应用更新情况
	 * 
	 * @param c
	 */
	public static boolean hasAppUpdate(Context c) {
		return getBoolean(c, KEY_APP_HAS_UPDATE, false);
	}

	/**
	 * 应用是否有更新提示
	 * 
	 * @param c
	 */
	public static boolean hasRocketHighted(Context c) {
		// Defaults to true, so a fresh install reports the marker as set until
		// updateHasRocketHighted saves false.
		return getBoolean(c, KEY_ROCKET_HIGHTED, true);
	}

	/**
	 * Quick and red-envelope markers default to true and are cleared by updateQuickClick and
	 * updateRedEnvelopesRedenvelopes.
	 */
	public static boolean hasQuickUpdate(Context context) {
		return getBoolean(context, KEY_QUICK_NEW_UPDATE, true);
	}
	public static boolean hasRedEnvelopesUpdate(Context context) {
		return getBoolean(context, KEY_RED_ENVELOPES_NEW_UPDATE, true);
	}

	/**
	 * 微信助手有更新
	 **/
	public static boolean isNewWeChatClean(Context context) {
		// Each isNew* check defaults to true until its matching updateNew* method below saves
		// false for the same key.
		return getBoolean(context, KEY_WECHAT_NEW, true);
	}

	/**
	 * 游戏盒子有更新
	 **/
	public static boolean isNewGameBoxClean(Context context) {
		return getBoolean(context, KEY_GAMEBOX_NEW, true);
	}

	/**
	 * qq助手有更新
	 **/
	public static boolean isNewQQClean(Context context) {
		return getBoolean(context, KEY_QQ_NEW, true);
	}

	/**
	 * 解锁大师有更新
	 **/
	public static boolean isNewMasterCard(Context context) {
		return getBoolean(context, KEY_MASTER_CARD_NEW, true);
	}

	/**
	 * 深度清理有更新
	 **/
	public static boolean isNewDeepCleanClean(Context context) {
		return getBoolean(context, KEY_DEEP_CLEAN_NEW, true);
	}

	/**
	 * Each updateNew* writes false permanently for its key; nothing shown here sets these back to
	 * true.
	 */
	public static void updateNewWeChatClean(Context context) {
		save(context, KEY_WECHAT_NEW, false);
	}

	public static void updateNewGameBoxClean(Context context) {
		save(context, KEY_GAMEBOX_NEW, false);
	}

	public static void updateNewQQClean(Context context) {
		save(context, KEY_QQ_NEW, false);
	}

	public static void updateNewDeepClean(Context context) {
		save(context, KEY_DEEP_CLEAN_NEW, false);
	}

	public static void updateNewMasterCard(Context context) {
		save(context, KEY_MASTER_CARD_NEW, false);
	}

	public static boolean hasNotificationNewUpdate(Context context) {
		return getBoolean(context, KEY_NOTIFICATION_NEW_UPDATE, true);
	}

	public static void updateTrafficMonitorDate(Context c) {
		save(c, KEY_TRAFFIC_MONITOR_OPEN_DATE, System.currentTimeMillis());
	}

	public static long getTrafficMonitorDate(Context c) {
		return getLong(c, KEY_TRAFFIC_MONITOR_OPEN_DATE, 0);
	}

	/**
	 * Defaults to false and becomes true only when the time since KEY_FLOW_OVER_NOTIFIED_DATE is
	 * above the window; a never-saved date reads as 0, so the first check returns true.
	 */
	public static boolean needFlowOverNotify(Context c) {
		boolean need = false;
		if (AppDebug.TIME_LIMIT_DEBUG) {
			if (System.currentTimeMillis() - getLong(c, KEY_FLOW_OVER_NOTIFIED_DATE) > TIME_IN_INTERVAL) {
				need = true;
			}
		} else {
			if (System.currentTimeMillis() - getLong(c, KEY_FLOW_OVER_NOTIFIED_DATE) > TimeUnit.HOURS.toMillis(24)) {
				need = true;
			}
		}

		return need;
	}

	/**
	 * Subtracts and clamps at zero. Example: stored 100 minus cleanSize 150 gives -50, so 0 is
	 * saved; stored 300 minus 120 saves 180.
	 */
	public static void cleanWxSize(Context c, long cleanSize) {
		long size = getLong(c, KEY_WX_CLEAN_SIZE, 0);
		size -= cleanSize;
		save(c, KEY_WX_CLEAN_SIZE, size >= 0 ? size : 0);
	}

	/**
	 * Overwrites the stored deep-clean size rather than adding to it.
	 */
	public static void updateDcWxSize(Context c, long cleanSize) {
		save(c, KEY_DC_WX_CLEAN_SIZE, cleanSize);
	}

	/**
	 * Generic counter under any caller-supplied key, starting from 0; a null or empty key is
	 * ignored.
	 */
	public static void addBlockClickCount(Context c, String key) {
		if (!StringUtil.isEmpty(key)) {
			int count = getInt(c, key, 0);
			count++;
			save(c, key, count);
		}
	}

	/**
	 * 用户点了忽略更新，记录下来
	 * 同时保存忽略次数以及版本号，版本号变化时重新计数
	 */
	public static void addVipUserCount(Context c, int versionCode) {
		// The count is raised and saved before the version check, so the first ignore for a new
		// version goes from the old count to 1.
		int count = getInt(c, KEY_INGORE_VIP_VERSION_COUNT, 0);
		count++;
		save(c, KEY_INGORE_VIP_VERSION_COUNT, count);
        int saveVersionCode = getInt(c, KEY_INGORE_VIP_VERSION_CODE, 0);
        // Example: count 2 for version 10, then a call with 11. The count is saved as 3 and then
        // reset to 1, and 11 becomes the stored version. On the very first call the stored code is
        // 0, so no reset happens.
        if (saveVersionCode > 0 && saveVersionCode != versionCode) {
            save(c, KEY_INGORE_VIP_VERSION_COUNT, 1);
        }
        save(c, KEY_INGORE_VIP_VERSION_CODE, versionCode);
	}

	/**
	 * Example: after three ignores of the same version, count is 3 > 2, so true; after two, it is
	 * false. A version change resets the count to 1 in addVipUserCount.
	 */
	public static boolean isNeedIngoreVip(Context c) {
		int count = getInt(c, KEY_INGORE_VIP_VERSION_COUNT, 0);
		/**
		 * 已经忽略该版本两次以上
		 */
		if (count > 2) {
			return true;
		} else {
			return false;
		}
	}

}
