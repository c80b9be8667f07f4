/*
 * Shows every installed non-system app other than this one as a checkbox row, ticked when its
 * package is in the process whitelist. Each tick or untick writes to that whitelist at once.
 * onCreate builds the screen in code, then initialises the whitelist, then calls refresh. Because
 * refresh reads the whitelist field, the init has to finish first. When init throws, the field is
 * null and the list stays empty.
 */
package com.nortaria.sjgj.ui.settings;

import android.app.PendingIntent;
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

import com.nortaria.sjgj.base.util.LocalUtils;

import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The speed-up protect list: the installed user apps, each ticked when it is in the clean SDK's
 * process whitelist (protected apps are not ended by a speed-up). Ticking adds it, unticking
 * removes it. Without the licensed clean core there is no whitelist and the list stays empty.
 */
public class ProtectListActivity extends AppCompatActivity {
    /**
     * Null when the clean core could not be set up. refresh checks for null before any use.
     */
    private IWhitelist whitelist;
    private LinearLayout listLayout;

    public static void openProtectList(Context context) {
        Intent intent = new Intent(context, ProtectListActivity.class);
        LocalUtils.startActivity(context, intent);
    }

    /**
     * From a non-activity context (the rocket panel): sent as a PendingIntent, falling back to a
     * direct start.
     */
    public static void openProtectListFast(Context context) {
        Intent intent = new Intent(context, ProtectListActivity.class);
        // NEW_TASK is needed because the caller may not be an activity. SINGLE_TOP with CLEAR_TOP
        // reuses an open instance instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and no flags. The same intent asked for again gives back a matching
        // PendingIntent.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
        try {
            pi.send();
        } catch (Exception e) {
            try {
                // Second try, used only when send throws. A failure here is swallowed, so nothing
                // opens and nothing is reported.
                context.startActivity(intent);
            } catch (Exception e1) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        listLayout = new LinearLayout(this);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        setContentView(scrollView);
        try {
            whitelist = ClearSDKUtils.getWhitelistImpl(getApplicationContext());
            // Must run before refresh, which lists whitelist.getWhitelist(). A RuntimeException
            // from either call leaves whitelist null.
            whitelist.init(IWhitelist.TYPE_PROCESS);
        } catch (RuntimeException e) {
            // the clean core refused the licence: no whitelist
            whitelist = null;
        }
        refresh();
    }

    private void refresh() {
        // Clears old rows first so a repeat call rebuilds the list instead of appending to it.
        listLayout.removeAllViews();
        if (whitelist == null) {
            return;
        }
        // Package names are gathered into a set so each row's ticked state is a single lookup.
        Set<String> protectedPkgs = new HashSet<String>();
        for (WhitelistInfo info : whitelist.getWhitelist()) {
            protectedPkgs.add(info.packageName);
        }
        final PackageManager pm = getPackageManager();
        List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            // Keeps only apps without FLAG_SYSTEM and skips this app's own package.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !getPackageName().equals(app.packageName)) {
                apps.add(app);
            }
        }
        Collections.sort(apps, new Comparator<ApplicationInfo>() {
            @Override
            public int compare(ApplicationInfo a, ApplicationInfo b) {
                // Sorts by plain String order, which is case-sensitive. "Zebra" comes before
                // "apple" because uppercase letters sort first.
                return String.valueOf(a.loadLabel(pm)).compareTo(String.valueOf(b.loadLabel(pm)));
            }
        });
        for (final ApplicationInfo app : apps) {
            CheckBox row = new CheckBox(this);
            row.setText(app.loadLabel(pm));
            // The tag holds the package name, so a row can be matched back to its app.
            row.setTag(app.packageName);
            // The state is set before the listener is attached, so filling the list never fires
            // insert or remove.
            row.setChecked(protectedPkgs.contains(app.packageName));
            row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A new WhitelistInfo is built per toggle, carrying only the package name and
                    // the process type.
                    WhitelistInfo info = new WhitelistInfo();
                    info.packageName = app.packageName;
                    info.type = IWhitelist.TYPE_PROCESS;
                    if (isChecked) {
                        whitelist.insert(info);
                    } else {
                        whitelist.remove(info);
                    }
                    // Saved after every single change, so each toggle is kept at once, with no
                    // separate save step.
                    whitelist.save();
                }
            });
            listLayout.addView(row);
        }
    }
}
