/*
 * Orders PluginInfo objects by ascending n; compareTime maps the difference to -1, 0 or 1, so with
 * lhs.n 5 and rhs.n 3 it returns 1.
 */
package alnezo;

import com.qihoo360.loader2.PluginInfo;

import java.util.Comparator;

public final class PluginInfoComparator implements Comparator {
    @Override
    public int compare(final Object object1, final Object object2) {
        return compareTime((PluginInfo) object1, (PluginInfo) object2);
    }

    public int compareTime(final PluginInfo lhs, final PluginInfo rhs) {
        final long diff = lhs.n - rhs.n;
        if (diff > 0) {
            return 1;
        } else if (diff < 0) {
            return -1;
        } else {
            return 0;
        }
    }
}
