/*
 * Maps an ad record received from the network (OuterAdInfo) into a row of the xUtils table
 * splash_ad_info, so splash ads can be stored locally and read back. Scalar fields are copied with
 * null turned into an empty string. The creation and update times are stamped with the current
 * clock. Each list of image, click, show, inview and deeplink-click URLs is folded into one string
 * joined by SplashAdUtils.URL_SPLITER, which SplashAdUtils.getUrlsFromString later splits again.
 * The class is Serializable, and printObject writes every field except showDate and showCount to
 * the debug log under SplashAdUtils.TAG.
 */
package com.nortaria.sjgj.advert.splash;

import android.content.Context;
import android.util.Log;

import module.base.utils.StringUtil;
import com.nortaria.sjgj.net.sdk.api.resp.OuterAdInfo;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "splash_ad_info")
public class SplashAdInfo implements Serializable {
    /**
     * Primary key of the table; convertAdInfo stores "" for a missing id, and the manager will not
     * save or load a row whose id is empty.
     */
    @Column(name = "ad_id", isId = true)
    public String adId;

    @Column(name = "pkg_name")
    public String appPkgName;

    /**
     * Holds one URL or several joined with URL_SPLITER, and stays null when the source list is
     * null or empty; the other joined URL fields work the same way.
     */
    @Column(name = "click_url")
    public String clickUrl;

    @Column(name = "inview_url")
    public String inviewUrl;

    @Column(name = "deeplink_click_url")
    public String deeplinkClickUrl;

    @Column(name = "show_url")
    public String showUrl;

    @Column(name = "landing_url")
    public String landingUrl;

    @Column(name = "deeplink_url")
    public String deepLinkUrl;

    @Column(name = "image_url")
    public String imageUrl;

    /**
     * convertAdInfo sets both stamps to the current time; the manager's queries order rows by
     * update_date.
     */
    @Column(name = "create_date")
    public long dateCreated;

    @Column(name = "update_date")
    public long dateUpdate;

    /**
     * Copied unchanged from expiration_time and compared against System.currentTimeMillis(), so it
     * is read as epoch milliseconds; a value of 0 or less skips the manager's in-code expiry
     * check.
     */
    @Column(name = "expired_date")
    public long dateExpired;

    /**
     * Time of the last display in epoch milliseconds, set by SplashAdManager.updateShowDate;
     * loadSplashAdInfos sorts on it so the least recently shown ad comes first.
     */
    @Column(name = "show_date")
    public long showDate;

    /**
     * Counts displays since the last day boundary; updateShowDate resets it when the day changes.
     */
    @Column(name = "show_count")
    public int showCount = 0;

    /**
     * Returns null for null input; otherwise it builds a new row and does not touch the database.
     */
    public static SplashAdInfo convertAdInfo(Context context, OuterAdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }

        SplashAdInfo splashAdInfo = new SplashAdInfo();
        splashAdInfo.adId = adInfo.adid != null ? adInfo.adid : "";
        splashAdInfo.appPkgName = adInfo.pkg_name != null ? adInfo.pkg_name : "";
        splashAdInfo.landingUrl = adInfo.landing_page_url != null ? adInfo.landing_page_url : "";
        splashAdInfo.deepLinkUrl = adInfo.deeplink_url != null ? adInfo.deeplink_url : "";

        splashAdInfo.dateCreated = System.currentTimeMillis();
        splashAdInfo.dateUpdate = System.currentTimeMillis();
        splashAdInfo.dateExpired = adInfo.expiration_time;

        // Entry 0 is always kept, while later entries are appended only when non-empty; ["a", "",
        // "b"] gives "a%URL_SPLITER%b", and [null, "b"] gives "%URL_SPLITER%b", whose leading
        // empty piece getUrlsFromString drops.
        if (adInfo.image_urls != null && adInfo.image_urls.size() > 0) {
            splashAdInfo.imageUrl = adInfo.image_urls.get(0) != null ? adInfo.image_urls.get(0) : "";
            for (int j = 1; j < adInfo.image_urls.size(); j++) {
                if (!StringUtil.isEmpty(adInfo.image_urls.get(j))) {
                    splashAdInfo.imageUrl += SplashAdUtils.URL_SPLITER + adInfo.image_urls.get(j);
                }
            }
        }

        if (adInfo.click_urls != null && adInfo.click_urls.size() > 0) {
            splashAdInfo.clickUrl = adInfo.click_urls.get(0) != null ? adInfo.click_urls.get(0) : "";
            for (int l = 1; l < adInfo.click_urls.size(); l++) {
                if (!StringUtil.isEmpty(adInfo.click_urls.get(l))) {
                    splashAdInfo.clickUrl += SplashAdUtils.URL_SPLITER + adInfo.click_urls.get(l);
                }
            }
        }

        if (adInfo.show_urls != null && adInfo.show_urls.size() > 0) {
            splashAdInfo.showUrl = adInfo.show_urls.get(0) != null ? adInfo.show_urls.get(0) : "";
            for (int k = 1; k < adInfo.show_urls.size(); k++) {
                if (!StringUtil.isEmpty(adInfo.show_urls.get(k))) {
                    splashAdInfo.showUrl += SplashAdUtils.URL_SPLITER + adInfo.show_urls.get(k);
                }
            }
        }

        if (adInfo.inview_urls != null && adInfo.inview_urls.size() > 0) {
            splashAdInfo.inviewUrl = adInfo.inview_urls.get(0) != null ? adInfo.inview_urls.get(0) : "";
            for (int k = 1; k < adInfo.inview_urls.size(); k++) {
                if (!StringUtil.isEmpty(adInfo.inview_urls.get(k))) {
                    splashAdInfo.inviewUrl += SplashAdUtils.URL_SPLITER + adInfo.inview_urls.get(k);
                }
            }
        }

        if (adInfo.deeplink_click_urls != null && adInfo.deeplink_click_urls.size() > 0) {
            splashAdInfo.deeplinkClickUrl = adInfo.deeplink_click_urls.get(0) != null ? adInfo.deeplink_click_urls.get(0) : "";
            for (int k = 1; k < adInfo.deeplink_click_urls.size(); k++) {
                if (!StringUtil.isEmpty(adInfo.deeplink_click_urls.get(k))) {
                    splashAdInfo.deeplinkClickUrl += SplashAdUtils.URL_SPLITER + adInfo.deeplink_click_urls.get(k);
                }
            }
        }

        return splashAdInfo;
    }

    public void printObject() {
        Log.d(SplashAdUtils.TAG, "adId " + adId);
        Log.d(SplashAdUtils.TAG, "appPkgName " + appPkgName);
        Log.d(SplashAdUtils.TAG, "landingUrl " + landingUrl);
        Log.d(SplashAdUtils.TAG, "deepLinkUrl " + deepLinkUrl);
        Log.d(SplashAdUtils.TAG, "dateCreated " + dateCreated);
        Log.d(SplashAdUtils.TAG, "dateUpdate " + dateUpdate);
        Log.d(SplashAdUtils.TAG, "dateExpired " + dateExpired);
        Log.d(SplashAdUtils.TAG, "imageUrl " + imageUrl);
        Log.d(SplashAdUtils.TAG, "clickUrl " + clickUrl);
        Log.d(SplashAdUtils.TAG, "showUrl " + showUrl);
        Log.d(SplashAdUtils.TAG, "inviewUrl " + inviewUrl);
        Log.d(SplashAdUtils.TAG, "deeplinkClickUrl " + deeplinkClickUrl);
    }
}
