/*
 * Abstract dual-SIM telephony layer: subclasses supply the card list, the listeners, data-card
 * detection and MMS connectivity, while this base gives single-card defaults. Every SIM-id hook
 * defaults to card 0 and leaves projections and ContentValues untouched, so a device without
 * dual-SIM columns behaves as a single card. Card ids are CARD_ID1 (0) and CARD_ID2 (1), with
 * CARD_UNKNOWN (-1) when no card can be named.
 */
package com.qihoo360.mobilesafe.dual.base;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.qihoo360.mobilesafe.dual.utils.Reflect;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 双卡电话功能接口
 */

public abstract class BaseDualTelephony {
    public static final int CARD_ID1 = 0;
    public static final int CARD_ID2 = 1;
    public static final int CARD_UNKNOWN = -1;

    public static final int CALL_STATE_IDLE = TelephonyManager.CALL_STATE_IDLE;
    public static final int CALL_STATE_OFFHOOK = TelephonyManager.CALL_STATE_OFFHOOK;
    public static final int CALL_STATE_RINGING = TelephonyManager.CALL_STATE_RINGING;

    private static final String TELEPHONY_CLASS = "com.android.internal.telephony.ITelephony";

    /**
     * Picks which kind of stored record (calls, SMS or MMS) a SIM-id or expand-value hook works
     * on.
     */
    static public enum SysIdType {
        CALL,
        SMS,
        MMS
    }

    public abstract ArrayList<BaseDualPhone> getPhoneCardsList();
    /**
     * @return 是否用sdk14的方式拨打IP电话，默认不使用
     */
    public boolean doIpcallWithSdk14() {
        return false;
    }
    public abstract void listen(final DualPhoneStateListener listener, final int events);
    public abstract ArrayList<DualPhoneStateListener> getAllPhoneStateListeners();

    /**
     * 获取默认的ITelephony
     */
    public Object getDefaultTelephonyService() {
        // Nothing catches here, so any exception from the lookup reaches the caller, unlike
        // BaseDualPhone.getTelephonyService, which returns null instead.
        return Reflect.getServiceFromServerManager("com.android.internal.telephony.ITelephony", "phone");
    }

    public String[] addSimIdColumnToProjection(SysIdType type, String[] projection) {
        // The default adds no SIM-id column and hands back the same array.
        return projection;
    }

    /**
     * Without a dual-SIM column, every row is reported as card 0 (CARD_ID1).
     */
    public int getSimId(SysIdType type, final Cursor cursor) {
        return 0;
    }

    //根据系统的状况，返回那个SIM卡号
    public int getSimId(SysIdType type, final Cursor cursor, final int sysSimId) {
        return 0;
    }

    public void setSimId(SysIdType type, ContentValues values, int simid) {
    }

    public String getExpandValues(SysIdType type, Uri uri, Cursor cursor) {
        return "";
    }

    public void setExpandValues(SysIdType type, Uri uri, ContentValues values, String expandValues) {
    }

    //根据系统的状况，返回那个SIM卡号
    public int getSimIdFromIntent(SysIdType type, final Intent intent) {
        return 0;
    }

    /**
     * 根据simId返回系统的expandValues
     *
     * @param simId
     * @return
     */
    public String getExpandValueBySimId(SysIdType type, int simId) {
        // Defaults to null, while getExpandValues defaults to an empty string, so callers must
        // handle both.
        return null;
    }

    /**
     * 获取当前上网所用的卡
     *
     * @param context
     * @return
     */
    public abstract int getCurrentNetCard(final Context context);

    /**
     * 默认返回 CARD_UNKNOWN
     */
    public int getCurrentNetCardWithUnknowMotoxt800State(final Context context) {
        return CARD_UNKNOWN;
    }

    /**
     * 不允许simid超出 0-1范围
     *
     * @param simId
     * @return
     */
    protected int checkSimId(final int simId) {
        // Clamps to the two valid ids: -3 becomes 0, 5 becomes 1, and 1 stays 1.
        if (simId < 0) {
            return 0;
        } else if (simId > 1) {
            return 1;
        }
        return simId;
    }

    public abstract int getConnectActionCardId(Intent intent);


    //申请MMS连接时会用到
    public abstract int beginMMSConnectivity(Context context, int simid);
    public abstract void endMMSConnectivity(Context context, int simid);
    //返回 MOBILE_STATE_CONNECTED、MOBILE_STATE_DISCONNECTED 或 MOBILE_STATE_CANNOT_GET
    public abstract int getCurrentMobileState(Context context);
    public abstract boolean setMobileDataState(Context context, boolean status, boolean notifyImmediate);

    public abstract Object getSmsFragmentText(String sub);

    /**
     * Result codes returned by getCurrentMobileState.
     */
    public static final int MOBILE_STATE_CONNECTED = 1;
    public static final int MOBILE_STATE_DISCONNECTED = 0;
    public static final int MOBILE_STATE_CANNOT_GET = -1;

    //请求到hostAddress的路由，失败时抛出IOException
    public void requestRouteToHost(Context context, final int connectionType, final int hostAddress, final int simId) throws IOException {
        // simId is ignored here. The route is requested for the given connection type only, and a
        // false reply from ConnectivityManager becomes an IOException.
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!cm.requestRouteToHost(connectionType, hostAddress)) {
            throw new IOException("Cannot establish route to proxy " + hostAddress);
        }
    }

}
