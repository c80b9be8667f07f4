/*
 * Checks whether a uid may use this SDK by comparing the signatures of every package sharing that
 * uid with the hex strings that ConfigLoader2 loaded from config items 20 to 29. The caller passes
 * when any package has any signature equal to any item, ignoring case. In debug builds no check
 * runs. The last passing package and uid pair is cached to skip repeated lookups.
 */
package ixnetra;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;

import java.util.List;

public class PermissionChecker {

    private static final boolean DEBUG = SdkEnv.DEBUG;
    private static final String LOG_TAG = (DEBUG ?
            "PermissionManager" : PermissionChecker.class.getSimpleName());
    // verify once with packagename+uid, used to skip repeated signature checks
    private static String lastPassedPkgUid = "";
    private static PackageManager pm;

    // check the caller's signatures against the configured signature list
    public static void verifyCaller(int uid) throws SecurityException {
        // The PackageManager comes from the context stored by ConfigLoader2.init, so calling this
        // before that context is set throws.
        if (pm == null) {
            pm = ConfigLoader2.getAppContext().getPackageManager();
        }
        // release
        if (!DEBUG) {
            String[] packages = pm.getPackagesForUid(uid);
            if (packages != null && packages.length > 0) {
                for (String pkg : packages) {
                    // The cache key is the package name followed by the uid, such as "pkg" and
                    // 10057 giving "pkg10057". Only the most recent pass is remembered.
                    if (lastPassedPkgUid.equals(pkg + uid)) {
                        return;
                    }
                    if (checkSignatures(pm, pkg, ConfigLoader2.getExtraConfigItems())) {
                        lastPassedPkgUid = pkg + uid;
                        return;
                    }
                }
            }
            // The method also throws when the uid maps to no packages.
            throw new SecurityException(uid + " is forbidden access Acme!");
        }
    }

    private static boolean checkSignatures(PackageManager pm, String pkg, List<String> extra) {
        boolean passed = false;
        String sign = "";
        try {
            PackageInfo pinfo = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            if (pinfo.signatures == null) {
                return false;
            }
            for (Signature check : pinfo.signatures) {
                // Each signature is compared as the hex string of its raw bytes.
                String hex = HexUtils.toHexString(check.toByteArray());
                for (String item : extra) {
                    // sign keeps the last signature examined, for the failure log.
                    sign = hex;
                    if (item.equalsIgnoreCase(hex)) {
                        passed = true;
                        break;
                    }
                }
            }
            if (!passed) {
                Log.e(LOG_TAG, "check permission failed at " + pkg + " " + sign);
            }
            return passed;
        } catch (Throwable ex) {
            if (DEBUG) {
                Log.e(LOG_TAG, "check permission failed at " + pkg);
            }
        }
        return false;
    }

}
