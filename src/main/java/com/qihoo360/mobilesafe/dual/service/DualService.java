/*
 * Exposes a remote dual-SIM service as static helpers. Each public method gets the IDual proxy
 * from getDualService, forwards its arguments, and returns the reply. Any exception is caught,
 * including a RemoteException or a NullPointerException when no proxy could be obtained, and the
 * method then returns a fixed fallback that differs per method. So callers see only ordinary
 * values and must treat those fallbacks as possible answers. The proxy is cached in one static
 * field that all methods share. setSimId and setExpandValues move column data between
 * ContentValues and parallel key, text-value and type arrays, where type 1 marks an integer.
 */
package com.qihoo360.mobilesafe.dual.service;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.i.SvcManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 双卡手机
 */
public class DualService {

    private static final String TAG = "DualService";

    /**
     * While this is false, every Log call it guards is skipped, so neither successful replies nor
     * caught failures leave any trace in the log.
     */
    private static final boolean DEBUG = false;
    // 双卡手机
    public static final int DUAL_CARD = 1;

    public static final int DUAL_MODEL = 2;
    // 第一张卡id为0
    public static final int CARD_ID1 = 0;
    // 第二张卡id为1
    public static final int CARD_ID2 = 1;
    // 没有卡id为-1
    public static final int CARD_UNKNOWN = -1;

    public static final int CARD_MTK4_ERROR = -6;

    public static final String CARD_INDEX_EXTRA = "card_index_extra";

    // 电话当前通话状态数组索引 - 电话号码
    public static final int DUAL_PHONE_STATE_INDEX_NUMBER = 0;
    // 电话当前通话状态数组索引 - 卡id
    public static final int DUAL_PHONE_STATE_INDEX_SIMID = 1;    
    // 电话当前通话状态数组索引 - 状态，空闲或通话中
    public static final int DUAL_PHONE_STATE_INDEX_LAST_STATE = 2;

    // 获取电话通话默认状态数组
    public static String[] getDualPhoneStateDefault() {
        // A new array is built on every call, so one caller filling it in cannot affect another
        // caller's copy. With these starting values, getDualPhoneStateNumber returns "" and
        // getDualPhoneStateSimId returns CARD_ID1.
        String[] state = {"", "", TelephonyManager.EXTRA_STATE_IDLE};
        return state;
    }

    /**
     * 获取服务代理类
     */
    private static IDual sDualService;

    /**
     * Looks up the binder named svc_dual through SvcManager and caches the IDual proxy in
     * sDualService. While the cached value is null, the lookup is repeated on every call. Once a
     * non-null proxy is stored it is kept from then on, since only this method assigns the field.
     * If the proxy is null, the caller's method call on it throws NullPointerException, which each
     * caller catches and turns into its fallback.
     */
    private static IDual getDualService(Context context) {
        if (sDualService == null) {
            sDualService = IDual.Stub.asInterface(SvcManager.getService(context, "svc_dual"));
        }
        return sDualService;
    }

    /**
     * Scratch arrays used only by setSimId. After the service call, setSimId reads slot i as a
     * column name, its value as text, and a type code where 1 means integer. Being static, they
     * are shared across calls, and their length of 3 caps how many columns setSimId can copy into
     * one ContentValues.
     */
    private static final String[] KEYS = new String[3];
    private static final String[] VALUES = new String[3];
    private static final int[] DATATYPE = new int[3];

    /**
     * Clears every slot before a service call. A key left from an earlier setSimId call is then
     * not copied again, and slots the service leaves null are skipped by the copy loop.
     */
    private static void resetArray() {
        for (int i = 0; i < KEYS.length; ++i) {
            KEYS[i] = null;
            VALUES[i] = null;
            DATATYPE[i] = 0;
        }
    }

    /**
     * 获取电话通话状态对应的电话号码
     */
    public static String getDualPhoneStateNumber(Context context, String[] state) {
        // Reads the number slot of the caller's array. A null array or an empty one throws inside
        // the try, and "" is returned instead. A null entry in the slot is returned as null,
        // because only exceptions trigger the fallback.
        String number = "";
        try {
            getDualService(context);
            number = state[DUAL_PHONE_STATE_INDEX_NUMBER];
            if (DEBUG) Log.i(TAG, "getDualPhoneStateNumber No.");
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getDualPhoneStateNumber RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getDualPhoneStateNumber Exception");
            }
        }
        return number;
    }

    /**
     * 获取电话通话状态对应的卡id
     */
    public static int getDualPhoneStateSimId(Context context, String[] state) {
        // CARD_ID1 is the answer for every value except the exact text "1", and also when the
        // array is null or too short.
        int simId = CARD_ID1;
        try {
            getDualService(context);
            String SimId = state[DUAL_PHONE_STATE_INDEX_SIMID];;
            if (DEBUG) Log.i(TAG, "getDualPhoneStateSimId SimId=" + SimId);
            // isEmpty guards against a null entry before equals runs. Only "1" maps to CARD_ID2:
            // "0", "2", " 1", "" and null all leave CARD_ID1.
            if (!TextUtils.isEmpty(SimId) && SimId.equals(String.valueOf(CARD_ID2))) {
                simId = CARD_ID2;
            }
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getDualPhoneStateSimId RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getDualPhoneStateSimId Exception");
            }
        }
        return simId;
    }

    /**
     * 获取当卡的数目
     *
     * @param context
     * @return
     */
    public static int getSimCount(Context context) {
        // One card is assumed when the service cannot be reached or throws, so a failure looks
        // like a single-SIM phone.
        int simCount = 1;
        try {
            simCount = getDualService(context).getSimCount();
            if (DEBUG) Log.i(TAG, "getSimCount simCount=" + simCount);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getSimCount RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getSimCount Exception");
            }
        }
        return simCount;
    }
    
    /**
     * Card type codes returned by getSimType.
     */
    public static final int CARDTYPE_CDMA = 0;
    public static final int CARDTYPE_GSM = 1;
    public static final int CARDTYPE_CARD1 = 2;
    public static final int CARDTYPE_CARD2 = 3;
    public static final int CARDTYPE_UNKNOWN = 4;
    
    public static int getSimType(Context context, int simId) {
        // On failure this stays 0, the same value as CARDTYPE_CDMA, so a caller cannot tell a
        // failed lookup from a CDMA reply by the value alone.
        int simType = 0;
        try {
            simType = getDualService(context).getSimType(simId);
            if (DEBUG) Log.i(TAG, "getSimType simType=" + simType);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getSimType RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getSimType Exception");
            }
        }
        return simType;
    }

    /**
     * 获取电话的类型
     *
     * @param context
     * @param simId
     * @return
     */
    public static int getPhoneType(Context context, int simId) {
        // PHONE_TYPE_NONE is returned when the service is unreachable or the call throws.
        int phoneType = TelephonyManager.PHONE_TYPE_NONE;
        try {
            phoneType = getDualService(context).getPhoneType(simId);
            if (DEBUG) Log.i(TAG, "getPhoneType phoneType=" + phoneType);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getPhoneType RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getPhoneType Exception");
            }
        }
        return phoneType;
    }

    /**
     * 测试卡是否可用
     *
     * @param context
     * @param simId
     * @return
     */
    public static boolean isAvailable(Context context, int simId) {
        // A card counts as unavailable when the check itself fails.
        boolean isAvailable = false;
        try {
            isAvailable = getDualService(context).isAvailable(simId);
            if (DEBUG) Log.i(TAG, "isAvailable isAvailable=" + isAvailable);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "isAvailable RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "isAvailable Exception");
            }
        }
        return isAvailable;
    }

    /**
     * 获取IMEI值
     *
     * @param context
     * @param simId
     * @return
     */
    public static String getIMEI(Context context, int simId) {
        // null when the service call fails, so callers must check the result before using it.
        String imei = null;
        try {
            imei = getDualService(context).getIMEI(simId);
            if (DEBUG) Log.i(TAG, "getIMEI imei=" + imei);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getIMEI RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getIMEI Exception");
            }
        }
        return imei;
    }

    /**
     * 获取IMSI值
     *
     * @param context
     * @param simId
     * @return
     */
    public static String getIMSI(Context context, int simId) {
        // null when the service call fails. Callers must handle null as well as whatever the
        // service itself returns.
        String imsi = null;
        try {
            imsi = getDualService(context).getIMSI(simId);
            if (DEBUG) Log.i(TAG, "getIMSI imsi=" + imsi);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getIMSI RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getIMSI Exception");
            }
        }
        return imsi;
    }

    /**
     * 获取当卡状态
     *
     * @param context
     * @return
     **/
    public static int getSimState(Context context, int simId) {
        // SIM_STATE_UNKNOWN is the fallback when the state cannot be fetched.
        int simState = TelephonyManager.SIM_STATE_UNKNOWN;
        try {
            simState = getDualService(context).getSimState(simId);
            if (DEBUG) Log.i(TAG, "getSimState simState=" + simState);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getSimState RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getSimState Exception");
            }
        }
        return simState;
    }

    /**
     * 获取当卡通话状态
     *
     * @param context
     * @return
     **/
    public static int getCallState(Context context, int simId) {
        // A failed call reports CALL_STATE_IDLE, the same value a real idle reply would give.
        int callState = TelephonyManager.CALL_STATE_IDLE;
        try {
            callState = getDualService(context).getCallState(simId);
            if (DEBUG) Log.i(TAG, "getCallState callState=" + callState);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getCallState RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getCallState Exception");
            }
        }
        return callState;
    }

    /**
     * 获取当卡连接状态
     *
     * @param context
     * @return
     **/
    public static int getDataState(Context context, int simId) {
        // DATA_DISCONNECTED is the fallback when the state cannot be fetched.
        int dataState = TelephonyManager.DATA_DISCONNECTED;
        try {
            dataState = getDualService(context).getDataState(simId);
            if (DEBUG) Log.i(TAG, "getDataState dataState=" + dataState);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getDataState RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getDataState Exception");
            }
        }
        return dataState;
    }

    /**
     * 获取当卡运营商名称
     *
     * @param context
     * @return
     **/
    public static String getSimOperator(Context context, int simId) {
        // null on failure, so callers must check the result before using it.
        String simOperator = null;
        try {
            simOperator = getDualService(context).getSimOperator(simId);
            if (DEBUG) Log.i(TAG, "getSimOperator simOperator=" + simOperator);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getSimOperator RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getSimOperator Exception");
            }
        }
        return simOperator;
    }

    /**
     * 获取当卡序列号
     *
     * @param context
     * @return
     **/
    public static String getSimSerialNumber(Context context, int simId) {
        // null on failure, so callers must check the result before using it.
        String simSerialNumber = null;
        try {
            simSerialNumber = getDualService(context).getSimSerialNumber(simId);
            if (DEBUG) Log.i(TAG, "getSimSerialNumber simSerialNumber=" + simSerialNumber);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getSimSerialNumber RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getSimSerialNumber Exception");
            }
        }
        return simSerialNumber;
    }

    /**
     * 获取当卡所在国家ISO码
     *
     * @param context
     * @return
     **/
    public static String getNetworkCountryIso(Context context, int simId) {
        // null on failure, so callers must check the result before using it.
        String networkCountryIso = null;
        try {
            networkCountryIso = getDualService(context).getNetworkCountryIso(simId);
            if (DEBUG) Log.i(TAG, "getNetworkCountryIso networkCountryIso=" + networkCountryIso);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getNetworkCountryIso RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getNetworkCountryIso Exception");
            }
        }
        return networkCountryIso;
    }

    /**
     * 获取当卡所属国家ISO码
     *
     * @param context
     * @return
     **/
    public static String getSimCountryIso(Context context, int simId) {
        // null on failure, so callers must check the result before using it.
        String simCountryIso = null;
        try {
            simCountryIso = getDualService(context).getSimCountryIso(simId);
            if (DEBUG) Log.i(TAG, "getSimCountryIso simCountryIso=" + simCountryIso);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getSimCountryIso RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getSimCountryIso Exception");
            }
        }
        return simCountryIso;
    }

    /**
     * 拨打电话
     *
     * @param context
     **/
    public static void call(Context context, int simId, String number) {
        // No result is returned, and a failure to reach the service is swallowed, so the caller
        // cannot tell whether the call was placed.
        try {
            getDualService(context).call(simId, number);
            if (DEBUG) Log.i(TAG, "call No.");
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "call RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "call Exception");
            }
        }
    }

    /**
     * 呼叫转移
     * number not null is open, or is close
     * @param context
     **/
    public static void callForwarding(Context context, int simId, String number) {
        // The number is passed through unchanged, and any failure is swallowed without a result.
        try {
            getDualService(context).callForwarding(simId, number);
            if (DEBUG) Log.i(TAG, "callForwarding No.");
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "callForwarding RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "callForwarding Exception");
            }
        }
    }
    /**
     * 消除铃声
     *
     * @param context
     **/
    public static void silenceRinger(Context context, int simId) {
        // Any failure is swallowed, so the caller gets no sign whether the ringer was silenced.
        try {
            getDualService(context).silenceRinger(simId);
            if (DEBUG) Log.i(TAG, "silenceRinger No.");
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "silenceRinger RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "silenceRinger Exception");
            }
        }
    }

    /**
     * 接听来电
     *
     * @param context
     **/
    public static void answerRingingCall(Context context, int simId) {
        // Any failure is swallowed, so the caller gets no sign whether the call was answered.
        try {
            getDualService(context).answerRingingCall(simId);
            if (DEBUG) Log.i(TAG, "answerRingingCall No.");
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "answerRingingCall RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "answerRingingCall Exception");
            }
        }
    }

    /**
     * 挂断电话
     *
     * @param context
     **/
    public static void endCall(Context context, int simId) {
        // Any failure is swallowed, so the caller gets no sign whether the call was ended.
        try {
            getDualService(context).endCall(simId);
            if (DEBUG) Log.i(TAG, "endCall No.");
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "endCall RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "endCall Exception");
            }
        }
    }

    /**
     * 发送短信
     *
     * @param scAddress
     * @param destinationAddress
     * @param text
     * @param sentIntent
     * @param deliveryIntent
     * @param simId
     */
    public static void sendTextMessage(Context context
                                       ,String scAddress
                                       ,String destinationAddress
                                       ,String text
                                       ,List<PendingIntent> sentIntent
                                       ,List<PendingIntent> deliveryIntent
                                       ,int simId) {
        // The boolean the service returns is dropped here. sendTextMessageForResult makes the same
        // call and returns that value.
        try {
            getDualService(context).sendTextMessage(scAddress, destinationAddress, text, sentIntent, deliveryIntent, simId);
            if (DEBUG) Log.i(TAG, "sendTextMessage No.");
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "sendTextMessage RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "sendTextMessage Exception");
            }
        }
    }

    /**
     * 发送长短信
     *
     * @param scAddress
     * @param destinationAddress
     * @param messages
     * @param sentIntents
     * @param deliveryIntents
     * @param simId
     */
    public static void sendMultipartTextMessage(Context context
                                       ,String scAddress
                                       ,String destinationAddress
                                       ,List<String> messages
                                       ,List<PendingIntent> sentIntents
                                       ,List<PendingIntent> deliveryIntents
                                       ,int simId) {
        try {
            // The boolean the service returns is dropped here. sendMultipartTextMessageForResult
            // makes the same call and returns that value.
            getDualService(context).sendMultipartTextMessage(scAddress, destinationAddress, messages, sentIntents, deliveryIntents, simId);
            if (DEBUG) Log.i(TAG, "sendMultipartTextMessage No.");
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "sendMultipartTextMessage RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "sendMultipartTextMessage Exception");
            }
        }
    }

    /**
     * 发送短信
     *
     * @param scAddress
     * @param destinationAddress
     * @param text
     * @param sentIntent
     * @param deliveryIntent
     * @param simId
     */
    public static boolean sendTextMessageForResult(Context context
    		,String scAddress
    		,String destinationAddress
    		,String text
    		,List<PendingIntent> sentIntent
    		,List<PendingIntent> deliveryIntent
    		,int simId) {
    	// false covers both a false reply from the service and an exception before any reply
    	// arrives.
    	boolean ret = false;
    	try {
    		ret = getDualService(context).sendTextMessage(scAddress, destinationAddress, text, sentIntent, deliveryIntent, simId);
    		if (DEBUG) Log.i(TAG, "sendTextMessage No.");
    	} catch (Exception e) {
    		// Restated so every exception path ends with false, whatever happened before the
    		// throw.
    		ret = false;
    		if (e instanceof RemoteException) {
    			if (DEBUG) Log.e(TAG, "sendTextMessage RemoteException");
    		} else {
    			if (DEBUG) Log.e(TAG, "sendTextMessage Exception");
    		}
    	}
    	return ret;
    }
    
    /**
     * 发送长短信
     *
     * @param scAddress
     * @param destinationAddress
     * @param messages
     * @param sentIntents
     * @param deliveryIntents
     * @param simId
     */
    public static boolean sendMultipartTextMessageForResult(Context context
    		,String scAddress
    		,String destinationAddress
    		,List<String> messages
    		,List<PendingIntent> sentIntents
    		,List<PendingIntent> deliveryIntents
    		,int simId) {
    	// false covers both a false reply from the service and an exception before any reply
    	// arrives.
    	boolean ret = false;
    	try {
    		ret = getDualService(context).sendMultipartTextMessage(scAddress, destinationAddress, messages, sentIntents, deliveryIntents, simId);
    		if (DEBUG) Log.i(TAG, "sendMultipartTextMessage No.");
    	} catch (Exception e) {
    		// Restated so every exception path ends with false, whatever happened before the
    		// throw.
    		ret = false;
    		if (e instanceof RemoteException) {
    			if (DEBUG) Log.e(TAG, "sendMultipartTextMessage RemoteException");
    		} else {
    			if (DEBUG) Log.e(TAG, "sendMultipartTextMessage Exception");
    		}
    	}
    	return ret;
    }

    /**
     * 得到当前网络连接的卡ID
     *
     * @param context
     */
    public static int getCurrentNetworkConnectedSimId(Context context) {
        // On failure this stays 0, the same value as CARD_ID1.
        int ret = 0;
        try {
            ret = getDualService(context).getCurrentNetworkConnectedSimId();
            if (DEBUG) Log.i(TAG, "getCurrentNetworkConnectedSimId ret=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getCurrentNetworkConnectedSimId RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getCurrentNetworkConnectedSimId Exception");
            }
        }
        return ret;
    }

    /**
     * 设置所有卡的数据连接打开状态
     *
     * @param context
     * @param enabled
     */
    public static boolean setMobileDataState(Context context, boolean enabled) {
        // false when the service is unreachable, so callers cannot tell a failed call from a
        // refused change.
        boolean ret = false;
        try {
            ret = getDualService(context).setMobileDataState(enabled);
            if (DEBUG) Log.i(TAG, "setMobileDataState ret=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "setMobileDataState RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "setMobileDataState Exception");
            }
        }
        return ret;
    }

    /**
     * 得到所有卡的数据连接打开状态
     *
     * @param context
     */
    public static int getCurrentMobileState(Context context) {
        // 0 is returned when the state cannot be fetched.
        int ret = 0;
        try {
            ret = getDualService(context).getCurrentMobileState();
            if (DEBUG) Log.i(TAG, "getCurrentMobileState ret=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getCurrentMobileState RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getCurrentMobileState Exception");
            }
        }
        return ret;
    }

    /**
     * 通过广播意向获取卡id
     *
     * @param context
     * @param simId
     * @param intent
     */
    public static int getSimIdFromIntent(Context context, int simId, Intent intent) {
        // 0, the value of CARD_ID1, is returned on failure. simId and intent are passed to the
        // service unchanged.
        int ret = 0;
        try {
            ret = getDualService(context).getSimIdFromIntent(simId, intent);
            if (DEBUG) Log.i(TAG, "getSimIdFromIntent ret=" + ret + ", intent=" + intent);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getSimIdFromIntent RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getSimIdFromIntent Exception");
            }
        }
        return ret;
    }

    /**
     * 返回add simId column的Projection
     */
    public static String[] addSimIdColumnToProjection(Context context, int simId, String[] projection) {
        // Returns null on failure, not the projection passed in. Callers must check for null
        // before using it in a query.
        String[] ret = null;
        try {
            ret = getDualService(context).addSimIdColumnToProjection(simId, projection);
            if (DEBUG) Log.i(TAG, "addSimIdColumnToProjection ret=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "addSimIdColumnToProjection RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "addSimIdColumnToProjection Exception");
            }
        }
        return ret;
    }

    public static String getSimIdColumnName(Context context, int simId) {
        // null on failure, so callers must check before building a column reference from it.
        String ret = null;
        try {
            ret = getDualService(context).getSimIdColumnName(simId);
            if (DEBUG) Log.i(TAG, "getSimIdColumnName ret=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getSimIdColumnName RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getSimIdColumnName Exception");
            }
        }
        return ret;
    }

    /**
     * 从cursor获取sim id
     *
     * @param context
     * @param simId
     * @param columnName
     */
    public static int getSimIdFromCursor(Context context, int simId, String columnName) {
        // 0, the value of CARD_ID1, is returned on failure.
        int ret = 0;
        try {
            ret = getDualService(context).getSimIdFromCursor(simId, columnName);
            if (DEBUG) Log.i(TAG, "getSimIdFromCursor ret=" + ret + ", columnName=" + columnName);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getSimIdFromCursor RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getSimIdFromCursor Exception");
            }
        }
        return ret;
    }

    /**
     * 判断是否需要拆分长短信
     */
    public static boolean needSplitLongSMS(Context context) {
        // Long messages are treated as not needing a split when the service cannot answer.
        boolean ret = false;
        try {
            ret = getDualService(context).needSplitLongSMS();
            if (DEBUG) Log.i(TAG, "needSplitLongSMS ret=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "needSplitLongSMS RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "needSplitLongSMS Exception");
            }
        }
        return ret;
    }

    /**
     * 注册通话状态回调方法，不等于似有广播
     *
     * @param context
     * @param callback
     */
    public static void registerCallStateCallback(Context context, IPhoneState callback) {
        // Registration failures are swallowed, so the caller cannot tell whether the callback will
        // ever be invoked.
        try {
            getDualService(context).registerCallStateCallback(callback);
            if (DEBUG) Log.i(TAG, "registerCallStateCallback No.");
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "registerCallStateCallback RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "registerCallStateCallback Exception");
            }
        }
    }

    /**
     * 反注册通话状态回调方法，不等于似有广播
     *
     * @param context
     * @param callback
     */
    public static void unregisterCallStateCallback(Context context, IPhoneState callback) {
        // Failures are swallowed, so the callback may still be registered on the service side
        // after this returns.
        try {
            getDualService(context).unregisterCallStateCallback(callback);
            if (DEBUG) Log.i(TAG, "unregisterCallStateCallback No.");
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "unregisterCallStateCallback RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "unregisterCallStateCallback Exception");
            }
        }
    }

    /**
     * 设置SimId
     *
     * @param context
     * @param simId
     * @param outputValues
     * @param dualColumnType
     */
    public static void setSimId(Context context, int simId, ContentValues outputValues, int dualColumnType) {
        // Order matters: the shared arrays are cleared, then filled by the service, then copied.
        // Skipping the reset would let columns from an earlier call leak into outputValues.
        try {
            resetArray();
            // The service receives the card id and column type together with the three shared
            // arrays, which the loop below reads afterwards.
            getDualService(context).setContentValuesFromSimId(simId, dualColumnType, KEYS, VALUES, DATATYPE);

            // Copies each slot whose key is set. With type 1, the value text "2" is stored as the
            // Integer 2. With any other type, "2" is stored as the String "2".
            for (int i = 0; i < KEYS.length; ++i) {
                if (KEYS[i] != null) {
                    if (DATATYPE[i] == 1) {
                        // Text that is not a number throws NumberFormatException, which the catch
                        // swallows. Slots already copied stay in outputValues and later slots are
                        // skipped. A null outputValues fails the same way.
                        outputValues.put(KEYS[i], Integer.parseInt(VALUES[i]));
                    } else {
                        outputValues.put(KEYS[i], VALUES[i]);
                    }
                }
            }

            if (DEBUG) Log.i(TAG, "setSimId No.");
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "setSimId RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "setSimId Exception");
            }
        }
    }
    /**
     * 是否接收MMS
     *
     * @param context
     */
    public static boolean isReceiveMMS(Context context) {
        // Unlike most checks here, the fallback is true, so MMS counts as receivable when the
        // service cannot answer.
        boolean ret = true;
        try {
            ret = getDualService(context).isReceiveMMS();
            if (DEBUG) Log.i(TAG, "isReceiveMMS ret=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "isReceiveMMS RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "isReceiveMMS Exception");
            }
        }
        return ret;
    }
    /**
     * 获取链接APN的Action中sim id
     *
     * @param context
     */
    public static int getConnectActionCardId(Context context, Intent intent) {
        // 0, the value of CARD_ID1, is returned on failure.
        int ret = 0;
        try {
            ret = getDualService(context).getConnectActionCardId(intent);
            if (DEBUG) Log.i(TAG, "getConnectActionCardId ret=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getConnectActionCardId RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getConnectActionCardId Exception");
            }
        }
        return ret;
    }
    /**
     * 开始获取MMS params.
     *
     * @param context
     */
    public static int beginMMSConnectivity(Context context, int simId) {
        // 0 is returned both on failure and whenever the service itself answers 0.
        int ret = 0;
        try {
            ret = getDualService(context).beginMMSConnectivity(simId);
            if (DEBUG) Log.i(TAG, "beginMMSConnectivity ret=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "beginMMSConnectivity RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "beginMMSConnectivity Exception");
            }
        }
        return ret;
    }
    /**
     * 结束连接MMS.
     *
     * @param context
     */
    public static void endMMSConnectivity(Context context, int simId) {
        // Any failure is swallowed without a result.
        try {
            getDualService(context).endMMSConnectivity(simId);
            if (DEBUG) Log.i(TAG, "endMMSConnectivity");
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "endMMSConnectivity RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "endMMSConnectivity Exception");
            }
        }
    }
    /**
     * 获取MMS Carrier Uri.
     *
     * @param context
     */
    public static Uri getCarrierUri(Context context, int simId) {
        // The platform carriers URI is used only when the call throws. A null reply from the
        // service replaces it and is returned as null.
        Uri uri = Uri.parse("content://telephony/carriers");
        try {
            uri = getDualService(context).getCarrierUri(simId);
            if (DEBUG) Log.i(TAG, "getCarrierUri simId=" + simId + ", uri=" + uri);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getCarrierUri RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getCarrierUri Exception");
            }
        }
        return uri;
    }
    
    /**
     * hostAddress is passed as an int together with routerType. Any failure is swallowed without a
     * result.
     */
    public static void requestRouteToHost(Context context, int simId, int hostAddress, int routerType) {
        try {
            getDualService(context).requestRouteToHost(simId, hostAddress, routerType);
            if (DEBUG) Log.i(TAG, "requestRouteToHost ");
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "requestRouteToHost RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "requestRouteToHost Exception");
            }
        }
    }
    
    public static boolean sptIncallId(Context context) {
        // The fallback is true, so support is assumed when the service cannot answer.
        boolean ret = true;
        try {
            ret = getDualService(context).sptIncallId();
            if (DEBUG) Log.i(TAG, "sptIncallId=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "sptIncallId RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "sptIncallId Exception");
            }
        }
        return ret;
    }
    
    public static boolean sptOutcallId(Context context) {
        // The fallback is true, so support is assumed when the service cannot answer.
        boolean ret = true;
        try {
            ret = getDualService(context).sptOutcallId();
            if (DEBUG) Log.i(TAG, "sptOutcallId=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "sptOutcallId RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "sptOutcallId Exception");
            }
        }
        return ret;
    }
    /**
     * 是否是双卡需求
     **/
    public static boolean isDualPhoneNeed(Context context) {
        // false when the service cannot answer.
        boolean ret = false;
        try {
            ret = getDualService(context).isDualPhoneNeed();
            if (DEBUG) Log.i(TAG, "isDualPhoneNeed=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "isDualPhoneNeed RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "isDualPhoneNeed Exception");
            }
        }
        return ret;
    }
    
    /**
     * 是否支持IP Call
     **/
    public static boolean isSupportIPCall(Context context) {
        // IP calls count as unsupported when the service cannot answer.
        boolean ret = false;
        try {
            ret = getDualService(context).isSupportIPCall();
            if (DEBUG) Log.i(TAG, "isSupportIPCall=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "isSupportIPCall RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "isSupportIPCall Exception");
            }
        }
        return ret;
    }
    
    /**
     * 自定义适配状态
     **/
    public static int getAdaptState(Context context) {
        // 0 is returned when the service cannot answer.
        int ret = 0;
        try {
            ret = getDualService(context).getAdaptState();
            if (DEBUG) Log.i(TAG, "getAdaptState=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getAdaptState RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getAdaptState Exception");
            }
        }
        return ret;
    }
    
    /**
     * 是否是DM机型
     **/
    public static boolean isCoolPadDM(Context context) {
        // false when the service cannot answer.
        boolean ret = false;
        try {
            ret = getDualService(context).isCoolPadDM();
            if (DEBUG) Log.i(TAG, "isCoolPadDM=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "isCoolPadDM RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "isCoolPadDM Exception");
            }
        }
        return ret;
    }
    
    /**
     * 判断是否存在过滤责任广播，true，过滤这个广播。
     **/
    public static boolean isFilterThisBroadCast(Context context, Intent intent) {
        // A failed check gives false, so the broadcast is not filtered when the service cannot
        // answer.
        boolean ret = false;
        try {
            ret = getDualService(context).isFilterThisBroadCast(intent);
            if (DEBUG) Log.i(TAG, "isFilterThisBroadCast ret=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "isFilterThisBroadCast RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "isFilterThisBroadCast Exception");
            }
        }
        return ret;
    }
    
    public static ArrayList<String> getSmsFragmentText(Context context, String fullText) {
        ArrayList<String> ret = null;
        try {
            // The cast only works when the service returns an ArrayList. Any other List type
            // throws ClassCastException, which is caught, and null is returned as for any other
            // failure.
            ret = (ArrayList<String>)getDualService(context).getSmsFragmentText(fullText);
            if (DEBUG) Log.i(TAG, "getSmsFragmentText ret=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getSmsFragmentText RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getSmsFragmentText Exception");
            }
        }
        return ret;
    }
    
    /**
     * 判断是否使用CallState方式
     **/
    public static boolean isUseCallState(Context context) {
        // false when the service cannot answer.
        boolean ret = false;
        try {
            ret = getDualService(context).isUseCallState();
            if (DEBUG) Log.i(TAG, "isUseCallState ret=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "isUseCallState RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "isUseCallState Exception");
            }
        }
        return ret;
    }
    
    /**
     * 判断是否使用SubscriptionPhoneState广播方式
     **/
    public static boolean isUseSubscriptionPhoneStateBroadcastSimId(Context context) {
        // false when the service cannot answer.
        boolean ret = false;
        try {
            ret = getDualService(context).isUseSubscriptionPhoneStateBroadcastSimId();
            if (DEBUG) Log.i(TAG, "isUseSubscriptionPhoneStateBroadcastSimId ret=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "isUseSubscriptionPhoneStateBroadcastSimId RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "isUseSubscriptionPhoneStateBroadcastSimId Exception");
            }
        }
        return ret;
    }
    
    /**
     * 判断是否使用PhoneState广播方式获取sim id,否则使用number
     **/
    public static boolean isUsePhoneStateBroadcastNumberSimId(Context context) {
        // false when the service cannot answer.
        boolean ret = false;
        try {
            ret = getDualService(context).isUsePhoneStateBroadcastNumberSimId();
            if (DEBUG) Log.i(TAG, "isUsePhoneStateBroadcastNumberSimId ret=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "isUsePhoneStateBroadcastNumberSimId RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "isUsePhoneStateBroadcastNumberSimId Exception");
            }
        }
        return ret;
    }
    
    /**
     * 解析NEW_OUTGOING_CALL处理呼出电话
     * @param context
     * @param intent
     * @param state
     * @return 卡id，或不处理
     **/
    public static int handleOutCallIntent(Context context, Intent intent, String[] state) {
        // -1, the value of CARD_UNKNOWN, is returned when the call fails.
        int ret = -1;
        try {
            ret = getDualService(context).handleOutCallIntent(intent, state);
            if (DEBUG) Log.i(TAG, "handleOutCallIntent ret=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "handleOutCallIntent RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "handleOutCallIntent Exception");
            }
        }
        return ret;
    }
    
    /**
     * Flattens values into parallel arrays: key i, value i as text from String.valueOf, and type 1
     * when the value is an Integer, otherwise 0. For {count=5, name="a"} it sends keys [count,
     * name], vals ["5", "a"] and types [1, 0], in the order valueSet yields. Long and Boolean
     * values go as text with type 0, and a null value becomes the text "null". Nothing is sent for
     * an empty values, and a null values throws, which is caught.
     */
    public static void setExpandValues(Context context
                                              ,int cardId
                                              ,Uri uri
                                              ,ContentValues values
                                              ,String where) {
        try {
            int len = values.size();
            if (len > 0) {
                String[] keys = new String[len];
                String[] vals = new String[len];
                int[] types = new int[len];
                
                Iterator<Map.Entry<String, Object>> itor = values.valueSet().iterator();
                Map.Entry<String, Object> entry;
                // Bounded both by the iterator and by the size read before the loop, so the array
                // index can never pass the arrays' length.
                for (int i = 0; itor.hasNext() && (i < keys.length); ++i) {
                    entry = itor.next();
                    keys[i] = entry.getKey(); 
                    vals[i] = String.valueOf(entry.getValue()); 
                    if (entry.getValue() instanceof Integer) {
                        types[i] = 1;
                    } else {
                        types[i] = 0;
                    }
                }
                // Reached only when at least one entry exists. cardId, uri and where are passed to
                // the service unchanged.
                getDualService(context).setExpandValues(cardId, uri, keys, vals, types, where);
            }
            if (DEBUG) Log.i(TAG, "setExpandValues");
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "setExpandValues RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "setExpandValues Exception");
            }
        }
    }
    
    public static int getLac(Context context, Bundle bundle, int cardId) {
        // 0 is returned when the service cannot answer.
        int ret = 0;
        try {
            ret = getDualService(context).getLac(bundle, cardId);
            if (DEBUG) Log.i(TAG, "getLac ret=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getLac RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getLac Exception");
            }
        }
        return ret;
    }
    
    public static int getCellId(Context context, Bundle bundle, int cardId) {
        // 0 is returned when the service cannot answer.
        int ret = 0;
        try {
            ret = getDualService(context).getCellId(bundle, cardId);
            if (DEBUG) Log.i(TAG, "getCellId ret=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getCellId RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getCellId Exception");
            }
        }
        return ret;
    }
    
    public static int getCdmaBaseStationLatitude(Context context, Bundle bundle, int cardId) {
        // 0 is returned when the service cannot answer.
        int ret = 0;
        try {
            ret = getDualService(context).getCdmaBaseStationLatitude(bundle, cardId);
            if (DEBUG) Log.i(TAG, "getCdmaBaseStationLatitude ret=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getCdmaBaseStationLatitude RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getCdmaBaseStationLatitude Exception");
            }
        }
        return ret;
    }
    
    public static int getCdmaBaseStationLongitude(Context context, Bundle bundle, int cardId) {
        // 0 is returned when the service cannot answer.
        int ret = 0;
        try {
            ret = getDualService(context).getCdmaBaseStationLongitude(bundle, cardId);
            if (DEBUG) Log.i(TAG, "getCdmaBaseStationLongitude ret=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getCdmaBaseStationLongitude RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getCdmaBaseStationLongitude Exception");
            }
        }
        return ret;
    }
    
    public static int getCdmaSystemId(Context context, Bundle bundle, int cardId) {
        // 0 is returned when the service cannot answer.
        int ret = 0;
        try {
            ret = getDualService(context).getCdmaSystemId(bundle, cardId);
            if (DEBUG) Log.i(TAG, "getCdmaSystemId ret=" + ret);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "getCdmaSystemId RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "getCdmaSystemId Exception");
            }
        }
        return ret;
    }
          
    /**
     * Registration failures are swallowed, so the caller cannot tell whether cell location updates
     * will arrive.
     */
    public static void registerCellLocationCallback(Context context, IPhoneStateCellLocation callback) {
        try {
            getDualService(context).registerCellLocationCallback(callback);
            if (DEBUG) Log.i(TAG, "registerCellLocationCallback No.");
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "registerCellLocationCallback RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "registerCellLocationCallback Exception");
            }
        }
    }
    
    /**
     * Failures are swallowed, so the callback may still be registered after this returns.
     */
    public static void unregisterCellLocationCallback(Context context, IPhoneStateCellLocation callback) {
        try {
            getDualService(context).unregisterCellLocationCallback(callback);
            if (DEBUG) Log.i(TAG, "unregisterCellLocationCallback No.");
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "unregisterCellLocationCallback RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "unregisterCellLocationCallback Exception");
            }
        }
    }
    
    /**
     * Registration failures are swallowed, so the caller cannot tell whether service state updates
     * will arrive.
     */
    public static void registerServiceStateCallback(Context context, IPhoneStateServiceState callback) {
        try {
            getDualService(context).registerServiceStateCallback(callback);
            if (DEBUG) Log.i(TAG, "registerServiceStateCallback No.");
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "registerServiceStateCallback RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "registerServiceStateCallback Exception");
            }
        }
    }

    /**
     * Failures are swallowed, so the callback may still be registered after this returns.
     */
    public static void unregisterServiceStateCallback(Context context, IPhoneStateServiceState callback) {
        try {
            getDualService(context).unregisterServiceStateCallback(callback);
            if (DEBUG) Log.i(TAG, "unregisterServiceStateCallback No.");
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "unregisterServiceStateCallback RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "unregisterServiceStateCallback Exception");
            }
        }
    }
    
    /**
     * Registration failures are swallowed, so the caller cannot tell whether data connection
     * updates will arrive.
     */
    public static void registerDataConnectionCallback(Context context, IPhoneStateDataConnection callback) {
        try {
            getDualService(context).registerDataConnectionCallback(callback);
            if (DEBUG) Log.i(TAG, "registerDataConnectionCallback No.");
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "registerDataConnectionCallback RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "registerDataConnectionCallback Exception");
            }
        }
    }
    
    /**
     * Failures are swallowed, so the callback may still be registered after this returns.
     */
    public static void unregisterDataConnectionCallback(Context context, IPhoneStateDataConnection callback) {
        try {
            getDualService(context).unregisterDataConnectionCallback(callback);
            if (DEBUG) Log.i(TAG, "unregisterDataConnectionCallback No.");
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                if (DEBUG) Log.e(TAG, "unregisterDataConnectionCallback RemoteException");
            } else {
                if (DEBUG) Log.e(TAG, "unregisterDataConnectionCallback Exception");
            }
        }
    }
}
