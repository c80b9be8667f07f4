package clear.sdk;

import android.os.Bundle;

/**
 * Stand-in for the privileged file service of the clear SDK (a system-side service that deletes
 * protected files for the engine). It can't be had here; RemoteServiceHelper finds none.
 */
public interface RemoteFileService {

    int execute(int command, Bundle args) throws Exception;

    boolean deletePath(String path) throws Exception;

    boolean isWritable(String path) throws Exception;
}
