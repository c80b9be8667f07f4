/*
 * Abstract per-SIM phone handle: subclasses supply call control, identity, network state and SMS
 * sending for one card, while this base gives shared defaults for telephony-service lookup, PDU
 * parsing and a few TelephonyManager queries. getSmsMessage relies on the subclass's getPhoneType
 * to choose between the CDMA and GSM parsers. phoneCallForwarding falls back to phoneCall unless a
 * subclass overrides it. The protected index field is state shared with subclasses and is read by
 * getSimSerialNumber.
 */
package com.qihoo360.mobilesafe.dual.base;

import android.app.PendingIntent;
import android.content.Context;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.qihoo360.mobilesafe.dual.DualMainEntry;
import com.qihoo360.mobilesafe.dual.utils.Reflect;

import java.util.ArrayList;

public abstract class BaseDualPhone {

    private static final String TELEPHONY_CLASS = "com.android.internal.telephony.ITelephony";
    /**
     * Card slot this handle stands for; getSimSerialNumber only queries the system when it is 0.
     */
    protected int index;

    /**
     * Looks up the "phone" service through Reflect and swallows any exception, so callers get null
     * on failure and must check for it.
     */
    public Object getTelephonyService() {
        Object dualObj=null;
        try {
            dualObj=Reflect.getServiceFromServerManager(TELEPHONY_CLASS,"phone");
        } catch (final Exception ex) {
        }
        return dualObj;
    }

    public abstract int getPhoneType();
    public abstract void listen(final PhoneStateListener listener, final int events);
    public abstract void dailPhone(Context context,final String phoneNumber);
    /**
     * By default a forwarding call is just phoneCall with the same context and number, and it
     * returns that call's result.
     */
    public boolean phoneCallForwarding(Context context,final String phoneNumber){
        return phoneCall(context,phoneNumber);
    }
    public abstract boolean phoneCall(Context context,final String phoneNumber);

    public abstract String getIMEI();
    public abstract String getIMSI();

    public abstract int getDataState();
    public abstract boolean isAvailable();
    public abstract int getNetworkType();
    public abstract int getCardState();
    public abstract String getCardOperator();
    /**
     * Turns raw PDUs into platform SmsMessage objects, one per input in the same order, and each
     * element must be a byte[]. Both parser classes are loaded first, so if either class is
     * missing, or objects is null, the outer catch returns null instead of an array.
     */
    public Object[] getSmsMessage(final Object[] objects){
        Object[] result;
        try {
            final Class  cls1= Class.forName("com.android.internal.telephony.cdma.SmsMessage");
            final Class  cls2= Class.forName("com.android.internal.telephony.gsm.SmsMessage");
            // The CDMA parser is used only when getPhoneType reports PHONE_TYPE_CDMA; every other
            // phone type falls through to the GSM parser.
            if(getPhoneType()==TelephonyManager.PHONE_TYPE_CDMA){
                result=new Object[objects.length];
                try {
                    // A failure stops the loop but keeps the earlier results: with three PDUs
                    // where the second fails, the result is [msg, null, null].
                    for(int i=0;i<objects.length;i++){
                        result[i]=Reflect.reflectInvoke(cls1, "createFromPdu", null, new Class[]{byte[].class},new Object[]{(byte[])objects[i]});
                    }
                } catch (final Throwable ex) {
                    // keep the messages parsed so far
                }
            }else{
                result=new Object[objects.length];
                try {
                    for(int i=0;i<objects.length;i++) {
                        result[i]=Reflect.reflectInvoke(cls2, "createFromPdu", null, new Class[]{byte[].class},new Object[]{(byte[])objects[i]});
                    }
                } catch (final Throwable ex) {
                    // keep the messages parsed so far
                }
            }
        } catch (final Throwable ex) {
            result=null;
        }
        return result;
    }

    public abstract int getCallState() throws RemoteException;
    public abstract void answerRingingCall() throws RemoteException;
    public abstract void endCall() throws RemoteException;
    public abstract boolean isRinging() throws RemoteException;
    public abstract void silenceRinger() throws RemoteException;
    public abstract boolean hangUpCall() throws RemoteException;
    public abstract boolean hasIccCard();
    public String getSimSerialNumber() {
        // Only slot 0 reads from the default TelephonyManager; any other slot gets an empty
        // string, not null.
        if(index==0){
            final TelephonyManager tm = (TelephonyManager) DualMainEntry.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSimSerialNumber();
        }
        return "";
    }
    public String getNetworkCountryIso() {
        final TelephonyManager tm = (TelephonyManager) DualMainEntry.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkCountryIso();
    }
    public String getSimCountryIso() {
        final TelephonyManager tm = (TelephonyManager) DualMainEntry.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimCountryIso();
    }

    public abstract boolean sendMultipartTextMessage(String destAddr, String scAddr, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents);
    public abstract boolean sendTextMessage(String destAddr, String scAddr, String text, PendingIntent sentIntent, PendingIntent deliveryIntent);

}
