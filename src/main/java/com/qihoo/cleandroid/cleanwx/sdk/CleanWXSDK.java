package com.qihoo.cleandroid.cleanwx.sdk;

import android.content.Context;

import com.qihoo.cleandroid.cleanwx.sdk.i.IClearModule;

/**
 * Entry of the WeChat/QQ clean SDK. init keeps the authorization code and the log switch that the
 * clean modules are later created with. One module per type is shared by every caller until it is
 * released by destroyDelay.
 */
public class CleanWXSDK {
    public static final int TYPE_WECHAT = 0;
    public static final int TYPE_QQ = 1;

    private static Context sContext;
    private static String sAuthCode;
    private static boolean sDebugLog;
    private static final ChatClearModule[] sModules = new ChatClearModule[2];

    public static void init(Context context, String authCode, boolean debugLog) {
        sContext = context == null ? null : context.getApplicationContext();
        sAuthCode = authCode;
        sDebugLog = debugLog;
    }

    /**
     * type 0 = WeChat, 1 = QQ.
     */
    public static IClearModule getClearModule(Context context, int type) {
        synchronized (sModules) {
            ChatClearModule module = sModules[type];
            if (module == null) {
                Context ctx = context != null ? context.getApplicationContext() : sContext;
                module = new ChatClearModule(ctx, type);
                sModules[type] = module;
            }
            module.cancelDestroy();
            return module;
        }
    }

    static void release(ChatClearModule module) {
        synchronized (sModules) {
            if (sModules[module.getType()] == module) {
                sModules[module.getType()] = null;
            }
        }
    }
}
