/*
 * Stores the config text under one cache key and parses it back when asked. refreshSwitch makes a
 * new request and, when it succeeds, has LocalUtils read the switches from that key again.
 */
package com.nortaria.sjgj.utils;

import android.content.Context;

import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.net.NetManager;
import com.nortaria.sjgj.net.lsn.OnResponseListener;
import com.nortaria.sjgj.net.sdk.api.resp.ADConfigsResp;

/**
 * Keeps the remote app config (the decrypted JSON that NetManager.getADConfigs fetches) in the
 * cache key LocalUtils.initSwitchConfig reads its switches from.
 */
public class ConfigManager {
    private static ConfigManager sInstance;

    /**
     * Synchronized, so concurrent first calls still make a single instance.
     */
    public static synchronized ConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigManager();
        }
        return sInstance;
    }

    public void saveAdConfig(Context context, String config) {
        // Overwrites any earlier config. The text is stored as given, without parsing.
        BaseSPUtils.save(context, BaseSPUtils.KEY_FILE_CACHE_AD_CONFIG, config);
    }

    /** The saved config, or null when none was saved or it does not parse. */
    public ADConfigsResp loadAdConfig(Context context) {
        try {
            // A missing key reads as an empty string, so parse failure covers the "never saved"
            // case as well.
            return ADConfigsResp.deserialize(BaseSPUtils.getString(context, BaseSPUtils.KEY_FILE_CACHE_AD_CONFIG, ""));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches the config again; once a new one is saved its switches are applied. Until then the
     * switches from the saved config (LocalUtils.initSwitchConfig) stay.
     */
    public void refreshSwitch(final Context context) {
        NetManager.getInstance().getADConfigs(context, new OnResponseListener<ADConfigsResp>() {
            @Override
            public void onComplete(boolean isOk, ADConfigsResp result, int code, String message) {
                // On failure, and on onInternError, nothing changes and the earlier switches stay
                // in force.
                if (isOk) {
                    LocalUtils.initSwitchConfig(context);
                }
            }

            @Override
            public void onInternError(int errorCode, String errorMessage) {
            }
        });
    }
}
