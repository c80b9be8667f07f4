// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics), which can't be
// had. Nothing is sent anywhere: the agent records the events and page/session calls it is given.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL, E_UM_GAME
    }

    public static class UMAnalyticsConfig {
        public final String appKey;
        public final String channelId;
        public final EScenarioType scenarioType;
        public final boolean catchCrash;

        public UMAnalyticsConfig(Context context, String appKey, String channelId,
                                 EScenarioType scenarioType, boolean catchCrash) {
            this.appKey = appKey;
            this.channelId = channelId;
            this.scenarioType = scenarioType;
            this.catchCrash = catchCrash;
        }
    }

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
    private static UMAnalyticsConfig sConfig;
    private static EScenarioType sScenarioType;
    private static boolean sDurationTrack = true;
    private static boolean sDebug;

    public static void setScenarioType(Context context, EScenarioType type) {
        sScenarioType = type;
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
        sConfig = config;
    }

    public static void openActivityDurationTrack(boolean open) {
        sDurationTrack = open;
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void onEvent(Context context, String eventId) {
        sEvents.add(new Event(eventId, null));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        sEvents.add(new Event(eventId, map));
    }

    /**
     * The call is recorded whatever openActivityDurationTrack was given. With duration tracking
     * off, Umeng's agent leaves page statistics to onPageStart and onPageEnd and uses onResume and
     * onPause only for the session.
     */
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
