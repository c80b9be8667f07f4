/*
 * Shared string constants: three package names and a marker file name. Being compile-time
 * constants, they are copied into every class that uses them.
 */
package clear.sdk;

/**
 * Fixed names of the clear engine. The tracked package names and the marker file are
 * placeholders.
 */
public final class Constants {

    private Constants() {
    }

    public static final String TRACKED_PACKAGE_1 = "<tracked-package-1>";
    public static final String TRACKED_PACKAGE_2 = "<tracked-package-2>";
    public static final String TRACKED_PACKAGE_3 = "<tracked-package-3>";
    public static final String MARKER_FILE = "<marker-file>";
}
