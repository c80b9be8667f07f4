/*
 * Parses a push message from JSON whose keys are numeric strings, then maps it to a
 * PushMessageInfo. The envelope keys "10" to "13" give the type, subtype, id and date. Key "20"
 * holds the payload, which is kept as raw text in data and also read as an object. From that
 * object, keys "21" to "27" fill the title, description, link, action, tag, image and extra
 * fields.
 */
package com.nortaria.sjgj.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PushInfo implements Serializable {

    private static final long serialVersionUID = -2930654417938210114L;

    private static final String PUSH_TYPE = "10";
    private static final String SUB_TYPE = "11";
    private static final String ID = "12";
    private static final String DATE = "13";
    private static final String DATA = "20";

    public int id;
    public int push_type;// 推送大类型
    public int sub_type;// 推送具体类型
    public long date;
    public String data;

    // 具体数据部分
    private static final String TITLE = "21";
    private static final String DESC = "22";
    private static final String LINK = "23";
    private static final String ACTION = "24";
    private static final String TAG = "25";
    private static final String IMAGE = "26";
    private static final String EXTRA = "27";

    public String title;
    public String desc;
    public String link;
    public String action;
    public String tag;
    public String image;
    public String extra;

    /**
     * Unlike DownloadAppInfo, there is no empty-string check here, so an empty or malformed string
     * reaches the parser and throws JSONException.
     */
    public static PushInfo deserialize(String json) throws JSONException {
        return deserialize(new JSONObject(json));
    }

    public static PushInfo deserialize(JSONObject json) throws JSONException {
        // Returns null for null, JSONObject.NULL or an object with no keys.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        PushInfo pushInfo = new PushInfo();

        // optInt and optLong give 0 for missing keys and turn numeric strings such as "3" into
        // numbers.
        pushInfo.push_type = json.optInt(PUSH_TYPE);
        pushInfo.sub_type = json.optInt(SUB_TYPE);
        pushInfo.id = json.optInt(ID);
        pushInfo.date = json.optLong(DATE);
        if (!json.isNull(DATA)) {
            // getString keeps the payload as text, and when the value is an object that text is
            // its JSON form.
            pushInfo.data = json.getString(DATA);

            JSONObject obj = json.optJSONObject(DATA);
            if (!obj.isNull(TITLE)) {
                pushInfo.title = obj.optString(TITLE, null);
            }
            if (!obj.isNull(DESC)) {
                pushInfo.desc = obj.optString(DESC, null);
            }
            if (!obj.isNull(LINK)) {
                pushInfo.link = obj.optString(LINK, null);
            }
            if (!obj.isNull(ACTION)) {
                pushInfo.action = obj.optString(ACTION, null);
            }
            if (!obj.isNull(TAG)) {
                pushInfo.tag = obj.optString(TAG, null);
            }
            if (!obj.isNull(IMAGE)) {
                pushInfo.image = obj.optString(IMAGE, null);
            }
            if (!obj.isNull(EXTRA)) {
                pushInfo.extra = obj.optString(EXTRA, null);
            }

        }

        return pushInfo;
    }

    /**
     * desc becomes the body, sub_type the type and image the imageUrl, and the message starts
     * unread. push_type and the raw data are not carried over.
     */
    public PushMessageInfo convert2PushMessageInfo() {
        PushMessageInfo info = new PushMessageInfo();
        info.body = desc;
        info.title = title;
        info.type = sub_type;
        info.read = false;
        info.date = date;
        info.imageUrl = image;
        info.id = id;
        info.tag = tag;
        info.link = link;
        info.extra = extra;

        return info;
    }

}
