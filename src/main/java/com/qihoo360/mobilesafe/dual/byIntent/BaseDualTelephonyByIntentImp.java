/*
 * Carries a dual-card telephony view across an Intent. On the sending side putIntoIntent writes a
 * card count, one block of per-card extras through PhoneSnapshot.put, and the current net card and
 * mobile state. On the receiving side the constructor reads the same keys back into PhoneSnapshot
 * objects and two fields. Getters return those frozen values; every operation that needs a live
 * phone goes through notSupported and throws. Sender and receiver agree only through the key
 * names, so a key must change on both sides at once.
 */
package com.qihoo360.mobilesafe.dual.byIntent;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;

import com.qihoo360.mobilesafe.dual.DualMainEntry;
import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;
import com.qihoo360.mobilesafe.dual.base.BaseDualTelephony;
import com.qihoo360.mobilesafe.dual.base.DualPhoneStateListener;

import java.util.ArrayList;

/**
 * Telephony snapshot carried across an Intent: per card its availability, state, ids, operator
 * and types as putIntoIntent read them on the sending side; calls needing the live phone throw.
 */
public class BaseDualTelephonyByIntentImp extends BaseDualTelephony {
    /**
     * Keys for the values that cover the whole device. Per-card keys from PhoneSnapshot.key put a
     * digit right after "tel_c", so they cannot clash with these names.
     */
    private static final String KEY_CARD_COUNT = "tel_card_count";
    private static final String KEY_NET_CARD = "tel_net_card";
    private static final String KEY_MOBILE_STATE = "tel_mobile_state";

    /**
     * Filled once in the constructor and never changed afterwards; getPhoneCardsList hands out
     * copies of it.
     */
    private final ArrayList<BaseDualPhone> mPhones = new ArrayList<BaseDualPhone>();
    private final int mNetCard;
    private final int mMobileState;

    public BaseDualTelephonyByIntentImp(final Intent intent) {
        // A missing count reads as 0, so an Intent that never went through putIntoIntent gives no
        // cards instead of failing; card i reads the keys written for index i.
        int count = intent.getIntExtra(KEY_CARD_COUNT, 0);
        for (int i = 0; i < count; i++) {
            mPhones.add(new PhoneSnapshot(intent, i));
        }
        // CARD_UNKNOWN and MOBILE_STATE_CANNOT_GET apply when the sender wrote no such extras.
        mNetCard = intent.getIntExtra(KEY_NET_CARD, CARD_UNKNOWN);
        mMobileState = intent.getIntExtra(KEY_MOBILE_STATE, MOBILE_STATE_CANNOT_GET);
    }

    /**
     * Needs a live telephony object and DualMainEntry.getAppContext for the net card and mobile
     * state queries. Returns the same Intent it was given, now holding the extras, so calls can be
     * chained. Example: two cards write tel_card_count=2 and the key blocks tel_c0_* and tel_c1_*.
     */
    public static Intent putIntoIntent(final Intent intent, final BaseDualTelephony telephony) {
        ArrayList<BaseDualPhone> phones = telephony.getPhoneCardsList();
        intent.putExtra(KEY_CARD_COUNT, phones.size());
        for (int i = 0; i < phones.size(); i++) {
            PhoneSnapshot.put(intent, i, phones.get(i));
        }
        Context context = DualMainEntry.getAppContext();
        intent.putExtra(KEY_NET_CARD, telephony.getCurrentNetCard(context));
        intent.putExtra(KEY_MOBILE_STATE, telephony.getCurrentMobileState(context));
        return intent;
    }

    @Override
    public ArrayList<BaseDualPhone> getPhoneCardsList() {
        // A new list on each call, so callers may add or remove entries without touching the
        // snapshot; the phone objects inside are shared.
        return new ArrayList<BaseDualPhone>(mPhones);
    }

    @Override
    public void listen(final DualPhoneStateListener listener, final int events) {
        // A snapshot has no live phone to listen to, so this and the other live operations throw
        // through notSupported; the return statements after such calls are never reached.
        notSupported();
    }

    @Override
    public ArrayList<DualPhoneStateListener> getAllPhoneStateListeners() {
        notSupported();
        return null;
    }

    @Override
    public int getCurrentNetCard(final Context context) {
        return mNetCard;
    }

    @Override
    public int getConnectActionCardId(final Intent intent) {
        notSupported();
        return CARD_UNKNOWN;
    }

    @Override
    public int beginMMSConnectivity(final Context context, final int simid) {
        notSupported();
        return -1;
    }

    @Override
    public void endMMSConnectivity(final Context context, final int simid) {
        notSupported();
    }

    @Override
    public int getCurrentMobileState(final Context context) {
        return mMobileState;
    }

    @Override
    public boolean setMobileDataState(final Context context, final boolean status, final boolean notifyImmediate) {
        notSupported();
        return false;
    }

    @Override
    public Object getSmsFragmentText(final String sub) {
        notSupported();
        return null;
    }

    /**
     * Always throws, so callers never continue past it; the fallback return values in callers only
     * satisfy the compiler.
     */
    private static void notSupported() {
        throw new RuntimeException("Not supported !");
    }

    /** One card as read on the sending side. */
    static class PhoneSnapshot extends BaseDualPhone {
        private final boolean available;
        private final int cardState;
        private final int phoneType;
        private final int networkType;
        private final int dataState;
        private final String imei;
        private final String imsi;
        private final String operator;

        /**
         * Sets the inherited index to cardId and reads each value by its index-qualified key;
         * missing booleans and ints default to false and 0, missing strings to null.
         */
        PhoneSnapshot(final Intent intent, final int cardId) {
            index = cardId;
            available = intent.getBooleanExtra(key(cardId, "available"), false);
            cardState = intent.getIntExtra(key(cardId, "state"), 0);
            phoneType = intent.getIntExtra(key(cardId, "phone_type"), 0);
            networkType = intent.getIntExtra(key(cardId, "network_type"), 0);
            dataState = intent.getIntExtra(key(cardId, "data_state"), 0);
            imei = intent.getStringExtra(key(cardId, "imei"));
            imsi = intent.getStringExtra(key(cardId, "imsi"));
            operator = intent.getStringExtra(key(cardId, "operator"));
        }

        /**
         * Writes the eight values the constructor reads, under the same names; a name changed here
         * must change there too.
         */
        static void put(final Intent intent, final int cardId, final BaseDualPhone phone) {
            intent.putExtra(key(cardId, "available"), phone.isAvailable());
            intent.putExtra(key(cardId, "state"), phone.getCardState());
            intent.putExtra(key(cardId, "phone_type"), phone.getPhoneType());
            intent.putExtra(key(cardId, "network_type"), phone.getNetworkType());
            intent.putExtra(key(cardId, "data_state"), phone.getDataState());
            intent.putExtra(key(cardId, "imei"), phone.getIMEI());
            intent.putExtra(key(cardId, "imsi"), phone.getIMSI());
            intent.putExtra(key(cardId, "operator"), phone.getCardOperator());
        }

        /**
         * For cardId 1 and name "imsi" this gives "tel_c1_imsi".
         */
        private static String key(final int cardId, final String name) {
            return "tel_c" + cardId + "_" + name;
        }

        @Override
        public int getPhoneType() {
            return phoneType;
        }

        @Override
        public void listen(final PhoneStateListener listener, final int events) {
            notSupported();
        }

        @Override
        public void dailPhone(final Context context, final String phoneNumber) {
            notSupported();
        }

        @Override
        public boolean phoneCall(final Context context, final String phoneNumber) {
            notSupported();
            return false;
        }

        @Override
        public String getIMEI() {
            return imei;
        }

        @Override
        public String getIMSI() {
            return imsi;
        }

        @Override
        public int getDataState() {
            return dataState;
        }

        @Override
        public boolean isAvailable() {
            return available;
        }

        @Override
        public int getNetworkType() {
            return networkType;
        }

        @Override
        public int getCardState() {
            return cardState;
        }

        @Override
        public String getCardOperator() {
            return operator;
        }

        @Override
        public int getCallState() {
            notSupported();
            return 0;
        }

        @Override
        public void answerRingingCall() {
            notSupported();
        }

        @Override
        public void endCall() {
            notSupported();
        }

        @Override
        public boolean isRinging() {
            notSupported();
            return false;
        }

        @Override
        public void silenceRinger() {
            notSupported();
        }

        @Override
        public boolean hangUpCall() {
            notSupported();
            return false;
        }

        /**
         * No separate card-present value is carried, so this answers with the availability flag.
         */
        @Override
        public boolean hasIccCard() {
            return available;
        }

        @Override
        public boolean sendMultipartTextMessage(String destAddr, String scAddr, ArrayList<String> parts,
                ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
            notSupported();
            return false;
        }

        @Override
        public boolean sendTextMessage(String destAddr, String scAddr, String text, PendingIntent sentIntent,
                PendingIntent deliveryIntent) {
            notSupported();
            return false;
        }
    }
}
