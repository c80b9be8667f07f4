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
     * Starts true; HttpNetwork clears it after the first 2xx response.
     */
    public static boolean useBackupUrl = true;
    private static List<Transport> networks = new ArrayList<Transport>();
    private static Context appContext;

    public EventReporter() {
    }

    public static long getSendCount(Context context) {
        // Falls back to 1 when reading the counter fails.
        long retval = 1L;
        try {
            retval = SdkConfig.readTimes(context);
        } catch (Exception localException) {
            if (StatAgent.isDebugEnabled()) {
                localException.printStackTrace();
                CommonUtil.log("QHStatAgent", localException.toString());
            }
            retval = 1;
        }
        return retval;
    }

    /**
     * Synchronized so concurrent calls do not both read the same value and lose an increment.
     */
    public static synchronized void incrementSendCount(Context context) {
        long tt = SdkConfig.readTimes(context);
        SdkConfig.writeTimes(context, tt + 1L);
    }

    /**
     * Each of the first ten characters of the protocol string is read as a transport code; for
     * example "1" adds one HttpNetwork.
     */
    public static void initNetworks(Context paramContext) {
        // Concatenation makes a null protocol value the text "null", which yields no transports.
        String str = "" + SdkConfig.getReportProtocol(paramContext);
        Transport localTransport;
        // Calling this again appends further transports; the list is never cleared.
        for (int i = 0; i < 10; ++i) {
            localTransport = createNetwork(paramContext, str, i);
            if (localTransport != null) {
                networks.add(localTransport);
            }
        }
        CommonUtil.log("Network", "共有" + networks.size() + "个协议");
        appContext = paramContext.getApplicationContext();
    }

    private static Transport createNetwork(Context paramContext, String param, int i) {
        Transport localTransport = null;

        // When i equals the length, substring throws and the empty catch returns null, as it also
        // does for non-digit characters.
        if ((param != null) && (param.length() >= i)) {
            try {
                Integer localInteger = Integer.parseInt(param.substring(i, i + 1));
                switch (localInteger) {
                    case 1:
                        localTransport = HttpNetwork.create(localInteger);
                }
            } catch (Exception localException) {
            }
        }

        return localTransport;
    }

    public static boolean hasNetworks() {
        return networks.size() != 0;
    }

    static String encode(JSONObject json) throws Exception {
        String str1 = json.toString();
        CommonUtil.log("sendData", str1);
        String str2 = "p=sdk&content=" + CommonUtil.encodeData(str1);
        CommonUtil.log("sendData", str2);
        return str2;
    }

    /**
     * Adds a device header if missing, plus the send counter, the last IP and the current session
     * terminate record.
     */
    static JSONObject fillHeader(Context context, JSONObject json) throws Exception {
        try {
            JSONObject localJSONObject;
            if (!json.has("header")) {
                // Uses appContext, so initNetworks must already have run; the context parameter
                // goes unused.
                localJSONObject = StatAgent.buildDeviceInfo(appContext, json.has("exception"));
                json.put("header", localJSONObject);
            } else {
                localJSONObject = json.getJSONObject("header");
            }

            try {
                long tt = getSendCount(appContext);
                localJSONObject.put("tt", tt);
            } catch (Exception localException) {
                if (CommonUtil.isLevelEnabled(SdkConfig.getFeedback(appContext), 2)) {
                    StatAgent.postEvent(appContext, CommonUtil.stackTraceOf(localException), "dcsdk");// 异常
                }

                if (StatAgent.isDebugEnabled()) {
                    localException.printStackTrace();
                }
            }

            if (CommonUtil.isLevelEnabled(SdkConfig.getFeedback(appContext), 0)) {
                JsonUtils.putExt(localJSONObject, "LIP", SessionPrefs.getString(appContext, "LastIP", null));
            }
            if (SdkConfig.getItemLimiter(appContext).isFlagSet(12)) {
                JSONObject currentTerminate = SessionCache.getSessionJsonObject(appContext);

                if (currentTerminate != null) {
                    JSONArray localJSONArray = JsonUtils.getOrCreateArray(json, "terminate");
                    boolean isFind = false;
                    // Matches session ids case-insensitively so the current session is added at
                    // most once.
                    for (int i = 0; i < localJSONArray.length(); ++i) {
                        JSONObject item = localJSONArray.getJSONObject(i);
                        String str3 = item.getString("session");
                        if (str3.equalsIgnoreCase(currentTerminate.getString("session"))) {
                            isFind = true;
                            break;
                        }
                    }

                    if (!isFind) {
                        localJSONArray.put(currentTerminate);
                    }

                    // sn is refreshed only when the header already holds it, and then equals the
                    // terminate count.
                    if ((localJSONObject.has("sn"))) {
                        localJSONObject.put("sn", localJSONArray.length());
                    }
                    return json;
                } else {
                    CommonUtil.log("QHStatAgent", "currentTerminate is null");
                }

            }
        } catch (Exception localException) {
            if (CommonUtil.isLevelEnabled(SdkConfig.getFeedback(appContext), 2)) {
                StatAgent.postEvent(appContext, CommonUtil.stackTraceOf(localException), "dcsdk");// 异常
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
    public static boolean reportRealtime(Context paramContext, JSONObject json) {
        CommonUtil.log("QHStatAgent", "实时上报");
        String str = SdkConfig.getLockFile(appContext, "report");
        EventFile localFileLocker = new EventFile(str);

        boolean success = false;
        try {
            localFileLocker.lock();
            success = sendEvent(paramContext, json);
        } catch (IOException localIOException) {
            if (StatAgent.isDebugEnabled()) {
                localIOException.printStackTrace();
            }
        } finally {
            localFileLocker.unlock();
            localFileLocker.close();
        }

        return success;
    }

    /**
     * Synchronized so cached and realtime sends do not interleave their use of the Network_PP and
     * Network_ER state.
     */
    private static synchronized boolean sendEvent(Context context, JSONObject json) {
        boolean localBoolean = false;

        if (!hasNetworks()) {
            if (StatAgent.isDebugEnabled()) {
                Log.e("Network", "网络接口尚未初始化！");
            }
        } else {
            try {
                ControlConfig.requestControl(appContext);
            } catch (Exception localException) {
                if (StatAgent.isDebugEnabled()) {
                    localException.printStackTrace();
                }
            }

            try {
                JSONObject localJSONObject = fillHeader(context, json);
                Iterator<Transport> localIterator = networks.iterator();

                // Tries the transports in order and stops at the first success.
                while (localIterator.hasNext()) {
                    Transport localTransport = localIterator.next();
                    if (localTransport != null) {
                        CommonUtil.log("Network", "NetworkId:" + localTransport.getCode());

                        try {
                            // A prior failure's transport code (pp) and message (er) are attached
                            // to the header and kept until a send succeeds.
                            long pp = SessionPrefs.getLong(context, "Network_PP", 0L);
                            if (pp > 0L) {
                                JsonUtils.putNestedExt(localJSONObject, "header", "pp", Long.valueOf(pp));
                                String er = SessionPrefs.getString(context, "Network_ER", null);
                                if (er != null) {
                                    // Swaps JSON punctuation for full-width forms so the message
                                    // cannot break the surrounding structure.
                                    er = er.replace(":", "：").replace("\"", "“").replace(",", "，").replace("[", "【").replace("]", "】");
                                }

                                JsonUtils.putNestedExt(localJSONObject, "header", "er", er);
                            }

                            SendResult localResponseResult = localTransport.open(context, encode(localJSONObject));
                            if (localResponseResult.getSuccess()) {
                                localBoolean = true;
                                break;
                            }

                            // Records this failure so the next attempt can report it.
                            SessionPrefs.putLong(context, "Network_PP", localTransport.getCode());
                            SessionPrefs.putString(context, "Network_ER", localResponseResult.getMessage());
                        } catch (Exception localException1) {
                        }
                    }
                }
            } catch (Exception localException2) {
                if (StatAgent.isDebugEnabled()) {
                    localException2.printStackTrace();
                }
                return localBoolean;
            }

            // 仅在发送成功后更新发送记录
            if (localBoolean) {
                try {
                    TimeCache.setCurrentDate(appContext, TimeCache.TimeCacheKey.LastSendDate.name());
                    incrementSendCount(context);
                    SessionPrefs.remove(context, "Network_PP");
                    SessionPrefs.remove(context, "Network_ER");
                    PrefUtil.put(context, "LastVersion", (Object) CommonUtil.getVersionName(context));
                } catch (Exception localException) {
                }
            }
        }

        return localBoolean;
    }

    /**
     * Drains stored reports until readReport returns an empty array; each one sent or unparseable
     * is cleared.
     */
    public static void sendCachedData() {
        JSONObject jsonObject = null;
        byte[] localObject;

        do {
            localObject = ReportFacade.readReport(appContext);
            if (localObject.length > 0) {
                try {
                    String str = CommonUtil.decodeBytes(localObject);
                    // An empty object is discarded without sending.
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
                            StatAgent.setLogEnabled(!success);
                            // A failed send without permission 2 stops the loop and keeps the
                            // data; with that permission the data is cleared even when unsent.
                            if ((!(success)) && (!(SdkState.hasPermission(2)))) {
                                return;
                            }

                            ReportFacade.clearBackup(appContext);
                        } catch (Exception localException) {
                            if (StatAgent.isDebugEnabled()) {
                                Log.w("QHStatAgent",
                                        new StringBuilder().append("Got exception while trying to submit event data: ")
                                                .append(jsonObject.toString()).toString(), localException);
                            }

                            StatAgent.setLogEnabled(true);
                            return;
                        }
                    }
                } catch (Exception localException1) {
                    if (StatAgent.isDebugEnabled()) {
                        Log.e("error", "================================================");
                    }
                    CommonUtil.log("QHStatAgent", CommonUtil.toDebugString(localObject));

                    if (StatAgent.isDebugEnabled()) {
                        localException1.printStackTrace();
                    }
                    // Data that cannot be decoded or parsed is dropped so the loop cannot repeat
                    // on it forever.
                    ReportFacade.clearBackup(appContext);

                    if (CommonUtil.isLevelEnabled(SdkConfig.getFeedback(appContext), 2)) {
                        StatAgent.postEvent(appContext, CommonUtil.stackTraceOf(localException1), "dcsdk");// 异常
                    }
                }
            }
        } while (localObject.length > 0);

    }

}
