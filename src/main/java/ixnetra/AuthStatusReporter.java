/*
 * Sends a daily device and auth-status report through ReflectAuthChecker, driven by screen-on
 * events that an EventDispatcher delivers to ScreenOnCallback once registerCallbacks has been
 * called. The report runs only when more than 24 hours separate now from the time stored in
 * AuthPrefs. That time is saved before any data is sent. It reads each auth code's stored status
 * and guide counts from AuthPrefs, and it resets every reported count to zero, so each report
 * carries only the guides counted since the previous one. ROM name and version from AuthPrefs are
 * attached to each item report.
 */
package ixnetra;

import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.mobilesafe.authguidelib.AuthGuider;
import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;
import com.qihoo360.mobilesafe.authguidelib.romadapter.rom.Rom;

import java.util.ArrayList;
import java.util.List;

public class AuthStatusReporter {

    private static final String tag = SdkEnv.TAG;

    public void registerCallbacks(com.qihoo360.mobilesafe.authguidelib.dispatcher.EventDispatcher dispatcher) {
        dispatcher.registerCallback(new ScreenOnCallback());
    }

    class ScreenOnCallback implements com.qihoo360.mobilesafe.authguidelib.dispatcher.EventDispatcher.IEventCallback {
        @Override
        public void onHandleMessage(int what, Bundle extras) {
            // screen status changed
            if (what == 50) {
                try {
                    // A missing key reads as false, and a null bundle throws, so the error is only
                    // logged, and only in debug builds.
                    boolean isScreenOn = extras.getBoolean("bScreenOn");
                    onScreenStateChanged(isScreenOn);
                } catch (Exception ex) {
                    SdkLogger.logError(tag, ex.getMessage(), ex);
                }
            }
        }
    }

    // report rom name and version
    public static void reportRomStatus(int scene) {
        String romname = AuthPrefs.getRomName();
        String romver = AuthPrefs.getRomVersion();
        // Nothing is sent until both ROM name and version have been stored as non-empty strings.
        if (!TextUtils.isEmpty(romname) && !TextUtils.isEmpty(romver)) {
            List<AuthParam> ev = new ArrayList<>();
            // Parameters 1 to 3 carry time, ROM name and ROM version, and reportAuthItem below
            // adds 4 for the stage and 5 for the auth code.
            ev.add(new AuthParam(1, System.currentTimeMillis()));
            ev.add(new AuthParam(2, romname));
            ev.add(new AuthParam(3, romver));
            ReflectAuthChecker.checkList("authguide", scene, ev);
        }
    }

    // report rom info together with an auth item's status
    public static void reportAuthItem(int scene, int stage, int authcode) {
        String romname = AuthPrefs.getRomName();
        String romver = AuthPrefs.getRomVersion();
        if (!TextUtils.isEmpty(romname) && !TextUtils.isEmpty(romver)) {
            List<AuthParam> ev = new ArrayList<>();
            ev.add(new AuthParam(1, System.currentTimeMillis()));
            ev.add(new AuthParam(2, romname));
            ev.add(new AuthParam(3, romver));
            ev.add(new AuthParam(4, stage));
            ev.add(new AuthParam(5, authcode));
            ReflectAuthChecker.checkList("authguide", scene, ev);
        }
    }

    public void onScreenStateChanged(boolean isScreenOn) {
        // Only screen-on events can start a report, and screen-off events are ignored.
        if (!isScreenOn) {
            return;
        }

        long lastReportTime = AuthPrefs.getCommonStatusLastReport();
        long currTime = System.currentTimeMillis();

        // The absolute difference also fires when the clock has moved back by more than a day, and
        // 1000 * 60 * 60 * 24 is 86,400,000 ms.
        if (Math.abs(currTime - lastReportTime) > 1000 * 60 * 60 * 24) { // 24 hours
            // The time is stored before reporting, so a failure later in this block still
            // suppresses the next run for 24 hours.
            AuthPrefs.setCommonStatusLastReport(currTime);
            Rom currentRom = AuthGuider.getCurrentRom();
            // A null ROM counts as unsupported, so only the hit-code report with value 0 is sent.
            boolean isPreconditionSupported = currentRom != null ? currentRom.isRomSupported() : false;

            if (isPreconditionSupported) {
                // Auth codes 1 to 81 inclusive are reported one by one.
                for (int i = 1; i <= 81; i++) {

                    int stage = AuthPrefs.getAuthStatus(i);

                    // Stored stages 1 to 8 give the same scene number, and any other value,
                    // including the default 0, gives scene 0. For example, stage 9 gives scene 0.
                    int scene = 0;
                    if (stage == 1) {
                        scene = 1;
                    } else if (stage == 2) {
                        scene = 2;
                    } else if (stage == 3) {
                        scene = 3;
                    } else if (stage == 4) {
                        scene = 4;
                    } else if (stage == 5) {
                        scene = 5;
                    } else if (stage == 6) {
                        scene = 6;
                    } else if (stage == 7) {
                        scene = 7;
                    } else if (stage == 8) {
                        scene = 8;
                    }

                    ReflectAuthChecker.checkState("authguide", scene, i);
                    ReflectAuthChecker.checkState("authguide", i + 10, scene);

                    // Stages 0, 1, 4 and 6 report 9, and all other stages report 10. For example,
                    // stage 3 reports 10.
                    int scene2 = 10;
                    if (stage == 0 || stage == 1 || stage == 4 || stage == 6) {
                        scene2 = 9;
                    }
                    ReflectAuthChecker.checkState("authguide", i + 10, scene2);
                    // The mapped scene is passed as the stage argument and the loop index as the
                    // auth code, under report scene 1002.
                    reportAuthItem(1002, scene, i);
                }

                int ag = AuthPrefs.getTotalGuideCount();
                // A zero total is skipped, so nothing is sent and nothing is written when no
                // guides happened.
                if (ag != 0) {
                    ReflectAuthChecker.checkPair("authguide", 1, ag);
                    AuthPrefs.setTotalGuideCount(0);
                }

                for (int i = 1; i <= 81; i++) {
                    ag = AuthPrefs.getAuthGuideCount(i);
                    if (ag != 0) {
                        // Per-auth counts use scene i + 10, so auth 5 reports under 15, and the
                        // count is cleared only after it has been sent.
                        ReflectAuthChecker.checkPair("authguide", i + 10, ag);
                        AuthPrefs.setAuthGuideCount(i, 0);
                    }
                }
            }

            // The hit code is sent even when the ROM is unsupported, but then it is 0.
            int authguideHitCode = isPreconditionSupported ? AuthGuider.getAuthguideHitCode() : 0;
            ReflectAuthChecker.checkState("authguide", 1001, authguideHitCode);
            SdkLogger.logDebug(tag, "daily auth status report done");
        }
    }

}
