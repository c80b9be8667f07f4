package clear.sdk;

import android.content.Context;

import com.qihoo.cleandroid.sdk.i.IClearModule;
import com.qihoo.cleandroid.sdk.i.IFunctionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The clear SDK's environment: host context, the host's function manager and the options set
 * through IClearModule. Entry.getModule hands it out as the module interface.
 */
public class AppEnvironment implements IClearModule {

    private static final AppEnvironment INSTANCE = new AppEnvironment();

    /** True when the host package label marks a special host (set by Entry). */
    public static boolean specialHost;

    public Context context;
    public IFunctionManager functionManager;

    private final Map<String, String> options = new HashMap<String, String>();

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void setOption(String key, String value) {
        synchronized (options) {
            options.put(key, value);
        }
    }

    public String getOption(String key, String def) {
        synchronized (options) {
            String v = options.get(key);
            return v != null ? v : def;
        }
    }

    /**
     * Asks the host's function manager for an implementation of the given plugin interface.
     */
    public Object queryPlugin(Class cla) {
        IFunctionManager fm = functionManager;
        return fm != null ? fm.query(cla) : null;
    }
}
