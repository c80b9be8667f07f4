/*
 * Builds DES-encrypted JSON requests about a SIM slot, posts them to the cloud adjust server and
 * applies the answers to per-slot settings. queryCode is the main path: it fills the caller's
 * postData with device and SIM fields, signs and posts it to trafficinfo.php, then decrypts the
 * reply. On retcode 0 or 9 it stores leisure times, feature switches and query codes in that
 * order. requestArea assembles operator, brand, province and city for a slot, calling
 * requestAreaFromServer when province or city is missing. Both network methods create and shut
 * down their own HttpClient, so calls share no connection state.
 */
package com.qihoo360.nettraffic.adjust3.requestcode;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.qihoo.nettraffic.info.VersionInfo;
import com.qihoo.nettraffic.log.Logger;
import com.qihoo.nettraffic.env.TrafficSettings;
import com.qihoo.nettraffic.net.DiscountConfig;
import com.qihoo.nettraffic.sim.QueryCodeSet;
import com.qihoo.nettraffic.sim.SimManagerHolder;
import com.qihoo.nettraffic.sim.SimStateManager;
import com.qihoo.nettraffic.util.Crypto;
import com.qihoo.nettraffic.util.NetworkHelper;
import com.qihoo360.base.http.HttpUtil;
import com.qihoo360.base.http.support.encoding.BytesCodec;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static; per-SIM state lives in TrafficSettings, CloudAdjustSettings,
 * DiscountConfig and the slot's SimStateManager, keyed by the slot argument.
 */
public class QueryCodeRequest {
    /**
     * Index order matters: positions 0, 1 and 2 are the carrier indexes used by requestArea and
     * pickBrand to select the matching brand array below.
     */
    private static final String[] operatorNames = new String[] { "中国移动", "中国联通", "中国电信" };
    private static final String[] mobileBrands = { "动感地带", "神州行", "全球通", "和4G" };
    private static final String[] unicomBrands = { "联通4G", "联通3G", "联通2G" };
    private static final String[] telecomBrands = { "电信" };

    /**
     * Returns a CodeQueryResult on every path; exceptions are caught and their message is stored
     * as mQueryResult, and early exits return it with no fields set by this method.
     */
    public static CodeQueryResult queryCode(Context context, String phoneNo, String iccid,
                    int slot, String mid, JSONObject postData) {
        HttpClient httpClient = null;
        HttpEntity httpEntity = null;
        ByteArrayOutputStream outputStream = null;

        CodeQueryResult result = new CodeQueryResult();

        try {
            // An empty mid is replaced by "u0" before hashing, so the server always receives some
            // md5 value in "mid".
            if (TextUtils.isEmpty(mid))
                mid = "u0";

            postData.put("mid", Crypto.md5String(mid));
            postData.put("imsi", phoneNo);
            postData.put("iccid", iccid);
            postData.put("uiver", Integer.toString(VersionInfo.getVersionCode()));
            postData.put("myver", VersionInfo.getVersionName());
            postData.put("system", "nettraffic");
            postData.put("sdk_version", Build.VERSION.SDK_INT);

            String number = null;
            String validateNumber = TrafficSettings.getValidateNumber(slot);
            if (!TextUtils.isEmpty(validateNumber)) {
                // The stored validate number is split at its first '|' and only the part before it
                // is sent; for "12345|abc" the number is "12345", and a value without '|' leaves
                // number null.
                int index = validateNumber.indexOf("|");
                if (index != -1) {
                    number = validateNumber.substring(0, index);
                    postData.put("number", number);
                }
            }

            // When the SIM matches, "phone" repeats the number; if number is still null,
            // org.json's put with a null value leaves no "phone" key.
            if (RequestCodeUtils.isSimMatched(context, slot, phoneNo)) {
                postData.put("phone", number);
            }

            byte[] requestData = Crypto.desEncrypt(postData.toString(), "<des-key>");
            if (TextUtils.isEmpty(Arrays.toString(requestData))) {
                return result;
            }
            httpClient = HttpUtil.createClient(HttpUtil.getClientParams(context));
            // The md5 of the encrypted body is the input to the signature, so the token in the URL
            // is tied to these exact bytes; the body must not change after this point.
            String requestId = Crypto.md5Hex(requestData);
            String querys = NetworkHelper.buildSignature(requestId);
            if (TextUtils.isEmpty(querys))
                return result;
            String url = CloudAdjustSettings.getServerHost() + "/trafficinfo.php?token=" + querys;
            outputStream = new ByteArrayOutputStream();
            long count = HttpUtil.post(httpClient, url, requestData, outputStream, null);
            // A non-positive byte count means nothing usable came back and is reported as retcode
            // 6 with a fixed message.
            if (count > 0 && outputStream != null) {
                byte[] bytes = outputStream.toByteArray();
                String strResult = BytesCodec.decode(bytes);
                // The reply is unwrapped in the reverse order of the request: bytes to text,
                // Base64 to bytes, DES-decrypt to text, then JSON.
                byte[] decodedBytes = Base64.decode(strResult, Base64.DEFAULT);
                String response = Crypto.desDecrypt(decodedBytes, "<des-key>".getBytes());
                // A leading byte order mark would make the JSON parser fail, so it is removed
                // first.
                if (response.startsWith("\uFEFF"))
                    response = response.substring(1);
                JSONObject jsonObject = new JSONObject(response);
                // The cast requires retcode to be an integer; any other type throws and ends in
                // the catch below with mRetCode unset.
                int retcode = (Integer) jsonObject.get("retcode");
                result.mRetCode = retcode;

                // Only codes 0 and 9 apply server data; any other code is returned with mRetCode
                // set and mQueryResult left untouched.
                if (retcode == 0 || retcode == 9) {
                    applyLeisureTime(slot, jsonObject);
                    applyCloseSettings(slot, jsonObject);
                    applyQueryResult(context, slot, phoneNo, jsonObject, postData);
                    // If "send_code" is missing, getJSONObject throws after the settings were
                    // already applied, so the result keeps retcode 0 or 9 but carries the
                    // exception message.
                    result.mQueryResult = jsonObject.getJSONObject("send_code").toString();
                    return result;
                }
            } else {
                result.mRetCode = 6;
                result.mQueryResult = "Network Connection Error";
                return result;
            }
        } catch (Exception e) {
            if (Logger.isLogging())
                Logger.log("302012");
            result.mQueryResult = e.getMessage();
        } finally {
            // Cleanup runs on every return path, including the early ones; a failure here is only
            // logged and does not change the result.
            try {
                if (httpEntity != null) {
                    httpEntity.consumeContent();
                }
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                if (Logger.isLogging())
                    Logger.log("302013");
            }
        }

        return result;
    }

    /**
     * Returns the default brand for an operator name; operator must be non-null. Example: the
     * second operator with an empty brand sets "联通3G", which then blocks the first-entry rule and
     * is returned; the first or third operator returns the first entry of its array. An unknown
     * operator returns null.
     */
    private static String pickBrand(Context context, String operator, String brand) {
        List<String> allBrands = null;
        String pickedBrand = null;
        for (int i = 0; i < operatorNames.length; i++) {
            if (operator.equals(operatorNames[i])) {
                if (i == 0) {
                    allBrands = Arrays.asList(mobileBrands);
                } else if (i == 1) {
                    allBrands = Arrays.asList(unicomBrands);
                    if (TextUtils.isEmpty(brand) && allBrands.contains("联通3G")) {
                        pickedBrand = "联通3G";
                    }
                } else if (i == 2) {
                    allBrands = Arrays.asList(telecomBrands);
                }
            }
            // The break fires only once a brand list is chosen and no brand is picked yet; the
            // loop otherwise runs to the end.
            if (allBrands != null && !allBrands.isEmpty() && pickedBrand == null) {
                pickedBrand = allBrands.get(0);
                break;
            }
        }
        return pickedBrand;
    }

    /**
     * Builds the area request body for a slot from stored settings; a JSONException is logged and
     * the partly filled object is still returned.
     */
    public static JSONObject requestArea(Context context, int slot, String imsi,
                    String serialNumber,
                    String mid) {

        JSONObject reqData = new JSONObject();

        try {
            String brand = TrafficSettings.getCategory(context, slot);
            String operator = TrafficSettings.getOperatorName(context, slot);
            int apiVcode = TrafficSettings.getApiVcode(slot);

            // Carrier and brand are re-derived when no operator name is stored, or when API
            // version 2 has a number for this IMSI but no brand.
            if (operator == null || (apiVcode == 2
                    && TrafficSettings.hasNumber(context, slot, imsi) && TextUtils.isEmpty(brand))) {
                int simType = RequestCodeUtils.getCarrierFromImsi(context, slot, imsi);
                // fall back to the ICCID when the IMSI yields no carrier
                if (simType == -1)
                    simType = RequestCodeUtils.getSimTypeFromIccid(context, slot, serialNumber);

                if (simType != -1) {
                    // simType 0, 1 or 2 indexes operatorNames; for the third carrier the brand is
                    // set to the operator name itself.
                    operator = operatorNames[simType];
                    if (simType == 0)
                        brand = mobileBrands[0];
                    else if (simType == 1) {
                        if (Arrays.asList(unicomBrands).contains("联通3G")) {
                            brand = "联通3G";
                        } else {
                            brand = unicomBrands[0];
                        }
                    } else if (simType == 2)
                        brand = operator;
                }
            }

            reqData.put("operator", operator);
            reqData.put("brand", brand);

            String province = TrafficSettings.getProvinceName(context, slot);
            String city = TrafficSettings.getCity(context, slot);
            // The server lookup happens only when province or city is empty; a null server answer
            // keeps the stored values.
            if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
                JSONObject areaObject = requestAreaFromServer(context, imsi, serialNumber, mid, operator);
                if (areaObject != null) {
                    province = areaObject.getString("province");
                    city = areaObject.getString("city");
                }
            }
            // A non-null province sends province and city; otherwise an empty "citycode" is sent
            // instead.
            if (province != null) {
                reqData.put("province", province);
                reqData.put("city", city);
            } else {
                reqData.put("citycode", "");
            }
            reqData.put("iccid", serialNumber);
        } catch (JSONException e) {
            if (Logger.isLogging())
                Logger.log("302011");
        }

        return reqData;
    }

    /**
     * Returns the server's area JSON as parsed, or null on any failure; unlike queryCode, the
     * reply body is parsed as plain text without Base64 or DES decoding.
     */
    public static JSONObject requestAreaFromServer(Context context, String imsi,
                    String iccid, String mid, String operatorName) {

        HttpClient httpClient = null;
        HttpEntity httpEntity = null;
        ByteArrayOutputStream outputStream = null;

        JSONObject jsonRet = null;

        try {
            JSONObject jsonObj = new JSONObject();

            if (TextUtils.isEmpty(mid))
                mid = "u0";

            jsonObj.put("mid", Crypto.md5String(mid));
            jsonObj.put("uiver", Integer.toString(VersionInfo.getVersionCode()));
            jsonObj.put("myver", VersionInfo.getVersionName());
            jsonObj.put("iccid", iccid);
            jsonObj.put("imsi", imsi);
            jsonObj.put("src", "privacy");
            jsonObj.put("operator", operatorName);

            // The request uses the same encrypt, md5, and signature steps as queryCode, so the
            // token matches this body.
            byte[] requestData = Crypto.desEncrypt(jsonObj.toString(), "<des-key>");

            if (TextUtils.isEmpty(Arrays.toString(requestData))) {
                return jsonRet;
            }

            httpClient = HttpUtil.createClient(HttpUtil.getClientParams(context));

            String requestId = Crypto.md5Hex(requestData);
            String querys = NetworkHelper.buildSignature(requestId);
            if (TextUtils.isEmpty(querys))
                return jsonRet;

            String url = CloudAdjustSettings.getServerHost() + "/getArea.php?token=" + querys;

            outputStream = new ByteArrayOutputStream();
            long count = HttpUtil.post(httpClient, url, requestData, outputStream, null);
            if (count > 0 && outputStream != null) {

                // The body is decoded with the platform default charset, and a leading byte order
                // mark is dropped before parsing.
                String result = outputStream.toString();
                if (result.startsWith("\uFEFF"))
                    result = result.substring(1);

                jsonRet = new JSONObject(result);
            }
        } catch (Exception e) {
            if (Logger.isLogging())
                Logger.log("302016");
        } finally {
            try {
                if (httpEntity != null) {
                    httpEntity.consumeContent();
                }
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                if (Logger.isLogging())
                    Logger.log("302017");
            }
        }

        return jsonRet;
    }

    /**
     * Stores the server's "close" flags per slot; a missing "close" object throws on first use and
     * the empty catch skips every write.
     */
    private static void applyCloseSettings(int slot, JSONObject response) {
        try {
            JSONObject close = response.optJSONObject("close");
            final int leisure = close.optInt("leisure");
            CloudAdjustSettings.setCloudSupportLeisure(leisure, slot);
            CloudAdjustSettings.setCloudSupportTraffic(close.optInt("traffic"), slot);
            CloudAdjustSettings.setCloudSupportBalance(close.optInt("account"), slot);
            CloudAdjustSettings.setCloudSpareNum(close.optString("spare_num"), slot);
            // A leisure flag of 1 also turns on the auto-adjust notification; other values leave
            // that setting as it was.
            if (leisure == 1) {
                CloudAdjustSettings.setAutoAdjustNotify(true, slot);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs two independent blocks, so a failure saving query codes does not stop the auto-switch
     * record from being written.
     */
    private static void applyQueryResult(Context context, int slot, String imsi, JSONObject response,
                    JSONObject requestData) {
        try {
            JSONObject sendCodeJson = response.optJSONObject("send_code");
            // A null code set from a missing or unusable "send_code" returns before the second
            // block, so auto_switch is not applied in that case.
            QueryCodeSet queryCodeSet = QueryCodeSet.fromJson(sendCodeJson);
            if (queryCodeSet == null)
                return;

            SimStateManager manager = SimManagerHolder.getInstance().getManager(context, slot);
            if (manager != null) {
                manager.saveQueryInfo(queryCodeSet);
            } else {
                // A missing manager is turned into an exception so it reaches the same logging
                // path as other save failures.
                throw new IllegalStateException("");
            }
        } catch (Exception e) {
            if (Logger.isLogging())
                Logger.log("302014");
        }
        try {
            // cloud server apply
            int autoSwitch = response.optInt("auto_switch");
            // The switch value is stored for every successful reply, 0 when the key is absent.
            TrafficSettings.setKeyAdjustSwitch(autoSwitch, slot);

            // A record is added only when the server enables auto switch and no number is stored
            // for this IMSI; each field is taken from the reply first, then from local settings or
            // defaults, and last from the request body.
            if (autoSwitch == 1 && !TrafficSettings.hasNumber(context, slot, imsi)) {
                String operatorName = response.optString("operator");
                if (TextUtils.isEmpty(operatorName)) {
                    operatorName = TrafficSettings.getOperator(context, slot);
                }
                String province = response.optString("province");
                if (TextUtils.isEmpty(province)) {
                    province = TrafficSettings.getProvince(context, slot);
                }
                String city = response.optString("city");
                if (TextUtils.isEmpty(city)) {
                    // fallbackCity returns its city argument, so an empty city here stays empty
                    // until the request-data fallback below.
                    city = fallbackCity(context, province, city);
                }
                String brand = response.optString("brand");
                if (TextUtils.isEmpty(brand)) {
                    brand = pickBrand(context, operatorName, brand);
                }
                // requestData is the caller's postData, so these fallbacks find values only if the
                // caller placed operator, province, city or brand in it.
                if (TextUtils.isEmpty(operatorName)) {
                    operatorName = requestData.optString("operator");
                }
                if (TextUtils.isEmpty(province)) {
                    province = requestData.optString("province");
                }
                if (TextUtils.isEmpty(city)) {
                    city = requestData.optString("city");
                }
                if (TextUtils.isEmpty(brand)) {
                    brand = requestData.optString("brand");
                }
                // The record is written and then flushed for the same slot; both calls are needed
                // for it to persist.
                TrafficSettings.addRecord(context, 1, operatorName, province, city, brand, slot);
                TrafficSettings.flush(context, slot);
            }
        } catch (Exception e) {
            if (Logger.isLogging())
                Logger.log("302015");
        }
    }

    private static String fallbackCity(Context context, String province, String city) {
        return city;
    }

    /**
     * Saves the server's free-time window and may copy it into the discount period; a missing
     * "leisure_time" object throws and the empty catch skips all writes.
     */
    private static void applyLeisureTime(int slot, JSONObject jsonObject) {
        try {
            JSONObject leisureTime = jsonObject.optJSONObject("leisure_time");
            String start = leisureTime.optString("start");
            String end = leisureTime.optString("end");
            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                CloudAdjustSettings.setServerFreeStartTime(start, slot);
                CloudAdjustSettings.setServerFreeEndTime(end, slot);
                int mode = DiscountConfig.getDiscountMode(slot, 0);
                // The discount period is overwritten only in mode 0, or in mode 1 while
                // isDiscountStat is false; otherwise the stored period is kept.
                if (mode == 0 || (mode == 1
                            && !DiscountConfig.isDiscountStat(slot))) {
                    // The defaults "23:00" and "07:00" serve only for comparison when nothing is
                    // stored, so a server start of "23:00" with no stored start is not written.
                    String start2 = DiscountConfig.getDiscountStart(slot,
                                    "23:00");
                    String end2 = DiscountConfig.getDiscountEnd(slot,
                                    "07:00");
                    if (!start.equals(start2))
                        DiscountConfig.setDiscountStart(start, slot);
                    if (!end.equals(end2))
                        DiscountConfig.setDiscountEnd(end, slot);
                }
            }
        } catch (Exception e) {
        }
    }
}
