/*
 * Keeps the plugin containers found by a scan, keyed by PluginInfo field c, together with
 * registered binder lookups and per-plugin service tables. load must run first: it fills plugins
 * and publishes their infos to PluginInfoRegistry. openPlugin and openPluginForService build a
 * fresh container from the stored info on each call, whereas getReadyPlugin loads the stored
 * container itself.
 */
package alnezo;

import android.content.Context;

import com.qihoo360.loader2.PluginInfo;

import java.util.HashMap;

/**
 * 插件管理器
 * 属性: plugins 插件列表 binders 服务列表
 */
public class PluginManager {
    PluginLoader.PluginList scanResult;
    private final Context context;
    private final HashMap<String, HashMap<String, PluginServiceInfo>> servicesByPlugin = new HashMap<String, HashMap<String, PluginServiceInfo>>();
    /**
     * Starts as this class's loader; containers are attached with it.
     */
    private ClassLoader classLoader = PluginManager.class.getClassLoader();
    private final HashMap<String, PluginContainer> plugins = new HashMap<String, PluginContainer>();
    private final HashMap<String, IBinderLookup> binders = new HashMap<String, IBinderLookup>();
    public PluginCallback pluginCallback;

    public PluginManager(Context context) {
        this.context = context;
        this.pluginCallback = new PluginCallbackImpl(context, this);
    }
    
    public void load() {
        // A new list is created on every call, so a repeated load rescans; map entries with the
        // same key are overwritten and others kept.
        scanResult = new PluginLoader.PluginList();
        PluginLoader.loadPlugins(context, scanResult);
        synchronized (plugins) {
            for (PluginInfo pi: scanResult.getPlugins()) {
                plugins.put(pi.c, PluginContainer.create(pi));
            }
        }
        PluginInfoRegistry.putAllPlugins(plugins);
    }
    
    /**
     * Resets the loader and reattaches every stored container with the manager's own callback.
     */
    public final void reloadClassLoader() {
        this.classLoader = PluginManager.class.getClassLoader();
        for (PluginContainer p: plugins.values()) {
            p.attach(context, this.classLoader, this.pluginCallback);
        }
    }

    final PluginContainer getPlugin(String name) {
        synchronized (plugins) {
            return plugins.get(name);
        }
    }

    final PluginContainer openPlugin(String name, PluginCallback callback) {
        synchronized (plugins) {
            PluginContainer pc = plugins.get(name);
            if (pc == null) {
                return null;
            }
            // The new container is not stored, so the map entry is left as it was and the caller
            // gets its own attached instance; a failed load(0) yields null.
            pc = PluginContainer.create(pc.pluginInfo);
            pc.attach(context, classLoader, callback);
            if (!pc.load(0)) {
                return null;
            }
            return pc;
        }
    }

    final PluginContainer openPluginForService(String name, PluginCallback callback) {
        synchronized (plugins) {
            PluginContainer pc = plugins.get(name);
            if (pc == null) {
                return null;
            }
            pc = PluginContainer.create(pc.pluginInfo);
            pc.attach(context, classLoader, callback);
            // Same as openPlugin, but passes 1 to load.
            if (!pc.load(1)) {
                return null;
            }
            return pc;
        }
    }

    final PluginContainer getReadyPlugin(String name) {
        synchronized (plugins) {
            PluginContainer pc = plugins.get(name);
            // Null when the name is unknown or when load(2) on the stored container returns false;
            // otherwise the stored container itself.
            if (!((pc == null) || (pc.load(2)))) {
                pc = null;
            }
            return pc;
        }
    }

    final PluginContainer getPluginByClassLoader(ClassLoader cl) {
        synchronized (plugins) {
            for (PluginContainer pc: plugins.values()) {
                // Matches by identity, so only stored containers are found, not those returned by
                // openPlugin.
                if ((pc != null) && (pc.getClassLoader() == cl)) {
                    return pc;
                }
            }
        }
        return null;
    }

    /**
     * Registers the binder lookup that serves actionName; a later one replaces it.
     */
    final void registerBinder(String actionName, IBinderLookup lookup) {
        synchronized (binders) {
            binders.put(actionName, lookup);
        }
    }

    final IBinderLookup getBinder(String actionName) {
        synchronized (binders) {
            return binders.get(actionName);
        }
    }

    /**
     * Registers the services pluginName offers, keyed by service name; a later set replaces it.
     */
    final void registerPluginServices(String pluginName, HashMap<String, PluginServiceInfo> services) {
        synchronized (servicesByPlugin) {
            servicesByPlugin.put(pluginName, services);
        }
    }

    final HashMap<String, PluginServiceInfo> getPluginServices(String pluginName) {
        return servicesByPlugin.get(pluginName);
    }
}
