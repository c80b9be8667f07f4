/*
 * Fills SdkEnv's static fields with this app's context, package name, label, preferences,
 * broadcast hooks and UI hooks, then builds the AuthGuider. SdkEnv is filled first so it is
 * already set when the AuthGuider constructor runs. The one instance lives for the whole process,
 * so only the first caller's application context is used.
 */
package com.nortaria.sjgj.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.qihoo360.mobilesafe.authguidelib.AuthGuider;
import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;

/**
 * Sets the auth guide up as an SDK of this app (its context, names, preferences, broadcasts and
 * tips) and keeps the one AuthGuider.
 */
public class AuthGuideHelper {
    private static final String TAG = "AuthGuideHelper";
    private static AuthGuideHelper sInstance;

    private final AuthGuider mAuthGuider;

    private AuthGuideHelper(Context context) {
        // The application context is used for SdkEnv and receivers, so a singleton never holds an
        // activity.
        final Context app = context.getApplicationContext();
        SdkEnv.context = app;
        SdkEnv.isWorkingAsSdk = true;
        SdkEnv.PACKAGENAME = app.getPackageName();
        SdkEnv.LABEL = String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
        SdkEnv.prefProxy = new AuthGuider.SharedPrefInterface() {
            @Override
            public SharedPreferences getSharedPreferences(Context ctx, String name) {
                // The SDK's preference files become private preferences of this app under the name
                // it asks for.
                return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
        };
        SdkEnv.broadcastProxy = new AuthGuider.BroadcastInterface() {
            @Override
            public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
                // Receivers are always registered on the application context, whatever context the
                // SDK holds.
                app.registerReceiver(receiver, filter);
            }

            @Override
            public void sendBroadcast(Context ctx, Intent intent) {
                ctx.sendBroadcast(intent);
            }
        };
        SdkEnv.uiProxy = new AuthGuider.UICallbackInterface() {
            @Override
            public void onUIJump(int kind, int authCode, String tipKey) {
                // the tip is shown when the app has a text under its key
                int id = app.getResources().getIdentifier(tipKey, "string", app.getPackageName());
                if (id != 0) {
                    Toast.makeText(app, id, Toast.LENGTH_LONG).show();
                } else {
                    Log.d(TAG, "guide " + authCode + " tip " + tipKey);
                }
            }
        };
        mAuthGuider = new AuthGuider(app);
    }

    public static synchronized AuthGuideHelper getInstance(Context context) {
        // The context passed in is used only on the first call; later calls ignore it.
        if (sInstance == null) {
            sInstance = new AuthGuideHelper(context);
        }
        return sInstance;
    }

    public AuthGuider getAuthGuider() {
        return mAuthGuider;
    }
}
