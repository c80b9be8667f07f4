/*
 * Answers every dual-SIM query through an installed IDualModule when one is set. Otherwise it uses
 * telephony and environment adapters that are built lazily from the saved application context and
 * then cached. init must come before the first query that builds an adapter, because the adapter
 * gets whatever context is saved at that moment and is not rebuilt later. Capability queries fall
 * back to fixed defaults when no module is set.
 */
package com.qihoo360.mobilesafe.dual;

import android.content.Context;

import com.qihoo360.mobilesafe.dual.base.BaseDualEnv;
import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;
import com.qihoo360.mobilesafe.dual.base.BaseDualTelephony;
import com.qihoo360.mobilesafe.dual.samsung5.DoubleTelephonyManager;
import com.qihoo360.mobilesafe.dual.samsung5.TelephoneEnv;

/**
 * Static facade of the dual-SIM support. After init it serves the phone's own telephony (the
 * Android 5+ multi-SIM adapters of samsung5); setModule puts another module in front of it, e.g.
 * a DualModuleByIntentImp carried to another process.
 */
public class DualMainEntry {
    /** Version of this dual-SIM support and its scheme (the multi-SIM API of Android 5+). */
    public static final int DUAL_VERSION = 1;
    public static final String DUAL_SCHEME_ID = "5";

    private static Context sAppContext;
    private static IDualModule sModule;
    private static BaseDualTelephony sTelephony;
    private static BaseDualEnv sEnv;

    /**
     * Only saves the context; the adapters are built on first use.
     */
    public static synchronized void init(Context context) {
        sAppContext = context.getApplicationContext();
    }

    /**
     * Passing null returns all queries to the built-in adapters, which stay cached meanwhile.
     */
    public static synchronized void setModule(IDualModule module) {
        sModule = module;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * Synchronized so that two threads cannot each build and cache a separate adapter.
     */
    public static synchronized BaseDualTelephony getDualTelephony() {
        if (sModule != null) {
            return sModule.getDualTelephony();
        }
        if (sTelephony == null) {
            sTelephony = new DoubleTelephonyManager(sAppContext);
        }
        return sTelephony;
    }

    public static synchronized BaseDualEnv getDualEnv() {
        if (sModule != null) {
            return sModule.getDualEnv();
        }
        if (sEnv == null) {
            sEnv = new TelephoneEnv(sAppContext);
        }
        return sEnv;
    }

    public static BaseDualPhone getPhoneCard(Context context, int cardId) {
        if (sModule != null) {
            return sModule.getDualPhone(context, cardId);
        }
        // cardId is a position in the card list, and an id outside it throws
        // IndexOutOfBoundsException.
        return getDualTelephony().getPhoneCardsList().get(cardId);
    }

    public static String getArriveAtLog() {
        return sModule != null ? sModule.getArriveAtLog() : null;
    }

    public static int getCurrentNetwork(Context context) {
        return sModule != null ? sModule.getNowNetWorkCard(context) : getDualTelephony().getCurrentNetCard(context);
    }

    public static int getDualVersion() {
        return sModule != null ? sModule.getDualVersion() : DUAL_VERSION;
    }

    public static String getDualSchemeId() {
        return sModule != null ? sModule.getDualSchemeId() : DUAL_SCHEME_ID;
    }

    /**
     * Without a module, the three caller-id checks and IP calls report true, while
     * needSplitLongSMS reports false.
     */
    public static boolean sptIncallId() {
        return sModule == null || sModule.sptIncallId();
    }

    public static boolean sptOutcallId() {
        return sModule == null || sModule.sptOutcallId();
    }

    public static boolean sptInsmsId() {
        return sModule == null || sModule.sptInsmsId();
    }

    public static boolean isSupportIPCall() {
        return sModule == null || sModule.isSupportIPCall();
    }

    public static boolean needSplitLongSMS() {
        return sModule != null && sModule.needSplitLongSMS();
    }

    /** Dual handling is needed when both cards are in. */
    public static boolean isDualPhoneNeed(Context context) {
        if (sModule != null) {
            return sModule.isDualPhoneNeed(context);
        }
        // Counts the cards that report available. With two slots and one card in, the count is 1
        // and the answer is false.
        int available = 0;
        for (BaseDualPhone phone : getDualTelephony().getPhoneCardsList()) {
            if (phone.isAvailable()) {
                available++;
            }
        }
        return available > 1;
    }
}
