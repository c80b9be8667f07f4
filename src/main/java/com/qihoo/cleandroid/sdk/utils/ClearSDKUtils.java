/*
 * Keeps process-wide state for the clear SDK. setClearSDKEnv stores the auth code and function
 * manager that getClearModulel later passes to Entry.getModule, so it must run before the first
 * module lookup. The module is fetched once and then cached under the class lock. The whitelist
 * helper relies on that lookup having created the ClearCore instance.
 */
package com.qihoo.cleandroid.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.qihoo.cleandroid.sdk.i.IClearModule;
import com.qihoo.cleandroid.sdk.i.IFunctionManager;
import com.qihoo.cleandroid.sdk.i.videoclear.IVideoClear;
import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo360.plugin.clear.Entry;

import clear.sdk.ClearCore;
import clear.sdk.VideoClear;

/**
 * Holds the clear SDK's auth code, the host's function manager and the module Entry handed out.
 */
public class ClearSDKUtils {

    public static String sSDKAuthorizationCode;
    public static IFunctionManager sFunctionManager;

    private static IClearModule sClearModule;

    public static void setClearSDKEnv(String authCode, IFunctionManager functionManager) {
        sSDKAuthorizationCode = authCode;
        sFunctionManager = functionManager;
    }

    /**
     * Replaces any cached module, so later getClearModulel calls return this one without asking
     * Entry.
     */
    public static synchronized void setClearModule(Context context, IClearModule module) {
        sClearModule = module;
    }

    /**
     * The module set by setClearModule; if none is set yet, it is asked of Entry.getModule, which
     * throws SecurityException when the auth code is refused.
     */
    public static synchronized IClearModule getClearModulel(Context context) {
        if (sClearModule == null) {
            sClearModule = Entry.getModule(context.getApplicationContext(), sFunctionManager, sSDKAuthorizationCode);
        }
        return sClearModule;
    }

    /**
     * True when the app may clear other apps' caches itself (system app or DELETE_CACHE_FILES held).
     */
    public static boolean hasSystemPermission(Context context) {
        ApplicationInfo ai = context.getApplicationInfo();
        // A null ApplicationInfo falls through to the permission check;
        // checkCallingOrSelfPermission also checks the calling process while an IPC call is being
        // handled.
        if (ai != null && (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return true;
        }
        return context.checkCallingOrSelfPermission("android.permission.DELETE_CACHE_FILES")
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A whitelist of the licensed core (call init with the list's type). Without the core the
     * module is asked of Entry.getModule, which throws SecurityException when the code is refused.
     */
    public static IWhitelist getWhitelistImpl(Context context) {
        ClearCore core = ClearCore.instance;
        // Without a core yet, the module lookup is made and ClearCore.instance is read again; if
        // it is still null, the newWhitelist call throws NullPointerException.
        if (core == null) {
            getClearModulel(context);
            core = ClearCore.instance;
        }
        return core.newWhitelist(IWhitelist.TYPE_PROCESS);
    }

    /**
     * The video scan and clear; it reaches the licensed core when it runs (without it a scan ends
     * at once with status 0).
     */
    public static IVideoClear getVideoClearImpl(Context context) {
        // A new instance is created on every call; nothing is cached.
        return new VideoClear(context);
    }
}
