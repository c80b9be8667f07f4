/*
 * Starts or resumes a usage session. A stored session that is still valid is extended to now,
 * keeping its id and start; otherwise a new id is made and the total and daily session counters
 * grow. The record is then saved with its end time in the session file before the report pass
 * begins.
 */
package alnezo;

import android.content.Context;

import java.util.UUID;

/**
 * Runs once on the work thread after StatAgent.init: loads the settings, opens a session (a new
 * one when the last has ended) and starts the upload timer.
 */
class StartTask implements Runnable {
    private static final String SESSION_FILE = "QH_SDK_sessionID";
    final Context context;

    StartTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            SdkConfig.loadConfig(context);
            long now = System.currentTimeMillis();
            SessionRecord last = SessionCache.getSessionJson(context);
            SessionRecord current;
            if (last != null && last.isValid()) {
                current = new SessionRecord(context, last.getSession(), last.getStart(), now);
            } else {
                // A UUID with its dashes removed gives a 32-character hex id.
                current = new SessionRecord(context, UUID.randomUUID().toString().replace("-", ""), now, now);
                SessionPrefs.putLong(context, "TotalSession", SessionPrefs.getLong(context, "TotalSession", 0L) + 1);
                // The daily count continues when checkDateIsSame says the StartDate matches,
                // otherwise it restarts: a stored 4 becomes 5 or 1.
                long today = TimeCache.checkDateIsSame(context, TimeCache.TimeCacheKey.StartDate.name())
                        ? SessionPrefs.getLong(context, "TodaySession", 0L) + 1 : 1L;
                // The date is written after the check, so the comparison sees the previous start's
                // date.
                TimeCache.setCurrentDate(context, TimeCache.TimeCacheKey.StartDate.name());
                SessionPrefs.putLong(context, "TodaySession", today);
            }
            SessionPrefs.putString(SESSION_FILE, context, "session_id", current.getSession());
            // Saved with end so the next start can rebuild the record and test it with isValid.
            SessionPrefs.putString(SESSION_FILE, context, "session_json", current.toJsonObject(true).toString());
            CommonUtil.report(context, false);
        } catch (Exception e) {
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }
}
