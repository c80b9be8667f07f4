/*
 * Carries the dual-SIM module state of one process to another through an Intent. The static
 * putToIntent runs where DualMainEntry is live and writes the telephony, environment and module
 * extras. The constructor runs on the receiving side and rebuilds a read-only snapshot from the
 * same keys, handing telephony and environment to their ByIntent counterparts. Getters return the
 * snapshot, while lifecycle and context methods throw a RuntimeException.
 */
package com.qihoo360.mobilesafe.dual.byIntent;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.mobilesafe.dual.DualMainEntry;
import com.qihoo360.mobilesafe.dual.IDualModule;
import com.qihoo360.mobilesafe.dual.base.BaseDualEnv;
import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;
import com.qihoo360.mobilesafe.dual.base.BaseDualTelephony;
import com.qihoo360.mobilesafe.dual.base.DualPhoneStateListener;

import java.util.ArrayList;

public class DualModuleByIntentImp implements IDualModule {
    private static final boolean NOT_SUPPORT_EXCEPTION = true;

    private static final String KEY_ARRIVEATLOG = "ARRIVEATLOG";
    private static final String KEY_CURRENT_NETWORK = "CURRENT_NETWORK";
    private static final String KEY_DUAL_VERSION = "DUAL_VERSION";
    private static final String KEY_FORCE_UPDATE_DUAL_MODULE_CONFIG = "FORCE_UPDATE_DUAL_MODULE_CONFIG";
    private static final String KEY_DUAL_SCHEME_ID = "DUAL_SCHEME_ID";
    /**
     * Built from the same intent in the constructor; getDualPhone reads its card list.
     */
    BaseDualTelephony mBaseDualTelephony = null;
    BaseDualEnv mBaseDualEnv = null;
    private final String mArriveAtLog;
    private final int mCurrentNetworkCard;
    private final int mDualVersion;
    private final boolean mForceUpdateDualModuleConfig;
    private final String mDualSchemeId;

    private static final String KEY_DUAL_SPT_OUTCALLID = "SPT_OUTCALLID";
    private static final String KEY_DUAL_SPT_INCALLID = "SPT_INCALLID";
    private static final String KEY_DUAL_SPL_LONGSMS = "SPL_LONGSMS";
    private static final String KEY_DUAL_SPT_INSMSID = "SPT_INSMSID";
    private static final String KEY_DUAL_SPT_IPCALL = "SPT_IPCALL";
    private static final String KEY_DUAL_PHONE_NEED = "DUAL_PHONE_NEED";
    private final boolean mSptOutcallId;
    private final boolean mSptIncallId;
    private final boolean mIsSupportIPCall;
    private final boolean mSptInsmsId;
    private final boolean mNeedSplitLongSMS;
    private final boolean mDualPhoneNeed;

    /**
     * Both helpers write their own extras first. The remaining keys must match the ones read in
     * the constructor, or the receiver falls back to defaults.
     */
    public static void putToIntent(final Context context, final Intent intent) {
        BaseDualTelephonyByIntentImp.putIntoIntent(intent, DualMainEntry.getDualTelephony());
        BaseDualEnvByIntentImp.putIntoIntent(context, intent, DualMainEntry.getDualEnv());
        intent.putExtra(KEY_ARRIVEATLOG, DualMainEntry.getArriveAtLog());
        // Stored under CURRENT_NETWORK and returned by getNowNetWorkCard on the receiving side.
        intent.putExtra(KEY_CURRENT_NETWORK, DualMainEntry.getCurrentNetwork(context));
        intent.putExtra(KEY_DUAL_VERSION, DualMainEntry.getDualVersion());

        intent.putExtra(KEY_DUAL_SCHEME_ID, DualMainEntry.getDualSchemeId());
        intent.putExtra(KEY_DUAL_SPT_OUTCALLID, DualMainEntry.sptOutcallId());
        intent.putExtra(KEY_DUAL_SPT_INCALLID, DualMainEntry.sptIncallId());
        intent.putExtra(KEY_DUAL_SPT_IPCALL, DualMainEntry.isSupportIPCall());
        intent.putExtra(KEY_DUAL_SPT_INSMSID, DualMainEntry.sptInsmsId());
        intent.putExtra(KEY_DUAL_SPL_LONGSMS, DualMainEntry.needSplitLongSMS());
        intent.putExtra(KEY_DUAL_PHONE_NEED, DualMainEntry.isDualPhoneNeed(context));
    }

    public DualModuleByIntentImp(final Intent intent) {
        // Telephony and environment each parse their own extras from this same intent.
        mBaseDualTelephony = new BaseDualTelephonyByIntentImp(intent);
        mBaseDualEnv = new BaseDualEnvByIntentImp(intent);
        mArriveAtLog = intent.getStringExtra(KEY_ARRIVEATLOG);
        // Absent extras fall back to defaults: network card 0, version 0, and null for the scheme
        // id and the arrive log.
        mCurrentNetworkCard = intent.getIntExtra(KEY_CURRENT_NETWORK, 0);
        mDualVersion = intent.getIntExtra(KEY_DUAL_VERSION, 0);
        // putToIntent never writes this key, so it reads false unless some other code puts it.
        mForceUpdateDualModuleConfig = intent.getBooleanExtra(KEY_FORCE_UPDATE_DUAL_MODULE_CONFIG, false);
        mDualSchemeId = intent.getStringExtra(KEY_DUAL_SCHEME_ID);
        // Capability flags default to true when missing, except long-SMS splitting and dual-phone
        // need, which default to false.
        mSptOutcallId = intent.getBooleanExtra(KEY_DUAL_SPT_OUTCALLID, true);
        mSptIncallId = intent.getBooleanExtra(KEY_DUAL_SPT_INCALLID, true);
        mIsSupportIPCall = intent.getBooleanExtra(KEY_DUAL_SPT_IPCALL, true);
        mSptInsmsId = intent.getBooleanExtra(KEY_DUAL_SPT_INSMSID, true);
        mNeedSplitLongSMS = intent.getBooleanExtra(KEY_DUAL_SPL_LONGSMS, false);
        mDualPhoneNeed = intent.getBooleanExtra(KEY_DUAL_PHONE_NEED, false);
    }

    @Override
    public BaseDualTelephony getDualTelephony() {
        return mBaseDualTelephony;
    }

    @Override
    public BaseDualEnv getDualEnv() {
        return mBaseDualEnv;
    }

    @Override
    public void init(final Context context, final String useByProcess) {
        notSupported();
    }

    @Override
    public Context getAppContext() {
        notSupported();
        return null;
    }

    @Override
    public void init(final Context context) {
        notSupported();
    }

    @Override
    public BaseDualPhone getDualPhone(final Context context, final int cardId) {
        // cardId indexes the rebuilt card list directly, so an id outside the list throws.
        return mBaseDualTelephony.getPhoneCardsList().get(cardId);
    }

    @Override
    public int getNowNetWorkCard(final Context context) {
        // Returns the value captured when the intent was built, not a fresh reading; the context
        // is unused.
        return mCurrentNetworkCard;
    }

    @Override
    public boolean forceUpdateDualModuleConfig(final Context context) {
        // Same value as read in the constructor, false when the key was absent; the context is
        // unused.
        return mForceUpdateDualModuleConfig;
    }

    @Override
    public void notifyDualModuleUpdated(final Context context) {
        notSupported();
    }

    @Override
    public String getArriveAtLog() {
        return mArriveAtLog;
    }

    @Override
    public ArrayList<DualPhoneStateListener> getAllDualPhoneStateListeners() {
        notSupported();
        return null;
    }

    @Override
    public int getDualVersion() {
        return mDualVersion;
    }

    @Override
    public String getDualSchemeId() {
        return mDualSchemeId;
    }

    @Override
    public void destoryMySelf() {
        notSupported();
    }

    @Override
    public void reset() {
        notSupported();
    }

    @Override
    public void initForCache(final Context context) {
        notSupported();
    }

    /**
     * Every unsupported call ends here, so code on the receiving side must avoid those methods.
     */
    private static void notSupported() {
        throw new RuntimeException("Not supported !");
    }

    @Override
    public boolean sptInsmsId() {
        return mSptInsmsId;
    }

    @Override
    public boolean sptIncallId() {
        return mSptIncallId;
    }

    @Override
    public boolean sptOutcallId() {
        return mSptOutcallId;
    }

    /**
     * 是否支持IPCall
     */
    @Override
    public boolean isSupportIPCall() {
        return mIsSupportIPCall;
    }

    /**
     * 是否应用于双卡手机
     */
    @Override
    public boolean isDualPhoneNeed(final Context context) {
        // Fixed at send time by DualMainEntry.isDualPhoneNeed; the context argument here is
        // ignored.
        return mDualPhoneNeed;
    }

    @Override
    public boolean needSplitLongSMS() {
        return mNeedSplitLongSMS;
    }

    @Override
    public Object commonInterface(final int id, final Object... pram) {
        // No common-interface ids are handled; every call yields null.
        return null;
    }
}
