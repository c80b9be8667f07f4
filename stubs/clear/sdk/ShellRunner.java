package clear.sdk;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the clear SDK's root shell (used to remount storage read-write). The app has no
 * root: the shell is never available and runs nothing.
 */
public class ShellRunner {

    public boolean isAvailable() {
        return false;
    }

    /** Would run command with params; returns its exit code, -1 as nothing runs. */
    public int run(Context context, String command, List<String> params, long timeoutMs) {
        return -1;
    }
}
