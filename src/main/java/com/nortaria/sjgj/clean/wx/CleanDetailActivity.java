/*
 * Started with a CategoryInfo extra, the activity titles its toolbar with the category name. On
 * first creation only, it adds a CleanWXDetailFragment that holds the same CategoryInfo. The
 * toolbar's up arrow closes it.
 */
package com.nortaria.sjgj.clean.wx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.clean.wx.fragment.CleanWXDetailFragment;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import module.base.gui.BaseActivity;

/**
 * Hosts CleanWXDetailFragment for one WeChat category (fragment argument "data").
 */
public class CleanDetailActivity extends BaseActivity {

    /**
     * Writes the "type" and "data" extras; onCreate reads "data" back as a Parcelable.
     */
    public static void openCleanWxDetailActivity(Context context, int type, CategoryInfo info) {
        Intent intent = new Intent(context, CleanDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wx_clean_detail);
        CategoryInfo info = getIntent().getParcelableExtra("data");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Falls back to the generic title when no category came with the intent.
        getSupportActionBar().setTitle(info != null ? info.name : getString(R.string.title_wx_clean_detail));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // After recreation the fragment manager restores the fragment itself, so adding another
        // one here would stack a second copy.
        if (savedInstanceState == null) {
            CleanWXDetailFragment fragment = new CleanWXDetailFragment();
            Bundle args = new Bundle();
            args.putParcelable("data", info);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_wx_detail_container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and simply finishes, returning to
        // the screen below.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
