/*
 * openFreeWifi starts the screen and may finish its caller, and onCreate builds a text and a
 * button in code. The button's label and its click both ask LocalUtils whether WIFI_APP is
 * installed. That answer decides between opening the app and opening the download URL.
 */
package com.nortaria.sjgj.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.net.HttpUrl;

/**
 * Free Wi-Fi: when the Wi-Fi key app is installed its button opens it, otherwise it opens the
 * app's download page.
 */
public class FreeWifiDownloadActivity extends AppCompatActivity {
    private static final String WIFI_APP = "com.snda.wifilocating";
    private Button action;

    public static void openFreeWifi(Context context, boolean finishCurrentActivity) {
        Intent intent = new Intent(context, FreeWifiDownloadActivity.class);
        LocalUtils.startActivity(context, intent);
        // Finishing needs an Activity; with any other context the flag is ignored.
        if (finishCurrentActivity && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView info = new TextView(this);
        info.setText(R.string.nav_free_wifi_info);
        layout.addView(info);
        action = new Button(this);
        // The button comes from no layout file, so its ID is set here for anything that looks it
        // up.
        action.setId(R.id.nav_free_wifi_action);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time, so an install or removal since the label was set
                // still picks the right action.
                if (LocalUtils.isAppInstalled(FreeWifiDownloadActivity.this, WIFI_APP)) {
                    LocalUtils.openWifiApp(FreeWifiDownloadActivity.this);
                } else {
                    LocalUtils.openWeb(FreeWifiDownloadActivity.this, HttpUrl.URL_FREE_WIFI_DOWNLOAD);
                }
            }
        });
        layout.addView(action);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume so the label follows an install made while the user was away from this
        // screen.
        action.setText(LocalUtils.isAppInstalled(this, WIFI_APP) ? R.string.nav_free_wifi_open : R.string.nav_free_wifi_download);
    }
}
