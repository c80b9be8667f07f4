/*
 * Keeps a local store of splash ads in the splash_ad_info table and serves them to the display
 * code. Callers get the single instance through getInstance and must call init with a Context
 * first, because init sets the database manager, the OkHttp client and the context that the other
 * methods use. Records are written through saveOrUpdateRecommandInfo and read through
 * loadSplashAdInfos or getSplashAdInfo. They are marked as shown with updateShowDate and removed
 * with deleteSplashAdInfo, which also deletes the cached image file. When no usable record exists,
 * getSplashAdInfo asks NetManager to fetch a list, and pingUrl sends a GET request to each URL
 * packed in a stored URL string.
 */
package com.nortaria.sjgj.advert.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.nortaria.sjgj.base.util.DateUtil;
import com.nortaria.sjgj.base.util.FileUtil;
import module.base.utils.StringUtil;
import com.nortaria.sjgj.common.DirConstant;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.net.NetManager;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xutils.ex.DbException;

public class SplashAdManager {
    private Context context;
    public CommonDBManager mDbManager;

    private OkHttpClient httpClient;

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * lazily, and the JVM's class initialisation ensures it is created once.
     */
    private static class InstanceHolder {
        private static SplashAdManager instance = new SplashAdManager();
    }

    private SplashAdManager() {

    }

    public static SplashAdManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Can be called more than once: the context is replaced each time, but the database manager
     * and HTTP client are created only on the first call.
     */
    public void init(Context context) {
        this.context = context;
        if (mDbManager == null) {
            mDbManager = CommonDBManager.getInstance(this.context);
        }
        if (httpClient == null) {
            initHttpClient();
        }
    }

    private void initHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        // Timeout Configuration
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(40, TimeUnit.SECONDS);

        httpClient = builder.build();
    }

    /**
     * Stores an ad only when it has a non-empty id and image URL and is not already expired; a row
     * with the same ad_id is updated rather than duplicated, and database errors are printed and
     * dropped.
     */
    public void saveOrUpdateRecommandInfo(SplashAdInfo adInfo) {
        if (adInfo == null || mDbManager == null || StringUtil.isEmpty(adInfo.adId) || StringUtil.isEmpty(adInfo.imageUrl)) {
            return;
        }

        // Only a positive expiry time is checked, so a record with dateExpired 0 is still saved.
        if (adInfo.dateExpired > 0
                && adInfo.dateExpired <= System.currentTimeMillis()) { // filter expired ad

            return;
        }

        try {
            SplashAdInfo splashInfo = mDbManager.getDbUtils().selector(SplashAdInfo.class)
                    .where("ad_id", "=", adInfo.adId)
                    .findFirst();

            // save inserts a new row; for an existing ad_id, saveOrUpdate updates that row from
            // adInfo.
            if (splashInfo == null) {
                mDbManager.getDbUtils().save(adInfo);
            } else {
                mDbManager.getDbUtils().saveOrUpdate(adInfo);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every stored ad that is unexpired and has an id and an image, ordered so the oldest
     * showDate comes first; returns an empty list when none qualify and null when the query
     * throws.
     */
    public List<SplashAdInfo> loadSplashAdInfos() {
        List<SplashAdInfo> resultList = new ArrayList<>();
        try {
            // The query already excludes rows whose expired_date is not after now, including rows
            // holding 0, so the expiry check in the loop applies the same filter again in code.
            List<SplashAdInfo> splashAdInfos = mDbManager.getDbUtils().selector(SplashAdInfo.class)
                    .where("expired_date", ">", System.currentTimeMillis())
                    .orderBy("update_date", true)
                    .findAll();

            if (splashAdInfos != null) {
                for (SplashAdInfo adInfo : splashAdInfos) {
                    if (StringUtil.isEmpty(adInfo.adId) || StringUtil.isEmpty(adInfo.imageUrl)) {
                        continue;
                    }

                    if (adInfo.dateExpired > 0
                            && adInfo.dateExpired <= System.currentTimeMillis()) { // filter expired ad

                        continue;
                    }

                    resultList.add(adInfo);
                }

                if (resultList != null && resultList.size() > 0) {
                    // Collections.sort is stable, so ads with equal showDate, such as several
                    // never shown (0), keep the update_date order from the query.
                    Collections.sort(resultList, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareShowDate((SplashAdInfo) o1, (SplashAdInfo) o2);
                        }

                        public int compareShowDate(SplashAdInfo adInfo, SplashAdInfo adInfo2) {
                            return adInfo.showDate < adInfo2.showDate ? -1 : (adInfo.showDate > adInfo2.showDate ? 1 : 0);
                        }
                    });
                }
            }

            return resultList;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the first usable ad in update_date order without looking at showDate; when none is
     * found, or the query throws, it starts a network fetch through NetManager and returns null.
     */
    public SplashAdInfo getSplashAdInfo() {
        try {
            List<SplashAdInfo> splashAds = mDbManager.getDbUtils().selector(SplashAdInfo.class)
                    .where("expired_date", ">", System.currentTimeMillis())
                    .orderBy("update_date", true)
                    .findAll();

            if (splashAds != null) {
                for (SplashAdInfo adInfo : splashAds) {
                    if (StringUtil.isEmpty(adInfo.adId) || StringUtil.isEmpty(adInfo.imageUrl)) {
                        continue;
                    }

                    if (adInfo.dateExpired > 0
                            && adInfo.dateExpired <= System.currentTimeMillis()) { // filter expired ad

                        continue;
                    }

                    return adInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetManager.getInstance().getSplashAdList(context);

        return null;
    }

    /**
     * Returns the row with this ad_id, or null when none exists or the query fails; no expiry or
     * content checks are applied.
     */
    public SplashAdInfo getSplashAdInfo(String adId) {
        SplashAdInfo splashAdInfo = null;

        try {
            splashAdInfo = mDbManager.getDbUtils().selector(SplashAdInfo.class)
                    .where("ad_id", "=", adId)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return splashAdInfo;
    }

    /**
     * A failed row delete is ignored, and the cached image is still removed.
     */
    public void deleteSplashAdInfo(SplashAdInfo adInfo) {
        if (adInfo != null) {
            try {
                mDbManager.getDbUtils().delete(adInfo);
            } catch (DbException e) {

            }

            deleteCachedImage(adInfo);
        }
    }

    /**
     * The file name comes from FileUtil.getFileName applied to the whole imageUrl string, and the
     * file is looked up under PATH_DOWNLOAD_SPLASH.
     */
    private void deleteCachedImage(SplashAdInfo adInfo) {
        try {
            if (adInfo != null && !StringUtil.isEmpty(adInfo.imageUrl)) {
                String filePath = DirConstant.PATH_DOWNLOAD_SPLASH + FileUtil.getFileName(adInfo.imageUrl);
                File imageFile = new File(filePath);
                if (imageFile != null && imageFile.exists()) {
                    imageFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for an empty id or an unknown ad; otherwise it records one display on the
     * stored row.
     */
    public void updateShowDate(String adId) {
        if (StringUtil.isEmpty(adId)) {
            return;
        }

        try {
            SplashAdInfo info = mDbManager.getDbUtils().selector(SplashAdInfo.class)
                    .where("ad_id", "=", adId)
                    .findFirst();

            if (info != null) {
                // The count restarts only when the day-start value for now is later than that of
                // the last display; for example, an ad shown twice on an earlier day goes from 2
                // to 0 and then to 1, and a new row with showDate 0 also starts at 1.
                if (DateUtil.getDayStartTimer(System.currentTimeMillis())
                        > DateUtil.getDayStartTimer(info.showDate)) {

                    info.showCount = 0;
                }

                info.showDate = System.currentTimeMillis();
                info.showCount++;
                mDbManager.getDbUtils().saveOrUpdate(info);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches a deeplink or other URL as an activity and returns true only when one was started;
     * an empty or unparsable URL, no matching activity, or any exception from the launch gives
     * false.
     */
    public boolean startActivityForUrl(Activity context, String url) {
        boolean result = false;
        if (StringUtil.isEmpty(url)) {
            return result;
        }

        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            // Can't parse intent or Not a legal uri, ignore this.
            return result;
        }

        // Only let the link reach activities that accept browsable links.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing the component and selector makes the intent resolve only from its action, data
        // and categories, so the URL cannot name a specific activity to open.
        intent.setComponent(null);
        intent.setSelector(null);
        // Removes any URI permission grant flags the URL may carry, so launching it grants the
        // target no read or write access.
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));

        // Checks first that some activity can handle the intent, so the launch is attempted only
        // when a match exists.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info != null) {
            try {
                // A request code of -1 asks for no result; startActivityIfNeeded returns false
                // when the caller itself would handle the intent, and that case is reported as not
                // started.
                if (context.startActivityIfNeeded(intent, -1)) {
                    result = true;
                }
            } catch (Exception e) {

            }
        }

        return result;
    }

    /**
     * Sends one asynchronous GET per URL packed in adUrl and only logs the response code or the
     * failure; nothing is returned and no retry is made.
     */
    public void pingUrl(String adUrl) {
        if (!StringUtil.isEmpty(adUrl)) {
            ArrayList<String> urls = SplashAdUtils.getUrlsFromString(adUrl);
            for (int i = 0; i < urls.size(); i++) {
                String monitorUrl = urls.get(i);
                if (!StringUtil.isEmpty(monitorUrl)) {
                    // A malformed URL makes Request.Builder.url throw; catching the exception
                    // here, per URL, lets the remaining URLs still be sent.
                    try {
                        Request request = new Request.Builder()
                                .url(monitorUrl)
                                .build();

                        Log.d(SplashAdUtils.TAG, "pingUrl " + monitorUrl);

                        httpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.d(SplashAdUtils.TAG, "pingUrl onFailure");
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                Log.d(SplashAdUtils.TAG, "pingUrl onResponse code " + response.code());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
