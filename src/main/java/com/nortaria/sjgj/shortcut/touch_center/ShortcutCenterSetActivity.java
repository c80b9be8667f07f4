/*
 * A static opener starts the screen from any Activity; onCreate shows only a title text and then
 * records the feature as opened through AppFuncStatusUtil.
 */
package com.nortaria.sjgj.shortcut.touch_center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.AppFuncStatusUtil;

/**
 * Shortcut centre settings, opened from settings while the shortcut switch is on. Opening it
 * marks the feature as used, as each feature screen does.
 */
public class ShortcutCenterSetActivity extends AppCompatActivity {

    public static void openShortcutCenterSetActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ShortcutCenterSetActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.settings_shortcut_set);
        setContentView(title);
        // Runs on every creation, including re-creation after a configuration change, so the
        // feature is marked each time the screen is built.
        AppFuncStatusUtil.getInstance().openShortcutCenter();
    }
}
