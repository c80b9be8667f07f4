/*
 * Returns the SDK version code constant as a decimal string.
 */
package clear.sdk;

/**
 * The clear SDK's own version.
 */
public final class VersionInfo {

    private VersionInfo() {
    }

    public static String getVersionCode() {
        return String.valueOf(com.qihoo360.plugin.clear.Entry.SDK_VERSION_CODE);
    }
}
