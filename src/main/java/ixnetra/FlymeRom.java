/*
 * Adapts the permission guide to one ROM family. initRom reads the ROM name and version, seeds
 * stored per-type auth statuses from a static table, and sets the supported flag and the ROM type
 * code. The static version fields feed FlymeAuthConfig, whose tables are built only once.
 * canRequestPermission checks whether the matching settings activity resolves, and
 * isPermissionSupported launches it and reports the jump to SdkEnv.uiProxy with a tip key. The
 * remaining methods answer lookups from typeMap, AuthPrefs or the base class.
 */
package ixnetra;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Pair;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;
import com.qihoo360.mobilesafe.authguidelib.romadapter.rom.Rom;

import java.util.HashMap;
import java.util.Map;

public class FlymeRom extends Rom {

	private static final String logTag = SdkEnv.TAG;

	private String romBrand;
	private String romVersion;
	private boolean supported = true;
	/**
	 * Static so that the nested config's static initializer can read it. It stays -1 when the
	 * version has no dot or splits into fewer than two parts, and that leaves the ROM unsupported.
	 */
	private static int majorVersion = -1;
	/**
	 * Only the first character of the second version part is kept, so "5.10" gives 1.
	 */
	private static int minorVersion = -1;
	/**
	 * Returned by getRomType: 500 for major version 5, 501 for major version 6, otherwise left at
	 * 0.
	 */
	private int authLevel = 0;

	// Reads majorVersion and minorVersion, so initRom parses the version before this class is first used.
	static class FlymeAuthConfig {
		/**
		 * initRom seeds AuthPrefs from these types, and a value of -1 forces a type's status to 6.
		 * The default case of canRequestPermission checks only membership here.
		 */
		public static Map<Integer, Integer> supportMap = new HashMap<>();
		/**
		 * Types listed here are restricted, and each value is the code getPermissionCode returns.
		 */
		public static Map<Integer, Integer> typeMap = new HashMap<>();

		static {

			supportMap.put(1, 20);
			supportMap.put(2, 14);
			supportMap.put(3, 4);
			supportMap.put(4, 6);
			supportMap.put(5, 24);
			supportMap.put(6, 1);
			supportMap.put(7, -1);
			supportMap.put(8, -1);
			supportMap.put(9, 26);
			supportMap.put(10, -1);

			// Type 11 is entered only for major versions 5 and 6, so on any other version it is
			// absent from this map.
			if (majorVersion == 5) {
				supportMap.put(11, 1);
			} else if (majorVersion == 6) {
				supportMap.put(11, -1);
			}

			supportMap.put(12, 1);
			supportMap.put(13, 13);
			supportMap.put(14, 20);
			supportMap.put(15, 6);
			supportMap.put(16, 18);
			supportMap.put(17, 5);
			supportMap.put(18, 15);
			supportMap.put(19, 1);
			supportMap.put(20, 27);
			supportMap.put(21, 10);
			supportMap.put(22, 39);
			supportMap.put(23, 18);
			supportMap.put(24, 1);
			supportMap.put(25, -1);
			supportMap.put(26, -1);
			supportMap.put(27, 1);
			supportMap.put(28, 1);
			supportMap.put(43, 1);
			supportMap.put(44, 1);

			supportMap.put(66, 1);

			typeMap.put(1, 8);
			typeMap.put(2, 8);
			typeMap.put(3, 8);
			typeMap.put(4, 8);
			typeMap.put(5, 5);
			typeMap.put(6, 4);
			typeMap.put(9, 8);

			// On major 5 the code for type 11 depends on the minor digit: 5.0 and 5.1 give 4, and
			// later minors give 5. Other majors leave type 11 out entirely.
			if (majorVersion == 5) {
				if (minorVersion == 0 || minorVersion == 1) {
					typeMap.put(11, 4);
				} else {
					typeMap.put(11, 5);
				}
			}

			// Type 12 follows the same minor-version rule on major 5, but unlike type 11 it is
			// present, with 5, on every other version.
			if (majorVersion == 5) {
				if (minorVersion == 0 || minorVersion == 1) {
					typeMap.put(12, 4);
				} else {
					typeMap.put(12, 5);
				}

			} else {
				typeMap.put(12, 5);
			}

			typeMap.put(13, 8);
			typeMap.put(14, 8);
			typeMap.put(16, 8);
			typeMap.put(17, 8);
			typeMap.put(18, 8);
			typeMap.put(19, 8);
			typeMap.put(20, 8);
			typeMap.put(21, 8);
			typeMap.put(22, 8);
			typeMap.put(23, 8);
			typeMap.put(28, 4);

		}

	}

	/**
	 * Parsing has to come before the loop below, because the loop's access to FlymeAuthConfig may
	 * be the one that builds its tables. romVersion is dereferenced without a null check.
	 */
	@Override
	public void initRom() {

		Pair<String, String> pair = RomUtils2.getRomNameVersionPair2();
		romBrand = pair.first;
		romVersion = pair.second;

		// Example: "6.2.0" splits into three parts, giving majorVersion 6 and minorVersion 2.
		if (romVersion.contains(".")) {
			String[] split = romVersion.split("\\.");
			if (split.length >= 2) {
				majorVersion = Integer.valueOf(split[0]);
				minorVersion = Integer.valueOf(split[1].substring(0, 1));
			}
		}

		if (SdkEnv.DEBUG) {
			SdkLogger.logDebug(logTag, "subver " + minorVersion);
		}

		// Types marked -1 are forced to status 6. Other types move from 0 to 3, while any non-zero
		// stored status is kept as it is.
		for (Map.Entry<Integer, Integer> entry : FlymeAuthConfig.supportMap.entrySet()) {
			Integer authType = entry.getKey();
			if (entry.getValue() == -1) {
				AuthPrefs.setAuthStatus(authType, 6);
			} else if (AuthPrefs.getAuthStatus(authType) == 0) {
				AuthPrefs.setAuthStatus(authType, 3);
			}
		}

		// Any major version other than 5 or 6, including the unparsed -1, marks the ROM
		// unsupported.
		switch (majorVersion) {
			case 5:
				authLevel = 500;
				break;
			case 6:
				authLevel = 501;
				break;
			default:
				supported = false;
				break;
		}

	}

	@Override
	public boolean isRomSupported() {
		return supported;
	}

	/**
	 * Launches the settings screen for the type and returns true once the jump is made. It returns
	 * false when this type or version has no screen, or when the launch throws.
	 */
	@Override
	public boolean isPermissionSupported(int authType) {
		SdkLogger.logDebug(logTag, "FlymeRom.startAuthGuide()");
		try {
			switch (authType) {
				case 11:
					if (majorVersion == 5) {
						openAppSecurity(authType, "authguide_float_tip_meizu_autostart2");
					} else {
						return false;
					}
					break;
				case 12:
					if (majorVersion == 5) {
						// openPowerManagement can return without launching anything when neither
						// power activity resolves, yet this path still returns true.
						openPowerManagement(authType);
					} else if (majorVersion == 6) {
						openAppSecurity(authType, "authguide_float_tip_meizu_power_management_V6");
					} else {
						return false;
					}
					break;
				case 24:
					return super.openPermissionSettings(authType, "authguide_float_tip_meizu_usage");
				case 27:
					return super.openPermissionSettings(authType, "authguide_float_tip_meizu_notification");
				case 28:
					openAppSecurity(authType, "authguide_float_tip_meizu_allow_notification");
					break;
				case 43:
				case 44:
					return false;
				default:
					// Types that match no case, including ones absent from supportMap, are
					// rejected only when their stored status is 6.
					if (AuthPrefs.getAuthStatus(authType) == 6) {
						return false;
					}
					openAppSecurity(authType, "authguide_float_tip_meizu_normal_auth");
					break;
			}
		} catch (Exception e) {
			SdkLogger.logError(logTag, e.getMessage(), e);
			return false;
		}

		return true;
	}

	/**
	 * Builds an explicit intent for the screen isPermissionSupported would open and reports
	 * whether the package manager resolves it. Any exception yields false.
	 */
	@Override
	public boolean canRequestPermission(int authType) {
		try {
			PackageManager packageManager = SdkEnv.context.getPackageManager();
			Intent intent = new Intent();
			// For type 11 on any major version other than 5, no class is set, so the shared
			// resolve below runs on an intent with no component.
			if (authType == 11) {
				if (majorVersion == 5) {
					intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
				}
			} else if (authType == 12) {
				// Mirrors openPowerManagement: the first power activity is tried, and if it is
				// missing, the second is checked by the shared resolve below.
				if (majorVersion == 5) {
					intent.setClassName("com.meizu.safe", "com.meizu.safe.powerui.PowerAppPermissionActivity");
					ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
					if (resolveInfo != null) {
						return true;
					} else {
						intent.setClassName("com.meizu.safe", "com.meizu.safe.powerui.AppPowerManagerActivity");
					}

				} else if (majorVersion == 6) {
					intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
				}

			} else if (authType == 24) {
				return super.hasUsageAccessSettings();
			} else if (authType == 27) {
				return super.hasNotificationListenerSettings();
			} else {
				if (FlymeAuthConfig.supportMap.containsKey(authType) && AuthPrefs.getAuthStatus(authType) != 6) {
					intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
				}
			}
			ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);

			if (resolveInfo != null) {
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
	 * Prefers PowerAppPermissionActivity and falls back to AppPowerManagerActivity. When neither
	 * resolves, it returns without starting anything or calling onUIJump.
	 */
	private void openPowerManagement(int authType) {
		PackageManager packageManager = SdkEnv.context.getPackageManager();
		Intent intent = new Intent();
		intent.setClassName("com.meizu.safe", "com.meizu.safe.powerui.PowerAppPermissionActivity");
		ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
		if (resolveInfo == null) {
			intent.setClassName("com.meizu.safe", "com.meizu.safe.powerui.AppPowerManagerActivity");
			resolveInfo = packageManager.resolveActivity(intent, 0);
			if (resolveInfo == null) {
				return;
			}
		}

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SdkEnv.context.startActivity(intent);
		SdkEnv.uiProxy.onUIJump(2, authType, "authguide_float_tip_meizu_power_management");
	}


	/**
	 * Starts AppSecActivity for this app's package without resolving it first, so a missing
	 * activity surfaces as an exception in the caller's catch.
	 */
	private void openAppSecurity(int authType, String tipKey) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
		intent.putExtra("packageName", SdkEnv.PACKAGENAME);
		SdkEnv.context.startActivity(intent);
		SdkEnv.uiProxy.onUIJump(2, authType, tipKey);
	}

	@Override
	public boolean isPermissionRestricted(int authType) {
		return FlymeAuthConfig.typeMap.containsKey(authType);
	}

	/**
	 * Example: type 5 gives 5, while type 15 is absent from typeMap and gives 6.
	 */
	@Override
	public int getPermissionCode(int authType) {
		return FlymeAuthConfig.typeMap.containsKey(authType) ? FlymeAuthConfig.typeMap.get(authType) : 6;
	}

	/**
	 * Starts from the stored status. For 43 or 44 it reads the live state from the base class and
	 * records it under both types, so both hold the same value. Types 24, 27, 66 and 71 are read
	 * live and recorded under their own type, and all others return the stored value.
	 */
	@Override
	public int getPermissionGroupState(int mainAuthType) {
		int mainAuthState = AuthPrefs.getAuthStatus(mainAuthType);

		if (mainAuthType == 43 || mainAuthType == 44) {
			mainAuthState = super.getPermissionState(mainAuthType);
			RequestActivityPrefs.recordAuthEvent(43, mainAuthState);
			RequestActivityPrefs.recordAuthEvent(44, mainAuthState);

		} else if (mainAuthType == 24 || mainAuthType == 27 || mainAuthType == 66 || mainAuthType == 71) {
			mainAuthState = super.getPermissionState(mainAuthType);
			RequestActivityPrefs.recordAuthEvent(mainAuthType, mainAuthState);
		}

		return mainAuthState;
	}

	/**
	 * Only type 71 counts as denied.
	 */
	@Override
	public boolean isPermissionDenied(int authType) {
		return authType == 71;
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
		return authLevel;
	}
}
