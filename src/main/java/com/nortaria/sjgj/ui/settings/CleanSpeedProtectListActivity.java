package com.nortaria.sjgj.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The settings' clean and speed-up protect list: the same process whitelist as the rocket panel's
 * protect list.
 */
public class CleanSpeedProtectListActivity extends ProtectListActivity {

    public static void openCleanProtectList(Context context) {
        Intent intent = new Intent(context, CleanSpeedProtectListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
