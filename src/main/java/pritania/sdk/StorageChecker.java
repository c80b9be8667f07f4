/*
 * Tests whether directories accept new files by creating and deleting a file named after the
 * current time in milliseconds. removeUnwritableDirs applies this test to each entry and removes
 * from the list, in place, those that fail.
 */
package pritania.sdk;

import java.io.File;
import java.util.List;

public class StorageChecker {

    @SuppressWarnings("unused")
    private static final String TAG = StorageChecker.class.getSimpleName();

    public static void removeUnwritableDirs(List<String> dirs) {
        // Walking from the end means removing an entry doesn't shift the indices still to be
        // visited.
        for (int i = dirs.size() - 1; i >= 0; i--) {
            if (!isWritableDir( dirs.get( i ) )) {
                dirs.remove( i );
            }
        }
    }

    public static boolean isWritableDir(String dir) {
        boolean writable = false;
        if (dir != null) {
            long quickTimeMs = System.currentTimeMillis();
            File testFile = new File(dir + File.separator + quickTimeMs);
            // If a file with that name already exists, deleting it stands in as the write test.
            if (testFile.exists()) {
                writable = testFile.delete();
            } else {
                try {
                    // An exception, such as a missing directory or denied access, leaves writable
                    // false.
                    writable = testFile.createNewFile();
                } catch (Exception e) {
                }
                if (writable) {
                    testFile.delete();
                }
            }
        }
        return writable;
    }

}
