/*
 * A lazily created singleton opens one xUtils DbManager on the application context and shares it;
 * RecommandADManager reuses it through getDbUtils. Its helpers catch DbException and only log it,
 * then fall back to null or an empty list.
 */
package com.nortaria.sjgj.database;

import android.content.Context;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.model.FlowHistoryItem;
import com.nortaria.sjgj.model.PushMessageInfo;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own xUtils database: pushed messages, traffic history, splash ads.
 */
public class CommonDBManager {
    private static final String DB_NAME = "wifihub_common.db";
    private static CommonDBManager instance;
    private final DbManager dbManager;

    private CommonDBManager(Context context) {
        // The application context is kept, so the singleton holds on to no Activity.
        dbManager = DbManager.open(context.getApplicationContext(), DB_NAME);
    }

    /**
     * Synchronized, so two first callers cannot open the database twice.
     */
    public static synchronized CommonDBManager getInstance(Context context) {
        if (instance == null) {
            instance = new CommonDBManager(context);
        }
        return instance;
    }

    public DbManager getDbUtils() {
        return dbManager;
    }

    public void saveOrUpdate(Object entity) {
        try {
            dbManager.saveOrUpdate(entity);
        } catch (DbException e) {
            // The failure is only logged; the caller gets no sign that nothing was written.
            HarwkinLogUtil.info("saveOrUpdate#" + e.getMessage());
        }
    }

    /**
     * Messages newest first; null when the table can't be read.
     */
    public List<PushMessageInfo> loadMsgList() {
        try {
            // Passing true to orderBy sorts the date column in descending order.
            return dbManager.selector(PushMessageInfo.class).orderBy("date", true).findAll();
        } catch (DbException e) {
            HarwkinLogUtil.info("loadMsgList#" + e.getMessage());
            return null;
        }
    }

    /**
     * All traffic history entries; empty when the table can't be read.
     */
    public List<FlowHistoryItem> getFlowHistories() {
        try {
            return dbManager.findAll(FlowHistoryItem.class);
        } catch (DbException e) {
            HarwkinLogUtil.info("getFlowHistories#" + e.getMessage());
            return new ArrayList<>();
        }
    }
}
