/*
 * Hosts one chat-media page in a single container. The page is chosen from the "who" extra and
 * given the matching CategoryInfo from the four category extras. gotoDeepWxFmActivity packs all
 * four categories, so any page can be opened. onCreate adds the fragment only on first creation,
 * because the fragment manager restores it after recreation.
 */
package com.nortaria.sjgj.clean.deep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.clean.deep.fragment.DeepWxAudioFragment;
import com.nortaria.sjgj.clean.deep.fragment.DeepWxMediaFragment;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import module.base.gui.BaseActivity;

/**
 * The WeChat chat-media manager: one page per type (0 pictures, 1 voice, 2 videos, 3 files; -1
 * opens the first), each with its category as fragment argument "key_extra_data".
 */
public class DeepWxFmActivity extends BaseActivity {
    public static final String EXTRA_WHO = "extra_who";
    /**
     * Indexed by who, so the order must stay pictures, voice, videos, files to match createPage
     * and the media fragment's who values.
     */
    public static final String[] EXTRA_CATEGORIES = {"extra_pic", "extra_audio", "extra_video", "extra_file"};

    public static void gotoDeepWxFmActivity(Context context, int who, CategoryInfo pic, CategoryInfo audio,
                                            CategoryInfo video, CategoryInfo file) {
        Intent intent = new Intent(context, DeepWxFmActivity.class);
        intent.putExtra(EXTRA_WHO, who);
        intent.putExtra(EXTRA_CATEGORIES[0], pic);
        intent.putExtra(EXTRA_CATEGORIES[1], audio);
        intent.putExtra(EXTRA_CATEGORIES[2], video);
        intent.putExtra(EXTRA_CATEGORIES[3], file);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wx_clean_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_wx_fm);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            // Negative values are clamped to 0, so -1 opens pictures. The extra must be at most 3,
            // the last index of EXTRA_CATEGORIES.
            int who = Math.max(0, getIntent().getIntExtra(EXTRA_WHO, 0));
            Fragment fragment = createPage(who);
            // Keeps any arguments newInstance already set, such as key_who, and adds the category
            // to them. The voice fragment has no arguments yet, so it gets a fresh bundle.
            Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
            args.putParcelable("key_extra_data", getIntent().getParcelableExtra(EXTRA_CATEGORIES[who]));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_wx_detail_container, fragment).commit();
        }
    }

    /**
     * Voice (1) has its own fragment. 0, 2 and 3 share DeepWxMediaFragment, which picks its
     * presenter from who.
     */
    private Fragment createPage(int who) {
        if (who == 1) {
            return new DeepWxAudioFragment();
        }
        return DeepWxMediaFragment.newInstance(who);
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
