/*
 * load returns at once when the engine's signature file exists; otherwise it opens the bundled
 * asset, installs it through UpdateUtil.install and saves the returned version under
 * "vdb_version".
 */
package com.nortaria.sjgj.qihoo360;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.qihoo.security.services.DeepScanService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Makes ready the antivirus engine's configuration: when no virus database is installed yet, the
 * one shipped in the app's assets (vdb/signatures.txt), if any, is installed with its version.
 */
public class ConfigLoader {
    private final Context mContext;

    public ConfigLoader(Context context) {
        // The application context is kept so the loader never holds on to an Activity.
        mContext = context.getApplicationContext();
    }

    public void load() {
        File target = DeepScanService.signatureFile(mContext);
        if (target.exists()) {
            return;
        }
        // IOException also covers a bundled list with no version line, which install rejects, so
        // nothing is saved in that case.
        try (InputStream in = mContext.getAssets().open(DeepScanService.SIGNATURE_FILE)) {
            String version = UpdateUtil.install(mContext, in);
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
            sp.edit().putString("vdb_version", version).apply();
        } catch (IOException e) {
            // no database shipped
        }
    }
}
