/*
 * Shows the intro text and a start button, built in code with no layout file. The button writes
 * the intro flag to the default shared preferences, opens the main screen and finishes this one,
 * so back from the main screen doesn't return here. gotoGuideActivity is the static entry for
 * opening it.
 */
package com.nortaria.sjgj.ui.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortaria.sjgj.BuildConfig;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.WiFiHubManagerActivity;
import com.nortaria.sjgj.base.util.LocalUtils;

/**
 * The intro: its button marks the intro as seen (default-prefs "introshow" false, after which the
 * app starts its push service) and opens the main screen.
 */
public class GuideActivity extends AppCompatActivity {

    public static void gotoGuideActivity(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        LocalUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView intro = new TextView(this);
        intro.setText(R.string.nav_guide_intro);
        layout.addView(intro);
        Button start = new Button(this);
        start.setId(R.id.nav_guide_start);
        start.setText(R.string.nav_guide_start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the main screen already reads false.
                PreferenceManager.getDefaultSharedPreferences(GuideActivity.this).edit()
                        .putBoolean(BuildConfig.INTRO_SHOW, false).apply();
                WiFiHubManagerActivity.gotoMainAcitivty(GuideActivity.this);
                finish();
            }
        });
        layout.addView(start);
        setContentView(layout);
    }
}
