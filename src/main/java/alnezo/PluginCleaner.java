/*
 * Collects plugins from the builtin list and the plugins_v3 directory into a scan result and
 * deletes files in that directory that cannot be used. Bad files are gathered into a set first and
 * deleted only after the listing has been walked; deletion failures are ignored.
 */
package alnezo;

import android.content.Context;

import com.qihoo360.loader2.PluginInfo;

import java.io.File;
import java.util.HashSet;

/**
 * 清除失效插件
 */
public class PluginCleaner {
    static final void cleanStalePlugins(Context context, PluginLoader.PluginList scanResult) {
        BuiltinPluginLoader.loadBuiltin(context, scanResult);
        HashSet<File> stalePlugins = new HashSet<File>();
        // Creates the directory with security 0 if it does not exist yet.
        File dir = PluginPaths.getPluginDir(context, "plugins_v3", 0);
        PluginScanner.scan(context, dir, scanResult);
        scanPluginDir(dir, scanResult, stalePlugins);
        for (File f: stalePlugins) {
            if (!f.delete()) {
                // failures are ignored
            }
        }
        stalePlugins.clear();
    }

    /**
     * A file is marked for deletion when it is empty, when PluginInfo.a returns null for it, or
     * when its c() is false; with a null toDel such files are only skipped.
     */
    private static final void scanPluginDir(File dir, PluginLoader.PluginList scanResult, HashSet<File> toDel) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f: files) {
                if (f.isDirectory()) {
                    // directories are skipped
                } else if (f.length() <= 0L) {
                    if (toDel != null) {
                        toDel.add(f);
                    }
                } else {
                    PluginInfo info = PluginInfo.a(f);
                    if (info == null) {
                        if (toDel != null) {
                            toDel.add(f);
                        }
                    } else if (!info.c()) {
                        if (toDel != null) {
                            toDel.add(f);
                        }
                    } else {
                        scanResult.addScanned(info);
                    }
                }
            }
        }
    }
}
