/*
 * Holds app-wide state as the Application subclass. sInstance is set in onCreate and backs the
 * static getAppContext. The activity list lets exitAllActivity finish every registered screen. A
 * static map groups captured NotifyInfo entries by package name, and the static methods count,
 * clear and remove them.
 */
package com.nortaria.sjgj.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.nortaria.sjgj.model.NotifyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Application base: the app context, the open activities (for exitAllActivity) and the
 * intercepted notifications grouped by package.
 */
public class BaseApplication extends Application {
    private static BaseApplication sInstance;
    /**
     * Copy of the application context taken in onCreate, for subclasses.
     */
    protected Context mContext;

    private final List<Activity> mActivities = new ArrayList<>();
    /**
     * LinkedHashMap keeps packages in the order they were first put in, so readers iterate them in
     * that order.
     */
    private static final Map<String, List<NotifyInfo>> sNotifyList = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mContext = getApplicationContext();
    }

    public static Context getAppContext() {
        // Returns null until onCreate has run, for example when called from a static initializer
        // that runs earlier.
        return sInstance == null ? null : sInstance.getApplicationContext();
    }

    public void addActivity(Activity activity) {
        // The contains check stops the same activity from being registered twice.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void exitAllActivity() {
        // Iterating a copy lets the list change during the loop, for example through
        // removeActivity while activities finish.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }

    public static Map<String, List<NotifyInfo>> getNotifyList() {
        return sNotifyList;
    }

    /**
     * Sums the list sizes, e.g. two packages with 3 and 2 entries give 5.
     */
    public static int getNotifyNum() {
        int num = 0;
        for (List<NotifyInfo> list : sNotifyList.values()) {
            num += list.size();
        }
        return num;
    }

    public static void removeNotifyList() {
        sNotifyList.clear();
    }

    /**
     * Removes one notification from its package's list.
     */
    public static void removeNotifyChild(NotifyInfo info) {
        // A package whose list becomes empty stays in the map as a key with an empty list.
        List<NotifyInfo> list = sNotifyList.get(info.pkgName);
        if (list != null) {
            list.remove(info);
        }
    }
}
