/*
 * Fetches rule data over HTTP and swaps it in only once a whole, non-empty body has arrived.
 * startUpdate runs the request on the caller's thread. It streams the body into a .tmp file beside
 * the target, renames that file over clear_sdk_update.dat, and stores the Last-Modified time for
 * the next conditional request. stopUpdate may be called from another thread: it raises a shared
 * volatile flag and disconnects the shared connection so that a blocked read ends. Results are 1
 * for new data, 3 for nothing new, and -1 for any failure or a stop.
 */
package com.qihoo.cleandroid.sdk.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo.cleandroid.sdk.i.SDKUpdateEnv;
import com.qihoo.cleandroid.sdk.i.plugins.IUpdateEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The host's update plugin for the clear SDK: asks the update server (setting "update_url" in the
 * "clear_sdk_update" prefs, default SDKUpdateEnv.SERVER_URL_MULTILANG) for new rule data and keeps
 * what it sends in files/clear_sdk_update.dat.
 */
public class UpdateImpl implements IUpdateEx {

    public static final String PREFS = "clear_sdk_update";
    public static final String KEY_URL = "update_url";
    public static final String UPDATE_FILE = "clear_sdk_update.dat";

    private final Context mContext;
    private SharedPreferences mPrefs;
    /**
     * Set only while a request is in flight, so stopUpdate can disconnect it from another thread;
     * startUpdate clears it in its finally block.
     */
    private volatile HttpURLConnection mConnection;
    private volatile boolean mStopped;

    public UpdateImpl(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void init() {
        mPrefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public int startUpdate() {
        if (mPrefs == null) {
            init();
        }
        // Reset on every start, so a stopUpdate made before this call does not cancel it.
        mStopped = false;
        String base = mPrefs.getString(KEY_URL, SDKUpdateEnv.SERVER_URL_MULTILANG);
        long since = mPrefs.getLong("last_modified", 0L);
        try {
            URL url = new URL(base + "?id=" + SDKUpdateEnv.ID + "&product=" + SDKUpdateEnv.PRODUCT_CN);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            mConnection = conn;
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // The stored time stays 0 until a first success, so the first request is always
            // unconditional and asks for the full data.
            if (since > 0) {
                conn.setIfModifiedSince(since);
            }
            int code = conn.getResponseCode();
            // 304 means the data matching If-Modified-Since is still current; 204 is handled the
            // same way, as nothing new.
            if (code == HttpURLConnection.HTTP_NOT_MODIFIED || code == HttpURLConnection.HTTP_NO_CONTENT) {
                return 3;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                return -1;
            }
            File tmp = new File(mContext.getFilesDir(), UPDATE_FILE + ".tmp");
            long total = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                int n;
                // The flag is checked before each read, so a stop takes effect within one
                // 8192-byte chunk; a disconnect during a blocked read throws instead and ends in
                // the catch with -1.
                while (!mStopped && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    total += n;
                }
            } finally {
                out.close();
                in.close();
            }
            // An empty body counts as nothing new (3), not as a failure; a stopped download is
            // deleted so a partial file never replaces the current one.
            if (mStopped || total == 0) {
                tmp.delete();
                return mStopped ? -1 : 3;
            }
            if (!tmp.renameTo(new File(mContext.getFilesDir(), UPDATE_FILE))) {
                return -1;
            }
            // The server's Last-Modified is preferred; a reply without that header saves the local
            // clock instead, and the next request sends the saved value as If-Modified-Since.
            mPrefs.edit().putLong("last_modified", conn.getLastModified() > 0 ? conn.getLastModified()
                    : System.currentTimeMillis()).apply();
            return 1;
        } catch (Exception e) {
            return -1;
        } finally {
            HttpURLConnection conn = mConnection;
            mConnection = null;
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    public void stopUpdate() {
        mStopped = true;
        HttpURLConnection conn = mConnection;
        if (conn != null) {
            conn.disconnect();
        }
    }
}
