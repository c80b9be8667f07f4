/*
 * A singleton over the shared CommonDBManager database that keys ads by package name. New ads go
 * in through saveOrUpdateRecommandInfo. The display side reads the list of unexpired ads, then
 * reports shows and download states back per package. Every call catches DbException and logs it.
 */
package com.nortaria.sjgj.database;

import android.content.Context;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.net.sdk.api.resp.RecommandADInfo;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended-app ads kept in the app database, one row a package.
 */
public class RecommandADManager {
    private static RecommandADManager instance;
    private final DbManager db;

    private RecommandADManager(Context context) {
        // Shares CommonDBManager's DbManager, so both classes read and write the same database
        // file.
        db = CommonDBManager.getInstance(context).getDbUtils();
    }

    public static synchronized RecommandADManager getInstance(Context context) {
        if (instance == null) {
            instance = new RecommandADManager(context);
        }
        return instance;
    }

    /**
     * Stores a fresh ad; for a package already stored the row is replaced, keeping its id, show
     * count, last show date and download status.
     */
    public void saveOrUpdateRecommandInfo(RecommandADInfo info) {
        try {
            RecommandADInfo old = getRecommandAdInfo(info.appPkgName);
            if (old != null) {
                // Taking the stored id makes saveOrUpdate update that row rather than insert a
                // second row for the package. The counters and the creation time survive a refresh
                // of the ad's content.
                info.id = old.id;
                info.showCount = old.showCount;
                info.showDate = old.showDate;
                info.status = old.status;
                info.dateCreated = old.dateCreated;
            }
            db.saveOrUpdate(info);
        } catch (DbException e) {
            HarwkinLogUtil.info("saveOrUpdateRecommandInfo#" + e.getMessage());
        }
    }

    /**
     * Ads not expired yet, the least recently shown first.
     */
    public List<RecommandADInfo> loadRecommandAdInfos() {
        List<RecommandADInfo> result = new ArrayList<>();
        try {
            // show_date is sorted ascending, so the ads shown longest ago come first.
            List<RecommandADInfo> all = db.selector(RecommandADInfo.class).orderBy("show_date").findAll();
            long now = System.currentTimeMillis();
            for (RecommandADInfo info : all) {
                // A dateExpired of 0 means no expiry; an ad that expired one second ago is left
                // out. On a read error the list comes back empty.
                if (info.dateExpired == 0 || info.dateExpired > now) {
                    result.add(info);
                }
            }
        } catch (DbException e) {
            HarwkinLogUtil.info("loadRecommandAdInfos#" + e.getMessage());
        }
        return result;
    }

    public RecommandADInfo getRecommandAdInfo(String pkgName) {
        try {
            return db.selector(RecommandADInfo.class).where("pkg_name", "=", pkgName).findFirst();
        } catch (DbException e) {
            HarwkinLogUtil.info("getRecommandAdInfo#" + e.getMessage());
            // Returns null both when no row has this package and when the read fails.
            return null;
        }
    }

    /**
     * Marks the package's ad as shown now, once more.
     */
    public void updateShowDate(String pkgName) {
        RecommandADInfo info = getRecommandAdInfo(pkgName);
        if (info == null) {
            return;
        }
        info.showDate = System.currentTimeMillis();
        info.showCount++;
        try {
            // Only the two named columns are written, so the row's other fields stay as stored; a
            // package with no row is ignored.
            db.update(info, "show_date", "show_count");
        } catch (DbException e) {
            HarwkinLogUtil.info("updateShowDate#" + e.getMessage());
        }
    }

    /**
     * Stores the download state (DownloadState.value()) of the package's ad.
     */
    public void updateADStatus(String pkgName, int status) {
        RecommandADInfo info = getRecommandAdInfo(pkgName);
        if (info == null) {
            return;
        }
        info.status = status;
        try {
            // Writes only the status column.
            db.update(info, "status");
        } catch (DbException e) {
            HarwkinLogUtil.info("updateADStatus#" + e.getMessage());
        }
    }
}
