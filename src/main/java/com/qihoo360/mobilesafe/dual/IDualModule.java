/*
 * Declares what a pluggable dual-SIM backend must provide. DualMainEntry forwards its telephony,
 * environment, phone, network-card, log, version, scheme and capability queries to the module set
 * with setModule, and calls none of the other methods.
 */
package com.qihoo360.mobilesafe.dual;

import android.content.Context;

import com.qihoo360.mobilesafe.dual.base.BaseDualEnv;
import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;
import com.qihoo360.mobilesafe.dual.base.BaseDualTelephony;
import com.qihoo360.mobilesafe.dual.base.DualPhoneStateListener;

import java.util.ArrayList;

/**
 * A dual-SIM module: its telephony, environment and the capability flags DualMainEntry reports.
 */
public interface IDualModule {
    BaseDualTelephony getDualTelephony();

    BaseDualEnv getDualEnv();

    void init(Context context, String useByProcess);

    Context getAppContext();

    void init(Context context);

    BaseDualPhone getDualPhone(Context context, int cardId);

    /**
     * Backs DualMainEntry.getCurrentNetwork when this module is installed.
     */
    int getNowNetWorkCard(Context context);

    boolean forceUpdateDualModuleConfig(Context context);

    void notifyDualModuleUpdated(Context context);

    String getArriveAtLog();

    ArrayList<DualPhoneStateListener> getAllDualPhoneStateListeners();

    int getDualVersion();

    String getDualSchemeId();

    void destoryMySelf();

    void reset();

    void initForCache(Context context);

    boolean sptInsmsId();

    boolean sptIncallId();

    boolean sptOutcallId();

    boolean isSupportIPCall();

    /**
     * Replaces DualMainEntry's own count of available cards when this module is installed.
     */
    boolean isDualPhoneNeed(Context context);

    boolean needSplitLongSMS();

    Object commonInterface(int id, Object... pram);
}
