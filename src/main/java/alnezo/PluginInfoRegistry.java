/*
 * Process-wide map of PluginInfo keyed by each info's c field, written under a lock on the map
 * itself.
 */
package alnezo;

import com.qihoo360.loader2.PluginInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件注册表
 */
public class PluginInfoRegistry {
    static final HashMap<String, PluginInfo> registry = new HashMap<String, PluginInfo>();

    public static final Map<String, PluginInfo> getRegistry() {
        // returns the backing map, not a copy
        return registry;
    }

    
    
    
    /**
     * Adds every container's info, replacing any entry with the same key.
     */
    static final void putAllPlugins(HashMap<String, PluginContainer> plugins) {
        synchronized (registry) {
            for (PluginContainer pc: plugins.values()) {
                registry.put(pc.pluginInfo.c, pc.pluginInfo);
            }
        }
    }

    /**
     * Replaces an entry only when one already exists for the key and existInfo.a(info) is true;
     * unknown plugins are never added here.
     */
    static final void updateInfo(PluginInfo info) {
        synchronized (registry) {
            PluginInfo existInfo = registry.get(info.c);
            if ((existInfo != null) && (existInfo.a(info))) {
                registry.put(info.c, info);
            }
        }
    }
}
