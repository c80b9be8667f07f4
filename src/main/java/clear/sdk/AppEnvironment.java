/*
 * A single shared environment for the clear SDK. It holds the host context and function manager, a
 * map of string options, the process-kill settings, and static engine switches and scan flags.
 * Options are read and written under the map's own lock, and the scan flags are volatile for
 * cross-thread reads. Plugins come from the function manager and are type-checked before use.
 * Preferences live in a private "clear_sdk_prefs" store, reached through the passed context or
 * else the context field.
 */
package clear.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo.cleandroid.sdk.i.IClearModule;
import com.qihoo.cleandroid.sdk.i.IFunctionManager;
import com.qihoo.cleandroid.sdk.i.plugins.IStatistician;
import com.qihoo.cleandroid.sdk.i.plugins.IUpdateEx;

import java.util.HashMap;
import java.util.Map;

/**
 * The clear SDK's environment: host context, the host's function manager, the options set through
 * IClearModule, the engine's switches and its preference store. Entry.getModule hands it out as
 * the module interface.
 */
public class AppEnvironment implements IClearModule {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AppEnvironment INSTANCE = new AppEnvironment();
    private static final String PREFS = "clear_sdk_prefs";

    /** True when the host package label marks a special host (set by Entry). */
    public static boolean specialHost;
    public static String imei;
    public static String locale;
    public static String defaultLocale = "en";
    /** Storage roots the host names for the engine (null: the engine finds them). */
    public static java.util.List<String> storagePaths;
    public static boolean adviceEnabled = true;
    public static boolean networkEnabled = true;
    public static boolean logEnabled = false;
    public static boolean scanEmptyFolders = true;
    public static boolean scanBackupFiles = false;
    public static boolean scanThumbnails = true;
    /**
     * Volatile so a flag set on one thread is seen by readers on others.
     */
    private static volatile boolean scanDone;
    private static volatile boolean resultReady;

    public Context context;
    public IFunctionManager functionManager;

    /**
     * Touched only inside synchronized blocks on the map itself.
     */
    private final Map<String, String> options = new HashMap<String, String>();
    private final ClearSettings settings = new ClearSettings();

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
            // A missing key and a stored null both yield def.
            String v = options.get(key);
            return v != null ? v : def;
        }
    }

    /**
     * Asks the host's function manager for an implementation of the given plugin interface.
     */
    public Object queryPlugin(Class cla) {
        // Read once into a local, so a concurrent change cannot null it between the check and the
        // call.
        IFunctionManager fm = functionManager;
        return fm != null ? fm.query(cla) : null;
    }

    public IUpdateEx getUpdatePlugin() {
        Object o = queryPlugin(IUpdateEx.class);
        // instanceof rejects both null and an object of another type.
        return o instanceof IUpdateEx ? (IUpdateEx) o : null;
    }

    public IStatistician getStatistician() {
        Object o = queryPlugin(IStatistician.class);
        return o instanceof IStatistician ? (IStatistician) o : null;
    }

    public ClearSettings getSettings() {
        return settings;
    }

    public static void setScanDone(boolean done) {
        scanDone = done;
    }

    public static boolean isScanDone() {
        return scanDone;
    }

    public static void setResultReady(boolean ready) {
        resultReady = ready;
    }

    public static boolean isResultReady() {
        return resultReady;
    }

    /** The rule-based special scan needs the rule data, which is absent. */
    public static boolean isSpecialScanEnabled() {
        return false;
    }

    /** Data variant of the rule db for the set locale (null or zh_CN: the plain one). */
    public static String primaryTag() {
        // For example, locale "zh_CN" or null gives null, and "en_US" gives "en_US".
        return locale == null || "zh_CN".equals(locale) ? null : locale;
    }

    /** Data variant tried when the primary one can't be had. */
    public static String fallbackTag() {
        return defaultLocale;
    }

    public static String tagSuffix() {
        return "";
    }

    private SharedPreferences prefs(Context ctx) {
        // The context field must be set before any call that passes no context.
        Context c = ctx != null ? ctx : context;
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        // apply() writes in the background, so the value is readable at once but may not be on
        // disk yet.
        prefs(null).edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs(null).getBoolean(key, def);
    }

    public void putLong(Context ctx, String key, long value) {
        prefs(ctx).edit().putLong(key, value).apply();
    }

    public long getLong(Context ctx, String key, long def) {
        return prefs(ctx).getLong(key, def);
    }
}
