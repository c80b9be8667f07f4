/*
 * A plain, mutable card model with public fields. type defaults to MULTI_TEXT and the other fields
 * keep Java defaults until set, so extra needs an instanceof check before any cast.
 */
package com.nortaria.sjgj.common;

/**
 * One card of the clean screen's recommendation list. extra holds a Bitmap (icons) or a String
 * (an ad apk's size).
 */
public class RecommandCardInfo {

    public enum CARD_TYPE {
        MULTI_TEXT,
        SINGLE_IMGAE,
        AD_APK_DOWNLOAD
    }

    public CARD_TYPE type = CARD_TYPE.MULTI_TEXT;
    public int action;
    public boolean showRecommand;
    public String recommandTitle;
    public String recommandTag;
    public int imageResourceId;
    public String imageUrl;
    public String cardTitle;
    public String cardSummary;
    public String btnLabel;
    public String link;
    public String pkgName;
    public Object extra;
}
