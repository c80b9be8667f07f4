/*
 * Shows one row per deep-clean feature and fills in each row's size as the presenter reports
 * categories. onCreate builds the seven rows in a fixed order and then creates the presenter,
 * which calls updateDeepCatInfo; tagOf maps each category to a row tag, and the row is found and
 * redrawn by that tag. Taps route by tag, and onActivityResult writes back the size a list screen
 * reports. The presenter's onResume, onPause and onDestroy follow the activity's.
 */
package com.nortaria.sjgj.clean.deep;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.clean.deep.adapter.DeepCleanFetureAdapter;
import com.nortaria.sjgj.clean.deep.model.DeepCleanCatInfo;
import com.nortaria.sjgj.clean.deep.presenter.DeepCleanPresenter;
import com.nortaria.sjgj.clean.deep.presenter.IDeepCleanPresenter;
import com.nortaria.sjgj.clean.deep.view.IDeepCleanView;
import com.nortaria.sjgj.clean.model.DeepCleanFeature;

import java.util.ArrayList;
import java.util.List;

import module.base.gui.BaseActivity;

/**
 * The deep clean hub, opened from the clean screen's toolbar. DeepCleanPresenter runs the big
 * file, app, app cache, picture, WeChat, QQ and video scans together; each entry shows its size
 * once its scan is done. The WeChat and picture entries open their screens, which reuse the
 * hub's scans; the big file, video, app cache and QQ entries open their list
 * (DeepCleanListActivity).
 */
public class DeepCleanActivity extends BaseActivity implements IDeepCleanView,
        DeepCleanFetureAdapter.DeepCleanFetureItemClickListener {

    /**
     * The request code for the list screen; onActivityResult ignores results with any other code.
     */
    private static final int REQUEST_LIST = 1;

    private IDeepCleanPresenter presenter;
    private DeepCleanFetureAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_deep_clean);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar above, so this order is
        // needed.
        getSupportActionBar().setTitle(R.string.deep_clean_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView list = (RecyclerView) findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeepCleanFetureAdapter(this, true);
        adapter.setDeepCleanFetureItemClickListener(this);
        list.setAdapter(adapter);
        // The rows are in place before the presenter starts, so a size reported right away finds
        // its row.
        adapter.updateFeatureList(buildFeatures());

        // The presenter is handed this activity as its view, so its reports arrive through
        // updateDeepCatInfo.
        presenter = new DeepCleanPresenter(this, this);
        presenter.onCreate();
    }

    private List<DeepCleanFeature> buildFeatures() {
        // The order here is the display order, and the tags link each row to tagOf and to the
        // click routing.
        List<DeepCleanFeature> features = new ArrayList<>();
        features.add(new DeepCleanFeature(R.mipmap.ic_app_mm, R.string.deep_feature_wechat,
                R.string.deep_feature_wechat_sub, DeepCleanFetureAdapter.TAG_WECHAT_CLEAN));
        features.add(new DeepCleanFeature(R.mipmap.ic_deep_qq_cache, R.string.deep_feature_qq,
                R.string.deep_feature_qq_sub, DeepCleanFetureAdapter.TAG_QQ_CLEAN));
        features.add(new DeepCleanFeature(R.mipmap.ic_deep_picture, R.string.deep_feature_photo,
                R.string.deep_feature_photo_sub, DeepCleanFetureAdapter.TAG_PHOTO_CLEAN));
        features.add(new DeepCleanFeature(R.mipmap.ic_deep_file, R.string.deep_feature_large_file,
                R.string.deep_feature_large_file_sub, DeepCleanFetureAdapter.TAG_LARGE_FILE_CLEAN));
        features.add(new DeepCleanFeature(R.mipmap.ic_deep_app, R.string.deep_feature_soft,
                R.string.deep_feature_soft_sub, DeepCleanFetureAdapter.TAG_SOFT_CLEAN));
        features.add(new DeepCleanFeature(R.mipmap.ic_deep_app_cache, R.string.deep_feature_soft_cache,
                R.string.deep_feature_soft_cache_sub, DeepCleanFetureAdapter.TAG_SOFT_CACHE_CLEAN));
        features.add(new DeepCleanFeature(R.mipmap.ic_deep_video, R.string.deep_feature_media,
                R.string.deep_feature_media_sub, DeepCleanFetureAdapter.TAG_MEDIA_CLEAN));
        return features;
    }

    /** The entry a scan category is shown under. */
    private static String tagOf(DeepCleanCatInfo.DEEP_CLEAN_CAT_TYPE type) {
        // Every type not named above lands on the media row.
        switch (type) {
            case WEIXIN:
                return DeepCleanFetureAdapter.TAG_WECHAT_CLEAN;
            case QQ:
                return DeepCleanFetureAdapter.TAG_QQ_CLEAN;
            case IMAGE:
                return DeepCleanFetureAdapter.TAG_PHOTO_CLEAN;
            case BIG_FILE:
                return DeepCleanFetureAdapter.TAG_LARGE_FILE_CLEAN;
            case APP:
                return DeepCleanFetureAdapter.TAG_SOFT_CLEAN;
            case CACHE:
                return DeepCleanFetureAdapter.TAG_SOFT_CACHE_CLEAN;
            default:
                return DeepCleanFetureAdapter.TAG_MEDIA_CLEAN;
        }
    }

    @Override
    public void updateDeepCatInfo(final DeepCleanCatInfo catInfo) {
        // Posted to the UI thread because the adapter and its views may only be touched there,
        // while reports may come from the scan's threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeepCleanFeature feature = adapter.getDeepCleanFeature(tagOf(catInfo.catType));
                // A tag with no row is ignored.
                if (feature != null) {
                    feature.setSize(catInfo.size);
                    adapter.updateDeepCleanFeature(feature);
                }
            }
        });
    }

    @Override
    public void onDeepCleanItemClick(View view, int pos, String tag) {
        // The WeChat and picture screens both get the flags true and false; the app row falls
        // through every branch and opens nothing.
        if (DeepCleanFetureAdapter.TAG_WECHAT_CLEAN.equals(tag)) {
            // the hub's WeChat scan is loaded and the hub releases the helpers itself
            DeepCleanWxActivity.openDeepCleanWxActivity(this, true, false);
        } else if (DeepCleanFetureAdapter.TAG_PHOTO_CLEAN.equals(tag)) {
            // Same flags as the WeChat entry.
            DeepCleanPicturesActivity.openDeepCleanPicturesActivity(this, true, false);
        } else if (!DeepCleanFetureAdapter.TAG_SOFT_CLEAN.equals(tag)) {
            // big files, videos, app caches, QQ: their list hands back the size left
            DeepCleanListActivity.open(this, tag, REQUEST_LIST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of a list before its scan finished leaves the result cancelled, so the row
        // keeps its size.
        if (requestCode == REQUEST_LIST && resultCode == RESULT_OK && data != null) {
            DeepCleanFeature feature = adapter.getDeepCleanFeature(data.getStringExtra(DeepCleanListActivity.EXTRA_TAG));
            if (feature != null) {
                // Without a size extra the row keeps its current size; a row at 500 MB whose list
                // freed 120 MB now shows 380 MB.
                feature.setSize(data.getLongExtra(DeepCleanListActivity.EXTRA_SIZE, feature.getSize()));
                adapter.updateDeepCleanFeature(feature);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the hub.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, while the activity is still whole.
        presenter.onDestroy();
        super.onDestroy();
    }
}
