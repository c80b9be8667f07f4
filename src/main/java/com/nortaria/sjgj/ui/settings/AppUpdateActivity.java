/*
 * Shows the installed version, what UpgradeApi.getUpgradeInfo reports, and a check button. The
 * newer-version line is refreshed on resume, after each tap, and whenever the upgrade manager
 * posts MSG_VERSION_FOUND to the handler kept in found. listen registers that handler in onResume
 * and onPause removes it, so messages reach the screen only while it is in front.
 */
package com.nortaria.sjgj.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbebex.sdk.upgrade.core.MessageHandler;
import com.elbebex.sdk.upgrade.core.UpgradeManager;
import com.elbebex.sdk.upgrade.model.UpgradeInfo;
import com.elbebex.sdk.upgrade.openapi.UpgradeApi;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.common.FunctionDebug;

/**
 * Update settings: the installed version, the newer one the upgrade SDK found (if any), and a
 * button that checks again (the SDK runs only with FunctionDebug.UPGRADE_SDK on). A version a
 * check finds while the screen is shown appears at once.
 */
public class AppUpdateActivity extends AppCompatActivity {
    private TextView newVersion;
    /**
     * The handler this screen has registered with UpgradeManager, null before the first onResume.
     */
    private MessageHandler found;

    public static void openUpdateSetting(Context context) {
        Intent intent = new Intent(context, AppUpdateActivity.class);
        LocalUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView version = new TextView(this);
        version.setText(getString(R.string.nav_about_version, LocalUtils.getVersion(this)));
        layout.addView(version);
        newVersion = new TextView(this);
        layout.addView(newVersion);
        Button check = new Button(this);
        check.setText(R.string.nav_update_check);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the SDK flag off or no context in UpgradeManager the check is skipped, and
                // the tap only redisplays the stored info.
                if (FunctionDebug.UPGRADE_SDK && UpgradeManager.getContext() != null) {
                    UpgradeManager.checkUpgrade(UpgradeManager.CHECK_POINT_INIT);
                }
                // Shows whatever info is stored right now; a version the check finds later arrives
                // through found.
                showNewVersion();
            }
        });
        layout.addView(check);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showNewVersion();
        listen();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UpgradeManager.removeHandler(found);
    }

    /** Waits for the next version a check finds (a handler takes one message of a type). */
    private void listen() {
        // The old handler is removed before a new one is added, so at most one from this screen is
        // registered at a time.
        UpgradeManager.removeHandler(found);
        found = new MessageHandler(new int[]{UpgradeManager.MSG_VERSION_FOUND}) {
            @Override
            public void handleMessage(Message msg) {
                showNewVersion();
                // Re-registers after each message so later finds update the text too.
                listen();
            }
        };
        UpgradeManager.addHandler(found);
    }

    private void showNewVersion() {
        UpgradeInfo info = UpgradeApi.getUpgradeInfo();
        if (info != null) {
            // Null info means no newer version is known, shown as the latest-version text.
            newVersion.setText(getString(R.string.nav_update_new, info.versionName));
        } else {
            newVersion.setText(R.string.nav_update_latest);
        }
    }
}
