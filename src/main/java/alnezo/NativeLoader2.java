/*
 * Loads the native library through LoaderUtil at most once per process; the name can be changed
 * before the first successful load.
 */
package alnezo;

import com.qihoo.blockdroid.sdk.QHSDKContext;

public class NativeLoader2
{
    private static volatile boolean loaded = false;
    private static String libraryName = "mobilesafe360-jni-600.11";
    static synchronized boolean initLibrary() {
        // A failed load leaves loaded false, so the next call retries.
        if (loaded) return true;
        loaded = LoaderUtil.loadLibrary(QHSDKContext.getContext(), libraryName,
                "mobilesafe360-jni", null);
        return loaded;
    }

    public static void setLibraryName(String libraryName) {
        NativeLoader2.libraryName = libraryName;
    }

}
