/*
 * Presenter for the combined cleanup screen. It configures the shared AllClearHelper to scan a
 * fixed set of four category codes, then builds the displayed category list from what the scan
 * found. Each category gets a Chinese label, and the software-cache category has its system-cache
 * entries removed. Categories with no found items are left out.
 */
package com.qihoo.cleandroid.sdk.trashclear;

import android.app.Activity;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.main.ClearSDKEnv;
import com.qihoo.cleandroid.sdk.trashclear.presenter.BaseClearPresenter;
import com.qihoo.cleandroid.sdk.trashclear.view.ITrashClearView;

import java.util.ArrayList;
import java.util.List;

public class AllClearPresenter extends BaseClearPresenter {
    /**
     * Category codes in display order; the same array is passed as the scan parameters in
     * getClearImpl.
     */
    private static int mCates[] = {36,
            34,
            31,
            32};

    public AllClearPresenter(Activity activity, ITrashClearView trashClearView) {
        super(activity, trashClearView);
    }
    @Override
    public IClear getClearImpl() {
        // This runs from the BaseClearPresenter constructor, so it relies only on mContext and the
        // static mCates.
        IClear iClear = AllClearHelper.getInstance(mContext, TAG);
        iClear.setScanParams(11,mCates);
        return iClear;
    }


    @Override
    public List<TrashCategory> getCategoryList() {
        // Labels are: 32 software cache, 36 junk files, 34 redundant installers and 31 background
        // apps; any other code would get an empty label.
        ArrayList<TrashCategory> cateList = new ArrayList<>(8);
        for (int cate : mCates) {
            String desc = "";
            switch (cate){
                case 32:
                    desc="软件缓存";
                    break;
                case 36:
                    desc="垃圾文件";
                    break;
                case 34:
                    desc="多余安装包";
                    break;
                case 31:
                    desc="后台软件";
                    break;
            }
            addCateToList(cateList, cate, desc);
        }

        return cateList;
    }


    /**
     * 将需要展示的分类添加到列表里
     *
     * @param cateList
     * @param cate
     */
    private final void addCateToList(ArrayList<TrashCategory> cateList, int cate, String desc) {
        TrashCategory trashCategory;
        // Code 31 is looked up under group 12, and every other code under group 11.
        if (31 == cate) {
            trashCategory = mClearHelper.getTrashCategory(12, cate);
        } else {
            trashCategory = mClearHelper.getTrashCategory(11, cate);
        }
        // Codes for which the helper returns no category are skipped and logged only in debug
        // builds.
        if (null == trashCategory) {
            if (ClearSDKEnv.DEBUG) {
                android.util.Log.w(TAG, "unsupport cate:" + cate);
            }
        } else {
            if (cate==32){
                filterSystemCache(trashCategory);
            }
            // The label is set only on categories that are kept; a category with a count of zero
            // is not added.
            if (trashCategory.count > 0) {
                trashCategory.desc=desc;
                cateList.add(trashCategory);
            }
        }

    }

    /**
     * 过滤手机系统缓存
     * @param trashCategory
     */
    private void filterSystemCache(TrashCategory trashCategory){
        if (trashCategory==null||trashCategory.trashInfoList==null||trashCategory.trashInfoList.size()==0) return ;
        // Removing at index i shifts the next entry into slot i, so i is stepped back to check it.
        for (int i = 0;i<trashCategory.trashInfoList.size();i++) {
            // Matches entries whose desc is exactly the system-cache text.
            if ("系统缓存".equals(trashCategory.trashInfoList.get(i).desc)){
                trashCategory.trashInfoList.remove(i);
                i--;
            }
        }
    }
}
