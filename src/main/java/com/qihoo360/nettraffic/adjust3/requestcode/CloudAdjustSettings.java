/*
 * Static accessors over the shared PrefStore. The two server-address getters return the stored
 * value and use built-in defaults only when the key has never been written. The per-card setters
 * build their keys with CardKeys.withCardSuffix, so each SIM slot keeps separate values. The
 * setters only write, and nothing in this class reads the per-card values back.
 */
package com.qihoo360.nettraffic.adjust3.requestcode;

import com.qihoo.nettraffic.prefs2.CardKeys;
import com.qihoo.nettraffic.prefs2.PrefStore;

/**
 * Per-card flags the query-code server sends, and the server addresses of the correction
 * (settings in nettraffic_pref; the defaults are the placeholder hosts).
 */
public class CloudAdjustSettings {
    public static final String KEY_SERVER_HOST = "key_traffic_server_host";
    public static final String KEY_SMS_PARSE_URL = "key_sms_parse_url";

    public static String getServerHost() {
        // A stored value always wins over the default, so a host written once stays until it is
        // overwritten.
        return PrefStore.getInstance().getString(KEY_SERVER_HOST, "http://msg.traffic-service.example");
    }

    public static String getSmsParseUrl() {
        return PrefStore.getInstance().getString(KEY_SMS_PARSE_URL, "http://sms-parse.example/SmsParse");
    }

    public static void setCloudSupportLeisure(int value, int slot) {
        // The suffixed key differs per slot, so writing slot 1 leaves slot 0's value untouched.
        PrefStore.getInstance().putInt(CardKeys.withCardSuffix("cloud_support_leisure", slot), value);
    }

    public static void setCloudSupportTraffic(int value, int slot) {
        PrefStore.getInstance().putInt(CardKeys.withCardSuffix("cloud_support_traffic", slot), value);
    }

    public static void setCloudSupportBalance(int value, int slot) {
        PrefStore.getInstance().putInt(CardKeys.withCardSuffix("cloud_support_balance", slot), value);
    }

    /**
     * The spare number is stored as a string, unlike the int support flags above.
     */
    public static void setCloudSpareNum(String value, int slot) {
        PrefStore.getInstance().putString(CardKeys.withCardSuffix("cloud_spare_num", slot), value);
    }

    public static void setAutoAdjustNotify(boolean value, int slot) {
        PrefStore.getInstance().putBoolean(CardKeys.withCardSuffix("auto_adjust_notify", slot), value);
    }

    /**
     * The start and end times are kept exactly as passed; no format is checked here.
     */
    public static void setServerFreeStartTime(String value, int slot) {
        PrefStore.getInstance().putString(CardKeys.withCardSuffix("server_free_start_time", slot), value);
    }

    public static void setServerFreeEndTime(String value, int slot) {
        PrefStore.getInstance().putString(CardKeys.withCardSuffix("server_free_end_time", slot), value);
    }
}
