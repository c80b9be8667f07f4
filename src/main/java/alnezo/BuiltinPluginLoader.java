/*
 * Reads the bundled plugins-builtin.json asset, a JSON array of plugin descriptions, and adds each
 * accepted entry to a scan result. loadBuiltin owns the stream and turns every failure into a
 * silent no-op, while parseBuiltinJson filters the entries one by one.
 */
package alnezo;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.loader2.PluginInfo;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuiltinPluginLoader {
    private static final String BUILTIN_FILE = "plugins-builtin.json";

    /**
     * A missing asset or any error thrown while parsing is swallowed; entries added before the
     * error stay in scanResult.
     */
    static final void loadBuiltin(Context context, PluginLoader.PluginList scanResult) {
        InputStream is = null;
        try {
            is = context.getAssets().open(BUILTIN_FILE);
            parseBuiltinJson(is, scanResult);
        } catch (FileNotFoundException e) {
        } catch (Throwable t) {
        }
        IoUtil.closeQuietly((Closeable) is);
    }

    private static final void parseBuiltinJson(InputStream is, PluginLoader.PluginList scanResult) throws IOException, JSONException {
        String json = IoUtil.readAsString(is);
        JSONArray plugins = new JSONArray(json);
        // An element that is not an object, or an object with no "name" key, throws JSONException
        // and ends the whole parse, not just that entry.
        for (int i = 0; i < plugins.length(); ++i) {
            JSONObject desc = plugins.getJSONObject(i);
            if (desc == null) {
                // bad
            } else if (TextUtils.isEmpty(desc.getString("name"))) {
                // bad
            } else {
                PluginInfo info = PluginInfo.a(desc);
                if (info.c()) {
                    scanResult.add(info);
                }
            }
        }
    }
}
