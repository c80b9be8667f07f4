/*
 * Shows the results of a WeChat junk scan as a list of cleanable rows and keeps the header total
 * in step as rows are cleaned here or on the detail screens. A DeepCleanWxPresenter runs the scan.
 * It calls back uploadShowList with the category list and then onScanCompelete, which turns that
 * list into rows in itemList and hands them to the presenter's adapter. Deletions come back
 * through deleteCatInfoOk, and cleanups on other screens come back through OnWxCleanSizeSyncEvent
 * on the EventBus. Both paths lower scanTotalSize, redraw the header, persist the new size and
 * post a DeepCleanEvent for the amount freed.
 */
package com.nortaria.sjgj.clean.deep;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.AppFuncStatusUtil;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.NewDialogUtil;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.clean.CleanStaticArea;
import com.nortaria.sjgj.clean.deep.event.OnWxCleanSizeSyncEvent;
import com.nortaria.sjgj.clean.deep.model.DeepWxCommonItemInfo;
import com.nortaria.sjgj.clean.deep.model.DeepWxDCItemInfo;
import com.nortaria.sjgj.clean.deep.model.DeepWxFMItemInfo;
import com.nortaria.sjgj.clean.deep.model.DeepWxItemInfo;
import com.nortaria.sjgj.clean.deep.presenter.DeepCleanWxPresenter;
import com.nortaria.sjgj.clean.deep.presenter.IDeepCleanWxPresenter;
import com.nortaria.sjgj.clean.deep.view.IDeepCleanWxView;
import com.nortaria.sjgj.clean.wx.CleanDetailActivity;
import com.nortaria.sjgj.event.DeepCleanEvent;
import com.nortaria.sjgj.ui.animators.DeepWxCleanAnimator;
import com.nortaria.sjgj.utils.TrackUtil;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo360.mobilesafe.ui.common.topview.CommonTopViewB;

import java.util.ArrayList;
import java.util.List;

import module.base.gui.BaseActivity;
import module.base.utils.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for DeepCleanWxPresenter. It owns the row list and header while the presenter
 * owns the adapter and the scan or delete work.
 */
public class DeepCleanWxActivity extends BaseActivity implements IDeepCleanWxView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cl_parent)
    CoordinatorLayout mRootView;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.ctv_header)
    CommonTopViewB mCommonTopView;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    /**
     * Read from the launch intent in onCreate and passed to the presenter's constructor. Nothing
     * else in this class reads it.
     */
    private boolean wxScanLoaded = false;
    private IDeepCleanWxPresenter presenter;
    /**
     * Filled by uploadShowList. processScanList does nothing while it is null or empty, so it must
     * arrive before onScanCompelete for any rows to appear.
     */
    private List<CategoryInfo> categoryList;
    /**
     * Running total behind the header. onScanCompelete sets it, and each deletion or sync event
     * lowers it by the size freed.
     */
    private long scanTotalSize = 0;
    /**
     * When false, leaving the screen neither persists trashSize nor calls presenter.onDestroy.
     */
    private boolean needDestroy = true;
    /**
     * Last size shown or persisted, set by setDisplayedSize and refreshScanResult. onBackPressed
     * saves it again when it is above zero.
     */
    private long trashSize = 0;

    /**
     * Starts this screen with the two flags under the extra keys that onCreate reads back.
     */
    public static void openDeepCleanWxActivity(Context context, boolean wxScanLoaded, boolean needDestroy) {
        Intent intent = new Intent(context, DeepCleanWxActivity.class);
        intent.putExtra("extra_wx_scan_loaded", wxScanLoaded);
        intent.putExtra("extra_need_destroy", needDestroy);
        context.startActivity(intent);
    }

    /**
     * Treats the toolbar's up arrow as a back press, so it takes the same persist-and-destroy path
     * as the hardware back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_deep_wx_clean);
        ButterKnife.bind(this);

        wxScanLoaded = getIntent().getBooleanExtra("extra_wx_scan_loaded", false);
        // Defaults to true, so a launch without the extra still tears the presenter down on back.
        needDestroy = getIntent().getBooleanExtra("extra_need_destroy", true);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.label_wechat_clean);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);

        // Registered here and unregistered in onDestroy. This must happen before any detail screen
        // can post an OnWxCleanSizeSyncEvent, or the sizes in this list would go stale.
        EventBus.getDefault().register(this);

        // The presenter takes this activity both as Context and as the IDeepCleanWxView it calls
        // back. It must exist before the adapter is attached below.
        presenter = new DeepCleanWxPresenter(this, this, wxScanLoaded);
        presenter.onCreate();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvList.setLayoutManager(layoutManager);
        mRvList.setAdapter(presenter.getAdapter());
        // The 600 ms remove duration lets the custom animator play when deleteCatInfoOk notifies a
        // single removed row.
        mRvList.setItemAnimator(new DeepWxCleanAnimator());
        mRvList.getItemAnimator().setRemoveDuration(600);

        mCommonTopView.setNumber("0.00");
        mCommonTopView.setUnit("KB");
        mCommonTopView.setScanStatusText("微信垃圾已扫描");

        // From Lollipop up, the gradient goes on the app bar. Below that it goes on the
        // coordinator root. setAppBarBackground follows the same split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAppBar.setBackgroundResource(R.drawable.ic_blue_gradient);
        } else {
            mRootView.setBackgroundResource(R.drawable.ic_blue_gradient);
        }

        initAppBarOffsetListener();
        overridePendingTransition(com.nortaria.sjgj.clean.R.anim.slide_in_right, com.nortaria.sjgj.clean.R.anim.slide_out_right);

        // Called once per creation of this screen, not on every resume.
        AppFuncStatusUtil.getInstance().openWxClean();
    }


    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    /**
     * Pairs with the register call in onCreate so that a destroyed activity gets no more size
     * events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * super runs first, so the finish is already requested when the cleanup below runs. The
     * slide-left transition is applied after it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (needDestroy) {
            // Persists only a positive size. A zero total was already written by
            // refreshScanResult.
            if (trashSize > 0) {
                BaseSPUtils.updateDcWxSize(getApplicationContext(), trashSize);
            }
            presenter.onDestroy();
        }
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Delivered on the main thread because it edits itemList and calls the adapter. Type 0 to 3
     * lower the picture, audio, video or file part of the FM row, 4 the deep clean row and 5 the
     * camera row. A size of -1 means the whole part was cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(OnWxCleanSizeSyncEvent event) {
        if (event == null) return;
        int fmIndex = findFmItemIndex();
        // With a size of -1 the amount freed is not in the event, so it starts at 0 and each case
        // replaces it with the size it clears.
        long deleted = event.getSize() == -1 ? 0 : event.getSize();
        switch (event.getType()) {
            case 0:
                if (fmIndex > -1) {
                    // Example: pictureSize 500 with size -1 gives deleted 500 and pictureSize 0.
                    // With size 200 it leaves 300. With size 700 the result is clamped to 0, while
                    // deleted stays 700.
                    if (event.getSize() == -1) {
                        deleted = ((DeepWxFMItemInfo) itemList.get(fmIndex).mData).pictureSize;
                        ((DeepWxFMItemInfo) itemList.get(fmIndex).mData).pictureSize = 0;
                    } else {
                        long temp = ((DeepWxFMItemInfo) itemList.get(fmIndex).mData).pictureSize - event.getSize();
                        if (temp < 0) {
                            temp = 0;
                        }
                        ((DeepWxFMItemInfo) itemList.get(fmIndex).mData).pictureSize = temp;
                    }
                    // Drops the FM row only once all four of its sizes are zero. Each case still
                    // refreshes the adapter, even when no FM row was found.
                    removeEmptyItem(fmIndex);
                }
                presenter.getAdapter().notifyDataSetChanged();
                break;
            case 1:
                if (fmIndex > -1) {
                    if (event.getSize() == -1) {
                        deleted = ((DeepWxFMItemInfo) itemList.get(fmIndex).mData).audioSize;
                        ((DeepWxFMItemInfo) itemList.get(fmIndex).mData).audioSize = 0;
                    } else {
                        long temp = ((DeepWxFMItemInfo) itemList.get(fmIndex).mData).audioSize - event.getSize();
                        if (temp < 0) {
                            temp = 0;
                        }
                        ((DeepWxFMItemInfo) itemList.get(fmIndex).mData).audioSize = temp;
                    }
                    removeEmptyItem(fmIndex);
                }
                presenter.getAdapter().notifyDataSetChanged();
                break;
            case 2:
                if (fmIndex > -1) {
                    if (event.getSize() == -1) {
                        deleted = ((DeepWxFMItemInfo) itemList.get(fmIndex).mData).videoSize;
                        ((DeepWxFMItemInfo) itemList.get(fmIndex).mData).videoSize = 0;
                    } else {
                        long temp = ((DeepWxFMItemInfo) itemList.get(fmIndex).mData).videoSize - event.getSize();
                        if (temp < 0) {
                            temp = 0;
                        }
                        ((DeepWxFMItemInfo) itemList.get(fmIndex).mData).videoSize = temp;
                    }
                    removeEmptyItem(fmIndex);
                }
                presenter.getAdapter().notifyDataSetChanged();
                break;
            case 3:
                if (fmIndex > -1) {
                    if (event.getSize() == -1) {
                        deleted = ((DeepWxFMItemInfo) itemList.get(fmIndex).mData).fileSize;
                        ((DeepWxFMItemInfo) itemList.get(fmIndex).mData).fileSize = 0;
                    } else {
                        long temp = ((DeepWxFMItemInfo) itemList.get(fmIndex).mData).fileSize - event.getSize();
                        if (temp < 0) {
                            temp = 0;
                        }
                        ((DeepWxFMItemInfo) itemList.get(fmIndex).mData).fileSize = temp;
                    }
                    removeEmptyItem(fmIndex);
                }
                presenter.getAdapter().notifyDataSetChanged();
                break;
            case 4:
                // The deep clean row is looked up only here, because its size lives in
                // CleanStaticArea rather than in the row.
                int deepIndex = findDeepItemIndex();
                if (deepIndex > -1) {
                    if (event.getSize() == -1) {
                        // For a full clear, the amount freed is whatever CleanStaticArea held for
                        // the deep clean list.
                        deleted = CleanStaticArea.getCleanDCSize();
                        itemList.remove(deepIndex);
                    } else {
                        // Example: a stored size of 900 and an event size of 300 give 600. The 600
                        // goes to CleanStaticArea.deleteSize and into the row summary. An event
                        // size of 1000 clamps to 0 and removes the row.
                        long updateSize = CleanStaticArea.getCleanDCSize() - event.getSize();
                        if (updateSize < 0) {
                            updateSize = 0;
                        }
                        CleanStaticArea.deleteSize(updateSize);
                        if (updateSize == 0) {
                            itemList.remove(deepIndex);
                        } else {
                            ((DeepWxDCItemInfo) itemList.get(deepIndex).mData).summary = String.format(getString(R.string.label_msg_release_space), WifiFormatUtils.formatTrashSize(updateSize));
                        }
                    }
                }
                presenter.getAdapter().notifyDataSetChanged();
                break;
            case 5:
                // Looks up the camera row by its CAMERA type, which is the type processScanList
                // gives it so that it can be found here.
                int cameraIndex = findCameraItemIndex();
                if (cameraIndex > -1) {
                    if (event.getSize() == -1) {
                        deleted = ((DeepWxCommonItemInfo) itemList.get(cameraIndex).mData).catInfo.totalSize;
                        itemList.remove(cameraIndex);
                    } else {
                        // The row's size less what the detail screen freed: the row goes when
                        // nothing is left, else it offers what is left.
                        long updateSize = ((DeepWxCommonItemInfo) itemList.get(cameraIndex).mData).catInfo.totalSize - event.getSize();
                        if (updateSize < 0) {
                            updateSize = 0;
                        }
                        if (updateSize == 0) {
                            itemList.remove(cameraIndex);
                        } else {
                            ((DeepWxCommonItemInfo) itemList.get(cameraIndex).mData).catInfo.totalSize = updateSize;
                        }
                    }
                }
                presenter.getAdapter().notifyDataSetChanged();
                break;
            default:
                break;
        }
        // Runs for every event type, including unknown ones, so scanTotalSize shrinks even when no
        // row matched. A size of -1 subtracts the size that the cleared sub-category held.
        scanTotalSize -= deleted;
        refreshScanResult(scanTotalSize, deleted);
    }

    /**
     * Removes the FM row at the given index when its picture, video, audio and file sizes are all
     * zero or below. Otherwise the list is left as it is. The index must be valid, as the callers
     * check it first.
     */
    private void removeEmptyItem(int fmIndex) {
        if (((DeepWxFMItemInfo) itemList.get(fmIndex).mData).pictureSize > 0
                || ((DeepWxFMItemInfo) itemList.get(fmIndex).mData).videoSize > 0
                || ((DeepWxFMItemInfo) itemList.get(fmIndex).mData).audioSize > 0
                || ((DeepWxFMItemInfo) itemList.get(fmIndex).mData).fileSize > 0) {
            return;
        } else {
            itemList.remove(fmIndex);
        }
    }

    /**
     * Updates the header and trashSize without persisting anything or posting an event. This is
     * the lighter path used for progress updates during a scan.
     */
    private void setDisplayedSize(long trashSize) {
        this.trashSize = trashSize;
        String[] titleRaw = WifiFormatUtils.getFormatSizeSource(trashSize);
        mCommonTopView.setNumber(titleRaw[0]);
        mCommonTopView.setUnit(titleRaw[1]);
    }

    /**
     * Both the post-scan header (deleteSize 0) and every deletion (deleteSize above 0) go through
     * here. The event carries only the amount freed, never the remaining total.
     */
    private void refreshScanResult(long totalSize, long deleteSize) {
        HarwkinLogUtil.info("refreshScanResult1#" + totalSize);
        // Below 100, the screen switches to its done state. It shows the fixed message, turns the
        // app bar yellow, locks its scrolling and treats the total as 0, so a negative running
        // total also shows as 0.
        if (totalSize < 100) {
            mCommonTopView.setBottomTextCenter("清理非常干净，继续努力");
            setAppBarBackground(R.drawable.ic_yellow_gradient);
            setAppBarScrollEnabled(false);
            totalSize = 0;
        }
        // Persisted on each refresh, so the stored size follows the screen even if it is not left
        // with back.
        this.trashSize = totalSize;
        BaseSPUtils.updateDcWxSize(getApplicationContext(), totalSize);

        String[] titleRaw = WifiFormatUtils.getFormatSizeSource(totalSize);
        mCommonTopView.setNumber(titleRaw[0]);
        mCommonTopView.setUnit(titleRaw[1]);
        // Nothing is posted for the scan-result refresh, because setTopView passes 0.
        if (deleteSize > 0) {
            DeepCleanEvent event = new DeepCleanEvent();
            event.size = deleteSize;
            event.tag = "TAG_WECHAT_CLEAN";
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Returns the index of the first FM row, or -1 when there is none. The next two helpers do the
     * same for DEEP and CAMERA rows.
     */
    private int findFmItemIndex() {
        int retIndex = -1;
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).mType == DeepWxItemInfo.WX_ITEM_TYPE.FM) {
                return i;
            }
        }
        return retIndex;
    }

    private int findDeepItemIndex() {
        int retIndex = -1;
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).mType == DeepWxItemInfo.WX_ITEM_TYPE.DEEP) {
                return i;
            }
        }
        return retIndex;
    }

    private int findCameraItemIndex() {
        int retIndex = -1;
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).mType == DeepWxItemInfo.WX_ITEM_TYPE.CAMERA) {
                return i;
            }
        }
        return retIndex;
    }

    /**
     * Only the trash value is used. itemId and tag are ignored.
     */
    @Override
    public void updateTrashSize(int itemId, long trash, long tag) {
        setDisplayedSize(trash);
    }

    /**
     * The scan size becomes the new running total before the header and rows are built.
     * showScanResult relies on categoryList already being set by uploadShowList.
     */
    @Override
    public void onScanCompelete(long scanSize, long deleteSize) {
        HarwkinLogUtil.info("DeepCleanWxActivity#onScanCompelete#" + scanSize);
        scanTotalSize = scanSize;
        mCommonTopView.requestWxScanFinish();
        mRvList.setBackgroundColor(Color.parseColor("#f8f8f8"));
        // Sets the header colour and size first, then rebuilds the rows from categoryList.
        showScanResult(scanSize);
        TrackUtil._TP_DC_WX_SCAN_FINISH(scanSize);
    }

    @Override
    public void uploadShowList(List<CategoryInfo> result) {
        HarwkinLogUtil.info("DeepCleanWxPresenter#uploadShowList#" + result.size());
        this.categoryList = result;
    }

    /**
     * Called by the presenter after deleteCategory, so it first hides the loading view that
     * deleteCategory showed.
     */
    @Override
    public void deleteCatInfoOk(CategoryInfo catInfo, long deleteSize) {
        hideLoadingView();
        HarwkinLogUtil.info("deleteCatInfoOk#" + catInfo.name + "-" + catInfo.totalSize + "-" + deleteSize);
        TrackUtil._TP_DC_WX_ITEM_CLEAN(catInfo.name, deleteSize);
        List<DeepWxItemInfo> deleteList = new ArrayList<>();
        int index = -1;
        // Matches on catInfo id, and only common rows carry a catInfo, so FM and DEEP rows are
        // never removed here. The loop stops at the first match.
        for (int i = 0; i < itemList.size(); i++) {
            DeepWxItemInfo info = itemList.get(i);
            if (info.mData != null && info.mData instanceof DeepWxCommonItemInfo && ((DeepWxCommonItemInfo) info.mData).catInfo != null) {
                if (((DeepWxCommonItemInfo) info.mData).catInfo.id == catInfo.id) {
                    deleteList.add(info);
                    index = i;
                    break;
                }
            }
        }
        // The removal is announced at the row's index before the list shrinks. The range refresh
        // that follows rebinds the rows that shifted up.
        if (index > -1) {
            presenter.getAdapter().notifyItemRemoved(index);
        }
        itemList.removeAll(deleteList);
        if (index > -1) {
            presenter.getAdapter().notifyItemRangeChanged(0, itemList.size());
        }
        // The deleteSize reported by the presenter is subtracted, not the catInfo total. A failed
        // match still lowers the total.
        scanTotalSize = scanTotalSize - deleteSize;
        refreshScanResult(scanTotalSize, deleteSize);
    }

    /**
     * Fades the header as the app bar collapses.
     */
    private void initAppBarOffsetListener() {
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarLayout.getTotalScrollRange();
                // minOffset is the pixel value DensityUtil.dip2px gives for 100. Example: if it is
                // 200, an offset of -50 gives alpha 1 - 50/200 = 0.75, and any offset beyond -200
                // gives 0.
                int minOffset = DensityUtil.dip2px(getBaseContext(), 100);
                int normalOffset = Math.min(Math.abs(verticalOffset), minOffset);
                float alpha = 1 - (float) normalOffset / minOffset;
                DeepCleanWxActivity.this.alphaHeaderView(alpha);
            }
        });
    }

    public void alphaHeaderView(float alpha) {
        mCommonTopView.alphaHeaderView(alpha);
    }

    /**
     * The order matters. setTopView sets the colour and persists the size, the texts then replace
     * the scanning label, and processScanList then builds the rows.
     */
    private void showScanResult(long scanSize) {
        setTopView(scanSize);
        mCommonTopView.setScanStatusText(getString(R.string.label_wx_rubbish_can_clean));
        mCommonTopView.setBottomTextCenter(getString(R.string.label_summary_wx_rubbish_can_clean));
        processScanList();
    }

    /**
     * Clears and rebuilds itemList from the category list. The order of the rows comes from the
     * order of the if blocks below. Each row appears only when its category has data.
     */
    private void processScanList() {
        HarwkinLogUtil.info("DeepCleanWxActivity#processScanList");
        // An empty or missing list leaves the existing rows and the app bar scroll state
        // unchanged.
        if (categoryList == null || categoryList.size() == 0) return;
        for (CategoryInfo info : categoryList) {
            HarwkinLogUtil.info(info.name + "-" + info.totalSize + "-" + info.summary);
        }
        // The list is read by position, so it must hold at least 13 categories in the order of the
        // presenter's results.
        itemList.clear();
        final CategoryInfo uselessInfo = categoryList.get(0);
        final CategoryInfo circleInfo = categoryList.get(1);
        final CategoryInfo cacheInfo = categoryList.get(2);
        final CategoryInfo appInfo = categoryList.get(3);
        final CategoryInfo emojInfo = categoryList.get(4);
        final CategoryInfo voiceInfo = categoryList.get(5);
        final CategoryInfo pictureInfo = categoryList.get(6);
        final CategoryInfo videoInfo = categoryList.get(7);
        final CategoryInfo deepAppInfo = categoryList.get(8);
        final CategoryInfo uselessPicInfo = categoryList.get(9);
        final CategoryInfo audioInfo = categoryList.get(10);
        final CategoryInfo cameraInfo = categoryList.get(11);
        final CategoryInfo fileInfo = categoryList.get(12);

        //构建微信废物
        if (uselessInfo.id == 0 && uselessInfo.totalSize > 0) {
            // This row is shown only when the first category also carries id 0 and has a positive
            // size. Its action button deletes at once, with no confirmation dialog.
            DeepWxCommonItemInfo commomFmInfo = new DeepWxCommonItemInfo(R.mipmap.ic_dc_wx_useless, getString(R.string.label_title_dc_wx_useless));
            commomFmInfo.summary = getString(R.string.dlg_msg_log_pic_rubbish);
            commomFmInfo.isBrand = true;
            commomFmInfo.catInfo = uselessInfo;
            commomFmInfo.mLsn = new DeepCleanWxPresenter.OnFmClickListener() {
                @Override
                public void OnFmClick(int who) {
                    if (who == 1) {
                        deleteCategory(uselessInfo);
                    }
                }
            };
            DeepWxItemInfo fmItemInfo = new DeepWxItemInfo(commomFmInfo, DeepWxItemInfo.WX_ITEM_TYPE.COMMON);
            itemList.add(fmItemInfo);
        }
        //构建微信小程序，类似装机必备
        if (deepAppInfo.id == 8 && deepAppInfo.totalSize > 0) {
            // This row needs the category at position 8 to carry id 8. Deletion asks for
            // confirmation with a bottom dialog first.
            DeepWxCommonItemInfo commomFmInfo = new DeepWxCommonItemInfo(R.mipmap.ic_dc_wx_app, getString(R.string.label_title_dc_wx_app));
            commomFmInfo.summary = getString(R.string.dlg_msg_can_redownload_when_delete);
            commomFmInfo.isBrand = true;
            commomFmInfo.catInfo = deepAppInfo;
            commomFmInfo.mLsn = new DeepCleanWxPresenter.OnFmClickListener() {
                @Override
                public void OnFmClick(int who) {
                    if (who == 1) {
                        // The bottom dialog is anchored to the list. deleteCategory runs only from
                        // its confirm button, and the cancel side has no listener.
                        NewDialogUtil.showCommonBottomDialog(DeepCleanWxActivity.this,
                                getString(R.string.dlg_title_sure_delete),
                                getString(R.string.dlg_msg_can_redownload_when_delete),
                                getString(com.nortaria.sjgj.clean.R.string.btn_ok), getString(com.nortaria.sjgj.clean.R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteCategory(deepAppInfo);
                                    }
                                }, null).showAtLocation(mRvList, Gravity.BOTTOM, 0, 0);
                    }
                }
            };
            DeepWxItemInfo fmItemInfo = new DeepWxItemInfo(commomFmInfo, DeepWxItemInfo.WX_ITEM_TYPE.COMMON);
            itemList.add(fmItemInfo);
        }
        //构建微信朋友圈
        if (circleInfo.id == 1 && circleInfo.totalSize > 0) {
            // The same confirm-then-delete flow as the row above, for the category at position 1
            // when its id is 1.
            DeepWxCommonItemInfo commomFmInfo = new DeepWxCommonItemInfo(R.mipmap.ic_dc_wx_circle, getString(R.string.label_title_dc_wx_circle));
            commomFmInfo.summary = getString(R.string.dlg_msg_can_redownload_when_delete);
            commomFmInfo.isBrand = true;
            commomFmInfo.catInfo = circleInfo;
            commomFmInfo.mLsn = new DeepCleanWxPresenter.OnFmClickListener() {
                @Override
                public void OnFmClick(int who) {
                    if (who == 1) {
                        NewDialogUtil.showCommonBottomDialog(DeepCleanWxActivity.this,
                                getString(R.string.dlg_title_sure_delete),
                                getString(R.string.dlg_msg_can_redownload_when_delete),
                                getString(com.nortaria.sjgj.clean.R.string.btn_ok), getString(com.nortaria.sjgj.clean.R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteCategory(circleInfo);
                                    }
                                }, null).showAtLocation(mRvList, Gravity.BOTTOM, 0, 0);
                    }
                }
            };
            DeepWxItemInfo fmItemInfo = new DeepWxItemInfo(commomFmInfo, DeepWxItemInfo.WX_ITEM_TYPE.COMMON);
            itemList.add(fmItemInfo);
        }

        //构建微信拍照小视频,也就是拍照文件夹
        if (cameraInfo.id == 11 && cameraInfo.totalSize > 0) {
            DeepWxCommonItemInfo commomFmInfo = new DeepWxCommonItemInfo(R.mipmap.ic_dc_wx_pictures, getString(R.string.label_title_dc_wx_camera));
            commomFmInfo.summary = getString(R.string.label_summary_dc_camera_release_space);
            commomFmInfo.isBrand = false;
            commomFmInfo.catInfo = cameraInfo;
            commomFmInfo.mLsn = new DeepCleanWxPresenter.OnFmClickListener() {
                @Override
                public void OnFmClick(int who) {
                    // Button 0 opens the detail screen for this category. Sizes cleaned there come
                    // back as a type 5 OnWxCleanSizeSyncEvent. Button 1 confirms and deletes the
                    // whole category.
                    if (who == 0) {
                        CleanDetailActivity.openCleanWxDetailActivity(DeepCleanWxActivity.this, 0, cameraInfo);
                    } else if (who == 1) {
                        NewDialogUtil.showCommonBottomDialog(DeepCleanWxActivity.this,
                                getString(R.string.dlg_title_sure_delete),
                                getString(R.string.dlg_msg_cannot_recover_when_delete),
                                getString(com.nortaria.sjgj.clean.R.string.btn_ok), getString(com.nortaria.sjgj.clean.R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteCategory(cameraInfo);
                                    }
                                }, null).showAtLocation(mRvList, Gravity.BOTTOM, 0, 0);
                    }
                }
            };
            // Typed CAMERA rather than COMMON so that findCameraItemIndex can find it, while
            // deleteCatInfoOk still matches it through its catInfo.
            DeepWxItemInfo fmItemInfo = new DeepWxItemInfo(commomFmInfo, DeepWxItemInfo.WX_ITEM_TYPE.CAMERA);
            itemList.add(fmItemInfo);
        }

        //构建聊天图片、视频、语音、文件项
        DeepWxFMItemInfo fmInfo = new DeepWxFMItemInfo(R.mipmap.ic_rp_set_wx, getString(R.string.label_title_deep_fm));
        // Built every time but added only when one of the four media categories has data. Its four
        // sizes are what the type 0 to 3 events later lower.
        DeepWxItemInfo fmItemInfo = new DeepWxItemInfo(fmInfo, DeepWxItemInfo.WX_ITEM_TYPE.FM);
        if (pictureInfo.totalSize > 0 || fileInfo.totalSize > 0 || videoInfo.totalSize > 0 || audioInfo.totalSize > 0) {
            fmInfo.pictureSize = pictureInfo.totalSize;
            fmInfo.fileSize = fileInfo.totalSize;
            fmInfo.videoSize = videoInfo.totalSize;
            fmInfo.audioSize = audioInfo.totalSize;
            fmInfo.btnLabel = getString(R.string.label_btn_manage_content);
            fmInfo.mLsn = new DeepCleanWxPresenter.OnFmClickListener() {
                @Override
                public void OnFmClick(int who) {
                    // The value of who is passed straight to DeepWxFmActivity and to tracking, and
                    // the four categories go along for that screen to list.
                    DeepWxFmActivity.gotoDeepWxFmActivity(DeepCleanWxActivity.this, who, pictureInfo, audioInfo, videoInfo, fileInfo);
                    TrackUtil._TP_DC_WX_FM_ENTER(String.valueOf(who));
                }
            };
            itemList.add(fmItemInfo);
        }

        //构建深度清理，先用list传着
        long deepCleanTotalSize = emojInfo.totalSize + voiceInfo.totalSize + appInfo.totalSize + cacheInfo.totalSize + uselessPicInfo.totalSize;
        // The five small categories are combined into one DEEP row. Only the ones with data are
        // put in the shared list for DeepCleanWxDcActivity, in the order cache, app, emoji, voice,
        // unused pictures.
        if (deepCleanTotalSize > 0) {
            ArrayList<CategoryInfo> deepClearnList = new ArrayList<>();
            if (cacheInfo.totalSize > 0) {
                deepClearnList.add(cacheInfo);
            }
            if (appInfo.totalSize > 0) {
                deepClearnList.add(appInfo);
            }
            if (emojInfo.totalSize > 0) {
                deepClearnList.add(emojInfo);
            }
            if (voiceInfo.totalSize > 0) {
                deepClearnList.add(voiceInfo);
            }
            if (uselessPicInfo.totalSize > 0) {
                deepClearnList.add(uselessPicInfo);
            }

            // The list goes through CleanStaticArea rather than the intent. Type 4 events later
            // read and lower the size kept there.
            CleanStaticArea.setCleanDCList(deepClearnList);
            DeepWxDCItemInfo deepInfo = new DeepWxDCItemInfo(R.mipmap.ic_rp_set_wx, getString(R.string.label_msg_deep_clean));
            deepInfo.summary = String.format(getString(R.string.label_msg_release_space), WifiFormatUtils.formatTrashSize(deepCleanTotalSize));
            deepInfo.btnLabel = getString(R.string.label_btn_process);
            deepInfo.mLsn = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the deep clean screen with no extras. It takes its categories from
                    // CleanStaticArea.
                    DeepCleanWxDcActivity.openDeepCleanWxDcActivity(DeepCleanWxActivity.this);
                }
            };
            DeepWxItemInfo fmItemInfo1 = new DeepWxItemInfo(deepInfo, DeepWxItemInfo.WX_ITEM_TYPE.DEEP);
            itemList.add(fmItemInfo1);
        }
        // The app bar may collapse only when there are rows to scroll. An empty result keeps it
        // fixed.
        if (itemList.size() > 0) {
            setAppBarScrollEnabled(true);
        } else {
            setAppBarScrollEnabled(false);
        }
        ((DeepCleanWxPresenter.DeepCleanWxAdapter) presenter.getAdapter()).updateList(itemList);
    }

    /**
     * With true, the collapsing toolbar scrolls, exits until collapsed, enters collapsed and
     * snaps. With false, all flags are cleared.
     */
    private void setAppBarScrollEnabled(boolean result) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        if (result) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        } else {
            // Nested scrolling of the list is turned off here but not turned back on by the true
            // branch.
            params.setScrollFlags(0);
            //同时禁止内部列表嵌套滚动
            ViewCompat.setNestedScrollingEnabled(mRvList, false);
        }
        collapsingToolbarLayout.setLayoutParams(params);
    }

    /**
     * Shows a loading view that stays up until deleteCatInfoOk hides it.
     */
    private void deleteCategory(CategoryInfo catInfo) {
        showLoadingView(getString(R.string.toast_deleting));
        presenter.deleteCatInfo(catInfo);
    }

    /**
     * Picks the gradient from the scan size, then refreshes the header with no deletion. A total
     * below 100 is then switched to yellow inside refreshScanResult.
     */
    public void setTopView(long totalScanSize) {
        int bottomBgResId = getBigFileBottomBgDrawableId(totalScanSize);
        setAppBarBackground(bottomBgResId);
        refreshScanResult(totalScanSize, 0);
    }

    /**
     * A size from 0 to 314572800 gives blue, above that up to 838860800 gives yellow, and above
     * 838860800 gives red. Example: 500000000 gives yellow. A negative size returns -1.
     */
    private int getBigFileBottomBgDrawableId(long bootomSize) {
        int result = -1;
        if (bootomSize <= 314572800L && bootomSize >= 0) {
            result = R.drawable.ic_blue_gradient;
        } else if (bootomSize > 314572800L && bootomSize <= 838860800L) {
            result = R.drawable.ic_yellow_gradient;
        }
        if (bootomSize > 838860800L) {
            result = R.drawable.ic_red_gradient;
        }
        return result;
    }

    /**
     * Uses the same API-level split as onCreate, so each colour change lands on the view that
     * holds the first gradient.
     */
    private void setAppBarBackground(int bottomBgResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAppBar.setBackgroundResource(bottomBgResId);
        } else {
            mRootView.setBackgroundResource(bottomBgResId);
        }
    }

    /**
     * Holds the rows shown in the list and is handed to the adapter by processScanList. The sync
     * handler and deleteCatInfoOk edit it in place, then notify the adapter.
     */
    List<DeepWxItemInfo> itemList = new ArrayList<>();

}
