/*
 * Holds one flag loaded from PrefStore, which defaults to false when nothing is stored.
 * setAdjusted changes only the copy in memory; nothing persists until save writes it back under
 * the same key.
 */
package com.qihoo360.nettraffic.adjust.sms;

import android.content.Context;

import com.qihoo.nettraffic.prefs2.PrefStore;

/**
 * Whether the "correct by SMS" tip was already dealt with.
 */
public class SmsAdjustTip {
    private static final String KEY_ADJUSTED = "key_sms_adjust_tip_adjusted";
    private boolean adjusted;

    public static SmsAdjustTip load(Context context) {
        SmsAdjustTip tip = new SmsAdjustTip();
        tip.adjusted = PrefStore.getInstance().getBoolean(KEY_ADJUSTED, false);
        return tip;
    }

    public void setAdjusted(boolean adjusted) {
        this.adjusted = adjusted;
    }

    public void save(Context context) {
        PrefStore.getInstance().putBoolean(KEY_ADJUSTED, adjusted);
    }
}
