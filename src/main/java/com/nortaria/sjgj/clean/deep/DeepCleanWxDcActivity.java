/*
 * Shows the deep-clean categories in an expandable list whose adapter and data belong to a
 * DeepCleanWxDCPresenter, which is created and started before the list is bound. Ticking a row
 * updates the presenter and then recounts the button. The button starts the presenter's clean
 * behind a loading view, and onCleanFinish reports the freed bytes and closes the screen. The scan
 * callback does nothing, so the button is recounted only at start and on ticks.
 */
package com.nortaria.sjgj.clean.deep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.clean.deep.adapter.DCCleanListAdapter;
import com.nortaria.sjgj.clean.deep.event.OnWxCleanSizeSyncEvent;
import com.nortaria.sjgj.clean.deep.presenter.DeepCleanWxDCPresenter;
import com.nortaria.sjgj.clean.deep.presenter.IDeepCleanWxDCPresenter;
import com.nortaria.sjgj.clean.deep.view.IDeepCleanWxDCView;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnGreen;

import java.util.List;

import module.base.gui.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The WeChat deep-clean list (caches, emoji, voice cache...): the user ticks categories and cleans
 * them; the freed size goes back to the deep WeChat screen as OnWxCleanSizeSyncEvent type 4.
 */
public class DeepCleanWxDcActivity extends BaseActivity implements IDeepCleanWxDCView {
    private IDeepCleanWxDCPresenter presenter;
    private ExpandableListView listView;
    private CommonBtnGreen cleanButton;

    public static void openDeepCleanWxDcActivity(Context context) {
        context.startActivity(new Intent(context, DeepCleanWxDcActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_deep_wx_dc);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.label_msg_deep_clean);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = findViewById(R.id.elv_wx_dc_list);
        cleanButton = findViewById(R.id.btn_wx_dc_clean);

        // The presenter must exist and have run onCreate before its adapter is fetched. The cast
        // below assumes getAdapter returns a DCCleanListAdapter.
        presenter = new DeepCleanWxDCPresenter(this, this);
        presenter.onCreate();
        ((DCCleanListAdapter) presenter.getAdapter()).setOnItemCheckListener(new DCCleanListAdapter.OnItemCheckListener() {
            @Override
            public void OnItemCheck(boolean isChecked, CategoryInfo categoryInfo) {
                // The presenter records the tick first, so updateButton, which reads
                // isSelectDefault from getDCList, sees the new state.
                presenter.selectCategoryInfo(categoryInfo, isChecked);
                updateButton();
            }
        });
        listView.setAdapter(presenter.getAdapter());
        // Opens the first group so its rows show when the screen appears.
        listView.expandGroup(0);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView(getString(R.string.toast_deleting));
                // The loading view stays up until onCleanFinish hides it.
                presenter.clear();
            }
        });
        updateButton();
    }

    /**
     * Sums totalSize over rows with isSelectDefault set. For example, ticked rows of 3 MB and 2 MB
     * give 5 MB, which is shown in the release label and enables the button. With nothing ticked,
     * the button shows the plain title and is disabled.
     */
    private void updateButton() {
        long selected = 0;
        for (CategoryInfo info : presenter.getDCList()) {
            if (info.isSelectDefault) {
                selected += info.totalSize;
            }
        }
        cleanButton.setText(selected > 0 ? String.format(getString(R.string.label_one_key_clean_release),
                WifiFormatUtils.formatTrashSize(selected)) : getString(R.string.label_msg_deep_clean));
        cleanButton.setEnabled(selected > 0);
    }

    /**
     * Left empty: rows come from the presenter's adapter, and the button is recounted only in
     * onCreate and on ticks.
     */
    @Override
    public void onScanCompelete(List<CategoryInfo> list) {
    }

    @Override
    public void onCleanFinish(long cleanSize) {
        hideLoadingView();
        // Posted before finish. The size is what the presenter reports, not the sum updateButton
        // counted.
        EventBus.getDefault().post(new OnWxCleanSizeSyncEvent(4, cleanSize));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the activity's own teardown.
        presenter.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just closes this screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
