/*
 * updateVDB runs on its own thread, so the caller never waits, and ends with one VUpdateEvent when
 * it finishes or hits an IOException. install is shared with ConfigLoader, and both store its
 * returned version under "vdb_version". updateVDB later sends that version as X-VDB-Version so the
 * server can answer 304.
 */
package com.nortaria.sjgj.qihoo360;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nortaria.sjgj.event.VUpdateEvent;
import com.qihoo.security.services.DeepScanService;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Virus-database update: fetches the signature list from the update server (URL in the default
 * preferences under "vdb_update_url"), installs it where the engine reads it, stores its version
 * as "vdb_version" and posts a VUpdateEvent with it (empty version when the update failed).
 */
public class UpdateUtil {
    public static final String KEY_VDB_URL = "vdb_update_url";
    public static final String DEFAULT_VDB_URL = "https://vdb.api-host.example/vdb/signatures.txt";

    public static void updateVDB(Context context) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String version = "";
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
                HttpURLConnection conn = null;
                try {
                    // The preference overrides DEFAULT_VDB_URL; a malformed URL throws
                    // MalformedURLException, an IOException, and so ends with an empty version.
                    String url = sp.getString(KEY_VDB_URL, DEFAULT_VDB_URL);
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // 15-second connect and read limits keep the thread from hanging on a server
                    // that does not answer.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    String current = sp.getString("vdb_version", "");
                    if (!current.isEmpty()) {
                        conn.setRequestProperty("X-VDB-Version", current);
                    }
                    // getResponseCode sends the request. 304 keeps the stored version, 200
                    // installs the body, and any other code leaves the version empty.
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                        version = current;
                    } else if (code == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = conn.getInputStream()) {
                            version = install(app, in);
                        }
                        // commit writes synchronously, which suits this worker thread, so the
                        // stored version is on disk before the event is posted.
                        sp.edit().putString("vdb_version", version).commit();
                    }
                } catch (IOException e) {
                    version = "";
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Posted from the worker thread, so subscribers run there unless their thread mode
                // says otherwise.
                EventBus.getDefault().post(new VUpdateEvent(version));
            }
        }, "VdbUpdate").start();
    }

    /**
     * Writes a signature list to the engine's file (through a temporary file, so a broken download
     * leaves the old list) and returns its version, from a first line "# version X".
     */
    static String install(Context context, InputStream in) throws IOException {
        File target = DeepScanService.signatureFile(context);
        File dir = target.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("no folder " + dir);
        }
        // The temp file sits in the target's folder so renameTo stays within one file system.
        File tmp = new File(dir, target.getName() + ".tmp");
        String version = "";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
             OutputStream out = new FileOutputStream(tmp)) {
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                // Only the first line can carry the version; "# version 17 " gives "17".
                if (first && line.startsWith("# version ")) {
                    version = line.substring("# version ".length()).trim();
                }
                first = false;
                // readLine strips line endings and each line is written back with \n, so CRLF
                // input is stored with LF.
                out.write((line + "\n").getBytes("UTF-8"));
            }
        }
        // A list without a version header is rejected the same way as a failed rename, and the
        // temp file is deleted so the old list stays in place.
        if (version.isEmpty() || !tmp.renameTo(target)) {
            tmp.delete();
            throw new IOException("bad signature list");
        }
        return version;
    }
}
