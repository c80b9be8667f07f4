/*
 * Shows the WX DC category list without scanning: onCreate reads the list already held by
 * CleanStaticArea, wraps it in an adapter and reports it to the view as a finished scan. Selection
 * and clearing go through the WX helper, so onCreate must run before selectCategoryInfo or clear,
 * and getAdapter returns null until then.
 */
package com.nortaria.sjgj.clean.deep.presenter;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

import com.nortaria.sjgj.clean.CleanStaticArea;
import com.nortaria.sjgj.clean.deep.adapter.DCCleanListAdapter;
import com.nortaria.sjgj.clean.deep.helper.DeepCleanWxHelper;
import com.nortaria.sjgj.clean.deep.view.IDeepCleanWxDCView;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class DeepCleanWxDCPresenter implements IDeepCleanWxDCPresenter {
    private WeakReference<Context> contextRef;
    private IDeepCleanWxDCView view;
    private DeepCleanWxHelper wxHelper;
    private DCCleanListAdapter adapter;

    public DeepCleanWxDCPresenter(IDeepCleanWxDCView view, Context context) {
        this.view = view;
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void onCreate() {
        wxHelper = DeepCleanWxHelper.getInstance(contextRef.get());
        // The adapter, the view and getDCList each read the list through their own getCleanDCList
        // call.
        adapter = new DCCleanListAdapter(contextRef.get(), CleanStaticArea.getCleanDCList());
        view.onScanCompelete(CleanStaticArea.getCleanDCList());
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public BaseExpandableListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void selectCategoryInfo(CategoryInfo categoryInfo, boolean select) {
        // Passes null as the helper's second argument.
        wxHelper.selectCategory(categoryInfo, null, select);
    }

    @Override
    public void clear() {
        // Only the cleaned size reaches the view; the category argument is dropped.
        wxHelper.addDeleteFinishListener(new DeepCleanWxHelper.OnTrashCleanFinishListener() {
            @Override
            public void OnTrashCleanFinish(CategoryInfo category, long cleaned) {
                view.onCleanFinish(cleaned);
            }
        });
        wxHelper.startClear();
    }

    @Override
    public List<CategoryInfo> getDCList() {
        return CleanStaticArea.getCleanDCList();
    }
}
