/*
 * Deletes rule-db files in the app's files folder whose names are neither of the two variants
 * still in use.
 */
package clear.sdk;

import android.content.Context;

import java.io.File;

/**
 * After a rule update: removes the rule-db files of data variants no longer in use (the files
 * folder keeps only the current primary and fallback variants).
 */
public final class CleanupTask {

    private CleanupTask() {
    }

    public static void run(Context context) {
        // Both names come from FileChunks.buildName for the primary and fallback tags.
        String keep1 = FileChunks.buildName("o_c_m_db1.dat", AppEnvironment.primaryTag(), AppEnvironment.tagSuffix());
        String keep2 = FileChunks.buildName("o_c_m_db1.dat", AppEnvironment.fallbackTag(), AppEnvironment.tagSuffix());
        File[] files = context.getFilesDir().listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // The ".timestamp" suffix is stripped before comparing, so a variant's timestamp file
            // is kept or deleted together with its db.
            String n = f.getName().replaceFirst("\\.timestamp$", "");
            if (n.startsWith("o_c_m_db1.dat") && !n.equals(keep1) && !n.equals(keep2)) {
                f.delete();
            }
        }
    }
}
