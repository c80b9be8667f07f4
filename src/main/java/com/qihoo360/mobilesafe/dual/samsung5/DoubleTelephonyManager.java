/*
 * Implements the dual-SIM telephony layer by keeping two per-card PhoneCard objects in a static
 * list and fanning listener registrations out to both cards. The data card is picked through the
 * platform SubscriptionManager. Database and intent SIM ids are translated through a process-wide
 * PhoneAdapInfo, which supplies the column and extra names and corrects raw values in both
 * directions. MMS connectivity uses per-card network feature names, and the mobile-data toggle
 * only opens a settings screen. Most methods catch every exception and fall back to a default
 * value.
 */
package com.qihoo360.mobilesafe.dual.samsung5;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.os.ServiceManager;
import android.provider.Settings;
import android.telephony.SmsManager;

import com.android.internal.telephony.ITelephony;
import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;
import com.qihoo360.mobilesafe.dual.base.BaseDualTelephony;
import com.qihoo360.mobilesafe.dual.base.DualPhoneStateListener;
import com.qihoo360.mobilesafe.dual.utils.Reflect;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 双卡管理的接口类
 * <p>
 * 提供了获得sim卡信息、网络管理、短信拆分
 * 以及短信和通话记录中sim卡id的处理等功能
 */
public class DoubleTelephonyManager extends BaseDualTelephony {
    /**
     * Lazily filled by getTelephonyManager; if the reflective lookup returns null, it stays null
     * and is retried on the next call.
     */
    private Object mTelephonyManagerService = null;
    final Context mContext;
    // 双卡的静态对象缓存,性能优化
    private static ArrayList<BaseDualPhone> phoneCardsList = new ArrayList<BaseDualPhone>();
    /**
     * Maps each caller listener to one holder with its two per-card proxies, so repeated listen
     * calls for the same listener update that registration instead of adding another.
     */
    private final Map<DualPhoneStateListener, ListenerHolder> mListenerMap =
            new HashMap<DualPhoneStateListener, ListenerHolder>();
    public static final int CALL_STATE_IDLE = 0;
    public static final int CALL_STATE_RINGING = 1;
    public static final int CALL_STATE_OFFHOOK = 2;

    public static final int PHONE_TYPE_GSM = 1; // GSM通讯模式
    public static final int PHONE_TYPE_CDMA = 2; // CDMA模式

    public static final int DATA_DISCONNECTED = 0;
    public static final int DATA_CONNECTING = 1;
    public static final int DATA_CONNECTED = 2;

    public static int nowNetWorkCard = -1;
    private final PhoneAdapInfo mPhoneInfo;

    /**
     * 双卡管理的构造方法
     * 初始化双卡列表、适配信息和电话服务对象
     *
     * @param context
     */
    public DoubleTelephonyManager(Context context) {
        mContext = context.getApplicationContext();
        // Runs before mPhoneInfo is assigned, so the PhoneCard constructors receive this manager
        // while mPhoneInfo is still null.
        initPhoneCardList();
        mPhoneInfo = PhoneAdapInfo.getInstance(mContext, this);
        mTelephonyManagerService = getTelephonyManager();
    }

    /**
     * 获得电话管理操作对象
     *
     * @return 电话管理操作对象
     */
    protected Object getTelephonyManager() {
        if (mTelephonyManagerService == null) {
            mTelephonyManagerService = Reflect.getServiceFromContext(mContext, Context.TELEPHONY_SERVICE);
        }
        return mTelephonyManagerService;
    }

    private void initPhoneCardList() {
        try {
            if (phoneCardsList == null) {
                phoneCardsList = new ArrayList<BaseDualPhone>();
            }
            // A list holding fewer than two cards is rebuilt from scratch, so after a call that
            // does not throw, indices 0 and 1 hold cards 0 and 1.
            if (phoneCardsList.size() < 2) {
                phoneCardsList.clear();
                PhoneCard phone1 = new PhoneCard(0, this);
                PhoneCard phone2 = new PhoneCard(1, this);
                phoneCardsList.add(phone1);
                phoneCardsList.add(phone2);
            }
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public ArrayList<BaseDualPhone> getPhoneCardsList() {
        ArrayList<BaseDualPhone> clonePhoneCardsList = null;
        try {
            initPhoneCardList();
            // ArrayList.clone is shallow: callers may add or remove entries without touching the
            // cache, but the card objects are shared. Null is returned if building or cloning
            // fails.
            clonePhoneCardsList = (ArrayList<BaseDualPhone>) (phoneCardsList.clone());
        } catch (Exception e) {
        }
        return clonePhoneCardsList;
    }

    @Override
    public ITelephony getDefaultTelephonyService() {
        ITelephony iTelephony = null;
        try {
            // When no "phone" service is registered the binder is null, and asInterface then
            // yields null as well.
            final IBinder binder = ServiceManager.checkService("phone");
            iTelephony = ITelephony.Stub.asInterface(binder);
        } catch (Exception e) {
        }
        return iTelephony;
    }

    /**
     * 获得当前的网络状态开放卡id
     *
     * @param context 上下文
     * @return int 返回卡ID
     */
    @Override
    public int getCurrentNetCard(Context context) {
        Boolean pref = false;
        Boolean pref1 = false;
        int cardIndex = 0;
        pref = getPhoneCardsList().get(0).isAvailable();
        pref1 = getPhoneCardsList().get(1).isAvailable();
        // Uses non-short-circuit & on the unboxed flags. If both cards are available, the default
        // data phone id decides. Only card 1 available gives 1; only card 0, or neither, gives 0.
        if (pref & pref1) {
            try {
                cardIndex = getCurrentDataActivity();
            } catch (Exception e) {
            }
        } else if (pref1) {
            cardIndex = 1;
        } else {
            cardIndex = 0;
        }
        return cardIndex;
    }

    public int getCurrentDataActivity() {
        int cardIndex = 0;
        try {
            Class subManagerC = Class.forName("android.telephony.SubscriptionManager");
            Method getDefaultDataPhoneId = subManagerC.getMethod("getDefaultDataPhoneId");
            // getDefaultDataPhoneId is static, so the receiver passed to invoke is ignored;
            // reading the result through String.valueOf lets any boxed numeric result parse.
            Object dataPhoneId = getDefaultDataPhoneId.invoke(subManagerC);
            cardIndex = Integer.parseInt(String.valueOf(dataPhoneId));
            // Values outside slots 0 and 1, for example -1 or 2, become 0; a missing method or a
            // parse failure also leaves 0.
            if (cardIndex < 0 || cardIndex > 1) {
                cardIndex = 0;
            }
        } catch (Exception e) {
        }
        return cardIndex;
    }

    /**
     * 移动网络状态查询接口
     *
     * @return 数据已连接时为1，否则为0
     */
    @Override
    public int getCurrentMobileState(Context context) {
        boolean mobile = false;
        try {
            Object data = Reflect.reflectInvoke(getTelephonyManager(), "getDataState", 0, null);
            // 2 equals DATA_CONNECTED above; any other state, a null result or a failed call
            // yields 0.
            if (2 == (Integer) data) {
                mobile = true;
            }
        } catch (Exception e) {
        }
        return mobile ? 1 : 0;
    }

    /**
     * 拆分短信数据
     *
     * @param content 内容
     * @return 拆分后的数据
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object getSmsFragmentText(String content) {
        ArrayList<String> messages = null;
        try {
            SmsManager smsManager = SmsManager.getDefault();
            messages = smsManager.divideMessage(content);
            // The copy is returned; null comes back if splitting throws.
            messages = (ArrayList<String>) messages.clone();
        } catch (Exception e) {
        }
        return messages;
    }

    /**
     * 监听电话状态接口
     *
     * @param recive 信息获得回调
     * @param event  监听抓取事件类型
     */
    @Override
    public void listen(DualPhoneStateListener recive, int event) {
        initPhoneCardList();
        if (recive == null) {
            return;
        }
        ListenerHolder holder = mListenerMap.get(recive);
        if (holder == null) {
            // A first call with event 0 for an unknown listener registers nothing.
            if (event != 0) {
                holder = new ListenerHolder(recive, event);
                mListenerMap.put(recive, holder);
                listenImpl(recive, event, holder);
            }
        } else {
            // Event 0 is the only way to stop: the listener is dropped from the map and 0 is
            // forwarded to both cards through its existing proxies.
            if (event == 0) {
                mListenerMap.remove(recive);
                listenImpl(recive, event, holder);
            } else {
                int old = holder.event;
                int myEvent = old | event;
                // Only bits not already registered are forwarded, so events accumulate and none
                // are cleared here. Example: old 0b001 with event 0b110 gives myEvent 0b111 and
                // enable 0b110; repeating 0b001 gives enable 0 and no call.
                int enable = myEvent & (~old);
                if (enable != 0) {
                    holder.event = myEvent;
                    listenImpl(recive, enable, holder);
                }
            }
        }
    }

    private void listenImpl(DualPhoneStateListener recive, int event, ListenerHolder holder) {
        if (holder != null) {
            try {
                // Each card gets its own proxy tagged with the card index. Both calls share one
                // try, so a failure on card 0 skips card 1.
                phoneCardsList.get(0).listen(holder.proxy1, event);
                phoneCardsList.get(1).listen(holder.proxy2, event);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 开启网络连接方法
     *
     * @param context 上下文实例
     * @param simID   开启网络的对sim卡
     * @return 系统返回状态
     */
    @Override
    public int beginMMSConnectivity(Context context, int simID) {
        int status = 0;
        try {
            Context app = context.getApplicationContext();
            ConnectivityManager connV = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Card 0 uses "enableCDMAMMS" and any other simID uses "enableMMS2". The platform's
            // status is returned, or 0 if the call throws.
            if (simID == 0) {
                status = connV.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE,
                        "enableCDMAMMS");
            } else {
                status = connV.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE,
                        "enableMMS2");
            }
        } catch (Exception e) {
        }
        return status;
    }

    /**
     * 关闭网络接口
     *
     * @param context
     * @param simID
     */
    @Override
    public void endMMSConnectivity(Context context, int simID) {
        try {
            Context app = context.getApplicationContext();
            ConnectivityManager connV = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The feature names mirror beginMMSConnectivity, so the same request that was started
            // is released.
            if (simID == 0) {
                connV.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE,
                        "enableCDMAMMS");
            } else {
                connV.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE,
                        "enableMMS2");
            }
        } catch (Exception e) {
        }
    }

    /**
     * 判断网络是哪张卡
     *
     * @param intent
     * @return extraInfo为ctwap时为0，否则为1
     */
    @Override
    public int getConnectActionCardId(Intent intent) {
        int simID = 0;
        try {
            String extra = intent.getStringExtra("extraInfo");
            // Only an exact "ctwap" extra selects card 0; a missing extra or any other text
            // selects card 1. A null intent ends at 0 through the caught exception.
            if ("ctwap".equals(extra)) {
                simID = 0;
            } else {
                simID = 1;
            }
        } catch (Exception e) {
        }
        return simID;
    }

    /**
     * 设置移动网络数据连接状态，打开对应的设置页面
     *
     * @return boolean 始终为false
     */
    @Override
    public boolean setMobileDataState(final Context context, boolean turnon, boolean useAct) {
        Intent intent = null;
        // The data state is not changed. The method only opens a settings screen: a specific
        // activity for two Build.MODEL values, and the general settings page otherwise. The result
        // is always false.
        if (Build.MODEL.equals("SM-G9009D")) {
            // 三星S5
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.android.settings", "com.android.settings.DataSlotChoice");
        } else if (Build.MODEL.equals("GT-I9502")) {
            // 三星S4
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.android.phone", "com.android.phone.MobileNetworkSettings");
        }else {
            intent = new Intent(Settings.ACTION_SETTINGS);
        }
        try {
            // NEW_TASK is needed because the context may not be an Activity; a missing target
            // activity is swallowed by the catch.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean doIpcallWithSdk14() {
        return true;
    }

    @Override
    public String[] addSimIdColumnToProjection(SysIdType sysIdType, String[] projection) {
        if (projection == null) {
            return null;
        }
        // Copies the caller's columns and appends one id column. Example: {"_id","number"} for
        // CALL becomes {"_id","number", getCallColumnName()}. Any other type leaves the last
        // element null.
        String[] dualProjection = new String[projection.length + 1];
        for (int i = 0; i < projection.length; ++i) {
            dualProjection[i] = projection[i];
        }
        switch (sysIdType) {
            case CALL:
                dualProjection[dualProjection.length - 1] = mPhoneInfo.getCallColumnName();
                break;
            case SMS:
            case MMS:
                dualProjection[dualProjection.length - 1] = mPhoneInfo.getSMSColumnName();
                break;
        }
        return dualProjection;
    }

    @Override
    public int getSimId(SysIdType sysIdType, Cursor cursor) {
        int simId = 0;
        try {
            switch (sysIdType) {
                case CALL:
                    // The column is looked up by the name the adapter reports; if reading throws,
                    // simId stays 0 before the range check.
                    simId = cursor.getInt(cursor.getColumnIndex(mPhoneInfo.getCallColumnName()));
                    // With fromIntent false, both adapter classes return the value unchanged.
                    simId = mPhoneInfo.correctFromSysdb(sysIdType, simId, false);
                    break;
                case SMS:
                case MMS:
                    simId = cursor.getInt(cursor.getColumnIndex(mPhoneInfo.getSMSColumnName()));
                    simId = mPhoneInfo.correctFromSysdb(sysIdType, simId, false);
                    break;
            }
        } catch (Exception e) {
        }
        // 防止下标越界，必须先检查，过滤非法值
        return checkSimId(simId);
    }

    @Override
    public int getSimId(SysIdType sysIdType, Cursor cursor, int index) {
        int simId = 0;
        try {
            switch (sysIdType) {
                case CALL:
                    // Reads a caller-supplied column index instead of searching by name on each
                    // row; otherwise this matches the overload above.
                    simId = cursor.getInt(index);
                    simId = mPhoneInfo.correctFromSysdb(sysIdType, simId, false);
                    break;
                case SMS:
                case MMS:
                    simId = cursor.getInt(index);
                    simId = mPhoneInfo.correctFromSysdb(sysIdType, simId, false);
                    break;
            }
        } catch (Exception e) {
        }
        // 防止下标越界，必须先检查，过滤非法值
        return checkSimId(simId);
    }

    @Override
    public void setSimId(SysIdType sysIdType, ContentValues cv, int simId) {
        try {
            // fromIntent is false, so neither adapter changes the value on the way into the
            // database.
            int dbId = mPhoneInfo.correctToSysdb(sysIdType, simId, false);
            switch (sysIdType) {
                case CALL:
                    cv.put(mPhoneInfo.getCallColumnName(), dbId);
                    break;
                case MMS:
                case SMS:
                    cv.put(mPhoneInfo.getSMSColumnName(), dbId);
                    if (mPhoneInfo.useImsiColumnName()) {
                        // 在使用sim_imsi列的，做一下双向的数据维护，就在此处
                        cv.put(mPhoneInfo.getImsiColumnName(), phoneCardsList.get(simId).getIMSI());
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getSimIdFromIntent(SysIdType sysIdType, Intent intent) {
        int simId = 0;
        try {
            switch (sysIdType) {
                case CALL:
                    // The call id arrives as a long extra and is narrowed to int; a missing extra
                    // gives 0.
                    Long dbId = intent.getLongExtra(mPhoneInfo.getCallIntentName(), 0);
                    try {
                        simId = dbId.intValue();
                    } catch (Throwable t) {
                    }
                    // fromIntent true lets the adapter map a subscription id back to a slot index.
                    simId = mPhoneInfo.correctFromSysdb(sysIdType, simId, true);
                    break;
                case SMS:
                case MMS:
                    // SMS and MMS read an int slot extra, which defaults to 0 when absent.
                    simId = intent.getIntExtra(mPhoneInfo.getSMSIntentName(), 0);
                    simId = mPhoneInfo.correctFromSysdb(sysIdType, simId, true);
                    break;
            }
        } catch (Exception e) {
        }
        // 防止下标越界，必须先检查，过滤非法值
        return checkSimId(simId);
    }

    @Override
    public ArrayList<DualPhoneStateListener> getAllPhoneStateListeners() {
        // Returns a fresh list of the registered listeners, so changes to it do not reach the map.
        ArrayList<DualPhoneStateListener> arrayList = new ArrayList<>();
        try {
            for (Entry<DualPhoneStateListener, ListenerHolder> entry : mListenerMap.entrySet()) {
                arrayList.add(entry.getKey());
            }
        } catch (Exception e) {
        }
        return arrayList;
    }

    class ListenerHolder {
        /**
         * Union of the event bits registered so far for this listener on both cards.
         */
        public int event;
        public PhoneStateListenerProxy proxy1;
        public PhoneStateListenerProxy proxy2;

        public ListenerHolder(DualPhoneStateListener main, int event) {
            // Both proxies wrap the same listener, tagged with card index 0 and card index 1.
            proxy1 = new PhoneStateListenerProxy(DoubleTelephonyManager.this, main, 0);
            proxy2 = new PhoneStateListenerProxy(DoubleTelephonyManager.this, main, 1);
            this.event = event;
        }
    }
}
