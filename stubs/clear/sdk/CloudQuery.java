package clear.sdk;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the clear SDK's cloud rule query (it asks the vendor's rule server, whose host is a
 * placeholder, for new rule data). No server is set up for the engine, so every query ends with
 * NO_SERVER and changes nothing.
 */
public class CloudQuery {

    /** The result when no rule server can be reached. */
    public static final int NO_SERVER = -1001;

    public CloudQuery(Context context) {
    }

    public int cloudQuery(int type, List<String> names, String extra) {
        return NO_SERVER;
    }
}
