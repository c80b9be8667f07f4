/*
 * Caps are taken only from a volume whose root equals rootPath exactly, so a path below the root
 * gets no cap. A 64,000,000,000-byte volume gives 6,400,000,000.
 */
package clear.sdk;

import java.util.List;

/**
 * Size caps for folders the scan reports as a whole.
 */
public final class SizeLimits {

    private SizeLimits() {
    }

    /**
     * A tenth of the volume holding rootPath; no cap when the volume is unknown.
     */
    public static long getLimit(List<StorageInfo.Volume> volumes, String rootPath) {
        if (volumes != null && rootPath != null) {
            for (StorageInfo.Volume v : volumes) {
                if (rootPath.equals(v.path) && v.totalSize > 0) {
                    return v.totalSize / 10L;
                }
            }
        }
        return Long.MAX_VALUE;
    }
}
