/*
 * Static helpers for the rule path scan: a lenient int parser with a default, plus list copying,
 * sorting, skip checks and folder sizes. The skip checks and folder sizes are looked up in the
 * CustomCleanConfig singleton by an item's relativePath.
 */
package clear.sdk;

import android.content.Context;

import com.qihoo.cleandroid.sdk.i.JniFileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Number parsing and the list helpers of the rule path scan (TrashScanner).
 */
public final class NumberParser {

    private NumberParser() {
    }

    /** The int in s, or def when s is not a number. */
    public static int parseInt(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            // Surrounding whitespace is trimmed first, so " 42 " gives 42. Input such as "4x", "",
            // or a value beyond the int range gives def.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The items the scan walks, in their order. */
    public static ArrayList<JunkItem> buildScanList(Context context, List<JunkItem> items) {
        // The new list is a shallow copy: reordering it leaves the original untouched, but the
        // JunkItem objects are shared.
        return items == null ? new ArrayList<JunkItem>() : new ArrayList<JunkItem>(items);
    }

    /** Sorts the matched items by their folder (case-insensitive); items without one go last. */
    public static void sortItems(Context context, List<String> roots, List<JunkItem> items, List<String> packages,
                                 boolean ascending, CleanRuleStore ruleStore, TrashConfig trashConfig) {
        if (items == null || items.size() < 2) {
            return;
        }
        Comparator<JunkItem> byPath = new Comparator<JunkItem>() {
            @Override
            public int compare(JunkItem a, JunkItem b) {
                if (a.relativePath == null || b.relativePath == null) {
                    // Null paths sort after any path and equal to each other. With ascending false
                    // the whole order reverses, so items without a folder come first.
                    return a.relativePath == null ? (b.relativePath == null ? 0 : 1) : -1;
                }
                // Lower-casing with Locale.US keeps the order the same whatever the device locale.
                return a.relativePath.toLowerCase(Locale.US).compareTo(b.relativePath.toLowerCase(Locale.US));
            }
        };
        Collections.sort(items, ascending ? byPath : Collections.reverseOrder(byPath));
    }

    /** True when the custom config marks the item's folder to be skipped. */
    public static boolean isSkipped(JunkItem item, List<String> roots) {
        return item.relativePath != null && CustomCleanConfig.getInstance().isSkipped(item.relativePath);
    }

    /**
     * The size a file of this folder counts with when its files are not summed one by one (the
     * custom config's size for the folder), or -1 to sum them.
     */
    public static long getDirSize(String relativePath, long fileCount, String dir, List<JniFileInfo> members) {
        Long size = relativePath == null ? null : CustomCleanConfig.getInstance().getSize(relativePath);
        // A configured size of 0 or less, or no configured size, gives -1.
        return size != null && size > 0 ? size : -1;
    }
}
