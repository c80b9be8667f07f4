/*
 * Stores recommended-app ads as rows of recommand_ad_infos through xUtils annotations, and builds
 * those rows from parsed OuterAdInfo objects. The unique index on pkg_name allows only one row per
 * package name. convertAdInfo fills the name, text, timing and tracking columns. It leaves show
 * count, show date, status and two of the extra columns at their defaults.
 */
package com.nortaria.sjgj.net.sdk.api.resp;

import android.content.Context;

import com.nortaria.sjgj.download.model.DownloadState;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "recommand_ad_infos", onCreated = "CREATE UNIQUE INDEX index_recommand_ad_infos ON "
        + "recommand_ad_infos(pkg_name)")
public class RecommandADInfo implements Serializable
{
    private static final long serialVersionUID = 2693979103644383970L;

    /**
     * The database generates this value, so a newly converted instance holds 0.
     */
    @Column(name = "_id", isId = true, autoGen = true)
    public long id;

    @Column(name = "pkg_name")
    public String appPkgName;

    @Column(name = "app_name")
    public String appName;

    @Column(name = "app_download_url")
    public String appDownloadUrl;

    @Column(name = "app_icon_url")
    public String appIconUrl;

    @Column(name = "app_content")
    public String appContent;

    /**
     * showCount and showDate both start at 0, and convertAdInfo sets neither.
     */
    @Column(name = "show_count")
    public int showCount = 0;

    @Column(name = "show_date")
    public long showDate;

    @Column(name = "create_date")
    public long dateCreated;

    @Column(name = "update_date")
    public long dateUpdate;

    /**
     * Starts at DownloadState.NONE's value, and convertAdInfo does not change it.
     */
    @Column(name = "status")
    public int status = DownloadState.NONE.value();

    @Column(name = "show_url")
    public String urlShow;

    @Column(name = "click_url")
    public String urlClick;

    @Column(name = "download_url")
    public String urlDownload;

    @Column(name = "installed_url")
    public String urlInstalled;

    @Column(name = "inview_url")
    public String urlInview;

    @Column(name = "downloaded_url")
    public String urlDownloaded;


    /**
     * Copied from OuterAdInfo.expiration_time, so it is 0 when the ad had none.
     */
    @Column(name = "expired_date")
    public long dateExpired;

    /** apk包大小 **/
    @Column(name = "extra_1")
    public String extra1;

    @Column(name = "extra_2")
    public String extra2;

    @Column(name = "extra_3")
    public String extra3;



    /**
     * Returns null for null input. Each URL list contributes only its first entry, and an absent
     * or empty list leaves that column null. For example, click_urls [c1, c2] gives urlClick c1.
     */
    public static RecommandADInfo convertAdInfo(final Context context, final OuterAdInfo outerAdInfo){
        RecommandADInfo info = null;

        if (null == outerAdInfo) {
            return null;
        } else {
            info = new RecommandADInfo();
        }

        info.appContent = outerAdInfo.content;
        info.appDownloadUrl = outerAdInfo.download_url;
        info.appContent = outerAdInfo.content;
        info.appName = outerAdInfo.title;
        info.appPkgName = outerAdInfo.pkg_name;
        // The creation and update times both take the current time in milliseconds at conversion.
        info.dateCreated = System.currentTimeMillis();
        info.dateUpdate = System.currentTimeMillis();
        info.dateExpired = outerAdInfo.expiration_time;
        // apk_size becomes decimal text, so 1048576 gives "1048576". A missing size gives "0",
        // never null.
        info.extra1 = outerAdInfo.apk_size + "";

        // The first image URL serves as the app icon.
        if(null != outerAdInfo.image_urls && outerAdInfo.image_urls .size() > 0){
            info.appIconUrl = outerAdInfo.image_urls.get(0);
        }

        if(null != outerAdInfo.download_urls && outerAdInfo.download_urls .size() > 0){
            info.urlDownload = outerAdInfo.download_urls.get(0);
        }


        if(null != outerAdInfo.click_urls && outerAdInfo.click_urls .size() > 0){
            info.urlClick = outerAdInfo.click_urls.get(0);
        }


        if(null != outerAdInfo.show_urls && outerAdInfo.show_urls .size() > 0){
            info.urlShow = outerAdInfo.show_urls.get(0);
        }


        if(null != outerAdInfo.installed_urls && outerAdInfo.installed_urls .size() > 0){
            info.urlInstalled = outerAdInfo.installed_urls.get(0);
        }
        if(null != outerAdInfo.inview_urls && outerAdInfo.inview_urls .size() > 0){
            info.urlInview = outerAdInfo.inview_urls.get(0);
        }
        if(null != outerAdInfo.downloaded_urls && outerAdInfo.downloaded_urls .size() > 0){
            info.urlDownloaded = outerAdInfo.downloaded_urls.get(0);
        }

        return info;

    }





}
