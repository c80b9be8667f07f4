/*
 * Sends an SMS body to a cloud parser and turns the reply into a NetDiscountInfo. parseSmsTraffic
 * gathers identity and region values from TrafficSettings into a map, and encodeRequest packs them
 * into a ReportRequest with a nested SmsRequest. The bytes are posted, with up to two retries. A
 * successful ResponseMessage goes to buildResultJson, which calls buildItem for each present
 * detail record and produces the JSON string stored in label; every other path leaves a numeric
 * status in count. The only shared state is the static request counter.
 */
package com.qihoo360.nettraffic.sms;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.nettraffic.message.DetailMessage;
import com.qihoo.nettraffic.message.ReportRequest;
import com.qihoo.nettraffic.message.ResponseMessage;
import com.qihoo.nettraffic.message.SmsRequest;
import com.qihoo.nettraffic.cloud.message.TrafficRecord;
import com.qihoo.nettraffic.env.TrafficSettings;
import com.qihoo.nettraffic.model.NetDiscountInfo;
import com.qihoo.nettraffic.prefs2.PrefStore;
import com.qihoo.nettraffic.util.Crypto;
import com.qihoo360.nettraffic.adjust3.requestcode.CloudAdjustSettings;
import com.qihoo360.common.net.http.HttpPoster;
import com.qihoo360.common.net.http.HttpTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsParseClient {
    /**
     * Shared across threads, and only read or advanced inside the synchronized getRequestId.
     */
    private static int requestCounter = 0;
    private static final String logTag = SmsParseClient.class.getSimpleName();

    /**
     * Returns the value before incrementing, so ids run 0, 1, 2 in call order; the int wraps to
     * negative after Integer.MAX_VALUE calls.
     */
    private static synchronized int getRequestId() {
        int result = requestCounter;
        ++requestCounter;
        return result;
    }

    /**
     * Blocking network call. On return, count holds one of: -1 with label set on success; 20014
     * when encoding fails; 33000 plus the server result code when the server rejects; or 30000
     * plus the HTTP layer's errorCode otherwise. holder keeps the last response status.
     */
    public static NetDiscountInfo parseSmsTraffic(Context context, String smsBody, int subId, String phoneNumber, String subscriberId, boolean flag) {
        NetDiscountInfo netDiscountInfo = new NetDiscountInfo();
        if (!TrafficSettings.hasNumber(context, subId, phoneNumber)) {
            netDiscountInfo.count = 20006;
        }
        Map<String, String> vars = new HashMap();
        // An empty id falls back to a fixed placeholder, so the md5 and imei fields always get a
        // non-null value.
        if (TextUtils.isEmpty(subscriberId)) {
            subscriberId = "u0";
        }
        vars.put("mid", Crypto.md5String(subscriberId));
        vars.put("imei", subscriberId);
        if (!TextUtils.isEmpty(phoneNumber)) {
            vars.put("IMSI", phoneNumber);
        }
        vars.put("product", "nettraffic_guard");
        vars.put("combo", "traffic_parse");
        // The operatorName variable is reused for province and city. Each value is added only when
        // non-empty, and encodeRequest fills in defaults for any that are missing.
        String operatorName = TrafficSettings.getOperatorName(context, subId);
        if (!TextUtils.isEmpty(operatorName)) {
            vars.put("operator", operatorName);
        }
        operatorName = TrafficSettings.getProvinceName(context, subId);
        if (!TextUtils.isEmpty(operatorName)) {
            vars.put("province", operatorName);
        }
        operatorName = TrafficSettings.getCity(context, subId);
        if (!TextUtils.isEmpty(operatorName)) {
            vars.put("city", operatorName);
        }
        String brandName = TrafficSettings.getCategory(context, subId);
        if (!TextUtils.isEmpty(brandName)) {
            vars.put("brand", brandName);
        }
        vars.put("platform", "android");
        vars.put("smsbody", smsBody);
        // The session id concatenates the phone number with the current millis, so a null phone
        // number yields the text null followed by digits.
        vars.put("sessionid", phoneNumber + System.currentTimeMillis());
        byte[] params = encodeRequest(vars);
        if (params == null || params.length == 0) {
            netDiscountInfo.count = 20014;
            return netDiscountInfo;
        }
        // Only the first post is timed; the stored duration excludes any retries below.
        long startTime = System.currentTimeMillis();
        HttpPoster httpPoster = new HttpPoster();
        HttpTask.Response response = httpPoster.post(params, false, CloudAdjustSettings.getSmsParseUrl(), null, true);
        long stopTime = System.currentTimeMillis();
        PrefStore.getInstance().putLong("key_adjust_upload_sms_time", stopTime - startTime);
        // retry up to twice on retryable error codes
        if (isRetryableError(response.status.errorCode)) {
            response = httpPoster.post(params, false, CloudAdjustSettings.getSmsParseUrl(), null, true);
        }
        if (isRetryableError(response.status.errorCode)) {
            response = httpPoster.post(params, false, CloudAdjustSettings.getSmsParseUrl(), null, true);
        }
        netDiscountInfo.holder = response.status;
        if (response.status.errorCode != -1) {
            PrefStore.getInstance().putString("key_sms_upload_info", response.status.summary());
        }
        byte[] responseData;
        // Only HTTP 200 leads to decoding; any other status maps its errorCode into the 30000
        // range, so 1002 becomes 31002.
        if (response.status.httpCode == 200) {
            responseData = response.status.body;
            if (responseData == null) {
                // Local codes 1110 to 1112 are written back into the status so that holder
                // reflects them too; a missing body gives count 31110.
                response.status.errorCode = 1110;
                netDiscountInfo.count = response.status.errorCode + 30000;
                return netDiscountInfo;
            }
            try {
                ResponseMessage parseFrom = ResponseMessage.parseFrom(responseData);
                if (parseFrom == null) {
                    response.status.errorCode = 1111;
                    netDiscountInfo.count = response.status.errorCode + 30000;
                    return netDiscountInfo;
                } else if (parseFrom.resultCode != 0) {
                    // For example, a server resultCode of 5 gives 33005.
                    netDiscountInfo.count = 33000 + parseFrom.resultCode;
                    return netDiscountInfo;
                } else {
                    // -1 in count marks success, and label carries the JSON built from the detail
                    // records.
                    netDiscountInfo.count = -1;
                    netDiscountInfo.label = buildResultJson(parseFrom);
                    return netDiscountInfo;
                }
            } catch (Exception e) {
                response.status.errorCode = 1112;
                netDiscountInfo.count = response.status.errorCode + 30000;
                return netDiscountInfo;
            }
        } else {
            netDiscountInfo.count = response.status.errorCode + 30000;
            return netDiscountInfo;
        }
    }

    /**
     * Builds one JSON object keyed by detail name, each value coming from buildItem with a fixed
     * type number from 1 to 23. buildItem never returns null, so every null check passes. Any
     * record flagged present therefore always yields an entry, either the success form or the
     * no-match form.
     */
    private static String buildResultJson(ResponseMessage parseFrom) throws JSONException {
        JSONObject itemWrapper = new JSONObject();
        JSONObject itemJson = null;
        DetailMessage detailInfo = parseFrom.detailInfo;
        // itemJson is set only when hasLiuliang is true, because the assignment sits after the
        // short-circuit &&.
        if (detailInfo.hasLiuliang && (itemJson = buildItem(detailInfo.liuliang, 1)) != null) {
            itemWrapper.put("liuliang", itemJson);
        }
        if (detailInfo.hasFenzhong) {
            JSONObject result = buildItem(detailInfo.fenzhong, 2);
            if (result != null) {
                itemWrapper.put("fenzhong", result);
            }
        }
        if (detailInfo.hasBendi) {
            JSONObject result2 = buildItem(detailInfo.bendi, 3);
            if (result2 != null) {
                itemWrapper.put("bendi", result2);
            }
        }
        if (detailInfo.hasShengnei) {
            JSONObject result2 = buildItem(detailInfo.shengnei, 4);
            if (result2 != null) {
                itemWrapper.put("shengnei", result2);
            }
        }
        if (detailInfo.hasGuonei) {
            JSONObject result2 = buildItem(detailInfo.guonei, 5);
            if (result2 != null) {
                itemWrapper.put("guonei", result2);
            }
        }
        // The leisure record is nested inside the liuliang object rather than placed at top level,
        // and it is dropped when liuliang was absent.
        if (detailInfo.hasLeisure) {
            JSONObject result2 = buildItem(detailInfo.leisure, 6);
            if (result2 != null && itemJson != null) {
                itemJson.put("leisure", result2);
            }
        }
        if (detailInfo.hasDingxiang) {
            JSONObject result2 = buildItem(detailInfo.dingxiang, 7);
            if (result2 != null) {
                itemWrapper.put("dingxiang", result2);
            }
        }
        if (detailInfo.hasJidu) {
            JSONObject result2 = buildItem(detailInfo.jidu, 8);
            if (result2 != null) {
                itemWrapper.put("jidu", result2);
            }
        }
        if (detailInfo.hasBannian) {
            JSONObject result2 = buildItem(detailInfo.bannian, 9);
            if (result2 != null) {
                itemWrapper.put("bannian", result2);
            }
        }
        if (detailInfo.hasTrafficWlan) {
            JSONObject result2 = buildItem(detailInfo.trafficWlan, 10);
            if (result2 != null) {
                itemWrapper.put("traffic_wlan", result2);
            }
        }
        if (detailInfo.hasTalktimeLc) {
            JSONObject result2 = buildItem(detailInfo.talktimeLc, 11);
            if (result2 != null) {
                itemWrapper.put("talktime_lc", result2);
            }
        }
        if (detailInfo.hasTalktimeIp) {
            JSONObject result2 = buildItem(detailInfo.talktimeIp, 12);
            if (result2 != null) {
                itemWrapper.put("talktime_ip", result2);
            }
        }
        if (detailInfo.hasTalktimeIc) {
            JSONObject result2 = buildItem(detailInfo.talktimeIc, 13);
            if (result2 != null) {
                itemWrapper.put("talktime_ic", result2);
            }
        }
        if (detailInfo.hasTalktimeP2p) {
            JSONObject result2 = buildItem(detailInfo.talktimeP2p, 14);
            if (result2 != null) {
                itemWrapper.put("talktime_p2p", result2);
            }
        }
        if (detailInfo.hasTalktimeIgn) {
            JSONObject result2 = buildItem(detailInfo.talktimeIgn, 15);
            if (result2 != null) {
                itemWrapper.put("talktime_ign", result2);
            }
        }
        if (detailInfo.hasTalktimeLsr) {
            JSONObject result2 = buildItem(detailInfo.talktimeLsr, 16);
            if (result2 != null) {
                itemWrapper.put("talktime_lsr", result2);
            }
        }
        if (detailInfo.hasTalktimeVp) {
            JSONObject result2 = buildItem(detailInfo.talktimeVp, 17);
            if (result2 != null) {
                itemWrapper.put("talktime_vp", result2);
            }
        }
        if (detailInfo.hasTalktimeWlan) {
            JSONObject result2 = buildItem(detailInfo.talktimeWlan, 18);
            if (result2 != null) {
                itemWrapper.put("talktime_wlan", result2);
            }
        }
        if (detailInfo.hasDuanxin) {
            JSONObject result2 = buildItem(detailInfo.duanxin, 19);
            if (result2 != null) {
                itemWrapper.put("duanxin", result2);
            }
        }
        if (detailInfo.hasMessageP2p) {
            JSONObject result2 = buildItem(detailInfo.messageP2p, 20);
            if (result2 != null) {
                itemWrapper.put("message_p2p", result2);
            }
        }
        if (detailInfo.hasMmsNor) {
            JSONObject result2 = buildItem(detailInfo.mmsNor, 21);
            if (result2 != null) {
                itemWrapper.put("mms_nor", result2);
            }
        }
        if (detailInfo.hasMmsP2p) {
            JSONObject result2 = buildItem(detailInfo.mmsP2p, 22);
            if (result2 != null) {
                itemWrapper.put("mms_p2p", result2);
            }
        }
        if (detailInfo.hasYuer) {
            JSONObject result2 = buildItem(detailInfo.yuer, 23);
            if (result2 != null) {
                itemWrapper.put("yuer", result2);
            }
        }
        return itemWrapper.toString();
    }

    /**
     * A record with none of total, balance or used returns the no-match object with code 104 and
     * no type, even if B or J values are present. Otherwise all nine figures are written as
     * strings, with the literal NULL for each absent one. For example, a record with only total
     * set writes total as its string form and the other eight as NULL.
     */
    private static JSONObject buildItem(TrafficRecord traffic, int type) throws JSONException {
        JSONObject json = null;
        if (!hasAnyTraffic(traffic)) {
            return failureJson();
        }
        json = successJson();
        json.put("type", type);
        if (traffic.hasTotal) {
            json.put("total", traffic.total + "");
        } else {
            json.put("total", "NULL");
        }
        if (traffic.hasBalance) {
            json.put("balance", traffic.balance + "");
        } else {
            json.put("balance", "NULL");
        }
        if (traffic.hasUsed) {
            json.put("used", traffic.used + "");
        } else {
            json.put("used", "NULL");
        }
        if (traffic.hasTotalB) {
            json.put("total_b", traffic.totalB + "");
        } else {
            json.put("total_b", "NULL");
        }
        if (traffic.hasBalanceB) {
            json.put("balance_b", traffic.balanceB + "");
        } else {
            json.put("balance_b", "NULL");
        }
        if (traffic.hasUsedB) {
            json.put("used_b", traffic.usedB + "");
        } else {
            json.put("used_b", "NULL");
        }
        if (traffic.hasTotalJ) {
            json.put("total_j", traffic.totalJ + "");
        } else {
            json.put("total_j", "NULL");
        }
        if (traffic.hasBalanceJ) {
            json.put("balance_j", traffic.balanceJ + "");
        } else {
            json.put("balance_j", "NULL");
        }
        if (traffic.hasUsedJ) {
            json.put("used_j", traffic.usedJ + "");
            return json;
        }
        json.put("used_j", "NULL");
        return json;
    }

    /**
     * Only these three HTTP-layer codes trigger a retry in parseSmsTraffic; any other error goes
     * straight to the 30000 mapping.
     */
    private static boolean isRetryableError(int code) {
        return code == 1002 || code == 1003 || code == 1008;
    }

    /**
     * A null record, or one lacking all three main figures, counts as empty; the B and J flags are
     * not consulted.
     */
    private static boolean hasAnyTraffic(TrafficRecord trafficDetail) {
        if (trafficDetail == null) {
            return false;
        }
        if (trafficDetail.hasTotal || trafficDetail.hasBalance || trafficDetail.hasUsed) {
            return true;
        }
        return false;
    }

    /**
     * Copies map entries into builder fields whose names differ from the keys: mid goes to
     * channel, imei to deviceId, IMSI to appVersion, product to osVersion and combo to model. A
     * missing operator, brand, province or city is replaced with a fixed default. Any exception is
     * printed and null is returned, which parseSmsTraffic maps to 20014.
     */
    private static byte[] encodeRequest(Map<String, String> args) {
        byte[] result = null;
        try {
            ReportRequest.Builder2 reqMessage = ReportRequest.newBuilder();
            SmsRequest.Builder2 smsRequest = SmsRequest.newBuilder();
            // Each encode uses up a new request id, even if building fails later.
            reqMessage.setRequestId(getRequestId());
            reqMessage.setTimestamp(1);
            reqMessage.setChannel(args.get("mid"));
            reqMessage.setDeviceId(args.get("imei"));
            String imsi = args.get("IMSI");
            if (!TextUtils.isEmpty(imsi)) {
                reqMessage.setAppVersion(imsi);
            }
            reqMessage.setOsVersion(args.get("product"));
            reqMessage.setModel(args.get("combo"));
            String operatorName = args.get("operator");
            if (!TextUtils.isEmpty(operatorName)) {
                smsRequest.setOperators(operatorName);
            } else {
                smsRequest.setOperators("中国移动");
            }
            String category = args.get("brand");
            if (!TextUtils.isEmpty(category)) {
                smsRequest.setBrand(category);
            } else {
                smsRequest.setBrand("移动");
            }
            String province = args.get("province");
            if (!TextUtils.isEmpty(province)) {
                smsRequest.setProvince(province);
            } else {
                smsRequest.setProvince("北京");
            }
            String city = args.get("city");
            if (!TextUtils.isEmpty(city)) {
                smsRequest.setCity(city);
            } else {
                smsRequest.setCity("北京");
            }
            smsRequest.setPlatform(args.get("platform"));
            smsRequest.setSmsBody(args.get("smsbody"));
            smsRequest.setSessionId(args.get("sessionid"));
            reqMessage.setAppInfo(smsRequest.build());
            return reqMessage.build().toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Code 100 marks a matched record, paired with failureJson's 104 for the no-match case.
     */
    private static JSONObject successJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("msg", "ok");
            json.put("code", "100");
        } catch (Exception e) {
        }
        return json;
    }

    private static JSONObject failureJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("msg", "no matched pattern");
            json.put("code", "104");
        } catch (Exception e) {
        }
        return json;
    }
}
