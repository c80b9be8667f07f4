/*
 * Shows the images of one similar-photo category as full-size pages in a pager, with a thumbnail
 * gallery strip under it, and lets the user select images and delete them. onCreate reads the
 * category type and starting image from the intent, queries the IPhotoSimilar interface, registers
 * a callback, loads the category's list and builds the views and pager in that order. Selecting or
 * deleting goes through IPhotoSimilar, and the results come back through SimilarUiCallback, which
 * reloads the list and redraws. The pager, the gallery, the title counter and the checkbox all
 * share currentIndex as the position of the image being shown.
 */
package com.nortaria.sjgj.clean.deep;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.DialogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.clean.deep.utils.PhotoSimilarUtils;
import com.nortaria.sjgj.clean.deep.view.SimilarDetailImageTips;
import com.nortaria.sjgj.common.AppDebug;
import com.nortaria.sjgj.utils.BaseImgView;
import com.qihoo.cleandroid.sdk.PritaNia;
import com.qihoo.cleandroid.sdk.i.IPhotoSimilar;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarCategory;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarItemInfo;
import com.qihoo360.mobilesafe.ui.common.layout.CommonBottomBar1;
import com.qihoo360.mobilesafe.ui.common.layout.CommonTitleBar;
import com.qihoo360.mobilesafe.ui.common.tab.CommonViewPager;

import java.util.LinkedList;
import java.util.List;

import module.base.gui.BaseActivity;

/**
 * 相似图片详情页
 */
public class DeepCleanPictureDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Guards every Log call in this class, so the logs only appear in debug environments.
     */
    private final static boolean DEBUG = AppDebug.ENV_DEBUG;
    public final static String TAG = DeepCleanPictureDetailActivity.class.getSimpleName();

    // 数据
    private IPhotoSimilar.UiCallback uiCallback;
    private IPhotoSimilar photoSimilar;
    private PhotoSimilarCategory category;
    /**
     * After loadData this and itemList point to the same list from category.getSingleList(). The
     * pager and the selection code read displayList, while the gallery and the title counter read
     * itemList.
     */
    private List<PhotoSimilarItemInfo> displayList = new LinkedList<>();
    private List<PhotoSimilarItemInfo> itemList = new LinkedList<>();
    /**
     * Index of the image on screen, written by gallery selection, page selection and
     * refreshAfterDelete. Readers check it against displayList.size() because the list can shrink
     * after a delete.
     */
    private int currentIndex = 0;

    // 视图
    private Context appContext;
    private CommonTitleBar titleBar;
    private CommonViewPager viewPager;
    private Gallery gallery;

    private SimilarDetailImageTips imageTips;


    private DetailPagerAdapter pagerAdapter;
    private DetailActivityImageAdapter galleryAdapter;

    /**
     * Kept as OTHER only when the activity has no intent; otherwise initIntentData replaces it.
     */
    private IPhotoSimilar.EnumPhotoSimilarType showType = IPhotoSimilar.EnumPhotoSimilarType.OTHER;

    private String currentImagePath;
    /**
     * Derived from the showType flag. When true the gallery, checkbox tips and title-bar delete
     * are hidden, and a bottom bar deletes just the image on screen.
     */
    private boolean oneGroupMode;
    private CommonBottomBar1 bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DEBUG) {
            Log.i(TAG, "onCreate");
        }

        // On re-creation from saved state the activity closes instead of rebuilding, so
        // photoSimilar stays null and onDestroy skips the unregister.
        if (savedInstanceState != null) {
            if (DEBUG) {
                Log.d(TAG, "onCreate rebuild ");
            }
            finish();
        } else {

            setContentView(R.layout.ac_deep_clean_picture_detail);

            getWindow().setBackgroundDrawable(null);

            appContext = getApplicationContext();

            // Must run before the category lookup below, because showType comes from the intent.
            initIntentData();

            photoSimilar = (IPhotoSimilar) PritaNia.getInstance(appContext).queryInterface(IPhotoSimilar.class);

            uiCallback = new SimilarUiCallback();
            // Registered here and unregistered in onDestroy, so the screen gets scan, select and
            // delete events only while it exists.
            photoSimilar.registerUiCallback(uiCallback);

            oneGroupMode = IPhotoSimilar.EnumPhotoSimilarType.isOneGroupMode(showType.getFlag());

            category = photoSimilar.getCategory(showType);

            // loadData must come before initViews, because the gallery adapter is given itemList
            // there; setupViewPager must follow initViews, which assigns viewPager.
            loadData();

            initViews();

            setupViewPager();

        }
    }

    @Override
    protected void onDestroy() {

        // Null when onCreate finished early on re-creation.
        if (photoSimilar != null) {
            photoSimilar.unregisterUiCallback(uiCallback);
            photoSimilar.destroy();
        }

        if (DEBUG) {
            Log.d(TAG, "onDestroy ");
        }

        super.onDestroy();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {

            // Defaults to -1 when the extra is missing, and that value is passed unchanged to
            // convertInt2Enum.
            int typeIndex = intent.getIntExtra("show_type_list_view", -1);
            showType = IPhotoSimilar.EnumPhotoSimilarType.convertInt2Enum(typeIndex);

            // May be null, in which case setupViewPager leaves currentIndex at 0.
            currentImagePath = intent.getStringExtra("show_current_image_path");
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.sysclear_titlebar);
        titleBar.setBackgroundTransparent();
        titleBar.setBackgroundColor(getResources().getColor(com.nortaria.sjgj.clean.R.color.common_bg_color_6));
        titleBar.setSettingVisible(true);
        titleBar.setOnSettingListener(this);
        titleBar.setSettingTxt(R.string.label_btn_delete);

        viewPager = (CommonViewPager) findViewById(R.id.page_container);
        viewPager.setOnPageChangeListener(this);

        gallery = (Gallery) findViewById(R.id.gallery);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // With fling callbacks off, onItemSelected fires only once a fling settles, so the pager
        // is not moved through every thumbnail the fling passes.
        gallery.setCallbackDuringFling(false);

        gallery.setUnselectedAlpha(0.7f);

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A gallery selection moves the pager, and the pager's onPageSelected sets the
                // gallery selection back, so both end on the same position.
                currentIndex = position;

                // One-based counter: position 2 in a list of 5 shows "3 / 5".
                titleBar.setTitle((currentIndex + 1) + " / " + itemList.size());
                viewPager.setCurrentItem(position);
                updateSelectionUi();
            }
        });
        galleryAdapter = new DetailActivityImageAdapter(this);
        galleryAdapter.setData(itemList);
        gallery.setAdapter(galleryAdapter);

        imageTips = (SimilarDetailImageTips) findViewById(R.id.image_check_tips);
        imageTips.getCommonTipsCheckbox().setOnClickListener(this);

        bottomBar = (CommonBottomBar1) findViewById(R.id.picture_btn_clear);

        if (oneGroupMode) {
            if (bottomBar != null) {
                bottomBar.setBackgroundColor(getResources().getColor(com.nortaria.sjgj.clean.R.color.common_bg_color_6));
                bottomBar.getCheckBox().setVisibility(View.GONE);
                bottomBar.getButtonCancel().setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);

                bottomBar.getButtonOK().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 删除
                        if (currentIndex < displayList.size()) {
                            showDeleteDialog(true);
                        }
                    }
                });

                bottomBar.getButtonOK().setText(getString(R.string.sysclear_one_key_clear_process));
            }
            if (imageTips != null) {
                imageTips.setVisibility(View.GONE);
            }

            if (gallery != null) {
                gallery.setVisibility(View.GONE);
            }
            findViewById(R.id.indicator_image_view).setVisibility(View.GONE);

            if (titleBar != null) {
                titleBar.setSettingVisible(false);
            }
        } else {

            if (bottomBar != null) {
                bottomBar.setVisibility(View.GONE);
            }

            if (imageTips != null) {
                imageTips.setVisibility(View.VISIBLE);
            }

            if (gallery != null) {
                gallery.setVisibility(View.VISIBLE);
            }

            if (titleBar != null) {
                titleBar.setSettingVisible(true);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void loadData() {
        // Both fields share one list reference, so the adapters handed itemList see the same items
        // the pager reads.
        itemList = category.getSingleList();
        displayList = itemList;
    }

    /**
     * Matches paths ignoring case. Returns 0 when nothing matches or itemList is null, so the
     * pager then opens on the first image.
     */
    private int findItemPosition(String path){
        if (itemList!=null){
            for (int i=0;i<itemList.size();i++){
                if (itemList.get(i).imagePath.equalsIgnoreCase(path)){
                    return i;
                }
            }
        }
        return 0;
    }

    private void setupViewPager() {
        if (currentImagePath != null) {
            currentIndex = findItemPosition(currentImagePath);
        }

        pagerAdapter = new DetailPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Without smooth scrolling the pager opens directly on the chosen image instead of
        // scrolling there from the first one.
        viewPager.setCurrentItem(currentIndex, false);

    }

    /**
     * Called from onResume and from SimilarUiCallback handlers. Because getItemPosition returns
     * POSITION_NONE, the pager notify at the end rebuilds every page.
     */
    private synchronized void refreshData() {
        loadData();
        titleBar.setTitle((currentIndex + 1) + " / " + itemList.size());
        galleryAdapter.setData(itemList);
        galleryAdapter.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Runs after each delete result. The new list may be shorter, so the index is read back from
     * the gallery instead of being kept.
     */
    private void refreshAfterDelete(){
        loadData();

        galleryAdapter.setData(itemList);
        galleryAdapter.notifyDataSetChanged();

        int size = itemList.size();
        if (size > 0) {
            if (DEBUG) {
                Log.i(TAG, "refreshForDeleted s:" + itemList.size());
            }
            pagerAdapter.notifyDataSetChanged();
            currentIndex = gallery.getSelectedItemPosition();
            titleBar.setTitle((currentIndex + 1) + " / " + itemList.size());
            updateSelectionUi();
        } else {
            // With nothing left in the category the screen has nothing to show, so it closes.
            finish();
        }
    }


    private void updateSelectionUi() {

        // One-group mode has no checkbox and no count label, so there is nothing to update.
        if (photoSimilar == null || oneGroupMode) {
            return;
        }

        // Top bar
        int selectedCount = photoSimilar.getCategory(showType).selectedCount;

        // The delete label is always visible here; with 3 images selected it reads as the delete
        // text followed by "(3)".
        if (selectedCount > 0) {
            titleBar.setSettingVisible(true);
            titleBar.setSettingTxt(getResources().getString(R.string.label_btn_delete) + "(" + selectedCount + ")");
        } else {
            titleBar.setSettingVisible(true);
            titleBar.setSettingTxt(R.string.label_btn_delete);
        }

        // Check state of the current image
        if (currentIndex < displayList.size()) {
            PhotoSimilarItemInfo item = displayList.get(currentIndex);
            boolean isSelected = item.isSelected;
            imageTips.setChecked(isSelected);
            updateBestTips(item);
            final String desc = isSelected ? getString(com.nortaria.sjgj.clean.R.string.common_selected) : getString(com.nortaria.sjgj.clean.R.string.common_unselected);
            imageTips.getCommonTipsCheckbox().setContentDescription(desc);
        }
    }

    /**
     * For a best image in MORE_SHOOTING the tip text is set to the more-shooting message; other
     * best images just show the content text, and images that are not best hide it.
     */
    private void updateBestTips(PhotoSimilarItemInfo item) {
        if(item.isBest) {
            imageTips.getCommonTipsTextView().setVisibility(View.VISIBLE);
            if(showType == IPhotoSimilar.EnumPhotoSimilarType.MORE_SHOOTING) {
                imageTips.setCommonTipsText(R.string.photo_similar_best_more);
            } else {
                imageTips.setmTxtContentVisible(true);
            }
        } else {
            imageTips.setmTxtContentVisible(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only asks IPhotoSimilar to toggle the selection; the checkbox and count are redrawn
            // later, when onSelectStateChanged calls refreshOnSelectChanged.
            case R.id.common_tips_checkbox: { /* 选定或反选张 */

                if (currentIndex < displayList.size()) {
                    photoSimilar.selectItem(displayList.get(currentIndex), !displayList.get(currentIndex).isSelected);
                }

            }
            break;

            case com.nortaria.sjgj.clean.R.id.common_tv_setting: { /* 删除 */

                // Reached from the title-bar setting button, which is hidden in one-group mode, so
                // this path always deletes the selection.
                showDeleteDialog(false);

            }
            break;

            default: {

            }
            break;
        }

    }

    /**
     * Built on the first call and reused afterwards, so its listener keeps the singleItem value
     * from that first call. Within one mode the callers always pass the same value.
     */
    PopupWindow deleteDialog;
    private void showDeleteDialog(final boolean singleItem) {
        // Deleting the single image skips the count check; deleting the selection needs at least
        // one selected image, otherwise a toast is shown and no dialog opens.
        if (singleItem || photoSimilar.getCategory(showType).selectedCount != 0) {
            if(deleteDialog == null) {
                deleteDialog = DialogUtil.showBottomAertDialog(this, getString(R.string.dlg_title_delete),
                        getString(R.string.dlg_msg_delete_unrecover), getString(com.nortaria.sjgj.clean.R.string.cancel), getString(R.string.label_btn_delete), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!singleItem) {
                            photoSimilar.deleteItems(category);
                        } else {
                            if (currentIndex >= 0 && currentIndex < displayList.size()) {
                                photoSimilar.deleteItem(displayList.get(currentIndex));
                            }
                        }

                        // The loading view stays up until onDeleteCompleted hides it.
                        showLoadingView("删除中...");
                    }
                });
            }

            deleteDialog.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
        } else {
            LocalUtils.showToast(this, getString(com.nortaria.sjgj.clean.R.string.photo_picture_delete_zero_pic_toast));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so changes made elsewhere in the meantime are
        // shown.
        refreshData();
    }

    // ////////////////////////// ViewPager

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A swipe in the pager moves the gallery selection to match.
        currentIndex = position;

        gallery.setSelection(position);

        titleBar.setTitle((currentIndex + 1) + " / " + itemList.size());
    }

    // ////////////////////////// Activity Listeners

    private class SimilarUiCallback implements IPhotoSimilar.UiCallback {

        @Override
        public void onScanStart() {
            if (DEBUG) {
                Log.d(TAG, "onScanStart ");
            }
        }

        @Override
        public void onScanProgress(int current, int total, int found, long size) {
            if (DEBUG) {
                Log.v(TAG, "onScanProgress ");
            }

        }

        @Override
        public void onScanFoundOneGroup(IPhotoSimilar.EnumPhotoSimilarType type) {
            if (DEBUG) {
                Log.v(TAG, "onScanFoundOneGroup ");
            }
            // A newly found group can change this category's list, so the data is reloaded.
            refreshOnGroupFound();
        }

        @Override
        public void onScanFinishedAll() {
            if (DEBUG) {
                Log.v(TAG, "onScanFinishedAll ");
            }
        }

        @Override
        public void onDeleteCompleted(boolean success) {

            if (DEBUG) {
                Log.v(TAG, "onDeleteCompleted :" + success);
            }
            // The loading view opened by the delete dialog is closed before the list is reloaded.
            hideLoadingView();
            handleDeleteCompleted(success);
        }

        @Override
        public void onSelectStateChanged() {
            if (DEBUG) {
                Log.v(TAG, "onSelectStateChanged ");
            }
            refreshOnSelectChanged();
        }
    }

    private void refreshOnGroupFound() {

        if (!isFinishing()) {
            refreshData();
        }
    }

    private void handleDeleteCompleted(boolean success) {

        // Ignores delete results that arrive after the activity has started finishing.
        if (!isFinishing()) {

            if (DEBUG) {
                Log.i(TAG, "handleForUiCallBackOnDeleteCompleted s:" + success);
            }

            // resetDeleteState
            resetDeleteState();

            // On failure the write-limit tips are shown first; both outcomes then reload the list
            // and redraw through refreshAfterDelete.
            if (!success) {
                PhotoSimilarUtils.showAndroidWriteLimitTips(this);
                refreshAfterDelete();

            } else {
                refreshAfterDelete();
            }
        }
    }

    private void resetDeleteState() {

    }

    /**
     * refreshData already reloads and notifies both adapters; updateSelectionUi then redraws the
     * count label and the checkbox for the current image.
     */
    private void refreshOnSelectChanged() {

        if (!isFinishing()) {
            refreshData();
            galleryAdapter.notifyDataSetChanged();
            updateSelectionUi();
        }
    }

    // ////////////////////////// Adapter

    private class DetailPagerAdapter extends PagerAdapter {

        public DetailPagerAdapter() {
        }

        @Override
        public int getCount() {
            // The page count follows displayList, so it changes whenever loadData runs.
            return displayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (View) object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new centered ImageView. Tapping it toggles that item's selection in
            // the same way as the checkbox.
            final ImageView imageView = new ImageView(DeepCleanPictureDetailActivity.this);
            final PhotoSimilarItemInfo info = displayList.get(position);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            BaseImgView.loadimg(imageView, info.imagePath, -1, -1, -1, -1);
            container.addView(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoSimilar.selectItem(info, !info.isSelected);
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so pages stay in step with the list after items are deleted.
            return POSITION_NONE;
        }
    }

    /**
     * Feeds the thumbnail gallery from a list supplied by setData; each item shows a mark and a
     * shade when it is selected.
     */
    public static class DetailActivityImageAdapter extends BaseAdapter {

        public DetailActivityImageAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<PhotoSimilarItemInfo> list) {
            items = list;
        }

        public List<PhotoSimilarItemInfo> getData() {
            return items;
        }

        private Context context;

        private List<PhotoSimilarItemInfo> items;

        @Override
        public int getCount() {
            // setData must be called before the gallery asks for the count, because items starts
            // out null.
            return items.size();
        }

        @Override
        public PhotoSimilarItemInfo getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids are not stable once items are deleted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotoSimilarItemInfo item = getItem(position);
            ViewCache viewCache = null;
            // A new row is inflated only when there is no view to reuse; its child views are
            // looked up once and kept in a ViewCache stored as the view's tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.gallery_view_item, null);

                viewCache = new ViewCache();

                viewCache.itemView = convertView.findViewById(R.id.item);
                viewCache.mainImage = (ImageView) convertView.findViewById(R.id.main_image_view);
                viewCache.chooseImage = (ImageView) convertView.findViewById(R.id.choose_image_view);
                viewCache.shaderImage = (ImageView) convertView.findViewById(R.id.main_image_view_shader);

                convertView.setTag(viewCache);

            } else {
                viewCache = (ViewCache) convertView.getTag();
            }

            BaseImgView.loadimg(viewCache.mainImage, item.imagePath, -1, -1, -1, -1);

            // Stores the item under a separate tag key, so it does not replace the ViewCache kept
            // in the plain tag.
            convertView.setTag(com.nortaria.sjgj.clean.R.id.itemsinfo, item);

            // Selected items show the check mark and the shade over the thumbnail; unselected
            // items hide both.
            if (item.isSelected) {
                viewCache.chooseImage.setVisibility(View.VISIBLE);
                viewCache.shaderImage.setVisibility(View.VISIBLE);
            } else {
                viewCache.chooseImage.setVisibility(View.GONE);
                viewCache.shaderImage.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Holds a row's child views so reused rows skip findViewById.
         */
        public static class ViewCache {
            View itemView;
            ImageView mainImage;
            ImageView chooseImage;
            ImageView shaderImage;
        }

    }
}
