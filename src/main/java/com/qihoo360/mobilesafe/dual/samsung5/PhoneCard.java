/*
 * Exposes one SIM slot of a dual-SIM device through the BaseDualPhone interface by calling hidden
 * telephony methods reflectively. Each card is keyed two ways: by slot index for SIM state and
 * device id lookups, and by subscription id, resolved lazily through TelephoneEnv.getSubId, for
 * most per-subscriber queries, calls and SMS. The telephony manager, the ITelephony binder and the
 * ISms binder are fetched lazily and cached in fields. Each getter can therefore be called at any
 * time, and it repeats its lookup while its field is still null. Calls are placed through a CALL
 * intent that carries the subscription.
 */
package com.qihoo360.mobilesafe.dual.samsung5;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.android.internal.telephony.ITelephony;
import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;
import com.qihoo360.mobilesafe.dual.utils.DualUtil;
import com.qihoo360.mobilesafe.dual.utils.Reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PhoneCard extends BaseDualPhone {
    
    /**
     * method parameter
     */
    protected Class<?>[] paramPhoneTypeInt = {int.class};
    /**
     * Together with the int array above, these parameter-type arrays choose which reflective
     * overload is called: the int form takes the slot index and the long form takes the
     * subscription id.
     */
    protected Class<?>[] paramPhoneTypeLong = {long.class};
    private final Class<?>[] paramPhoneTypeString = {String.class};

    /**
     * Zero-based SIM slot this card represents; it is passed unchanged to slot-keyed calls such as
     * getSimState and getDeviceId.
     */
    protected int index = 0;

    protected DoubleTelephonyManager mDoubleTelephonyManager;

    protected Object mTelephony;

    /**
     * Cached subscription id; -1 means not yet resolved, and getSysId retries the resolution on
     * every call while it stays -1.
     */
    protected long subId = -1L;
    
    private Object mISms;
    private Object mTelephonyManagerService;
    
    /**
     * Field initializers run before this body, so the three service fields are still null here and
     * each getter performs its lookup now, and subId is -1 so getSysId resolves it; a lookup that
     * fails here is retried by later getter calls.
     */
    public PhoneCard(int i, DoubleTelephonyManager manager) {
        this.index = i;
        this.mDoubleTelephonyManager = manager;
        mTelephony = getTelephony();
        mTelephonyManagerService = getTelephonyManager();
        mISms = getSms();
        subId = getSysId();
    }

    protected Object getTelephonyManager() {
        if (mTelephonyManagerService == null) {
            // Looks up the phone system service through the manager's context; if this yields null
            // the field stays null and the next call tries again.
            mTelephonyManagerService = Reflect.getServiceFromContext(mDoubleTelephonyManager.mContext, TelephoneEnv.TELEPHONY_SERVICE);
        }

        return mTelephonyManagerService;
    }

    protected Object getTelephony() {
        if (mTelephony == null) {
            // Fetches the ITelephony binder by service name, typed by the interface class name,
            // and caches it once found.
            mTelephony = Reflect.getServiceFromServerManager(TelephoneEnv.ITELEPHONY_CLASS,
                    TelephoneEnv.TELEPHONY_SERVICE);
        }
        return mTelephony;
    }
    
    protected Object getSms() {
        if (mISms == null) {
            mISms = Reflect.getServiceFromServerManager(TelephoneEnv.ISMS_CLASS,
                    TelephoneEnv.ISMS_SERVICE);
        }
        return mISms;
    }

    @Override
    public int getPhoneType() {
        // Uses the subscription-keyed overload, so a card whose subscription id is still
        // unresolved queries with -1.
        return (Integer)Reflect.reflectInvoke(getTelephonyManager(), "getCurrentPhoneType",
                        TelephonyManager.PHONE_TYPE_NONE, paramPhoneTypeLong, getSysId());
    }
    
    @Override
    public boolean isAvailable() {
        // Only SIM_STATE_READY counts as available, so a SIM that is present but locked, for
        // example in PIN_REQUIRED, is unavailable here while hasIccCard still reports it present.
        Integer result = (Integer) Reflect.reflectInvoke(getTelephonyManager(), "getSimState", 0, paramPhoneTypeInt, index);

        return result == TelephonyManager.SIM_STATE_READY;
    }
    
    @Override
    public void listen(final PhoneStateListener listener, final int events) {
        // Checks the cached field rather than calling getTelephonyManager; while the field is
        // null, registration is deferred by 10 seconds on the main looper and the same check
        // repeats each time.
        if (mTelephonyManagerService != null) {
            Reflect.reflectInvoke(getTelephonyManager(), "listen", null, new Class<?>[]{PhoneStateListener.class, int.class}, listener, events);
        } else {
            // service not ready yet, retry later on the main thread
            new Handler(mDoubleTelephonyManager.mContext.getMainLooper()).postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    listen(listener, events);
                }
            }, 10000);
        }
    }
    
    @Override
    public ITelephony getTelephonyService() {
        ITelephony itelephone = null;
        
        try {
            // A lookup that yields null, or a binder that cannot be cast to ITelephony, both
            // result in null.
            itelephone = (ITelephony) getTelephony();
        } catch (Exception e) {
        }
        
        return itelephone;
    }
    
    @Override
    public String getIMEI() {
        // The device id is keyed by slot index, unlike the IMSI and serial number, which are keyed
        // by subscription id.
        return (String)Reflect.reflectInvoke(getTelephonyManager(), "getDeviceId", "", paramPhoneTypeInt, index);
    }
    
    @Override
    public String getIMSI() {
        return (String)Reflect.reflectInvoke(getTelephonyManager(), "getSubscriberId", "", paramPhoneTypeLong, getSysId());
    }
    
    @Override
    public String getSimSerialNumber() {
        return (String)Reflect.reflectInvoke(getTelephonyManager(), "getSimSerialNumber", "", paramPhoneTypeLong, getSysId());
    }
    
    @Override
    public void endCall() throws RemoteException {
        // Reads the subId field directly and discards the outcome; hangUpCall sends the same
        // request through getSysId and returns its result.
        Reflect.reflectInvoke(getTelephony(), "endCallForSubscriber", false, paramPhoneTypeLong, subId);
    }

    @Override
    public boolean hangUpCall() throws RemoteException {
        return (Boolean)Reflect.reflectInvoke(getTelephony(), "endCallForSubscriber", false, paramPhoneTypeLong, getSysId());
    }
    
    @Override
    public boolean isRinging() throws RemoteException {
        return (Boolean)Reflect.reflectInvoke(getTelephony(), "isRingingForSubscriber", false, paramPhoneTypeLong, getSysId());
    }
    
    @Override
    public void dailPhone(Context context, String s) {
        // Passes the number unchanged to ITelephony.dial; neither the context nor this card's
        // subscription is used.
        Reflect.reflectInvoke(getTelephony(), "dial", null, paramPhoneTypeString, s);
    }

    
    @Override
    public boolean phoneCall(Context context, String number) {
        try {
            // An empty or null number yields no URI and the call is refused with false; for
            // example, "123" becomes tel:123.
            String tel = createTelUrl(number);
            if (tel == null)
                return false;
            Intent it;
            it = new Intent(Intent.ACTION_CALL, Uri.parse(tel));
            it.putExtra("android.telecom.extra.START_CALL_WITH_VIDEO_STATE", 0);
            // The boxed id goes into the intent as the "subscription" extra and, as a string, as
            // the phone account id.
            Long sysId = getSysId();
            try {
                // Builds an android.telecom.PhoneAccountHandle reflectively. It points at the
                // telephony connection service in com.android.phone and uses the subscription id
                // as the account id, so the call can be routed to this card. If the class or
                // constructor is absent, the intent is sent without the handle.
                Class phoneAccountHandleClass = Class.forName("android.telecom.PhoneAccountHandle");
                String implClsName = "com.android.services.telephony.TelephonyConnectionService";
                ComponentName connectionServiceName = new ComponentName("com.android.phone", implClsName);
                String phoneId = String.valueOf(sysId);
                Constructor phoneAccounetHandleConstruct = phoneAccountHandleClass.getConstructor(ComponentName.class, String.class);
                Parcelable phoneAccHandle = (Parcelable) phoneAccounetHandleConstruct.newInstance(connectionServiceName, phoneId);
                it.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", phoneAccHandle);
            } catch (Throwable e) {
            }
            it.putExtra("subscription", sysId);
            
            // NEW_TASK is needed because the context passed in need not be an Activity.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DualUtil.setCallIntentPackageName(context, it);
            try {
                // A launch that throws, for example because no activity resolves the intent or a
                // permission is missing, returns false; true only means the activity was started.
                context.startActivity(it);
            } catch (Exception e) {
                return false;
            }
            return true;
        } catch (Exception e) {
        }
        return true;
    }
    
    private String createTelUrl(String number) {
        if (TextUtils.isEmpty(number))
            return null;
        StringBuilder sb = new StringBuilder("tel:");
        sb.append(number);
        return sb.toString();
    }
    
    
    @Override
    public void silenceRinger() throws RemoteException {
        Reflect.reflectInvoke(getTelephony(), "silenceRinger", null, null, null);
    }
    
    @Override
    public void answerRingingCall() throws RemoteException {
        try {
            // Simulates a media button press as a down event followed by an up event, each sent as
            // an ordered broadcast that only holders of CALL_PRIVILEGED receive; the reflective
            // answerRingingCall runs only if building or sending either broadcast throws.
            Intent keyDownIntent = new Intent("android.intent.action.MEDIA_BUTTON");
            keyDownIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(0, 79));
            mDoubleTelephonyManager.mContext.sendOrderedBroadcast(keyDownIntent, "android.permission.CALL_PRIVILEGED");
            Intent keyUpIntent = new Intent("android.intent.action.MEDIA_BUTTON");
            keyUpIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(1, 79));
            mDoubleTelephonyManager.mContext.sendOrderedBroadcast(keyUpIntent, "android.permission.CALL_PRIVILEGED");
        } catch (Exception e) {
            Reflect.reflectInvoke(getTelephony(), "answerRingingCall", null, null, null);
        }
    }
    
    @Override
    public boolean sendTextMessage(String desAddr, String scAddr, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
        boolean flag = true;

        // Signature of the hidden ISms method: subscription id, calling package name, destination,
        // service centre, text, then the two pending intents; getDeclaredMethod matches these
        // exact types.
        Class[] args = {long.class, String.class, String.class, String.class, String.class,
                PendingIntent.class, PendingIntent.class};

        try {
            String packageName = mDoubleTelephonyManager.mContext.getPackageName();

            Method method = getSms().getClass().getDeclaredMethod("sendTextForSubscriber", args);
            // true only means the invocation did not throw; the sending and delivery outcomes are
            // reported later through the pending intents.
            method.invoke(getSms(), getSysId(), packageName, desAddr, scAddr, text, sentIntent, deliveryIntent);

        } catch (Exception e) {
            // Any failure, including the method not being declared on the binder's class, is
            // logged and reported as false.
            e.printStackTrace();
            flag = false;
        }

        return flag;
    }
    
    @Override
    public boolean sendMultipartTextMessage(String desAddr, String scAddr, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents,
            ArrayList<PendingIntent> deliveryIntents) {
        boolean flag = true;

        // The ArrayList arguments are matched against the method's declared List parameters,
        // because the lookup uses these declared types and not the runtime types.
        Class[] args = {long.class, String.class, String.class, String.class, List.class,
                List.class, List.class};

        try {
            String packageName = mDoubleTelephonyManager.mContext.getPackageName();

            Method method = getSms().getClass().getDeclaredMethod("sendMultipartTextForSubscriber", args);
            method.invoke(getSms(), getSysId(), packageName, desAddr, scAddr, parts, sentIntents, deliveryIntents);
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }

        return flag;
    }
    
    @Override
    public com.android.internal.telephony.SmsMessageBase[] getSmsMessage(Object[] obj) {
        com.android.internal.telephony.SmsMessageBase[] smsMessage = null;

        int i, length;

        try {

            // The parser is chosen by this card's current phone type: CDMA uses the CDMA parser,
            // and every other type uses the GSM one.
            if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                // A null obj throws before the array is assigned, so null is returned; once the
                // array exists, a failure on a later element returns the partly filled array.
                length = obj.length;
                smsMessage = new com.android.internal.telephony.cdma.SmsMessage[length];

                for (i = 0; i < length; i++) {
                    // Each element must be a raw PDU byte array, otherwise the cast throws.
                    byte[] pdu = (byte[]) obj[i];
                    com.android.internal.telephony.cdma.SmsMessage message = com.android.internal.telephony.cdma.SmsMessage
                            .createFromPdu(pdu);
                    smsMessage[i] = message;
                }
            } else {
                length = obj.length;
                smsMessage = new com.android.internal.telephony.gsm.SmsMessage[length];

                for (i = 0; i < length; i++) {
                    byte[] pdu = (byte[]) obj[i];
                    com.android.internal.telephony.gsm.SmsMessage message = com.android.internal.telephony.gsm.SmsMessage.createFromPdu(pdu);
                    smsMessage[i] = message;
                }
            }

        } catch (Exception e) {
        }
        return smsMessage;
    }
    
    @Override
    public boolean hasIccCard() {
        // Any state other than ABSENT and UNKNOWN counts as a card present, so locked or not-ready
        // SIMs are included.
        int state = getCardState();
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }
    
    @Override
    public int getCardState() {
        // Slot-keyed, the same query that isAvailable makes.
        Integer state = (Integer) Reflect.reflectInvoke(getTelephonyManager(), "getSimState", 0, paramPhoneTypeInt, index);
        return state.intValue();
    }
    
    @Override
    public String getCardOperator() {
        // Operator, call state, network type and the country codes below are all queried by
        // subscription id.
        return (String) Reflect.reflectInvoke(getTelephonyManager(), "getSimOperator", "", paramPhoneTypeLong, getSysId());
    }
    
    @Override
    public int getCallState() throws RemoteException {
        return (Integer)Reflect.reflectInvoke(getTelephonyManager(), "getCallState", 0, paramPhoneTypeLong, getSysId());
    }
    
    @Override
    public int getNetworkType() {
        return (Integer)Reflect.reflectInvoke(getTelephonyManager(), "getNetworkType", 0, paramPhoneTypeLong, getSysId());
    }
    
    /**
     * Returns a constant indicating the state of the device data connection.
     */
    @Override
    public int getDataState() {
        // Called with no parameters, so it is not keyed by this card's slot or subscription.
        return (Integer)Reflect.reflectInvoke(getTelephonyManager(), "getDataState", 0, null);
    }
    

    @Override
    public String getNetworkCountryIso() {
        return (String) Reflect.reflectInvoke(getTelephonyManager(), "getNetworkCountryIso", "", paramPhoneTypeLong, getSysId());
    }
    
    @Override
    public String getSimCountryIso() {
        return (String) Reflect.reflectInvoke(getTelephonyManager(), "getSimCountryIso", "", paramPhoneTypeLong, getSysId());
    }
    
    private Long getSysId() {
        // TelephoneEnv.getSubId returns -1 on failure, which leaves the cache unset so the next
        // call retries; once a real id is found, it is kept for the life of this object.
        if (-1L == subId) {
            subId = TelephoneEnv.getSubId(index);
        }
        return subId;
    }

}
