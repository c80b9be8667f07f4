package clear.sdk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * App labels and small array helpers of the clear engine.
 */
public final class AppLabels {

    private AppLabels() {
    }

    /**
     * The label of an installed package, or null if it is not installed.
     */
    public static String getLabel(String packageName, PackageManager pm) {
        if (packageName == null || pm == null) {
            return null;
        }
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            CharSequence label = ai.loadLabel(pm);
            return label != null ? label.toString() : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
