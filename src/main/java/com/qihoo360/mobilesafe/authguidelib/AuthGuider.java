/*
 * Routes host permission work through one ROM adapter chosen in the constructor. The constructor
 * also records the ROM name and version, starts a main-thread handler and wires the status, screen
 * and receiver callbacks to a dispatcher. Static checks ask the adapter about a code, and request
 * calls turn codes into permission names and start the host's request activity with them. Batch
 * requests go through a static queue: callers append arrays of codes and send message 1, and each
 * message 1 takes one array and starts it as a request. All state is static, so the latest
 * constructed instance and adapter are the ones used.
 */
package com.qihoo360.mobilesafe.authguidelib;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import ixnetra.AuthPrefs;
import ixnetra.AuthStatusReporter;
import ixnetra.PermissionUtils;
import ixnetra.RequestActivityPrefs;
import ixnetra.RomFactory;
import ixnetra.RomUtils2;
import ixnetra.ScreenStateTracker;
import ixnetra.SdkLogger;

import com.qihoo360.mobilesafe.authguidelib.dispatcher.EventDispatcher;
import com.qihoo360.mobilesafe.authguidelib.dispatcher.EventReceiver;
import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;
import com.qihoo360.mobilesafe.authguidelib.romadapter.rom.Rom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Entry of the auth guide: picks the ROM adapter once and answers status, guide and request
 * calls through it. The host sets SdkEnv (context, names, proxies) before building it.
 */
public class AuthGuider {

    public interface RootInterface {
    }

    public interface SharedPrefInterface {
        SharedPreferences getSharedPreferences(Context context, String name);
    }

    public interface BroadcastInterface {
        void registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

        void sendBroadcast(Context context, Intent intent);
    }

    public interface UICallbackInterface {
        void onUIJump(int kind, int authCode, String tipKey);
    }

    /** Message 1 starts the next queued request. */
    public static Handler sHandler;

    private static Rom sRom;
    private static AuthGuider sInstance;
    /**
     * Holds pending requests as one int array each. A single-element array becomes request code 1
     * and a longer one becomes request code 3.
     */
    private static final LinkedList<int[]> sQueue = new LinkedList<>();

    /** Codes asked for together (request code 3): call log, contacts, storage. */
    private static final int[] ESSENTIAL_CODES = {4, 3, 44};

    public AuthGuider(Context context) {
        // Kept as the application context because it sits in a static field and is used to start
        // activities and read package data long after this call.
        SdkEnv.context = context.getApplicationContext();
        SdkEnv.isWorkingAsSdk = true;
        sRom = RomFactory.getInstance().createRom();
        Pair<String, String> romInfo = RomUtils2.getRomNameVersionPair2();
        AuthPrefs.setRomName(romInfo.first);
        AuthPrefs.setRomVersion(romInfo.second);

        // Bound to the main looper, so queued requests always start on the main thread whatever
        // thread queued them.
        sHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    requestNextInQueue();
                }
            }
        };
        EventDispatcher dispatcher = new EventDispatcher();
        new AuthStatusReporter().registerCallbacks(dispatcher);
        new ScreenStateTracker().registerCallbacks(dispatcher);
        new EventReceiver().register(dispatcher);
        // Set last, so requestNextInQueue sees no instance until the wiring is done. A later
        // construction replaces both this and sRom.
        sInstance = this;
    }

    public static Rom getCurrentRom() {
        return sRom;
    }

    public static AuthGuider getDebugInstance() {
        return sInstance;
    }

    public static int getAuthguideHitCode() {
        // Gives 0 when no adapter was made.
        return sRom != null ? sRom.getRomType() : 0;
    }

    public static boolean isRequestAuthSupported(int code) {
        return sRom != null && sRom.isPermissionDenied(code);
    }

    public static boolean isActivityJumpSupported(int code) {
        return sRom != null && sRom.canRequestPermission(code);
    }

    /**
     * Queues the runtime permissions the host declares and has not been granted.
     */
    public static void requestDefaultAuth() {
        List<Integer> codes = new ArrayList<>();
        try {
            PackageInfo info = SdkEnv.context.getPackageManager().getPackageInfo(
                    SdkEnv.context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // A manifest with no requested permissions yields null here, which is treated as an
            // empty list.
            List<String> declared = info.requestedPermissions == null ? new ArrayList<String>()
                    : Arrays.asList(info.requestedPermissions);
            // Scans codes 1 through 81. A code is queued when the adapter's group map knows it,
            // the host manifest requests its permission and that permission is not yet granted.
            for (int code = 1; code <= 81; code++) {
                String perm = Rom.codePermMap.get(code);
                if (Rom.permGroupMap.containsKey(code) && declared.contains(perm)
                        && !PermissionUtils.hasPermission(SdkEnv.context, perm)) {
                    codes.add(code);
                }
            }
        } catch (Exception e) {
            // An exception stops the scan, but the codes found before it are still queued below.
            SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
        }
        for (int code : codes) {
            // Each code gets its own array so that it is requested alone with request code 1.
            sQueue.add(new int[]{code});
        }
        // Only one message is sent, so only the first entry starts now and the rest wait in the
        // queue for later message 1s. Without a constructed instance the handler is null, and the
        // entries just wait.
        if (sHandler != null) {
            sHandler.sendEmptyMessage(1);
        }
    }

    public static void requestEssentialAuth() {
        // The shared three-code array goes in as one entry, so it starts as a single request with
        // code 3.
        sQueue.add(ESSENTIAL_CODES);
        if (sHandler != null) {
            sHandler.sendEmptyMessage(1);
        }
    }

    private static void requestNextInQueue() {
        // The entry is removed even when no instance exists, in which case it is dropped.
        int[] codes = sQueue.poll();
        if (codes != null && sInstance != null) {
            sInstance.startRequest(codes, codes.length > 1 ? 3 : 1);
        }
    }

    public int queryAuthStatus(int code) {
        return sRom.getPermissionGroupState(code);
    }

    public void setAuthStatus(int code, boolean granted) throws RemoteException {
        // Records 1 for granted and 2 for denied.
        RequestActivityPrefs.recordAuthEvent(code, granted ? 1 : 2);
    }

    public boolean isRomAdapted() {
        return sRom != null && sRom.isRomSupported();
    }

    /**
     * Opens the ROM's settings page for the code and counts the guide.
     */
    public boolean startAuthGuide(int code) {
        // One timestamp is stored as both the per-code and the any-code last guide time. The
        // per-code and total counts each rise by one before the adapter is asked, so they grow
        // even when the answer is false.
        long started = System.currentTimeMillis();
        AuthPrefs.setAuthLastGuide(code, started);
        AuthPrefs.setAnyAuthLastGuide(started);
        AuthPrefs.setAuthGuideCount(code, AuthPrefs.getAuthGuideCount(code) + 1);
        AuthPrefs.setTotalGuideCount(AuthPrefs.getTotalGuideCount() + 1);
        return sRom.isPermissionSupported(code);
    }

    public boolean requestAuth(int code) {
        // Unlike requestAuthForUI, this checks the adapter first and uses request code 1; the UI
        // variant skips the check and uses 2.
        if (!isRequestAuthSupported(code)) {
            return false;
        }
        return startRequest(new int[]{code}, 1);
    }

    public boolean requestAuthForUI(int code) {
        return startRequest(new int[]{code}, 2);
    }

    /**
     * Starts the host's request activity; it answers with ACTION_REQUEST_AUTH_RESULT.
     */
    private boolean startRequest(int[] codes, int requestCode) {
        ArrayList<String> perms = new ArrayList<>();
        // Codes without a permission name are skipped, so the permissions extra may be shorter
        // than the codes array.
        for (int code : codes) {
            String perm = Rom.codePermMap.get(code);
            if (!TextUtils.isEmpty(perm)) {
                perms.add(perm);
            }
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(SdkEnv.context.getPackageName(),
                SdkEnv.PACKAGENAME + SdkEnv.REQUEST_PERMISSION_ACTIVITY));
        // Returns false without starting anything when no code maps to a permission or the host
        // has no such activity. A non-empty perms list also guarantees that codes[0] below exists.
        if (perms.isEmpty() || SdkEnv.context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("auth_code", codes[0]);
        intent.putExtra("auth_code_record_array", codes);
        intent.putExtra("permissions", perms.toArray(new String[0]));
        intent.putExtra("request_code", requestCode);
        try {
            SdkEnv.context.startActivity(intent);
            // The request time is stored only after a successful start.
            RequestActivityPrefs.updateRequestActivityTime();
            return true;
        } catch (Exception e) {
            SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
            return false;
        }
    }
}
