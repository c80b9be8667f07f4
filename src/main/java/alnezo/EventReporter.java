/*
 * Sends JSON reports through a static list of transports and drains reports queued in local
 * storage. initNetworks must run first: it builds the transport list from a protocol digit string
 * and stores the application context that the later static methods use. sendEvent completes the
 * payload header, then tries each transport in order until one returns 2xx. A failed transport's
 * code and message are saved in session prefs and attached to the header of the next attempt. A
 * success updates the last-send date, the send counter and the stored version. reportRealtime
 * wraps one send in a file lock, and sendCachedData keeps sending stored reports until the store
 * reads back empty.
 */
package alnezo;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventReporter {
    /**
     * Read by HttpNetwork.buildPost: while true, posts go to SdkConfig.updateUrl. HttpNetwork sets
     * it to false after its first 2xx response.
     */
    public static boolean useBackupUrl = true;
    /**
     * Filled only by initNetworks, which appends; nothing in this class removes entries.
     */
    private static List<Transport> networks = new ArrayList<Transport>();
    /**
     * Null until initNetworks runs; fillHeader, sendEvent and sendCachedData read their settings
     * through it.
     */
    private static Context appContext;

    public EventReporter() {
    }

    /**
     * Falls back to 1 when reading the stored count throws.
     */
    public static long getSendCount(Context context) {
        long retval = 1L;
        try {
            retval = SdkConfig.readTimes(context);
        } catch (Exception e) {
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
                CommonUtil.log("QHStatAgent", e.toString());
            }
            retval = 1;
        }
        return retval;
    }

    /**
     * Static synchronized on the class, so it cannot interleave with sendEvent, which calls it.
     */
    public static synchronized void incrementSendCount(Context context) {
        long tt = SdkConfig.readTimes(context);
        SdkConfig.writeTimes(context, tt + 1L);
    }

    public static void initNetworks(Context context) {
        String str = "" + SdkConfig.getReportProtocol(context);
        Transport transport;
        // Examines up to ten characters. For example, "11" yields two entries, and both are the
        // same HttpNetwork singleton, since create returns the shared instance.
        for (int i = 0; i < 10; ++i) {
            transport = createNetwork(context, str, i);
            if (transport != null) {
                networks.add(transport);
            }
        }
        CommonUtil.log("Network", "共有" + networks.size() + "个协议");
        appContext = context.getApplicationContext();
    }

    private static Transport createNetwork(Context context, String param, int i) {
        Transport transport = null;

        // The check lets i equal the length, so substring throws there and the empty catch returns
        // null. A non-digit character ends the same way. Only code 1 produces a transport.
        if ((param != null) && (param.length() >= i)) {
            try {
                Integer code = Integer.parseInt(param.substring(i, i + 1));
                switch (code) {
                    case 1:
                        transport = HttpNetwork.create(code);
                }
            } catch (Exception e) {
            }
        }

        return transport;
    }

    public static boolean hasNetworks() {
        return networks.size() != 0;
    }

    /**
     * Builds a form body in which the JSON text is passed through CommonUtil.encodeData and placed
     * after the fixed prefix. Both the raw JSON and the body are logged.
     */
    static String encode(JSONObject json) throws Exception {
        String str1 = json.toString();
        CommonUtil.log("sendData", str1);
        String str2 = "p=sdk&content=" + CommonUtil.encodeData(str1);
        CommonUtil.log("sendData", str2);
        return str2;
    }

    /**
     * Fills in json itself and returns the same object. Its own context argument is unused, and
     * every setting comes from appContext. Any exception is caught, and json is returned with
     * whatever was added before the failure.
     */
    static JSONObject fillHeader(Context context, JSONObject json) throws Exception {
        try {
            JSONObject header;
            // An existing header is kept, so a re-sent cached report keeps its original device
            // info and only has tt refreshed.
            if (!json.has("header")) {
                header = StatAgent.buildDeviceInfo(appContext, json.has("exception"));
                json.put("header", header);
            } else {
                header = json.getJSONObject("header");
            }

            try {
                long tt = getSendCount(appContext);
                header.put("tt", tt);
            } catch (Exception e) {
                // Feedback level 2 turns the caught exception's stack trace into an event.
                if (CommonUtil.isLevelEnabled(SdkConfig.getFeedback(appContext), 2)) {
                    StatAgent.postEvent(appContext, CommonUtil.stackTraceOf(e), "dcsdk");// 异常
                }

                if (StatAgent.isDebugEnabled()) {
                    e.printStackTrace();
                }
            }

            if (CommonUtil.isLevelEnabled(SdkConfig.getFeedback(appContext), 0)) {
                JsonUtils.putExt(header, "LIP", SessionPrefs.getString(appContext, "LastIP", null));
            }
            // With limiter flag 12, the current session object is appended to the "terminate"
            // array unless an entry with the same session id, compared case-insensitively, is
            // already there.
            if (SdkConfig.getItemLimiter(appContext).isFlagSet(12)) {
                JSONObject currentTerminate = SessionCache.getSessionJsonObject(appContext);

                if (currentTerminate != null) {
                    JSONArray terminates = JsonUtils.getOrCreateArray(json, "terminate");
                    boolean isFind = false;
                    for (int i = 0; i < terminates.length(); ++i) {
                        JSONObject item = terminates.getJSONObject(i);
                        // An entry without "session" makes getString throw, which lands in the
                        // outer catch and leaves the array unchanged.
                        String str3 = item.getString("session");
                        if (str3.equalsIgnoreCase(currentTerminate.getString("session"))) {
                            isFind = true;
                            break;
                        }
                    }

                    if (!isFind) {
                        terminates.put(currentTerminate);
                    }

                    // sn is only overwritten when the header already has it; it becomes the
                    // terminate count after the append.
                    if ((header.has("sn"))) {
                        header.put("sn", terminates.length());
                    }
                    return json;
                } else {
                    CommonUtil.log("QHStatAgent", "currentTerminate is null");
                }

            }
        } catch (Exception e) {
            if (CommonUtil.isLevelEnabled(SdkConfig.getFeedback(appContext), 2)) {
                StatAgent.postEvent(appContext, CommonUtil.stackTraceOf(e), "dcsdk");// 异常
            }
        }

        return json;
    }

    public static void flush() {
        sendCachedData();
    }

    /**
     * Takes a file lock around the send; the lock is released once the send ends.
     */
    public static boolean reportRealtime(Context context, JSONObject json) {
        CommonUtil.log("QHStatAgent", "实时上报");
        // The lock path comes from appContext, not the context argument. If lock throws, the send
        // is skipped and false is returned, but finally still unlocks and closes the file.
        String str = SdkConfig.getLockFile(appContext, "report");
        EventFile lockFile = new EventFile(str);

        boolean success = false;
        try {
            lockFile.lock();
            success = sendEvent(context, json);
        } catch (IOException e) {
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
        } finally {
            lockFile.unlock();
            lockFile.close();
        }

        return success;
    }

    /**
     * Static synchronized: sends from reportRealtime and sendCachedData run one at a time within
     * the process.
     */
    private static synchronized boolean sendEvent(Context context, JSONObject json) {
        boolean success = false;

        if (!hasNetworks()) {
            if (StatAgent.isDebugEnabled()) {
                Log.e("Network", "网络接口尚未初始化！");
            }
        } else {
            try {
                // Refreshes control config before sending; a failure here does not stop the send.
                ControlConfig.requestControl(appContext);
            } catch (Exception e) {
                if (StatAgent.isDebugEnabled()) {
                    e.printStackTrace();
                }
            }

            try {
                JSONObject payload = fillHeader(context, json);
                Iterator<Transport> iterator = networks.iterator();

                // Stops at the first 2xx. Each failure overwrites the saved code and message, so
                // after all transports fail, only the last one's record is kept.
                while (iterator.hasNext()) {
                    Transport transport = iterator.next();
                    if (transport != null) {
                        CommonUtil.log("Network", "NetworkId:" + transport.getCode());

                        try {
                            // A positive saved code means an earlier attempt failed. Its code and
                            // message are copied into header.pp and header.er of this payload.
                            long pp = SessionPrefs.getLong(context, "Network_PP", 0L);
                            if (pp > 0L) {
                                JsonUtils.putNestedExt(payload, "header", "pp", Long.valueOf(pp));
                                String er = SessionPrefs.getString(context, "Network_ER", null);
                                if (er != null) {
                                    // Swaps ASCII punctuation for full-width forms; for example,
                                    // "a:b,c" becomes "a：b，c".
                                    er = er.replace(":", "：").replace("\"", "“").replace(",", "，").replace("[", "【").replace("]", "】");
                                }

                                JsonUtils.putNestedExt(payload, "header", "er", er);
                            }

                            // An exception thrown here or by encode is swallowed by the empty
                            // catch below. The loop then moves to the next transport without
                            // updating the saved failure record.
                            SendResult result = transport.open(context, encode(payload));
                            if (result.getSuccess()) {
                                success = true;
                                break;
                            }

                            SessionPrefs.putLong(context, "Network_PP", transport.getCode());
                            SessionPrefs.putString(context, "Network_ER", result.getMessage());
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
                if (StatAgent.isDebugEnabled()) {
                    e.printStackTrace();
                }
                // Reached only if fillHeader or the loop setup throws outside the inner catch;
                // nothing was sent, so this returns false.
                return success;
            }

            // 仅在发送成功后更新发送记录
            if (success) {
                try {
                    // These bookkeeping writes happen only after a success, and each one's failure
                    // is ignored.
                    TimeCache.setCurrentDate(appContext, TimeCache.TimeCacheKey.LastSendDate.name());
                    incrementSendCount(context);
                    SessionPrefs.remove(context, "Network_PP");
                    SessionPrefs.remove(context, "Network_ER");
                    PrefUtil.put(context, "LastVersion", CommonUtil.getVersionName(context));
                } catch (Exception e) {
                }
            }
        }

        return success;
    }

    /**
     * Loops until readReport returns an empty array; it must never return null, because length is
     * read directly. A "{}" report is cleared without being sent.
     */
    public static void sendCachedData() {
        JSONObject jsonObject = null;
        byte[] data;

        do {
            data = ReportFacade.readReport(appContext);
            if (data.length > 0) {
                try {
                    String str = CommonUtil.decodeBytes(data);
                    if (str.equals("{}")) {
                        ReportFacade.clearBackup(appContext);
                    } else {
                        jsonObject = new JSONObject(str);
                        CommonUtil.log("QHStatAgent", "FileData: " + jsonObject.toString());

                        if (jsonObject == null) {
                            return;
                        }

                        boolean success = false;

                        try {
                            success = sendEvent(appContext, jsonObject);
                            // Logging is turned on after a failed send and off after a successful
                            // one.
                            StatAgent.setLogEnabled(!success);
                            // Without permission 2, a failed report is kept and draining stops.
                            // With permission 2, the report is cleared anyway and the loop
                            // continues.
                            if ((!(success)) && (!(SdkState.hasPermission(2)))) {
                                return;
                            }

                            ReportFacade.clearBackup(appContext);
                        } catch (Exception e) {
                            if (StatAgent.isDebugEnabled()) {
                                Log.w("QHStatAgent",
                                        new StringBuilder().append("Got exception while trying to submit event data: ")
                                                .append(jsonObject.toString()).toString(), e);
                            }

                            // A send that throws keeps the report and stops draining.
                            StatAgent.setLogEnabled(true);
                            return;
                        }
                    }
                } catch (Exception e) {
                    if (StatAgent.isDebugEnabled()) {
                        Log.e("error", "================================================");
                    }
                    CommonUtil.log("QHStatAgent", CommonUtil.toDebugString(data));

                    if (StatAgent.isDebugEnabled()) {
                        e.printStackTrace();
                    }
                    // A report that cannot be decoded or parsed is cleared, so it is not read
                    // again on the next pass.
                    ReportFacade.clearBackup(appContext);

                    if (CommonUtil.isLevelEnabled(SdkConfig.getFeedback(appContext), 2)) {
                        StatAgent.postEvent(appContext, CommonUtil.stackTraceOf(e), "dcsdk");// 异常
                    }
                }
            }
        } while (data.length > 0);

    }

}
