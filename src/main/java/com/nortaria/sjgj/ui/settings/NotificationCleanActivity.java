/*
 * Lists a notification clean switch and one checkbox per installed non-system app, inside a scroll
 * view built in code. Each control writes through BaseSPUtils as soon as it changes: the switch
 * saves KEY_NOTIFY_CLEAN_SWITCH, and a checkbox adds or removes its package with
 * setNotifyCleanApp. Checkbox states come from the set read once in onCreate.
 */
package com.nortaria.sjgj.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.LocalUtils;

import java.util.Set;

/**
 * Notification clean settings: the feature switch (BaseSPUtils.KEY_NOTIFY_CLEAN_SWITCH) and the
 * installed user apps whose notifications are cleaned (BaseSPUtils.getNotifyCleanApps).
 */
public class NotificationCleanActivity extends AppCompatActivity {

    public static void openNotificationCleanActivity(Context context) {
        Intent intent = new Intent(context, NotificationCleanActivity.class);
        LocalUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(layout);
        Switch onOff = new Switch(this);
        onOff.setId(R.id.nav_notify_clean_switch);
        onOff.setText(R.string.rocket_notification_clean);
        // Set from the stored value before the listener is attached, so this first setChecked
        // writes nothing back.
        onOff.setChecked(BaseSPUtils.isNotifyCleanOn(this));
        onOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BaseSPUtils.save(getApplicationContext(), BaseSPUtils.KEY_NOTIFY_CLEAN_SWITCH, isChecked);
            }
        });
        layout.addView(onOff);
        PackageManager pm = getPackageManager();
        Set<String> chosen = BaseSPUtils.getNotifyCleanApps(this);
        // Flags 0 asks for no extra metadata; the whole list is walked on the UI thread while the
        // screen is created.
        for (final ApplicationInfo app : pm.getInstalledApplications(0)) {
            // System apps and this app itself get no row.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || getPackageName().equals(app.packageName)) {
                continue;
            }
            CheckBox row = new CheckBox(this);
            row.setText(app.loadLabel(pm));
            row.setTag(app.packageName);
            // Checked only for packages already in the stored set; a stored package that is no
            // longer installed gets no row.
            row.setChecked(chosen.contains(app.packageName));
            row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The final loop variable gives each listener its own app's package name.
                    BaseSPUtils.setNotifyCleanApp(getApplicationContext(), app.packageName, isChecked);
                }
            });
            layout.addView(row);
        }
        setContentView(scrollView);
    }
}
