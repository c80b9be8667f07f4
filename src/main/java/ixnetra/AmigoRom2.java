/*
 * Adapts the permission guide to one device ROM family. initRom detects the variant from the ROM
 * name/version pair, seeds the stored permission statuses and decides support. The other overrides
 * then answer per permission type from the nested config tables, the stored AuthPrefs statuses and
 * live readings from the base class. Guide requests start a fixed settings or security-app screen
 * and then report the jump to SdkEnv.uiProxy with a tip key. The static isNewRom flag is read both
 * by instance methods and by AmigoRomConfig's static initializer, so initRom must run before
 * AmigoRomConfig first loads.
 */
package ixnetra;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;
import com.qihoo360.mobilesafe.authguidelib.romadapter.rom.Rom;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AmigoRom2 extends Rom {
	private static final String tag = SdkEnv.TAG;
	private String romName;
	private String romVersion;
	private boolean supported = true;
	/**
	 * Stays -1 when the version matches neither variant, and in that case supported is false.
	 */
	private int romCode = -1;
	/**
	 * Static because AmigoRomConfig's static initializer also reads it; it is false until initRom
	 * sets it.
	 */
	private static boolean isNewRom = false;

	@Override
	public void initRom() {
		Pair<String, String> romInfo = RomUtils2.getRomNameVersionPair2();
		romName = romInfo.first;
		romVersion = romInfo.second;
		// This is set before AmigoRomConfig is touched below, so on the older path the config
		// tables are built with isNewRom false.
		isNewRom = RomUtils2.isKoobeeLe();
		if (isNewRom) {
			romCode = 902;
		} else {
			// The older variant is accepted only when the version begins with this exact prefix;
			// an empty or null version is marked unsupported without calling startsWith.
			if (!TextUtils.isEmpty(romVersion) && romVersion.startsWith("dido OS 6.3")) {
				romCode = 901;
			} else {
				supported = false;
			}
		}
		if (SdkEnv.DEBUG) {
			SdkLogger.logDebug(tag, "subver " + romVersion);
		}
		
		if (isNewRom) {
			// On the newer variant, if both live readings come back as 6 the ROM is dropped; both
			// readings are stored either way.
			int floatState = super.getPermissionState(24);
			int accessState = super.getPermissionState(27);
			if (floatState == 6 && accessState == 6) {
				supported = false;
			}
			AuthPrefs.setAuthStatus(24, floatState);
			AuthPrefs.setAuthStatus(27, accessState);
		} else {
			// Seeds statuses from the table, e.g. type 6 (value -1) is forced to 6, and type 1
			// with stored status 0 becomes 3; a nonzero stored status for a listed type is kept.
			Iterator<Map.Entry<Integer, Integer>> it = AmigoRomConfig.authTypes.entrySet().iterator();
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
	}

	@Override
	public boolean isRomSupported() {
		return supported;
	}

	@Override
	public boolean isPermissionSupported(int targetAuth) {
		SdkLogger.logDebug(tag, "AmigoRom.startAuthGuide()");

		try {
			boolean supported = true;
			// Only cases 24 and 27 can return false through the switch, via the base class result;
			// every other handled case returns true once its screen is started.
			switch (targetAuth) {
			case 5:
				openAppDetails(targetAuth,
						"authguide_float_tip_koobee_float_windows");
				break;
			case 11:
				launchAutostartPage();
				break;
			case 12:
				openBackgroundPage(targetAuth,
						"authguide_float_tip_koobee_background_activity");
				break;
			case 24:
				supported = super.openPermissionSettings(targetAuth,
						"authguide_float_tip_koobee_usage");
				break;
			case 27:
				supported = super.openPermissionSettings(targetAuth,
						"authguide_float_tip_koobee_notification");
				break;
			case 28:
				openAppDetails(targetAuth,
						"authguide_float_tip_koobee_allow_notification");
				break;
			// Both types open nothing and still report true.
			case 43:
			case 44:
				break;
			default:
				// Types with stored status 6 return false without opening anything; any other
				// unlisted type opens the permission control screen.
				if (AuthPrefs.getAuthStatus(targetAuth) != 6) {
					openPermissionPage(targetAuth,
							"authguide_float_tip_koobee_normal_auth");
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

	@Override
	public boolean canRequestPermission(int targetAuth) {
		try {
			PackageManager pm = SdkEnv.context.getPackageManager();
			Intent i = new Intent();
			// Types 24 and 27 are answered by the base class before any intent is used.
			if (targetAuth == 24) {
				return super.hasUsageAccessSettings();
			} else if (targetAuth == 27) {
				return super.hasNotificationListenerSettings();
			} else if (targetAuth == 11) {
				i.setClassName("com.mediatek.security", "com.mediatek.security.ui.AutoBootAppManageActivity");
			} else if (targetAuth == 12) {
				i.setClassName("com.android.purebackground", "com.android.purebackground.PureBackgroundSettingsActivity");
			} else if (targetAuth == 28) {
				i.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
			} else if (targetAuth == 5) {
				i.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
			} else if (AmigoRomConfig.authTypes.containsKey(targetAuth)
					&& AuthPrefs.getAuthStatus(targetAuth) != 6) {
				// A type that matches no branch leaves the intent without a target class.
				i.setClassName("com.mediatek.security", "com.mediatek.security.ui.PermissionControlPageActivity");
			}
			// the lookup result does not change the answer
			pm.resolveActivity(i, 0);
			return true;
		} catch (Exception e) {
			if (SdkEnv.DEBUG) {
				SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
			}
		}
		return false;
	}

	@Override
	public boolean isPermissionRestricted(int type) {
		// Membership in defaultLevels alone decides this, so on the newer variant every type from
		// 1 to 81 except 24 and 27 counts.
		return AmigoRomConfig.defaultLevels.containsKey(type);
	}

	@Override
	public int getPermissionCode(int type) {
		// Falls back to 6 for absent types, e.g. on the older variant type 11 gives 5 and type 24
		// gives 6.
		return AmigoRomConfig.defaultLevels.containsKey(type) ? AmigoRomConfig.defaultLevels
				.get(type) : 6;
	}

	@Override
	public int getPermissionGroupState(int type) {
		// The stored status is returned unchanged for any type not read live below.
		int state = AuthPrefs.getAuthStatus(type);
		// On the newer variant only these four types are read live and recorded.
		if (isNewRom) {
			if (type == 24 || type == 27
					|| type == 66 || type == 71) {
				state = super.getPermissionState(type);
				RequestActivityPrefs.recordAuthEvent(type, state);
			}
		} else {
			// Types 43 and 44 share one reading, which is recorded under both types.
			if (type == 44 || type == 43) {
				state = super.getPermissionState(type);
				RequestActivityPrefs.recordAuthEvent(43, state);
				RequestActivityPrefs.recordAuthEvent(44, state);
			} else if (type == 24
					|| type == 27) {
				state = super.getPermissionState(type);
				RequestActivityPrefs.recordAuthEvent(type, state);
			} else if (type != 11
					&& type != 28
					&& type != 12
					&& type != 5
					&& AmigoRomConfig.authTypes.containsKey(type) 
					&& AmigoRomConfig.authTypes.get(type) != -1) {
				int alloweAutoStart = readPermissionControlState();
				// Setting 0 maps to state 1 and setting 1 to state 8; any other value, including
				// -1 when the setting is absent, keeps the stored status and records nothing.
				if (alloweAutoStart == 0) {
					state = 1;
					RequestActivityPrefs.recordAuthEvent(type, state);
				} else if (alloweAutoStart == 1) {
					state = 8;
					RequestActivityPrefs.recordAuthEvent(type, state);
				}
			}
		}
		return state;
	}

	@Override
	public boolean isPermissionDenied(int type) {
		boolean denied = false;
		// Only 66 and 71 report true; every other type reports false.
		if(type == 66 || type == 71) {
			denied = true;
		}
		return denied;
	}

	@Override
	public void resetRom() {
	}

	private int readPermissionControlState() {
		// Returned as -1 when the setting does not exist.
		int state = -1;
		try {
			state = Settings.System.getInt(SdkEnv.context.getContentResolver(),
					"permission_control_state");
		} catch (Settings.SettingNotFoundException e) {
		}
		return state;
	}

	/**
	 * 启动开机启动页面
	 */
	private void launchAutostartPage() {
		Intent intent = new Intent();
		// NEW_TASK lets the start succeed when SdkEnv.context is not an Activity; each launcher
		// here sets it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName("com.mediatek.security",
				"com.mediatek.security.ui.AutoBootAppManageActivity");
		SdkEnv.context.startActivity(intent);
		// Reports the jump with the type fixed at 11, since only case 11 reaches this method.
		SdkEnv.uiProxy.onUIJump(2,
				11,
				"authguide_float_tip_koobee_autostart");
	}

	/**
	 * 打开应用详情界面
	 */
	private void openAppDetails(int type, String i18nKey) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName("com.android.settings",
				"com.android.settings.applications.InstalledAppDetails");
		// Passes this app's package so the details screen opens on it.
		intent.putExtra("package", SdkEnv.PACKAGENAME);
		SdkEnv.context.startActivity(intent);
		SdkEnv.uiProxy.onUIJump(2,
				type, i18nKey);
	}

	/**
	 * 打开权限管理界面
	 */
	private void openPermissionPage(int type, String i18nKey) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName("com.mediatek.security", "com.mediatek.security.ui.PermissionControlPageActivity");
		SdkEnv.context.startActivity(intent);
		SdkEnv.uiProxy.onUIJump(2,
				type, i18nKey);
	}

	/**
	 * 打开省电管理界面
	 */
	private void openBackgroundPage(int type, String i18nKey) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName("com.android.purebackground", "com.android.purebackground.PureBackgroundSettingsActivity");
		SdkEnv.context.startActivity(intent);
		SdkEnv.uiProxy.onUIJump(2,
				type, i18nKey);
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
		return romCode;
	}
	
	/**
	 * Tables are public, static and mutable; authTypes holds 30 entries where -1 marks types
	 * forced to status 6, and defaultLevels gives the code returned by getPermissionCode.
	 */
	static class AmigoRomConfig {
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
			authTypes.put(14, 1);
			authTypes.put(15, -1);
			authTypes.put(16, 1);
			authTypes.put(17, 1);
			authTypes.put(18, 1);
			authTypes.put(19, 1);
			authTypes.put(20, 1);
			authTypes.put(21, 1);
			authTypes.put(22, 1);
			authTypes.put(23, 1);
			authTypes.put(24, 1);
			authTypes.put(25, -1);
			authTypes.put(26, -1);
			authTypes.put(27, 1);
			authTypes.put(28, 1);
			//外部存储读写权限
			authTypes.put(43, 1);
			authTypes.put(44, 1);
			
			// Evaluated once, when this class first loads, so the table reflects isNewRom at that
			// moment; the newer variant gets 79 entries of level 4, the older one 19 entries.
			if (isNewRom) {
				for (int i = 1; i <= 81; ++i) {
					if (i == 27 
							|| i == 24) {
						continue;
					}
					defaultLevels.put(i, 4);
				}
			} else {
				defaultLevels.put(11, 5);
				defaultLevels.put(12, 5);
				defaultLevels.put(5, 5);
				defaultLevels.put(28, 5);
				defaultLevels.put(1, 8);
				defaultLevels.put(2, 8);
				defaultLevels.put(3, 8);
				defaultLevels.put(4, 8);
				defaultLevels.put(9, 8);
				defaultLevels.put(13, 8);
				defaultLevels.put(14, 8);
				defaultLevels.put(16, 8);
				defaultLevels.put(17, 8);
				defaultLevels.put(18, 8);
				defaultLevels.put(19, 8);
				defaultLevels.put(20, 8);
				defaultLevels.put(21, 8);
				defaultLevels.put(22, 8);
				defaultLevels.put(23, 8);
			}
		}
	} 
}
