/*
 * Walks one directory, parses each non-empty file into a PluginInfo and passes those for which
 * info.c() is true to the list.
 */
package alnezo;

import android.content.Context;

import com.qihoo360.loader2.PluginInfo;

import java.io.File;

/** Adds the usable plugin files of a folder to a list. */
public class PluginScanner {

    public static void scan(Context context, File dir, PluginLoader.PluginList list) {
        File[] files = dir.listFiles();
        // listFiles returns null when the folder is missing or unreadable, which ends the scan
        // with nothing added.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile() && f.length() > 0) {
                PluginInfo info = PluginInfo.a(f);
                if (info != null && info.c()) {
                    list.addScanned(info);
                }
            }
        }
    }
}
