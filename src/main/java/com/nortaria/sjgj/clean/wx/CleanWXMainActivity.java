/*
 * Shows the scan results for WeChat-style cleanup categories and lets the user tick categories and
 * delete them. The presenter scans and owns the category list and adapter, then calls back through
 * the view interface to bind rows, report the total and report progress. The activity keeps two
 * running byte counts. Row clicks and check events on the EventBus change the selected count,
 * which enables or disables the clean button. Delete events shrink the total and refresh the
 * summary text. Confirming the bottom dialog starts the one-key clean, and the finish callback
 * opens the result page and closes this screen.
 */
package com.nortaria.sjgj.clean.wx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.DialogUtil;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.clean.CleanMainActivity;
import com.nortaria.sjgj.clean.wx.event.OnWxCleanItemDeleteEvent;
import com.nortaria.sjgj.clean.wx.presenter.CleanMainPresenter;
import com.nortaria.sjgj.clean.wx.presenter.ICleanMainPresenter;
import com.nortaria.sjgj.clean.wx.view.ICleanMainView;
import com.nortaria.sjgj.event.OnWXCleanItemCheckEvent;
import com.nortaria.sjgj.ui.status.MultipleStatusView;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnGreen;

import module.base.gui.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanWXMainActivity extends BaseActivity implements ICleanMainView {
    private Toolbar toolbar;
    private TextView scanResultText;
    private RecyclerView recyclerView;
    private CommonBtnGreen cleanButton;
    private ICleanMainPresenter presenter;

    /**
     * Bytes in the ticked categories, kept in step by row check clicks and check events. It is
     * clamped at zero after a row click. Zero disables the clean button.
     */
    private long selectedSize = 0;
    /**
     * Bytes found by the scan, set only by a non-zero scan result and lowered by delete events. It
     * is the divisor for the cleaned percentage, so a zero value skips the result page.
     */
    private long totalSize = 0;

    public static void openWXCleanMainActivity(Context c) {
        c.startActivity(new Intent(c, CleanWXMainActivity.class));
    }

    private MultipleStatusView statusView;

    /**
     * Message code handled in handleMessage: it shows a toast and calls the presenter's onCreate
     * again.
     */
    public static final int MSG_RELOAD_LIST = 16385;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RELOAD_LIST:
                LocalUtils.showToast(this, "删除成功");
                // Calling the presenter's onCreate again reruns its startup to rebuild the list
                // after a deletion.
                presenter.onCreate();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wx_clean_main);
        toolbar = findViewById(R.id.toolbar);
        scanResultText = findViewById(R.id.tv_wx_scan_result);
        statusView = findViewById(R.id.list_multiple_status_view);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(R.string.title_wx_clean_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        showLoadingView("");
        // The presenter must exist before initViews, which reads its adapter to attach the click
        // listener and set it on the RecyclerView.
        presenter = new CleanMainPresenter(this, this, 0);
        presenter.onCreate();
        initViews();
        // Registration pairs with the unregister in onDestroy. Without it, the two Subscribe
        // handlers below never receive events.
        EventBus.getDefault().register(this);
        overridePendingTransition(com.nortaria.sjgj.clean.R.anim.slide_in_right,
                com.nortaria.sjgj.clean.R.anim.slide_out_right);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.clean_main_list_view);
        cleanButton = findViewById(R.id.clean_main_btn_clean);
        cleanButton.setText("立即清理");
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirmDialog();
            }
        });

        ((CleanMainPresenter.CleanMainAdapter) presenter.getAdapter()).setOnItemClickListener(new CleanMainPresenter.CleanMainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                presenter.clickCategory(position);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(CleanWXMainActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(presenter.getAdapter());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
            // Back is consumed (returns true) so the slide-out animation can run instead of the
            // default back handling.
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(OnWXCleanItemCheckEvent event) {
        if (event != null) {
            if (presenter.getCatList() != null && event.getInfo() != null) {
                // apply to the first category with this name whose selection differs
                for (CategoryInfo info : presenter.getCatList()) {
                    if (info.name.equals(event.getInfo().name)) {
                        if (event.isChecked() != info.isSelectDefault) {
                            if (event.isChecked()) {
                                selectedSize += event.getInfo().totalSize;
                            } else {
                                selectedSize -= event.getInfo().totalSize;
                            }
                            presenter.selectCategory(event.getInfo(), event.isChecked());
                            break;
                        }
                    }

                }
            }
            HarwkinLogUtil.info("eventBus = " + selectedSize + "#" + event.isChecked());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(OnWxCleanItemDeleteEvent event) {
        if (event != null) {
            totalSize -= event.mDeleteSize;

            if (totalSize < 0) {
                totalSize = 0;
            }

            updateScanResultText();
        }
    }

    @Override
    public void bindViewHolder(final int position,final RecyclerView.ViewHolder viewHolder,final CategoryInfo info) {
        if (info.isSelectDefault) {
            ((CleanMainPresenter.CleanMainAdapter.ItemWxCleanHolder) viewHolder).iv_check.setImageResource(R.mipmap.ic_check_on);
        } else {
            ((CleanMainPresenter.CleanMainAdapter.ItemWxCleanHolder) viewHolder).iv_check.setImageResource(R.mipmap.ic_check_off);
        }
        ((CleanMainPresenter.CleanMainAdapter.ItemWxCleanHolder) viewHolder).tv_title.setText(info.name);
        String[] source = WifiFormatUtils.getFormatSizeSource(info.totalSize);
        ((CleanMainPresenter.CleanMainAdapter.ItemWxCleanHolder) viewHolder).tv_total_size.setText(source[0] + source[1]);
        ((CleanMainPresenter.CleanMainAdapter.ItemWxCleanHolder) viewHolder).iv_icon.setImageResource(R.mipmap.ic_rp_set_wx);
        ((CleanMainPresenter.CleanMainAdapter.ItemWxCleanHolder) viewHolder).iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling flips the shared CategoryInfo before the presenter is told, so later
                // binds show the new state. For example, with 0 selected, ticking a 40 MB row
                // gives 40 MB and enables the button, and unticking it returns to 0 and disables
                // the button.
                info.isSelectDefault = !info.isSelectDefault;
                presenter.selectCategory(position, info.isSelectDefault);
                if (info.isSelectDefault){
                    selectedSize+=info.totalSize;
                    ((CleanMainPresenter.CleanMainAdapter.ItemWxCleanHolder) viewHolder).iv_check.setImageResource(R.mipmap.ic_check_on);
                } else {
                    selectedSize-=info.totalSize;
                    ((CleanMainPresenter.CleanMainAdapter.ItemWxCleanHolder) viewHolder).iv_check.setImageResource(R.mipmap.ic_check_off);
                }

                if (selectedSize < 0) {
                    selectedSize = 0;
                }

                HarwkinLogUtil.info(info.isSelectDefault+"#setOnClickListener#"+selectedSize);
                updateCleanButton();
            }
        });
    }

    @Override
    public void updateTrashSize(boolean wifiConnected, long wifiOpTime, long trashSize) {
        // The button is enabled only when both conditions hold, and a later checkbox click can
        // change it again through updateCleanButton.
        if (wifiConnected && trashSize > 0) {
            cleanButton.setEnabled(true);
        } else {
            cleanButton.setEnabled(false);
        }
    }

    @Override
    public void showDeleteProgressDialog() {
        showLoadingView("");
    }

    @Override
    public void dismissDeleteProgressDialog() {
        hideLoadingView();
    }

    @Override
    public void showDeleteFinishToast(long cleanSize) {
        // Percentage is cleaned bytes over the scan total. Cleaning 30 MB of 120 MB passes 25.
        // With a zero total nothing happens and the screen stays open.
        if (totalSize != 0) {
            BaseSPUtils.cleanWxSize(getApplicationContext(), cleanSize);
            CleanMainActivity.openCleanPage(this, cleanSize, (int) (100 * cleanSize / totalSize));
            finish();
        }
    }

    @Override
    public void onCategoryClick(CategoryInfo info) {
        CleanDetailActivity.openCleanWxDetailActivity(this, 0, info);
    }

    @Override
    public void onScanCompelete(long totalSize) {
        hideLoadingView();
        // A zero scan shows the empty state and leaves totalSize unchanged. A non-zero scan stores
        // the total for the summary and for later percentages.
        if (totalSize == 0) {
            statusView.setVisibility(View.VISIBLE);
            statusView.showEmpty();
        } else {
            this.totalSize = totalSize;
            updateScanResultText();
        }
    }

    private void updateScanResultText() {
        scanResultText.setText(String.format(getString(R.string.label_cache_recommand_clean), WifiFormatUtils.formatTrashSize(totalSize)));
    }

    @Override
    public void onCleanAll() {
        if (totalSize == 0) {
            finish();
        } else {
            // Passes the whole total, and the percentage expression works out to 100 for any
            // non-zero total.
            CleanMainActivity.openCleanPage(this, totalSize, (int)(totalSize * 100 / totalSize));
            finish();
        }
    }

    private void updateCleanButton() {
        if (selectedSize == 0) {
            cleanButton.setEnabled(false);
        } else {
            cleanButton.setEnabled(true);
        }

    }

    /**
     * Created lazily on the first clean tap and reused afterwards, so later taps show the same
     * popup.
     */
    PopupWindow deleteDialog;
    private void showDeleteConfirmDialog(){
        if (deleteDialog == null) {
            deleteDialog = DialogUtil.showBottomAertDialog(this, getString(R.string.dlg_title_delete), getString(R.string.dlg_msg_delete_unrecover),
                    getString(com.nortaria.sjgj.clean.R.string.cancel), getString(R.string.label_btn_delete),
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm button starts the presenter's one-key clean and saves
                            // the current time under the wx-cleaned-date key. The cancel action is
                            // left as null.
                            presenter.cleanOneKey();
                            BaseSPUtils.save(getApplicationContext(), "key_wx_cleaned_date", System.currentTimeMillis());
                        }
                    });
        }
        deleteDialog.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
    }
}
