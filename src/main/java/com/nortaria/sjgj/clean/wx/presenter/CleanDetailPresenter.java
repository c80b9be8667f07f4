/*
 * Shows and cleans the entries of one trash category from the cleaning SDK. onCreate builds the
 * shared list and adapter, picks the clear module by clearType and queries the category.
 * queryCallback then refills the list, keeping only paths ending ".mp4" when the category displays
 * as video, switches between the data and empty views and reports sizes. Selection and one-key
 * delete go through the module, after which the category's totalSize and selectSize are pushed to
 * the view and the adapter is notified. Both callbacks act only while the list exists and the
 * reported category id matches, so results arriving after release() are dropped. onCreate must run
 * first, since it creates the adapter and module the other methods use.
 */
package com.nortaria.sjgj.clean.wx.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.clean.wx.adapter.CleanWxAdapter;
import com.nortaria.sjgj.clean.wx.view.ICleanDetailView;
import com.qihoo.cleandroid.cleanwx.sdk.CleanWXSDK;
import com.qihoo.cleandroid.cleanwx.sdk.i.IClearModule;
import com.qihoo.cleandroid.cleanwx.sdk.i.IDeleteCallback;
import com.qihoo.cleandroid.cleanwx.sdk.i.IQueryCallback;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfoEnv;
import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanDetailPresenter implements ICleanDetailPresenter {

    /**
     * Shared by the current detail page, every new detail replaces the old one.
     * Cleared by release() in onDestroy().
     */
    private static List<TrashInfo> trashList;
    /**
     * Wraps the same list instance as trashList, so every change to the list shows after
     * notifyDataSetChanged.
     */
    private CleanWxAdapter adapter;
    public ICleanDetailView mView;
    /**
     * Passed to CleanWXSDK.getClearModule to choose which clear module serves this page.
     */
    private int clearType;
    public WeakReference<Context> mContext;

    private IClearModule clearModule;
    /**
     * Its id filters both callbacks, and its totalSize and selectSize are read after each select
     * or delete.
     */
    private CategoryInfo category;

    public CleanDetailPresenter(ICleanDetailView view, Context context, int clearType, CategoryInfo category) {
        mView = view;
        // Held weakly so the presenter does not keep the Context reachable; get() can return null
        // once it is collected.
        mContext = new WeakReference<>(context);
        this.clearType = clearType;
        this.category = category;
    }

    /**
     * 查询详细信息
     */
    @Override
    public void onCreate() {
        trashList = new ArrayList<TrashInfo>();
        adapter = new CleanWxAdapter(this, trashList);

        clearModule = CleanWXSDK.getClearModule(mContext.get(), clearType);
        // Returns at once; the list stays empty until queryCallback.onFinish fills it.
        clearModule.queryAsync(category, queryCallback);
        HarwkinLogUtil.info("CleanDetailPresenter#onCreate#" + category.name + "#" + clearType);
    }

    @Override
    public void onDestroy() {
        // Clears and nulls the static list, which makes both callbacks ignore any later result.
        release();
    }

    /**
     * 一键清理对应的分类
     */
    @Override
    public void cleanOneKey() {
        mView.showDeleteProgressDialog();
        clearModule.deleteCategory(category, trashList, deleteCallback);
        // The sizes are read right after the delete request, before deleteCallback reports; the
        // engine has already taken the chosen entries off them.
        mView.refreshCategoryInfo(category.totalSize, category.selectSize);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void selectItem(int position, boolean select) {
        TrashInfo trash = trashList.get(position);
        // Only a real change reaches the module: selecting an entry that is already checked does
        // nothing, not even a refresh.
        if (trash.isChecked != select) {
            clearModule.selectTrash(category, trash, select);

            mView.refreshCategoryInfo(category.totalSize, category.selectSize);
            adapter.notifyDataSetChanged();
            HarwkinLogUtil.info(trash.path);
        }
    }

    @Override
    public void selectAll(boolean select) {
        clearModule.selectCategory(category, trashList, select);
        mView.refreshCategoryInfo(category.totalSize, category.selectSize);
        adapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public TrashInfo getTrashInfo(int position) {
        // Out-of-range positions give null instead of throwing; with 3 entries, position 3 or -1
        // returns null.
        if (position >= 0 && position < trashList.size()) {
            return trashList.get(position);
        }
        return null;
    }

    /**
     * 清理回调
     */
    private IDeleteCallback deleteCallback = new IDeleteCallback() {

        /**
         * 清理 开始
         */
        @Override
        public void onStart(CategoryInfo categoryInfo) {

        }

        /**
         * 清理 结束
         */
        @Override
        public void onFinish(CategoryInfo categoryInfo, long freedSize) {
            // Skips results after release() (list null), results with no category, and results for
            // a different category id.
            if (trashList != null && categoryInfo != null && categoryInfo.id == CleanDetailPresenter.this.category.id) {
                mView.dismissDeleteProgressDialog();
                adapter.notifyDataSetChanged();
                mView.showDeleteFinishToast(freedSize);

                // Everything in the list was deleted, so the empty view replaces the list.
                if (trashList.isEmpty()) {
                    mView.showNoDataView();
                }
            }
        }
    };

    /**
     * 查询回调
     */
    private IQueryCallback queryCallback = new IQueryCallback() {
        @Override
        public void onStart(CategoryInfo categoryInfo) {

        }

        @Override
        public void onFinish(CategoryInfo categoryInfo, List<TrashInfo> list) {
            HarwkinLogUtil.info("CleanDetailPresenter#onFinish#" + categoryInfo.name);
            if (trashList != null && CleanDetailPresenter.this.category.id == categoryInfo.id) {
                // Cleared first so a repeated query result does not add duplicates.
                trashList.clear();
                CategoryInfoEnv.DisplayType displayType = CategoryInfoEnv.DisplayType.UNKNOWN;
                CategoryInfo child = null;
                // The display type comes from the first child when there are children, otherwise
                // from the category itself.
                if (category.childs != null && category.childs.size() > 0) {
                    child = category.childs.get(0);
                }
                if (child == null) {
                    //没有子项，分类就是它本身
                    child = category;
                }
                if (CategoryInfoEnv.getDisplayType(child, 0) == CategoryInfoEnv.DisplayType.VIDEO) {

                    for (TrashInfo trash : list) {
                        // The check is case-sensitive: "a.mp4" is kept, while "a.MP4" and "a.3gp"
                        // are dropped.
                        if (trash.path.endsWith(".mp4")) {
                            trashList.add(trash);
                        }
                    }

                } else {
                    trashList.addAll(list);
                }


                adapter.notifyDataSetChanged();
                if (trashList.isEmpty()) {
                    mView.showNoDataView();
                } else {
                    mView.showDataView();
                }

                // Sizes come from the callback's category, so they also count entries left out by
                // the .mp4 filter.
                mView.refreshCategoryInfo(categoryInfo.totalSize, categoryInfo.selectSize);
            }

        }
    };

    /**
     * Null before the first onCreate and after release().
     */
    public static List<TrashInfo> getTrashList() {
        return trashList;
    }

    /**
     * release ref memory.
     */
    public static void release() {
        // The null check lets release() be called more than once without failing.
        if (trashList != null) {
            trashList.clear();
            trashList = null;
        }
    }

}
