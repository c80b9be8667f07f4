/*
 * Rebuilds dual-SIM environment facts in a receiving component from the Intent extras that
 * putIntoIntent wrote. Only the card count and the type of each card are carried. Every other
 * environment query throws a RuntimeException.
 */
package com.qihoo360.mobilesafe.dual.byIntent;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.qihoo360.mobilesafe.dual.DualMainEntry;
import com.qihoo360.mobilesafe.dual.base.BaseDualEnv;
import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;

public class BaseDualEnvByIntentImp extends BaseDualEnv {
    private static final boolean NOT_SUPPORT_EXCEPTION = true;
    private static final String KEY_CARD_COUNT = "CARD_COUNT";
    private static final String KEY_CARD_TYPE_CARD1 = "tpeif_ct_c1";
    private static final String KEY_CARD_TYPE_CARD2 = "tpeif_ct_c2";
    private static final String[] PHONE_CARD_TYPES = new String[] { KEY_CARD_TYPE_CARD1, KEY_CARD_TYPE_CARD2 };

    /**
     * Types for slots 0 and 1. The value is -1 when the extra was absent, which is the case for
     * cards that were not available when the intent was filled.
     */
    private final int[] mCardType = new int[2];
    private int mCardCount = 0;

    /**
     * 构造
     *
     * @param intent
     */
    public BaseDualEnvByIntentImp(final Intent intent) {
        super();
        mCardType[0] = intent.getIntExtra(KEY_CARD_TYPE_CARD1, -1);
        mCardType[1] = intent.getIntExtra(KEY_CARD_TYPE_CARD2, -1);
        // With no count extra, the count defaults to 1.
        mCardCount = intent.getIntExtra(KEY_CARD_COUNT, 1);
    }

    /**
     * 存入Intent
     *
     * @param context
     * @param intent
     * @param env
     * @return
     */
    public static Intent putIntoIntent(final Context context, final Intent intent, final BaseDualEnv env) {
        // The count comes from the global environment but the types come from env. The loop
        // indexes PHONE_CARD_TYPES, so the count must not exceed 2.
        final int cardCount = DualMainEntry.getDualEnv().getCardCount();
        for (int i = 0; i < cardCount; i++) {
            final BaseDualPhone dualPhone = DualMainEntry.getPhoneCard(context, i);
            // Unavailable cards get no type extra, so the reading side sees -1 for them.
            if (dualPhone.isAvailable()) {
                intent.putExtra(PHONE_CARD_TYPES[i], env.getCardType(i));
            }
        }
        intent.putExtra(KEY_CARD_COUNT, cardCount);
        return intent;
    }

    /**
     * 获取SIM卡数量
     */
    @Override
    public int getCardCount() {
        return mCardCount;
    }

    @Override
    public int getCardType(final int cardId) {
        // cardId must be 0 or 1, or the array access throws.
        return mCardType[cardId];
    }

    @Override
    public String getOperatorNumeric(final int cardId) {
        // notSupported always throws, so the null return below is never reached.
        notSupported();
        return null;
    }

    @Override
    public Intent getApnSetIntent() {
        notSupported();
        return null;
    }

    @Override
    public Cursor getApnCursor(final Context context, final int cardId, final String where1, final String[] select, final String where2, final String[] options, final String order) {
        notSupported();
        return null;
    }

    @Override
    public void setPrefApn(final Context context, final int cardId, final int apnId) {
        notSupported();
    }

    @Override
    public Uri getCarrierUri(final int cardId) {
        notSupported();
        return null;
    }

    @Override
    public Uri getPreferAPNUri(final int cardId) {
        notSupported();
        return null;
    }

    private static void notSupported() {
        throw new RuntimeException("Not supported !");
    }

}
