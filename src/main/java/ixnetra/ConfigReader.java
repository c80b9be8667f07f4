/*
 * Adapts permission guidance to one ROM. initRom reads the ROM name and version, seeds stored auth
 * statuses from a fixed support table, and keeps the adapter enabled only when the version is
 * exactly "V2.0". The other overrides then answer per permission type: isPermissionSupported
 * launches a settings or app screen and reports it through SdkEnv.uiProxy, canRequestPermission
 * only checks that the target activity resolves, and the restriction queries read a second fixed
 * table. State lives in the static tables, in AuthPrefs and in the fields initRom sets, so initRom
 * must run before the getters return anything but their defaults.
 */
package ixnetra;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Pair;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;
import com.qihoo360.mobilesafe.authguidelib.romadapter.rom.Rom;

import java.util.HashMap;
import java.util.Map;

public class ConfigReader extends Rom {

	private String romName;
	private String romVersion;
	/**
	 * Starts true, but initRom clears it outside SDK mode, on an empty version, on any version
	 * other than "V2.0", or on an exception; isRomSupported returns it directly.
	 */
	private boolean enabled = true;
	/**
	 * Stays 0 unless the version is exactly "V2.0", which sets 1001; getRomType returns it.
	 */
	private int romVersionCode = 0;


    /**
     * 权限适配表，supportMap 中值为 -1 的权限在本 ROM 上不适配
     */
    static class AdaptationTable {
        /**
         * Keyed by permission type: 1 marks an adapted type, and -1 marks a type that initRom
         * forces to stored status 6. Types missing from the map are not seeded, and the default
         * branch of isPermissionSupported does not offer them.
         */
        public static Map<Integer, Integer> supportMap = new HashMap<Integer, Integer>();
        /**
         * A type present here counts as restricted, and getPermissionCode returns its mapped
         * value. Every key here maps to 1 in supportMap.
         */
        public static Map<Integer, Integer> targetMap = new HashMap<Integer, Integer>();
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
            supportMap.put(18, 1);
            supportMap.put(19, 1);
            supportMap.put(20, 1);
            supportMap.put(21, 1);
            supportMap.put(22, 1);
            supportMap.put(23, 1);
            supportMap.put(24, 1);
            supportMap.put(25, -1);
            supportMap.put(26, -1);
            supportMap.put(27, 1);
            supportMap.put(28, 1);
            supportMap.put(43, -1);
            supportMap.put(44, -1);

            targetMap.put(1, 8);
            targetMap.put(2, 8);
            targetMap.put(3, 8);
            targetMap.put(4, 8);
            targetMap.put(5, 5);
            targetMap.put(6, 4);
            targetMap.put(9, 8);
            targetMap.put(11, 5);
            targetMap.put(12, 5);
            targetMap.put(13, 8);
            targetMap.put(14, 8);
            targetMap.put(16, 8);
            targetMap.put(17, 8);
            targetMap.put(18, 8);
            targetMap.put(19, 8);
            targetMap.put(20, 8);
            targetMap.put(21, 8);
            targetMap.put(22, 8);
            targetMap.put(23, 8);
            targetMap.put(28, 5);
        }
    }

	@Override
	public void initRom() {

        // Outside SDK mode the adapter disables itself before it reads the version or touches
        // AuthPrefs, so the name and version stay null.
        if (!SdkEnv.isWorkingAsSdk){
            enabled = false;
            return;
        }

		//-----获取ROM版本-----//
		Pair p = RomUtils2.getRomNameVersionPair2();
		// The pair's first element is taken as the name and its second as the version, both cast
		// to String.
		romName = (String) p.first;
		romVersion = (String) p.second;

		if (SdkEnv.DEBUG)SdkLogger.logDebug(SdkEnv.TAG, "rom version:" + romVersion);


		//-----开始适配ROM-----//
		try {

            //-----将适配表写入授权状态-----//
            for (Map.Entry<Integer, Integer> entry : AdaptationTable.supportMap.entrySet()) {
                final int permissionType = entry.getKey();
                final int status = entry.getValue();

                // A type marked -1 is overwritten with status 6 on every call. An adapted type
                // becomes 3 only while its stored status is still 0, so a status recorded earlier
                // survives a second initRom. Example: type 7 always ends at 6; type 1 stored as 0
                // becomes 3; type 1 stored as 2 stays 2.
                if (status == -1) {
                    AuthPrefs.setAuthStatus(permissionType, 6);
                } else if (AuthPrefs.getAuthStatus(permissionType) == 0) {
                    AuthPrefs.setAuthStatus(permissionType, 3);
                }
            }

            //-----判断是否能适配-----//
            if (!TextUtils.isEmpty(romVersion)) {
                // The seeding above has already run even when this check then disables the
                // adapter.
                if (romVersion.equals("V2.0")) {
                    romVersionCode = 1001;
                } else {
                    enabled = false;
                }
            } else {
                enabled = false;
            }

        }catch (Exception e){
            // Any failure while seeding or checking the version is logged, and it leaves the
            // adapter disabled instead of propagating.
            SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
            enabled = false;
        }


    }

	@Override
	public boolean isRomSupported() {
		return enabled;
	}

	@Override
	public boolean isPermissionSupported(int p) {
		SdkLogger.logDebug(SdkEnv.TAG, "EMUIRom.startAuthGuide()");
		try {
			boolean supported = false;
			// Each case launches a screen, and supported reports whether a launch was made. Types
			// 5, 11 and 28 open the app entry with their own tip, 12 opens the background screen,
			// and 24 and 27 defer to the base class. Any other type opens with the generic tip
			// only when supportMap holds it with a value other than -1. Example: type 7 maps to
			// -1, so nothing is launched and false is returned.
			switch (p) {
				case 5:
					openAppDetailActivity2(p, "authguide_float_tip_qiku_float_windows");
					supported = true;
					break;
				case 11:
					openAppDetailActivity2(p,"authguide_float_tip_qiku_autostart");
					supported = true;
					break;
				case 28:
					openAppDetailActivity2(p, "authguide_float_tip_qiku_allow_notification");
					supported = true;
					break;
                case 12:
                    openBackgroundActivity2(p);
                    supported = true;
                    break;
                case 24:
                    supported = super.openPermissionSettings(p, "authguide_float_tip_qiku_usage");
                    break;
				case 27:
					supported = super.openPermissionSettings(p, "authguide_float_tip_qiku_notification");
					break;
				default:
					if (AdaptationTable.supportMap.containsKey(p) &&
							AdaptationTable.supportMap.get(p) != -1) {
						openAppDetailActivity2(p, "authguide_float_tip_qiku_normal_auth");
						supported = true;
					}
					break;
			}
			return supported;
		} catch (Exception e) {
			// A launch that throws is logged and reported as unsupported.
			SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
		}
		return false;
	}


	/**
	 * Starts the memory-clean settings activity of the ROM's security package in a new task, then
	 * asks uiProxy to show the background-activity tip for the given type.
	 */
	private void openBackgroundActivity2(int permissionType) {
		SdkLogger.logDebug(SdkEnv.TAG, "openBackgroundActivity()");
		final Intent intent = new Intent();
		// Android requires this flag when an activity is started from a context that is not an
		// Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName("com.qiku.android.security","com.qiku.android.security.ui.activity.memclean.MemoryCleanSettingActivity");
		SdkEnv.context.startActivity(intent);
		SdkEnv.uiProxy.onUIJump(2, permissionType, "authguide_float_tip_qiku_background_activity");
	}


	/**
	 * Opens the entry activity of an external security app, passing a nested intent that carries
	 * this app's package name. It then asks uiProxy to show strTipName for the permission type.
	 */
	private void openAppDetailActivity2(int permissionType, String strTipName) {
		SdkLogger.logDebug(SdkEnv.TAG, "openAppDetailActivity()");
		final Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
		// The numeric source marker and the nested target intent travel as extras under fixed
		// keys, which the receiving activity reads.
		intent.putExtra("itextra_key_from", 508);
		Intent tintent = new Intent();
		tintent.putExtra("extra_key_app_pkgname", SdkEnv.PACKAGENAME);
		intent.putExtra("itextra_key_target_plugin_intent", tintent);
		SdkEnv.context.startActivity(intent);
		SdkEnv.uiProxy.onUIJump(2, permissionType, strTipName);
	}



	@Override
	public int getPermissionGroupState(int p) {
		int status = AuthPrefs.getAuthStatus(p);
		// Starts from the stored status. Types 24, 27, 66 and 71 instead take the live state from
		// the base class and record it. Types 43 and 44 share one live reading, recorded under
		// both, so a query for 44 also records 43.
		switch (p) {
			case 24:
			case 27:
            case 66:
            case 71:
                status = super.getPermissionState(p);
                RequestActivityPrefs.recordAuthEvent(p, status);
				break;
            case 43:
            case 44:
                status = super.getPermissionState(p);
                RequestActivityPrefs.recordAuthEvent(43, status);
                RequestActivityPrefs.recordAuthEvent(44, status);
                break;
			default:
				break;
		}
		return status;
	}

	@Override
	public boolean canRequestPermission(int p) {
		boolean can = false;

		// Only resolution is tested and nothing is launched. Type 12 checks the memory-clean
		// screen, and a supportMap type not stored as 6 checks the security app's entry activity.
		// can becomes true when PackageManager resolves the intent.
		try {
			PackageManager packageManager = SdkEnv.context.getPackageManager();
			Intent intent = new Intent();
			if (p == 12) {
				intent.setClassName("com.qiku.android.security", "com.qiku.android.security.ui.activity.memclean.MemoryCleanSettingActivity");
			} else if ((AdaptationTable.supportMap.containsKey(p)) && (AuthPrefs.getAuthStatus(p) != 6))
				intent.setClassName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
			ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
			if (resolveInfo != null) {
				can = true;
			}
		} catch (Exception e) {
			// Errors are logged only in debug builds, and the method then returns false.
			if (SdkEnv.DEBUG) {
				SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
			}
		}

		return can;
	}

	@Override
	public boolean isPermissionDenied(int p) {

		boolean denied =  false;

		// Only types 66 and 71 are reported as denied; every other type returns false.
		switch (p) {
			case 66:
			case 71:
				denied = true;
				break;
		}

		return denied;
	}

	@Override
	public boolean isPermissionRestricted(int p) {
		// Restriction means membership in targetMap, whatever the stored status.
		return AdaptationTable.targetMap.containsKey(p);
	}

	@Override
	public int getPermissionCode(int p) {
		// A type not in the map falls back to 6. Example: 5 yields 5, 6 yields 4 and 7 yields 6.
		return AdaptationTable.targetMap.containsKey(p) ? AdaptationTable.targetMap.get(p) : 6;
	}

	@Override
	public void resetRom() {

	}

	@Override
	public String getRomName() {
		// Null until initRom reads the pair, and it stays null when not working as an SDK.
		return romName;
	}

	@Override
	public String getRomVersion() {
		return romVersion;
	}

	@Override
	public int getRomType() {
		// 1001 after a "V2.0" match, otherwise 0.
		return romVersionCode;
	}
}
