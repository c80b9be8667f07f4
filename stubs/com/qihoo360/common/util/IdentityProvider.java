// Stand-in for the plugin host's identity provider (com.qihoo360.common.util.IdentityProvider), not
// in the tree: the wid is the MD5 (hex) of the device's ANDROID_ID.
package com.qihoo360.common.util;

import android.content.Context;
import android.provider.Settings;

import com.qihoo.nettraffic.util.Crypto;

public class IdentityProvider {

    public static String getWid(Context context) {
        return Crypto.md5String(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
