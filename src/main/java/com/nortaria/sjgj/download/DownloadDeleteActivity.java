/*
 * Lists the downloads held by the shared DownloadManager and lets the user tick rows and delete
 * them. The adapter reads each row by position from the manager. A row's checkbox flips the
 * selected flag on its DownloadInfo and calls back into updateButtonState, which rebuilds the
 * bottom button's enabled state, select-all tick and label from the manager's selection. The
 * button deletes in two taps: the first swaps in a confirm label, and the second removes the
 * selected rows, posts OnDownloadDeleteEvent and closes the screen once the list is empty.
 * onResume reloads the list each time the screen comes forward.
 */
package com.nortaria.sjgj.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import module.base.utils.StringUtil;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.download.model.DownloadManager;
import com.nortaria.sjgj.event.OnDownloadDeleteEvent;
import com.nortaria.sjgj.ui.status.MultipleStatusView;
import com.nortaria.sjgj.utils.BaseImgView;
import com.nortaria.sjgj.utils.WifiNotifyManager;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnA3;

import module.base.gui.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 从下载管理中移除的项
 */
public class DownloadDeleteActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.cb_delete)
    CommonBtnA3 mCBDelete;
    @BindView(R.id.rv_download)
    RecyclerView mRvDownloadList;
    @BindView(R.id.list_multiple_status_view)
    MultipleStatusView mStatusView;

    /**
     * Built in initViews; its item count and rows come straight from downloadManager, so it holds
     * no list of its own.
     */
    DownloadDeleteAdapter adapter;
    private DownloadManager downloadManager;

    /**
     * Starts the screen with no extras, because all its data comes from the shared
     * DownloadManager.
     */
    public static void openDownloadDeleteActivity(Context context) {
        Intent intent = new Intent(context, DownloadDeleteActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the leftward slide after back navigation starts, the reverse of the rightward
        // slide used when the screen opens.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_download_delete);
        // Binding must come before setSupportActionBar, since mToolbar and the other bound views
        // are null until then.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.title_download_delete);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
        // The manager is fetched before initViews because the adapter's getItemCount reads it as
        // soon as the RecyclerView lays out.
        initDownloadManager();
        initViews();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvDownloadList.setLayoutManager(layoutManager);
        mRvDownloadList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new DownloadDeleteAdapter(this);
        mRvDownloadList.setAdapter(adapter);
        adapter.setOnCheckClickListener(new OnCheckClickListener() {
            /**
             * item checkbox 点击监听器
             */
            @Override
            public void OnCheckClick() {
                updateButtonState();
            }
        });
        mCBDelete.setText(getString(R.string.label_btn_delete));

        // Starts disabled because nothing is selected yet; onResume then sets the real state
        // through updateButtonState.
        mCBDelete.setBtnEnabled(false);

        mCBDelete.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm step is tracked only by the button text. If the button already reads
                // the confirm label, the selection is deleted; otherwise the button switches to
                // mode 2 and shows the confirm label. updateButtonState resets the mode and text,
                // so any checkbox change in between drops a pending confirmation.
                if (getString(R.string.label_btn_delete_sure).equals(mCBDelete.getButtonText())) {
                    deleteSelectedDownloads();
                } else {
                    mCBDelete.setMode(2);
                    mCBDelete.setText(getString(R.string.label_btn_delete_sure));
                }
            }
        });

        mCBDelete.setCheckOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checkBoolean;
                // isChecked is read before the toggle, so checkBoolean holds the new state: an
                // unchecked box becomes true and selects all rows.
                if (mCBDelete.isChecked()) {
                    checkBoolean = false;
                } else {
                    checkBoolean = true;
                }
                mCBDelete.checkBoxToggle();
                mCBDelete.setBtnEnabled(checkBoolean);
                if (checkBoolean) {
                    selectAllDownloads();
                } else {
                    deselectAllDownloads();
                }
                // Recomputes the button from the manager afterwards, so its enabled state and
                // label follow the real selection count rather than just checkBoolean.
                updateButtonState();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (downloadManager != null) {
            // Reloads on every resume so rows changed elsewhere show up. The adapter is notified
            // before the empty check so the list and the status view agree.
            downloadManager.loadOeleteDownloadList();
            adapter.notifyDataSetChanged();
            updateButtonState();

            if (downloadManager.getDownloadListCount() == 0) {
                mStatusView.setVisibility(View.VISIBLE);
                mStatusView.showEmpty();
                // With no rows, the delete button is hidden while the empty state is shown.
                mCBDelete.setVisibility(View.GONE);
            } else {
                mStatusView.setVisibility(View.GONE);
            }
        }
    }

    private void selectAllDownloads() {
        downloadManager.selectAll();
    }

    private void deselectAllDownloads() {
        downloadManager.disSelectAll();
    }

    private void deleteSelectedDownloads() {
        downloadManager.deleteSelected();
        adapter.notifyDataSetChanged();
        updateButtonState();
        // Other screens learn of the removal through this event; it is posted even when nothing
        // was selected.
        EventBus.getDefault().post(new OnDownloadDeleteEvent());
        // Once the last row is gone, the download notification is cleared and the screen closes
        // instead of showing an empty list.
        if (downloadManager.getDownloadListCount() == 0) {
            WifiNotifyManager.getInstance(getApplicationContext()).clearDownloadNotify();
            finish();
        }
    }

    private void updateButtonState() {
        // Mode 1 is the plain state, so every selection change also ends a confirm step started in
        // the delete click.
        mCBDelete.setMode(1);
        if (downloadManager.isDiselectAll()) {
            mCBDelete.setBtnEnabled(false);
        } else {
            mCBDelete.setBtnEnabled(true);
        }

        if (downloadManager.isSelectAll()) {
            mCBDelete.setChecked(true);
        } else {
            mCBDelete.setChecked(false);
        }
        // The label shows the count when any row is selected; for example, three ticked rows
        // format label_btn_delete_count with 3. With none selected it falls back to the plain
        // delete label.
        if (downloadManager.getSelectCount() > 0) {
            mCBDelete.setText(String.format(getString(R.string.label_btn_delete_count), downloadManager.getSelectCount()));
        } else {
            mCBDelete.setText(getString(R.string.label_btn_delete));
        }
    }

    private void initDownloadManager() {
        downloadManager = DownloadService.getDownloadManager(getApplicationContext());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                // Home acts like back and the item is reported as handled; other items go to the
                // superclass.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                flag = true;
                break;
        }

        if (!flag) {
            flag = super.onOptionsItemSelected(item);
        }

        return flag;
    }

    /**
     * Rows map one to one to manager positions, so a position means the same row only until the
     * manager's list is reloaded or deleted from.
     */
    class DownloadDeleteAdapter extends RecyclerView.Adapter {
        private Context context;
        private LayoutInflater inflater;
        OnCheckClickListener checkClickListener;

        public DownloadDeleteAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public ApkDeleteItemViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with no parent, so the item's layout params are not taken from the
            // RecyclerView.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_download_delete, null);
            return new ApkDeleteItemViewHolder(view);
        }

        public void bindItemViewHolder(final ApkDeleteItemViewHolder viewHolder, final int i) {
            final com.nortaria.sjgj.download.model.DownloadInfo info = downloadManager.getDownloadInfo(i);
            long fileLength = info.getFileLength();
            // The downloaded size is estimated from the percentage. A 2,000,000-byte file at
            // progress 45 gives 2,000,000 × 45 / 100 = 900,000 bytes before the slash and the full
            // size after it; long division drops any fraction.
            viewHolder.downloadResultView.setText(WifiFormatUtils.formatTrashSize(fileLength * info.getProgress() / 100) + "/" + WifiFormatUtils.formatTrashSize(fileLength));

            if (StringUtil.isEmpty(info.getAppName())) {
                viewHolder.appNameView.setText("未知应用");
            } else {
                viewHolder.appNameView.setText(info.getAppName());
            }

            if (StringUtil.isEmpty(info.getAppIconUrl())) {
                viewHolder.appIconView.setImageResource(R.mipmap.ic_default_app_icon);
            } else {
                BaseImgView.loadimg(viewHolder.appIconView, info.getAppIconUrl(),
                        R.mipmap.ic_default_app_icon, R.mipmap.ic_default_app_icon, R.mipmap.ic_default_app_icon, 0);
            }
            if (!StringUtil.isEmpty(info.getTag())) {
                viewHolder.tagView.setVisibility(View.VISIBLE);
                viewHolder.tagView.setText(info.getTag());
            } else {
                viewHolder.tagView.setVisibility(View.GONE);
            }

            viewHolder.tagView.setVisibility(View.GONE);
            // The tick icon is set from isSelected on every bind, so recycled holders show the
            // right state.
            viewHolder.checkView.setImageResource(info.isSelected ? R.mipmap.ic_check_on : R.mipmap.ic_check_off);
            // A new listener is set on each bind, replacing the one left by the holder's previous
            // row. It flips the flag on this row's DownloadInfo, redraws the icon and reports the
            // change so the button is updated.
            viewHolder.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.isSelected = !info.isSelected;
                    viewHolder.checkView.setImageResource(info.isSelected ? R.mipmap.ic_check_on : R.mipmap.ic_check_off);

                    if (checkClickListener != null) {
                        checkClickListener.OnCheckClick();
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            return createItemViewHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // Only one view type exists, so the cast always matches what onCreateViewHolder made.
            bindItemViewHolder((ApkDeleteItemViewHolder) viewHolder, i);
        }

        @Override
        public int getItemCount() {
            return downloadManager.getDownloadListCount();
        }

        public class ApkDeleteItemViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView tagView;
            TextView downloadResultView;
            TextView appNameView;
            ImageView checkView;
            ImageView appIconView;

            public ApkDeleteItemViewHolder(View rootView) {
                super(rootView);
                this.rootView = rootView;
                tagView = rootView.findViewById(R.id.tv_tag);
                appNameView = rootView.findViewById(R.id.tv_app_name);
                downloadResultView = rootView.findViewById(R.id.tv_download_result);
                appIconView = rootView.findViewById(R.id.iv_app_icon);
                checkView = rootView.findViewById(R.id.iv_check);
            }
        }

        public void setOnCheckClickListener(OnCheckClickListener listener) {
            // Only one listener is kept, and a later call replaces it; the activity sets it in
            // initViews before any row can be clicked.
            this.checkClickListener = listener;
        }
    }

    /**
     * 用于接收条目checkbox点击时的事件
     */
    public interface OnCheckClickListener {
        void OnCheckClick();
    }
}
