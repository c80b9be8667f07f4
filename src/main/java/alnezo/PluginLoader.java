/*
 * Gathers plugin infos into an insertion-ordered map keyed by info.c, first the builtin ones and
 * then the files found in the plugins_v3 folder, so both sources compete through the same add
 * rule.
 */
package alnezo;

import android.content.Context;

import com.qihoo360.loader2.PluginInfo;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the plugins: the builtin ones of assets/plugins-builtin.json, then those in the plugin
 * folder; of two with one name the newer stays.
 */
public class PluginLoader {

    public static final class PluginList {
        private final Map<String, PluginInfo> plugins = new LinkedHashMap<>();

        public void add(PluginInfo info) {
            PluginInfo old = plugins.get(info.c);
            // A key seen for the first time is always stored; a later info with the same c
            // replaces it only when old.a(info) is true, and the entry keeps its first position in
            // the map.
            if (old == null || old.a(info)) {
                plugins.put(info.c, info);
            }
        }

        public void addScanned(PluginInfo info) {
            add(info);
        }

        public Collection<PluginInfo> getPlugins() {
            return plugins.values();
        }
    }

    public static void loadPlugins(Context context, PluginList list) {
        // Builtins go in first, so a scanned file displaces one only by passing the a check in
        // add.
        BuiltinPluginLoader.loadBuiltin(context, list);
        PluginScanner.scan(context, PluginPaths.getPluginDir(context, "plugins_v3", 0), list);
    }
}
