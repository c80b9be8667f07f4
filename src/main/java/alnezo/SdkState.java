/*
 * Holds static SDK switches and the last known location behind plain getters, with defaults: mode
 * 0, enabled on, debug, trace and report off, and null coordinates.
 */
package alnezo;

import android.content.Context;

public class SdkState {
    private static long mode = 0l;
    private static boolean enabled = true;
    private static int permissionFlags;
    private static boolean debugOn = false;
    private static boolean traceOn = false;
    private static String longitude;
    private static String latitude;
    private static boolean reportOn = false;

    public static boolean isModeOne(Context context) {
        return mode == 1L;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean hasPermission(int permission) {
        // True only when every bit of permission is set in the flags. For example, flags 0b0110
        // pass for 0b0100 and 0b0110 but fail for 0b0101; a zero permission always passes.
        return (permissionFlags & permission) == permission;
    }

    public static boolean isDebugOn() {
        return debugOn;
    }

    public static boolean isTraceOn(Context context) {
        return traceOn;
    }

    public static String getLongitude() {
        return longitude;
    }

    public static String getLatitude() {
        return latitude;
    }

    public static boolean isReportOn(Context context) {
        return reportOn;
    }
}
