/*
 * Routes broadcasts about screen state, connectivity, permission-request results and a set of
 * debug/test actions to the auth guide components. register() must run first: it picks the screen
 * actions, stores the dispatcher and registers the filter through SdkEnv.broadcastProxy. onReceive
 * then dispatches by action string. Screen and connectivity events are turned into numbered events
 * for the EventDispatcher. Permission results are recorded in RequestActivityPrefs and sometimes
 * re-broadcast as single-code results. The debug branches query or drive AuthGuider, write logs,
 * or append test cases to files under the external test folder.
 */
package com.qihoo360.mobilesafe.authguidelib.dispatcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import ixnetra.AuthPrefs;
import ixnetra.AuthStatusReporter;
import ixnetra.FileStorage;
import ixnetra.PermissionUtils;
import ixnetra.RomUtils2;
import ixnetra.RequestActivityPrefs;
import ixnetra.SdkLogger;
import ixnetra.ReflectAuthChecker;

import com.qihoo360.mobilesafe.authguidelib.AuthGuider;
import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;
import com.qihoo360.mobilesafe.authguidelib.romadapter.rom.Rom;

import java.io.File;
import java.util.Map;

/**
 * One instance serves as both the registered receiver and the dispatcher bridge, so its fields are
 * filled by register() and then read on every broadcast.
 */
public class EventReceiver extends BroadcastReceiver {
    /**
     * Set only in register(); onReceive calls equals on both screen actions before anything else,
     * so a broadcast that arrives before register() has run cannot be handled.
     */
    private String screenOnAction;
    private String screenOffAction;
    /**
     * Receives the screen (event 50) and connectivity (event 80) notifications; it stays null
     * until register() stores it.
     */
    EventDispatcher dispatcher = null;
    /**
     * Computed once at construction from the external storage root, giving "<root>/authguideTest";
     * the three test-case branches create this directory and append their results inside it.
     */
    private String testFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            .concat(File.separator).concat("authguideTest");

    /**
     * Stores the dispatcher and registers this receiver for every action handled in onReceive. The
     * filter does not list ConnectivityManager.CONNECTIVITY_ACTION, so that branch only runs if
     * such a broadcast reaches this receiver some other way.
     */
    public void register(EventDispatcher _dispatcher) {
        // In SDK mode the system screen broadcasts are used; otherwise the host app's own api
        // actions stand in for them, and the same flag chooses both strings.
        screenOnAction = SdkEnv.isWorkingAsSdk ? "android.intent.action.SCREEN_ON"
                : "com.qihoo360.mobilesafe.api.SCREEN_ON";
        screenOffAction = SdkEnv.isWorkingAsSdk ? "android.intent.action.SCREEN_OFF"
                : "com.qihoo360.mobilesafe.api.SCREEN_OFF";
        dispatcher = _dispatcher;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(screenOnAction);
        intentFilter.addAction(screenOffAction);
        // Debug and test actions; most of their handlers do nothing unless SdkEnv.DEBUG is set.
        intentFilter.addAction("action_debug_query_all_auth_status");
        intentFilter.addAction("action_debug_guide_auth");
        intentFilter.addAction("action_debug_print_auth_pref");
        intentFilter.addAction("action_debug_set_auth_status");
        intentFilter.addAction("action_check_rom_adapted");
        intentFilter.addAction("action_check_auth_status");
        intentFilter.addAction("action_start_guide_auth");
        intentFilter.addAction("action_debug_request_auth");
        intentFilter.addAction("action_debug_request_auth_for_ui");
        intentFilter.addAction("action_debug_is_request_supported");
        intentFilter.addAction("action_debug_is_activity_jump_supported");
        intentFilter.addAction("action_main_page_authguide_request_default_auth");
        intentFilter.addAction("action_authguide_request_essential_auth");
        intentFilter.addAction("action_start_request_auth_in_queue");
        intentFilter.addAction("action_spec_auth_request_result");

        // This is also the action this class itself sends when it re-broadcasts single-code
        // results. If those broadcasts come back here, they carry no permissions array and are
        // recorded through the auth_code path.
        intentFilter.addAction("ACTION_REQUEST_AUTH_RESULT");

        // Registration goes through the proxy rather than a Context, so delivery depends on how
        // broadcastProxy routes broadcasts.
        SdkEnv.broadcastProxy.registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null intent is dropped before getAction is called.
        if (intent == null) {
            return;
        }

        String action = intent.getAction();

        // Both screen actions map to the same event 50, with only the bScreenOn flag telling them
        // apart; each branch returns so no later branch is checked.
        if (screenOnAction.equals(action)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bScreenOn", true);
            dispatcher.dispatchEvent(50, bundle);
            return;
        }
        if (screenOffAction.equals(action)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bScreenOn", false);
            dispatcher.dispatchEvent(50, bundle);
            return;
        }
        // The original extras are forwarded unchanged as event 80, and may be null if the intent
        // carried none.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            dispatcher.dispatchEvent(80, intent.getExtras());
            return;
        }
        if ("ACTION_REQUEST_AUTH_RESULT".equals(action)) {
            SdkLogger.logDebug(SdkEnv.TAG, "ACTION_REQUEST_AUTH_RESULT");
            try {
                // Missing extras fall back to defaults: 0 for codes, false for granted, and null
                // for the arrays.
                int authCode = intent.getIntExtra("auth_code", 0);
                boolean isGranted = intent.getBooleanExtra("auth_is_granted", false);

                String[] permissions =
                        intent.getStringArrayExtra("permissions");
                int requestCode = intent.getIntExtra("request_code", 0);
                int[] grantResults = intent.getIntArrayExtra("grant_results");
                int[] authCodeRecordList = intent.getIntArrayExtra("auth_code_record_array");
                // For request code 3, permissions and grantResults are paired by index up to the
                // shorter length. Each of three permissions has a granted/denied pair of report
                // codes; for example, READ_CONTACTS granted gives checkPair("ad", 96, 1) and
                // reportRomStatus(2096). Any other permission in the array is ignored here.
                if (requestCode == 3) {
                    for (int i = 0; i < permissions.length && i < grantResults.length; ++i) {
                        if (permissions[i].equals("android.permission.READ_CALL_LOG")) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                ReflectAuthChecker.checkPair("ad", 94, 1);
                                AuthStatusReporter.reportRomStatus(2094);
                            } else {
                                ReflectAuthChecker.checkPair("ad", 95, 1);
                                AuthStatusReporter.reportRomStatus(2095);
                            }
                        } else if (permissions[i].equals("android.permission.READ_CONTACTS")) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                ReflectAuthChecker.checkPair("ad", 96, 1);
                                AuthStatusReporter.reportRomStatus(2096);
                            } else {
                                ReflectAuthChecker.checkPair("ad", 97, 1);
                                AuthStatusReporter.reportRomStatus(2097);
                            }
                        } else if (permissions[i].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                ReflectAuthChecker.checkPair("ad", 98, 1);
                                AuthStatusReporter.reportRomStatus(2098);
                            } else {
                                ReflectAuthChecker.checkPair("ad", 99, 1);
                                AuthStatusReporter.reportRomStatus(2099);
                            }
                        }
                    }
                }

                // With more than one permission, each permission is matched against every value in
                // Rom.codePermMap, and every matching code is recorded: 1 when granted and 2
                // otherwise. If several codes share a permission string, all of them get the same
                // result.
                if (permissions != null && permissions.length > 1) {
                    //多权限处理
                    SdkLogger.logDebug(SdkEnv.TAG, "init request auth on result and update auth status");
                    // j advances once per permission, including null ones, so grantResults[j]
                    // stays aligned with the permission being examined.
                    int j = 0;
                    for (String permission : permissions) {
                        for (Map.Entry<Integer, String> entry : Rom.codePermMap.entrySet()) {
                            if (permission != null && permission.equals(entry.getValue())) {
                                RequestActivityPrefs.recordAuthEvent(entry.getKey(), grantResults[j] == PackageManager.PERMISSION_GRANTED ? 1 : 2);
                            }
                        }
                        j++;
                    }

                    // Each recorded code is re-announced as its own result broadcast. The granted
                    // flag comes from a live hasPermission check, not from grantResults, and codes
                    // with no permission in codePermMap are skipped with nothing sent.
                    if (authCodeRecordList != null) {
                        for (int code : authCodeRecordList) {
                            Intent intent1 = new Intent("ACTION_REQUEST_AUTH_RESULT");
                            intent1.putExtra("auth_code", code);
                            String permission = Rom.codePermMap.get(code);
                            if (permission != null) {
                                intent1.putExtra("auth_is_granted", PermissionUtils.hasPermission(SdkEnv.context, permission));
                                SdkEnv.broadcastProxy.sendBroadcast(SdkEnv.context, intent1);
                            }
                        }
                    }
                    SdkLogger.logDebug(SdkEnv.TAG, "authCodeRecordList end");
                }

                // Runs for a single-permission result or for any non-zero auth_code, so a
                // multi-permission broadcast that also carries auth_code records that code a
                // second time. A single-permission result without auth_code records code 0.
                if ((permissions != null && permissions.length == 1) || authCode != 0) {
                    RequestActivityPrefs.recordAuthEvent(authCode, isGranted ? 1 : 2);
                }
            } catch (Exception e) {
                SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
            }

        } else if ("action_start_request_auth_in_queue".equals(action)) {
            SdkLogger.logDebug(SdkEnv.TAG, "case ACTION_START_REQUEST_AUTH_IN_QUEUE");
            // The queue handler may not exist yet; in that case the request is dropped rather than
            // deferred.
            if (AuthGuider.sHandler != null) {
                AuthGuider.sHandler.sendEmptyMessage(1);
            }
        } else if ("action_spec_auth_request_result".equals(action)) {
            SdkLogger.logDebug(SdkEnv.TAG, "case ACTION_SPEC_AUTH_REQUEST_RESULT");
            // Only codes 66 (overlay permission) and 71 (write settings) are answered, using a
            // live check re-broadcast as a result. Any other code builds the intent but sends
            // nothing.
            int specAuthCode = intent.getIntExtra("auth_code", 0);
            Intent intent1 = new Intent("ACTION_REQUEST_AUTH_RESULT");
            intent1.putExtra("auth_code", specAuthCode);
            if (specAuthCode == 66) {
                intent1.putExtra("auth_is_granted", PermissionUtils.canDrawOverlays(SdkEnv.context));
                SdkEnv.broadcastProxy.sendBroadcast(SdkEnv.context, intent1);
            } else if (specAuthCode == 71) {
                intent1.putExtra("auth_is_granted", PermissionUtils.canWriteSettings(SdkEnv.context));
                SdkEnv.broadcastProxy.sendBroadcast(SdkEnv.context, intent1);
            }
        } else if ("action_main_page_authguide_request_default_auth".equals(action)) {
            SdkLogger.logDebug(SdkEnv.TAG, "case ACTION_REQUEST_DEFAULT_AUTH");
            // Delegated without reading any extras from the intent.
            AuthGuider.requestDefaultAuth();
        } else if ("action_authguide_request_essential_auth".equals(action)) {
            SdkLogger.logDebug(SdkEnv.TAG, "case ACTION_REQUEST_ESSENTIAL_AUTH");
            AuthGuider.requestEssentialAuth();
        } else if ("action_debug_query_all_auth_status".equals(action)) {
            if (SdkEnv.DEBUG) {
                AuthGuider mock = AuthGuider.getDebugInstance();
                if (mock != null) {
                    SdkLogger.logDebug(SdkEnv.TAG,
                            "v--------------------ACTION_DEBUG_QUERY_ALL_AUTH_STATUS" +
                                    "--------------------v");
                    // Queries every code from 1 to 81 inclusive, which is 81 calls, and logs each
                    // status between the v and A marker lines.
                    final int CODE_MIN = 1;
                    final int CODE_MAX = 81;
                    for (int code = CODE_MIN; code <= CODE_MAX; code++) {
                        int status = mock.queryAuthStatus(code);
                        if (SdkEnv.DEBUG) {
                            SdkLogger.logDebug(SdkEnv.TAG, "auth " + code + " status " + status);
                        }
                    }
                    SdkLogger.logDebug(SdkEnv.TAG,
                            "A--------------------ACTION_DEBUG_QUERY_ALL_AUTH_STATUS" +
                                    "--------------------A");
                } else {
                    if (SdkEnv.DEBUG) {
                        SdkLogger.logDebug(SdkEnv.TAG, "guider null");
                    }
                }
            }
        } else if ("action_debug_guide_auth".equals(action)) {
            if (SdkEnv.DEBUG) {
                int authCode = intent.getIntExtra("auth_code", 0);
                // The guide bookkeeping runs before the ROM is asked anything. For example, if the
                // total count was 4 it becomes 5 and checkPair("authguide", 1, 5) is sent, while
                // the per-code count for auth code 3 is sent under key 13, since codes are offset
                // by 10.
                Rom rom = AuthGuider.getCurrentRom();
                if (rom == null) {
                    SdkLogger.logDebug(SdkEnv.TAG, "current rom null and will not guide");
                } else {
                    if (SdkEnv.DEBUG) {
                        SdkLogger.logDebug(SdkEnv.TAG, "start guide auth " + authCode);
                    }
                    long started = System.currentTimeMillis();
                    AuthPrefs.setAuthLastGuide(authCode, started);
                    AuthPrefs.setAnyAuthLastGuide(started);
                    AuthPrefs.setAuthGuideCount(authCode,
                            AuthPrefs.getAuthGuideCount(authCode) + 1);
                    AuthPrefs.setTotalGuideCount(AuthPrefs.getTotalGuideCount() + 1);
                    ReflectAuthChecker.checkPair("authguide", 1, AuthPrefs.getTotalGuideCount());
                    ReflectAuthChecker.checkPair("authguide", authCode + 10,
                            AuthPrefs.getAuthGuideCount(authCode));
                    // The return value is discarded; this debug action only exercises the call
                    // after the counters are updated.
                    rom.isPermissionSupported(authCode);
                }
            }
        } else if ("action_debug_print_auth_pref".equals(action)) {
            if (SdkEnv.DEBUG) {
                SdkLogger.logDebug(SdkEnv.TAG,
                        "v--------------------ACTION_DEBUG_PRINT_AUTH_PREF" +
                                "--------------------v");
                // The path climbs four directory levels above the app's files directory, then
                // appends shared_prefs/auth_guide_config_sdk.xml.
                String xmlPath = SdkEnv.context.getApplicationContext().getFilesDir()
                        .getParentFile().getParentFile().getParentFile().getParentFile()
                        .getAbsolutePath() +
                        File.separator + "shared_prefs" + File.separator +
                        "auth_guide_config_sdk.xml";
                if (SdkEnv.DEBUG) {
                    SdkLogger.logDebug(SdkEnv.TAG, "xml path " + xmlPath);
                }
                byte[] bytes = RomUtils2.readFileBytes(new File(xmlPath));
                // The bytes are decoded with the platform default charset before the whole file is
                // logged.
                String content = new String(bytes);
                SdkLogger.logDebug(SdkEnv.TAG, content);
                SdkLogger.logDebug(SdkEnv.TAG,
                        "A--------------------ACTION_DEBUG_PRINT_AUTH_PREF" +
                                "--------------------A");
            }
        } else if ("action_debug_set_auth_status".equals(action)) {
            if (SdkEnv.DEBUG) {
                int authCode = intent.getIntExtra("auth_code", 0);
                boolean granted = intent.getBooleanExtra("auth_status", false);
                AuthGuider mock = AuthGuider.getDebugInstance();
                if (mock != null) {
                    try {
                        // setAuthStatus declares RemoteException, which is logged only in debug
                        // mode; the debug instance's status is changed directly.
                        mock.setAuthStatus(authCode, granted);
                        if (SdkEnv.DEBUG) {
                            SdkLogger.logDebug(SdkEnv.TAG, "set auth " + authCode + " status " +
                                    granted);
                        }
                    } catch (RemoteException e) {
                        if (SdkEnv.DEBUG) {
                            SdkLogger.logError(SdkEnv.TAG, e.getMessage(), e);
                        }
                    }
                } else {
                    if (SdkEnv.DEBUG) {
                        SdkLogger.logDebug(SdkEnv.TAG, "guider null");
                    }
                }
            }
        } else if ("action_debug_request_auth".equals(action)) {
            if (SdkEnv.DEBUG) {
                SdkLogger.logDebug(SdkEnv.TAG, "case ACTION_DEBUG_REQUEST_AUTH");
                AuthGuider mock = AuthGuider.getDebugInstance();
                if (mock != null) {
                    int authCode = intent.getIntExtra("auth_code", 0);
                    boolean requestAuth = mock.requestAuth(authCode);
                    SdkLogger.logDebug(SdkEnv.TAG, "requestAuth " + requestAuth);
                }
            }
        } else if ("action_debug_request_auth_for_ui".equals(action)) {
            if (SdkEnv.DEBUG) {
                SdkLogger.logDebug(SdkEnv.TAG, "case ACTION_DEBUG_REQUEST_AUTH_FOR_UI");
                AuthGuider mock = AuthGuider.getDebugInstance();
                if (mock != null) {
                    int authCode = intent.getIntExtra("auth_code", 0);
                    boolean requestAuth = mock.requestAuthForUI(authCode);
                    SdkLogger.logDebug(SdkEnv.TAG, "requestAuthForUI " + requestAuth);
                }
            }
        } else if ("action_debug_is_request_supported".equals(action)) {
            if (SdkEnv.DEBUG) {
                AuthGuider mock = AuthGuider.getDebugInstance();
                if (mock != null) {
                    int authCode = intent.getIntExtra("auth_code", 0);
                    // The check itself is static and does not use mock; the non-null instance only
                    // gates whether the result is logged and shown in a toast.
                    boolean requestSupported = AuthGuider.isRequestAuthSupported(authCode);
                    SdkLogger.logDebug(SdkEnv.TAG, "isRequestAuthSupported " + requestSupported);
                    Toast.makeText(SdkEnv.context, "是否应该弹框:" + requestSupported, Toast.LENGTH_SHORT).show();
                }
            }
        } else if ("action_debug_is_activity_jump_supported".equals(action)) {
            if (SdkEnv.DEBUG) {
                AuthGuider mock = AuthGuider.getDebugInstance();
                if (mock != null) {
                }
            }
        } else {
            // Every remaining action reads its timestamp and code from the extra_-prefixed keys,
            // not auth_code. A zero timestamp is only logged and processing continues, and an
            // action matching none of the three tests below is read and then ignored.
            long timeStamp = intent.getLongExtra("extra_timestamp", 0);
            if (timeStamp == 0) {
                SdkLogger.logDebug(SdkEnv.TAG, "timestamp is 0");
            }
            int authCode = intent.getIntExtra("extra_auth_code", 0);
            if ("action_check_rom_adapted".equals(action)) {
                if (SdkEnv.DEBUG) {
                    try {
                        AuthGuider mock = AuthGuider.getDebugInstance();
                        // The result is written as 1 or 0 together with a readable label, the same
                        // shape as the other test-case branches.
                        boolean romAdapted = mock.isRomAdapted();
                        int intValue = romAdapted ? 1 : 0;
                        String stringValue = romAdapted ? "rom adapted" : "rom not adapted";
                        // The test case is appended only when the folder exists or could be
                        // created; otherwise just the error is logged.
                        boolean exist = FileStorage.createDirectory(testFolderPath);
                        if (!exist) {
                            SdkLogger.logDebug(SdkEnv.TAG, "create authguide test folder error");
                        }
                        if (exist) {
                            FileStorage.appendTestCase(action, timeStamp, authCode, intValue, stringValue);
                        }
                    } catch (Exception e) {
                        // Failures in test-case branches go to android.util.Log instead of
                        // SdkLogger, so they are logged whatever SdkLogger's settings are.
                        Log.e(SdkEnv.TAG, e.getMessage(), e);
                    }
                }
            } else if ("action_check_auth_status".equals(action)) {
                if (SdkEnv.DEBUG) {
                    try {
                        AuthGuider mock = AuthGuider.getDebugInstance();
                        int statusValue = mock.queryAuthStatus(authCode);
                        String statusString;
                        // Only statuses -1, 0 and 6 get a label. Every other status is stored with
                        // an empty label, but its numeric value is still written.
                        switch (statusValue) {
                            case -1:
                                statusString = "error -1";
                                break;
                            case 0:
                                statusString = "error 0";
                                break;
                            case 6:
                                statusString = "auth not adapted";
                                break;
                            default:
                                statusString = "";
                                break;
                        }
                        // Uses the same folder check as the other test branches, so a failed
                        // directory creation silently skips the append.
                        boolean exist = FileStorage.createDirectory(testFolderPath);
                        if (!exist) {
                            SdkLogger.logDebug(SdkEnv.TAG, "create authguide test folder error");
                        }
                        if (exist) {
                            FileStorage.appendTestCase(action, timeStamp, authCode, statusValue, statusString);
                        }
                    } catch (Exception e) {
                        Log.e(SdkEnv.TAG, e.getMessage(), e);
                    }
                }
            } else if ("action_start_guide_auth".equals(action)) {
                if (SdkEnv.DEBUG) {
                    try {
                        AuthGuider mock = AuthGuider.getDebugInstance();
                        // startAuthGuide's boolean is stored as 1 for success and 0 for failure,
                        // with a matching label, keyed by the extra_auth_code value read above.
                        boolean success = mock.startAuthGuide(authCode);
                        int intValue = success ? 1 : 0;
                        String stringValue = success ? "guide success" : "guide fail";
                        boolean exist = FileStorage.createDirectory(testFolderPath);
                        if (!exist) {
                            SdkLogger.logDebug(SdkEnv.TAG, "create authguide test folder error");
                        }
                        if (exist) {
                            FileStorage.appendTestCase(action, timeStamp, authCode, intValue, stringValue);
                        }
                    } catch (Exception e) {
                        Log.e(SdkEnv.TAG, e.getMessage(), e);
                    }
                }
            }
        }
    }
}
