/*
 * Defines the per-card type, operator and APN queries that a dual-SIM environment must answer,
 * with two overridable defaults.
 */
package com.qihoo360.mobilesafe.dual.base;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

/**
 * Card and APN environment of a dual-SIM phone.
 */
public abstract class BaseDualEnv {

    /** A dual-SIM phone has two slots. */
    public int getCardCount() {
        // Fixed at two unless a subclass overrides it.
        return 2;
    }

    public abstract int getCardType(int cardId);

    public abstract String getOperatorNumeric(int cardId);

    public abstract Intent getApnSetIntent();

    public abstract Cursor getApnCursor(Context context, int cardId, String uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder);

    public abstract void setPrefApn(Context context, int cardId, int apnId);

    public abstract Uri getCarrierUri(int cardId);

    public abstract Uri getPreferAPNUri(int cardId);

    public boolean isSupportApnSet() {
        // Reports no APN-setting support unless a subclass overrides it.
        return false;
    }
}
