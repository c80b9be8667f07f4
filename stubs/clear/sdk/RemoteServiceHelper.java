package clear.sdk;

import android.content.Context;

/**
 * Stand-in for the binder helper of the privileged file service (see RemoteFileService): there is
 * no such service, so getService returns null and callers skip the privileged path.
 */
public class RemoteServiceHelper {

    public RemoteFileService getService(Context context) {
        return null;
    }

    public void cancel() {
    }

    public static void acquire(RemoteFileService service, String tag) {
    }

    public static void release(RemoteFileService service, String tag) {
    }
}
