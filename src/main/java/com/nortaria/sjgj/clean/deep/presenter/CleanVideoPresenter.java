/*
 * Presents the .mp4 entries of one cleaning category as a selectable list. onCreate builds the
 * adapter over the shared static videoTrashList and starts a query through DeepCleanWxHelper. When
 * the result for this category arrives, queryCallback fills that list and the fullTrashList
 * baseline. Selection, one-key deletion and the date filter all act on videoTrashList, the list on
 * screen, while fullTrashList keeps every video found so updateOrderDateType can rebuild the shown
 * list from it. Every change ends in notifyDataSetChanged because the adapter reads videoTrashList
 * directly, and onCreate must run first because it creates the list, adapter and helper the other
 * methods use.
 */
package com.nortaria.sjgj.clean.deep.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.nortaria.sjgj.base.util.DateUtil;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.clean.deep.adapter.CleanWxVideoAdapter;
import com.nortaria.sjgj.clean.deep.helper.DeepCleanWxHelper;
import com.nortaria.sjgj.clean.wx.view.ICleanDetailView;
import com.qihoo.cleandroid.cleanwx.sdk.i.IDeleteCallback;
import com.qihoo.cleandroid.cleanwx.sdk.i.IQueryCallback;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfoEnv;
import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanVideoPresenter implements ICleanWxFmPresenter {
    public ICleanDetailView mView;
    /**
     * Held weakly and read only in onCreate, to get the helper instance.
     */
    public WeakReference<Context> mContext;

    private CategoryInfo category;
    private CleanWxVideoAdapter videoAdapter;
    /**
     * Every video found by the last query; the date filter copies from it and deletion removes
     * from it.
     */
    private List<TrashInfo> fullTrashList = new ArrayList<TrashInfo>();
    /**
     * Snapshot of the shown items, taken by cleanOneKey, compared in deleteCallback and then
     * emptied.
     */
    private List<TrashInfo> deletingList = new ArrayList<TrashInfo>();
    /**
     * Static, so it is shared by every instance and outlives the presenter; onCreate replaces it
     * and release() empties it, so a second presenter's onCreate swaps the list the first one's
     * adapter holds.
     */
    private static List<TrashInfo> videoTrashList;
    private DeepCleanWxHelper cleanHelper;
    /**
     * Ignores results whose category id differs from this presenter's category, so a query for
     * another category never fills this list.
     */
    private IQueryCallback queryCallback = new IQueryCallback() {
        @Override
        public void onStart(CategoryInfo categoryInfo) {

        }

        @Override
        public void onFinish(CategoryInfo categoryInfo, List<TrashInfo> trashList) {
            HarwkinLogUtil.info("CleanVideoPresenter", "onFinish#" + categoryInfo.name);
            if (category.id == categoryInfo.id) {
                // Both lists are emptied first, so a repeated query replaces the rows instead of
                // appending to them.
                videoTrashList.clear();
                fullTrashList.clear();

                CategoryInfoEnv.DisplayType displayType = CategoryInfoEnv.DisplayType.UNKNOWN;

                CategoryInfo childInfo = category.childs != null && category.childs.size() > 0 ? (CategoryInfo) category.childs.get(0) : null;
                if (childInfo == null) {
                    childInfo = category;
                }

                for (TrashInfo trashInfo : trashList) {
                    // String.endsWith is case-sensitive, so a path ending in ".MP4" is left out.
                    if (trashInfo.path.endsWith(".mp4")) {
                        videoTrashList.add(trashInfo);
                    }
                }

                // The baseline gets its own copy, so later filtering of videoTrashList leaves the
                // full set intact.
                fullTrashList.addAll(videoTrashList);

                videoAdapter.notifyDataSetChanged();

                if (videoTrashList.isEmpty()) {
                    mView.showNoDataView();
                } else {
                    mView.showDataView();
                }

                // The totals come from the callback's categoryInfo, not from the stored category.
                mView.refreshCategoryInfo(categoryInfo.totalSize, categoryInfo.selectSize);
            }
        }
    };
    private IDeleteCallback deleteCallback = new IDeleteCallback() {
        @Override
        public void onStart(CategoryInfo categoryInfo) {

        }

        @Override
        public void onFinish(CategoryInfo categoryInfo, long size) {
            // A null categoryInfo is rejected before its id is compared.
            if (categoryInfo != null && categoryInfo.id == category.id) {
                // Drops from the baseline only the shown items that are gone after the deletion,
                // so items hidden by a date filter stay in fullTrashList.
                deletingList.removeAll(videoTrashList);
                fullTrashList.removeAll(deletingList);
                deletingList.clear();

                mView.dismissDeleteProgressDialog();
                videoAdapter.notifyDataSetChanged();
                mView.showDeleteFinishToast(size);

                // Only the empty case switches the page here; with rows left, the data view
                // already showing stays.
                if (videoTrashList.isEmpty()) {
                    mView.showNoDataView();
                }
            }
        }
    };

    public CleanVideoPresenter(ICleanDetailView view, Context context, CategoryInfo category) {
        this.mView = view;
        this.mContext = new WeakReference<Context>(context);
        this.category = category;
    }

    @Override
    public void onCreate() {
        // A new list replaces the static one, so the adapter created next and queryCallback share
        // this same instance.
        videoTrashList = new ArrayList<TrashInfo>();
        videoAdapter = new CleanWxVideoAdapter(this, videoTrashList);
        cleanHelper = DeepCleanWxHelper.getInstance(this.mContext.get());
        // Results arrive through queryCallback.onFinish; until then the adapter's list stays
        // empty.
        cleanHelper.querySync(this.category, queryCallback);
        HarwkinLogUtil.info("CleanVideoPresenter", "onCreate#" + category.name);
    }

    @Override
    public void onDestroy() {
        release();
    }

    @Override
    public void cleanOneKey() {
        mView.showDeleteProgressDialog();
        deletingList.clear();
        // The snapshot is taken before deleteCategory, so deleteCallback can compare what was
        // shown with what remains.
        deletingList.addAll(videoTrashList);
        cleanHelper.deleteCategory(this.category, videoTrashList, deleteCallback);

        // Counts are refreshed right after deletion starts; the deletion result itself arrives
        // later through deleteCallback.
        mView.refreshCategoryInfo(category.totalSize, category.selectSize);
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectItem(int pos, boolean checked) {
        // ArrayList.get throws IndexOutOfBoundsException for a pos outside the shown list;
        // getTrashInfo is the bounds-checked read.
        TrashInfo trashInfo = videoTrashList.get(pos);

        // Only a real change reaches the helper, so asking for the current state does nothing.
        if (trashInfo.isChecked != checked) {
            cleanHelper.selectTrash(this.category, trashInfo, checked);
            mView.refreshCategoryInfo(category.totalSize, category.selectSize);
            videoAdapter.notifyDataSetChanged();
            HarwkinLogUtil.info(trashInfo.path);
        }
    }

    @Override
    public void selectAll(boolean checked) {
        // Only the shown items are passed, so with a date filter active, items hidden by it keep
        // their state.
        cleanHelper.selectCategory(this.category, videoTrashList, checked);
        mView.refreshCategoryInfo(category.totalSize, category.selectSize);

        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return videoAdapter;
    }

    @Override
    public TrashInfo getTrashInfo(int pos) {
        // An index outside the shown list returns null instead of throwing.
        if (pos >= 0 && pos < videoTrashList.size()) {
            return videoTrashList.get(pos);
        }

        return null;
    }

    @Override
    public void updateOrderDateType(int pos) {
        // The shown list is rebuilt from fullTrashList each time, so filters don't stack.
        videoTrashList.clear();
        // pos 0 shows everything, and 1 to 4 keep items older than 7, 30, 90 or 180 days. For pos
        // 1 the limit is 7 × 24 × 3600 × 1000 = 604,800,000 ms, so a file from 8 days ago is kept
        // and one from yesterday is dropped. A pos above 4 leaves the limit at 0, which keeps
        // every item with a past time; a negative pos adds nothing.
        long limit = 0;
        switch (pos) {
            case 0:
                videoTrashList.addAll(fullTrashList);
                break;
            case 1:
                // The leading 1L makes the product long; computed as int, the 180-day value of
                // 15,552,000,000 would overflow.
                limit = 1L * 24 * 7 * 60 * 60 * 1000;
                break;
            case 2:
                limit = 1L * 24 * 30 * 60 * 60 * 1000;
                break;
            case 3:
                limit = 1L * 24 * 30 * 3 * 60 * 60 * 1000;
                break;
            case 4:
                limit = 1L * 24 * 30 * 6 * 60 * 60 * 1000;
                break;
        }

        if (pos > 0) {
            for (TrashInfo trashInfo : fullTrashList) {
                HarwkinLogUtil.info(DateUtil.getDisplayDate(trashInfo.time * 1000L, "MM-dd HH:mm:ss"));
                // trashInfo.time is in seconds, hence the * 1000L before comparing with the
                // millisecond clock.
                if ((System.currentTimeMillis() - trashInfo.time * 1000L) > limit) {
                    videoTrashList.add(trashInfo);
                }
            }
        }

        if (videoTrashList.size() == 0) {
            mView.showNoDataView();
        } else {
            mView.showDataView();
        }
        videoAdapter.notifyDataSetChanged();
        mView.filterDateFinish();
    }

    /**
     * Returns the shared static list; this is null before any onCreate.
     */
    public static List<TrashInfo> getTrashList() {
        return videoTrashList;
    }

    /**
     * Empties the list instead of dropping it, so an adapter still holding it shows no rows.
     * Because the list is static, this clears it for every instance.
     */
    public static void release() {
        if (null != videoTrashList) {
            videoTrashList.clear();
        }
    }
}
