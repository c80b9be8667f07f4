/*
 * Settings screen for interception, built on BaseActivity's hooks. initView loads the night
 * no-disturb checkbox from HIPSpUtil and writes every change straight back. Three text rows open
 * HIPCommonListActivity for the list each one names. The activity itself is the click listener for
 * those rows and branches on view id.
 */
package com.nortaria.sjgj.harassintercep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nortaria.sjgj.base.BaseActivity;
import com.nortaria.sjgj.base.view.BaseToolbar;
import com.nortaria.sjgj.harassintercep.settings.HIPCommonListActivity;
import com.nortaria.sjgj.harassintercep.utils.HIPSpUtil;
import com.nortaria.sjgj.base.util.LocalUtils;

/**
 * Interception settings: the night no-disturb switch and the black list, white list and keyword
 * screens.
 */
public class HIPSettingsActivity extends BaseActivity implements View.OnClickListener {

    public static void openHipSetting(Context context) {
        Intent intent = new Intent(context, HIPSettingsActivity.class);
        LocalUtils.startActivity(context, intent);
    }

    @Override
    public View onLoadNavView() {
        BaseToolbar toolbar = new BaseToolbar(this);
        setSupportActionBar(toolbar.getToolbar());
        getSupportActionBar().setTitle(R.string.label_title_hip_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
        return toolbar;
    }

    @Override
    public View onLoadContentView() {
        return View.inflate(this, R.layout.ac_hip_settings, null);
    }

    @Override
    public boolean isTopCover() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        CheckBox night = findViewById(R.id.cb_night_not_bother);
        // Set before the listener is attached, so showing the saved state does not write it back.
        night.setChecked(HIPSpUtil.getSwitchStatus(this, HIPSpUtil.KEY_NIGHT_NOT_BOTHER));
        night.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved on every toggle, with no confirm step.
                HIPSpUtil.save(HIPSettingsActivity.this, HIPSpUtil.KEY_NIGHT_NOT_BOTHER, isChecked);
            }
        });
        findViewById(R.id.tv_black_list).setOnClickListener(this);
        findViewById(R.id.tv_white_list).setOnClickListener(this);
        findViewById(R.id.tv_keywords).setOnClickListener(this);
    }

    /**
     * Any id other than the three rows falls through with no action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_black_list) {
            // The black list has its own opener, while the white list and keywords share open with
            // a type constant.
            HIPCommonListActivity.openBlackList(this);
        } else if (id == R.id.tv_white_list) {
            HIPCommonListActivity.open(this, HIPCommonListActivity.TYPE_WHITE_LIST);
        } else if (id == R.id.tv_keywords) {
            HIPCommonListActivity.open(this, HIPCommonListActivity.TYPE_KEYWORDS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
