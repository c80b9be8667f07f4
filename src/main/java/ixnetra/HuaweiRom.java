/*
 * Adapts the permission guide to another ROM family, following the same flow as FlymeRom. initRom
 * seeds AuthPrefs from HuaweiAuthConfig.supportMap, then classifies the ROM version by its first
 * three characters into emuiLevel and versionCode, or marks it unsupported. emuiLevel then picks
 * which activity canRequestPermission resolves, which one isPermissionSupported launches, and
 * which tip key goes to SdkEnv.uiProxy. Unlike FlymeRom, its config tables do not depend on the
 * version. getPermissionGroupState reads the live state for any type that has a runtime permission
 * mapping on API 23 and above.
 */
package ixnetra;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;
import com.qihoo360.mobilesafe.authguidelib.romadapter.rom.Rom;

import java.util.HashMap;
import java.util.Map;

public class HuaweiRom extends Rom {

	private String romBrand;
	private String romVersion;
	private boolean supported = true;
	// 1 = EMUI 4.x, 2 = EMUI 5.0, 3 = EMUI 3.1
	private int emuiLevel = 0;
	/**
	 * Returned by getRomType: 201, 202 or 203 for the three recognised prefixes. It stays 0 when
	 * the version is empty, shorter than three characters or rejected.
	 */
	private int versionCode = 0;

	static class HuaweiAuthConfig {
		/**
		 * A value of -1 makes initRom force the type's status to 6 and makes isPermissionSupported
		 * refuse the type. In canRequestPermission's default branch it leaves the intent without a
		 * target class. For other values only presence matters.
		 */
		public static Map<Integer, Integer> supportMap = new HashMap<>();
		/**
		 * Types listed here are restricted, and getPermissionCode returns their value. Types 18
		 * and 23, for example, are absent, so they give 6.
		 */
		public static Map<Integer, Integer> typeMap = new HashMap<>();

		static {
			supportMap.put(1, 1);
			supportMap.put(2, 1);
			supportMap.put(3, 1);
			supportMap.put(4, 1);
			supportMap.put(5, 1);
			supportMap.put(6, 1);
			supportMap.put(7, -1);
			supportMap.put(8, -1);
			supportMap.put(9, 1);
			supportMap.put(10, -1);
			supportMap.put(11, 1);
			supportMap.put(12, 1);
			supportMap.put(13, 1);
			supportMap.put(14, 1);
			supportMap.put(15, -1);
			supportMap.put(16, 1);
			supportMap.put(17, 1);
			supportMap.put(18, -1);
			supportMap.put(19, 1);
			supportMap.put(20, 1);
			supportMap.put(21, 1);
			supportMap.put(22, 1);
			supportMap.put(23, -1);
			supportMap.put(24, 1);
			supportMap.put(25, -1);
			supportMap.put(26, -1);
			supportMap.put(27, 1);
			supportMap.put(28, 1);
			supportMap.put(43, 1);
			supportMap.put(44, 1);

			typeMap.put(1, 8);
			typeMap.put(2, 8);
			typeMap.put(3, 8);
			typeMap.put(4, 8);
			typeMap.put(5, 5);
			typeMap.put(6, 4);
			typeMap.put(9, 8);
			typeMap.put(11, 5);
			typeMap.put(12, 5);
			typeMap.put(13, 8);
			typeMap.put(14, 8);
			typeMap.put(16, 8);
			typeMap.put(17, 8);
			typeMap.put(19, 8);
			typeMap.put(20, 8);
			typeMap.put(21, 8);
			typeMap.put(22, 8);
			typeMap.put(28, 4);
		}

	}

	@Override
	public void initRom() {

		Pair<String, String> pair = RomUtils2.getRomNameVersionPair2();
		romBrand = pair.first;
		romVersion = pair.second;

		// The whole setup is guarded, so any exception, including one from the status loop, leaves
		// the ROM marked unsupported.
		try {

			// Runs before the version check, so statuses are seeded even when the version is later
			// rejected. Types marked -1 go to 6, and unset types go from 0 to 3.
			for (Map.Entry<Integer, Integer> entry : HuaweiAuthConfig.supportMap.entrySet()) {
				Integer authType = entry.getKey();
				if (entry.getValue() == -1) {
					AuthPrefs.setAuthStatus(authType, 6);
				} else if (AuthPrefs.getAuthStatus(authType) == 0) {
					AuthPrefs.setAuthStatus(authType, 3);
				}
			}

			// An empty version, or one shorter than three characters, skips classification
			// entirely, leaving supported true and emuiLevel and versionCode at 0.
			if (!TextUtils.isEmpty(romVersion) && romVersion.length() >= 3) {

				String versionNum = romVersion.substring(0, 3);

				String version4 = "4.0";
				// This is a lexical comparison of the three-character prefix. For "4.1.2" the
				// prefix is "4.1", which is not below "4.0" and is below "5.0", so it becomes
				// level 1 with code 201.
				if (version4.compareTo(versionNum) <= 0 && "5.0".compareTo(versionNum) > 0) {
					SdkLogger.logDebug(SdkEnv.TAG, "EMUI Rom version >= 4.0");
					emuiLevel = 1;
					versionCode = 201;
				} else {
					String version5 = "5.0";
					// Only an exact "5.0" prefix qualifies here. A "5.1" prefix fails both this
					// test and the 3.1 test, so it is marked unsupported.
					if (versionNum.equals(version5)) {
						SdkLogger.logDebug(SdkEnv.TAG, "EMUI Rom version >= 5.0");
						emuiLevel = 2;
						versionCode = 202;
					} else {
						String version3 = "3.1";
						// "3.1" is the only accepted prefix below 4.0, so "3.0" ends up
						// unsupported.
						if (version3.compareTo(versionNum) == 0) {
							SdkLogger.logDebug(SdkEnv.TAG, "EMUI Rom version 3.1");
							emuiLevel = 3;
							versionCode = 203;
						} else {
							supported = false;
						}
					}
				}
			}

		} catch (Exception e) {
			SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
			supported = false;
		}

	}

	@Override
	public boolean isRomSupported() {
		return supported;
	}

	/**
	 * Launches the screen for the type and returns true once it is started. Activities are not
	 * resolved first, so a missing one throws, is logged, and gives false.
	 */
	@Override
	public boolean isPermissionSupported(int authType) {
		SdkLogger.logDebug(SdkEnv.TAG, "EMUIRom.startAuthGuide()");
		try {
			switch (authType) {
				case 5:
					openFloatWindowSetting(authType);
					return true;
				case 11:
					// Level 3 uses BootStartActivity, and every other level, including 0, uses the
					// startup manager list.
					if (emuiLevel == 3) {
						openBootStartSetting(authType);
					} else {
						openAutostartSetting(authType);
					}
					return true;
				case 12:
					openProtectActivity(authType);
					return true;
				case 28:
					// Level 0 has no screen for type 28, so the type is refused.
					if (emuiLevel == 2 || emuiLevel == 1) {
						openAllowNotification2(authType, "authguide_float_tip_huawei_allow_notification_V4_V5");
					} else if (emuiLevel == 3) {
						openAllowNotification2(authType, "authguide_float_tip_huawei_allow_notification_V3");
					} else {
						return false;
					}
					return true;
				case 27:
					return super.openPermissionSettings(authType, "authguide_float_tip_huawei_notification");
				case 24:
					return super.openPermissionSettings(authType, "authguide_float_tip_huawei_usage_operation1");
				case 43:
					openAllowNotification2(authType, "authguide_float_tip_huawei_read_and_write_sdcard_auth");
					return true;
				case 44:
					openAllowNotification2(authType, "authguide_float_tip_huawei_read_and_write_sdcard_auth");
					return true;
				default:
					// Other types must be listed with a value other than -1. With emuiLevel 0
					// nothing is launched, yet the method returns true.
					if (HuaweiAuthConfig.supportMap.containsKey(authType)) {
						if (HuaweiAuthConfig.supportMap.get(authType) == -1) {
							return false;
						}
						if (emuiLevel == 2 || emuiLevel == 1) {
							openAllowNotification2(authType, "authguide_float_tip_huawei_normal_auth_v4_v5");
						} else if (emuiLevel == 3) {
							openNormalAuthSetting2(authType, "authguide_float_tip_huawei_normal_auth_v3");
						}
						return true;
					}
					return false;
			}
		} catch (Exception e) {
			SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
			return false;
		}
	}

	/**
	 * Only types present in supportMap are checked; anything else, or any exception, returns
	 * false. The intent targets the same activity that isPermissionSupported would start for the
	 * current emuiLevel.
	 */
	@Override
	public boolean canRequestPermission(int authType) {
		try {
			if (HuaweiAuthConfig.supportMap.containsKey(authType)) {
				PackageManager packageManager = SdkEnv.context.getPackageManager();
				Intent intent = new Intent();
				if (authType == 11) {
					if (emuiLevel == 3) {
						intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
					} else {
						intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
					}
				} else if (authType == 5) {
					intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
				} else if (authType == 12) {
					intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
				} else if (authType == 24) {
					return super.hasUsageAccessSettings();
				} else if (authType == 27) {
					return super.hasNotificationListenerSettings();
				} else if (authType == 28) {
					// With emuiLevel 0, no class is set for type 28 or for the default types, and
					// the resolve then runs on an intent with no component.
					if (emuiLevel == 1 || emuiLevel == 2 || emuiLevel == 3) {
						intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
					}
				} else {
					if (HuaweiAuthConfig.supportMap.containsKey(authType) && HuaweiAuthConfig.supportMap.get(authType) != -1) {
						if (emuiLevel == 2 || emuiLevel == 1) {
							intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
						} else if (emuiLevel == 3) {
							intent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
						}
					}
				}
				ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
				if (resolveInfo == null) {
					return false;
				}
				return true;
			}
		} catch (Exception e) {
			if (SdkEnv.DEBUG) {
				SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
			}
		}
		return false;
	}

	/**
	 * Like each open helper below, it starts an explicit activity in a new task, then reports the
	 * jump to uiProxy with code 2, the type and a tip key.
	 */
	private void openFloatWindowSetting(int authType) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
		SdkEnv.context.startActivity(intent);
		SdkEnv.uiProxy.onUIJump(2, authType, "authguide_float_tip_huawei_float_windows");
	}

	private void openAutostartSetting(int authType) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
		SdkEnv.context.startActivity(intent);
		SdkEnv.uiProxy.onUIJump(2, authType, "authguide_float_tip_huawei_autostart");
	}

	private void openBootStartSetting(int authType) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
		SdkEnv.context.startActivity(intent);
		SdkEnv.uiProxy.onUIJump(2, authType, "authguide_float_tip_huawei_autostart");
	}

	/**
	 * Opens the app details page for this package through the "package" extra. It serves type 28,
	 * types 43 and 44, and the default types on levels 1 and 2.
	 */
	private void openAllowNotification2(int authType, String tipKey) {
		SdkLogger.logDebug(SdkEnv.TAG, "openAllowNotification()");
		Intent intent = new Intent();
		intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
		intent.putExtra("package", SdkEnv.PACKAGENAME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SdkEnv.context.startActivity(intent);
		SdkEnv.uiProxy.onUIJump(2, authType, tipKey);
	}

	/**
	 * Opens the permission manager's main screen without any package extra, and is used only on
	 * level 3.
	 */
	private void openNormalAuthSetting2(int authType, String tipKey) {
		SdkLogger.logDebug(SdkEnv.TAG, "openNormalAuthSetting()");

		Intent intent = new Intent();
		intent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SdkEnv.context.startActivity(intent);

		SdkEnv.uiProxy.onUIJump(2, authType, tipKey);
	}

	/**
	 * The tip key depends on emuiLevel: level 2 uses the v5 tip, and levels 1 and 3 use the v4
	 * tip. Level 0 passes tipKey's initial value unchanged.
	 */
	private void openProtectActivity(int authType) {
		SdkLogger.logDebug(SdkEnv.TAG, "openBackgroundProtectActivity()");

		Intent intent = new Intent();
		intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SdkEnv.context.startActivity(intent);

		String tipKey = "";
		if (emuiLevel == 2) {
			tipKey = "authguide_float_tip_huawei_protect_app_v5";
		} else if (emuiLevel == 1 || emuiLevel == 3){
			tipKey = "authguide_float_tip_huawei_protect_app_v4";
		}
		SdkEnv.uiProxy.onUIJump(2, authType, tipKey);
	}


	@Override
	public boolean isPermissionRestricted(int authType) {
		return HuaweiAuthConfig.typeMap.containsKey(authType);
	}

	@Override
	public int getPermissionCode(int authType) {
		return HuaweiAuthConfig.typeMap.containsKey(authType) ? HuaweiAuthConfig.typeMap.get(authType) : 6;
	}

	/**
	 * Defaults to the stored status. On API 23 and above, any type with a non-empty entry in
	 * Rom.codePermMap is read live from the base class and recorded under its own type. That
	 * branch is tested first, so it wins over the paired 43/44 handling. Otherwise 43 and 44 are
	 * read live and recorded under both types, and 24 and 27 under their own.
	 */
	@Override
	public int getPermissionGroupState(int mainAuthType) {
		int mainAuthState = AuthPrefs.getAuthStatus(mainAuthType);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !TextUtils.isEmpty((String) Rom.codePermMap.get(mainAuthType))) {
			mainAuthState = super.getPermissionState(mainAuthType);
			RequestActivityPrefs.recordAuthEvent(mainAuthType, mainAuthState);

		} else if (mainAuthType == 43 || mainAuthType == 44) {
			mainAuthState = super.getPermissionState(mainAuthType);
			RequestActivityPrefs.recordAuthEvent(43, mainAuthState);
			RequestActivityPrefs.recordAuthEvent(44, mainAuthState);

		} else if (mainAuthType == 24 || mainAuthType == 27) {
			mainAuthState = super.getPermissionState(mainAuthType);
			RequestActivityPrefs.recordAuthEvent(mainAuthType, mainAuthState);
		}

		return mainAuthState;
	}

	/**
	 * Every type is reported as denied on this ROM.
	 */
	@Override
	public boolean isPermissionDenied(int authType) {
		return true;
	}


	/**
	 * Does nothing, so the fields keep the values set by initRom.
	 */
	@Override
	public void resetRom() {
		
	}

	@Override
	public String getRomName() {
		return romBrand;
	}

	@Override
	public String getRomVersion() {
		return romVersion;
	}

	@Override
	public int getRomType() {
		return versionCode;
	}

}
