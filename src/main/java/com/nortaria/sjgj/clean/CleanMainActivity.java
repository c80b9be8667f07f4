/*
 * Drives a junk-scan and clean screen built on the clean SDK's IClearPresenter and IClear.
 * initView picks one of three start states: scanning, showing a result passed in by the caller, or
 * showing that a clean just happened. Presenter callbacks then fill categoryInfos and the header,
 * and the clean button starts clearing. One CleanListAdapter serves three lists chosen by
 * viewMode, and each mode switch installs a fresh adapter and sets the list height by hand.
 * Finishing a clean waits for three signals kept in shared flags (the SDK's onFinish, the last
 * delayed progress message through uiHandler, and the end of the clearing animation) before
 * showClearFinish runs once. A background thread gathers running non-system apps for the bad-guy
 * card, and AdDownloadHolder drives ad APK downloads through DownloadManager.
 */
package com.nortaria.sjgj.clean;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortaria.sjgj.base.BaseApplication;
import com.nortaria.sjgj.base.util.AppFuncStatusUtil;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.DialogUtil;
import com.nortaria.sjgj.base.util.FileUtil;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.ImageUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.NetworkUtil;
import com.nortaria.sjgj.base.util.NewDialogUtil;
import module.base.utils.StringUtil;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.clean.event.OnCleanBadGuyFinishEvent;
import com.nortaria.sjgj.clean.model.CleanCategoryInfo;
import com.nortaria.sjgj.clean.model.CleanItemInfo;
import com.nortaria.sjgj.clean.utils.CleanSpUtils;
import com.nortaria.sjgj.clean.views.CustomExpandableListView;
import com.nortaria.sjgj.common.DirConstant;
import com.nortaria.sjgj.common.FunctionDebug;
import com.nortaria.sjgj.common.RecommandCardInfo;
import com.nortaria.sjgj.common.WifiParameters;
import com.nortaria.sjgj.constants.AppConstants;
import com.nortaria.sjgj.database.RecommandADManager;
import com.nortaria.sjgj.download.DownloadService;
import com.nortaria.sjgj.download.model.DownloadInfo;
import com.nortaria.sjgj.download.model.DownloadManager;
import com.nortaria.sjgj.download.model.DownloadState;
import com.nortaria.sjgj.download.model.DownloadViewHolder;
import com.nortaria.sjgj.event.OnCleanFinishEvent;
import com.nortaria.sjgj.event.OnPkgAddEvent;
import com.nortaria.sjgj.model.InstalledAppInfo;
import com.nortaria.sjgj.net.NetManager;
import com.nortaria.sjgj.net.NetThreadManager;
import com.nortaria.sjgj.net.sdk.api.resp.ADConfigInfo;
import com.nortaria.sjgj.net.sdk.api.resp.RecommandADInfo;
import com.nortaria.sjgj.permission.rom.RomUtils;
import com.nortaria.sjgj.utils.BaseImgView;
import com.nortaria.sjgj.utils.TrackUtil;
import com.nortaria.sjgj.utils.WifiNotifyManager;
import com.nortaria.sjgj.views.LinearGradientProgressBar;
import com.nortaria.sjgj.views.ProgressButton;
import com.qihoo.cleandroid.sdk.ResultSummaryInfo;
import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashClearUtils;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.trashclear.AllClearAnimImpl;
import com.qihoo.cleandroid.sdk.trashclear.AllClearPresenter;
import com.qihoo.cleandroid.sdk.trashclear.presenter.IClearPresenter;
import com.qihoo.cleandroid.sdk.trashclear.view.ITrashClearView;
import com.qihoo.cleandroid.sdk.trashclear.view.TrashClearTreeViewHelper;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnMulti;
import com.qihoo360.mobilesafe.ui.common.topview.CommonTopViewB;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import module.base.utils.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 垃圾清理界面
 */

public class CleanMainActivity extends AppCompatActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, CustomExpandableListView.OnHeaderUpdateListener, ITrashClearView {
    /**
     * Looked up in initView and installed as the support action bar in onCreate; after a clean,
     * the app-bar offset listener swaps its title between the cleaned size and the page title.
     */
    Toolbar toolbar;
    /**
     * Cancel-scan dialog, built on first use in showCancelScanDialog and shown again on later back
     * presses or button taps.
     */
    Dialog dialog;
    ActivityManager activityManager;
    private PackageManager packageManager;
    private Context context;
    private TrashClearTreeViewHelper treeViewHelper;
    /**
     * Created by getClearPresenter in initView. Scan, clear, cancel and the category list all go
     * through it, and destroyPresenter cancels any running scan before destroying it.
     */
    protected IClearPresenter mClearPresenter;
    /**
     * The presenter's IClear, taken from mClearPresenter in initView only while still null.
     * scanCallback and clearCallback are registered on it there and unregistered in onDestroy, and
     * the child checkbox toggles selection through it.
     */
    private IClear clearImpl;
    /**
     * Set only when FunctionDebug.DOWNLOAD_MANAGER is on. The ad download cards read it in
     * bindAdDownloadView and in AdDownloadHolder.
     */
    private DownloadManager downloadManager;
    private AppBarLayout appBarLayout;

    private CommonTopViewB topView;
    private CommonBtnMulti cleanButton;
    private CustomExpandableListView expandableListView;
    private CleanListAdapter listAdapter;
    private LinearGradientProgressBar progressBar;
    private RelativeLayout adContainer;
    private ImageView adImage;
    private ImageView adCloseButton;
    private View blankView;
    private LinearLayout cleanAnimLayout;
    private RelativeLayout pinnedLayout;
    private TextView indexTitle;
    private CollapsingToolbarLayout collapsingToolbar;
    private CoordinatorLayout parentLayout;

    /**
     * Placeholder rows shown while scanning in viewMode 1. showCleanItems fills it, and clearItems
     * empties it when buildScanResult leaves mode 1.
     */
    private List<CleanItemInfo> cleanItems = new ArrayList<>();
    /**
     * Selects the data set CleanListAdapter reads: 1 uses cleanItems, 2 uses categoryInfos and 3
     * uses recommandCards. It moves from 1 to 2 in buildScanResult and to 3 in
     * switchToRecommendList or the bad-guy event; the app-bar listener fades the header only in
     * modes 2 and 3.
     */
    private int viewMode = 1;
    /**
     * Read from the "extra_data" boolean. When true, initView scans even if a passed-in result or
     * a recent clean would otherwise be shown.
     */
    private boolean forceScan = false;
    /**
     * Cleaned bytes and percent passed in by openCleanPage(Context,long,int). The percent defaults
     * to -1, so hasCleanResult is false when the extras are absent.
     */
    private long cleanedSizeExtra = 0L;
    private int cleanedPercentExtra = 0;

    // 不统计的进程包名前缀
    private static final String[] systemPackagePrefixes = new String[]{"com.android", "com.eg.android", "com.google", "android", "system", "com.cyanogenmod", "org.cyanogenmod", "com.qualcomm",
            "com.huawei", "com.qihoo", "com.qiku", "in.devsample", "com.tencent", "com.alibaba", "com.cmbchina", "com.snda", "com.wifi", "com.nortaria", "com.nortaria.sjgj"};
    /**
     * Total child-row height per group index, filled by getChildHeightByGroupIndex and reused on
     * later toggles of the same index.
     */
    private HashMap<Integer, Integer> childHeightMap = new HashMap<>();
    /**
     * Height of one measured child row. It is measured once and then used for every child row of
     * every group.
     */
    int childItemHeight = 0;
    /**
     * Explicit list height. measureListHeight resets it, and updateHeightOnToggle raises or lowers
     * it as groups expand and collapse.
     */
    private int listViewHeight = 0;

    /**
     * Counts back presses that opened the cancel-scan dialog. Once it is non-zero, the next back
     * press finishes the page.
     */
    private int backPressCount = 0;
    /**
     * Cleared by showScannedView when a scan ends within 50 ms; message 2, posted at 100 ms, then
     * adds no placeholder rows.
     */
    private boolean pollProgress = true;
    /**
     * Bytes counted as cleaned so far, derived from clear progress in clearCallback.
     * showClearFinish stores it and uses it for the percent and the titles.
     */
    private long cleanedSize = 0l;
    /**
     * Set when the SDK's onFinish arrives. It is one of the three signals that must all be in
     * before showClearFinish runs.
     */
    private boolean cleanFinished = false;
    /**
     * Running delay for progress messages. It grows by 50 ms per progress callback, so each header
     * update lands later than the one before.
     */
    private long progressDelay = 0l;

    /**
     * Clear callbacks from IClear. onProgressUpdate turns progress into cleaned bytes and queues
     * header updates. onFinish records the outcome and shows the finish state only if the other
     * signals are already in.
     */
    IClear.ICallbackClear clearCallback = new IClear.ICallbackClear() {
        @Override
        public void onStart() {
            // Hides the clean button and resets the header number to 0 as clearing begins.
            cleanButton.setVisibility(View.GONE);
            topView.setScanStatusText("已清理");
            topView.setNumber("0");
        }

        @Override
        public void onProgressUpdate(int progress, int max, TrashInfo trashInfo) {
            // Scales selectedSize by progress/max: selectedSize 1,000,000 at progress 3 of 10
            // gives 300,000. The float ratio can leave rounding error, so the final step sets
            // exactly selectedSize.
            cleanedSize = (long) (selectedSize * ((float) progress / max));
            if (progress == max) {
                cleanedSize = selectedSize;
            }
            HarwkinLogUtil.info("mCleanCallback#progress= " + progress + ",max = " + max + ",mCleanedSize = " + cleanedSize + ",mSelectedSize = " + selectedSize);
            // Delays grow as 50, 100, 150 ms for successive calls, so the header counts down step
            // by step. obj carries the bytes still left, and arg2 = 1 marks the final step that
            // message 1 uses to set cleanProgressDone.
            progressDelay += 50;
            Message msg1 = new Message();
            msg1.what = 1;
            msg1.obj = selectedSize - cleanedSize;
            if (max == progress) {
                msg1.arg2 = 1;
            } else {
                msg1.arg2 = 0;
            }
            uiHandler.sendMessageDelayed(msg1, progressDelay);
        }

        // On success, the finish state waits for both the animation end and the final progress
        // message; on failure it needs only the animation end. In both cases clearFinishShown lets
        // showClearFinish run at most once, and the consumed flags are reset.
        @Override
        public void onFinish(boolean success) {
            HarwkinLogUtil.info("mCleanCallback#onFinish#" + success);
            cleanFinished = true;
            cleanSuccess = success;
            if (success) {
                if (animEnded && cleanProgressDone) {
                    if (!clearFinishShown) {
                        clearFinishShown = true;
                        showClearFinish();
                    }
                    animEnded = false;
                    cleanProgressDone = false;
                }
            } else {
                if (animEnded) {
                    if (!clearFinishShown) {
                        clearFinishShown = true;
                        showClearFinish();
                    }
                    animEnded = false;
                    cleanProgressDone = false;
                }
            }
        }
    };
    /**
     * Scan callbacks registered on IClear; only the per-category onFoundJunk does anything, and it
     * only logs each found item. The header, progress bar and result list are updated from the
     * ITrashClearView methods of this activity.
     */
    IClear.ICallbackScan scanCallback = new IClear.ICallbackScan() {
        @Override
        public void onStart() {

        }

        @Override
        public void onProgressUpdate(int cate, int hint, String desc) {
        }

        @Override
        public void onFoundJunk(long totalJunk, long totalCanClean, TrashInfo junkInfo) {
        }

        @Override
        public void onFoundJunk(int cate, long totalJunk, long totalCanClean, TrashInfo junkInfo) {
            HarwkinLogUtil.info("CleanMainActivity", "onFoundJunk cate:" + cate + " type:" + junkInfo.type + " totalSize:" + WifiFormatUtils.formatTrashSize(totalJunk) + " 可清理：" + WifiFormatUtils.formatTrashSize(totalCanClean) + " junkInfo:" + junkInfo.packageName + " " + junkInfo.desc);
        }

        @Override
        public void onSingleTaskEnd(int cate, long totalJunk, long totalCanClean) {
        }

        @Override
        public void onAllTaskEnd(boolean isUserCancel) {
        }
    };

    /**
     * 显示结果并打开清理界面
     */
    public static void openCleanPage(Context context, long cleanedSize, int percent) {
        // Opens the page with a finished result. The two extras make hasCleanResult true, so
        // initView shows the cleaned summary instead of scanning; SINGLE_TOP reuses an instance
        // already on top rather than stacking another.
        Intent intent = new Intent(context, CleanMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_cleaned_size", cleanedSize);
        intent.putExtra("extra_cleaned_percent", percent);
        context.startActivity(intent);
    }

    /**
     * 从悬浮窗打开清理界面
     */
    public static void openCleanFromFloatingWindow(Context context) {
        // Tries a PendingIntent first and falls back to a direct startActivity if send throws. A
        // failure of the fallback is swallowed, so this method never throws from starting the
        // page.
        Intent intent = new Intent(context, CleanMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        try {
            pendingIntent.send();
        } catch (Exception e) {
            try {
                context.startActivity(intent);
            } catch (Exception e1) {
            }
        }
    }

    /**
     * 一键清理的时候使用
     */
    public static void openCleanPageForOneKey(Activity context, boolean forceScan, int resultCode) {
        // The value passed as resultCode is used as the request code of startActivityForResult;
        // forceScan travels in "extra_data".
        Intent intent = new Intent(context, CleanMainActivity.class);
        intent.putExtra("extra_data", forceScan);
        context.startActivityForResult(intent, resultCode);
    }

    public static void openCleanPage(Context context, boolean forceScan, boolean fromOtherProcess) {
        // Only callers from another process add SINGLE_TOP. NEW_TASK is set on both paths, which
        // the platform requires when the context is not an Activity.
        Intent intent = new Intent(context, CleanMainActivity.class);
        if (fromOtherProcess) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("extra_data", forceScan);
        context.startActivity(intent);
    }

    /**
     * setContentView must come before initView, which looks up views, and initView must come
     * before setSupportActionBar because it assigns toolbar. EventBus registration follows
     * initView, so subscriber methods find the views already set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((BaseApplication) getApplication()).addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_clean_main);
        AppFuncStatusUtil.getInstance().openCleanUp();
        initDownloadManager();
        initView();
        loadAdList(getApplicationContext());
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.clear_sdk_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
        // An "extra_from" of 8194 only adds a tracking call; a missing extra gives -1.
        int from = getIntent().getIntExtra("extra_from", -1);
        if (8194 == from) {
            TrackUtil._TP_NOTIFY_CLEAN_ENTER();
        }
        // Starts the running-app collection on a background thread. Its result is used only when
        // recommendation cards are built later.
        loadBadGuyApps();
        EventBus.getDefault().register(this);
        setupAppBarListener();
        initShortcut();
    }

    private void loadAdList(Context ctx) {
        // Requests the ad list only when FunctionDebug.AD_BOX is on; addRecommandCards later reads
        // ads from RecommandADManager.
        if (FunctionDebug.AD_BOX) {
            NetManager.getInstance().getAdList(ctx);
        }
    }

    private void initDownloadManager() {
        if (FunctionDebug.DOWNLOAD_MANAGER) {
            downloadManager = DownloadService.getDownloadManager(getApplicationContext());
        }
    }

    private void initShortcut() {
        // Runs its work at most once while the stored flag lasts: the flag is saved before the
        // delayed check, so a failure in the check is not retried. After one second on an io
        // thread it adds the shortcut only if none with the same label exists.
        if (!FunctionDebug.SHORT_CUT_CLEAN) {
            return;
        }
        if (!CleanSpUtils.getBoolean(getApplicationContext(), "shortcut_created_date", false)) {
            CleanSpUtils.save(getApplicationContext(), "shortcut_created_date", true);
            Observable.timer(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            if (!LocalUtils.hasInstallShortcut(getApplicationContext(), getString(R.string.label_one_key_clean))) {
                                // The component is built from fixed package and class strings
                                // rather than from this context.
                                String clsName = "com.nortaria.sjgj.clean.CleanMainActivity";
                                ComponentName componentName = new ComponentName("com.nortaria.sjgj", clsName);
                                LocalUtils.addShortcut(getApplicationContext(), componentName, getString(R.string.label_one_key_clean), R.mipmap.ic_shortcut_clean);
                                TrackUtil._TP_SC_CREATE();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e("addShortcutRxJava", "throwable", throwable);
                        }
                    });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes pending header (1) and placeholder (2) messages so none reach this page's views
        // after destruction. It then releases the presenter and the IClear callbacks registered in
        // initView.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ((BaseApplication) getApplication()).removeActivity(this);
        uiHandler.removeMessages(1);
        uiHandler.removeMessages(2);
        destroyPresenter();
        clearImpl.unregisterCallback(scanCallback, clearCallback);
        clearImpl.destroy("CleanMainActivity");
    }

    @Override
    protected void onResume() {
        // Page tracking opened here is closed in onPause; both use the activity title as the page
        // name.
        super.onResume();
        TrackUtil.onResume(this);
        TrackUtil.onPageStart(this.getTitle().toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrackUtil.onPause(this);
        TrackUtil.onPageEnd(this.getTitle().toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (FunctionDebug.DEEP_CLEAN) {
            // The deep-clean item uses a custom action view, so its clicks go to this listener
            // rather than to onOptionsItemSelected.
            getMenuInflater().inflate(R.menu.menu_clean_main, menu);
            MenuItem menuItem = menu.findItem(R.id.action_deep_clean);
            View actionView = menuItem.getActionView();
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDeepClean();
                    TrackUtil._TP_DC_ENTER();
                }
            });
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow finishes the page the same way back does.
        if (id == android.R.id.home) {
            finishPage();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. The first press during a scan, when no clean just happened,
        // opens the cancel dialog and bumps backPressCount. Any later press, or a press when not
        // scanning, finishes the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressCount == 0) {
                if (!isRecentlyCleaned() && mClearPresenter.isScanning()) {
                    backPressCount++;
                    showCancelScanDialog();
                } else {
                    finishPage();
                }
            } else {
                finishPage();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void openDeepClean() {
        Intent intent = new Intent();
        // Starts the deep-clean screen by class name inside this app's package.
        intent.setClassName(context.getPackageName(), "com.nortaria.sjgj.clean.deep.DeepCleanActivity");
        startActivity(intent);
    }

    private void finishPage() {
        HarwkinLogUtil.info("finishAC" + "============================");
        // Cancels a running scan before finishing. On API 21+ the task is also removed from
        // recents, and the slide transition is set after the finish call.
        destroyPresenter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }


    protected void initView() {
        // Reads the launch extras first, since hasCleanResult and the start branch below depend on
        // them.
        cleanedSizeExtra = getIntent().getLongExtra("extra_cleaned_size", 0L);
        cleanedPercentExtra = getIntent().getIntExtra("extra_cleaned_percent", -1);
        forceScan = getIntent().getBooleanExtra("extra_data", false);

        context = this;
        packageManager = context.getPackageManager();
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        treeViewHelper = new TrashClearTreeViewHelper(getApplicationContext());
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        parentLayout = (CoordinatorLayout) findViewById(R.id.cl_parent);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        blankView = findViewById(R.id.v_blank);
        topView = (CommonTopViewB) findViewById(R.id.ctv_header);
        // 初始化topview和状态栏的颜色
        topView.setNumber("0.00");
        topView.setUnit("KB");
        topView.setScanStatusText("垃圾已扫描");
        // Before API 21 the gradient goes on the coordinator root instead of the app bar;
        // setHeaderBackground keeps the same split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setBackgroundResource(R.drawable.ic_blue_gradient);
        } else {
            parentLayout.setBackgroundResource(R.drawable.ic_blue_gradient);
        }
        progressBar = (LinearGradientProgressBar) findViewById(R.id.junk_clear_progress);

        cleanAnimLayout = (LinearLayout) findViewById(R.id.ll_clean_anim);
        adContainer = (RelativeLayout) findViewById(R.id.rl_ad_1);
        adImage = (ImageView) findViewById(R.id.ad_src);
        adCloseButton = (ImageView) findViewById(R.id.ad_close);
        pinnedLayout = (RelativeLayout) findViewById(R.id.rl_pinned);
        indexTitle = (TextView) findViewById(R.id.tv_index_title);

        cleanButton = (CommonBtnMulti) findViewById(R.id.clean_btn);
        expandableListView = (CustomExpandableListView) findViewById(R.id.expandablelist);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCleanButtonClick();
            }
        });
        cleanButton.setRipperMode(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        initAdapter();
        // The presenter must exist before clearImpl is taken from it and before any scan below
        // starts.
        mClearPresenter = getClearPresenter();
        adCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the banner also clears adShown, so the app-bar listener stops toggling
                // the banner.
                adContainer.setVisibility(View.GONE);
                adShown = false;
            }
        });
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link opens in the app's BrowserActivity, named by fixed package and class
                // strings; an empty link does nothing.
                if (!StringUtil.isEmpty(adConfig.link)) {
                    Intent appintent = new Intent();
                    appintent.setComponent(new ComponentName("com.nortaria.sjgj", "com.nortaria.sjgj.gui.BrowserActivity"));
                    appintent.setData(Uri.parse(adConfig.link));
                    startActivity(appintent);
                }
            }
        });
        if (clearImpl == null) {
            clearImpl = mClearPresenter.getClearImpl();
        }
        // Branch order decides the start state: forceScan scans; otherwise a passed-in result is
        // shown; otherwise a clean in the recent window shows the already-cleaned state; otherwise
        // it scans. Scanning also posts message 2 after 100 ms for placeholder rows and records
        // the start time that showScannedView compares.
        if (forceScan) {
            scanStartTime = System.currentTimeMillis();
            uiHandler.sendEmptyMessageDelayed(2, 100);
            mClearPresenter.scan(true);
            progressBar.setVisibility(View.VISIBLE);
        } else if (hasCleanResult()) {
            showCleanResult();
        } else if (isRecentlyCleaned()) {
            showAlreadyCleaned();
        } else {
            scanStartTime = System.currentTimeMillis();
            uiHandler.sendEmptyMessageDelayed(2, 100);
            mClearPresenter.scan(true);
            progressBar.setVisibility(View.VISIBLE);
        }
        expandableListView.setOnHeaderUpdateListener(this);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupClickListener(this);

        // Callbacks are registered after scan() has been called, so the scan starts before
        // scanCallback is attached.
        clearImpl.registerCallback(scanCallback, clearCallback, uiHandler);
        // On API 21+ nested scrolling is enabled on the list; older versions only get a scroll
        // listener whose methods are empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            expandableListView.setNestedScrollingEnabled(true);
        } else {
            expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {

                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                }
            });
        }
    }

    private boolean hasCleanResult() {
        // True only with a positive cleaned size and a percent of at least 0; size 0 with percent
        // 50 gives false, and so does size 500 with the default -1.
        return cleanedSizeExtra > 0 && cleanedPercentExtra >= 0 ? true : false;
    }

    private void showCleanResult() {
        // Adds the passed-in size to the stored total before the summary reads that total back, so
        // the total shown includes this clean.
        CleanSpUtils.addCleanedTotalSize(context, cleanedSizeExtra);
        String cleanedSizeStr = WifiFormatUtils.formatTrashSize(cleanedSizeExtra);
        topView.showWxCleanedOK(cleanedSizeStr + "已清理", String.format(getString(R.string.label_cleaned_analytic), cleanedPercentExtra + "%", WifiFormatUtils.formatTrashSize(CleanSpUtils.getCleanedTotalSize(context))));
        switchToRecommendList();
        setHeaderBackground(R.drawable.ic_green_gradient);
        cleanButton.setVisibility(View.GONE);
    }

    private boolean isRecentlyCleaned() {
        boolean cleaned = false;
        boolean justCleaned = false;
        if (ProcessClearHelper.isJustClear(getApplicationContext())) {
            justCleaned = true;
        }
        long lastCleanDate = CleanSpUtils.getCleanDate(this);
        // The window is five minutes when RomUtils' ROM check is true and one minute otherwise, so
        // a clean date 30 seconds old counts as recent either way. The SDK's isJustClear alone
        // also makes the result true.
        int MINUTE = RomUtils.checkIsHuaweiRom() ? 1000 * 60 * 5 : 1000 * 60;
        if (System.currentTimeMillis() - lastCleanDate < MINUTE) {
            cleaned = true;
        }
        HarwkinLogUtil.info(justCleaned + "#" + cleaned);
        return justCleaned || cleaned ? true : false;
    }

    private void destroyPresenter() {
        // Tolerates a null presenter and cancels an active scan before destroy; both finishPage
        // and onDestroy call it.
        if (mClearPresenter != null) {
            if (mClearPresenter.isScanning()) {
                mClearPresenter.cancelScan();
            }
            mClearPresenter.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(OnCleanFinishEvent event) {
        if (event != null) {
            badAppCount = 0;
            switchToRecommendList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(OnCleanBadGuyFinishEvent event) {
        if (event != null) {
            badAppCount -= event.getCleanAppNum();
            badAppCount = badAppCount < 0 ? 0 : badAppCount;
            recommandCards.clear();
            addRecommandCards();
            expandableListView.setBackgroundColor(getResources().getColor(R.color.neu_f4f4f4));
            viewMode = 3;
            listAdapter = new CleanListAdapter(this);
            expandableListView.setAdapter(listAdapter);
            updateListHeight(expandableListView, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(OnPkgAddEvent event) {
        if (event != null && !StringUtil.isEmpty(event.pkgName)) {
            if (recommandCards != null) {
                for (RecommandCardInfo cardInfo : recommandCards) {
                    if (event.pkgName.equals(cardInfo.pkgName)) {
                        listAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    private void setGreenBackground() {
        setHeaderBackground(R.drawable.ic_green_gradient);
    }

    /**
     * The first adapter runs in mode 1 with an empty cleanItems, so the list starts with no rows.
     */
    private void initAdapter() {
        // set the adapter of the expandable list view
        listAdapter = new CleanListAdapter(this);
        expandableListView.setAdapter(listAdapter);
    }

    /**
     * Main-thread handler for two messages. Message 1 updates the header with the bytes left and,
     * on the final step, sets cleanProgressDone and may show the finish state. Message 2 adds the
     * placeholder rows unless pollProgress was cleared.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        // obj holds a Long of bytes left; getFormatSizeSource splits it into the
                        // number at [0] and the unit at [1].
                        String[] junkSize = WifiFormatUtils.getFormatSizeSource((Long) msg.obj);
                        topView.setNumber(junkSize[0]);
                        topView.setUnit(junkSize[1]);
                        if (msg.arg2 == 1) {
                            cleanProgressDone = true;
                            if (cleanFinished && animEnded) {
                                if (!clearFinishShown) {
                                    // 在动画和清理都结束后才执行切换
                                    clearFinishShown = true;
                                    showClearFinish();
                                }
                                cleanFinished = false;
                                animEnded = false;
                            }
                        }
                    }
                    break;
                case 2:
                    // 展示扫描中的分类列表
                    if (pollProgress) {
                        showCleanItems();
                    }
                    break;
            }
        }
    };

    /**
     * Appends four fixed placeholder rows each time it runs, then re-measures the list and sets
     * its layout animation.
     */
    private void showCleanItems() {
        cleanItems.add(new CleanItemInfo(R.drawable.ic_clean_cat_rubbish_vector, "垃圾软件"));
        cleanItems.add(new CleanItemInfo(R.drawable.ic_clean_cat_apk_vector, "多余安装包"));
        cleanItems.add(new CleanItemInfo(R.drawable.ic_clean_cat_process_vector, "后台软件"));
        cleanItems.add(new CleanItemInfo(R.drawable.ic_clean_cat_app_cache_vector, "软件缓存"));
        listAdapter.notifyDataSetChanged();
        measureListHeight();
        playListAnimation();
    }

    private void playListAnimation() {
        // Each row fades in over 150 ms while sliding down from one row height above over 200 ms.
        // The controller starts each row half an animation length after the previous one.
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(150);
        set.addAnimation(animation);
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(200);
        set.addAnimation(animation);
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        expandableListView.setLayoutAnimation(controller);
    }

    /**
     * Turns the presenter's category list into categoryInfos, sums the selected child sizes into
     * selectedSize, and switches the list to mode 2. showScannedView's scanFinished guard lets
     * this run once per page, and selectedSize is only added to here, never reset.
     */
    private void buildScanResult() {
        // Puts the button in its active state and hides the progress bar now that scanning is
        // over.
        cleanButton.setRipperMode(false);
        cleanButton.updateButtonState(1);
        progressBar.setVisibility(View.GONE);
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        //noinspection WrongConstant
        lp.setScrollFlags(27);
        collapsingToolbar.setLayoutParams(lp);
        List<TrashCategory> categoryList = mClearPresenter.getCategoryList();
        // Uploads the raw category tree before the selection changes made below.
        uploadCleanResult(categoryList);
        int apkCount = 0;
        for (TrashCategory category : categoryList) {
            if (category.size > 0) {
                // These four types become one group each, with the category's own trash items as
                // children. Every other type becomes one group per item in the else branch.
                if (category.type == 31 || category.type == 36 || category.type == 323 || category.type == 34) {
                    CleanCategoryInfo categoryInfo = new CleanCategoryInfo();
                    categoryInfo.desc = category.desc;
                    categoryInfo.subList = category.trashInfoList;
                    categoryInfo.selectedCount = category.count;
                    categoryInfo.isIndex = false;
                    categoryInfo.selectedSize = category.size;
                    categoryInfo.type = category.type;
                    if (category.type == 31) {
                        // 后台软件
                        apkCount = category.trashInfoList.size();
                        if (apkCount > 0) {
                            // For type 31, each item's package, path, type, advice, clear type and
                            // size go into a JSON list for upload; a JSONException skips only that
                            // item.
                            JSONArray appList = new JSONArray();
                            for (TrashInfo info : category.trashInfoList) {
                                JSONObject obj = new JSONObject();
                                try {
                                    if (!StringUtil.isEmpty(info.packageName)) {
                                        obj.put("pkgName", info.packageName);
                                    }
                                    if (!StringUtil.isEmpty(info.path)) {
                                        obj.put("path", info.path);
                                    }
                                    obj.put("dataType", info.dataType);
                                    if (!StringUtil.isEmpty(info.desc)) {
                                        obj.put("desc", info.desc);
                                    }
                                    if (!StringUtil.isEmpty(info.clearAdvice)) {
                                        obj.put("clearAdvice", info.clearAdvice);
                                    }
                                    obj.put("clearType", info.clearType);
                                    obj.put("size", info.size);
                                    appList.put(obj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            TrackUtil._Track_UploadBackupAppList(appList.toString());
                        }
                    }
                    //--------------------
                    TrashInfo trashInfo = new TrashInfo();
                    // Group header row summing the whole category, marked selected.
                    // bindCategoryView uses it for the group title and total size.
                    trashInfo.desc = category.desc;
                    trashInfo.isSelected = true;
                    trashInfo.size = category.size;
                    trashInfo.count = category.count;
                    // 创建trashInfo
                    //--------------------
                    if (categoryInfo.subList != null) {
                        // Every non-whitelisted child starts selected. A type-34 child is forced
                        // off and sets the group's selected count and size to 0. Selected children
                        // add to selectedSize: children of 100 and 200 bytes, with the 200
                        // whitelisted, add 100.
                        for (int j = 0; j < categoryInfo.subList.size(); j++) {
                            categoryInfo.subList.get(j).isSelected = categoryInfo.subList.get(j).isInWhiteList ? false : true;
                            if (categoryInfo.subList.get(j).type == 34) {
                                categoryInfo.subList.get(j).isSelected = false;
                                categoryInfo.selectedCount = 0;
                                categoryInfo.selectedSize = 0;
                            }
                            if (categoryInfo.subList.get(j).isSelected) {
                                selectedSize += categoryInfo.subList.get(j).size;
                            }
                        }
                    }
                    categoryInfo.trashInfo = trashInfo;
                    categoryInfos.add(categoryInfo);
                } else {
                    // Items with no size or no package name are skipped. isIndex marks the item at
                    // position 0, so that row shows the category title as a section header.
                    for (int i = 0; i < category.trashInfoList.size(); i++) {
                        TrashInfo trashInfo = category.trashInfoList.get(i);
                        if (trashInfo.size <= 0 || StringUtil.isEmpty(trashInfo.packageName)) {
                            continue;
                        }
                        CleanCategoryInfo categoryInfo = new CleanCategoryInfo();
                        if (i == 0) {
                            categoryInfo.isIndex = true;
                        }
                        categoryInfo.desc = category.desc;
                        categoryInfo.type = category.type;
                        categoryInfo.trashInfo = trashInfo;
                        categoryInfo.selectedCount = trashInfo.count;
                        // Children come from the item's bundle "subList"; a missing list gives a
                        // group with no children.
                        categoryInfo.subList = trashInfo.bundle.getParcelableArrayList("subList");
                        if (categoryInfo.subList != null) {
                            long totalSizeTemp = 0;
                            // A child stays selected only if the SDK already selected it and it is
                            // not whitelisted. The group's selectedSize becomes the sum of its
                            // selected children: 50 and 70 selected with 30 unselected gives 120.
                            for (int j = 0; j < categoryInfo.subList.size(); j++) {
                                // 再次排除白名单中的子项
                                categoryInfo.subList.get(j).isSelected = categoryInfo.subList.get(j).isSelected && !categoryInfo.subList.get(j).isInWhiteList;
                                if (categoryInfo.subList.get(j).type == 34) {
                                    categoryInfo.subList.get(j).isSelected = false;
                                    categoryInfo.selectedCount = 0;
                                    categoryInfo.selectedSize = 0;
                                }
                                if (categoryInfo.subList.get(j).isSelected) {
                                    selectedSize += categoryInfo.subList.get(j).size;
                                    totalSizeTemp += categoryInfo.subList.get(j).size;
                                }
                            }
                            categoryInfo.selectedSize = totalSizeTemp;
                        }
                        categoryInfos.add(categoryInfo);
                    }
                }
            }
        }
        // setTopView reads selectedSize, so it must run after the loops above have summed it.
        setTopView(categoryList);
        // viewMode is still 1 here, so this clears the placeholder cleanItems rather than the new
        // categoryInfos.
        listAdapter.clearItems();
        topView.setScanStatusText("建议清理");
        // The hint shows the total scanned size and, when type-31 items exist, their count.
        topView.setBottomTextCenter(String.format(getString(R.string.label_string_scanned_hint), WifiFormatUtils.formatTrashSize(scannedSize)) + (apkCount == 0 ? "" : ("," + apkCount + "款后台软件")));

        refreshCleanButton();
        // viewMode must change before the new adapter is set, because getGroupCount and getGroup
        // read it on every call.
        viewMode = 2;
        listAdapter = new CleanListAdapter(this);
        expandableListView.setAdapter(listAdapter);
        measureListHeight();
    }

    /**
     * Groups for mode 2, built in buildScanResult. The checkbox handler edits their selection
     * counts, and showClearingView hands them to the animation before clearing them.
     */
    List<CleanCategoryInfo> categoryInfos = new ArrayList<>();

    int scanRound = 0;

    /**
     * Set when a scan starts; showScannedView compares it with the finish time.
     */
    private long scanStartTime = 0;

    /**
     * Advice popup from showClearAdvice, anchored at the bottom of the clean button.
     */
    PopupWindow popupWindow;
    /**
     * Limits the clear-advice popup to once per page instance.
     */
    private boolean alertShown = false;

    /**
     * Guards showScannedView so the result list is built only once.
     */
    boolean scanFinished = false;
    /**
     * Bytes currently selected for cleaning. buildScanResult sums it, each checkbox toggle changes
     * it, and clearCallback scales it by clear progress.
     */
    private long selectedSize = 0l;
    /**
     * Snapshot of selectedSize taken in setTopView; showClearFinish divides the cleaned bytes by
     * it to get the percent.
     */
    private long totalSelectedSize = 0l;
    /**
     * Total scanned junk from TrashClearUtils, set in setTopView and shown in the post-scan hint.
     */
    private long scannedSize = 0l;
    /**
     * Set when the clearing animation ends; it is the third signal that showClearFinish waits for.
     */
    private boolean animEnded = false;


    /**
     * Builds a three-level JSON tree (category, item, and the item's bundle "subList") and sends
     * it through TrackUtil. Empty strings are left out and numbers are always written. Categories
     * whose trashInfoList is null are left out, and any JSONException drops the whole upload.
     */
    private void uploadCleanResult(List<TrashCategory> categories) {
        HarwkinLogUtil.info("handleUploadCleanResult");
        try {
            JSONArray list = new JSONArray();
            for (TrashCategory category : categories) {
                JSONObject top = new JSONObject();
                top.put("count", category.count);
                if (!StringUtil.isEmpty(category.desc)) {
                    top.put("desc", category.desc);
                }
                top.put("selectedCount", category.selectedCount);
                top.put("selectedSize", category.selectedSize);
                top.put("type", category.type);
                top.put("size", category.size);
                JSONArray subList = new JSONArray();
                if (category.trashInfoList != null) {
                    for (TrashInfo info : category.trashInfoList) {
                        JSONObject first = new JSONObject();
                        if (!StringUtil.isEmpty(info.packageName)) {
                            first.put("pkgName", info.packageName);
                        }
                        if (!StringUtil.isEmpty(info.path)) {
                            first.put("path", info.path);
                        }
                        if (!StringUtil.isEmpty(info.desc)) {
                            first.put("desc", info.desc);
                        }
                        if (!StringUtil.isEmpty(info.clearAdvice)) {
                            first.put("clearAdvice", info.clearAdvice);
                        }
                        first.put("dataType", info.dataType);
                        first.put("count", info.count);
                        first.put("clearType", info.clearType);
                        first.put("size", info.size);
                        if (info.bundle != null) {
                            List<TrashInfo> infoList = info.bundle.getParcelableArrayList("subList");
                            if (infoList != null && infoList.size() > 0) {
                                JSONArray subSubList = new JSONArray();
                                for (TrashInfo info1 : infoList) {
                                    JSONObject second = new JSONObject();
                                    if (!StringUtil.isEmpty(info1.packageName)) {
                                        second.put("pkgName", info1.packageName);
                                    }
                                    if (!StringUtil.isEmpty(info1.path)) {
                                        second.put("path", info1.path);
                                    }
                                    if (!StringUtil.isEmpty(info1.desc)) {
                                        second.put("desc", info1.desc);
                                    }
                                    if (!StringUtil.isEmpty(info1.clearAdvice)) {
                                        second.put("clearAdvice", info1.clearAdvice);
                                    }
                                    second.put("dataType", info1.dataType);
                                    second.put("count", info1.count);
                                    second.put("clearType", info1.clearType);
                                    second.put("size", info1.size);
                                    subSubList.put(second);
                                }
                                first.put("subsub", subSubList);
                            }
                        }
                        subList.put(first);
                    }
                    top.put("sub", subList);
                    list.put(top);
                }
            }
            TrackUtil._Track_UploadCleanList(list.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fades the header as the app bar collapses. Alpha falls linearly over the first 100 dp of
     * offset: an offset of -50 dp gives 0.5, and anything past 100 dp gives 0.
     */
    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarLayout.getTotalScrollRange();
                int collapseRange = DensityUtil.dip2px(CleanMainActivity.this.getBaseContext(), 100);
                float alpha = 1.0f - (float) Math.min(Math.abs(verticalOffset), collapseRange) / collapseRange;
                if (viewMode == 3 || viewMode == 2) {
                    alphaHeaderView(alpha);
                    if (viewMode == 3 && adShown) {
                        // In mode 3 a shown banner hides once the header is fully faded and
                        // reappears at any other alpha.
                        if (alpha == 0) {
                            adContainer.setVisibility(View.INVISIBLE);
                        } else {
                            adContainer.setVisibility(View.VISIBLE);
                        }
                    }
                    // After a clean, a nearly collapsed bar (alpha below 0.01) shows the cleaned
                    // size as the toolbar title, and a fully expanded bar restores the page title.
                    // Values in between keep whichever title was last set.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && clearFinishShown) {
                        if (alpha < 0.01f) {
                            toolbar.setTitle(WifiFormatUtils.formatTrashSize(cleanedSize) + "已清理");
                        } else if (alpha == 1) {
                            toolbar.setTitle(R.string.clear_sdk_main);
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据位移情况透明化topview
     *
     * @param alpha
     */
    public void alphaHeaderView(float alpha) {
        // Passes the fade value to the top view.
        topView.alphaHeaderView(alpha);
    }

    private void onCleanButtonClick() {
        // During a scan the button asks to cancel. Otherwise it scrolls to the top, expands the
        // app bar, disables itself so a second tap cannot start another clear, and starts
        // clearing.
        if (mClearPresenter.isScanning()) {
            showCancelScanDialog();
        } else {
            TrackUtil._Track_ClickCleanStart();
            findViewById(R.id.nsv_parent).scrollTo(0, 0);
            appBarLayout.setExpanded(true);
            cleanButton.setEnabled(false);
            mClearPresenter.clear();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        // Child row clicks are consumed with no action; selection changes only through the
        // checkbox listener in getChildView.
        return true;
    }

    @Override
    public void setTopView(List<TrashCategory> categories) {
        // The background is set twice, first by the scanned total and then by the selected total,
        // so the selected total decides the color. When something is selected it also stores the
        // pending size and status and refreshes the main notification, swallowing any error from
        // that.
        ResultSummaryInfo summaryInfo = TrashClearUtils.getResultInfo(categories);
        setBackgroundBySize(summaryInfo.size);
        scannedSize = summaryInfo.size;
        totalSelectedSize = selectedSize;
        String[] totalSizeUnit = WifiFormatUtils.getFormatSizeSource(totalSelectedSize);
        topView.setNumber(totalSizeUnit[0]);
        topView.setUnit(totalSizeUnit[1]);
        TrackUtil._Track_WillCleanSize(summaryInfo.size);
        setBackgroundBySize(totalSelectedSize);

        if (totalSelectedSize > 0) {
            // Stores the pending byte count and a formatted label for other screens, and the
            // NEED_CLEAN status ordinal; showClearFinish resets these keys.
            CleanSpUtils.save(CleanMainActivity.this, "need_clean_file_size", totalSelectedSize);
            CleanSpUtils.save(CleanMainActivity.this, "clean_file_size",
                    String.format(getString(R.string.label_clean_file_size), WifiFormatUtils.formatTrashSize(totalSelectedSize)));
            BaseSPUtils.save(CleanMainActivity.this, "clean_status", WifiParameters.CLEAN_STATUS.NEED_CLEAN.ordinal());
            try {
                WifiNotifyManager.getInstance(context).showMainNotify();
            } catch (Throwable e) {

            }
        }
    }

    private void refreshCleanButton() {
        // The button is enabled and labelled with the selected size only when selectedSize > 0.
        // The header number always shows selectedSize, including 0.
        if (selectedSize > 0) {
            cleanButton.setEnabled(true);
            cleanButton.setRipperMode(false);
            cleanButton.updateButtonState(1);
            String approximateSize = getString(R.string.clear_sdk_clear_trash_format, WifiFormatUtils.formatTrashSize(selectedSize));
            cleanButton.setText(approximateSize);
        } else {
            cleanButton.setEnabled(false);
            cleanButton.setRipperMode(false);
            cleanButton.updateButtonState(0);
            cleanButton.setText(getString(R.string.clear_sdk_clear_trash));
        }

        String[] sizeStrings = WifiFormatUtils.getFormatSizeSource(selectedSize);
        topView.setNumber(sizeStrings[0]);
        topView.setUnit(sizeStrings[1]);
    }

    private void setBackgroundBySize(long totalSize) {
        // Up to 300 MiB gives blue, above that up to 800 MiB gives yellow, and above 800 MiB gives
        // red; 500 MiB (524,288,000 bytes) is yellow. The limits fit in int, since 800 × 1024 ×
        // 1024 = 838,860,800.
        int resourceId = -1;
        if (totalSize <= 300 * 1024 * 1024 && totalSize >= 0) {
            resourceId = R.drawable.ic_blue_gradient;
        } else if (totalSize > 300 * 1024 * 1024 && totalSize <= 800 * 1024 * 1024) {
            resourceId = R.drawable.ic_yellow_gradient;
        }
        resourceId = totalSize > 800 * 1024 * 1024 ? R.drawable.ic_red_gradient : resourceId;
        setHeaderBackground(resourceId);
    }

    @Override
    public void setListTreeView(List<TrashCategory> trashCategories) {

    }

    private void showClearAdvice(String alertMsg) {
        // Shown at most twice across launches, counted in CleanSpUtils, and at most once per page
        // instance through alertShown.
        int showTime = CleanSpUtils.getInt(getApplicationContext(), "clean_alert_dialog_check_time", 0);
        if (!alertShown && showTime < 2) {
            CleanSpUtils.save(getApplicationContext(), "clean_alert_dialog_check_time", showTime + 1);
            alertShown = true;
            popupWindow = NewDialogUtil.showCommonDialog(this, "注意", alertMsg, "我知道了", null);
            popupWindow.showAtLocation(cleanButton, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void updateScanningJunkSize(long total, long junkSizeCanClean) {
        // While scanning, the header shows only the cleanable amount; the total is not displayed.
        String[] formatSizeSource = WifiFormatUtils.getFormatSizeSource(junkSizeCanClean);
        topView.setNumber(formatSizeSource[0]);
        topView.setUnit(formatSizeSource[1]);
    }

    @Override
    public void updateScanProgress(int value, int total) {
        // The max is set before the value each time, so the bar scales to the current total.
        progressBar.setMaxProgress(total);
        progressBar.setProgress(value);
    }

    @Override
    public void updateScanningItem(String item) {
        topView.setBottomTextCenter(item);
    }

    @Override
    public void showScanningView() {
        // During a scan the clean button shows the stop-scan label; onCleanButtonClick routes its
        // tap to the cancel dialog.
        cleanButton.setText(R.string.clear_sdk_stop_scan);
        cleanButton.setRipperMode(false);
        cleanButton.updateButtonState(0);
    }

    @Override
    public void showScannedView() {
        // The body runs once. A scan that ends within 50 ms of scanStartTime clears pollProgress,
        // so the placeholder message queued at 100 ms adds nothing.
        if (!scanFinished) {
            topView.requestScanFinish();
            if (System.currentTimeMillis() - scanStartTime < 50) {
                pollProgress = false;
            }
            scanFinished = true;
            buildScanResult();
        }
    }

    @Override
    public void showCleanWarnDialog(List<IClear.CleanWarnInfo> warnInfoList, List<TrashInfo> trashInfoList, long junkSizeCanClean) {
    }

    private void showCancelScanDialog() {
        // The dialog is built once and reused; only one of its two button listeners is given, and
        // it cancels the scan.
        if (dialog == null) {
            dialog = DialogUtil.showCenterDialog(this, "提示", "垃圾正在扫描中，是否要立即取消", "继续扫描", "立即取消", null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mClearPresenter.cancelScan();
                }
            });
        }
        dialog.show();
    }

    @Override
    public void showCleanConfirmDialog(List<TrashInfo> selectedItems, long selectedSize) {
        // An empty selection only shows a toast; otherwise the presenter performs the clear with
        // the given items and size.
        if (selectedItems.size() == 0) {
            Toast.makeText(context, R.string.clear_sdk_please_selected_trash, Toast.LENGTH_SHORT).show();
        } else {
            mClearPresenter.doRealClear(selectedItems, selectedSize);
        }
    }

    @Override
    public void showClearingView(List<TrashCategory> list) {
        // Overlays the clearing animation, with a top padding equal to the header's measured
        // height. The animation receives categoryInfos before clearItems empties that list, since
        // viewMode is still 2.
        cleanAnimLayout.setVisibility(View.VISIBLE);
        cleanAnimLayout.setPadding(0, topView.getMeasuredHeight(), 0, 0);
        AllClearAnimImpl demo = new AllClearAnimImpl();
        demo.initCleanAnimLayout(this, cleanAnimLayout, categoryInfos);
        demo.startAnim(new AllClearAnimImpl.AnimCallback() {
            @Override
            public void animEnd() {
                // On success with both other signals in, the finish state is shown; otherwise the
                // card list appears now and showClearFinish comes later from onFinish or message
                // 1. Before onFinish arrives cleanSuccess is still false, so the failure rule
                // applies, which needs only cleanFinished.
                animEnded = true;
                if (cleanSuccess) {
                    if (cleanFinished && cleanProgressDone) {
                        if (!clearFinishShown) {
                            clearFinishShown = true;
                            showClearFinish();
                        }
                        cleanFinished = false;
                        cleanProgressDone = false;
                    } else {
                        switchToRecommendList();
                    }
                } else {
                    if (cleanFinished) {
                        if (!clearFinishShown) {
                            clearFinishShown = true;
                            showClearFinish();
                        }
                        cleanFinished = false;
                        cleanProgressDone = false;
                    } else {
                        switchToRecommendList();
                    }
                }
            }
        });
        listAdapter.clearItems();
    }

    /**
     * Set when message 1 delivers the final progress step.
     */
    boolean cleanProgressDone = false;
    /**
     * Outcome of the last onFinish. animEnd reads it to decide which signals must already be in.
     */
    boolean cleanSuccess = false;
    /**
     * Lets showClearFinish run once although three paths can reach it.
     */
    volatile boolean clearFinishShown = false;
    /**
     * Cards for mode 3. addRecommandCards appends to it, and the bad-guy event empties it before
     * rebuilding.
     */
    private List<RecommandCardInfo> recommandCards = new ArrayList<>();
    /**
     * Banner config read by the ad image click listener, which opens its link.
     */
    ADConfigInfo adConfig = null;
    /**
     * True while the banner is showing; the app-bar listener toggles the banner only while this is
     * set.
     */
    boolean adShown = false;

    /**
     * Records the finished clean: pending size zeroed, cleaned total and recent size saved, status
     * set, and the clean date that isRecentlyCleaned reads. It then shows the card list and the
     * green summary and posts OnCleanFinishEvent.
     */
    @Override
    public void showClearFinish() {
        HarwkinLogUtil.info("showClearFinish#mCleanedSize = " + cleanedSize);
        CleanSpUtils.save(CleanMainActivity.this, "need_clean_file_size", 0l);
        SharedPreferences.Editor pedi = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
        pedi.putLong("ScanTrash", 0);
        pedi.putLong("need_clean_everyday", System.currentTimeMillis());
        // commit writes the preferences synchronously before the totals below are updated.
        pedi.commit();

        CleanSpUtils.addCleanedTotalSize(context, cleanedSize);
        CleanSpUtils.setRecentCleanSize(context, cleanedSize);
        BaseSPUtils.save(CleanMainActivity.this, "clean_status", WifiParameters.CLEAN_STATUS.CLEANED.ordinal());
        CleanSpUtils.saveCleanDate(context, System.currentTimeMillis());
        CleanSpUtils.save(CleanMainActivity.this, "clean_file_size", "");
        try {
            WifiNotifyManager.getInstance(context).showMainNotify();
        } catch (Throwable e) {

        }

        // Runs before OnCleanFinishEvent is posted. This activity's own subscriber then finds
        // viewMode 3, so it only resets badAppCount.
        switchToRecommendList();
        cleanButton.setVisibility(View.GONE);

        topView.requestClearFinish();
        setGreenBackground();

        // Percent of the selected bytes that were cleaned, capped at 100, and 100 when nothing was
        // selected: 450,000 of 500,000 gives 90.
        int percent = totalSelectedSize == 0 ? 100 : (int) (cleanedSize * 100 / totalSelectedSize);
        percent = percent > 100 ? 100 : percent;
        String[] sizesAfterCleaned = WifiFormatUtils.getFormatSizeSource(CleanSpUtils.getCleanedTotalSize(context));
        topView.setBottomTextCenter(String.format(getString(R.string.label_cleaned_analytic), percent + "%", sizesAfterCleaned[0] + sizesAfterCleaned[1]));

        String formatCleanedSize = WifiFormatUtils.formatTrashSize(cleanedSize);
        topView.setScanStatusText(formatCleanedSize + "已清理");

        // 清理结束
        EventBus.getDefault().post(new OnCleanFinishEvent());
        TrackUtil._Track_CleanedSize(percent, sizesAfterCleaned[0] + sizesAfterCleaned[1]);
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
        // Adjusts the height before the list toggles the group; returning false lets the default
        // expand or collapse go ahead.
        updateHeightOnToggle(groupPosition);
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // Recomputes the header from the presenter's categories, then redraws the rows.
        setTopView(mClearPresenter.getCategoryList());
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFoundJunk(int cate, long totalJunk, long totalCanClean, TrashInfo junkInfo) {
    }

    @Override
    public void onSingleTaskEnd(int cate, long totalJunk, long totalCanClean) {
    }

    @Override
    public int getActivityType() {
        return 1;
    }

    @Override
    public void updatePinnedHeader(int groupIndex, int lastGroupIndex) {
    }

    @Override
    public IClearPresenter getClearPresenter() {
        // Each call creates a new AllClearPresenter with this activity as both context and view;
        // initView calls it once.
        return new AllClearPresenter(this, this);
    }


    private void setHeaderBackground(int resId) {
        // Same API split as initView: API 21+ colors the app bar, older versions the coordinator
        // root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setBackgroundResource(resId);
        } else {
            parentLayout.setBackgroundResource(resId);
        }
    }

    private void showAlreadyCleaned() {
        // No scan is run here: progress is hidden, the card list is shown and the header turns
        // green.
        topView.showCleanedOK();
        progressBar.setVisibility(View.GONE);
        switchToRecommendList();
        setHeaderBackground(R.drawable.ic_green_gradient);
        cleanButton.setVisibility(View.GONE);
    }

    private void switchToRecommendList() {
        // Does nothing once in mode 3, so repeated calls from the clear and event paths add the
        // cards only once. Otherwise it appends cards, sets a gray list background, installs a new
        // adapter and sets the list height and animation.
        if (viewMode != 3) {
            addRecommandCards();
            expandableListView.setBackgroundColor(getResources().getColor(R.color.neu_f4f4f4));
            viewMode = 3;
            // set the adapter of the expandable list view
            listAdapter = new CleanListAdapter(this);
            expandableListView.setAdapter(listAdapter);
            measureListHeight();
            playListAnimation();
        }
    }

    private void addRecommandCards() {
        // Appends cards in a fixed order: the addWechatCard card if shouldShowWxCard, the bad-guy
        // card unless a result was passed in, the first ad, the wifi card, the second ad, then the
        // app-management card. Each ad shown also reports its in-view URL, updates its show date
        // and logs a show event.
        List<RecommandADInfo> adInfos = RecommandADManager.getInstance(getApplicationContext()).loadRecommandAdInfos();
        if (shouldShowWxCard()) {
            addWechatCard();
        }
        if (!hasCleanResult()) {
            addBadGuyApp();
        }
        if (FunctionDebug.AD_BOX) {// 广告开关
            if (adInfos != null && adInfos.size() > 0) {
                addFirstAdPosition(adInfos.get(0));
                NetManager.getInstance().trackAdPoint(adInfos.get(0).urlInview);
                RecommandADManager.getInstance(getApplicationContext()).updateShowDate(adInfos.get(0).appPkgName);
                TrackUtil._TP_AD_SHOW(adInfos.get(0).appPkgName);
            }
        }
        addWifiPosition();
        if (FunctionDebug.AD_BOX) {// 广告开关
            if (adInfos != null && adInfos.size() > 1) {
                addLastAdPosition(adInfos.get(1));
                NetManager.getInstance().trackAdPoint(adInfos.get(1).urlInview);
                RecommandADManager.getInstance(getApplicationContext()).updateShowDate(adInfos.get(1).appPkgName);
                TrackUtil._TP_AD_SHOW(adInfos.get(1).appPkgName);
            }
        }
        addSMPosition();
    }

    private void addWechatCard() {
        // The summary shows the stored "key_dc_wx_clean_size"; action 12295 opens
        // DeepCleanWxActivity in handleCardAction.
        long wxCleanSize = BaseSPUtils.getLong(context, "key_dc_wx_clean_size", 0);
        RecommandCardInfo cardInfo = new RecommandCardInfo();
        cardInfo.showRecommand = false;
        cardInfo.cardTitle = "微信清理";
        cardInfo.cardSummary = String.format("可清理%s空间", WifiFormatUtils.formatTrashSize(wxCleanSize));
        cardInfo.imageResourceId = R.mipmap.ic_rp_set_wx;
        cardInfo.btnLabel = "处理";
        cardInfo.action = 12295;
        recommandCards.add(cardInfo);
    }

    private boolean shouldShowWxCard() {
        // True only when FunctionDebug.WX_CLEAN is on and the stored size is above
        // AppConstants.WX_MAX_SIZE_ALERT.
        return FunctionDebug.WX_CLEAN && BaseSPUtils.getLong(context, "key_dc_wx_clean_size", 0) > AppConstants.WX_MAX_SIZE_ALERT;
    }

    public void addWifiPosition() {
        RecommandCardInfo cardInfo = new RecommandCardInfo();
        cardInfo.showRecommand = true;
        cardInfo.cardSummary = "告别蹭网，加速WIFI";
        cardInfo.cardTitle = "未开启WIFI防蹭网";
        cardInfo.imageResourceId = R.mipmap.ic_recommand_card_wifi;
        cardInfo.recommandTitle = "极速上网";
        // Label and action depend on whether a fixed package is installed: 12291 opens it through
        // LocalUtils, and 12292 opens FreeWifiDownloadActivity.
        if (!LocalUtils.isAppInstalled(this, "com.snda.wifilocating")) {
            cardInfo.btnLabel = "开启";
            cardInfo.action = 12292;
        } else {
            cardInfo.btnLabel = "打开";
            cardInfo.action = 12291;
        }
        recommandCards.add(cardInfo);
    }

    /**
     * Count of collected running apps. The background collection sets it, and the two clean events
     * reduce or reset it; it drives the bad-guy card's title and whether the card is added.
     */
    private int badAppCount = 0;
    /**
     * Keyed by package, so a process and a service of the same package give one entry; it keeps
     * entries across calls to collectRunningApps.
     */
    private HashMap<String, InstalledAppInfo> appInfoMap = new HashMap<>();
    /**
     * Replaced by the background collection; action 12293 passes it to CleanBadGuyAppActivity.
     */
    private ArrayList<InstalledAppInfo> badAppList = new ArrayList<InstalledAppInfo>();

    public void addBadGuyApp() {
        // Takes icons from FileUtil's cache, or else the PackageManager icon, and leaves out any
        // that fail. If combineAppIcons throws, the card has no image. The card needs badAppCount
        // > 0 and CleanSpUtils.isNeedShowCleanBadApp. If the background collection has not
        // finished, badAppList is still empty and no card is added.
        if (badAppList != null && badAppList.size() > 0) {
            List<Bitmap> bitmaps = new ArrayList<>();
            // Only the first four apps are used: six apps give four icons.
            for (int i = 0; i < (badAppList.size() > 4 ? 4 : badAppList.size()); i++) {
                Bitmap bitmap = null;
                InstalledAppInfo info = badAppList.get(i);
                bitmap = FileUtil.getAppIcon(info.pkgName);
                if (bitmap == null) {
                    try {
                        Drawable drawable = context.getPackageManager().getApplicationIcon(context.getPackageManager().getApplicationInfo(info.pkgName, PackageManager.GET_META_DATA));
                        if (drawable != null) {
                            bitmap = ImageUtil.drawableToBitmap(drawable);
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            }
            Bitmap head = null;
            try {
                head = ImageUtil.combineAppIcons(getApplicationContext(), bitmaps.toArray(new Bitmap[bitmaps.size()]));
            } catch (Exception e1) {
            }

            RecommandCardInfo wxInfo = new RecommandCardInfo();
            wxInfo.showRecommand = false;
            wxInfo.cardTitle = badAppCount + "款顽固软件拖慢手机";
            wxInfo.imageResourceId = R.mipmap.ic_notify_clean;
            wxInfo.btnLabel = "处理";
            wxInfo.extra = head;
            wxInfo.action = 12293;
            if (badAppCount > 0 && CleanSpUtils.isNeedShowCleanBadApp(getApplicationContext())) {
                recommandCards.add(wxInfo);
            }
        }
    }

    public void addSMPosition() {
        RecommandCardInfo cardInfo = new RecommandCardInfo();
        cardInfo.showRecommand = true;
        cardInfo.cardSummary = "轻松批量管理应用";
        cardInfo.cardTitle = "软件管理";
        cardInfo.imageResourceId = R.mipmap.ic_clean_appm;
        cardInfo.recommandTitle = "今日推荐";
        cardInfo.btnLabel = "打开";
        cardInfo.action = 12294;
        recommandCards.add(cardInfo);
    }

    /**
     * The ad's extra1 goes into extra; bindAdDownloadView parses a String extra as the file
     * length.
     */
    public void addFirstAdPosition(RecommandADInfo adInfo) {
        RecommandCardInfo cardInfo = new RecommandCardInfo();
        cardInfo.showRecommand = true;
        cardInfo.cardSummary = adInfo.appContent;
        cardInfo.cardTitle = adInfo.appName;
        cardInfo.imageUrl = adInfo.appIconUrl;
        cardInfo.link = adInfo.appDownloadUrl;
        cardInfo.pkgName = adInfo.appPkgName;
        cardInfo.extra = adInfo.extra1;
        cardInfo.type = RecommandCardInfo.CARD_TYPE.AD_APK_DOWNLOAD;
        recommandCards.add(cardInfo);
    }

    /**
     * Same mapping as addFirstAdPosition; the two differ only in where addRecommandCards places
     * the card.
     */
    public void addLastAdPosition(RecommandADInfo adInfo) {
        RecommandCardInfo cardInfo = new RecommandCardInfo();
        cardInfo.showRecommand = true;
        cardInfo.cardSummary = adInfo.appContent;
        cardInfo.cardTitle = adInfo.appName;
        cardInfo.imageUrl = adInfo.appIconUrl;
        cardInfo.link = adInfo.appDownloadUrl;
        cardInfo.pkgName = adInfo.appPkgName;
        cardInfo.extra = adInfo.extra1;
        cardInfo.type = RecommandCardInfo.CARD_TYPE.AD_APK_DOWNLOAD;
        recommandCards.add(cardInfo);
    }

    private void loadBadGuyApps() {
        // Runs on NetThreadManager's executor and skips the work when the page is already
        // finishing. It assigns badAppList and badAppCount from that thread.
        Runnable currentApp = new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    badAppList = collectRunningApps();
                    badAppCount = badAppList.size();
                }
            }
        };
        NetThreadManager.getInstance().execute(currentApp);
    }

    /**
     * 获取后台启动的应用程序信息
     */
    private ArrayList<InstalledAppInfo> collectRunningApps() {
        // Gathers non-system entries from running processes and up to 1000 running services into
        // appInfoMap. It then copies every map value, including ones kept from earlier calls, into
        // a new list.
        if (activityManager == null) {
            activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        }
        ArrayList<InstalledAppInfo> infos = new ArrayList<InstalledAppInfo>();
        // 通过调用ActivityManager的getRunningAppProcesses()方法获得系统里所有正在运行的进程
        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessList) {
            // Names beginning with any prefix in systemPackagePrefixes are skipped before any
            // package lookup.
            if (!isSystemProcess(appProcessInfo.processName)) {
                InstalledAppInfo info = processToAppInfo(appProcessInfo);
                if (info != null) {
                    appInfoMap.put(info.pkgName, info);
                }
            }
        }

        List<ActivityManager.RunningServiceInfo> appservicelist = activityManager.getRunningServices(1000);
        for (ActivityManager.RunningServiceInfo appservice : appservicelist) {
            if (!isSystemProcess(appservice.process)) {
                InstalledAppInfo info = serviceToAppInfo(appservice);
                if (info != null) {
                    appInfoMap.put(info.pkgName, info);
                }
            }
        }

        for (Map.Entry<String, InstalledAppInfo> item : appInfoMap.entrySet()) {
            infos.add(item.getValue());
        }
        return infos;
    }

    private InstalledAppInfo processToAppInfo(ActivityManager.RunningAppProcessInfo runningApp) {
        // Uses the first package of the process and takes the APK file length as its size. A
        // lookup failure is printed and the partly filled object is returned.
        InstalledAppInfo appInfo = new InstalledAppInfo();
        try {
            String packName = null;
            if (runningApp.pkgList != null && runningApp.pkgList.length > 0) {
                packName = runningApp.pkgList[0];
                appInfo.pkgName = packName;
                appInfo.fileSize = getPackageSize(packName);
            }
            appInfo.applicationInfo = packageManager.getApplicationInfo(packName, PackageManager.GET_META_DATA);
            appInfo.appName = packageManager.getApplicationLabel(appInfo.applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    private InstalledAppInfo serviceToAppInfo(ActivityManager.RunningServiceInfo runningServiceInfo) {
        InstalledAppInfo appInfo = new InstalledAppInfo();
        try {
            String packName = null;
            // Foreground services and services flagged as running in a system process are dropped.
            if (runningServiceInfo.foreground || (runningServiceInfo.flags & ActivityManager.RunningServiceInfo.FLAG_SYSTEM_PROCESS) > 0) {
                return null;
            }
            // A process name such as "com.example.app:push" gives package "com.example.app"; a
            // name without a colon is used whole.
            if (runningServiceInfo.process.indexOf(":") != -1) {
                packName = runningServiceInfo.process.substring(0, runningServiceInfo.process.indexOf(":"));
            } else {
                packName = runningServiceInfo.process;
            }

            appInfo.pkgName = packName;
            appInfo.fileSize = getPackageSize(packName);
            appInfo.applicationInfo = packageManager.getApplicationInfo(packName, PackageManager.GET_META_DATA);
            // Apps flagged FLAG_SYSTEM are dropped even when their process name passed the prefix
            // filter.
            if ((appInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                return null;
            }
            appInfo.appName = packageManager.getApplicationLabel(appInfo.applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Entries with an APK size of 0 are dropped, including packages that getPackageSize could
        // not find.
        return appInfo.fileSize == 0 ? null : appInfo;
    }

    private long getPackageSize(String pkgName) {
        // Returns the length of the public APK file, or 0 when the package or its path is missing.
        long size = 0;
        ApplicationInfo appInfo = null;
        try {
            appInfo = packageManager.getApplicationInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if ((appInfo != null) && (appInfo.publicSourceDir != null)) {
            File apkFile = new File(appInfo.publicSourceDir);
            size = apkFile.length();
        }
        return size;
    }

    private boolean isSystemProcess(String packageName) {
        // A plain prefix match, so any name starting with a listed prefix counts as system.
        for (String prefix : systemPackagePrefixes) {
            if (packageName.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    // 按点击后各组的展开状态计算列表的总高度
    private void updateListHeight(ExpandableListView listView, int groupIndex) {
        // Sums group heights plus child rows of groups that will be open after groupIndex toggles:
        // those already open except groupIndex, and groupIndex if it is closed. For three 100 px
        // groups, clicking closed group 1 with five 60 px children gives 300 + 300 = 600, plus two
        // dividers. A total under 10 becomes 200.
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            View groupView = adapter.getGroupView(i, false, null, listView);
            if (groupView != null) {
                groupView.measure(widthSpec, 0);
                totalHeight += groupView.getMeasuredHeight();
            }
            if (groupIndex >= 0
                    && ((listView.isGroupExpanded(i) && i != groupIndex) || (!listView.isGroupExpanded(i) && i == groupIndex))
                    && 0 < adapter.getChildrenCount(i)) {
                View childView = adapter.getChildView(i, 0, false, null, listView);
                if (childItemHeight == 0) {
                    childView.measure(widthSpec, 0);
                    childItemHeight = childView.getMeasuredHeight();
                }
                totalHeight = childItemHeight * adapter.getChildrenCount(i) + totalHeight;
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int dividerHeight = listView.getDividerHeight();
        int height = (adapter.getGroupCount() - 1) * dividerHeight + totalHeight;
        params.height = height < 10 ? 200 : height;
        HarwkinLogUtil.info("1-----setListViewHeight#" + listViewHeight);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    // 按所有分组收起时的高度设置列表高度
    private void measureListHeight() {
        // Treats every group as collapsed: four 100 px groups with 2 px dividers give 3 × 2 + 400
        // = 406. An empty list gives a negative value below 10 and becomes 200. The result is kept
        // in listViewHeight for later toggles.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(expandableListView.getWidth(), View.MeasureSpec.EXACTLY);
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupView = listAdapter.getGroupView(i, false, null, expandableListView);
            if (groupView != null) {
                groupView.measure(widthSpec, 0);
                totalHeight += groupView.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
        int height = expandableListView.getDividerHeight() * (listAdapter.getGroupCount() - 1) + totalHeight;
        listViewHeight = height < 10 ? 200 : height;
        params.height = listViewHeight;
        HarwkinLogUtil.info("initListViewHeight#" + listViewHeight);
        expandableListView.setLayoutParams(params);
        expandableListView.requestLayout();
    }

    private int getChildHeightByGroupIndex(int groupIndex) {
        // Height is the child count times one child row: 5 × 60 = 300. A group without children
        // gives 0 and is not cached.
        int childHeight = 0;
        HarwkinLogUtil.info("getChildHeightByGroupIndex#groupIndex#" + groupIndex);
        if (childHeightMap.get(groupIndex) != null) {
            childHeight = childHeightMap.get(groupIndex).intValue();
        } else if (listAdapter.getChildrenCount(groupIndex) > 0) {
            View childView = listAdapter.getChildView(groupIndex, 0, false, null, expandableListView);
            if (childItemHeight == 0) {
                childView.measure(View.MeasureSpec.makeMeasureSpec(expandableListView.getWidth(), View.MeasureSpec.EXACTLY), 0);
                childItemHeight = childView.getMeasuredHeight();
            }
            childHeight = childItemHeight * listAdapter.getChildrenCount(groupIndex);
            HarwkinLogUtil.info("getChildHeightByGroupIndex#childHeight#" + childHeight);
            childHeightMap.put(groupIndex, childHeight);
        }
        return childHeight;
    }

    private void updateHeightOnToggle(int groupIndex) {
        // onGroupClick calls this before the list toggles, so isGroupExpanded still reads the old
        // state. A closed group adds its children's height, and an open one subtracts it.
        if (groupIndex >= 0) {
            boolean groupExpanded = expandableListView.isGroupExpanded(groupIndex);
            HarwkinLogUtil.info("2-----setListViewHeight#groupIndex#" + groupIndex + "#" + groupExpanded);
            if (!groupExpanded) {
                listViewHeight += getChildHeightByGroupIndex(groupIndex);
            } else {
                listViewHeight -= getChildHeightByGroupIndex(groupIndex);
            }
        }
        ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
        params.height = listViewHeight;
        HarwkinLogUtil.info("2-----setListViewHeight#" + listViewHeight);
        expandableListView.setLayoutParams(params);
        expandableListView.requestLayout();
    }

    /**
     * Reads the activity's lists directly, choosing one by viewMode on each call; a new instance
     * is installed at each mode change. Group ids are positions, and an unknown mode gives no
     * groups.
     */
    class CleanListAdapter extends BaseExpandableListAdapter {
        private Context context;
        private LayoutInflater inflater;

        public CleanListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public int getGroupCount() {
            int count = 0;
            switch (viewMode) {
                case 1:
                    count = cleanItems.size();
                    break;
                case 2:
                    count = categoryInfos.size();
                    break;
                case 3:
                    count = recommandCards.size();
                    break;
            }
            return count;
        }

        //获取指定组位置处的组数据
        public Object getGroup(int groupPosition) {
            Object obj = null;
            switch (viewMode) {
                case 1:
                    obj = cleanItems.get(groupPosition);
                    break;
                case 2:
                    obj = categoryInfos.get(groupPosition);
                    break;
                case 3:
                    obj = recommandCards.get(groupPosition);
                    break;
            }
            return obj;
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public boolean hasStableIds() {
            return true;
        }

        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Mode 3 splits cards by type: ad download cards bind through AdDownloadHolder, and
            // all others through RecommandCardViewHolder.
            if (viewMode == 1) {
                convertView = bindLoadingItemView(convertView, (CleanItemInfo) getGroup(groupPosition));
            } else if (viewMode == 2) {
                convertView = bindCategoryView(convertView, isExpanded, (CleanCategoryInfo) getGroup(groupPosition));
            } else if (viewMode == 3) {
                if (((RecommandCardInfo) getGroup(groupPosition)).type == RecommandCardInfo.CARD_TYPE.AD_APK_DOWNLOAD) {
                    convertView = bindAdDownloadView(convertView, (RecommandCardInfo) getGroup(groupPosition));
                } else {
                    convertView = bindRecommandCardView(convertView, (RecommandCardInfo) getGroup(groupPosition));
                }
            }
            return convertView;
        }

        private View bindAdDownloadView(View view, final RecommandCardInfo cardInfo) {
            // The save path joins the download directory with "<pkgName>.apk", and the manager's
            // existing DownloadInfo for that package and path carries the download state across
            // rebinds. A view without an AdDownloadHolder tag gets a new layout and holder filled
            // from the card. A reused holder is refreshed only when the manager has an entry.
            String savePath = DirConstant.PATH_DOWNLOAD_MANAGER + new File(cardInfo.pkgName + ".apk").getName();
            DownloadInfo downloadEntity = downloadManager.getDownloadInfo(cardInfo.pkgName, savePath);
            if (view == null || !(view.getTag() instanceof AdDownloadHolder)) {
                if (downloadEntity == null) {
                    downloadEntity = new DownloadInfo();
                }
                if (!StringUtil.isEmpty(cardInfo.imageUrl)) {
                    downloadEntity.setAppIconUrl(cardInfo.imageUrl);
                }
                if (!StringUtil.isEmpty(cardInfo.cardTitle)) {
                    downloadEntity.setAppName(cardInfo.cardTitle);
                }
                if (!StringUtil.isEmpty(cardInfo.cardSummary)) {
                    downloadEntity.setAppDesc(cardInfo.cardSummary);
                }
                if (!StringUtil.isEmpty(cardInfo.link)) {
                    downloadEntity.setUrl(cardInfo.link);
                }
                downloadEntity.setFrom(DownloadInfo.DOWNLOAD_FROM.AD.value());
                downloadEntity.setPkgName(cardInfo.pkgName);
                downloadEntity.setFileSavePath(savePath);
                downloadEntity.setAutoResume(true);
                downloadEntity.setAutoRename(false);
                if (cardInfo.extra != null && cardInfo.extra instanceof String) {
                    // A String extra is parsed as the file length in bytes; a non-numeric string
                    // makes Long.parseLong throw NumberFormatException.
                    downloadEntity.setFileLength(Long.parseLong((String) cardInfo.extra));
                }
                view = inflater.inflate(R.layout.item_clean_ad_apk_download, null);
                AdDownloadHolder holder = new AdDownloadHolder(view, downloadEntity);
                view.setTag(holder);
            } else {
                AdDownloadHolder holder = null;
                if (view.getTag() != null) {
                    if (view.getTag() instanceof AdDownloadHolder) {
                        holder = (AdDownloadHolder) view.getTag();
                    }
                }
                if (downloadEntity != null) {
                    holder.update(downloadEntity);
                }
            }
            return view;
        }

        private View bindLoadingItemView(View view, CleanItemInfo itemInfo) {
            // Placeholder rows show only the label and a fixed circle image, not any scan result.
            GroupViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new GroupViewHolder();
                view = inflater.inflate(R.layout.item_clean_list_loading, null);
                viewHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
                viewHolder.iconView = (AppCompatImageView) view.findViewById(R.id.iv_icon);
                view.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) view.getTag();
            }
            viewHolder.titleView.setText(itemInfo.getItemLabel());
            viewHolder.iconView.setImageResource(R.drawable.sp_circle_blue);
            return view;
        }

        private View bindCategoryView(View view, boolean isExpanded, final CleanCategoryInfo categoryInfo) {
            GroupViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new GroupViewHolder();
                view = inflater.inflate(R.layout.item_clean_list_group, null);
                viewHolder.indexLayout = (RelativeLayout) view.findViewById(R.id.rl_index);
                viewHolder.indexTitle = (TextView) view.findViewById(R.id.tv_index_title);
                viewHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
                viewHolder.selectedSizeView = (TextView) view.findViewById(R.id.tv_selected_size);
                viewHolder.totalSizeView = (TextView) view.findViewById(R.id.tv_total_size);
                viewHolder.iconView = (AppCompatImageView) view.findViewById(R.id.iv_icon);
                viewHolder.arrowView = (ImageView) view.findViewById(R.id.iv_arrow_direction);
                view.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) view.getTag();
            }

            // Only the first item of a per-item category shows the section header with the
            // category title.
            if (categoryInfo.isIndex) {
                viewHolder.indexLayout.setVisibility(View.VISIBLE);
                viewHolder.indexTitle.setText(categoryInfo.desc);
            } else {
                viewHolder.indexLayout.setVisibility(View.GONE);
            }
            String selectedSizeString = "";
            // The selected-size text appears only when both the selected count and the selected
            // size are positive.
            if (categoryInfo.selectedCount > 0 && categoryInfo.selectedSize > 0) {
                viewHolder.selectedSizeView.setVisibility(View.VISIBLE);
                selectedSizeString = context.getString(R.string.clear_sdk_selected) + WifiFormatUtils.formatTrashSize(categoryInfo.selectedSize);
            } else {
                viewHolder.selectedSizeView.setVisibility(View.GONE);
            }
            viewHolder.selectedSizeView.setText(selectedSizeString);
            viewHolder.titleView.setText(categoryInfo.trashInfo.desc);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.iconView.getLayoutParams();
            // Items without a package, which are the one-group-per-category types, get a
            // dd_dimen_40px icon with dd_dimen_50px side margins; items with a package get a
            // dd_dimen_60px icon. The height always equals the width.
            if (StringUtil.isEmpty(categoryInfo.trashInfo.packageName)) {
                lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.dd_dimen_50px);
                lp.width = getResources().getDimensionPixelSize(R.dimen.dd_dimen_40px);
            } else {
                lp.width = getResources().getDimensionPixelSize(R.dimen.dd_dimen_60px);
            }
            lp.rightMargin = lp.leftMargin;
            lp.height = lp.width;
            viewHolder.iconView.setLayoutParams(lp);
            Drawable drawable = TrashClearTreeViewHelper.getTrashClearDrawable(context, packageManager, categoryInfo.type, categoryInfo.trashInfo);
            if (drawable != null) {
                viewHolder.iconView.setVisibility(View.VISIBLE);
                viewHolder.iconView.setImageDrawable(drawable);
            } else {
                viewHolder.iconView.setVisibility(View.GONE);
            }
            // For one-group-per-category types, this is the whole category size set in
            // buildScanResult.
            viewHolder.totalSizeView.setText(WifiFormatUtils.formatTrashSize(categoryInfo.trashInfo.size));

            viewHolder.arrowView.setVisibility(View.VISIBLE);
            if (isExpanded) {
                viewHolder.arrowView.setImageResource(R.mipmap.ic_list_arrow_up);
            } else {
                viewHolder.arrowView.setImageResource(R.mipmap.ic_list_arrow_down);
            }
            return view;
        }

        private View bindRecommandCardView(View view, final RecommandCardInfo cardInfo) {

            final RecommandCardViewHolder viewHolder;
            // A recycled view is reused only if its tag is a RecommandCardViewHolder, since the
            // same list also binds ad download rows.
            if (view == null || !(view.getTag() instanceof RecommandCardViewHolder)) {
                viewHolder = new RecommandCardViewHolder();
                view = inflater.inflate(R.layout.item_recommand_card, null);
                viewHolder.multiLayer = (LinearLayout) view.findViewById(R.id.ll_multi_layer);
                viewHolder.singleImage = (ImageView) view.findViewById(R.id.iv_single_layer);

                viewHolder.recommandIcon = (ImageView) view.findViewById(R.id.iv_recommand_icon);
                viewHolder.recommandTitle = (TextView) view.findViewById(R.id.tv_recommand_title);
                viewHolder.recommandTag = (TextView) view.findViewById(R.id.tv_recommand_tag);

                viewHolder.cardIcon = (ImageView) view.findViewById(R.id.iv_card_icon);
                viewHolder.cardTitle = (TextView) view.findViewById(R.id.tv_card_title);
                viewHolder.cardSummary = (TextView) view.findViewById(R.id.tv_card_summary);
                viewHolder.summaryIcon = (ImageView) view.findViewById(R.id.iv_card_summary);
                viewHolder.actionButton = (TextView) view.findViewById(R.id.btn_op);
                view.setTag(viewHolder);
            } else {
                viewHolder = (RecommandCardViewHolder) view.getTag();
            }

            if (cardInfo.type == RecommandCardInfo.CARD_TYPE.MULTI_TEXT) {
                viewHolder.multiLayer.setVisibility(View.VISIBLE);
                viewHolder.singleImage.setVisibility(View.GONE);
                viewHolder.recommandIcon.setVisibility(cardInfo.showRecommand ? View.VISIBLE : View.GONE);
                if (!StringUtil.isEmpty(cardInfo.recommandTitle)) {
                    viewHolder.recommandTitle.setVisibility(View.VISIBLE);
                    viewHolder.recommandTitle.setText(cardInfo.recommandTitle);
                } else {
                    viewHolder.recommandTitle.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(cardInfo.recommandTag)) {
                    viewHolder.recommandTag.setVisibility(View.VISIBLE);
                    viewHolder.recommandTag.setText(cardInfo.recommandTag);
                } else {
                    viewHolder.recommandTag.setVisibility(View.GONE);
                }

                if (!StringUtil.isEmpty(cardInfo.imageUrl)) {
                    viewHolder.cardIcon.setVisibility(View.VISIBLE);
                    BaseImgView.loadimg(viewHolder.cardIcon, cardInfo.imageUrl, R.mipmap.ic_default_app_icon, R.mipmap.ic_default_app_icon, R.mipmap.ic_default_app_icon, -1);
                } else if (cardInfo.imageResourceId > 0) {
                    viewHolder.cardIcon.setVisibility(View.VISIBLE);
                    viewHolder.cardIcon.setImageResource(cardInfo.imageResourceId);
                } else {
                    viewHolder.cardIcon.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(cardInfo.cardTitle)) {
                    viewHolder.cardTitle.setVisibility(View.VISIBLE);
                    viewHolder.cardTitle.setText(cardInfo.cardTitle);
                } else {
                    viewHolder.cardTitle.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(cardInfo.cardSummary)) {
                    viewHolder.cardSummary.setVisibility(View.VISIBLE);
                    viewHolder.cardSummary.setText(cardInfo.cardSummary);
                } else {
                    viewHolder.cardSummary.setVisibility(View.GONE);
                }
                // Only the bad-guy card (12293) shows the combined icon bitmap held in extra.
                if (12293 == cardInfo.action) {
                    if (cardInfo.extra != null && cardInfo.extra instanceof Bitmap) {
                        viewHolder.summaryIcon.setVisibility(View.VISIBLE);
                        viewHolder.summaryIcon.setImageBitmap((Bitmap) cardInfo.extra);
                    } else {
                        viewHolder.summaryIcon.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.summaryIcon.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(cardInfo.btnLabel)) {
                    viewHolder.actionButton.setVisibility(View.VISIBLE);
                    viewHolder.actionButton.setText(cardInfo.btnLabel);
                } else {
                    viewHolder.actionButton.setVisibility(View.GONE);
                }

                // The listener is replaced on every bind, so it always acts on the card currently
                // bound.
                viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleCardAction(cardInfo);
                    }
                });
            } else if (cardInfo.type == RecommandCardInfo.CARD_TYPE.SINGLE_IMGAE) {
                viewHolder.multiLayer.setVisibility(View.GONE);
                viewHolder.singleImage.setVisibility(View.VISIBLE);
                // SINGLE_IMGAE cards show only an image; a tap logs an ad click with the link
                // before running the card's action.
                BaseImgView.loadimg(viewHolder.singleImage, cardInfo.imageUrl, -1, -1, -1, 0);
                viewHolder.singleImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TrackUtil._TP_AD_CLICK("CLEAN_MAIN_RECOMMAND_LIST", cardInfo.link);
                        handleCardAction(cardInfo);
                    }
                });
            }
            return view;
        }

        private void handleCardAction(RecommandCardInfo cardInfo) {
            // Dispatches on the code set when the card was built: 12290 goes to
            // LocalUtils.openWeb, 12289 to the in-app browser, 12291 and 12292 are the wifi card's
            // two cases, 12293 is the bad-guy list, 12294 is app management and 12295 is the deep
            // WX clean. Any other code does nothing.
            if (cardInfo.action == 12290) {
                if (!StringUtil.isEmpty(cardInfo.link)) {
                    LocalUtils.openWeb(getApplicationContext(), cardInfo.link);
                }
            } else if (cardInfo.action == 12289) {
                if (!StringUtil.isEmpty(cardInfo.link)) {
                    Intent appintent = new Intent();
                    appintent.setComponent(new ComponentName("com.nortaria.sjgj", "com.nortaria.sjgj.gui.BrowserActivity"));
                    appintent.setData(Uri.parse(cardInfo.link));
                    startActivity(appintent);
                }
            } else if (cardInfo.action == 12291) {
                LocalUtils.openWifiApp(getApplicationContext());
            } else if (cardInfo.action == 12292) {
                Intent appintent = new Intent();
                appintent.setComponent(new ComponentName("com.nortaria.sjgj", "com.nortaria.sjgj.ui.FreeWifiDownloadActivity"));
                startActivity(appintent);
            } else if (cardInfo.action == 12293) {
                Intent intent = new Intent(CleanMainActivity.this, CleanBadGuyAppActivity.class);
                // badAppList is read at click time, so the list passed is the latest collection.
                intent.putParcelableArrayListExtra("extra_data", badAppList);
                startActivity(intent);
            } else if (12294 == cardInfo.action) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.nortaria.sjgj", "com.nortaria.sjgj.appmanagement.AMUninstallActivity"));
                startActivity(intent);
            } else if (12295 == cardInfo.action) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.nortaria.sjgj", "com.nortaria.sjgj.clean.deep.DeepCleanWxActivity"));
                startActivity(intent);
            }
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Children exist only in mode 2, and a group with a null subList has none.
            int count = 0;
            switch (viewMode) {
                case 2:
                    count = categoryInfos.get(groupPosition).subList == null ? 0 : categoryInfos.get(groupPosition).subList.size();
                    break;
            }
            return count;
        }

        public Object getChild(int groupPosition, int childPosition) {
            Object obj = null;
            switch (viewMode) {
                case 2:
                    obj = categoryInfos.get(groupPosition).subList == null ? null : categoryInfos.get(groupPosition).subList.get(childPosition);
                    break;
            }
            return obj;
        }


        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
            ChildViewHolder childViewHolder;
            if (convertView == null) {
                childViewHolder = new ChildViewHolder();
                convertView = inflater.inflate(R.layout.item_clean_list_child, null);
                childViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                childViewHolder.sizeView = (TextView) convertView.findViewById(R.id.tv_total_size);
                childViewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
                childViewHolder.checkView = (ImageView) convertView.findViewById(R.id.iv_check);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            final TrashInfo child = (TrashInfo) getChild(groupPosition, childPosition);
            // Type-34 items with a package use their own desc as the title; all others get a
            // level-2 description from treeViewHelper.
            if (child.type == 34 && !StringUtil.isEmpty(child.packageName)) {
                String process_status = child.desc;
                HarwkinLogUtil.info("status" + " ==============" + process_status);
                childViewHolder.titleView.setText(process_status);
            } else {
                //设置下二级文件路径样式
                childViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.black));
                childViewHolder.titleView.setText(treeViewHelper.getLevel2Desc(1, categoryInfos.get(groupPosition), child));
            }

            // Icons are shown only for child types 31 and 322.
            if (child.type == 31 || child.type == 322) {
                Drawable drawable = TrashClearTreeViewHelper.getTrashClearDrawable(context, packageManager, child.type, child);
                if (drawable != null) {
                    childViewHolder.iconView.setVisibility(View.VISIBLE);
                    childViewHolder.iconView.setImageDrawable(drawable);
                } else {
                    childViewHolder.iconView.setVisibility(View.GONE);
                }
            } else {
                childViewHolder.iconView.setVisibility(View.GONE);
            }
            childViewHolder.sizeView.setText(WifiFormatUtils.formatTrashSize(child.size));

            // The box shows checked only when the item is selected and not whitelisted.
            childViewHolder.checkView.setImageResource(child.isSelected && !child.isInWhiteList ? R.mipmap.ic_check_on : R.mipmap.ic_check_off);
            childViewHolder.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores taps once categoryInfos has been emptied, for example after
                    // showClearingView has started clearing.
                    if (categoryInfos == null || (categoryInfos != null && categoryInfos.isEmpty())) {
                        return;
                    }

                    // 选中有清理建议的项时给出提示
                    CleanCategoryInfo parent = categoryInfos.get(groupPosition);
                    // The advice shows before toggling, when an item with advice is about to
                    // become selected.
                    TrashInfo trashInfo = parent.subList.get(childPosition);
                    if (!StringUtil.isEmpty(trashInfo.clearAdvice) && !child.isSelected) {
                        showClearAdvice(trashInfo.clearAdvice);
                    }
                    TrashInfo grpInfo = parent.trashInfo;
                    // Selection flips inside clearImpl, and the new child.isSelected then sets the
                    // direction of the counters. A group with 2 items and 300 KB selected, after
                    // selecting a 100 KB item, has 3 items and 400 KB, and selectedSize also grows
                    // by 100 KB.
                    clearImpl.onCheckedChanged(child);
                    if (child.isSelected) {
                        //根据item项是否被选中，来增加或减少计数器的数值
                        parent.selectedCount++;
                        parent.selectedSize += trashInfo.size;
                        selectedSize += trashInfo.size;
                    } else {
                        parent.selectedCount--;
                        parent.selectedSize -= trashInfo.size;
                        selectedSize -= trashInfo.size;
                    }

                    ((ImageView) view).setImageResource(child.isSelected ? R.mipmap.ic_check_on : R.mipmap.ic_check_off);

                    // Resolves to the adapter's own notifyDataSetChanged rather than the
                    // activity's override, so the rows are redrawn without rereading the
                    // presenter's categories.
                    refreshCleanButton();
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public void clearItems() {
            // Clears only the list for the current mode, then redraws.
            if (viewMode == 1) {
                cleanItems.clear();
            } else if (viewMode == 2) {
                categoryInfos.clear();
            } else if (viewMode == 3) {
                recommandCards.clear();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Binds an ad APK card to its DownloadInfo. The button and the download callbacks both go
     * through refreshViews and updateButton, and dialog holds the last network prompt.
     */
    class AdDownloadHolder extends DownloadViewHolder {
        TextView titleView;
        TextView descView;
        ImageView iconView;
        ProgressButton actionButton;
        RecommandADInfo adInfo;
        Dialog dialog;

        public AdDownloadHolder(View view, DownloadInfo downloadInfo) {
            super(view, downloadInfo);
            this.titleView = (TextView) view.findViewById(R.id.tv_app_name);
            this.descView = (TextView) view.findViewById(R.id.tv_app_desc);
            this.iconView = (ImageView) view.findViewById(R.id.iv_app_icon);
            this.actionButton = (ProgressButton) view.findViewById(R.id.btn_op);
            actionButton.setBackgroundColor(getResources().getColor(R.color.btn_bg_green_normal));
            actionButton.setForeground(getResources().getColor(R.color.neu_cccccc));
            actionButton.setTextColor(getResources().getColor(R.color.white));
            // Ad tracking info is looked up by package for the click and download reports in
            // startDownload.
            adInfo = RecommandADManager.getInstance(CleanMainActivity.this.context).getRecommandAdInfo(downloadInfo.getPkgName());
            // The initial button shows the state already stored for this download.
            updateButton(downloadInfo.getState());
            if (StringUtil.isEmpty(downloadInfo.getAppName())) {
                this.titleView.setText("未知应用");
            } else {
                this.titleView.setText(downloadInfo.getAppName());
            }
            if (!StringUtil.isEmpty(downloadInfo.getAppDesc())) {
                this.descView.setVisibility(View.VISIBLE);
                this.descView.setText(downloadInfo.getAppDesc());
            } else {
                this.descView.setVisibility(View.GONE);
            }
            if (StringUtil.isEmpty(downloadInfo.getAppIconUrl())) {
                iconView.setImageResource(R.mipmap.ic_default_app_icon);
            } else {
                BaseImgView.loadimg(iconView, downloadInfo.getAppIconUrl(), R.mipmap.ic_default_app_icon, R.mipmap.ic_default_app_icon, R.mipmap.ic_default_app_icon, 0);
            }
            actionButton.setOnProgressButtonClickListener(new ProgressButton.OnProgressButtonClickListener() {

                @Override
                public void onClickListener() {
                    onActionClick(actionButton);
                }
            });
        }

        private void onActionClick(View button) {
            // One button covers every state: WAITING or STARTED stops the download, and ERROR,
            // NONE or STOPPED start it after the network check. FINISHED opens the app if
            // installed, installs the APK if the file exists, and otherwise downloads again.
            DownloadState state = downloadInfo.getState();
            switch (state) {
                case WAITING:
                case STARTED:
                    downloadManager.stopDownload(downloadInfo);
                    break;
                case ERROR:
                case NONE:
                case STOPPED:
                    startOrQueueDownload();
                    break;
                case FINISHED:
                    if (LocalUtils.isAppInstalled(getApplicationContext(), downloadInfo.getPkgName())) {
                        LocalUtils.openApp(getApplicationContext(), downloadInfo.getPkgName());
                    } else {
                        File file = new File(downloadInfo.getFileSavePath());
                        if (file.exists()) {
                            TrackUtil._TP_AD_START_INSTALL(downloadInfo.getPkgName());
                            LocalUtils.install(getApplicationContext(), downloadInfo.getFileSavePath());
                        } else {
                            startOrQueueDownload();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        private void startOrQueueDownload() {
            // With no network it shows dialog mode 1, and on mobile data it asks in mode 0; on any
            // other connection it starts at once.
            if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                showNetworkDialog(1);
            } else if (NetworkUtil.isConnectedMobile(CleanMainActivity.this.context)) {
                showNetworkDialog(0);
            } else {
                startDownload();
            }
        }

        private void showNetworkDialog(int mode) {
            // In mode 0 the continue label adds the file size when known, such as the label
            // followed by "12.3MB", and its listener starts the download. In mode 1 both the
            // continue label and its listener are null.
            String queueDownload = null;
            if (mode == 0) {
                queueDownload = getString(R.string.dlg_btn_download_goon);
                if (downloadInfo.getFileLength() > 0) {
                    queueDownload += WifiFormatUtils.formatTrashSize(downloadInfo.getFileLength());
                }
            }
            dialog = NewDialogUtil.showCenterDialog(CleanMainActivity.this.context, getString(R.string.dlg_title_mn_download), getString(R.string.dlg_msg_add_download_queue), queueDownload, getString(R.string.dlg_btn_wait_wifi), mode != 0 ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDownload();
                }
            }, null);
            dialog.show();
        }

        private void startDownload() {
            // Registers this holder as the callback, marks the ad status STARTED for ad-origin
            // downloads, and reports the click and download URLs when present. onStarted reports
            // urlDownload again when the manager calls it.
            downloadManager.startDownload(downloadInfo, this);
            if (downloadInfo.getFrom() == DownloadInfo.DOWNLOAD_FROM.AD.value()) {
                RecommandADManager.getInstance(CleanMainActivity.this.context).updateADStatus(downloadInfo.getPkgName(), DownloadState.STARTED.value());
            }
            if (adInfo != null && !StringUtil.isEmpty(adInfo.urlClick)) {
                NetManager.getInstance().trackAdPoint(adInfo.urlClick);
            }
            if (adInfo != null && !StringUtil.isEmpty(adInfo.urlDownload)) {
                NetManager.getInstance().trackAdPoint(adInfo.urlDownload);
            }
            TrackUtil._TP_AD_START_DOWNLOAD(downloadInfo.getPkgName());
        }

        @Override
        public void update(DownloadInfo downloadInfo) {
            super.update(downloadInfo);
            refreshViews();
        }

        @Override
        public void onWaiting() {
            refreshViews();
        }

        @Override
        public void onStarted() {
            refreshViews();
            if (adInfo != null && !StringUtil.isEmpty(adInfo.urlDownload)) {
                NetManager.getInstance().trackAdPoint(adInfo.urlDownload);
            }
        }

        @Override
        public void onLoading(long total, long current) {
            refreshViews();
        }

        @Override
        public void onSuccess(File file) {
            // Sets the state to FINISHED locally before refreshing, so the button switches to open
            // or install.
            downloadInfo.setState(DownloadState.FINISHED);
            refreshViews();
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            refreshViews();
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {
            refreshViews();
        }

        public void refreshViews() {
            // While STARTED the button shows the percent, such as "42%"; every other state goes
            // through updateButton.
            titleView.setText(downloadInfo.getAppName());
            actionButton.setProgress(downloadInfo.getProgress());
            DownloadState state = downloadInfo.getState();

            if (state != DownloadState.STARTED) {
                this.updateButton(state);
            } else {
                actionButton.setText(downloadInfo.getProgress() + "%");
            }
        }

        private void updateButton(DownloadState state) {
            // WAITING and STARTED bind this holder as the manager's callback for the download, so
            // progress keeps reaching this row. ERROR and STOPPED show the start label, and
            // FINISHED shows open or install depending on the installed check. Any other state
            // gets a default label.
            actionButton.setProgress(downloadInfo.getProgress());
            switch (state) {
                case WAITING:
                    actionButton.setText(getString(R.string.status_download_waiting));
                    actionButton.setBackgroundColor(getResources().getColor(R.color.neu_cccccc));
                    actionButton.setForeground(getResources().getColor(R.color.btn_bg_green_normal));
                    actionButton.setTextColor(getResources().getColor(R.color.white));
                    DownloadManager.getInstance(CleanMainActivity.this.context).bindDownloadCallback(downloadInfo, this);
                    break;
                case STARTED:
                    actionButton.setText(getString(R.string.download_stop));
                    actionButton.setBackgroundColor(getResources().getColor(R.color.neu_cccccc));
                    actionButton.setForeground(getResources().getColor(R.color.btn_bg_green_normal));
                    actionButton.setTextColor(getResources().getColor(R.color.white));
                    DownloadManager.getInstance(CleanMainActivity.this.context).bindDownloadCallback(downloadInfo, this);
                    break;
                case ERROR:
                case STOPPED:
                    actionButton.setText(getString(R.string.download_start));
                    actionButton.setBackgroundColor(getResources().getColor(R.color.neu_cccccc));
                    actionButton.setForeground(getResources().getColor(R.color.btn_bg_green_normal));
                    actionButton.setTextColor(getResources().getColor(R.color.white));
                    break;
                case FINISHED:
                    if (LocalUtils.isAppInstalled(getApplicationContext(), downloadInfo.getPkgName())) {
                        actionButton.setText(getString(R.string.download_open));
                    } else {
                        actionButton.setText(getString(R.string.download_install));
                    }
                    actionButton.setForeground(getResources().getColor(R.color.btn_bg_green_normal));
                    actionButton.setTextColor(getResources().getColor(R.color.white));
                    break;
                default:
                    actionButton.setText(getString(R.string.download_install_new));
                    actionButton.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
        }
    }

    /**
     * Shared by placeholder and category rows; placeholder rows fill only the title and icon.
     */
    class GroupViewHolder {
        RelativeLayout indexLayout;
        TextView indexTitle;
        AppCompatImageView iconView;
        TextView titleView;
        TextView selectedSizeView;
        TextView totalSizeView;
        ImageView arrowView;
    }

    /**
     * Views of one selectable child row in mode 2.
     */
    class ChildViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView sizeView;
        ImageView checkView;
    }

    /**
     * Views of a card row: multiLayer is used for MULTI_TEXT cards and singleImage for
     * SINGLE_IMGAE cards.
     */
    class RecommandCardViewHolder {
        ImageView recommandIcon;
        TextView recommandTitle;
        TextView recommandTag;
        ImageView cardIcon;
        TextView cardTitle;
        TextView cardSummary;
        ImageView summaryIcon;
        TextView actionButton;
        LinearLayout multiLayer;
        ImageView singleImage;
    }

}
