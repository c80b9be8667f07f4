/*
 * Looks up app labels and appends to int arrays.
 */
package clear.sdk;

import android.content.pm.PackageManager;

import com.qihoo.cleandroid.sdk.utils.SystemUtils;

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
        // A null manager returns null without any lookup.
        return pm == null ? null : SystemUtils.getAppName(packageName, pm);
    }

    /**
     * A copy of the array with value appended (a one-element array when it is null).
     */
    public static int[] append(int[] array, int value) {
        // Appending 3 to {1, 2} returns a new {1, 2, 3} and leaves the input untouched.
        if (array == null) {
            return new int[]{value};
        }
        int[] out = new int[array.length + 1];
        System.arraycopy(array, 0, out, 0, array.length);
        out[array.length] = value;
        return out;
    }
}
