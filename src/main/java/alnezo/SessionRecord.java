/*
 * Parses and writes the JSON form of a session and decides whether it may be continued. Both
 * constructors read the continue window from preferences, default 30000 ms, so a record keeps the
 * window in force when it was made.
 */
package alnezo;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One usage session as stored in "session_json": its id, start and last active time. A session
 * is valid (still going on) while it was active within the continue-session time.
 */
public class SessionRecord {
    private final String session;
    private final long start;
    private final long end;
    private final long continueMillis;

    public SessionRecord(Context context, String json) throws JSONException {
        JSONObject jo = new JSONObject(json);
        this.session = jo.getString("session");
        this.start = jo.getLong("start");
        // A stored record without end counts as ending at its start, so its duration is 0.
        this.end = jo.optLong("end", this.start);
        this.continueMillis = PrefUtil.getLong(context, "ContinueSessionMillis", 30000L);
    }

    public SessionRecord(Context context, String session, long start, long end) {
        this.session = session;
        this.start = start;
        this.end = end;
        this.continueMillis = PrefUtil.getLong(context, "ContinueSessionMillis", 30000L);
    }

    public String getSession() {
        return session;
    }

    public long getStart() {
        return start;
    }

    public boolean isValid() {
        // Valid while less than the window has passed since end: with end 10000 and window 30000,
        // now 39999 gives 29999 and is valid, while now 40000 is not.
        return System.currentTimeMillis() - end < continueMillis;
    }

    /**
     * The terminate record; withEnd adds the last active time used to restore the record.
     */
    public JSONObject toJsonObject(boolean withEnd) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("session", session);
            jo.put("start", start);
            // Duration is in whole seconds, truncated, so 4999 ms gives 4.
            jo.put("dur", (end - start) / 1000L);
            if (withEnd) {
                jo.put("end", end);
            }
        } catch (JSONException ignored) {
        }
        return jo;
    }
}
