package clear.sdk;

import android.content.Context;

/**
 * The licensed core of the clear SDK. Entry.getModule creates it once the auth code passed the
 * licence check; the engine (scan, clear, processes, whitelist) is reached only through it.
 */
public class ClearCore {

    /** Set by Entry.getModule after the licence check; null while unlicensed. */
    public static volatile ClearCore instance;

    final Context context;

    ClearCore(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
