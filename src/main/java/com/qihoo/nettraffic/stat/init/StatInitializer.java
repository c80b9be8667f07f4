/*
 * Has an empty init body, so calling it, as report building does, changes nothing.
 */
package com.qihoo.nettraffic.stat.init;

import android.content.Context;

import com.qihoo.nettraffic.stat.StatCallback;

public class StatInitializer {
    private static StatCallback statListener = null;

    public static void init(Context context) {

    }

}
