/*
 * Shows one file trash category from DeepCleanWxHelper as a list that can be selected, filtered by
 * age and deleted. onCreate has to come first. It stores a new list in the static trashList, wraps
 * it in the adapter and starts the query. The query callback copies the result into allItems,
 * which holds every row, and trashList, which holds the rows shown. Age filtering refills
 * trashList from allItems, while selection and deletion use trashList. onDestroy releases the
 * static list only while it is still the one this instance created.
 */
package com.nortaria.sjgj.clean.deep.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.nortaria.sjgj.base.util.DateUtil;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.clean.deep.adapter.CleanWxFileAdapter;
import com.nortaria.sjgj.clean.deep.helper.DeepCleanWxHelper;
import com.nortaria.sjgj.clean.wx.view.ICleanDetailView;
import com.qihoo.cleandroid.cleanwx.sdk.i.IDeleteCallback;
import com.qihoo.cleandroid.cleanwx.sdk.i.IQueryCallback;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件清理
 *
 */

public class CleanFilePresenter implements ICleanWxFmPresenter {

    /**
     * Static, so every instance and the static getTrashList and release see the same field; it is
     * null before onCreate and after release.
     */
    private static List<TrashInfo> trashList; //处理过的可用数据
    private CategoryInfo category;
    private DeepCleanWxHelper cleanHelper;
    public WeakReference<Context> mContext;
    public ICleanDetailView mView;
    /**
     * Full, unfiltered result of the last query; the date filter always starts from this list.
     */
    private List<TrashInfo> allItems = new ArrayList<>();
    /**
     * Rows passed to the last delete, used to drop only those rows from allItems when it finishes.
     */
    private List<TrashInfo> deletingItems = new ArrayList<>();
    /**
     * The list this instance created in onCreate.
     */
    private List<TrashInfo> ownList;
    private CleanWxFileAdapter adapter;

    public CleanFilePresenter(ICleanDetailView iclrView, Context context, CategoryInfo category) {
        this.mView = iclrView;
        mContext = new WeakReference<Context>(context);
        this.category = category;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    private IDeleteCallback deleteCallback = new IDeleteCallback() {
        @Override
        public void onStart(CategoryInfo categoryInfo) {
        }

        @Override
        public void onFinish(CategoryInfo parent, long deletedSize) {
            onDeleteFinish(parent, deletedSize);
        }
    };

    /**
     * Ignores deletions reported for any other category. Only rows that were passed to the delete
     * and are gone from trashList are removed from allItems.
     */
    private void onDeleteFinish(CategoryInfo parent, long deletedSize) {
        if (parent == null || (parent.id != this.category.id))
            return;
        // After release the static list is null, so a callback arriving after onDestroy returns
        // here.
        if (CleanFilePresenter.trashList == null)
            return;
        // Example: snapshot {x,y}, trashList now empty; deletingItems stays {x,y}, and allItems
        // {w,x,y} becomes {w}.
        deletingItems.removeAll(trashList);
        allItems.removeAll(deletingItems);
        // Emptied so a second finish callback for this category removes nothing more from
        // allItems.
        deletingItems.clear();
        mView.dismissDeleteProgressDialog();
        adapter.notifyDataSetChanged();
        mView.showDeleteFinishToast(deletedSize);
        if (CleanFilePresenter.trashList.isEmpty()) {
            mView.showNoDataView();
        }
    }

    private IQueryCallback queryCallback = new IQueryCallback() {
        @Override
        public void onStart(CategoryInfo categoryInfo) {
        }

        @Override
        public void onFinish(CategoryInfo categoryInfo, List<TrashInfo> list) {
            HarwkinLogUtil.info("CleanFilePresenter", "onFinish#" + categoryInfo.name);
            applyQueryResult(categoryInfo, list);
        }
    };

    /**
     * 该方法没有根据日期来处理
     *
     * @param categoryInfo
     * @param list
     */
    private void applyQueryResult(CategoryInfo categoryInfo, List<TrashInfo> list) {
        if (category.id != categoryInfo.id) {
            return;
        }
        // Refilling both lists from one result discards any earlier date filter, so all rows show
        // after each query.
        trashList.clear();
        allItems.clear();
        CategoryInfo subCategory = null;
        if (category.childs != null && category.childs.size() > 0) {
            subCategory = category.childs.get(0);
        }
        if (subCategory == null) {
            subCategory = category;
        }
        trashList.addAll(list);
        allItems.addAll(list);
        adapter.notifyDataSetChanged();
        if (trashList.isEmpty()) {
            mView.showNoDataView();
        } else {
            mView.showDataView();
        }
        mView.refreshCategoryInfo(categoryInfo.totalSize, categoryInfo.selectSize);
    }

    @Override
    public void onCreate() {
        CleanFilePresenter.trashList = new ArrayList<>();
        ownList = CleanFilePresenter.trashList;
        adapter = new CleanWxFileAdapter(this, CleanFilePresenter.trashList);
        cleanHelper = DeepCleanWxHelper.getInstance(mContext.get());
        cleanHelper.querySync(category, queryCallback);
        HarwkinLogUtil.info("CleanFilePresenter", "onCreate#" + category.name);
    }

    @Override
    public void onDestroy() {
        // Compares references: after another instance's onCreate has replaced the static list,
        // this instance's onDestroy does nothing.
        if (CleanFilePresenter.trashList == ownList) {
            release();
        }
    }

    @Override
    public void cleanOneKey() {
        mView.showDeleteProgressDialog();
        deletingItems = new ArrayList<>(trashList);
        // Receives the filtered rows only; rows hidden by the date filter are not passed to the
        // delete.
        cleanHelper.deleteCategory(category, trashList, deleteCallback);
        mView.refreshCategoryInfo(category.totalSize, category.selectSize);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void selectItem(int position, boolean b) {
        // position refers to the filtered list. Out of range, get throws
        // IndexOutOfBoundsException, unlike getTrashInfo.
        TrashInfo trashInfo = CleanFilePresenter.trashList.get(position);
        // When the row already has the requested state, the helper, the size refresh and the
        // notify are all skipped.
        if (trashInfo.isChecked != b) {
            cleanHelper.selectTrash(category, trashInfo, b);
            mView.refreshCategoryInfo(category.totalSize, category.selectSize);
            adapter.notifyDataSetChanged();
            HarwkinLogUtil.info(trashInfo.path);
        }
    }

    @Override
    public void selectAll(boolean b) {
        // Only the rows currently shown are passed to the helper.
        cleanHelper.selectCategory(category, CleanFilePresenter.trashList, b);
        mView.refreshCategoryInfo(category.totalSize, category.selectSize);
        adapter.notifyDataSetChanged();
    }

    public static List<TrashInfo> getTrashList() {
        return trashList;
    }

    public static void release() {
        // Clearing before nulling empties the list for anything still holding that object, not
        // only for this field.
        if (CleanFilePresenter.trashList != null) {
            CleanFilePresenter.trashList.clear();
            CleanFilePresenter.trashList = null;
        }
    }

    @Override
    public TrashInfo getTrashInfo(int pos) {
        // Out-of-range positions give null instead of an exception.
        if (pos >= 0 && pos < CleanFilePresenter.trashList.size()) {
            TrashInfo trashInfo = CleanFilePresenter.trashList.get(pos);
            return trashInfo;
        }
        return null;
    }

    /**
     * 根据日期修改排选项
     *
     * @param which
     */
    @Override
    public void updateOrderDateType(int which) {
        // Refilled in place so the adapter keeps the same list object it was built with.
        CleanFilePresenter.trashList.clear();
        long period = 0l;
        // 0 restores all rows; 1, 2, 3 and 4 mean at least 7, 30, 90 and 180 days old.
        switch (which) {
            case 0: {
                CleanFilePresenter.trashList.addAll(allItems);
                break;
            }
            case 1: {
                period = 1l * 7 * 24 * 3600 * 1000;
                break;
            }
            case 2: {
                period = 1l * 30 * 24 * 3600 * 1000;
                break;
            }
            case 3: {
                // 1l keeps the arithmetic in long: 90 days is 7,776,000,000 ms, beyond the int
                // range.
                period = 1l * 90 * 24 * 3600 * 1000;
                break;
            }
            case 4: {
                period = 1l * 180 * 24 * 3600 * 1000;
                break;
            }
        }
        // For which above 4, period stays 0 and every row with a past time is kept. A negative
        // which keeps nothing, so the empty view shows.
        if (which > 0) {
            for (TrashInfo trashInfo : allItems) {
                StringBuilder builder = new StringBuilder();
                // Log only: time is taken as seconds and widened to long before multiplying by
                // 1000.
                builder.append(DateUtil.getDisplayDate(((long) trashInfo.time) * 1000, "MM-dd HH:mm:ss"));
                HarwkinLogUtil.info(builder.toString());
                // Keeps rows whose age exceeds the period: with which 2, a row from 45 days ago is
                // kept and one from 10 days ago is not.
                if ((System.currentTimeMillis() - ((long) trashInfo.time) * 1000) > period) {
                    CleanFilePresenter.trashList.add(trashInfo);
                }
            }
        }
        if (CleanFilePresenter.trashList.size() == 0) {
            mView.showNoDataView();
        } else {
            mView.showDataView();
        }
        adapter.notifyDataSetChanged();
    }
}
