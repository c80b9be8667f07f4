/*
 * Builds the JSON objects the SDK reports: crash-log entries, a file-size report that wraps the
 * device header, and custom event records. Each builder catches JSON errors, and encoding errors
 * where they can occur, and still returns the object. A failure therefore yields a partly filled
 * object rather than an exception.
 */
package alnezo;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportBuilder {

    public static JSONObject buildCrashLog(String errorStack, Context context, String appInfo) {
        // Fills in the current activity name, the current time and the app version name from the
        // context. appInfo ends up in the entry's level field.
        return buildLogEntry(errorStack, appInfo, CommonUtil.getActivityName(context), System.currentTimeMillis(), CommonUtil.getAppVersionName(context));
    }

    public static JSONObject buildLogEntry(String errorMessage, String screenName, String methodName, long timestamp, String version) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The message is URL-encoded as UTF-8, so spaces become plus signs and newlines become
            // percent escapes. errorMessage must not be null, since encode rejects it.
            jsonObject.put("stacktrace", URLEncoder.encode(errorMessage, "utf-8"));
            jsonObject.put("time", timestamp);
            jsonObject.put("level", screenName);
            jsonObject.put("activity", methodName);
            JsonUtils.putExt(jsonObject, "vn", version);
        } catch (JSONException e) {
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    public static JSONObject buildFileSizeReport(Context context, long fileSize) {
        JSONObject header = StatAgent.buildDeviceInfo(context, false);
        JSONObject sizeReport = new JSONObject();
        try {
            // The size goes into the device header, and type 2 marks the wrapper as a size report.
            JsonUtils.putExt(header, "fs", Long.valueOf(fileSize));
            sizeReport.put("header", header);
            sizeReport.put("type", 2);
        } catch (JSONException e) {
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        return sizeReport;
    }

    public static JSONObject buildCustomLogReport(Event event) {
        JSONObject eventData = new JSONObject();
        try {
            eventData.put("time", event.getTimestamp());
            // Mind the field mapping: the event id is stored under dur, and the event type under
            // acc.
            eventData.put("dur", event.getId());
            eventData.put("key", event.getName());

            // label is left out when null. A null put would remove the key anyway.
            if (event.getLabel() != null)
                eventData.put("label", event.getLabel());

            eventData.put("acc", event.getType());
            HashMap<String, String> params = event.getParams();
            // Each param becomes a string field of a nested seg object. A null map leaves out seg,
            // and an empty map gives an empty seg.
            if (params != null) {
                JSONObject paramData = new JSONObject();
                Iterator it = params.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    paramData.put(key, params.get(key));
                }
                eventData.put("seg", paramData);
            }
        } catch (JSONException e) {
            CommonUtil.log("JSON", "json error in emitCustomLogReport");
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        return eventData;
    }
}
