package com.nortaria.sjgj.ui.settings;

import android.content.Context;
import android.content.Intent;

import com.nortaria.sjgj.base.util.LocalUtils;

/**
 * The settings' clean and speed-up protect list: the same process whitelist as the rocket panel's
 * protect list.
 */
public class CleanSpeedProtectListActivity extends ProtectListActivity {

    public static void openCleanProtectList(Context context) {
        Intent intent = new Intent(context, CleanSpeedProtectListActivity.class);
        LocalUtils.startActivity(context, intent);
    }
}
