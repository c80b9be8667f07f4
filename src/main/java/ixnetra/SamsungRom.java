/*
 * Adapts permission guidance to a device family using two inputs: the installed settings app
 * version and the version of a manager app found under one of two package names. initRom calls
 * loadVersions and shortens both versions. It enables the adapter when the settings version is
 * 5.1, 6.0 or 7.0, or when the manager package and major version match a known pair; only then
 * does it seed stored auth statuses from the support table. The other overrides pick a target
 * activity per permission type from these values, then either launch it with a tip through
 * SdkEnv.uiProxy or only check that it resolves.
 */
package ixnetra;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;
import com.qihoo360.mobilesafe.authguidelib.romadapter.rom.Rom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SamsungRom extends Rom {

	private static final String TAG = SdkEnv.TAG;
	/**
	 * Static, so once initRom sets it every instance sees true, and nothing sets it back to false.
	 * The nested table reads it in its static initializer, so entry 11 reflects it only if initRom
	 * has run before the table class is first used.
	 */
	private static Boolean managerAdapted = false;
	private boolean adapted = true;
	/**
	 * Holds the settings versionName from loadVersions, which initRom shortens to major.minor;
	 * stays "" if the settings lookup throws.
	 */
	private String settingsVersion = "";
	/**
	 * Holds the manager versionName, shortened to the part before its first dot when it has one;
	 * "" when no manager package is installed.
	 */
	private String managerVersion = "";
	private Boolean settingsAdapted = false;
	/**
	 * Whichever of the two manager package names loadVersions finds first in the installed list;
	 * "" when neither is present.
	 */
	private String managerPackage = "";

	/**
     * 权限适配表，supportMap 中值为 -1 的权限在本 ROM 上不适配
     */
	static class SamsungAdaptationTable {
		/**
		 * 1 marks an adapted type and -1 one that initRom forces to stored status 6. Entry 11
		 * depends on managerAdapted at the moment the class is initialized.
		 */
		public static Map<Integer, Integer> supportMap = new HashMap<Integer, Integer>();
		/**
		 * Restricted types and their codes; 11 is added only when managerAdapted was true at class
		 * initialization.
		 */
		public static Map<Integer, Integer> targetMap = new HashMap<Integer, Integer>();

		static {
			supportMap.put(1, 1);
			supportMap.put(2, 1);
			supportMap.put(3, 1);
			supportMap.put(4, 1);
			supportMap.put(5, -1);
			supportMap.put(6, -1);
			supportMap.put(7, -1);
			supportMap.put(8, -1);
			supportMap.put(9, 1);
			supportMap.put(10, -1);
			supportMap.put(11,managerAdapted?1:-1);
			supportMap.put(12, -1);
			supportMap.put(13, 1);
			supportMap.put(14, 1);
			supportMap.put(15, 1);
			supportMap.put(16, 1);
			supportMap.put(17, 1);
			supportMap.put(18, 1);
			supportMap.put(19, 1);
			supportMap.put(20, 1);
			supportMap.put(21, -1);
			supportMap.put(22, -1);
			supportMap.put(23, 1);
			supportMap.put(24, 1);
			supportMap.put(25, -1);
			supportMap.put(26, -1);
			supportMap.put(27, 1);
			supportMap.put(28, 1);
			supportMap.put(43, 1);
			supportMap.put(44, 1);

			targetMap.put(1, 4);
			targetMap.put(2, 4);
			targetMap.put(3, 4);
			targetMap.put(4, 4);
			targetMap.put(9, 4);
			if(managerAdapted){
				targetMap.put(11, 5);
			}
			targetMap.put(13, 4);
			targetMap.put(14, 4);
			targetMap.put(15, 4);
			targetMap.put(16, 4);
			targetMap.put(17, 4);
			targetMap.put(18, 4);
			targetMap.put(19, 4);
			targetMap.put(20, 4);
			targetMap.put(23, 4);
			targetMap.put(28, 4);
		}
	}

	@Override
	public void initRom() {

		loadVersions();

		// Example: manager "16.2.05" becomes "16" and settings "7.0.1" becomes "7.0". A value with
		// no dot splits into one part and is kept unchanged.
		String n[] = managerVersion.split("\\.");
		String m[] = settingsVersion.split("\\.");

		if (n.length >= 2) {
			managerVersion = n[0];
		}
		if (m.length >= 2) {
			settingsVersion = m[0] + "." + m[1];
		}
		if ("5.1".equals(settingsVersion) || "6.0".equals(settingsVersion) || "7.0".equals(settingsVersion)) {
			settingsAdapted = true;
		}
		// The manager counts as adapted for the first package name with major version 5 or 16, or
		// for the package ending in _cn with 1, 2 or 16. Because the flag is static, a match is
		// never undone.
		Boolean tmpManagerAndroid5AppAdapted = false;
		Boolean tmpManagerAppAdapted = false;
		if("com.samsung.android.sm".equals(managerPackage) && ("5".equals(managerVersion) || "16".equals(managerVersion))){
			tmpManagerAndroid5AppAdapted = true;
		}
		if("com.samsung.android.sm_cn".equals(managerPackage) && ("1".equals(managerVersion) || "2".equals(managerVersion) || "16".equals(managerVersion))){
			tmpManagerAppAdapted = true;
		}
		if(tmpManagerAndroid5AppAdapted || tmpManagerAppAdapted){
			managerAdapted = true;
		}

		//-----开始适配ROM-----//
		if (!settingsAdapted && !managerAdapted) {
			adapted = false;
		} else {
			adapted = true;

			//-----将适配表写入授权状态-----//
			for (Map.Entry<Integer, Integer> entry : SamsungAdaptationTable.supportMap.entrySet()) {
				final int permissionType = entry.getKey();
				final int status = entry.getValue();

				// Same seeding rule: -1 becomes 6, a stored 0 becomes 3, and any other stored
				// value is kept.
				if (status == -1) {
					AuthPrefs.setAuthStatus(permissionType, 6);
				} else if (AuthPrefs.getAuthStatus(permissionType) == 0) {
					AuthPrefs.setAuthStatus(permissionType, 3);
				}
			}
		}

		if(SdkEnv.DEBUG){
            SdkLogger.logDebug(TAG, "managerAppAdapted:"+managerAdapted+" settingsAppAdapted:"+settingsAdapted+" isAdapted:"+adapted);
            SdkLogger.logDebug(TAG, "managerAppVersion:"+managerVersion+" settingsAppVersion:"+settingsVersion);
        }
	}

	@Override
	public boolean isRomSupported() {

		return adapted;
	}

	@Override
	public boolean isPermissionSupported(int p) {
		SdkLogger.logDebug(TAG, "LetvRom.startAuthGuide()");
		try {
			// supported starts true, and only the 24 and 27 paths and a stored status of 6 can
			// lower it. The other helpers return nothing, so what they do does not change the
			// result.
			boolean supported = true;
			switch (p) {
				case 11:
					openAutoStartActivity(p);
					break;
				case 27:
					supported = super.openPermissionSettings(p, "authguide_float_tip_samsung_notification");
					break;
				case 24:
					supported = super.openPermissionSettings(p, "authguide_float_tip_samsung_data_useable");
					break;
				case 28:
					openNotificationSettings(p);
					break;
				case 43:
					openAllowNotification4(p);
					break;
				case 44:
					openAllowNotification4(p);
					break;
				default:
					// This branch decides by stored status alone, not by the support table.
					if (AuthPrefs.getAuthStatus(p) != 6) {
						openNormalAuthActivity(p);
					} else {
						supported = false;
					}
					break;
			}
			return supported;
		} catch (Exception e) {
			SdkLogger.logError(TAG, e.getMessage(), e);
		}
		return false;
	}

	@Override
	public boolean canRequestPermission(int p) {

		boolean can = false;

		try {
			// Only types in the support table can give true. For 24 and 27 the base class's
			// settings checks are returned directly, and for 43 and 44 the result is false below
			// Android M.
			if (SamsungAdaptationTable.supportMap.containsKey(p)) {
				PackageManager packageManager = SdkEnv.context.getPackageManager();
				Intent intent = new Intent();
				if (p == 11) {
					// Chooses the same auto-run target as openAutoStartActivity, so resolution
					// here predicts that launch.
					if ("com.samsung.android.sm_cn".equals(managerPackage) && "1".equals(managerVersion)) {
						intent.setClassName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity");
					}else if ("com.samsung.android.sm_cn".equals(managerPackage) && "16".equals(managerVersion)) {
						intent.setClassName("com.samsung.android.sm_cn", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
					}else if ("com.samsung.android.sm_cn".equals(managerPackage) && "2".equals(managerVersion)) {
						intent.setClassName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity");
					} else {
						intent.setClassName("com.samsung.android.sm", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
					}
				} else if (p == 24) {
					return super.hasUsageAccessSettings();
				} else if (p == 27) {
					return super.hasNotificationListenerSettings();
				} else if (p == 28) {
					intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
				} else if (p == 43 || p == 44) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
					} else {
						return can;
					}
				} else if ((SamsungAdaptationTable.supportMap.containsKey(p)) && (AuthPrefs.getAuthStatus(p) != 6) && this.settingsAdapted) {
					if (settingsVersion.equals("6.0") || settingsVersion.equals("7.0")) {
						intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
					} else {
						intent.setClassName("com.sec.android.app.capabilitymanager", "com.sec.android.app.cm.ui.CMApplicationListActivity");
					}
				}
				ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
				if (resolveInfo != null) {
					can = true;
				}
			}
		} catch (Exception e) {
			// Errors are logged only in debug builds, and the method then returns false.
			if (SdkEnv.DEBUG) {
				SdkLogger.logError(TAG, e.getMessage(), e);
			}
		}

		return can;
	}

	/**
	 * Does nothing unless managerAdapted is set. Otherwise it picks the screen and tip by package
	 * and major version; for example, the _cn package at version "2" opens its board activity with
	 * the v16_2 tip. Any other adapted combination falls back to the first package's dashboard.
	 */
	private void openAutoStartActivity(int p) {
		//AUTOSTART
		if (managerAdapted) {
			final Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String strGuideTip = "";
			if ("com.samsung.android.sm_cn".equals(managerPackage) && "1".equals(managerVersion)) {
				intent.setClassName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity");
				strGuideTip = "authguide_float_tip_samsung_autostart_sm_cn_v1";
			}else if("com.samsung.android.sm_cn".equals(managerPackage) && "16".equals(managerVersion)){
				intent.setClassName("com.samsung.android.sm_cn", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
				strGuideTip = "authguide_float_tip_samsung_autostart_sm_v16_2";
			}else if ("com.samsung.android.sm_cn".equals(managerPackage) && "2".equals(managerVersion)) {
				intent.setClassName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity");
				strGuideTip = "authguide_float_tip_samsung_autostart_sm_v16_2";
			} else {
				intent.setClassName("com.samsung.android.sm", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
				strGuideTip = "authguide_float_tip_samsung_autostart_sm_v16";
			}
			SdkEnv.context.startActivity(intent);
			SdkEnv.uiProxy.onUIJump(2, p, strGuideTip);
		}
	}

	/**
	 * Opens the system app-details screen for this package with the allow-notification tip, for
	 * type 28.
	 */
	private void openNotificationSettings(int p) {
		final Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
		intent.putExtra("package", SdkEnv.PACKAGENAME);
		SdkEnv.context.startActivity(intent);
		SdkEnv.uiProxy.onUIJump(2, p, "authguide_float_tip_samsung_allow_notification2");
	}

	/**
	 * Launches nothing unless settings are adapted. Versions 6.0 and 7.0 open the system
	 * app-details page for this package, while 5.1 opens the capability manager list with no
	 * package extra.
	 */
	private void openNormalAuthActivity(int p) {

		if (this.settingsAdapted) {

			final Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String strGuideTip = "";
			if (settingsVersion.equals("6.0") || settingsVersion.equals("7.0")) {
				intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
				intent.putExtra("package", SdkEnv.PACKAGENAME);
				strGuideTip = "authguide_float_tip_samsung_normal_auth_v6";
			} else {
				intent.setClassName("com.sec.android.app.capabilitymanager", "com.sec.android.app.cm.ui.CMApplicationListActivity");
				strGuideTip = "authguide_float_tip_samsung_normal_auth_v5";
			}
            SdkEnv.context.startActivity(intent);
			SdkEnv.uiProxy.onUIJump(2, p, strGuideTip);
		}
	}

	/**
	 * Serves types 43 and 44 through the same app-details page, with the storage read/write tip.
	 */
	private void openAllowNotification4(int permissionType) {
		SdkLogger.logDebug(TAG, "openAllowNotification()");
		final Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
        intent.putExtra("package", SdkEnv.PACKAGENAME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkEnv.context.startActivity(intent);
		SdkEnv.uiProxy.onUIJump(2, permissionType, "authguide_float_tip_samsung_read_and_write_sdcard_auth");
	}

	@Override
	public boolean isPermissionRestricted(int p) {
		return SamsungAdaptationTable.targetMap.containsKey(p);
	}

	@Override
	public int getPermissionCode(int p) {
		// Example: 1 yields 4, 5 yields 6, and 11 yields 5 only when managerAdapted was set at
		// table initialization.
		return SamsungAdaptationTable.targetMap.containsKey(p) ? SamsungAdaptationTable.targetMap.get(p) : 6;
	}

	@Override
	public int getPermissionGroupState(int p) {
		int status = AuthPrefs.getAuthStatus(p);

		// On Android M and later, any type with a non-empty entry in the base class's codePermMap
		// takes the live state and records it. Failing that, 43 and 44 share one live reading
		// recorded under both, and 24 and 27 record their own. Every other type returns the stored
		// status.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !TextUtils.isEmpty((String) codePermMap.get(p))) {
			status = super.getPermissionState(p);
			RequestActivityPrefs.recordAuthEvent(p, status);
		} else if (p == 43 || p == 44) {
			status = super.getPermissionState(p);
			RequestActivityPrefs.recordAuthEvent(43, status);
			RequestActivityPrefs.recordAuthEvent(44, status);
		} else if (p == 24 || p == 27) {
			status = super.getPermissionState(p);
			RequestActivityPrefs.recordAuthEvent(p, status);
		}

		return status;
	}

	@Override
	public boolean isPermissionDenied(int p) {
		// Every type is reported as denied.
		return true;
	}

	private void loadVersions() {
		try {
			PackageManager packageManager = SdkEnv.context.getPackageManager();
			// The settings version is read first; if that lookup throws, the manager search is
			// skipped and both values keep their earlier contents.
			PackageInfo sysPackageInfo = packageManager.getPackageInfo("com.android.settings", 0);
			settingsVersion = sysPackageInfo.versionName;
			if (SdkEnv.DEBUG) {
				SdkLogger.logDebug(TAG, "settings version:" + sysPackageInfo.versionName);
			}
			List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
			if (packageInfos != null) {
				// Stops at the first installed package that matches either manager name and reads
				// its versionName; when both are installed, list order decides.
				for (int i = 0; i < packageInfos.size(); i++) {
					String packageName = packageInfos.get(i).packageName;
					Boolean have = false;
					if (("com.samsung.android.sm").equals(packageName)) {
						managerPackage = "com.samsung.android.sm";
						have = true;
					} else if (("com.samsung.android.sm_cn").equals(packageName)) {
						managerPackage = "com.samsung.android.sm_cn";
						have = true;
					}
					if (have) {
						sysPackageInfo = packageManager.getPackageInfo(managerPackage, 0);
						managerVersion = sysPackageInfo.versionName;
						if (SdkEnv.DEBUG) {
							SdkLogger.logDebug(TAG, "installer version:" + sysPackageInfo.versionName);
						}
						break;
					}
				}
			}
		} catch (Exception e) {
			SdkLogger.logError(TAG, e.getMessage(), e);
		}
	}

	@Override
	public void resetRom() {

	}

	@Override
	public String getRomName() {
		return "samsung";
	}

	@Override
	public String getRomVersion() {
		// Empty before initRom; afterwards it holds the value shortened in initRom.
		return settingsVersion;
	}

	@Override
	public int getRomType() {
		// Example: settings "6.0" gives 802; any version outside the three adapted ones gives 0.
		return "5.1".equals(settingsVersion) ? 801 :
				"6.0".equals(settingsVersion) ? 802 :
				"7.0".equals(settingsVersion) ? 803 : 0;
	}

}
