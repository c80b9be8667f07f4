/*
 * Static entry point that creates the ReportCache singleton on first use and passes each call to
 * it, so callers need not call init first. Events are stored under the "event" key at the caller's
 * level, and exceptions under "exception", keyed by event id at L5. When bSync is true, both then
 * apply the report policy.
 */
package alnezo;

import android.content.Context;

import org.json.JSONObject;

public class ReportFacade {
    /**
     * Null until init runs; each method checks it, so whichever method is called first runs init.
     */
    private static Uploader storage = null;

    public static void init(Context Context) {
        ReportCache.init(Context);
        storage = ReportCache.getInstance();
    }

    public static void recordEvent(Context Context, JSONObject values, boolean bSync, StatAgent.ReportLevel reportLevel) {
        if(storage == null) {
            init(Context);
        }

        storage.uploadJsonWithCallback(Context, "event", values, reportLevel);
        if (bSync) {
            applyReportPolicy(Context);
        }
    }

    public static void recordException(Context Context, String eventId, JSONObject data, boolean bSync) {
        if(storage == null) {
            init(Context);
        }

        // Exceptions always use level L5, so they go to the main data file and are moved on the
        // next prepareFiles without waiting for a level interval.
        storage.uploadWithCallback(Context, "exception", eventId, data, StatAgent.ReportLevel.L5);
        if (bSync) {
            applyReportPolicy(Context);
        }
    }

    public static boolean isUploadable(Context Context) {
        if(storage == null) {
            init(Context);
        }

        return storage.isReady(Context);
    }

    public static byte[] readReport(Context Context) {
        if(storage == null) {
            init(Context);
        }

        return storage.readCache(Context);
    }

    public static boolean clearBackup(Context Context) {
        if(storage == null) {
            init(Context);
        }

        // Drops the backup's head line and returns isAvailable's result, which is false on every
        // path.
        return storage.isAvailable(Context);
    }

    public static void removeEvent(Context Context, String eventId) {
        if(storage == null) {
            init(Context);
        }

        storage.uploadText(Context, eventId);
    }

    public static void filterHeader(Context Context, FeatureFlags featureFlags) {
        if(storage == null) {
            init(Context);
        }

        storage.upload(Context, featureFlags);
    }

    /**
     * Only policy mode 1 changes state, by clearing the policy flag; other modes and any exception
     * leave it as it was.
     */
    public static void applyReportPolicy(Context Context) {
        try {
            int policyMode = CommonUtil.getReportPolicyMode(Context);
            CommonUtil.log("StatStore", "getReportPolicyMode=" + policyMode);
            if (policyMode == 1) {
                CommonUtil.setPolicyFlag(Context,false);
            }
        } catch (Exception e) {
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }
}
