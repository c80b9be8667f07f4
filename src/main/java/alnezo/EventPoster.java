/*
 * Records one custom event and then tries an immediate upload: postEventInfo2 rejects an event
 * whose isValid() is false, stores the built report through ReportFacade, and uploads only when
 * tracing is on and CommonUtil.isReportable allows it.
 */
package alnezo;

import android.content.Context;
import android.os.Handler;

public class EventPoster {
    /**
     * Returns false for an invalid event, when the upload is skipped, or on an Exception. A
     * failure inside uploadReport is only logged and still returns true, because the event is
     * already stored by then.
     */
    public static boolean postEventInfo2(Handler handler, final Context context, final Event event, StatAgent.ReportLevel reportLevel) {
        try {
            if (!event.isValid()) {
                CommonUtil.logMessage("QHStatAgent", "Illegal value of acc in postEventInfo");
                return false;
            }

            ReportFacade.recordEvent(context, ReportBuilder.buildCustomLogReport(event), true, reportLevel);

            if (!SdkState.isTraceOn(context) || !CommonUtil.isReportable(context)) {
                return false;
            }
            try {
                CommonUtil.uploadReport(context, true);
            } catch (Exception e) {
                CommonUtil.logMessage("QHStatAgent", "fail to post eventContent");
            }
        } catch (OutOfMemoryError oom) {
            if (StatAgent.isDebugEnabled()) {
                oom.printStackTrace();
            }
        } catch (Exception e) {
        	CommonUtil.logMessage("QHStatAgent", "Exception occurred in postEventInfo()");
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
            return false;
        }

        return true;
    }
}
