// Stand-in for the plugin host's config reader (com.qihoo360.common.util.ConfigReader), not in the
// tree. The host's cloud config is not here, so no switch has a value and each reads its default.
package com.qihoo360.common.util;

import android.content.Context;

public class ConfigReader {

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return defValue;
    }
}
