/*
 * Turns StorageManager's volumes into StorageInfo entries, one per volume that has a directory, in
 * the manager's order.
 */
package pritania.sdk;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the storage volumes (path and uuid; the primary one has the uuid "primary").
 */
public class VolumeLister {

    public static class StorageInfo {
        public String path;
        public String uuid;
    }

    public static List<StorageInfo> listVolumes(Context context) {
        List<StorageInfo> list = new ArrayList<>();
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (sm == null) {
            // No storage service gives an empty list, never null.
            return list;
        }
        for (StorageVolume v : sm.getStorageVolumes()) {
            File dir = v.getDirectory();
            // getDirectory is null for a volume that is not mounted, so such volumes are left out.
            if (dir == null) {
                continue;
            }
            StorageInfo info = new StorageInfo();
            info.path = dir.getAbsolutePath();
            // Non-primary volumes keep getUuid, which may itself be null.
            info.uuid = v.isPrimary() ? "primary" : v.getUuid();
            list.add(info);
        }
        return list;
    }
}
