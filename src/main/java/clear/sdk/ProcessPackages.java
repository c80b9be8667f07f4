/*
 * Asks PackageManager which packages share a uid and turns any throwable into null, so callers see
 * null both for an unknown uid and for a failure.
 */
package clear.sdk;

import android.content.Context;

/**
 * Packages sharing a uid.
 */
public final class ProcessPackages {

    private ProcessPackages() {
    }

    public static String[] getPackagesForUid(Context context, int uid) {
        try {
            return context.getPackageManager().getPackagesForUid(uid);
        } catch (Throwable e) {
            return null;
        }
    }
}
