/*
 * Hosts TrafficSettingsFragment under a toolbar that has an Up arrow. onCreate sets the layout,
 * binds the toolbar, configures the action bar, places the fragment in the container through init,
 * and plays the slide-in animation. Up and the back key both finish with the slide-out animation.
 * Permission results are forwarded to every attached fragment, and each onResume removes the guide
 * window.
 */
package com.nortaria.sjgj.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.permission.guide.GuidePointWindowManager;
import com.nortaria.sjgj.ui.settings.fragment.TrafficSettingsFragment;

import java.util.List;

import module.base.gui.BaseActivity;

/**
 * 流量启动下的设置
 */
public class TrafficSettingActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    public static void openTrafficSetting(Context context) {
        Intent intent = new Intent(context, TrafficSettingActivity.class);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifibaselayout);
        // Binding must come before setSupportActionBar, since mToolbar is null until bound.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.title_traffic_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
        init();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, not only on first creation.
        GuidePointWindowManager.Companion.removePMGuideWindow();
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (true is returned) after finishing; other keys use the default
        // handling.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void init() {
        // replace leaves at most this fragment in the container. commitAllowingStateLoss commits
        // even if the activity's state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.wifimainlayout, new TrafficSettingsFragment()).commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to each attached fragment; the null check covers a
        // manager with no fragment list.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

}
