/*
 * Decides, once per process, how SIM ids are stored in the call log and SMS provider and how they
 * travel in intents. getInstance probes the brand property and provider columns. A device with the
 * matching brand, a sim_id call column and a sim_slot SMS column gets the subclass with those
 * names and intent corrections. Every other device gets the generic names with identity
 * conversions. The same probe records whether SMS rows carry a sim_imsi column.
 */
package com.qihoo360.mobilesafe.dual.samsung5;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.Telephony.Sms;
import android.text.TextUtils;

import com.qihoo360.mobilesafe.dual.base.BaseDualTelephony.SysIdType;
import com.qihoo360.mobilesafe.dual.utils.Reflect;

/**
 * 双卡信息数据处理类
 * <p>双卡系统获得数据库对sim卡id的记录
 *
 */
public class PhoneAdapInfo {
    private static PhoneAdapInfo sPhoneInfo;
    private static Context mContext;
    private static DoubleTelephonyManager doubleTelephonyManager;

    public static PhoneAdapInfo getInstance(Context context,DoubleTelephonyManager dtm) {
        // Later calls return the cached object and ignore their arguments; the context must be
        // stored before isSamsung runs, because the probe queries through it.
        if (sPhoneInfo != null) {
            return sPhoneInfo;
        } else {
            mContext = context;
            doubleTelephonyManager = dtm;
        }
        // 反正就几个对象，我就当单例了

        // brand相等，找一下有没有这些列来区分哪个品牌
        if (isSamsung()) {
            sPhoneInfo = new PhoneInfo_samsung();
        } else  {
            sPhoneInfo = new PhoneAdapInfo();
        }
        return sPhoneInfo;
    }

     // 需要适配的双卡信息数据
    private static String imsiColumnName = "sim_imsi";

    /**
     * Written only as a side effect of the brand probe, and it can be set even when the probe then
     * picks the generic adapter; both classes read this same static.
     */
    private static boolean useImsiColumnName = false;

    /**
     * 判断是否为带有三星双卡数据库列的三星机型
     *
     * @return 品牌为samsung且通话记录有sim_id列、短信有sim_slot列时为true
     */
    private static boolean isSamsung() {
        try {
            String brand = Reflect.getSystemProperties("ro.product.brand", "");
            // The brand is compared case-insensitively after trimming; an empty property or a
            // different brand skips all three provider queries.
            if (!TextUtils.isEmpty(brand) && "samsung".equals(brand.toLowerCase().trim())) {
                boolean haveCallSimId = isExistInTable(mContext, CallLog.Calls.CONTENT_URI, "sim_id");
                boolean haveSmsSimSlot = isExistInTable(mContext, Sms.CONTENT_URI, "sim_slot");

                if (isExistInTable(mContext, Sms.CONTENT_URI, "sim_imsi")){
                    useImsiColumnName = true;
                }
                return haveCallSimId && haveSmsSimSlot ? true: false;
            }
        } catch (Exception e){}

        return false;
    }

    public boolean useImsiColumnName() {
        return useImsiColumnName;
    }

    public String getImsiColumnName() {
        return imsiColumnName;
    }

    public String getSMSColumnName() {
        // 通用的对应信息
        return "phone_id";
    }

    public String getCallColumnName() {
        // 通用的对应信息
        return "subscription_id";
    }

    /*
     * 为系统Intent中的subscription/slot
     */
    public String getCallIntentName() {
        // 通用的对应信息
        return "subscription";
    }

    public String getSMSIntentName() {
        // 通用的对应信息
        return "slot";
    }

    /****
     * 坑爹的东些机器，SIM卡的ID判断是不对的，For Example:三星
     *
     * @param type
     * @param value
     * @param fromIntent
     * @return
     */
    public int correctFromSysdb(SysIdType type, int value, boolean fromIntent) {
        // 通用的对应信息
        return value;
    }

    /*****
     * 坑爹的东些机器，SIM卡的ID判断是不对的，For Example:三星
     *
     * @param type
     * @param value
     * @param fromIntent
     * @return
     */
    public int correctToSysdb(SysIdType type, int value, boolean fromIntent) {
        // 通用的对应信息
        return value;
    }

    static class PhoneInfo_samsung extends PhoneAdapInfo {
        private PhoneInfo_samsung() {
            super();
        }

        @Override
        public String getCallColumnName() {
            // sim_id
            return "sim_id";
        }

        @Override
        public String getSMSColumnName() {
            // sim_slot
            return "sim_slot";
        }

        @Override
        public int correctFromSysdb(SysIdType type, int value, boolean fromIntent) {
            int realValue = value;
            switch (type) {
                case CALL:
                    if (fromIntent) {
                        // Only intent values are corrected. A value equal to
                        // TelephoneEnv.getSubId(1) becomes slot 1, and anything else becomes 0.
                        // Example: if getSubId(1) yields 7, an extra of 7 gives 1 and an extra of
                        // 3 gives 0.
                        if (TelephoneEnv.getSubId(1) == realValue) {
                            realValue = 1;
                        } else {
                            realValue = 0;
                        }
                    }
                    break;
                case MMS:
                case SMS:
                    break;
                default:
                    // Types other than CALL, SMS and MMS fall back to the identity conversion.
                    realValue = super.correctFromSysdb(type, value, fromIntent);
                    break;
            }
            return realValue;
        }

        @Override
        public int correctToSysdb(SysIdType type, int value, boolean fromIntent) {
            int realValue = value;
            switch (type) {
                case CALL:
                    if (fromIntent) {
                        // Reverses the mapping above: a slot index becomes the id returned by
                        // getSubId for that slot, narrowed to int.
                        realValue = Long.valueOf(TelephoneEnv.getSubId(value)).intValue();
                    }
                    break;
                case MMS:
                case SMS:
                    break;
                default:
                    realValue = super.correctToSysdb(type, value, fromIntent);
                    break;
            }
            return realValue;
        }
    }
    /***
     * 查询指定uri的表中是否包含全部给定的列
     *
     * @param context
     * @param uri
     * @param keys
     * @return 所有列都存在时为true，查询失败时为false
     */
    public static boolean isExistInTable(Context context, Uri uri, String... keys) {
        int total = keys.length;
        int matched = 0;
        Cursor cursor = null;

        try {
            // The whole table is queried with a null projection only to read its column names.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                int columNum = cursor.getColumnCount();
                // Each key counts at most one match, and the result is all-or-nothing. Example:
                // keys {"sim_id"} against columns {_id, number, sim_id} give 1 of 1, so true; zero
                // keys with a non-null cursor also give true.
                for (int i = 0; i < total; i++) {
                    for (int j = 0; j < columNum; j++) {
                        if (cursor.getColumnName(j).equals(keys[i])) {
                            matched++;
                            break;
                        }
                    }
                }
            } else {
                // A null cursor or any thrown exception reports false, and the finally block
                // closes the cursor on every path.
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return matched == total;
    }
}
