/*
 * Runnable that turns the arguments of one custom event, captured at call time, into an Event and
 * hands it to EventPoster with StatAgent.workHandler. The sampling check uses dataSource's enum
 * name as its key, so an unsampled source is logged and dropped before any event is built.
 */
package alnezo;

import android.content.Context;

import java.util.HashMap;

/**
 * Builds one custom event on the work thread and records it, if its source is sampled.
 */
class ReportTask implements Runnable {
    final Context context;
    final StatAgent.ReportSource dataSource;
    final String tag, source;
    final HashMap<String, String> params;
    final int count;
    final Long duration;
    final StatAgent.ReportLevel level;

    ReportTask(Context context, StatAgent.ReportSource dataSource, String tag, String source, HashMap<String, String> params, int count, Long duration, StatAgent.ReportLevel level) {
        this.context = context;
        this.dataSource = dataSource;
        this.tag = tag;
        this.source = source;
        this.params = params;
        this.count = count;
        this.duration = duration;
        this.level = level;
    }

    @Override
    public void run() {
        try {
            if (!SdkConfig.isSampled(context, dataSource.name())) {
                CommonUtil.log("QHStatAgent", "not sampled: " + tag);
                return;
            }
            Event event = new Event(tag, source, params, count, duration);
            EventPoster.postEventInfo2(StatAgent.workHandler, context, event, level);
        } catch (OutOfMemoryError e) {
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }
}
