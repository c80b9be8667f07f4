/*
 * Lists five permissions (floating window, usage access, contacts and calls, notification
 * listener, accessibility), each as a row with a button. refresh rebuilds the rows from
 * PermissionUtil checks on every onResume and after a runtime permission answer, so returning from
 * a settings page shows the new state. A granted item's button reads turned on and is disabled;
 * otherwise it opens the page or request that grants it. The result intent is set at creation, so
 * it is returned however the screen is left.
 */
package com.nortaria.sjgj.ui.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.PermissionUtil;
import com.nortaria.sjgj.permission.FloatWindowManager;
import com.nortaria.sjgj.base.util.LocalUtils;

/**
 * The app's permissions, each with its state and a button to the page that grants it. The tag it
 * was opened with goes back in the result ("tag"), so the caller can recheck that item.
 */
public class PermissionManagermentActivity extends AppCompatActivity {
    /**
     * Request code for the contacts and call runtime request; onRequestPermissionsResult doesn't
     * check it.
     */
    private static final int REQ_CONTACTS_CALL = 1;

    /**
     * The caller's tag, null when opened with openPermissionManager.
     */
    private String tag;
    private LinearLayout listLayout;

    public static void openPermissionManager(Context context) {
        Intent intent = new Intent(context, PermissionManagermentActivity.class);
        LocalUtils.startActivity(context, intent);
    }

    /**
     * The tag goes in as extra "tag" and comes back unchanged in the result intent delivered for
     * requestCode.
     */
    public static void openPermissionManagerForResult(Activity activity, String tag, int requestCode) {
        Intent intent = new Intent(activity, PermissionManagermentActivity.class);
        intent.putExtra("tag", tag);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fixed tags name the item each caller cares about; this screen itself only passes them back.
     */
    public static void openFloatingWindowPermissionManagerForResult(Activity activity, int requestCode) {
        openPermissionManagerForResult(activity, "floatingwindowsettings", requestCode);
    }

    public static void openRedPacketPermissionManagerForResult(Activity activity, int requestCode) {
        openPermissionManagerForResult(activity, "redpacketpermissionsettings", requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getIntent().getStringExtra("tag");
        ScrollView scrollView = new ScrollView(this);
        listLayout = new LinearLayout(this);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        setContentView(scrollView);
        // Set here rather than on exit, with RESULT_OK even when nothing was granted; a null tag
        // is put as null.
        Intent result = new Intent();
        result.putExtra("tag", tag);
        setResult(RESULT_OK, result);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /** Rebuilds the rows with the states as they are now. */
    private void refresh() {
        // Rows are cleared first so repeated refreshes don't stack duplicate rows.
        listLayout.removeAllViews();
        addRow(R.string.pm_float_window, PermissionUtil.isFloatWindowEnabled(this), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowManager.getInstance().applyPermissionWithNoUI(PermissionManagermentActivity.this);
            }
        });
        addRow(R.string.pm_usage_access, PermissionUtil.isMemeryMonitorEnable(this), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtil.gotoAccPage(PermissionManagermentActivity.this);
            }
        });
        // The contacts row counts as on only when both the contacts and the call checks pass.
        addRow(R.string.pm_contacts_call, PermissionUtil.isContactsEnable(this) && PermissionUtil.isCallEnable(this),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for three runtime permissions at once; the answer arrives in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(PermissionManagermentActivity.this, new String[]{
                                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                                Manifest.permission.CALL_PHONE}, REQ_CONTACTS_CALL);
                    }
                });
        addRow(R.string.pm_notification_listener, PermissionUtil.isNotificationListenerEnable(this), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system notification listener settings; refresh in onResume rechecks
                // the state when the user comes back.
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                startActivity(intent);
            }
        });
        addRow(R.string.pm_accessibility, PermissionUtil.isAccessibilitySettingsOn(this), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtil.openAccPage(PermissionManagermentActivity.this);
            }
        });
    }

    private void addRow(int titleId, boolean enabled, View.OnClickListener open) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // 12dp padding, truncated to whole pixels.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText(titleId);
        // Width 0 with weight 1 lets the title take all the space left beside the button.
        row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button button = new Button(this);
        button.setText(enabled ? R.string.turned_on : R.string.pm_open);
        button.setEnabled(!enabled);
        button.setOnClickListener(open);
        row.addView(button);
        listLayout.addView(row);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any request's answer triggers a full rebuild of the rows.
        refresh();
    }
}
