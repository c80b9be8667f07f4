/*
 * Static Android helpers for the clear engine: resource lookup, process and package listings, and
 * file-system path matching. The listing methods read through ProcessLister and PssReader and turn
 * the results into lists of package names. matchPaths and matchPrefix walk the file system with
 * java.io and report "nothing found" as null rather than an empty list, so callers must
 * null-check. No state is shared between calls.
 */
package clear.sdk;

import android.app.ActivityManager;
import android.content.Context;

import android.content.pm.ApplicationInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers of the clear engine.
 */
public final class CommonUtils2 {

    private CommonUtils2() {
    }

    /**
     * The app's string resource of that name, or the fallback when there is none.
     */
    public static String getString(Context context, String name, String fallback) {
        try {
            // getIdentifier returns 0 when the app's package has no string resource of that name,
            // so 0 is treated as absent. Any exception, such as a missing resource table, also
            // falls through to the fallback.
            int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        } catch (Throwable e) {
            // fall back
        }
        return fallback;
    }

    /** Package names of the running app processes (first package of each). */
    public static List<String> getRunningPackages(Context context) {
        // A null from the lister is passed on as null, so callers can tell "could not list" apart
        // from an empty list.
        List<ActivityManager.RunningAppProcessInfo> processes = ProcessLister.getRunningProcesses(context);
        if (processes == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>();
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            // A process with an empty package list is recorded under its process name.
            // list.contains keeps each name once, in first-seen order: two processes of one
            // package give a single entry.
            String pkg = p.pkgList != null && p.pkgList.length > 0 ? p.pkgList[0] : p.processName;
            if (pkg != null && !list.contains(pkg)) {
                list.add(pkg);
            }
        }
        return list;
    }

    /** The clean targets of the rule data (absent: none). */
    public static CleanTargets loadCleanTargets(Context context) {
        // The context is not read, and every call returns a fresh, empty CleanTargets.
        return new CleanTargets();
    }

    /**
     * getApplicationInfo throws when the package is not installed, so reaching the return means it
     * is installed. Any other failure also reads as not installed.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Package names of the installed apps (the names rules resolve to). */
    public static List<String> getPathList(Context context) {
        ArrayList<String> list = new ArrayList<String>();
        // A null list from PssReader yields an empty result rather than null.
        List<ApplicationInfo> apps = PssReader.getInstalledApplications(context.getPackageManager(), 0);
        if (apps != null) {
            for (ApplicationInfo ai : apps) {
                list.add(ai.packageName);
            }
        }
        return list;
    }

    /** Threads of the path scan's pool: one per core, at least two. */
    public static int getThreadCount() {
        // Example: a single-core device gets 2 threads and an eight-core one gets 8.
        return Math.max(2, Runtime.getRuntime().availableProcessors());
    }

    /**
     * Paths under dir matching pattern, one '/'-segment at a time: "*" takes every entry, a plain
     * name the entry of that name (any case), anything else is a regex on entry names. Null when
     * nothing matches.
     */
    public static List<String> matchPaths(String dir, String pattern) {
        if (dir == null || pattern == null) {
            return null;
        }
        List<String> current = new ArrayList<String>();
        current.add(dir);
        for (String seg : pattern.split("/")) {
            // Empty segments from leading, trailing or doubled slashes are skipped, so
            // "/Android//data/" walks the same two levels as "Android/data". A pattern made only
            // of slashes returns dir itself without checking that it exists.
            if (seg.length() == 0) {
                continue;
            }
            List<String> next = new ArrayList<String>();
            Pattern regex = null;
            // Letters, digits, underscore, space, dot and hyphen make a plain name that is
            // compared literally, so the dot in "com.foo" is not a regex wildcard. Any other
            // character, such as a backslash or a bracket, makes the segment a case-insensitive
            // full-match regex, and an invalid regex ends the whole match with null.
            if (!"*".equals(seg) && !seg.matches("[\\w .\\-]+")) {
                try {
                    regex = Pattern.compile(seg, Pattern.CASE_INSENSITIVE);
                } catch (Exception e) {
                    return null;
                }
            }
            for (String d : current) {
                // A file, or a folder that can't be read, lists as null and adds no children. This
                // means "*" may carry files forward that then drop out at the next segment.
                String[] names = new File(d).list();
                if (names == null) {
                    continue;
                }
                for (String n : names) {
                    if ("*".equals(seg) || (regex != null ? regex.matcher(n).matches() : n.equalsIgnoreCase(seg))) {
                        next.add(d + File.separator + n);
                    }
                }
            }
            // Example: "/sdcard" with "Android/data/com\..*" keeps "/sdcard/Android", then
            // ".../Android/data", then each folder under it that matches the regex. If any level
            // matches nothing, the result is null, never an empty list.
            if (next.isEmpty()) {
                return null;
            }
            current = next;
        }
        return current;
    }

    /** Entries of dir whose names start with prefix (any case); null when there are none. */
    public static List<String> matchPrefix(String dir, String prefix) {
        String[] names = dir == null ? null : new File(dir).list();
        if (names == null || prefix == null) {
            return null;
        }
        // Both sides are lower-cased with Locale.US so the match does not change with the device
        // locale. An empty prefix matches every entry.
        String p = prefix.toLowerCase(Locale.US);
        ArrayList<String> list = new ArrayList<String>();
        for (String n : names) {
            if (n.toLowerCase(Locale.US).startsWith(p)) {
                list.add(dir + File.separator + n);
            }
        }
        return list.isEmpty() ? null : list;
    }
}
