/*
 * Static holder for the block SDK's process-wide state. init stores the application context and
 * the auth code, then runs the auth check, the provider registration and the call engine start, in
 * that order. getContext, getAuthCode and getSignMd5 read the stored state, so they depend on init
 * having run; the other getters return fixed constants.
 */
package com.qihoo.blockdroid.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import alnezo.CallAppImpl;
import alnezo.CallBlockManager;
import alnezo.Md5Util;
import alnezo.PackageSignatureChecker;
import alnezo.SdkProviderDelegate;

import com.qihoo.blockdroid.sdk.i.ICallApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the block SDK: holds the host context and the SDK's fixed identity (cid, product).
 */
public class QHSDKContext {
    /** The provider authority and the update permission carry this id. */
    private static final String CID = "sjgj";
    private static final String PRODUCT = "sjgj";
    private static final String SDK_VERSION_NAME = "1.0.0";

    /**
     * Volatile so that a thread reading after init sees the stored value; init itself is
     * synchronized so two concurrent calls do not interleave.
     */
    private static volatile Context sContext;
    private static volatile String sAuthCode;

    /**
     * Keeps the application context and the host's auth code and checks the code; only then it
     * registers the local provider tables with SafeGuardProvider and starts the in-process call
     * engine.
     *
     * @throws SecurityException the code is not one the SDK accepts
     */
    public static synchronized void init(Context context, String authCode) {
        // The application context is kept rather than the caller's, so a passed Activity is not
        // held by this static field.
        sContext = context.getApplicationContext();
        sAuthCode = authCode;
        // If this check throws, the context and code stay stored, but the provider is never
        // registered and the call engine never starts.
        PackageSignatureChecker.checkAuthCode();
        SdkProviderDelegate.register();
        CallBlockManager.getInstance().init();
    }

    public static Context getContext() {
        return sContext;
    }

    public static ICallApp getCallApp() {
        return CallAppImpl.getInstance();
    }

    public static String getCid() {
        return CID;
    }

    public static String getProduct() {
        return PRODUCT;
    }

    public static String getSDKVersionName() {
        return SDK_VERSION_NAME;
    }

    public static String getAuthCode() {
        return sAuthCode;
    }

    /**
     * MD5s of the host app's own signing certificates, as the package manager reports them: only
     * packages signed like the host pass PackageSignatureChecker.
     */
    public static List<String> getSignMd5() {
        // Any failure, including init not having run so that sContext is null, is swallowed. The
        // list then comes back empty, or holding only the digests added before the failure.
        List<String> list = new ArrayList<>();
        try {
            PackageInfo info = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures != null) {
                for (Signature sig : info.signatures) {
                    // Adds one hex digest per certificate, in the order the package manager
                    // returns them.
                    list.add(Md5Util.toMd5Hex(sig.toByteArray()));
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app. The context argument, not the
        // stored one, decides which app's files are opened.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
