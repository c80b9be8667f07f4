/*
 * Reads the stored session id and session JSON from the "QH_SDK_sessionID" preference store under
 * a one-permit semaphore, so the two reads never overlap. Each getter turns a failure into a
 * default result ("" for the id, null for the record). When bit 2 of the feedback setting is set,
 * it also posts the stack trace as a "dcsdk" event. getSessionJsonObject builds on getSessionJson
 * and only converts its record.
 */
package alnezo;

import android.content.Context;

import java.util.concurrent.Semaphore;

import org.json.JSONObject;

public class SessionCache {

    private static Semaphore sessionLock = new Semaphore(1);

    public static String getSessionId(Context context) {
        String sessionId = null;
        try {
            sessionLock.acquire();
            sessionId = SessionPrefs.getSessionValue("QH_SDK_sessionID", context, "session_id", null);
            // A missing id is returned as "" rather than null, matching the value returned after
            // an exception.
            if (sessionId == null) {
                sessionId = "";
            }

            return sessionId;
        } catch (Exception e) {
            if (CommonUtil.hasBit(SdkConfig.getFeedback(context), 2)) {
                String error = CommonUtil.getStackString(e);
                StatAgent.postEvent(context, error, "dcsdk");
            }
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
        } finally {
            // Releases only while the single permit is taken, which keeps the permit count from
            // ever rising above one.
            if (sessionLock.availablePermits() == 0) {
                sessionLock.release();
            }
        }
        return "";
    }

    public static JSONObject getSessionJsonObject(Context context) {
        JSONObject result = null;

        SessionRecord session = getSessionJson(context);
        // A JSON object is produced only for a stored record whose isValid() reports false; a
        // missing record or a valid one gives null.
        if (session != null && !session.isValid()) {
            result = session.toJsonObject(false);
        }
        return result;
    }

    public static SessionRecord getSessionJson(Context context) {
        SessionRecord sessionRecord = null;
        try {
            sessionLock.acquire();
            String sessionJson = SessionPrefs.getSessionValue("QH_SDK_sessionID", context, "session_json", null);
            // A missing entry returns null at once; the finally block still releases the lock
            // before the return completes.
            if (sessionJson == null) {
                return sessionRecord;
            }

            sessionRecord = new SessionRecord(context, sessionJson);
        } catch (Exception e) {
            if (CommonUtil.hasBit(SdkConfig.getFeedback(context), 2)) {
                String error = CommonUtil.getStackString(e);
                StatAgent.postEvent(context, error, "dcsdk");
            }
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
        } finally {
            if (sessionLock.availablePermits() == 0) {
                sessionLock.release();
            }
        }

        return sessionRecord;
    }
}
