/*
 * Shows a full-screen, swipeable pager of trash images whose checked state the user can toggle one
 * at a time. A caller builds the launch intent with getIntent. initView reads the start position,
 * source and result flag, then takes the item list from the WeChat-detail presenter or the picture
 * presenter, depending on the source. bindViews wires the views and pager adapter, and refreshPage
 * jumps to the start page and keeps the "n/total" indicator and check icon in step as pages
 * change. Toggling the check icon updates the shown item and forwards the new state to the
 * matching presenter, and finish returns RESULT_OK only when the caller asked for a result.
 */
package com.nortaria.sjgj.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.clean.deep.fragment.DeepWxMediaFragment;
import com.nortaria.sjgj.clean.deep.presenter.CleanPicPresenter;
import com.nortaria.sjgj.clean.wx.fragment.CleanWXDetailFragment;
import com.nortaria.sjgj.clean.wx.presenter.CleanDetailPresenter;
import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;
import com.uk.co.senab.photoview.PhotoViewGroupPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.base.gui.BaseActivity;

public class PageBigImageActivity extends BaseActivity {

    PhotoViewGroupPager viewPager;

    private TextView indicatorText;

    private List<TrashInfo> trashList;
    private int currentPosition;
    private ImageView checkImage;
    /**
     * Stays -1 only until initView, which reads the source extra with a default of 0.
     */
    private int sourceType = -1;

    public static String SELECT_LIST_POSITION = "SELECT_LIST_POSITION";
    public static String SOURCE = "source";
    public static String NEED_RESULT = "NEED_RESULT";

    private boolean needResult = false;
    /**
     * Read from the "flag" extra, which getIntent does not set, so the indicator shows unless a
     * caller adds that extra itself.
     */
    private boolean showIndicator = true;

    BigImagePagerAdapter adapter;

    /**
     * Overloads Activity.getIntent(); the position becomes the first page shown, and the source
     * picks which presenter's list is paged.
     */
    public static Intent getIntent(Context context, int currentPosition, int source, boolean needResult) {
        Intent intent = new Intent(context, PageBigImageActivity.class);
        intent.putExtra(SELECT_LIST_POSITION, currentPosition);
        intent.putExtra(SOURCE, source);
        intent.putExtra(NEED_RESULT, needResult);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_page_big_image);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Order matters: trashList must be set before bindViews, since setting the adapter reads its
     * size, and bindViews must run before refreshPage, which uses the views and adapter.
     */
    protected void initView() {
        showIndicator = getIntent().getBooleanExtra("flag", true);
        currentPosition = getIntent().getIntExtra(SELECT_LIST_POSITION, 0);
        needResult = getIntent().getBooleanExtra(NEED_RESULT, false);
        sourceType = getIntent().getIntExtra(SOURCE, 0);
        // A source other than 0 or 1 leaves trashList null, so the adapter reports no pages and
        // refreshPage skips its indicator and icon setup.
        if (sourceType == 0) { //wx
            trashList = CleanDetailPresenter.getTrashList();
        } else if (sourceType == 1) { // pic
            trashList = CleanPicPresenter.getTrashList();
        }
        bindViews();

        refreshPage();
    }

    private void refreshPage() {
        if (trashList != null) {
            // The indicator is one-based, so for example position 2 in a 5-item list shows "3/5".
            indicatorText.setText((currentPosition + 1) + "/" + trashList.size());
            if (adapter.getCount() > currentPosition) { // avoid an out-of-bounds page index
                viewPager.setCurrentItem(currentPosition);
            }
            // A position at or past size(), or an empty list, shows the unchecked image.
            if (currentPosition < trashList.size() && trashList.get(currentPosition).isChecked) {
                checkImage.setImageResource(R.mipmap.ic_check_on);
            } else {
                checkImage.setImageResource(R.mipmap.ic_check_off);
            }
            adapter.notifyDataSetChanged();
        }
        // Attached once per refreshPage call, and initView calls refreshPage only once, so one
        // listener handles all later page changes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                checkTrashList(i + 1);

                // Uses the same one-based form as the initial indicator; the selected index comes
                // from the adapter's count, so it lies inside the list.
                indicatorText.setText((i + 1) + "/" + trashList.size());
                if (trashList.get(i).isChecked) {
                    checkImage.setImageResource(R.mipmap.ic_check_on);
                } else {
                    checkImage.setImageResource(R.mipmap.ic_check_off);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        checkTrashList(currentPosition + 1);
    }

    private void checkTrashList(int index) {
        if (trashList != null && trashList.size() == 0) {
        }
    }

    private void bindViews() {
        viewPager = findViewById(R.id.vp_images);
        indicatorText = findViewById(R.id.vp_images_indicator_text);
        checkImage = findViewById(R.id.iv_img_check);
        if (showIndicator) {
            indicatorText.setVisibility(View.VISIBLE);
        } else {
            indicatorText.setVisibility(View.GONE);
        }

        // Toggles the flag on the item currently shown. The presenter of the list it came from
        // (WeChat detail, or the deep pictures page), if one exists, is told the new state first
        // (it skips items already in that state), so its selection and sizes stay in step.
        checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Covers an empty list, where the pager's current item 0 already equals the size.
                if (viewPager.getCurrentItem() >= trashList.size()) {
                    return;
                }
                // The toggled value is computed once so the presenter and the local item get the
                // same state.
                boolean checked = !trashList.get(viewPager.getCurrentItem()).isChecked;
                if (sourceType == 1) {
                    if (null != DeepWxMediaFragment.getPicturePresenter()) {
                        DeepWxMediaFragment.getPicturePresenter().selectItem(viewPager.getCurrentItem(), checked);
                    }
                } else if (null != CleanWXDetailFragment.getPresenter()) {
                    CleanWXDetailFragment.getPresenter().selectItem(viewPager.getCurrentItem(), checked);
                }
                // The local item is set after the presenter call, and the icon is redrawn from its
                // new value.
                trashList.get(viewPager.getCurrentItem()).isChecked = checked;
                if (trashList.get(viewPager.getCurrentItem()).isChecked) {
                    checkImage.setImageResource(R.mipmap.ic_check_on);
                } else {
                    checkImage.setImageResource(R.mipmap.ic_check_off);
                }
            }
        });

        // Created here, after trashList is assigned, because getCount reads that list when the
        // adapter is set.
        adapter = new BigImagePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void finish() {
        // Without the flag, no result is set, so the caller gets the default result.
        if (needResult) {
            setResult(RESULT_OK);
        }

        super.finish();
    }

    /**
     * A state adapter, so pages far from the current one have their fragments destroyed and are
     * rebuilt through getItem when needed again.
     */
    class BigImagePagerAdapter extends FragmentStatePagerAdapter {

        // fragments keyed by image path
        Map<String, PageBigImageFragment> fragmentCache = new HashMap<>();

        public BigImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // Each call makes a new fragment and stores it under the item's path, replacing any
            // earlier one; items with the same path share one entry.
            fragmentCache.put(trashList.get(position).path, PageBigImageFragment.getPageBigImageFragment(trashList.get(position)));

            return fragmentCache.get(trashList.get(position).path);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages, which keeps the pager empty for an unknown source.
            return trashList != null ? trashList.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
