/*
 * Host screen for harassment interception built on BaseActivity's hooks: onLoadNavView supplies
 * the toolbar, onLoadContentView the layout, and initView then fills that layout with a pager and
 * its tabs. The pager builds a HarassTelephoneFragment for page 0 and a HarassSmsFragment for
 * every other page, and the tabs take their labels from the same title array.
 */
package com.nortaria.sjgj.harassintercep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;

import com.nortaria.sjgj.base.BaseActivity;
import com.nortaria.sjgj.base.view.BaseToolbar;
import com.nortaria.sjgj.harassintercep.fragment.HarassSmsFragment;
import com.nortaria.sjgj.harassintercep.fragment.HarassTelephoneFragment;
import com.nortaria.sjgj.base.util.LocalUtils;

/**
 * Harassment interception: the intercepted calls and the intercepted SMS, one tab each.
 */
public class HIPMainActivity extends BaseActivity {

    public static void gotoHipMain(Context context) {
        Intent intent = new Intent(context, HIPMainActivity.class);
        LocalUtils.startActivity(context, intent);
    }

    @Override
    public View onLoadNavView() {
        BaseToolbar toolbar = new BaseToolbar(this);
        setSupportActionBar(toolbar.getToolbar());
        getSupportActionBar().setTitle(R.string.label_title_hip_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
        return toolbar;
    }

    @Override
    public View onLoadContentView() {
        return View.inflate(this, R.layout.ac_hip_main, null);
    }

    @Override
    public boolean isTopCover() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The page count and the tab titles both come from this array, so a third title would add
        // a page that getItem fills with another HarassSmsFragment.
        final String[] titles = {getString(R.string.label_tab_hip_phone), getString(R.string.label_tab_hip_sms)};
        ViewPager pager = findViewById(R.id.vp_hip);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Only page 0 is special; any other position gets the SMS list.
                return position == 0 ? new HarassTelephoneFragment() : new HarassSmsFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabs = findViewById(R.id.tab_hip);
        // The tabs are built from the pager's adapter, each labelled by getPageTitle.
        tabs.setupWithViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
