/*
 * Sends named analytics events to two SDKs, WkAnalyticsAgent and the Umeng MobclickAgent, through
 * one class made only of static methods and holding no fields. The lifecycle methods pass the same
 * argument to both agents, Wk first and Umeng second. Most tracking methods follow one pattern:
 * fix an event id, write a line to HarwkinLogUtil, and build a HashMap payload when there are
 * parameters. They then call the private sendWkEvent, sendUmengEvent and, in many cases,
 * recordEvent overloads, in that order. Service-start events are throttled by
 * checkServiceTrackTime, which keeps a last-sent timestamp for each event in SharedPreferences
 * supplied by the caller.
 */
package com.nortaria.sjgj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

import com.nortaria.sjgj.base.BaseApplication;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.net.NetManager;
import com.umeng.analytics.MobclickAgent;
import com.wifi.analytics.WkAnalyticsAgent;

import java.util.HashMap;

import module.base.utils.StringUtil;

/**
 * The class keeps no state of its own. The only data that lasts between calls is the timestamps
 * that the throttled service methods write into the SharedPreferences their callers pass in.
 */
public class TrackUtil {

    /**
     * Forwards the process-kill notice to both agents with the same Context, Wk before Umeng, so
     * one call covers both SDKs.
     */
    public static void onTerminate(Context context) {
        WkAnalyticsAgent.onKillProcess(context);
        MobclickAgent.onKillProcess(context);
    }

    /**
     * Passes the paused Activity to both agents in a fixed order. Call it from the Activity
     * callback that matches onResume so that each agent receives balanced resume and pause pairs.
     */
    public static void onPause(Activity context) {
        WkAnalyticsAgent.onPause(context);
        MobclickAgent.onPause(context);
    }

    /**
     * Counterpart of onPause, with the same order: WkAnalyticsAgent first, then MobclickAgent.
     */
    public static void onResume(Activity context) {
        WkAnalyticsAgent.onResume(context);
        MobclickAgent.onResume(context);
    }

    /**
     * The page name reaches both agents unchanged. Pass the same string to onPageEnd so that both
     * agents close the page they opened.
     */
    public static void onPageStart(String pageName) {
        WkAnalyticsAgent.onPageStart(pageName);
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * Closes the page named in onPageStart. A different string here does not match the earlier
     * start in either agent.
     */
    public static void onPageEnd(String pageName) {
        WkAnalyticsAgent.onPageEnd(pageName);
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * The log text is Track_CheckNotDegree, while all three sinks receive TP_NOT_DEGREE. A search
     * of the logs has to use the former, and a query in the analytics has to use the latter.
     */
    public static void _Track_CheckNotDegree() {
        String eventName = "TP_NOT_DEGREE";
        HarwkinLogUtil.info("Track_CheckNotDegree");
        // No payload is built. The event id is the only data sent, so its meaning comes entirely
        // from which method the caller invokes.
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * A bare event id, logged under the same text it is sent under.
     */
    public static void _Track_ViewProtocal() {
        String eventName = "TP_VIEW_PROTOCAL";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare event id. The sends run in the usual order: Wk, Umeng, then the local record hook.
     */
    public static void _Track_ClickEnterApp() {
        String eventName = "TP_ENTER_APP";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare event id with no payload. HarwkinLogUtil gets the same text the sinks get.
     */
    public static void _Track_StartApp() {
        String eventName = "TP_APP_START";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /***********************************************************************************************
     * 初始化打点
     **********************************************************************************************/
    public static void _Track_InitCheckPoint(int code) {
        // The int code becomes its decimal text under the key data. For example, code 3 produces
        // {data=3}, because the map is typed to hold only strings. The same map instance goes to
        // all three sinks.
        String eventName = "TP_INIT_CHECK_POINT";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", String.valueOf(code));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /***********************************************************************************************
     * 留守开关打点
     **********************************************************************************************/
    public static void _Track_Rocket_Switch(boolean isOpen) {
        // isOpen becomes "true" or "false" under isChecked. The map goes to all three sinks, not
        // only to Wk.
        String eventName = "TP_ROCKET_SWITCH";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("isChecked", String.valueOf(isOpen));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /***********************************************************************************************
     * 留守锁屏开关统计
     **********************************************************************************************/
    public static void _Track_Rocket_Desktop_Switch(boolean isOpen) {
        // Uses the same isChecked key as _Track_Rocket_Switch, so only the event id tells the two
        // toggles apart in the analytics.
        String eventName = "TP_ROCKET_DESKTOP_SWITCH";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("isChecked", String.valueOf(isOpen));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /***********************************************************************************************
     * 留守震动开关统计
     **********************************************************************************************/
    public static void _Track_Rocket_Vibration_Switch(boolean isOpen) {
        // The local variable, and therefore the log line, says TP_ROCKET_DESKTOP_SWITCH. All three
        // sinks receive the literal TP_ROCKET_VIBRATION_SWITCH, so query the analytics under that
        // literal.
        String eventName = "TP_ROCKET_DESKTOP_SWITCH";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("isChecked", String.valueOf(isOpen));
        sendWkEvent("TP_ROCKET_VIBRATION_SWITCH", map);
        sendUmengEvent("TP_ROCKET_VIBRATION_SWITCH", map);
        recordEvent("TP_ROCKET_VIBRATION_SWITCH", map);
    }

    /***********************************************************************************************
     * 留守启动打点
     **********************************************************************************************/
    public static void _Track_CheckPoint(int code) {
        // Has the same data-key shape as _Track_InitCheckPoint. Only the event id differs, so the
        // two events can share parsing downstream.
        String eventName = "TP_CHECK_POINT";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", String.valueOf(code));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * Bare event id for the one-key action. Nothing about the action's result is attached.
     */
    public static void _Track_ClickOneKey() {
        String eventName = "TP_CLICK_ONE_KEY";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare id. The method name and the event id are spelled differently; the id given here is what
     * the sinks record.
     */
    public static void _Track_ClickPermision() {
        String eventName = "TP_CLICK_PERMISSION";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * First of a group of PRECHECK events. The following methods send one id for each destination
     * the user picks.
     */
    public static void _Track_PreCheckDisturb() {
        String eventName = "TP_PRECHECK_DISTURB";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Sends TP_PRECHECK_ENTER_ONE_KEY. The method-name suffix OK does not appear in the id.
     */
    public static void _Track_PreCheckDisturbOK() {
        String eventName = "TP_PRECHECK_ENTER_ONE_KEY";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Sends the SETTING destination id. The suffix S in the method name maps to this id.
     */
    public static void _Track_PreCheckDisturbS() {
        String eventName = "TP_PRECHECK_ENTER_SETTING";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Sends the SPEED_UP destination id for the SU variant.
     */
    public static void _Track_PreCheckDisturbSU() {
        String eventName = "TP_PRECHECK_ENTER_SPEED_UP";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Sends the SECURITY_GUARD destination id for the SG variant.
     */
    public static void _Track_PreCheckDisturbSG() {
        String eventName = "TP_PRECHECK_ENTER_SECURITY_GUARD";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * The three strings go into the map unconverted, so a null argument is stored as a null value,
     * not as the text null. The map reaches both SDKs, but recordEvent is given only the id.
     */
    public static void _Track_VIRUS_APP(String riskClass, String desc, String result) {
        String eventName = "TP_VIRUS_APP";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("riskClass", riskClass);
        map.put("desc", desc);
        map.put("result", result);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName);
    }

    /***********************************************************************************************
     * 上传备份应用列表
     **********************************************************************************************/
    public static void _Track_UploadBackupAppList(final String data) {
        // The data string goes only to WkAnalyticsAgent. Umeng and recordEvent receive the bare
        // id, so those two sinks never see the list.
        String eventName = "TP_UPLOAD_BACKUP_APP_LIST";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", data);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /***********************************************************************************************
     * 上传清理应用列表
     **********************************************************************************************/
    public static void _Track_UploadCleanList(final String data) {
        // Follows the same split as _Track_UploadBackupAppList: Wk gets the data payload, and the
        // other two sinks get only the id.
        String eventName = "TP_UPLOAD_CLEAN_LIST";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", data);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare id when cleaning starts. The sizes are reported by the two events that follow.
     */
    public static void _Track_ClickCleanStart() {
        String eventName = "TP_CLICK_CLEAN_START";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * The long size is sent as its decimal text. For example, 52428800 becomes "52428800". No unit
     * conversion happens here, so the analytics sees the caller's unit.
     */
    public static void _Track_WillCleanSize(long size) {
        String eventName = "TP_WILL_CLEAN_SIZE";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", String.valueOf(size));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * percent and the formatted size travel as two separate keys. format is sent exactly as
     * passed, since no formatting happens here.
     */
    public static void _Track_CleanedSize(int percent, String format) {
        String eventName = "TP_CLEANED_SIZE";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("percent", String.valueOf(percent));
        map.put("size", format);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * Bare id marking the start of a scan. The finish, back and time events report the rest of the
     * scan.
     */
    public static void _Track_SgStartScan() {
        String eventName = "TP_SG_START_SCAN";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Success and failure are separate ids with no payload. The result is carried only by which of
     * the two methods the caller invokes.
     */
    public static void _Track_ROCEKT_SUCCES() {
        String eventName = "TP_ROCKET_LAUNCH_SUCCESS";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);

    }
    /**
     * Failure counterpart of _Track_ROCEKT_SUCCES. It follows the same send order.
     */
    public static void _Track_ROCEKT_FAILURE() {
        String eventName = "TP_ROCKET_LAUNCH_FAILURE";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare id logged under the same text.
     */
    public static void _Track_SgScanDisturb() {
        String eventName = "TP_SG_SCAN_DISTURB";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Marks the end of a scan. The duration goes separately through _Track_SgScanTime.
     */
    public static void _Track_SgScanFinish() {
        String eventName = "TP_SG_SCAN_FINISH";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare id when the user backs out of a scan.
     */
    public static void _Track_SgScanBack() {
        String eventName = "TP_SG_SCAN_BACK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * The duration goes out as decimal text under time. No unit is applied here, so it stays in
     * whatever unit the caller measured.
     */
    public static void _Track_SgScanTime(long i) {
        String eventName = "TP_SG_SCAN_TIME";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("time", String.valueOf(i));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * Bare id. No count of the listed items is attached.
     */
    public static void _Track_SgScanWarningList() {
        String eventName = "TP_SG_SCAN_WARNING_LIST";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Sends at most once per 30-minute window for this event id. The first log line runs on every
     * call, while the second log line and all the sends run only when the window has passed.
     */
    public static void _Track_MainService(SharedPreferences preferences) {
        String eventName = "TP_START_MAIN_SERVER";
        //per 30min send -> server
        HarwkinLogUtil.info(eventName);
        // checkServiceTrackTime both tests the window and records the time. A true result has
        // therefore already used up the window before any send in this block runs.
        if (checkServiceTrackTime(preferences, eventName)) {
            HarwkinLogUtil.info("Track_MainService");
            sendWkEvent(eventName);
            sendUmengEvent(eventName);
            recordEvent(eventName);
            // This path also reports through NetManager with the fixed code "16", using the
            // application context instead of any context from the caller. _Track_DaemonService
            // passes the same code.
            NetManager.getInstance().sendEvent(BaseApplication.getAppContext(), "16");
        }
    }

    /**
     * Stores the current wall-clock milliseconds under the event id as the key, so each throttled
     * event keeps its own timestamp in the given preferences. commit() writes synchronously and
     * its boolean result is ignored, so a failed write leaves the old stamp in place and the next
     * check can pass again.
     */
    public static void saveTrackTime(SharedPreferences preferences, String eventName) {
        // A fresh editor is opened on every call. The caller must pass a non-null preferences
        // object, because this method does no null check itself.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(eventName, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Returns true and records the current time when the id has never been stamped (the stored
     * value is 0, the default) or when at least 1,800,000 ms have passed. Example: a stamp at time
     * t, checked at t+20 min, gives ms = 1,200,000, so the result is false and nothing is written.
     * Checked at t+30 min, ms is exactly 1,800,000, so the result is true and the stamp moves
     * forward.
     */
    public static boolean checkServiceTrackTime(SharedPreferences preferences, String eventName) {
        boolean enableCheck = false;
        // A null preferences object or a null event id returns false without touching storage. A
        // caller passing null therefore never sends the throttled event.
        if (preferences == null || eventName == null) return enableCheck;

        // The default 0 stands for "never sent", so a fresh install or cleared preferences lets
        // the first call through.
        long lastTime = preferences.getLong(eventName, 0);
        // This is a wall-clock difference. If the system clock is set back before the stamp, ms is
        // negative and the check stays false until the current time reaches the stamp plus 30
        // minutes.
        long ms = System.currentTimeMillis() - lastTime;
        // 30 * 60 * 1000 is int arithmetic equal to 1,800,000, far inside the int range. It is
        // widened to long for the comparison with ms.
        if (lastTime == 0 || ms >= 30 * 60 * 1000) {
            // Recording the time before returning true makes checking and marking one step: two
            // calls back to back return true and then false.
            saveTrackTime(preferences, eventName);
            enableCheck = true;
        }
        return enableCheck;
    }

    /**
     * Throttled like _Track_MainService, but under its own preference key, so its 30-minute window
     * runs independently. It makes no NetManager call.
     */
    public static void _Track_MainService_Timing(SharedPreferences preferences) {
        String eventName = "TP_START_MAIN_SERVER_TIMING";
        //per 30min send -> server
        HarwkinLogUtil.info(eventName);
        if (checkServiceTrackTime(preferences, eventName)) {
            sendWkEvent(eventName);
            sendUmengEvent(eventName);
            recordEvent(eventName);
        }
    }

    /**
     * Logs only when the throttle passes, unlike _Track_MainService_Timing, which logs on every
     * call.
     */
    public static void _Track_MainService_Start(SharedPreferences preferences) {
        String eventName = "TP_START_MAIN_SERVER_START";
        //per 30min send -> server
        if (checkServiceTrackTime(preferences, eventName)) {
            HarwkinLogUtil.info(eventName);
            sendWkEvent(eventName);
            sendUmengEvent(eventName);
            recordEvent(eventName);
        }
    }

    /**
     * Throttled under TP_START_DAEMON_SERVER. When it passes, it also calls NetManager with "16",
     * the same argument _Track_MainService passes.
     */
    public static void _Track_DaemonService(SharedPreferences preferences) {
        String eventName = "TP_START_DAEMON_SERVER";
        if (checkServiceTrackTime(preferences, eventName)) {
            HarwkinLogUtil.info(eventName);
            sendWkEvent(eventName);
            sendUmengEvent(eventName);
            recordEvent(eventName);
            NetManager.getInstance().sendEvent(BaseApplication.getAppContext(), "16");
        }
    }

    /**
     * Not throttled and takes no preferences, so every call sends. The log text is the method
     * name, not the event id.
     */
    public static void _Track_DaemonNotificationService() {
        HarwkinLogUtil.info("_Track_DaemonNotificationService");
        String eventName = "TP_START_DAEMON_NOTIFICATION_SERVER";
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Throttled under its own key, with the log line inside the passing branch and no NetManager
     * call.
     */
    public static void _Track_JobService(SharedPreferences preferences) {
        String eventName = "TP_START_JOB_SERVER";
        if (checkServiceTrackTime(preferences, eventName)) {
            HarwkinLogUtil.info(eventName);
            sendWkEvent(eventName);
            sendUmengEvent(eventName);
            recordEvent(eventName);
        }
    }

    /**
     * Bare id for tapping a scan warning.
     */
    public static void _Track_ClickSgScanWarning() {
        String eventName = "TP_CLICK_SG_SCAN_WARNING";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare id when the user trusts a warned item.
     */
    public static void _Track_SgScanTrustWarning() {
        String eventName = "TP_SG_SCAN_TRUST_WARNING";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare id. The method name spells the action differently; the id reads UNINSTALL.
     */
    public static void _Track_SgScanUnstallWarning() {
        String eventName = "TP_SG_SCAN_UNINSTALL_WARNING";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare id for opening the settings.
     */
    public static void _Track_ClickSgSetting() {
        String eventName = "TP_CLICK_SG_SETTING";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Reads four boolean settings from the default SharedPreferences, each falling back to false
     * when absent, and sends them as one snapshot to all three sinks.
     */
    public static void _Track_UserConfig(Context context) {
        String eventName = "TP_USER_CONFIG";
        HarwkinLogUtil.info(eventName);
        // The raw HashMap accepts Boolean values. Passing it to the HashMap<String,String>
        // parameters is an unchecked conversion, so the sinks receive Boolean objects, not
        // strings.
        HashMap map = new HashMap<>();
        // getDefaultSharedPreferences is called once for each key. Each of the four reads uses
        // false as the fallback, so a missing key and an off switch look the same.
        map.put("preference_url_blocking", PreferenceManager.getDefaultSharedPreferences(context).getBoolean("preference_url_blocking", false));
        map.put("preference_update_database", PreferenceManager.getDefaultSharedPreferences(context).getBoolean("preference_update_database", false));
        map.put("menu_no_flow_update_app", PreferenceManager.getDefaultSharedPreferences(context).getBoolean("menu_no_flow_update_app", false));
        map.put("menu_root_auto_install", PreferenceManager.getDefaultSharedPreferences(context).getBoolean("menu_root_auto_install", false));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * Bare id for choosing the scan mode. The chosen mode is not attached.
     */
    public static void _Track_ClickScanMode() {
        String eventName = "TP_CLICK_SCAN_MODE";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * isChecked goes under data as "true" or "false".
     */
    public static void _Track_SwitchUrlDisturb(boolean isChecked) {
        String eventName = "TP_SWITCH_URL_DISTURB";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", String.valueOf(isChecked));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * Bare id for updating the database. The deprecated _Track_ClickUpdateVirusDb2 sends a
     * separate id.
     */
    public static void _Track_ClickUpdateVirusDb() {
        String eventName = "TP_CLICK_UPDATE_VIRUS_DB";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare id. The method name spells User, while the id spells USE.
     */
    public static void _Track_ClickVirusUser_Guide() {
        String eventName = "TP_CLICK_VIRUS_USE_GUIDE";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare id for tapping a pushed message. Which message it was is not attached.
     */
    public static void _Track_ClickPushMessage() {
        String eventName = "TP_ITEM_CLICK_PUSH_MESSAGE";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare id. The feedback text itself is not sent.
     */
    public static void _Track_SubmitFeedback() {
        String eventName = "TP_SUBMIT_FEEDBACK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Marked deprecated, yet it still sends TP_CLICK_UPDATE_VIRUS_DB2 through all three sinks. The
     * annotation only warns callers at compile time.
     */
    @Deprecated
    public static void _Track_ClickUpdateVirusDb2() {
        String eventName = "TP_CLICK_UPDATE_VIRUS_DB2";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * The switch state goes under the key value, not the data or isChecked keys that other switch
     * events use.
     */
    public static void _Track_SwitchAutoUpdateVirusDb(boolean isChecked) {
        String eventName = "TP_SWITCH_AUTO_UPDATE_VIRUS_DB";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("value", String.valueOf(isChecked));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * Bare id for opening the scan result.
     */
    public static void _Track_ClickScanResult() {
        String eventName = "TP_CLICK_SCAN_RESULT";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare id. Which file was deleted is not sent.
     */
    public static void _Track_ClickDeleteDangerFile() {
        String eventName = "TP_CLICK_DELETE_DANGER_FILE";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * packagename is stored as passed, so a null argument becomes a null value in the map. The map
     * reaches all three sinks.
     */
    public static void _Track_ClickUninstallDangerPackageName(String packagename) {
        String eventName = "TP_CLICK_UNINSTAL_DANGER_PACKAGENAME";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("packagename", packagename);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * The method name says UpdateApp, but the id sent is TP_CLICK_CHECK_UPDATE.
     */
    public static void _Track_ClickUpdateApp() {
        String eventName = "TP_CLICK_CHECK_UPDATE";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * The state goes under data as "true" or "false" and reaches all three sinks.
     */
    public static void _Track_SwitchAutoUpdateApp(boolean isChecked) {
        String eventName = "TP_SWITCH_AUTO_UPDATE_APP";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", String.valueOf(isChecked));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * Same data-key shape as _Track_SwitchAutoUpdateApp, with a separate id for the root-install
     * toggle.
     */
    public static void _Track_SwitchAutoInstallAppWithinRoot(boolean isChecked) {
        String eventName = "TP_SWITCH_AUTO_INSTALL_APP_WITHIN_ROOT";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", String.valueOf(isChecked));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * Deprecated but still active. It sends TP_CLICK_USE_GUIDE_BACK to all three sinks.
     */
    @Deprecated
    public static void _Track_ClickUseGuide() {
        String eventName = "TP_CLICK_USE_GUIDE_BACK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare id for going back from the About screen.
     */
    public static void _Track_ClickAboutBack() {
        String eventName = "TP_CLICK_ABOUT_BACK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare id. This method does not end the process itself.
     */
    public static void _Track_ClickExitApp() {
        String eventName = "TP_CLICK_EXIT_APP";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare id on entering the Hip section. The Hip events that follow share the TP_HIP_ prefix.
     */
    public static void _Track_Enter_Hip() {
        String eventName = "TP_HIP_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * size is caller-formatted text under data. Only WkAnalyticsAgent gets the map; Umeng and
     * recordEvent get the id alone.
     */
    public static void _Track_Hip_List_Upload(String size) {
        String eventName = "TP_HIP_LIST";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", size);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * The number goes under data and reaches only WkAnalyticsAgent.
     */
    public static void _Track_Hip_Detail_Enter(String number) {
        String eventName = "TP_HIP_DETAIL_ENTER";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", number);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Same payload split as _Track_Hip_Detail_Enter: the data map goes to Wk only.
     */
    public static void _Track_Hip_Detail_Call(String number) {
        String eventName = "TP_HIP_DETAIL_CALL";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", number);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * The local eventName TP_HIP_DETAIL_CALL is used only for the log line. The three sinks
     * receive TP_HIP_DETAIL_ADD_BLACK.
     */
    public static void _Track_Hip_Detail_Add_Black() {
        String eventName = "TP_HIP_DETAIL_CALL";
        HarwkinLogUtil.info(eventName);
        sendWkEvent("TP_HIP_DETAIL_ADD_BLACK");
        sendUmengEvent("TP_HIP_DETAIL_ADD_BLACK");
        recordEvent("TP_HIP_DETAIL_ADD_BLACK");
    }

    /**
     * Bare id for opening list editing from the detail screen.
     */
    public static void _Track_Hip_Detail_Edit_Black_List() {
        String eventName = "TP_HIP_DETAIL_EDIT_BLACK_LIST";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * The removed number goes under data to WkAnalyticsAgent only.
     */
    public static void _Track_Hip_Black_List_Remove(String number) {
        String eventName = "TP_HIP_BLACK_LIST_REMOVE";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", number);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Same shape as the black-list removal, under its own id.
     */
    public static void _Track_Hip_White_List_Remove(String number) {
        String eventName = "TP_HIP_WHITE_LIST_REMOVE";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", number);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare id. _Track_Hip_Black_List_Add_Type reports how the entry was added.
     */
    public static void _Track_Hip_Black_List_Add() {
        String eventName = "TP_HIP_BLACK_LIST_ADD";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * The int type becomes decimal text under type. For example, 2 becomes "2". All three sinks
     * get the map.
     */
    public static void _Track_Hip_Black_List_Add_Type(int type) {
        String eventName = "TP_HIP_BLACK_LIST_ADD_TYPE";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", String.valueOf(type));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * Bare id for leaving the detail screen.
     */
    public static void _Track_Hip_Detail_Back() {
        String eventName = "TP_HIP_DETAIL_BACK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Logs TP_HIP_DETAIL_BACK but sends TP_HIP_DETAIL_MARK. String.valueOf on a String argument
     * turns null into the text "null", so the type key always holds a non-null value.
     */
    public static void _Track_Hip_Detail_Mark(String data) {
        String eventName = "TP_HIP_DETAIL_BACK";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", String.valueOf(data));
        sendWkEvent("TP_HIP_DETAIL_MARK", map);
        sendUmengEvent("TP_HIP_DETAIL_MARK", map);
        recordEvent("TP_HIP_DETAIL_MARK", map);
    }

    /**
     * Bare id for adding the number to contacts.
     */
    public static void _Track_Hip_Detail_Add_Contact() {
        String eventName = "TP_HIP_DETAIL_ADD_CONTACT";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare id for clearing a mark.
     */
    public static void _Track_Hip_Detail_Cancel_Mark() {
        String eventName = "TP_HIP_DETAIL_CANCEL_MARK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare id for the other-mark option. The chosen label is not attached.
     */
    public static void _Track_Hip_Detail_Mark_Other() {
        String eventName = "TP_HIP_DETAIL_MARK_OTHER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare id on entering the rule settings.
     */
    public static void _Track_Hip_Setting_Rule_Enter() {
        String eventName = "TP_HIP_SETTING_RULE_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare id on entering the night settings. The chosen values go through
     * _Track_Hip_Night_Bother_Setting.
     */
    public static void _Track_Hip_Night_Bother_Enter() {
        String eventName = "TP_HIP_NIGHT_BOTHER_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * switchStatus is "true" or "false". String.valueOf on the String times turns null into
     * "null", so startDate and endDate never hold null values.
     */
    public static void _Track_Hip_Night_Bother_Setting(boolean isOpen, String startTime, String endTime) {
        String eventName = "TP_HIP_NIGHT_BOTHER_SETTING";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("switchStatus", String.valueOf(isOpen));
        map.put("startDate", String.valueOf(startTime));
        map.put("endDate", String.valueOf(endTime));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * The number goes under data to WkAnalyticsAgent only. The other two sinks see just the id.
     */
    public static void _Track_Hip_Black_List_Upload(String number) {
        String eventName = "TP_HIP_BLACK_LIST_UPLOAD";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", number);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * The int mode becomes decimal text under data. The black-list and white-list rule events
     * share this shape.
     */
    public static void _Track_Hip_Black_List_Rule(int mode) {
        String eventName = "TP_HIP_BLACK_LIST_RULE";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", String.valueOf(mode));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * Same shape as _Track_Hip_Black_List_Rule, under the white-list id.
     */
    public static void _Track_Hip_White_List_Rule(int mode) {
        String eventName = "TP_HIP_WHITE_LIST_RULE";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", String.valueOf(mode));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * Logs TP_HIP_WHITE_LIST_RULE but sends TP_HIP_WHITE_LIST_UPLOAD. The number payload reaches
     * only WkAnalyticsAgent.
     */
    public static void _Track_Hip_White_List_Upload(String number) {
        String eventName = "TP_HIP_WHITE_LIST_RULE";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", number);
        sendWkEvent("TP_HIP_WHITE_LIST_UPLOAD", map);
        sendUmengEvent("TP_HIP_WHITE_LIST_UPLOAD");
        recordEvent("TP_HIP_WHITE_LIST_UPLOAD");
    }

    /**
     * Bare id. The method name drops the Hip prefix, but the id keeps TP_HIP_.
     */
    public static void _Track_White_List_Add() {
        String eventName = "TP_HIP_WHITE_LIST_ADD";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }


    /**
     * Same type-key shape as _Track_Hip_Black_List_Add_Type, under the white-list id.
     */
    public static void _Track_White_List_Add_Type(int type) {
        String eventName = "TP_HIP_WHITE_LIST_ADD_TYPE";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", String.valueOf(type));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }


    /**
     * The number goes under number and the int type under reason. String.valueOf turns a null
     * number into "null".
     */
    public static void _Track_Hip_Reject(String number, int type) {
        String eventName = "TP_HIP_REJECT";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("number", String.valueOf(number));
        map.put("reason", String.valueOf(type));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * Bare id on entering the traffic section. The TP_TRAFFIC_ events that follow belong to it.
     */
    public static void _Track_Enter_Traffic() {
        String eventName = "TP_TRAFFIC_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * size goes under data to WkAnalyticsAgent only.
     */
    public static void _Track_Traffic_List_Upload(String size) {
        String eventName = "TP_TRAFFIC_LIST_UPLOAD";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", size);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Same Wk-only payload shape, under TP_TRAFFIC_UNINSTALL.
     */
    public static void _Track_Traffic_Uninstall(String size) {
        String eventName = "TP_TRAFFIC_UNINSTALL";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", size);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Logs TP_TRAFFIC_UNINSTALL but sends TP_TRAFFIC_STOP. The data payload goes to
     * WkAnalyticsAgent only.
     */
    public static void _Track_Traffic_Stop(String size) {
        String eventName = "TP_TRAFFIC_UNINSTALL";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", size);
        sendWkEvent("TP_TRAFFIC_STOP", map);
        sendUmengEvent("TP_TRAFFIC_STOP");
        recordEvent("TP_TRAFFIC_STOP");
    }


    /**
     * Logs the mixed-case TP_Permission_Rocket, while the sinks receive the upper-case
     * TP_PERMISSION_ROCKET. The argument goes under type.
     */
    public static void _Track_Permission_Rocket(String size) {
        String eventName = "TP_Permission_Rocket";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", size);
        sendWkEvent("TP_PERMISSION_ROCKET", map);
        sendUmengEvent("TP_PERMISSION_ROCKET", map);
        recordEvent("TP_PERMISSION_ROCKET", map);
    }


    /**
     * The sinks receive the literal TP_MAIIN_ENTER_SUB, which is spelled differently from the
     * logged TP_MAIN_ENTER_SUB. Queries in the analytics must use the literal that is sent.
     */
    public static void _Track_Main_Enter_Sub(String size) {
        String eventName = "TP_MAIN_ENTER_SUB";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", size);
        sendWkEvent("TP_MAIIN_ENTER_SUB", map);
        sendUmengEvent("TP_MAIIN_ENTER_SUB", map);
        recordEvent("TP_MAIIN_ENTER_SUB", map);
    }

    /**
     * The literal sent matches the local name, written out again in each call. The argument goes
     * under type to all three sinks.
     */
    public static void _Track_OneKey_Ignore(String size) {
        String eventName = "TP_ONEKEY_IGNORE";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", size);
        sendWkEvent("TP_ONEKEY_IGNORE", map);
        sendUmengEvent("TP_ONEKEY_IGNORE", map);
        recordEvent("TP_ONEKEY_IGNORE", map);
    }


    /**
     * String.valueOf turns a null size into "null" under type.
     */
    public static void _Track_Enter_Free_Wifi(String size) {
        String eventName = "TP_FREE_WIFI_ENTER";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", String.valueOf(size));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * The data payload reaches WkAnalyticsAgent only.
     */
    public static void _TP_PM_UPDATE_ALL_STATUS(String size) {
        String eventName = "TP_PM_UPDATE_ALL_STATUS";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", size);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /***********************************************************************************************
     * 应用管理单项点击
     **********************************************************************************************/
    public static void _TP_PM_ITEM_CLICK(String size) {
        // Same Wk-only data payload as _TP_PM_UPDATE_ALL_STATUS.
        String eventName = "TP_PM_ITEM_CLICK";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", size);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /***********************************************************************************************
     * 更新状态变化之后统计
     **********************************************************************************************/
    public static void _TP_PM_UPDATE_CHANGED_STATUS(String size) {
        // Unlike _TP_PM_UPDATE_ALL_STATUS, the data map here goes to all three sinks.
        String eventName = "TP_PM_UPDATE_CHANGED_STATUS";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", size);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /***********************************************************************************************
     * 流量串码更新
     **********************************************************************************************/
    public static void _TP_TRAFFIC_UPDATE_STATUS(String size) {
        // The data map goes to all three sinks.
        String eventName = "TP_TRAFFIC_UPDATE_STATUS";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", size);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /***********************************************************************************************
     * 流量串码发送SMS
     **********************************************************************************************/
    public static void _TP_TRAFFIC_SEND_SMS() {
        // Bare id. The message content is not attached.
        String eventName = "TP_TRAFFIC_SEND_SMS";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /***********************************************************************************************
     * 流量使用调校
     **********************************************************************************************/
    public static void _TP_TRAFFIC_ADJUST_OK(String size) {
        // The data payload reaches WkAnalyticsAgent only.
        String eventName = "TP_TRAFFIC_ADJUST_OK";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", size);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /***********************************************************************************************
     * 流量调校失败
     **********************************************************************************************/
    public static void _TP_TRAFFIC_ADJUST_FAILED() {
        // Bare id. No failure reason is attached.
        String eventName = "TP_TRAFFIC_ADJUST_FAILED";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Bare id for the download click. The pause click that follows is counted under its own id.
     */
    public static void _TP_FREE_WIFI_DOWLOAD_CLICK() {
        String eventName = "TP_FREE_WIFI_DOWLOAD_CLICK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_FREE_WIFI_DOWNLOAD_PAUSE_CLICK() {
        // Logs TP_FREE_WIFI_DOWLOAD_CLICK but sends TP_FREE_WIFI_DOWNLOAD_PAUSE_CLICK, so pause
        // clicks are counted apart from download clicks.
        String eventName = "TP_FREE_WIFI_DOWLOAD_CLICK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent("TP_FREE_WIFI_DOWNLOAD_PAUSE_CLICK");
        sendUmengEvent("TP_FREE_WIFI_DOWNLOAD_PAUSE_CLICK");
        recordEvent("TP_FREE_WIFI_DOWNLOAD_PAUSE_CLICK");
    }

    public static void _TP_FREE_WIFI_DOWNLOAD_FINISH() {
        // Bare id when the download finishes.
        String eventName = "TP_FREE_WIFI_DOWNLOAD_FINISH";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_APP_MANAGE_ENTER() {
        // Bare id on entering app management.
        String eventName = "TP_APP_MANAGE_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_APP_MANAGE_UPLOAD_UNINSTALL_LIST(String size) {
        // The data payload reaches WkAnalyticsAgent only.
        String eventName = "TP_APP_MANAGE_UPLOAD_UNINSTALL_LIST";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", size);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_FREE_WIFI_INSTALL_CLICK() {
        // Bare id for the install click that follows a finished download.
        String eventName = "TP_FREE_WIFI_INSTALL_CLICK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_UPDATE_SMS_REV(String size) {
        // The data payload reaches WkAnalyticsAgent only.
        String eventName = "TP_UPDATE_SMS_REV";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", size);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_NOTIFY_TRAFFIC_ENTER() {
        String eventName = "TP_NOTIFY_TRAFFIC_ENTER";
        // Logs the method name with its leading underscore instead of the event id. The notify and
        // FW entry methods that follow do the same.
        HarwkinLogUtil.info("_TP_NOTIFY_TRAFFIC_ENTER");
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_NOTIFY_HIP_ENTER() {
        String eventName = "TP_NOTIFY_HIP_ENTER";
        // Bare id; the log text is the method name.
        HarwkinLogUtil.info("_TP_NOTIFY_HIP_ENTER");
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_NOTIFY_CLEAN_ENTER() {
        String eventName = "TP_NOTIFY_CLEAN_ENTER";
        // Bare id; the log text is the method name.
        HarwkinLogUtil.info("_TP_NOTIFY_CLEAN_ENTER");
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_NOTIFY_MAIN_ENTER() {
        String eventName = "TP_NOTIFY_MAIN_ENTER";
        // Bare id; the log text is the method name.
        HarwkinLogUtil.info("_TP_NOTIFY_MAIN_ENTER");
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_FW_CLEAN_ENTER() {
        // Bare id; the log text is the method name.
        String eventName = "TP_FW_CLEAN_ENTER";
        HarwkinLogUtil.info("_TP_FW_CLEAN_ENTER");
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_FW_WIFI_ENTER() {
        // Bare id; the log text is the method name.
        String eventName = "TP_FW_WIFI_ENTER";
        HarwkinLogUtil.info("_TP_FW_WIFI_ENTER");
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_FW_SM_ENTER() {
        // Bare id; the log text is the method name.
        String eventName = "TP_FW_SM_ENTER";
        HarwkinLogUtil.info("_TP_FW_SM_ENTER");
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_FW_TRAFFIC_ENTER() {
        // Bare id; the log text is the method name.
        String eventName = "TP_FW_TRAFFIC_ENTER";
        HarwkinLogUtil.info("_TP_FW_TRAFFIC_ENTER");
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_FW_ROCKET_CLICK() {
        // Bare id; the log text is the method name.
        String eventName = "TP_FW_ROCKET_CLICK";
        HarwkinLogUtil.info("_TP_FW_ROCKET_CLICK");
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_FW_KILL_APP_CLICK() {
        // Bare id; the log text is the method name.
        String eventName = "TP_FW_KILL_APP_CLICK";
        HarwkinLogUtil.info("_TP_FW_KILL_APP_CLICK");
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_FW_PROTECT_CLICK() {
        // Bare id; the log text is the method name.
        String eventName = "TP_FW_PROTECT_CLICK";
        HarwkinLogUtil.info("_TP_FW_PROTECT_CLICK");
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_PM_ENTER() {
        // Bare id; the log text is the method name, following the FW entries above.
        String eventName = "TP_PM_ENTER";
        HarwkinLogUtil.info("_TP_PM_ENTER");
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_TRAFFIC_ORDER_SIZE_CLICK() {
        // The order-by-size and order-by-status clicks are separate bare ids.
        String eventName = "TP_TRAFFIC_ORDER_SIZE_CLICK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_TRAFFIC_ORDER_STATUS_CLICK() {
        String eventName = "TP_TRAFFIC_ORDER_STATUS_CLICK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_SETTING_FAQ_ENTER() {
        // Bare id on entering the FAQ. _TP_APK_CLEAN_AUTO logs this same text.
        String eventName = "TP_SETTING_FAQ_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_APK_AUTO_CLEAN_CHECK() {
        // Bare id for the auto-clean check. The manual and auto cleans follow as separate ids.
        String eventName = "TP_APK_AUTO_CLEAN_CHECK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_APK_CLEAN_MANUAL() {
        // Bare id for a manual clean.
        String eventName = "TP_APK_CLEAN_MANUAL";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_APK_CLEAN_AUTO() {
        // Logs TP_SETTING_FAQ_ENTER, the FAQ event's id, but sends TP_APK_CLEAN_AUTO. A search of
        // the logs for this event matches the FAQ text.
        String eventName = "TP_SETTING_FAQ_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent("TP_APK_CLEAN_AUTO");
        sendUmengEvent("TP_APK_CLEAN_AUTO");
        recordEvent("TP_APK_CLEAN_AUTO");
    }

    public static void _TP_APP_INSTALL_SCAN_NOTIFY() {
        // Bare id for the notice shown when a newly installed app is scanned.
        String eventName = "TP_APP_INSTALL_SCAN_NOTIFY";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_TRAFFIC_MAIN_VIEW_MEMORY() {
        // The four TP_TRAFFIC_MAIN_ ids that follow are bare, one for each entry point on the
        // traffic screen.
        String eventName = "TP_TRAFFIC_MAIN_VIEW_MEMORY";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_TRAFFIC_MAIN_SMART_ADJUST() {
        String eventName = "TP_TRAFFIC_MAIN_SMART_ADJUST";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_TRAFFIC_MAIN_VIEW_DETAIL() {
        String eventName = "TP_TRAFFIC_MAIN_VIEW_DETAIL";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_TRAFFIC_MAIN_VIEW_SETTING() {
        String eventName = "TP_TRAFFIC_MAIN_VIEW_SETTING";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_SM_UNINSTALL_BATCH(String result) {
        // The result string reaches WkAnalyticsAgent only.
        String eventName = "TP_SM_UNINSTALL_BATCH";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("result", result);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_REMAINING_SPACE(String total, String space, String percentage) {
        // Three caller-formatted strings. Only WkAnalyticsAgent sees them; Umeng and recordEvent
        // get the id alone.
        String eventName = "TP_REMAINING_SPACE";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("total", total);
        map.put("space", space);
        map.put("percentage", percentage);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_FW_CIRCLE_POS(String pos) {
        // The position goes under position to all three sinks.
        String eventName = "TP_FW_CIRCLE_POS";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("position", pos);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    public static void _TP_OO_SUBMIT_SCORE_LIST(String params) {
        // The params string reaches WkAnalyticsAgent only.
        String eventName = "TP_OO_SUBMIT_SCORE_LIST";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("params", params);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_OO_DEEP_CLEAN_ENTER() {
        // The TP_OO_ ids that follow are bare entry events, one for each destination.
        String eventName = "TP_OO_DEEP_CLEAN_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_OO_SG_ENTER() {
        String eventName = "TP_OO_SG_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_OO_VIEW_DETAIL() {
        String eventName = "TP_OO_VIEW_DETAIL";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_OO_HIP_ENTER() {
        String eventName = "TP_OO_HIP_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_OO_FW_ENTER() {
        String eventName = "TP_OO_FW_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_OO_MEMORY_ENTER() {
        String eventName = "TP_OO_MEMORY_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_OO_FLOW_ADJUST_ENTER() {
        String eventName = "TP_OO_FLOW_ADJUST_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_FW_CLEAN_CLICK() {
        // Bare id. The log text matches the id here, unlike the earlier FW entry events.
        String eventName = "TP_FW_CLEAN_CLICK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_FW_TRAFFIC_CLICK() {
        String eventName = "TP_FW_TRAFFIC_CLICK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_SI_DEBUG_INFO(String des) {
        // The description goes under params to WkAnalyticsAgent only.
        String eventName = "TP_SI_DEBUG_INFO";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("params", des);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_SI_GOODC_INFO(String des) {
        // Same Wk-only params payload. The log text here is the method name.
        String eventName = "TP_SI_GOODC_INFO";
        HarwkinLogUtil.info("_TP_SI_GOODC_INFO");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("params", des);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_PM_REQ_CONTACT_OK() {
        // The id is shortened to TP_PM_REQ_CT_OK, which differs from the method name.
        String eventName = "TP_PM_REQ_CT_OK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_UPLOAD_CONTACT_OK() {
        // Sends the shortened id TP_UD_CT_OK. Failures go through _TP_UOLOAD_CONTACT_KO.
        String eventName = "TP_UD_CT_OK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_UOLOAD_CONTACT_KO(String code, String error) {
        // errorCode and errorMsg reach only WkAnalyticsAgent. Umeng and recordEvent see the bare
        // TP_UD_CT_KO id.
        String eventName = "TP_UD_CT_KO";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("errorCode", code);
        map.put("errorMsg", error);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_UPDATE_HAVE() {
        // The update events that follow are bare ids: one for an update being available, one for
        // opening the dialog, and one for each of the two buttons.
        String eventName = "TP_UPDATE_HAVE";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_UPDATE_DLG_CLICK() {
        String eventName = "TP_UPDATE_DLG_CLICK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_UPDATE_DLG_BTN_OK() {
        String eventName = "TP_UPDATE_DLG_BTN_OK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_UPDATE_DLG_BTN_KO() {
        String eventName = "TP_UPDATE_DLG_BTN_KO";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_PM_REQ_CL_OK() {
        // Bare id, under the same PM_REQ naming as the contact request event.
        String eventName = "TP_PM_REQ_CL_OK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_UPLOAD_CALL_LOGS_OK() {
        String eventName = "TP_UPLOAD_CALL_LOGS_OK";
        // Logs the method name. The id itself has no leading underscore.
        HarwkinLogUtil.info("_TP_UPLOAD_CALL_LOGS_OK");
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_UPLOAD_CALL_LOGS_KO(String code, String error) {
        // Same Wk-only error payload shape as the contact-upload failure.
        String eventName = "TP_UPLOAD_CALL_LOGS_KO";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("errorCode", code);
        map.put("errorMsg", error);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_SC_CREATE() {
        // Bare id when the SC view is created.
        String eventName = "TP_SC_CREATE";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_SC_OPEN_CLEAN() {
        String eventName = "TP_SC_OPEN_CLEAN";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_SC_SLIDE_ORITATION(String oritation) {
        // The argument goes under oritation, spelled as in the method, to all three sinks.
        String eventName = "TP_SC_SLIDE_ORITATION";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("oritation", oritation);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    public static void _TP_SC_FUNCTION_CLICK(String label, String status) {
        // label and status are separate keys, sent to all three sinks.
        String eventName = "TP_SC_FUNCTION_CLICK";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("label", label);
        map.put("status", status);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    public static void _TP_NC_ENTER() {
        // Bare id on entering the NC section.
        String eventName = "TP_NC_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_NC_OPEN_PERMISSION() {
        String eventName = "TP_NC_OPEN_PERMISSION";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_NC_CONFIG_LIST(String size) {
        // The data payload reaches WkAnalyticsAgent only.
        String eventName = "TP_NC_CONFIG_LIST";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", size);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_NC_SWITCH_CHANGE(String label, String status) {
        // label goes under name and status under status, sent to all three sinks.
        String eventName = "TP_NC_SWITCH_CHANGE";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("name", label);
        map.put("status", status);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    public static void _TP_NC_MESSAGE_LIST(String size) {
        // The argument named size is stored under pkgName and reaches WkAnalyticsAgent only.
        String eventName = "TP_NC_MESSAGE_LIST";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pkgName", size);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_NC_REV_MESSAGE() {
        String eventName = "TP_NC_REV_MESSAGE";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_NC_MESSAGE_CLEAN() {
        String eventName = "TP_NC_MESSAGE_CLEAN";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_TF_MOVE() {
        // Bare id; the log text matches.
        String eventName = "TP_TF_MOVE";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_MP_PROTECT_DAYS(String days) {
        // days is sent as passed under days, to all three sinks.
        String eventName = "TP_MP_PROTECT_DAYS";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("days", days);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * phoneNumber goes under number, while the int parameter named number goes under mode. status
     * is its decimal text.
     */
    public static void _TP_HIP_CALL_INCOMING(String phoneNumber, int number, int status) {
        String eventName = "TP_HIP_CALL_INCOMING";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("number", phoneNumber);
        map.put("mode", String.valueOf(number));
        map.put("status", String.valueOf(status));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * name goes under message and the int from under from as decimal text.
     */
    public static void _TP_RP_DISCOVER(String name, int from) {
        String eventName = "TP_RP_DISCOVER";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("message", name);
        map.put("from", String.valueOf(from));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * The RP ids that follow are bare. Only the two switch events carry a payload.
     */
    public static void _TP_RP_START_CHECK() {
        String eventName = "TP_RP_START_CHECK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_RP_ENTER() {
        String eventName = "TP_RP_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_RP_OPEN() {
        String eventName = "TP_RP_OPEN";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_RP_OPEN_OK() {
        String eventName = "TP_RP_OPEN_OK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * isOpen goes under status as "true" or "false".
     */
    public static void _TP_RP_QQ_SWITCH(boolean isOpen) {
        String eventName = "TP_RP_QQ_SWITCH";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("status", String.valueOf(isOpen));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * Same shape as _TP_RP_QQ_SWITCH, under its own id.
     */
    public static void _TP_RP_WX_SWITCH(boolean isOpen) {
        String eventName = "TP_RP_WX_SWITCH";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("status", String.valueOf(isOpen));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    public static void _TP_RP_SETTING_ENTER() {
        String eventName = "TP_RP_SETTING_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_RP_SETTING_SOUND() {
        String eventName = "TP_RP_SETTING_SOUND";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    public static void _TP_RP_SETTING_VIBRATE() {
        String eventName = "TP_RP_SETTING_VIBRATE";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }


    /**
     * The from map reaches both SDKs, but recordEvent receives only the id.
     */
    public static void _TP_UPDATE_SDK_OPEN(String from) {
        String eventName = "TP_UPDATE_SDK_OPEN";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("from", from);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName);
    }

    public static void _TP_PUSH_SDK_OPEN() {
        String eventName = "TP_PUSH_SDK_OPEN";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * String.valueOf turns a null from into "null". The map goes to Wk only.
     */
    public static void _TP_HIP_SMS_BLOCK(String from) {
        String eventName = "TP_HIP_SMS_BLOCK";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", String.valueOf(from));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * String.valueOf turns a null pkgName into "null". The map goes to all three sinks.
     */
    public static void _TP_CALL_BY_OTHER_APP(String pkgName) {
        String eventName = "TP_CALL_BY_OTHER_APP";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", String.valueOf(pkgName));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);

    }


    /***********************************************************************************************
     *                                  AD
     ************************************************************************************************/
    public static void _TP_AD_CLICK(String rcType, String linkStr){
        // rcType and linkStr go under rcType and linkUrl, sent to all three sinks.
        String eventName = "TP_AD_CLICK";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("rcType", rcType);
        map.put("linkUrl", linkStr);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    /**
     * The last event in the document that calls recordEvent with no payload. The later events
     * mostly call only the two SDK senders.
     */
    public static void _TP_FW_UNINSTALL_CLEAN_DLG_SHOW() {
        String eventName = "TP_FW_UNINSTALL_CLEAN_DLG_SHOW";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
        recordEvent(eventName);
    }

    /**
     * Starting here, most events call only sendWkEvent and sendUmengEvent and skip recordEvent.
     * isSuccess becomes "true" or "false".
     */
    public static void _TP_CALL_WIFI_SERVICE(boolean isSuccess) {
        String eventName = "TP_CALL_WIFI_SERVICE";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("isSuccess", String.valueOf(isSuccess));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_FW_GAME_BOX_ENTER() {
        String eventName = "TP_FW_GAME_BOX_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
    }

    /**
     * count becomes decimal text under num.
     */
    public static void _TP_AD_API_REQUEST(int count) {
        String eventName = "TP_AD_API_REQUEST";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("num", String.valueOf(count));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    /**
     * pkgName is carried through the show, start-download, download-finish, start-install and
     * installed ids, so one package can be followed across those five events.
     */
    public static void _TP_AD_SHOW(String pkgName) {
        String eventName = "TP_AD_SHOW";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pkgName", pkgName);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    /**
     * pkgName under pkgName, the same key the other ad events use.
     */
    public static void _TP_AD_START_DOWNLOAD(String pkgName) {
        String eventName = "TP_AD_START_DOWNLOAD";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pkgName", pkgName);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    /**
     * pkgName under pkgName, sent to both SDKs.
     */
    public static void _TP_AD_DOWNLOAD_FINISH(String pkgName) {
        String eventName = "TP_AD_DOWNLOAD_FINISH";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pkgName", pkgName);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    /**
     * pkgName under pkgName, sent to both SDKs.
     */
    public static void _TP_AD_START_INSTALL(String pkgName) {
        String eventName = "TP_AD_START_INSTALL";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pkgName", pkgName);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }


    /**
     * Last step of the ad chain, with the same pkgName key.
     */
    public static void _TP_AD_INSTALLED(String pkgName) {
        String eventName = "TP_AD_INSTALLED";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pkgName", pkgName);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    /***********************************************************************************************
     * 应用管理空间详情
     **********************************************************************************************/
    public static void _TP_AM_SPACE_DETAIL(long storageTotal, long apkTotal){
        String eventName = "TP_AM_SPACE_DETAIL";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // Joins the two longs with a slash. For example, 64000000 and 1200000 give
        // "64000000/1200000". No unit is applied.
        map.put("detail",storageTotal+"/"+apkTotal);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    /***********************************************************************************************
     * 应用管理应用排序
     **********************************************************************************************/
    public static void _TP_AM_ORDER(String type){
        String eventName = "TP_AM_ORDER";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // The sort type is sent as passed under type.
        map.put("type",type);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    /***********************************************************************************************
     * 应用管理删除应用点击
     **********************************************************************************************/
    public static void _TP_AM_DM_ENTER(){
        // Bare id to both SDKs only.
        String eventName = "TP_AM_DM_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
    }

    public static void _TP_WF_SOURCE(String result) {
        String eventName = "TP_WF_SOURCE";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // The result argument is stored under status.
        map.put("status", result);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_GB_DOWNLOAD(String url, String from) {
        String eventName = "TP_GB_DOWNLOAD";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("url", url);
        // source is added only when StringUtil.isEmpty reports from as non-empty, so events
        // without a source carry only url.
        if (!StringUtil.isEmpty(from)) {
            map.put("source", from);
        }
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_SETTING_TWO_FLOATING_WINDOW_PERMISSION() {
        // The permission events that follow are bare ids sent to the two SDKs.
        String eventName = "TP_SETTING_TWO_FLOATING_WINDOW_PERMISSION";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
    }

    public static void _TP_SETTING_FLOATING_WINDOW_PERMISSION() {
        String eventName = "TP_SETTING_FLOATING_WINDOW_PERMISSION";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
    }


    public static void _TP_SETTING_APPS_STATS_PERMISSION() {
        String eventName = "TP_SETTING_APPS_STATS_PERMISSION";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
    }

    public static void _TP_CLICK_ROCKET_TIP_STATUS(String tag) {
        String eventName = "TP_CLICK_ROCKET_TIP_STATUS";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // tag is sent as passed under tag.
        map.put("tag", tag);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_HIDE_RUN_API(String code) {
        String eventName = "TP_HIDE_RUN_API";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // The code argument is stored under url.
        map.put("url", code);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_HIDE_RUN_PUSH_INFO(String code) {
        String eventName = "TP_HIDE_RUN_PUSH_INFO";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // The code argument is stored under title.
        map.put("title", code);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_DM_DELETE_ENTER() {
        // Bare id to both SDKs.
        String eventName = "TP_DM_DELETE_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
    }

    public static void _TP_WC_ENTER(String source) {
        String eventName = "TP_WC_ENTER";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // source goes under source, so analytics can split entries by origin.
        map.put("source", source);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_WC_CLEAN() {
        // Bare id for the clean action. The two detail events that follow are also bare.
        String eventName = "TP_WC_CLEAN";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
    }

    public static void _TP_WC_DETAIL_ENTER() {
        String eventName = "TP_WC_DETAIL_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
    }

    public static void _TP_WC_DETAIL_CLEAN() {
        String eventName = "TP_WC_DETAIL_CLEAN";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
    }

    public static void _TP_GB_DOWNLOAD_FINISH(String source) {
        String eventName = "TP_GB_DOWNLOAD_FINISH";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // The source argument is stored under url.
        map.put("url", source);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_GB_START_INSTALL(String url, String from) {
        String eventName = "TP_GB_START_INSTALL";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("url", url);
        // Same conditional source key as _TP_GB_DOWNLOAD, so install and download events can be
        // matched on url.
        if (!StringUtil.isEmpty(from)) {
            map.put("source", from);
        }
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_GB_INSTALLED() {
        // Bare id. The install events carry no url.
        String eventName = "TP_GB_INSTALLED";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
    }

    public static void _TP_WC_SHOW_DLG(long total) {
        String eventName = "TP_WC_SHOW_DLG";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // total becomes decimal text under size, in the caller's unit.
        map.put("size", String.valueOf(total));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_WC_SCAN_FINISH(long size) {
        String eventName = "TP_WC_SCAN_FINISH";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // The scanned size as decimal text under size.
        map.put("size", String.valueOf(size));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_SHOW_SAFT_ARTICLE() {
        // Show and click of the article are two bare ids, so a click count can be compared against
        // the show count.
        String eventName = "TP_SHOW_SAFT_ARTICLE";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
    }

    public static void _TP_CLICK_SAFT_ARTICLE() {
        String eventName = "TP_CLICK_SAFT_ARTICLE";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
    }

    public static void _TP_DC_ENTER() {
        // Bare id on entering the DC section. The DC events that follow mostly carry a size.
        String eventName = "TP_DC_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
    }

    public static void _TP_DC_ITEM_ENTER(String source) {
        String eventName = "TP_DC_ITEM_ENTER";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // source is stored under tag.
        map.put("tag", source);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_DC_SCAN_FINISH(String tag, long size) {
        String eventName = "TP_DC_SCAN_FINISH";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // tag goes under type and size under size as decimal text.
        map.put("type", tag);
        map.put("size", String.valueOf(size));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_DC_WX_SCAN_FINISH(long size) {
        String eventName = "TP_DC_WX_SCAN_FINISH";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // size as decimal text under size.
        map.put("size", String.valueOf(size));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_DC_WX_ITEM_CLEAN(String tag,long size) {
        String eventName = "TP_DC_WX_ITEM_CLEAN";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // tag goes under type and size under size.
        map.put("type", tag);
        map.put("size", String.valueOf(size));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_DC_WX_FM_ENTER(String tag) {
        String eventName = "TP_DC_WX_FM_ENTER";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // tag goes under type, to both SDKs.
        map.put("type", tag);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_DC_WX_FM_CLEAN(String tag, long size) {
        String eventName = "TP_DC_WX_FM_CLEAN";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // Same type and size keys as _TP_DC_WX_ITEM_CLEAN, under its own id.
        map.put("type", tag);
        map.put("size", String.valueOf(size));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    /**
     * Passes the caller's map straight to both SDKs. The caller builds its keys, and the same
     * instance is handed to each sender.
     */
    public static void _TP_DC_WX_DC_CLEAN(HashMap<String, String> map) {
        String eventName = "TP_DC_WX_DC_CLEAN";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_DC_QQ_CLEAN(long size) {
        String eventName = "TP_DC_QQ_CLEAN";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // size as decimal text. The BG, app-cache and media cleans that follow use the same shape.
        map.put("size", String.valueOf(size));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_DC_BG_CLEAN(long size) {
        String eventName = "TP_DC_BG_CLEAN";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("size", String.valueOf(size));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_DC_APP_CACHE_CLEAN(long size) {
        String eventName = "TP_DC_APP_CACHE_CLEAN";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("size", String.valueOf(size));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_DC_MEDIA_CLEAN(long size) {
        String eventName = "TP_DC_MEDIA_CLEAN";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("size", String.valueOf(size));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_INNER_PUSH_RECV(String title, String status, String message) {
        String eventName = "TP_INNER_PUSH_RECV";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // title goes under type, status under subType and message under json.
        map.put("type", title);
        map.put("subType", status);
        map.put("json", message);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_VU_ENTER() {
        // The three VU ids that follow are bare: enter, cancel and OK.
        String eventName = "TP_VU_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
    }

    public static void _TP_VU_CANCEL() {
        String eventName = "TP_VU_CANCEL";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
    }

    public static void _TP_VU_OK() {
        String eventName = "TP_VU_OK";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
    }

    public static void _TP_DC_PIC_ENTER() {
        // Bare id on entering the picture view.
        String eventName = "TP_DC_PIC_ENTER";
        HarwkinLogUtil.info(eventName);
        sendWkEvent(eventName);
        sendUmengEvent(eventName);
    }

    public static void _TP_DC_PIC_DETAIL_ENTER(int category) {
        String eventName = "TP_DC_PIC_DETAIL_ENTER";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // The int category becomes decimal text under type.
        map.put("type", String.valueOf(category));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_PUSH_REV(String url) {
        String eventName = "TP_PUSH_REV";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // The url goes under content to WkAnalyticsAgent only. Umeng gets the bare id.
        map.put("content", url);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
    }

    public static void _TP_SHOW_GAMEBOX_QUCIK(String from) {
        // The id reads QUICK, while the method name spells QUCIK. from goes under type.
        String eventName = "TP_SHOW_GAMEBOX_QUICK";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", from);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_GAMEBOX_ENTER_FROM(String from) {
        String eventName = "TP_GAMEBOX_ENTER_FROM";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // from goes under type, the same key as the quick-show event.
        map.put("type", from);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _TP_FUNC_BLOCK_COUNT(String data) {
        String eventName = "TP_FUNC_BLOCK_COUNT";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // The data payload reaches WkAnalyticsAgent only.
        map.put("data", data);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName);
    }

    public static void _TP_OBTAIN_MP(int ret) {
        String eventName = "TP_OBTAIN_MP";
        HarwkinLogUtil.info(eventName);
        HashMap<String, String> map = new HashMap<String, String>();
        // ret becomes decimal text under result.
        map.put("result", String.valueOf(ret));
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _Track_FloatWindowKeepTime(String date, long time) {
        String eventName = "TP_FLOATING_WIN_KEEP_TIME";
        HarwkinLogUtil.info(eventName);
        // With a raw HashMap, time goes in as a boxed Long, not as text, and reaches the
        // String-typed senders through an unchecked conversion. This is one of the few late events
        // that also calls recordEvent.
        HashMap map = new HashMap<>();
        map.put("date", date);
        map.put("keeptime", time);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
        recordEvent(eventName, map);
    }

    public static void _Track_TP_GET_LOCATION_DEBUG(int code, String msg) {
        String eventName = "TP_GET_LOCATION_DEBUG";
        HarwkinLogUtil.info(eventName);

        HashMap map = new HashMap<>();
        // code is boxed as an Integer, not converted to text. msg is added only when
        // StringUtil.isEmpty reports it as non-empty.
        map.put("code", code);
        if (!StringUtil.isEmpty(msg)) {
            map.put("msg", msg);
        }
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _Track_TP_PUSH_LIVE(int code) {
        String eventName = "TP_PUSH_LIVE";
        HarwkinLogUtil.info(eventName);

        HashMap map = new HashMap<>();
        // code is boxed as an Integer inside a raw map.
        map.put("code", code);
        sendWkEvent(eventName, map);
        sendUmengEvent(eventName, map);
    }

    public static void _Track_TP_MASTER_CARD_ENTER() {
        // Bare id to both SDKs only.
        String eventName = "TP_MASTER_CARD_ENTER";
        HarwkinLogUtil.info(eventName);

        sendWkEvent(eventName);
        sendUmengEvent(eventName);
    }


    /**
     * The Wk sends have no context check, so they run even before BaseApplication has a context to
     * give.
     */
    private static void sendWkEvent(String eventId, HashMap<String, String> map) {
        WkAnalyticsAgent.onEvent(eventId, map);
    }

    private static void sendWkEvent(String eventId) {
        WkAnalyticsAgent.onEvent(eventId);
    }

    /**
     * Skips the Umeng call while BaseApplication has no context, so events fired before then reach
     * only WkAnalyticsAgent. getAppContext() is called twice: the check tests the first result and
     * the send uses the second.
     */
    private static void sendUmengEvent(String eventId, HashMap<String, String> map) {
        if (BaseApplication.getAppContext() != null) {
            MobclickAgent.onEvent(BaseApplication.getAppContext(), eventId, map);
        }
    }

    /**
     * Same null-context check as the map overload, for events that carry no parameters.
     */
    private static void sendUmengEvent(String eventId) {
        if (BaseApplication.getAppContext() != null) {
            MobclickAgent.onEvent(BaseApplication.getAppContext(), eventId);
        }
    }

    private static void recordEvent(String eventId) {
    }

    private static void recordEvent(String eventId, HashMap<String, String> map) {
    }
}
