/*
 * Keeps one ChatClearModule per type in a two-slot array, created on first request and reused
 * until released. getClearModule also cancels any release that destroyDelay has scheduled. release
 * empties a slot only while it still holds the module that asked.
 */
package com.qihoo.cleandroid.cleanwx.sdk;

import android.content.Context;

import com.qihoo.cleandroid.cleanwx.sdk.i.IClearModule;

import clear.sdk.LicenseChecker;

/**
 * Entry of the WeChat/QQ clean SDK. init checks the authorization code (the clean SDK's licence
 * check) and keeps the log switch. One module per type is shared by every caller until it is
 * released by destroyDelay.
 */
public class CleanWXSDK {
    public static final int TYPE_WECHAT = 0;
    public static final int TYPE_QQ = 1;

    private static Context sContext;
    private static String sAuthCode;
    private static boolean sDebugLog;
    /**
     * Indexed directly by type, so any type other than 0 or 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final ChatClearModule[] sModules = new ChatClearModule[2];
    /** Set by init when the licence check passes; no module is handed out before. */
    public static boolean sLicensed;

    public static void init(Context context, String authCode, boolean debugLog) {
        sContext = context == null ? null : context.getApplicationContext();
        sAuthCode = authCode;
        sDebugLog = debugLog;
        // as Entry.getModule checks the clean SDK's code: 0 invalid, 2 expired
        int check = LicenseChecker.check(context, authCode);
        // Every other result, negative ones included, counts as licensed.
        sLicensed = check != 0 && check != 2;
    }

    /**
     * type 0 = WeChat, 1 = QQ; null while the licence check has not passed.
     */
    public static IClearModule getClearModule(Context context, int type) {
        if (!sLicensed) {
            return null;
        }
        synchronized (sModules) {
            ChatClearModule module = sModules[type];
            if (module == null) {
                // A null context falls back to the one init stored, and the first request's
                // context stays with the module for its whole life.
                Context ctx = context != null ? context.getApplicationContext() : sContext;
                module = new ChatClearModule(ctx, type);
                sModules[type] = module;
            }
            // Cancelled on every request, so a module handed out again is not released by an
            // earlier destroyDelay.
            module.cancelDestroy();
            return module;
        }
    }

    static void release(ChatClearModule module) {
        synchronized (sModules) {
            // Identity check: a newer module already placed in the slot stays.
            if (sModules[module.getType()] == module) {
                sModules[module.getType()] = null;
            }
        }
    }
}
