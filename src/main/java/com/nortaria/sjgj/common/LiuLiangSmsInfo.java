package com.nortaria.sjgj.common;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Amounts are kept as strings exactly as received; type is -1 when missing.
 */
public class LiuLiangSmsInfo implements Serializable {
    public String msg;
    public String code;
    public int type;
    public String total;
    public String balance;
    public String used;
    public String total_b;
    public String balance_b;
    public String used_b;
    public String total_j;
    public String balance_j;
    public String used_j;

    public static LiuLiangSmsInfo deserialize(String jsonStr) throws JSONException {
        if(jsonStr == null || jsonStr.isEmpty()){
            return null;
        } else {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return deserialize(jsonObject);
        }
    }

    public static LiuLiangSmsInfo deserialize(JSONObject jsonObject) throws JSONException {

        // Null, JSON-null or an empty object gives null rather than an object with default fields.
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) return null;

        LiuLiangSmsInfo liuLiangSmsInfo = new LiuLiangSmsInfo();

        if(!jsonObject.isNull("msg"))
            liuLiangSmsInfo.msg = jsonObject.optString("msg", null);

        if(!jsonObject.isNull("code"))
            liuLiangSmsInfo.code = jsonObject.optString("code", null);

        // Unlike the string fields, type has no null check; a missing or non-numeric value gives
        // -1.
        liuLiangSmsInfo.type = jsonObject.optInt("type", -1);

        if(!jsonObject.isNull("total"))
            liuLiangSmsInfo.total = jsonObject.optString("total", null);

        if(!jsonObject.isNull("balance"))
            liuLiangSmsInfo.balance = jsonObject.optString("balance", null);

        if(!jsonObject.isNull("used"))
            liuLiangSmsInfo.used = jsonObject.optString("used", null);

        if(!jsonObject.isNull("total_b"))
            liuLiangSmsInfo.total_b = jsonObject.optString("total_b", null);

        if(!jsonObject.isNull("balance_b"))
            liuLiangSmsInfo.balance_b = jsonObject.optString("balance_b", null);

        if(!jsonObject.isNull("used_b"))
            liuLiangSmsInfo.used_b = jsonObject.optString("used_b", null);

        if(!jsonObject.isNull("total_j"))
            liuLiangSmsInfo.total_j = jsonObject.optString("total_j", null);

        if(!jsonObject.isNull("balance_j"))
            liuLiangSmsInfo.balance_j = jsonObject.optString("balance_j", null);

        // The one-argument optString returns "" instead of null when the value cannot be read,
        // unlike the fields above.
        if(!jsonObject.isNull("used_j"))
            liuLiangSmsInfo.used_j = jsonObject.optString("used_j");

        return liuLiangSmsInfo;
    }
}
