/*
 * Builds paths under a fixed subdirectory of the app's files directory; getPluginDir also creates
 * a missing app_<name> directory and sets its mode.
 */
package alnezo;

import android.content.Context;

import java.io.File;

/**
 * 插件路径
 */
public class PluginPaths {
    public static File getBaseDir(Context context) {
        return new File(context.getFilesDir(), "360SDK");
    }

    public static File getFilesDir(Context context) {
        return new File(getBaseDir(context), "files");
    }

    public static File getPluginDir(Context context, String name, int security) {
        File dir = new File(getBaseDir(context), "app_" + name);
        if( ! dir.exists() ){
            dir.mkdirs();
            applyPermissions(dir.getPath(), security, 0771);
        }
        return dir;
    }

    private static void applyPermissions(String path, int security, final int baseMode) {
        // 0771 | 0660 stays 0771; security bit 1 adds world read and bit 2 world write, so
        // security 3 gives 0777 and security 0 leaves 0771.
        int mode = baseMode | 0660;
        if ((security & 1) != 0) {
            mode |= 0004;
        }
        if ((security & 2) != 0) {
            mode |= 0002;
        }
        FileUtils.chmod(path, mode, -1, -1);
    }
}
