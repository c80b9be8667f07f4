/*
 * Records auth status changes through ScreenStateTracker and AuthPrefs, and keeps a flag saying
 * whether the request activity is showing in a separate preference file. That file comes from
 * GuidePrefs when running as an SDK and from Pref otherwise. The flag expires when its timestamp
 * has not been refreshed for more than 30 seconds.
 */
package ixnetra;

import android.content.SharedPreferences;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;
import com.qihoo360.mobilesafe.pref.Pref;

public class RequestActivityPrefs {

	 // record new auth status and update last change time
    public static void recordAuthEvent(int code, int stage) {
        long currentTime = System.currentTimeMillis();
        ScreenStateTracker.updateLastChangeTime(code);
        // record auth status
        AuthPrefs.setAuthStatus(code, stage);
        AuthPrefs.setAuthLastChange(code, currentTime);
        AuthPrefs.setAnyAuthLastChange(currentTime);
    }

    public static boolean isRequestActivityShown() {
        SharedPreferences sp = getPreferences();
        // check timeout and clear show flag
        long lastShowTime = sp.getLong("key_request_activity_show_auth_time", 0);
        // The timestamp is refreshed before the comparison, so every call extends the window. For
        // example, with the last stamp 10 s ago the stored flag is returned, and with the last
        // stamp 40 s ago the flag is cleared and false is returned.
        sp.edit().putLong("key_request_activity_show_auth_time", System.currentTimeMillis()).commit();
        if (Math.abs(lastShowTime - System.currentTimeMillis()) > (1000 * 30)) {
            // clear show flag
            sp.edit().putBoolean("show_req_activity", false).commit();
            return false;
        }
        return sp.getBoolean("show_req_activity", false);
    }

    public static void updateRequestActivityTime() {
        getPreferences().edit().putLong("key_request_activity_show_auth_time",
                System.currentTimeMillis()).commit();

    }

    /**
     * A caller showing the activity sets this flag and must keep the timestamp refreshed within 30
     * s for it to stay visible.
     */
    public static void markRequestActivityShown() {
        getPreferences().edit().putBoolean("show_req_activity", true).commit();
    }

    public static int getRequestActivityAuthCode() {
        return getPreferences().getInt("show_req_activity_authcode", 0);
    }

    // get last dialog show time by group
    public static long getPermGroupDialogLastShow(String group) {
        // The group is inserted with %s, so a null group gives "null" in the key. An unset entry
        // reads as 0.
        String key = String.format("key_request_perm_group_%s_dialog_last_show", group);
        return getPreferences().getLong(key, 0);
    }

    private static SharedPreferences getPreferences() {
        // obtain tmp shared preference
        SharedPreferences sp = SdkEnv.isWorkingAsSdk ? GuidePrefs.getPrefs("tmp_req_activity_show_file") :
                Pref.getSharedPreferences(SdkEnv.context, "tmp_req_activity_show_file");
        return sp;
    }
	
}
