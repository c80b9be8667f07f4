/*
 * Shows a checklist of running apps and ends the ticked ones. onCreate takes the list from the
 * intent or builds it with collectRunningApps, makes one pre-ticked CheckBox per app whose
 * listener mirrors the tick into the shared InstalledAppInfo, and adds the clean button.
 * cleanSelected then walks the same list, asks ActivityManager to kill each ticked package's
 * background processes, posts the count on the default EventBus and closes the screen.
 */
package com.nortaria.sjgj.clean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.clean.event.OnCleanBadGuyFinishEvent;
import com.nortaria.sjgj.model.InstalledAppInfo;
import com.nortaria.sjgj.base.util.LocalUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stubborn apps: the running non-system apps (as the junk-clean screen hands them over in
 * "extra_data", or collected here), all ticked; the button ends the ticked ones
 * (killBackgroundProcesses) and posts OnCleanBadGuyFinishEvent with their number.
 */
public class CleanBadGuyAppActivity extends AppCompatActivity {
    /**
     * Shared by the row listeners and cleanSelected: the isSelected flags that the boxes set are
     * what cleanSelected reads.
     */
    private ArrayList<InstalledAppInfo> apps;

    public static void openCleanBadGuyApp(Context context) {
        // No "extra_data" is put here, so a screen opened this way builds its own list in
        // onCreate.
        Intent intent = new Intent(context, CleanBadGuyAppActivity.class);
        LocalUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the caller passed no list; an empty list passed in stays empty and shows only
        // the button.
        apps = getIntent().getParcelableArrayListExtra("extra_data");
        if (apps == null) {
            apps = collectRunningApps();
        }
        ScrollView scrollView = new ScrollView(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(layout);
        for (final InstalledAppInfo info : apps) {
            // Every app starts ticked, whatever flag it arrived with, so the box and the flag
            // agree from the start.
            info.isSelected = true;
            CheckBox row = new CheckBox(this);
            // Falls back to the package name when the label is missing.
            row.setText(info.appName != null ? info.appName : info.pkgName);
            row.setTag(info.pkgName);
            row.setChecked(true);
            row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    info.isSelected = isChecked;
                }
            });
            layout.addView(row);
        }
        Button clean = new Button(this);
        clean.setId(R.id.nav_bad_guy_clean);
        clean.setText(R.string.nav_bad_guy_clean);
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanSelected();
            }
        });
        layout.addView(clean);
        setContentView(scrollView);
    }

    private void cleanSelected() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int count = 0;
        for (InstalledAppInfo info : apps) {
            // Rows without a package name are skipped and not counted, so the posted count equals
            // the kill calls made.
            if (info.isSelected && info.pkgName != null) {
                am.killBackgroundProcesses(info.pkgName);
                count++;
            }
        }
        // The count is posted even when it is 0, for example when every box was unticked.
        EventBus.getDefault().post(new OnCleanBadGuyFinishEvent(count));
        finish();
    }

    /** The running apps that are neither system apps nor this app, one entry a package. */
    private ArrayList<InstalledAppInfo> collectRunningApps() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        PackageManager pm = getPackageManager();
        // Keyed by package, so a package shared by several processes is added once; LinkedHashMap
        // keeps the order in which the processes listed them.
        Map<String, InstalledAppInfo> found = new LinkedHashMap<String, InstalledAppInfo>();
        // Null when nothing is reported, which gives an empty list.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList == null) {
                    continue;
                }
                for (String pkg : process.pkgList) {
                    // This app's own package is never listed.
                    if (found.containsKey(pkg) || getPackageName().equals(pkg)) {
                        continue;
                    }
                    try {
                        // A package that disappeared between the process list and this lookup
                        // throws NameNotFoundException and is left out.
                        ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0);
                        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            continue;
                        }
                        InstalledAppInfo info = new InstalledAppInfo();
                        info.applicationInfo = appInfo;
                        info.pkgName = pkg;
                        info.appName = pm.getApplicationLabel(appInfo).toString();
                        found.put(pkg, info);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        }
        return new ArrayList<InstalledAppInfo>(found.values());
    }
}
