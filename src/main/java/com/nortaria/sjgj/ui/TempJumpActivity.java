/*
 * openPage packs an action string and an optional Bundle into extras, and onCreate reads them back
 * to pick a destination.
 */
package com.nortaria.sjgj.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.service.LockScreenReceiver;
import com.nortaria.sjgj.utils.TrackUtil;

import module.base.gui.BaseActivity;
import module.base.utils.StringUtil;

/**
 * 根据传入的action执行跳转后立即关闭的临时Activity
 */

public class TempJumpActivity extends BaseActivity {

    public static final String ACTION_OPEN_WIFI = "com.nortaria.sjgj.action.open_wifi";
    public static final String ACTION_OPEN_DPM = "com.nortaria.sjgj.action.open_dpm";

    private String mAction;
    private Bundle mData;

    public static void openPage(Context context, String action, Bundle data) {
        Intent intent = new Intent(context, TempJumpActivity.class);

        // A null or empty action is left out, so onCreate matches neither branch.
        if (!StringUtil.isEmpty(action)) {
            intent.putExtra("extra_type", action);
        }

        if (data != null) {
            intent.putExtra("extra_data", data);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An action other than the two constants falls through both branches without calling
        // finish.
        mAction = getIntent().getStringExtra("extra_type");
        mData = getIntent().getBundleExtra("extra_data");

        if (ACTION_OPEN_WIFI.equals(mAction)) {
            // If the named Wi-Fi app package is installed it is launched directly; otherwise the
            // in-app download page opens, and the tracking label records which path was taken.
            if (LocalUtils.isAppInstalled(TempJumpActivity.this, "com.snda.wifilocating")) {
                LocalUtils.openWifiApp(getApplicationContext());
                TrackUtil._Track_Enter_Free_Wifi("open");
            } else {
                FreeWifiDownloadActivity.openFreeWifi(TempJumpActivity.this, false);
                TrackUtil._Track_Enter_Free_Wifi("page");
            }
            // finish runs straight after the launch call, so this activity leaves the back stack
            // under the opened page.
            finish();
        } else if (ACTION_OPEN_DPM.equals(mAction)) {
            LocalUtils.activeManage(TempJumpActivity.this, new ComponentName(TempJumpActivity.this, LockScreenReceiver.class));
            finish();
        }
    }
}
