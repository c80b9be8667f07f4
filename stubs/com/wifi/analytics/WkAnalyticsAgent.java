// Stand-in for the Wk analytics SDK's WkAnalyticsAgent (com.wifi.analytics), which can't be had.
// Nothing is sent anywhere: the agent records the events and page/session calls it is given.
package com.wifi.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WkAnalyticsAgent {

    /** One recorded call: an event id (or a page/session mark) and its parameters. */
    public static class Event {
        public final String id;
        public final Map<String, String> params;

        Event(String id, Map<String, String> params) {
            this.id = id;
            this.params = params;
        }
    }

    private static final List<Event> sEvents = Collections.synchronizedList(new ArrayList<Event>());
    private static WkAnalyticsConfig sConfig;
    private static boolean sDurationTrack = true;
    private static boolean sDebug;
    private static boolean sCatchUncaught;

    public static void startWithConfigure(WkAnalyticsConfig config) {
        sConfig = config;
    }

    public static void openActivityDurationTrack(boolean open) {
        sDurationTrack = open;
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void setCatchUncaughtExceptions(boolean catchUncaught) {
        sCatchUncaught = catchUncaught;
    }

    public static void onEvent(String eventId) {
        sEvents.add(new Event(eventId, null));
    }

    public static void onEvent(String eventId, Map<String, String> map) {
        sEvents.add(new Event(eventId, map));
    }

    public static void onResume(Context context) {
        sEvents.add(new Event("onResume:" + context.getClass().getName(), null));
    }

    public static void onPause(Context context) {
        sEvents.add(new Event("onPause:" + context.getClass().getName(), null));
    }

    public static void onPageStart(String pageName) {
        sEvents.add(new Event("onPageStart:" + pageName, null));
    }

    public static void onPageEnd(String pageName) {
        sEvents.add(new Event("onPageEnd:" + pageName, null));
    }

    public static void onKillProcess(Context context) {
        sEvents.add(new Event("onKillProcess", null));
    }

    /** The calls recorded so far, oldest first. */
    public static List<Event> getEvents() {
        synchronized (sEvents) {
            return new ArrayList<>(sEvents);
        }
    }
}
