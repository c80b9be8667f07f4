/*
 * Adapts the permission guide to another ROM family, supported only for versions 5.5 through 5.9.
 * initRom parses major and minor numbers from the version string, decides support and, when
 * supported, seeds stored statuses from LetvRomConfig.authTypes. The minor number chosen there
 * picks the screen for general and storage permissions and the type code from getRomType. Guide
 * requests start a settings or security-app screen and report the jump to SdkEnv.uiProxy;
 * availability checks resolve the same targets through PackageManager.
 */
package ixnetra;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;
import com.qihoo360.mobilesafe.authguidelib.romadapter.rom.Rom;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LetvRom extends Rom {

	private static final String tag = SdkEnv.TAG;
	private String romName;
	private String romVersion;
	private boolean supported = true;
	/**
	 * Both stay 0 unless the version has at least two dot-separated parts.
	 */
	int majorVersion = 0;
	int minorVersion = 0;

	@Override
	public void initRom() {
		Pair<String, String> romInfo = RomUtils2.getRomNameVersionPair2();
		romName = romInfo.first;
		romVersion = romInfo.second;		
		if (SdkEnv.DEBUG) {
			SdkLogger.logDebug(tag, "rom version:" + romVersion);
		}
		// E.g. "5.8.001" splits into three parts and gives major 5, minor 8; a part that is not an
		// integer makes Integer.valueOf throw out of initRom.
		String[] r = romVersion.split("\\.");
		if (r.length >= 2) {
			majorVersion = Integer.valueOf(r[0]);
			minorVersion = Integer.valueOf(r[1]);
		}
		// Only 5.5 to 5.9 pass; anything else, including a version with fewer than two parts
		// (0.0), returns before any status is seeded.
		if (majorVersion == 5 && minorVersion >= 5 && minorVersion <= 9) {
			supported = true;
		} else {
			supported = false;
			return;
		}
		
		// Same seeding rule as the other ROM: table value -1 forces status 6, and a listed type
		// with stored status 0 becomes 3.
		Iterator<Map.Entry<Integer, Integer>> it = LetvRomConfig.authTypes.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Integer, Integer> entry = it.next();
			int type = entry.getKey();
			if (entry.getValue() == -1) {
				AuthPrefs.setAuthStatus(type, 6);
			} else if (AuthPrefs.getAuthStatus(type) == 0) {
				AuthPrefs.setAuthStatus(type, 3);
			}
		}
	}

	@Override
	public boolean isRomSupported() {
		return this.supported;
	}

	@Override
	public boolean isPermissionSupported(int targetAuth) {
		SdkLogger.logDebug(tag, "LetvRom.startAuthGuide()");

		try {
			boolean supported = true;
			// Cases 24 and 27 take their result from the base class; other handled cases return
			// true once the screen is started.
			switch (targetAuth) {
			case 5:
				openPermissionPage(targetAuth,
						"authguide_float_tip_letv_float_windows");
				break;
			case 11:
				launchAutostartPage(targetAuth);
				break;
			case 12:
				openBackgroundApps(targetAuth);
				break;
			// Both storage types open the same screen with the same tip key.
			case 43:
			case 44:
				openStoragePermission(targetAuth);
				break;
			case 24:
				supported = super.openPermissionSettings(targetAuth,
						"authguide_float_tip_letv_usage");
				break;
			case 27:
				supported = super.openPermissionSettings(targetAuth,
						"authguide_float_tip_letv_notification");
				break;
			case 28:
				openNotificationSettings(targetAuth);
				break;
			default:
				// A type with stored status 6 returns false and opens nothing.
				if (AuthPrefs.getAuthStatus(targetAuth) != 6) {
					openPermissionPage(targetAuth,
							"authguide_float_tip_letv_normal_auth");
				} else {
					return false;
				}
				break;
			}
			return supported;
		} catch (Exception e) {
			SdkLogger.logError(tag, e.getMessage(), e);
		}
		return false;
	}

	/**
	 * 启动开机启动页面
	 */
	private void launchAutostartPage(int type) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName("com.letv.android.letvsafe",
				"com.letv.android.letvsafe.AutobootManageActivity");
		SdkEnv.context.startActivity(intent);
		SdkEnv.uiProxy.onUIJump(2,
				type, "authguide_float_tip_letv_autostart");
	}
	
	/**
	 * 启动应用保护界面
	 */
	private void openBackgroundApps(int type) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName("com.letv.android.letvsafe",
				"com.letv.android.letvsafe.BackgroundAppManageActivity");
		SdkEnv.context.startActivity(intent);
		SdkEnv.uiProxy.onUIJump(2,
				type, "authguide_float_tip_letv_app_protection");
	}
	
	/**
	 * 打开权限管理界面
	 */
	private void openPermissionPage(int type, String i18nKey) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Minor version 5 has its own permission screen; 5.6 to 5.9 use the system app details
		// screen for this package.
		if (minorVersion == 5) {
			intent.setClassName("com.letv.android.letvsafe",
					"com.letv.android.letvsafe.PermissionAndApps");
		} else {
			intent.setClassName("com.android.settings",
					"com.android.settings.applications.InstalledAppDetails");
			intent.putExtra("package", SdkEnv.PACKAGENAME);
		}
		SdkEnv.context.startActivity(intent);
		SdkEnv.uiProxy.onUIJump(2,
				type, i18nKey);
	}
	
	/**
	 * 读写SDCard权限
	 */
	private void openStoragePermission(int type) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
		if (minorVersion == 5) {
			intent.setClassName("com.letv.android.letvsafe",
					"com.letv.android.letvsafe.PermissionAndApps");
		} else {
			intent.setClassName("com.android.settings",
					"com.android.settings.applications.InstalledAppDetails");
			intent.putExtra("package", SdkEnv.PACKAGENAME);
		}
		SdkEnv.context.startActivity(intent);
		SdkEnv.uiProxy.onUIJump(2,
				type, "authguide_float_tip_letv_read_and_write_sdcard_auth");
	}
	
	/**
	 * 打开应用详情界面设置通知
	 */
	private void openNotificationSettings(int type) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName("com.android.settings",
				"com.android.settings.applications.InstalledAppDetails");
		intent.putExtra("package", SdkEnv.PACKAGENAME);
		SdkEnv.context.startActivity(intent);
		SdkEnv.uiProxy.onUIJump(2,
				type, "authguide_float_tip_letv_allow_notification");
	}
	
	@Override
	public boolean canRequestPermission(int targetAuth) {
		// Stays false for types not in authTypes and whenever an exception is thrown.
		boolean flag = false;
		try {
			if (LetvRomConfig.authTypes.containsKey(targetAuth)) {
				PackageManager pm = SdkEnv.context.getPackageManager();
				Intent i = new Intent();
				if (targetAuth == 11) {
					i.setClassName("com.letv.android.letvsafe", 
							"com.letv.android.letvsafe.AutobootManageActivity");
				} else if (targetAuth == 12){
					i.setClassName("com.letv.android.letvsafe", 
							"com.letv.android.letvsafe.BackgroundAppManageActivity");
				} else if (targetAuth == 24) {
					return super.hasUsageAccessSettings();
				} else if (targetAuth == 27) {
					return super.hasNotificationListenerSettings();
				} else if (targetAuth == 28) {
					i.setClassName("com.android.settings", 
							"com.android.settings.applications.InstalledAppDetails");
				} else if (LetvRomConfig.authTypes.containsKey(targetAuth)
						&& AuthPrefs.getAuthStatus(targetAuth) != 6) {
					if (minorVersion == 5) {
						i.setClassName("com.letv.android.letvsafe",
								"com.letv.android.letvsafe.PermissionAndApps");
					} else {
						i.setClassName("com.android.settings",
								"com.android.settings.applications.InstalledAppDetails");
					}
				}
				// Unlike the other ROM, the answer here is whether an activity resolves for the
				// intent.
				flag = pm.resolveActivity(i, 0) != null;
			}
		} catch (Exception e) {
			if (SdkEnv.DEBUG) {
				SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
			}
		}
		return flag;
	}

	@Override
	public boolean isPermissionRestricted(int type) {
		// True only for the 15 types in defaultLevels.
		return  LetvRomConfig.defaultLevels.containsKey(type);
	}

	@Override
	public int getPermissionCode(int type) {
		// Absent types fall back to 6, e.g. type 11 gives 5, type 1 gives 4 and type 24 gives 6.
		return LetvRomConfig.defaultLevels.containsKey(type) ? 
				LetvRomConfig.defaultLevels.get(type) : 6;
	}

	@Override
	public int getPermissionGroupState(int type) {
		int state = AuthPrefs.getAuthStatus(type);
		// From API 23 on, any type with a non-empty entry in Rom.codePermMap is read live first,
		// which takes precedence over the 43/44 and 24/27 branches.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& !TextUtils.isEmpty(Rom.codePermMap.get(type))) {
			state = super.getPermissionState(type);
			RequestActivityPrefs.recordAuthEvent(type, state);
		} else if (type == 43 || type == 44) {
			state = super.getPermissionState(type);
			RequestActivityPrefs.recordAuthEvent(43, state);
			RequestActivityPrefs.recordAuthEvent(44, state);
		} else if (type == 24
				|| type == 27) {
			state = super.getPermissionState(type);
			RequestActivityPrefs.recordAuthEvent(type, state);
		}
		// Other types return the stored status without recording anything.
		return state;
	}

	@Override
	public boolean isPermissionDenied(int type) {
		// Reports true for every type.
		return true;
	}
	
	@Override
	public void resetRom() {
	}

	@Override
	public String getRomName() {
		return this.romName;
	}

	@Override
	public String getRomVersion() {
		return this.romVersion;
	}

	@Override
	public int getRomType() {
		int t = 0;
		// E.g. version 5.7 gives 703; an unsupported ROM gives 0.
		if (this.supported && majorVersion == 5) {
			if (minorVersion == 5) {
				t = 701;
			} else if (minorVersion == 6) {
				t = 702;
			} else if (minorVersion == 7) {
				t = 703;
			} else if (minorVersion == 8) {
				t = 704;
			} else if (minorVersion == 9) {
				t = 705;
			}
		}
		return t;
	}

	/**
	 * authTypes lists 30 types, where -1 marks those forced to status 6 in initRom; defaultLevels
	 * supplies getPermissionCode and isPermissionRestricted and, unlike the other ROM, does not
	 * depend on a runtime flag.
	 */
	static class LetvRomConfig {
		public static Map<Integer, Integer> authTypes;
		public static Map<Integer, Integer> defaultLevels;

		static {
			authTypes = new HashMap<Integer, Integer>();
			defaultLevels = new HashMap<Integer, Integer>();

			authTypes.put(1, 1);
			authTypes.put(2, 1);
			authTypes.put(3, 1);
			authTypes.put(4, 1);
			authTypes.put(5, 1);
			authTypes.put(6, -1);
			authTypes.put(7, -1);
			authTypes.put(8, -1);
			authTypes.put(9, 1);
			authTypes.put(10, -1);
			authTypes.put(11, 1);
			authTypes.put(12, 1);
			authTypes.put(13, 1);
			authTypes.put(14, -1);
			authTypes.put(15, 1);
			authTypes.put(16, -1);
			authTypes.put(17, 1);
			authTypes.put(18, 1);
			authTypes.put(19, 1);
			authTypes.put(20, 1);
			authTypes.put(21, -1);
			authTypes.put(22, -1);
			authTypes.put(23, -1);
			authTypes.put(24, 1);
			authTypes.put(25, -1);
			authTypes.put(26, -1);
			authTypes.put(27, 1);
			authTypes.put(28, 1);
			//外部存储读写权限
			authTypes.put(43, 1);
			authTypes.put(44, 1);

			defaultLevels.put(1, 4);
			defaultLevels.put(2, 4);
			defaultLevels.put(3, 4);
			defaultLevels.put(4, 4);
			defaultLevels.put(5, 4);
			defaultLevels.put(9, 4);
			defaultLevels.put(11, 5);
			defaultLevels.put(12, 5);
			defaultLevels.put(13, 4);
			defaultLevels.put(15, 4);
			defaultLevels.put(17, 4);
			defaultLevels.put(18, 4);
			defaultLevels.put(19, 4);
			defaultLevels.put(20, 4);
			defaultLevels.put(28, 4);
		}
	}
}
