/*
 * Wraps one plugin's info and builds a DexClassLoader for it on demand. attach must come before
 * load, because load returns false without a context. The first successful load creates the loader
 * and notifies the callback; later calls return true at once.
 */
package alnezo;

import android.content.Context;

import com.qihoo360.loader2.PluginInfo;

import dalvik.system.DexClassLoader;

import java.io.File;

/**
 * One plugin and its class loader. load opens the plugin's file with a dex class loader; a plugin
 * without a file, or one the runtime can't open, does not load.
 */
public class PluginContainer {
    public final PluginInfo pluginInfo;
    private Context context;
    private ClassLoader parent;
    private PluginCallback callback;
    private ClassLoader classLoader;

    private PluginContainer(PluginInfo info) {
        this.pluginInfo = info;
    }

    public static PluginContainer create(PluginInfo info) {
        return new PluginContainer(info);
    }

    public void attach(Context context, ClassLoader parent, PluginCallback callback) {
        this.context = context;
        this.parent = parent;
        this.callback = callback;
    }

    /** Loads the plugin's classes (the mode says what for); false when it can't. */
    public synchronized boolean load(int mode) {
        // Repeat calls do no work and do not fire the callback again; synchronized keeps two
        // threads from building two loaders.
        if (classLoader != null) {
            return true;
        }
        if (context == null || pluginInfo.path == null || !new File(pluginInfo.path).isFile()) {
            return false;
        }
        try {
            File out = PluginPaths.getPluginDir(context, "dex", 0);
            // Optimized dex output goes to the dex folder; the null library path adds no native
            // search path, and parent handles class delegation.
            classLoader = new DexClassLoader(pluginInfo.path, out.getPath(), null, parent);
        } catch (Throwable t) {
            return false;
        }
        // The callback runs while this container's lock is still held.
        if (callback != null) {
            callback.onLoaded(context, this);
        }
        return true;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }
}
