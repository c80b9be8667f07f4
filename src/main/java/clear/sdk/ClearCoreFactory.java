/*
 * Builds a ClearCore around the application context, falling back on the given one.
 */
package clear.sdk;

import android.content.Context;

/**
 * Builds the licensed core (see ClearCore).
 */
public final class ClearCoreFactory {

    private ClearCoreFactory() {
    }

    public static ClearCore create(Context context) {
        // getApplicationContext can return null, so the given context is used then.
        Context app = context.getApplicationContext();
        return new ClearCore(app != null ? app : context);
    }
}
