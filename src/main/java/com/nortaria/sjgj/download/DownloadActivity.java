/*
 * Shows the download entries held by the manager from DownloadService as a list, one row per
 * entry, with a button whose label and action follow the entry's state. onCreate builds the views
 * and adapter and registers for EventBus events; onResume reloads the list and shows or hides the
 * empty view; package, delete and network events then redraw or rebuild the list. Each row's
 * DownloadItemViewHolder binds itself as the download callback while its entry is waiting or
 * started, so every progress callback redraws that row. Button clicks go through handleClick,
 * which pauses, resumes after a network check, installs the saved file or opens the installed app.
 */
package com.nortaria.sjgj.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortaria.sjgj.NavUtils;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.NetworkUtil;
import com.nortaria.sjgj.base.util.NewDialogUtil;
import module.base.utils.StringUtil;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.download.model.DownloadInfo;
import com.nortaria.sjgj.download.model.DownloadManager;
import com.nortaria.sjgj.download.model.DownloadState;
import com.nortaria.sjgj.download.model.DownloadViewHolder;
import com.nortaria.sjgj.event.OnDownloadDeleteEvent;
import com.nortaria.sjgj.event.OnNetworkChangedEvent;
import com.nortaria.sjgj.event.OnPkgAddEvent;
import com.nortaria.sjgj.ui.status.MultipleStatusView;
import com.nortaria.sjgj.utils.BaseImgView;
import com.nortaria.sjgj.utils.TrackUtil;
import com.nortaria.sjgj.views.ProgressButton;

import java.io.File;
import java.util.List;

import module.base.gui.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

public class DownloadActivity extends BaseActivity {

    private ListView listView;
    private Toolbar toolbar;

    /**
     * Replaced by a fresh instance on every reloadDownloadList, so never cache it outside this
     * field.
     */
    private DownloadListAdapter adapter;
    private DownloadManager downloadManager;
    private MultipleStatusView statusView;

    /**
     * Posted with a 3000 ms delay when the network reconnects and handled in handleMessage.
     */
    public static final int MSG_RELOAD_DOWNLOAD_LIST = 8193;

    /**
     * Read from the "extra_from" extra; -1 when the extra is absent, and 8194 makes back
     * navigation also start the main activity.
     */
    private int sourceFrom;

    /**
     * The srcFrom value ends up in sourceFrom, so callers passing 8194 get the extra jump to the
     * main screen when the user leaves.
     */
    public static void openDownloadManager(Context context, int srcFrom) {
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra("extra_from", srcFrom);
        context.startActivity(intent);
    }

    /**
     * Only the reload code is acted on; any other message is ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RELOAD_DOWNLOAD_LIST:
                reloadDownloadList();
                break;

        }
    }

    /**
     * super runs first, so this screen is already finishing when the main activity is started for
     * sourceFrom 8194; the slide-left transition is applied afterwards in both cases.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (sourceFrom == 8194) {
            NavUtils.gotoMainAcitivty(this);
        }
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * initAdapter must run before EventBus registration, because every subscriber below
     * dereferences downloadManager and adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_download_manager);
        listView = (ListView) this.findViewById(R.id.lv_download);
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        statusView = (MultipleStatusView) findViewById(R.id.list_multiple_status_view);

        sourceFrom = getIntent().getIntExtra("extra_from", -1);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_download_manager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);

        initAdapter();
        EventBus.getDefault().register(this);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * The list is reloaded on every resume so changes made elsewhere, such as on the delete
     * screen, appear on return; the existing adapter is only notified, so recycled rows are
     * updated through DownloadItemViewHolder.update rather than rebuilt. A count of 0 shows the
     * empty state, any other count hides it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != downloadManager) {
            downloadManager.loadDownloadList();
            adapter.notifyDataSetChanged();
            if (downloadManager.getDownloadListCount() == 0) {
                statusView.setVisibility(View.VISIBLE);
                statusView.showEmpty();
            } else {
                statusView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the bus would keep delivering events
        // to a destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Redraws only when the added package matches an entry, which matters for finished rows:
     * updateActionButton asks LocalUtils.isAppInstalled, so the label moves from Install to Open.
     * One notify redraws every row, hence the break at the first match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(OnPkgAddEvent event) {
        if (null != event && !StringUtil.isEmpty(event.pkgName)) {
            List<DownloadInfo> list = downloadManager.getDownloadList();
            for (DownloadInfo model : list) {
                if (event.pkgName.equals(model.getPkgName())) {
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * A deletion changes the entry count, so the list is rebuilt from the manager rather than just
     * redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(OnDownloadDeleteEvent event) {
        if (null != event) {
            reloadDownloadList();
        }
    }

    /**
     * Only a reconnection schedules a reload; losing the connection is logged and nothing else.
     * Each reconnection event posts its own delayed message, so two events in a row cause two
     * reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(OnNetworkChangedEvent event) {
        if (null != event) {
            HarwkinLogUtil.info("OnNetworkChangedEvent#" + event.networkType + "-" + event.isConnected);
            if (event.isConnected) {
                mHandler.sendEmptyMessageDelayed(DownloadActivity.MSG_RELOAD_DOWNLOAD_LIST, 3000);
            }
        }
    }

    /**
     * The adapter reads everything from downloadManager, so the manager must be assigned before
     * the adapter is attached to the list.
     */
    private void initAdapter() {
        downloadManager = DownloadService.getDownloadManager(getApplicationContext());
        adapter = new DownloadListAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_manager, menu);
        return true;
    }

    /**
     * Home calls onBackPressed, which already sets the slide-left transition, and then sets it
     * again. The delete item opens the delete screen and records a track event but leaves consume
     * false, so the result still comes from super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume = false;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            consume = true;
        } else if (id == R.id.action_download_delete) {
            DownloadDeleteActivity.openDownloadDeleteActivity(this);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            TrackUtil._TP_DM_DELETE_ENTER();
        }
        return consume || super.onOptionsItemSelected(item);
    }

    /**
     * Holds no list of its own; count and items are read from downloadManager by position each
     * time, and getCount returns 0 while the manager is null.
     */
    private class DownloadListAdapter extends BaseAdapter {

        private final LayoutInflater inflater;
        private Context context;

        {
            // Runs as part of construction, so each new adapter takes the base context at the
            // moment it is created.
            context = getBaseContext();
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return downloadManager == null ? 0 : downloadManager.getDownloadListCount();
        }

        @Override
        public Object getItem(int position) {
            return downloadManager.getDownloadInfo(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A new row builds its holder from the entry and refreshes it (the constructor has already
         * refreshed once); a recycled row keeps its holder and hands it the entry now at this
         * position through update.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DownloadInfo downloadInfo = downloadManager.getDownloadInfo(position);
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_download_list, null);
                DownloadItemViewHolder viewHolder = new DownloadItemViewHolder(context, convertView, downloadInfo);
                convertView.setTag(viewHolder);
                viewHolder.refresh();
            } else {
                ((DownloadItemViewHolder) convertView.getTag()).update(downloadInfo);
            }
            return convertView;
        }
    }

    /**
     * Setting a new adapter instead of notifying makes the ListView drop its recycled rows, so
     * every visible row gets a new holder built from the reloaded data. Called from handleMessage,
     * the delete event and onSuccess.
     */
    private void reloadDownloadList() {
        downloadManager.loadDownloadList();
        adapter = new DownloadListAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * The downloadInfo field it reads comes from DownloadViewHolder via the constructor and
     * update. The download callbacks below (waiting, started, loading, error, cancelled) all just
     * redraw the row; success also installs and reloads.
     */
    public class DownloadItemViewHolder extends DownloadViewHolder {

        TextView appNameView;
        TextView tagView;
        TextView speedView;
        TextView resultView;
        ImageView iconView;

        Context context;

        ProgressButton actionButton;

        /**
         * Created on the first mobile-network prompt for this row and reused for later prompts.
         */
        PopupWindow popupWindow;

        public DownloadItemViewHolder(Context context, View view, DownloadInfo downloadInfo) {
            super(view, downloadInfo);
            this.context = context;

            HarwkinLogUtil.info(downloadInfo.getTag() + "-" + downloadInfo.getAppName());

            tagView = (TextView) view.findViewById(R.id.tv_tag);
            appNameView = (TextView) view.findViewById(R.id.tv_app_name);
            speedView = (TextView) view.findViewById(R.id.tv_download_speed);
            resultView = (TextView) view.findViewById(R.id.tv_download_result);
            iconView = (ImageView) view.findViewById(R.id.iv_app_icon);
            actionButton = (ProgressButton) view.findViewById(R.id.btn_op);
            actionButton.setForeground(DownloadActivity.this.getResources().getColor(R.color.white));
            actionButton.setTextColor(getResources().getColor(R.color.neu_333333));

            // Progress is treated as a percentage: for progress 40 and a 50,000,000 byte file this
            // gives 20,000,000. Multiplying before dividing keeps small files from rounding to 0,
            // e.g. 50 × 250 / 100 = 125.
            long currentSize = downloadInfo.getProgress() * downloadInfo.getFileLength() / 100;
            resultView.setText(WifiFormatUtils.formatTrashSize(currentSize) + "/" + WifiFormatUtils.formatTrashSize(downloadInfo.getFileLength()));
            // For waiting or started entries this also binds the holder as the manager's callback,
            // so progress reaches this row from the start.
            updateActionButton(downloadInfo.getState());

            if (StringUtil.isEmpty(downloadInfo.getAppName())) {
                appNameView.setText("未知应用");
            } else {
                appNameView.setText(downloadInfo.getAppName());
            }

            if (StringUtil.isEmpty(downloadInfo.getAppIconUrl())) {
                iconView.setImageResource(R.mipmap.ic_default_app_icon);
            } else {
                BaseImgView.loadimg(iconView, downloadInfo.getAppIconUrl(), R.mipmap.ic_default_app_icon,
                        R.mipmap.ic_default_app_icon, R.mipmap.ic_default_app_icon, 0);
            }

            // Clicks go through the ProgressButton's own listener rather than a plain View click
            // listener.
            actionButton.setOnProgressButtonClickListener(new ProgressButton.OnProgressButtonClickListener() {
                @Override
                public void onClickListener() {
                    handleClick(actionButton);
                }
            });

            refresh();
        }

        /**
         * WAITING or STARTED stops the download; ERROR or STOPPED resumes it after the network
         * check. FINISHED opens an installed app, except that this app's own package with a higher
         * versionCode installs the saved file; a package that is not installed also installs the
         * file. Whenever the file is missing, the download starts again.
         */
        private void handleClick(View v) {
            DownloadState state = downloadInfo.getState();
            switch (state) {
                case WAITING:
                case STARTED:
                    downloadManager.stopDownload(downloadInfo);
                    break;
                case ERROR:
                case STOPPED:
                    checkNetworkAndDownload();
                    break;
                case FINISHED:
                    if (LocalUtils.isAppInstalled(getApplicationContext(), downloadInfo.getPkgName())) {
                        try {
                            if (downloadInfo.getPkgName().equals(context.getPackageName())) {
                                // 如果是本应用，则判断版本信息，如果不是最新则提供升级功能
                                if (!StringUtil.isEmpty(downloadInfo.getVersionCode())
                                        && Integer.parseInt(downloadInfo.getVersionCode()) > LocalUtils.getVersionCode(context)) {
                                    // 判断安装包文件是否存在
                                    if (new File(downloadInfo.getFileSavePath()).exists()) {
                                        LocalUtils.install(getApplicationContext(), downloadInfo.getFileSavePath());
                                    } else {
                                        checkNetworkAndDownload();
                                    }
                                } else {
                                    LocalUtils.openApp(getApplicationContext(), downloadInfo.getPkgName());
                                }
                            } else {
                                LocalUtils.openApp(getApplicationContext(), downloadInfo.getPkgName());
                            }
                        } catch (Exception e) {
                            // A versionCode that is not a number makes parseInt throw, which lands
                            // here and simply opens the app.
                            LocalUtils.openApp(getApplicationContext(), downloadInfo.getPkgName());
                            e.printStackTrace();
                        }
                    } else {
                        if (new File(downloadInfo.getFileSavePath()).exists()) {
                            LocalUtils.install(getApplicationContext(), downloadInfo.getFileSavePath());
                        } else {
                            checkNetworkAndDownload();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * No network shows a toast and starts nothing; mobile data asks for confirmation first;
         * any other connection starts straight away.
         */
        private void checkNetworkAndDownload() {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                LocalUtils.showToast(context, R.string.network_unavailable);
            } else {
                if (NetworkUtil.isConnectedMobile(context)) {
                    showMobileNetworkDialog();
                } else {
                    startDownload();
                }
            }
        }

        /**
         * The confirm button starts the download; cancel has no listener. The popup is anchored at
         * the bottom of the list.
         */
        private void showMobileNetworkDialog() {
            String goonStr = getString(R.string.dlg_btn_download_goon);
            if (null == popupWindow) {
                popupWindow = NewDialogUtil.showCommonBottomDialog(context, getString(R.string.dlg_title_download_goon),
                        getString(R.string.dlg_msg_mn_network), goonStr, getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startDownload();
                            }
                        }, null);
            }
            popupWindow.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
        }

        private void startDownload() {
            // Passing this holder as the callback is what routes onLoading, onSuccess and the
            // other callbacks back to this row.
            downloadManager.startDownload(downloadInfo, this);
        }

        @Override
        public void update(DownloadInfo downloadInfo) {
            HarwkinLogUtil.info("update#" + downloadInfo.getTag() + "#" + this.downloadInfo.getTag());
            // A row reused for the same package keeps the tag it already shows. The holder's
            // non-empty tag is copied onto the incoming info before the base class takes it, so
            // refresh shows it.
            if (!StringUtil.isEmpty(this.downloadInfo.getTag()) && downloadInfo.getPkgName() != null
                    && downloadInfo.getPkgName().equals(this.downloadInfo.getPkgName())) {
                downloadInfo.setTag(this.downloadInfo.getTag());
            }
            super.update(downloadInfo);
            // The redraw goes through updateActionButton, which rebinds the callback for waiting
            // or started entries, so a recycled row listens to its new entry.
            refresh();
        }

        @Override
        public void onWaiting() {
            refresh();
        }

        @Override
        public void onStarted() {
            refresh();
        }

        @Override
        public void onLoading(long total, long current) {
            refresh();
        }

        /**
         * Installation is launched from the saved path as soon as the download completes, and the
         * list is then rebuilt, replacing this holder with a new one.
         */
        @Override
        public void onSuccess(File result) {
            refresh();
            LocalUtils.install(getApplicationContext(), downloadInfo.getFileSavePath());
            reloadDownloadList();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            refresh();
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            refresh();
        }


        /**
         * The tag line is shown only when the tag is non-empty. Progress drives the button's fill,
         * the size text uses the same percentage formula as the constructor, and the state decides
         * the label last.
         */
        public void refresh() {
            HarwkinLogUtil.info("refresh------------" + downloadInfo.getTag() + "-" + downloadInfo.getAppName());
            if (!StringUtil.isEmpty(downloadInfo.getTag())) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(downloadInfo.getTag());
            } else {
                tagView.setVisibility(View.GONE);
            }
            appNameView.setText(downloadInfo.getAppName());

            actionButton.setProgress(downloadInfo.getProgress());
            resultView.setText(WifiFormatUtils.formatTrashSize(downloadInfo.getProgress() * downloadInfo.getFileLength() / 100) +
                    "/" + WifiFormatUtils.formatTrashSize(downloadInfo.getFileLength()));
            updateActionButton(downloadInfo.getState());
        }

        /**
         * Waiting and started entries bind this holder to the manager for updates; error and
         * stopped entries only change the label to start. FINISHED and any other state show only
         * the total size instead of current over total.
         */
        private void updateActionButton(DownloadState state) {
            switch (state) {
                case WAITING:
                    actionButton.setText(getString(R.string.status_download_waiting));
                    actionButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                    actionButton.setForeground(getResources().getColor(R.color.btn_bg_green_normal));
                    actionButton.setTextColor(getResources().getColor(R.color.neu_333333));
                    DownloadManager.getInstance(context).bindDownloadCallback(downloadInfo, DownloadItemViewHolder.this);
                    break;
                case STARTED:
                    actionButton.setText(getString(R.string.download_stop));
                    actionButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                    actionButton.setForeground(getResources().getColor(R.color.btn_bg_green_normal));
                    actionButton.setTextColor(getResources().getColor(R.color.neu_333333));
                    DownloadManager.getInstance(context).bindDownloadCallback(downloadInfo, DownloadItemViewHolder.this);
                    break;
                case ERROR:
                case STOPPED:
                    actionButton.setText(getString(R.string.download_start));
                    actionButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                    actionButton.setForeground(getResources().getColor(R.color.btn_bg_green_normal));
                    actionButton.setTextColor(getResources().getColor(R.color.neu_333333));
                    break;
                // An installed app shows Update only for this app's own package with a higher
                // versionCode, otherwise Open; an uninstalled package shows Install with white
                // text, unlike every other state.
                case FINISHED:
                    resultView.setText(WifiFormatUtils.formatTrashSize(downloadInfo.getFileLength()));
                    if (LocalUtils.isAppInstalled(getApplicationContext(), downloadInfo.getPkgName())) {
                        try {
                            if (downloadInfo.getPkgName().equals(context.getPackageName())) {
                                // 如果是本应用，则判断版本信息，如果不是最新则提供升级功能
                                if (!StringUtil.isEmpty(downloadInfo.getVersionCode())
                                        && Integer.parseInt(downloadInfo.getVersionCode()) > LocalUtils.getVersionCode(context)) {
                                    actionButton.setText(getString(R.string.download_update));
                                } else {
                                    actionButton.setText(getString(R.string.download_open));
                                }
                            } else {
                                actionButton.setText(getString(R.string.download_open));
                            }
                        } catch (Exception e) {
                            actionButton.setText(getString(R.string.download_open));
                            e.printStackTrace();
                        }
                        actionButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                        actionButton.setForeground(getResources().getColor(R.color.btn_bg_green_normal));
                        actionButton.setTextColor(getResources().getColor(R.color.neu_333333));
                    } else {
                        actionButton.setText(getString(R.string.download_install));
                        actionButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                        actionButton.setForeground(getResources().getColor(R.color.btn_bg_green_normal));
                        actionButton.setTextColor(getResources().getColor(R.color.white));
                    }
                    break;
                // Covers every state not listed above, labelled as a new install.
                default:
                    resultView.setText(WifiFormatUtils.formatTrashSize(downloadInfo.getFileLength()));
                    actionButton.setText(getString(R.string.download_install_new));
                    actionButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                    actionButton.setForeground(getResources().getColor(R.color.btn_bg_green_normal));
                    actionButton.setTextColor(getResources().getColor(R.color.neu_333333));
            }
        }
    }
}
