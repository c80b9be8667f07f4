/*
 * A process-wide singleton that holds the application context. refresh makes PackageWhitelistCache
 * reload its data, and getDescription gives null for every package.
 */
package clear.sdk;

import android.content.Context;

/**
 * Descriptions of the apps the rule data protects (the data is absent: no app has one).
 */
public class SuperWhitelistStore {

    public static class AppDescription {
        String majorDesc;
        String minorDesc;
        String remarks;

        public String getMajorDesc() {
            return majorDesc;
        }

        public String getMinorDesc() {
            return minorDesc;
        }

        /**
         * The context argument is not read; the stored remarks are returned.
         */
        public String getRemarks(Context context) {
            return remarks;
        }
    }

    private static SuperWhitelistStore instance;
    private final Context context;

    private SuperWhitelistStore(Context context) {
        this.context = context;
    }

    public static synchronized SuperWhitelistStore getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton doesn't hold an Activity; the first
            // caller's context is the one used for the life of the process.
            instance = new SuperWhitelistStore(context.getApplicationContext());
        }
        return instance;
    }

    public void refresh() {
        // Passes true to loadConfig, whereas ProcessClassifier.load passes false.
        PackageWhitelistCache.getInstance(context).loadConfig(context, true);
    }

    /** The description of a protected app from the rule data; null, as the data is absent. */
    public AppDescription getDescription(String packageName) {
        return null;
    }
}
