/*
 * Shows a photo-cleanup screen whose list tiles come from two scans that the presenter reports
 * back through the view callbacks: a similar-photo scan and a compression scan, which may finish
 * in either order. Each result is cached in fields, so whichever arrives can rebuild the shared
 * items list using the other's data, with the compression tile placed last. Each rebuild posts a
 * DeepCleanEvent carrying the bytes of the similar-photo tiles and passes items to the presenter's
 * adapter. Tapping a category tile opens a detail list for that type. Presenter teardown runs at
 * most once across back-press and destroy.
 */
package com.nortaria.sjgj.clean.deep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.clean.deep.model.DeepPictureCommonItemInfo;
import com.nortaria.sjgj.clean.deep.presenter.DeepCleanPicturesPresenter;
import com.nortaria.sjgj.clean.deep.presenter.IDeepCleanPicturesPresenter;
import com.nortaria.sjgj.clean.deep.view.IDeepCleanPicturesView;
import com.nortaria.sjgj.event.DeepCleanEvent;
import com.nortaria.sjgj.ui.animators.DeepWxCleanAnimator;
import com.nortaria.sjgj.ui.status.MultipleStatusView;
import com.nortaria.sjgj.utils.TrackUtil;
import com.qihoo.cleandroid.sdk.i.IPhotoCompressBase;
import com.qihoo.cleandroid.sdk.i.IPhotoSimilar;
import com.qihoo.cleandroid.sdk.pritania.entry.ImageInfo;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarCategory;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarItemInfo;
import com.qihoo.cleandroid.sdk.photocompress.entry.PhotoCompressImageGroupInfo;

import java.util.ArrayList;
import java.util.List;

import module.base.gui.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view half of the presenter pair: the presenter owns the adapter and the scans, and
 * this class only turns scan results into tiles and switches between the loading, list and empty
 * states.
 */
public class DeepCleanPicturesActivity extends BaseActivity implements IDeepCleanPicturesView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    @BindView(R.id.list_multiple_status_view)
    MultipleStatusView mMultipleStatusView;

    private IDeepCleanPicturesPresenter presenter;
    /**
     * Read from the launch intent and passed to the presenter's constructor; false when the extra
     * is absent.
     */
    private boolean wxScanLoaded = false;
    /**
     * Guards presenter.onDestroy so it runs once; it is cleared after the first call, and an
     * absent extra leaves it true.
     */
    private boolean needDestroy = true;

    /**
     * Last similar-photo result; a null or empty list sends processScanList to the empty or
     * compress-only state.
     */
    private List<PhotoSimilarCategory> similarCategories;
    /**
     * Set once the similar-photo scan reports; until then a compression result updates items but
     * leaves the loading view in place.
     */
    private boolean similarScanDone = false;
    /**
     * Cached compression result and its duration, kept so processScanList can add the compression
     * tile back after it clears items.
     */
    private IPhotoCompressBase.CompleteResultInfo<PhotoCompressImageGroupInfo> compressResult;
    private long compressSpendTime;
    /**
     * The compression tile currently in items, removed before a newer compression result adds its
     * own; null before the first one.
     */
    private DeepPictureCommonItemInfo compressItem;

    /**
     * Shared tile list handed to the adapter by updateList after each change; every rebuild clears
     * and refills this same list.
     */
    List<DeepPictureCommonItemInfo> items = new ArrayList<>();

    /**
     * Starts the screen; the two extra keys must match those read in onCreate.
     */
    public static void openDeepCleanPicturesActivity(Context ctx, boolean wxScanLoaded, boolean needDestroy) {
        Intent intent = new Intent(ctx, DeepCleanPicturesActivity.class);
        intent.putExtra("extra_wx_scan_loaded", wxScanLoaded);
        intent.putExtra("extra_need_destroy", needDestroy);
        ctx.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_deep_pictures_clean);

        ButterKnife.bind(this);

        // Defaults are false for the scan flag and true for teardown, so a plain launch still
        // tears the presenter down.
        wxScanLoaded = getIntent().getBooleanExtra("extra_wx_scan_loaded", false);
        needDestroy = getIntent().getBooleanExtra("extra_need_destroy", true);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.label_photos_clean);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);

        // The loading view stays up until onScanCompelete hides it; updateProgress only replaces
        // its text in the meantime.
        showLoadingView("");

        // The presenter must exist, and its onCreate must have run, before getAdapter is called
        // below.
        presenter = new DeepCleanPicturesPresenter(this, this, wxScanLoaded);
        presenter.onCreate();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvList.setLayoutManager(linearLayoutManager);
        // The adapter belongs to the presenter; this activity only hands it new item lists through
        // updateList.
        mRvList.setAdapter(presenter.getAdapter());

        mRvList.setItemAnimator(new DeepWxCleanAnimator());
        // Tile removals animate over 600 ms through the custom animator.
        mRvList.getItemAnimator().setRemoveDuration(600);

        overridePendingTransition(com.nortaria.sjgj.clean.R.anim.slide_in_right,
                com.nortaria.sjgj.clean.R.anim.slide_out_right);

    }

    @Override
    protected void onResume() {
        super.onResume();

        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        // Skipped when onBackPressed already ran teardown or when the launcher passed false.
        if (needDestroy) {
            presenter.onDestroy();
            needDestroy = false;
        }
        super.onDestroy();
    }

    /**
     * presenter.onDestroy runs once, on this back-key path or in onDestroy, and only when
     * needDestroy is set.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (needDestroy) {
            presenter.onDestroy();
            needDestroy = false;
        }
        // Exit transition, applied after the back handling.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

    }

    @Override
    public void onScanCompelete(long spendTime, List<PhotoSimilarCategory> category) {

        // Only the similar-photo callback hides the loading view.
        hideLoadingView();

        HarwkinLogUtil.info("DeepCleanPicturesActivity", "onScanCompelete#" + spendTime);
        this.similarCategories = category;
        // Set before the rebuild so that later compression results show the list at once.
        similarScanDone = true;

        handleScanResult();
    }

    /**
     * The tile is appended to the current items and the adapter is refreshed only when at least
     * one group came back. The list is shown here only once the similar-photo scan has completed.
     */
    @Override
    public void onCompressScanCompelete(long spendTime, IPhotoCompressBase.CompleteResultInfo<PhotoCompressImageGroupInfo> result) {
        HarwkinLogUtil.info("DeepCleanPicturesActivity", "onCompressScanCompelete#" + spendTime);

        // A null or empty compression result changes nothing and keeps any earlier cached result
        // and tile.
        if (result != null && result.mList != null && result.mList.size() > 0) {

            // the tile of an earlier result, added back by processScanList, is replaced
            items.remove(compressItem);
            compressResult = result;
            compressSpendTime = spendTime;
            addCompressItem(spendTime, result);
            // Before the similar-photo scan finishes the list stays hidden; the tile added here is
            // added again when processScanList clears and rebuilds items.
            if (similarScanDone) {
                showListState();
            }

            ((DeepCleanPicturesPresenter.DeepCleanPicturesAdapter) (presenter.getAdapter())).updateList(items);
        }

    }

    @Override
    public void updateProgress(int prg) {

        // For prg 42 the loading text reads "42% Loading...".
        showLoadingView(prg + "% " + "Loading...");
    }

    /**
     * Delegates to the single rebuild path shared by the empty and non-empty cases.
     */
    private void handleScanResult() {
        processScanList();
    }

    /**
     * Rebuilds items from scratch on every scan result. A compress result that arrived earlier is
     * added back after the rebuild.
     */
    private void processScanList() {
        HarwkinLogUtil.info("DeepCleanPicturesActivity", "processScanList");
        // With no categories, items hold at most the compression tile; the list is shown only if
        // such a result is cached, otherwise the empty state is shown.
        if (similarCategories == null || similarCategories.size() == 0) {
            items.clear();
            if (compressResult != null) {
                addCompressItem(compressSpendTime, compressResult);
                showListState();
                ((DeepCleanPicturesPresenter.DeepCleanPicturesAdapter) (presenter.getAdapter())).updateList(items);
            } else {
                showEmptyState();
            }
            // The posted size is 0 on this branch even when a compression tile is shown.
            DeepCleanEvent e = new DeepCleanEvent();
            e.size = 0L;
            e.tag = "TAG_PHOTO_CLEAN";
            EventBus.getDefault().post(e);


        } else {

            showListState();

            items.clear();

            // Tiles follow the order of the categories; a type not matched below adds no tile.
            for (PhotoSimilarCategory scanCategory : similarCategories) {
                switch (scanCategory.similarType) {
                    case MORE_SHOOTING:
                        addMoreShootingItem(scanCategory);
                        break;
                    case SIMPLE:
                        addSimpleItem(scanCategory);
                        break;
                    case BEAUTIFY_PHOTO:
                        addBeautifyItem(scanCategory);
                        break;
                    case CONTINUOUS_SHOOTING:
                        addContinuousItem(scanCategory);
                        break;
                    case BLUR:
                        addBlurItem(scanCategory);
                        break;
                    case DARK_BRIGHT:
                        addDarkBrightItem(scanCategory);
                        break;
                    case OTHER:
                        addOtherItem(scanCategory);
                        break;
                    case SNAPSHOT:
                        addSnapshotItem(scanCategory);
                        break;
                }
            }

            // Summed before the compression tile is appended, so the total covers only category
            // tiles; for example, tiles of 3,000,000 and 5,000,000 bytes post 8,000,000.
            long size1 = 0;
            for (DeepPictureCommonItemInfo item : items) {
                size1 = size1 + item.size;
            }
            DeepCleanEvent e = new DeepCleanEvent();
            e.size = size1;
            e.tag = "TAG_PHOTO_CLEAN";
            EventBus.getDefault().post(e);

            // Appended after the total and after every category tile, so it sits at the end of the
            // list.
            if (compressResult != null) {
                addCompressItem(compressSpendTime, compressResult);
            }

            ((DeepCleanPicturesPresenter.DeepCleanPicturesAdapter) (presenter.getAdapter())).updateList(items);
        }
    }

    /**
     * Hides the list and shows the status view's empty page with a fixed message.
     */
    private void showEmptyState() {
        mRvList.setVisibility(View.GONE);
        mMultipleStatusView.setVisibility(View.VISIBLE);
        mMultipleStatusView.showEmpty();

        // The empty view's text is replaced on every call.
        TextView emptytv = (TextView) mMultipleStatusView.getEmptyView().findViewById(R.id.empty_view_tv);
        emptytv.setText("图片没有数据");
    }

    /**
     * Shows the list and hides the status view, which also covers the loading state.
     */
    private void showListState() {
        mRvList.setVisibility(View.VISIBLE);
        mMultipleStatusView.setVisibility(View.GONE);
    }

    /**
     * Sums fileSize over getSingleList into size and takes up to three image paths as previews.
     * For example, files of 1,000,000 and 2,500,000 bytes give a size of 3,500,000, which is
     * formatted into the button label. A list of five shows only its first three previews; a list
     * of two shows both.
     */
    private void addMoreShootingItem(PhotoSimilarCategory category) {
        long size = 0;
        for (PhotoSimilarItemInfo item : category.getSingleList()) {
            size = size + item.fileSize;
        }

        List<String> pictures = new ArrayList<>();
        if (category.getSingleList().size() > 3) {
            pictures.add(category.getSingleList().get(0).imagePath);
            pictures.add(category.getSingleList().get(1).imagePath);
            pictures.add(category.getSingleList().get(2).imagePath);
        } else {
            for (PhotoSimilarItemInfo info : category.getSingleList()) {
                pictures.add(info.imagePath);
            }
        }

        // The title uses category.count rather than the list length; only this tile, the
        // screenshot tile and the compression tile set a summary.
        DeepPictureCommonItemInfo item = new DeepPictureCommonItemInfo(R.mipmap.ic_dc_wx_pictures, "" + category.count + "张相似照片");
        item.summary = "清理多余的，留下最美的";
        item.isBrand = false;
        item.pictures = pictures;
        item.size = size;
        item.btnLabel = String.format(getString(R.string.label_dc_pic_summary), WifiFormatUtils.formatTrashSize(size));
        item.catInfo = category;
        // The type argument is ignored; the click opens the detail for the category's own
        // similarType, captured here.
        item.mLsn = new DeepCleanPicturesPresenter.OnFmClickListener() {
            @Override
            public void OnFmClick(int type) {
                openCategoryDetail(category.similarType);
            }
        };
        items.add(item);
    }

    /**
     * Same steps as addMoreShootingItem, with another title and no summary line.
     */
    private void addSimpleItem(PhotoSimilarCategory category) {
        long size = 0;
        for (PhotoSimilarItemInfo item : category.getSingleList()) {
            size = size + item.fileSize;
        }

        List<String> pictures = new ArrayList<>();
        if (category.getSingleList().size() > 3) {
            pictures.add(category.getSingleList().get(0).imagePath);
            pictures.add(category.getSingleList().get(1).imagePath);
            pictures.add(category.getSingleList().get(2).imagePath);
        } else {
            for (PhotoSimilarItemInfo info : category.getSingleList()) {
                pictures.add(info.imagePath);
            }
        }
        DeepPictureCommonItemInfo item = new DeepPictureCommonItemInfo(R.mipmap.ic_dc_wx_pictures, "" + category.count + "张单调照片");
        item.isBrand = false;
        item.pictures = pictures;
        item.btnLabel = String.format(getString(R.string.label_dc_pic_summary), WifiFormatUtils.formatTrashSize(size));
        item.catInfo = category;
        item.size = size;
        // Opens the detail list for this category's type when tapped.
        item.mLsn = new DeepCleanPicturesPresenter.OnFmClickListener() {
            @Override
            public void OnFmClick(int type) {
                openCategoryDetail(category.similarType);
            }
        };
        items.add(item);
    }

    /**
     * Same sum-and-preview steps as addMoreShootingItem; only the title differs, and no summary is
     * set.
     */
    private void addBeautifyItem(PhotoSimilarCategory category) {
        long size = 0;
        for (PhotoSimilarItemInfo item : category.getSingleList()) {
            size = size + item.fileSize;
        }

        List<String> pictures = new ArrayList<>();
        if (category.getSingleList().size() > 3) {
            pictures.add(category.getSingleList().get(0).imagePath);
            pictures.add(category.getSingleList().get(1).imagePath);
            pictures.add(category.getSingleList().get(2).imagePath);
        } else {
            for (PhotoSimilarItemInfo info : category.getSingleList()) {
                pictures.add(info.imagePath);
            }
        }
        DeepPictureCommonItemInfo item = new DeepPictureCommonItemInfo(R.mipmap.ic_dc_wx_pictures, "" + category.count + "张美化照片");
        item.isBrand = false;
        item.pictures = pictures;
        item.btnLabel = String.format(getString(R.string.label_dc_pic_summary), WifiFormatUtils.formatTrashSize(size));
        item.catInfo = category;
        item.size = size;
        item.mLsn = new DeepCleanPicturesPresenter.OnFmClickListener() {
            @Override
            public void OnFmClick(int type) {
                openCategoryDetail(category.similarType);
            }
        };
        items.add(item);
    }

    /**
     * Same sum-and-preview steps as addMoreShootingItem, with its own title and no summary.
     */
    private void addContinuousItem(PhotoSimilarCategory category) {
        long size = 0;
        for (PhotoSimilarItemInfo item : category.getSingleList()) {
            size = size + item.fileSize;
        }

        List<String> pictures = new ArrayList<>();
        if (category.getSingleList().size() > 3) {
            pictures.add(category.getSingleList().get(0).imagePath);
            pictures.add(category.getSingleList().get(1).imagePath);
            pictures.add(category.getSingleList().get(2).imagePath);
        } else {
            for (PhotoSimilarItemInfo info : category.getSingleList()) {
                pictures.add(info.imagePath);
            }
        }
        DeepPictureCommonItemInfo item = new DeepPictureCommonItemInfo(R.mipmap.ic_dc_wx_pictures, "" + category.count + "张连拍照片");
        item.isBrand = false;
        item.pictures = pictures;
        item.btnLabel = String.format(getString(R.string.label_dc_pic_summary), WifiFormatUtils.formatTrashSize(size));
        item.catInfo = category;
        item.size = size;
        item.mLsn = new DeepCleanPicturesPresenter.OnFmClickListener() {
            @Override
            public void OnFmClick(int type) {
                openCategoryDetail(category.similarType);
            }
        };
        items.add(item);
    }

    /**
     * Builds the tile exactly like addSimpleItem except for the title.
     */
    private void addBlurItem(PhotoSimilarCategory category) {
        long size = 0;
        for (PhotoSimilarItemInfo item : category.getSingleList()) {
            size = size + item.fileSize;
        }

        List<String> pictures = new ArrayList<>();
        if (category.getSingleList().size() > 3) {
            pictures.add(category.getSingleList().get(0).imagePath);
            pictures.add(category.getSingleList().get(1).imagePath);
            pictures.add(category.getSingleList().get(2).imagePath);
        } else {
            for (PhotoSimilarItemInfo info : category.getSingleList()) {
                pictures.add(info.imagePath);
            }
        }
        DeepPictureCommonItemInfo item = new DeepPictureCommonItemInfo(R.mipmap.ic_dc_wx_pictures, "" + category.count + "张模糊照片");
        item.isBrand = false;
        item.pictures = pictures;
        item.btnLabel = String.format(getString(R.string.label_dc_pic_summary), WifiFormatUtils.formatTrashSize(size));
        item.catInfo = category;
        item.size = size;
        item.mLsn = new DeepCleanPicturesPresenter.OnFmClickListener() {
            @Override
            public void OnFmClick(int type) {
                openCategoryDetail(category.similarType);
            }
        };
        items.add(item);
    }

    /**
     * Builds the tile exactly like addSimpleItem except for the title.
     */
    private void addDarkBrightItem(PhotoSimilarCategory category) {
        long size = 0;
        for (PhotoSimilarItemInfo item : category.getSingleList()) {
            size = size + item.fileSize;
        }

        List<String> pictures = new ArrayList<>();
        if (category.getSingleList().size() > 3) {
            pictures.add(category.getSingleList().get(0).imagePath);
            pictures.add(category.getSingleList().get(1).imagePath);
            pictures.add(category.getSingleList().get(2).imagePath);
        } else {
            for (PhotoSimilarItemInfo info : category.getSingleList()) {
                pictures.add(info.imagePath);
            }
        }
        DeepPictureCommonItemInfo item = new DeepPictureCommonItemInfo(R.mipmap.ic_dc_wx_pictures, "" + category.count + "张过暗过亮照片");
        item.isBrand = false;
        item.pictures = pictures;
        item.btnLabel = String.format(getString(R.string.label_dc_pic_summary), WifiFormatUtils.formatTrashSize(size));
        item.catInfo = category;
        item.size = size;
        item.mLsn = new DeepCleanPicturesPresenter.OnFmClickListener() {
            @Override
            public void OnFmClick(int type) {
                openCategoryDetail(category.similarType);
            }
        };
        items.add(item);
    }

    /**
     * Builds the tile like the others, but openCategoryDetail does nothing for the OTHER type, so
     * tapping it opens no detail.
     */
    private void addOtherItem(PhotoSimilarCategory category) {
        long size = 0;
        for (PhotoSimilarItemInfo item : category.getSingleList()) {
            size = size + item.fileSize;
        }

        List<String> pictures = new ArrayList<>();
        if (category.getSingleList().size() > 3) {
            pictures.add(category.getSingleList().get(0).imagePath);
            pictures.add(category.getSingleList().get(1).imagePath);
            pictures.add(category.getSingleList().get(2).imagePath);
        } else {
            for (PhotoSimilarItemInfo info : category.getSingleList()) {
                pictures.add(info.imagePath);
            }
        }
        DeepPictureCommonItemInfo item = new DeepPictureCommonItemInfo(R.mipmap.ic_dc_wx_pictures, "" + category.count + "张其他照片");
        item.isBrand = false;
        item.pictures = pictures;
        item.size = size;
        item.btnLabel = String.format(getString(R.string.label_dc_pic_summary), WifiFormatUtils.formatTrashSize(size));
        item.catInfo = category;
        item.mLsn = new DeepCleanPicturesPresenter.OnFmClickListener() {
            @Override
            public void OnFmClick(int type) {
                openCategoryDetail(category.similarType);
            }
        };
        items.add(item);
    }

    /**
     * Same steps as addMoreShootingItem, with its own title and summary.
     */
    private void addSnapshotItem(PhotoSimilarCategory category) {
        long size = 0;
        for (PhotoSimilarItemInfo item : category.getSingleList()) {
            size = size + item.fileSize;
        }

        List<String> pictures = new ArrayList<>();
        if (category.getSingleList().size() > 3) {
            pictures.add(category.getSingleList().get(0).imagePath);
            pictures.add(category.getSingleList().get(1).imagePath);
            pictures.add(category.getSingleList().get(2).imagePath);
        } else {
            for (PhotoSimilarItemInfo info : category.getSingleList()) {
                pictures.add(info.imagePath);
            }
        }

        DeepPictureCommonItemInfo item = new DeepPictureCommonItemInfo(R.mipmap.ic_dc_wx_pictures, "" + category.count + "张截图");
        item.summary = "清理久远的截图";
        item.isBrand = false;
        item.pictures = pictures;
        item.size = size;
        item.btnLabel = String.format(getString(R.string.label_dc_pic_summary), WifiFormatUtils.formatTrashSize(size));
        item.catInfo = category;
        item.mLsn = new DeepCleanPicturesPresenter.OnFmClickListener() {
            @Override
            public void OnFmClick(int type) {
                openCategoryDetail(category.similarType);
            }
        };
        items.add(item);
    }

    /**
     * Flattens every group's images into one list, counting them in totalCount, and previews up to
     * three paths. The title uses mCompressedSuccessCount, or totalCount when that is 0: groups of
     * 4 and 6 images with a success count of 0 give 10, and with 7 give 7. The button label shows
     * mFreedSpaceSizes; no size or catInfo is set, and clicking does nothing.
     */
    private void addCompressItem(long spendTime, IPhotoCompressBase.CompleteResultInfo<PhotoCompressImageGroupInfo> result) {

        List<ImageInfo> images = new ArrayList<>();

        int totalCount = 0;

        for (PhotoCompressImageGroupInfo info : result.mList) {
            totalCount += info.mImageList.size();

            for (ImageInfo img : info.mImageList) {
                images.add(img);
            }
        }
        List<String> pictures = new ArrayList<>();
        if (images.size() > 3) {
            pictures.add(images.get(0).mPath);
            pictures.add(images.get(1).mPath);
            pictures.add(images.get(2).mPath);
        } else {
            for (ImageInfo info : images) {
                pictures.add(info.mPath);
            }
        }

        DeepPictureCommonItemInfo item = new DeepPictureCommonItemInfo(R.mipmap.ic_dc_wx_pictures, "" + (result.mCompressedSuccessCount == 0 ? totalCount : result.mCompressedSuccessCount) + "张照片可高保真压缩");
        item.summary = "压缩优化可节省80%空间";
        item.isBrand = false;
        item.pictures = pictures;
        item.btnLabel = "去压缩,可省下" + WifiFormatUtils.formatTrashSize(result.mFreedSpaceSizes);
        item.mLsn = new DeepCleanPicturesPresenter.OnFmClickListener() {
            @Override
            public void OnFmClick(int type) {
            }
        };
        // Kept so that the next non-empty compression result can first remove this tile from
        // items.
        compressItem = item;
        items.add(item);
    }

    private void openCategoryDetail(IPhotoSimilar.EnumPhotoSimilarType type) {
        // OTHER opens no detail and is not tracked; every other type passes its flag to the list
        // screen and to the tracking call.
        if (type != IPhotoSimilar.EnumPhotoSimilarType.OTHER) {
            int showTypeListView = type.getFlag();

            Intent intent = new Intent(this, DeepCleanPictureListActivity.class);
            intent.putExtra("show_type_list_view", showTypeListView);
            startActivity(intent);

            TrackUtil._TP_DC_PIC_DETAIL_ENTER(type.getFlag());
        }
    }
}
