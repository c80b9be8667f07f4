/*
 * Routes a screen tag either to a standalone activity or to a fragment hosted here. buildIntent
 * checks ACTIVITIES first, so a tag present in both maps never reaches FRAGMENTS; otherwise the
 * tag and an optional Bundle ride as extras, and onCreate looks the tag up, instantiates the
 * fragment by class name and commits it into the container. The hosted fragment is then kept in
 * mFragment so results, keys and toolbar swaps reach it.
 */
package com.nortaria.sjgj.gui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.BaseFragment;
import com.nortaria.sjgj.base.util.LocalUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts one screen fragment, picked by the tag in the start intent; a Bundle given with the tag
 * becomes the fragment's arguments. Results and keys go on to that fragment.
 */
public class HubActivity extends AppCompatActivity {
    public static final String EXTRA_TAG = "tag";
    public static final String EXTRA_ARGS = "args";

    /**
     * Fragment classes by tag. Named, so a screen joins when its class is in the build.
     */
    private static final Map<String, String> FRAGMENTS = new HashMap<>();

    static {
        String pkg = "com.nortaria.sjgj.gui.fragments.";
        FRAGMENTS.put("protection", pkg + "ProtectionFragment");
        FRAGMENTS.put("protectionsettings", pkg + "ProtectionSettingsFragment");
        FRAGMENTS.put("floatingwindowsettings", pkg + "FloatingWindowSettingsFragment");
        FRAGMENTS.put("protectionresult", pkg + "ProtectionResultFragment");
        // rocketpermissionsettings and notifycleanpermissionsettings open the same fragment class.
        FRAGMENTS.put("rocketpermissionsettings", pkg + "NotifyCleanPermissionSettingsFragment");
        FRAGMENTS.put("notifycleanpermissionsettings", pkg + "NotifyCleanPermissionSettingsFragment");
        FRAGMENTS.put("settings", pkg + "SettingsFragment");
        FRAGMENTS.put("hided", pkg + "HidedFragment");
        FRAGMENTS.put("cheanup", pkg + "CleanUpFragment");
    }

    /**
     * Tags that are whole screens of their own rather than fragments here.
     */
    private static final Map<String, String> ACTIVITIES = new HashMap<>();

    static {
        ACTIVITIES.put("weightreduce", "com.nortaria.sjgj.clean.CleanMainActivity");
        // the tree opens the traffic screen for this tag everywhere (one-key, rocket, main screen)
        ACTIVITIES.put("traffic", "com.nortaria.sjgj.traffic.TrafficMainActivity");
    }

    private Toolbar mToolbar;
    private Fragment mFragment;

    public static void startActivityByTag(Context context, String tag) {
        startActivityByTag(context, tag, null);
    }

    public static void startActivityByTag(Context context, String tag, Bundle bundle) {
        Intent intent = buildIntent(context, tag, bundle);
        LocalUtils.startActivity(context, intent);
    }

    public static void startActivityForResultByTag(Activity activity, String tag, int requestCode) {
        startActivityForResultByTag(activity, tag, null, requestCode);
    }

    public static void startActivityForResultByTag(Activity activity, String tag, Bundle bundle, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, tag, bundle), requestCode);
    }

    /**
     * For an activity tag the bundle's entries are merged into the intent's own extras, so the
     * target reads them directly; for a hub tag the bundle travels whole under EXTRA_ARGS and
     * becomes the fragment's arguments. Example: tag "traffic" with a bundle yields a
     * TrafficMainActivity intent carrying the bundle's keys at top level.
     */
    private static Intent buildIntent(Context context, String tag, Bundle bundle) {
        Intent intent = new Intent();
        String activity = ACTIVITIES.get(tag);
        if (activity != null) {
            // Naming the target by class string keeps this class free of a compile-time link to
            // that activity.
            intent.setComponent(new ComponentName(context, activity));
            if (bundle != null) {
                intent.putExtras(bundle);
            }
        } else {
            intent.setClass(context, HubActivity.class);
            intent.putExtra(EXTRA_TAG, tag);
            if (bundle != null) {
                intent.putExtra(EXTRA_ARGS, bundle);
            }
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifibaselayout);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);

        // After recreation the fragment manager has already restored the fragment; adding another
        // would stack a duplicate, so only the reference is recovered.
        if (savedInstanceState != null) {
            mFragment = getSupportFragmentManager().findFragmentById(R.id.wifimainlayout);
            return;
        }
        // An unknown or missing tag maps to null and the activity closes without showing anything.
        String name = FRAGMENTS.get(getIntent().getStringExtra(EXTRA_TAG));
        if (name == null) {
            finish();
            return;
        }
        try {
            mFragment = Fragment.instantiate(this, name, getIntent().getBundleExtra(EXTRA_ARGS));
        } catch (Fragment.InstantiationException e) {
            // a screen not in this build
            finish();
            return;
        }
        // commitNow attaches the fragment synchronously, so it is in place before onCreate returns
        // and before any result or key is routed to it.
        getSupportFragmentManager().beginTransaction().replace(R.id.wifimainlayout, mFragment).commitNow();
    }

    public Fragment getFragment() {
        return mFragment;
    }

    /**
     * A fragment with a toolbar of its own takes the place of the activity's one.
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        // Hides the activity's own toolbar once a different one is installed; the call in onCreate
        // passes mToolbar itself, so nothing is hidden then.
        if (mToolbar != null && toolbar != mToolbar) {
            mToolbar.setVisibility(View.GONE);
        }
        super.setSupportActionBar(toolbar);
    }

    /**
     * Up that no fragment took is Back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fragments start their screens through this activity; the support library delivers only
        // the results of fragment-started requests (high bits set) itself.
        if ((requestCode & 0xffff0000) == 0 && mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The fragment sees the key first; false from it means it handled the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A fragment that is not a BaseFragment, or one returning true, lets the activity handle
        // the key as usual.
        if (mFragment instanceof BaseFragment && !((BaseFragment) mFragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
