/*
 * Builds, in code, a screen with the app version and a tappable user agreement line. The version
 * string fills nav_about_version with LocalUtils.getVersion. Tapping the agreement starts the
 * browser activity named by a class string, with BuildConfig.AGREEMENT_URL as its data. openAbout
 * is the static entry that shows it.
 */
package com.nortaria.sjgj.ui.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortaria.sjgj.BuildConfig;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.LocalUtils;

/**
 * About: the app's version and the user agreement, opened in the in-app browser.
 */
public class AboutActivity extends AppCompatActivity {

    public static void openAbout(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        LocalUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView version = new TextView(this);
        version.setId(R.id.nav_about_version);
        version.setText(getString(R.string.nav_about_version, LocalUtils.getVersion(this)));
        layout.addView(version);
        TextView agreement = new TextView(this);
        agreement.setId(R.id.nav_about_agreement);
        agreement.setText(R.string.nav_about_agreement);
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The component is named by a string, so no compile-time class reference is
                // needed, and a wrong name only shows up at run time.
                intent.setComponent(new ComponentName(AboutActivity.this, "com.nortaria.sjgj.gui.BrowserActivity"));
                intent.setData(Uri.parse(BuildConfig.AGREEMENT_URL));
                // If the activity can't be started, the exception is dropped and the tap simply
                // does nothing.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        layout.addView(agreement);
        setContentView(layout);
    }
}
