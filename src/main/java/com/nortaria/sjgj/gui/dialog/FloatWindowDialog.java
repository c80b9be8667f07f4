/*
 * Shows a full-screen floating panel listing running third-party apps, and lets the user kill them
 * one at a time or all at once with a rocket animation. Opening the dialog plays the slide-in
 * animations, then scans installed packages on a NetThreadManager worker into the shared
 * runningApps list. The worker posts a handler message, and the handler rebuilds the RecyclerView
 * around that same list, always ending with a protect-list entry. The rocket click chains three
 * view animations; when they finish, it kills every non-whitelisted app and rebuilds the list.
 * Opening and closing are announced through EventBus as FloatWindowEvent actions.
 */
package com.nortaria.sjgj.gui.dialog;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.NavUtils;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.handler.NoLeakHandler;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.RootUtil;
import module.base.utils.StringUtil;
import com.nortaria.sjgj.base.view.VerticalSwitchEditText;
import com.nortaria.sjgj.clean.CleanMainActivity;
import com.nortaria.sjgj.common.FunctionDebug;
import com.nortaria.sjgj.event.FloatWindowEvent;
import com.nortaria.sjgj.gui.BrowserActivity;
import com.nortaria.sjgj.model.RunningAppInfo;
import com.nortaria.sjgj.net.HttpUrl;
import com.nortaria.sjgj.net.NetThreadManager;
import com.nortaria.sjgj.ui.FreeWifiDownloadActivity;
import com.nortaria.sjgj.ui.settings.ProtectListActivity;
import com.nortaria.sjgj.utils.TrackUtil;
import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;
import com.qihoo.cleandroid.sdk.utils.SystemUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import module.base.utils.ApplicationUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the panel buttons and as the callback of its NoLeakHandler,
 * so worker threads reach the UI only through handleMessage.
 */
public class FloatWindowDialog extends Dialog implements View.OnClickListener, NoLeakHandler.HandlerCallback {

    @BindView(R.id.tv_rocket_status)
    TextView mTvRocketStatus;
    @BindView(R.id.iv_rocket)
    ImageView mIvRocket;
    @BindView(R.id.recyclerView)
    RecyclerView mRvAppList;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.v_blank)
    View mViewBlank;
    @BindView(R.id.ll_bottom_parent)
    LinearLayout mLLBottomParent;
    @BindView(R.id.rl_top_parent)
    RelativeLayout mRLTopParent;
    @BindView(R.id.circularFillableLoaders)
    ImageView circularFillableLoaders;

    @BindView(R.id.vset_input)
    VerticalSwitchEditText mVTInput;

    @BindView(R.id.cleanView)
    View mCleanView;
    @BindView(R.id.freewifiView)
    View mFreeWiFiView;
    @BindView(R.id.softView)
    View mSoftView;
    @BindView(R.id.trafficView)
    View mTrafficView;

    @BindView(R.id.iv_gb_config)
    ImageView mIvGB;
    @BindView(R.id.tv_gb_config)
    AppCompatTextView mTvGB;

    /**
     * Built again on each setupAppList call, and always around the runningApps instance itself, so
     * clearing the adapter also empties runningApps.
     */
    private AppRunningAdapter appAdapter;
    /**
     * Replaced with a new list on every scan; refreshAppList later reuses it to rebuild the list
     * after a clean.
     */
    List<RunningAppInfo> inWhiteListApps;
    private ActivityManager activityManager;
    /**
     * Messages sent through this handler from the scan and progress workers are delivered to
     * handleMessage.
     */
    private NoLeakHandler handler = new NoLeakHandler(this) {
    };
    /**
     * Shared by the scan worker, the adapter and the clean path; its last element is the
     * protect-list placeholder whenever it has been filled by a scan or a refresh.
     */
    private List<RunningAppInfo> runningApps = new ArrayList<>();
    /**
     * Filled on the scan worker and read by isInWhiteList while buildAppInfo runs there.
     */
    private ArrayList<WhitelistInfo> whiteListApps = new ArrayList<>();
    /**
     * Set once an animated dismissal starts so repeated back presses or taps don't start it twice;
     * reset by dismiss.
     */
    private volatile boolean pressed = false;
    /**
     * Written by the animateProgress worker and by the rocket callbacks; handleMessage only logs
     * it.
     */
    private int progress = 0;

    /**
     * Each constructor ends in setupWindow, so every instance gets the same window type, layout
     * and bindings whatever theme it was given.
     */
    public FloatWindowDialog(@NonNull Context context) {
        super(context, R.style.DialogTransparent);
        setupWindow();
    }

    public FloatWindowDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setupWindow();
    }

    public FloatWindowDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupWindow();
    }

    private int getFloatWindowType() {
        return LocalUtils.getFloatWindowType();
    }

    /**
     * setContentView has to run before ButterKnife.bind, because binding looks up each annotated
     * id in the content view. Without it the bound fields would stay null.
     */
    private void setupWindow() {
        getWindow().setType(getFloatWindowType());
        setContentView(R.layout.floatwindowlayout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Returning true for every key consumes all key events, so the default back handling never
        // dismisses the dialog; only the animated path does.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissWithAnimation();
                }
                return true;
            }
        });


        ButterKnife.bind(this);
        activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        circularFillableLoaders.setColorFilter(0xFFFFFFFF);
        ArrayList<String> dataArray = new ArrayList<>(Arrays.asList(
                "WIFI万能钥匙",
                "神奇手机管家",
                "示例科技"));
        mVTInput.setTextContent(dataArray);
        mVTInput.setCbInterface(new VerticalSwitchEditText.VerticalSwitchTextViewCbInterface() {
            @Override
            public void showNext(int pos) {

            }

            @Override
            public void onItemClick(int pos) {

            }
        });

        // The fourth tile changes meaning with the GAME_BOX flag; onClick checks the same flag so
        // the icon, label and destination stay consistent.
        if (FunctionDebug.GAME_BOX) {
            mIvGB.setImageResource(R.mipmap.ic_float_game_box);
            mTvGB.setText(R.string.title_game_box);
        } else {
            mIvGB.setImageResource(R.mipmap.ic_float_traffic);
            mTvGB.setText(R.string.title_flow_monitor);
        }

        mCleanView.setOnClickListener(this);
        mFreeWiFiView.setOnClickListener(this);
        mSoftView.setOnClickListener(this);
        mTrafficView.setOnClickListener(this);

        mIvClose.setOnClickListener(this);
        mIvRocket.setOnClickListener(this);
        mViewBlank.setOnClickListener(this);
    }

    /**
     * Page tracking started here is ended in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        TrackUtil.onPageStart(getContext().getString(R.string.click_rocket));
        // On API levels above KITKAT both panels slide in and the scan waits for the bottom slide
        // to end; on older levels the scan starts at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mRLTopParent.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top));
            Animation slideInDown = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
            slideInDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    HarwkinLogUtil.info("loadWhiteList#start");
                    loadRunningApps();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mLLBottomParent.startAnimation(slideInDown);
        } else {
            loadRunningApps();
        }
        // Posts the close action while the panel is showing; onStop posts the matching open
        // action, so subscribers see the two strictly alternate.
        FloatWindowEvent event = new FloatWindowEvent("com.nortaria.sjgj.floatwindow.close.action");
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TrackUtil.onPageEnd(getContext().getString(R.string.click_rocket));
        clearData();
        FloatWindowEvent event = new FloatWindowEvent("com.nortaria.sjgj.floatwindow.open.action");
        EventBus.getDefault().post(event);
    }

    /**
     * Empties runningApps directly and again through the adapter, which holds the same list, so a
     * reopened dialog starts from an empty list.
     */
    private void clearData() {
        if (runningApps != null) {
            runningApps.clear();
        }
        if (appAdapter != null) {
            appAdapter.clear();
        }
    }

    /**
     * Linear search over whitelist entries by exact package-name match; an empty whitelist marks
     * every app as not whitelisted.
     */
    private boolean isInWhiteList(String packageName) {
        if (whiteListApps != null) {
            for (WhitelistInfo info : whiteListApps) {
                if (info.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears on the calling thread before the worker refills the list, so a second open does not
     * append to the previous results.
     */
    private void loadRunningApps() {
        runningApps.clear();
        Runnable scanRunnable = new Runnable() {
            @Override
            public void run() {
                scanRunningApps();
            }
        };
        NetThreadManager.getInstance().execute(scanRunnable);
    }

    protected void initView() {
        ArrayList<String> dataArray = new ArrayList<>(Arrays.asList(
                "万能钥匙",
                "钥匙卫士",
                "示例科技"));
        mVTInput.setTextContent(dataArray);
        mVTInput.setCbInterface(new VerticalSwitchEditText.VerticalSwitchTextViewCbInterface() {
            @Override
            public void showNext(int pos) {

            }

            @Override
            public void onItemClick(int pos) {

            }
        });

        mCleanView.setOnClickListener(this);
        mFreeWiFiView.setOnClickListener(this);
        mSoftView.setOnClickListener(this);
        mTrafficView.setOnClickListener(this);

        mIvClose.setOnClickListener(this);
        mIvRocket.setOnClickListener(this);
        mViewBlank.setOnClickListener(this);
    }

    /**
     * Called after cleanMemory: clearing the adapter empties runningApps itself, then only the
     * whitelisted apps from the last scan and a fresh protect-list entry are added back.
     */
    private void refreshAppList() {
        if (appAdapter != null) {
            appAdapter.clear();
        }
        if (inWhiteListApps != null && inWhiteListApps.size() > 0) {
            runningApps.addAll(inWhiteListApps);
        }
        // Trailing entry that opens the protect list
        RunningAppInfo itemTip = new RunningAppInfo();
        itemTip.appName = getContext().getString(R.string.label_menu_protect_list);
        runningApps.add(itemTip);
        setupAppList();
    }

    /**
     * The close icon and the blank area both take the animated exit; the feature tiles start their
     * screen, record a tracking event, and close the dialog without animation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismissWithAnimation();
                break;
            case R.id.v_blank:
                dismissWithAnimation();
                break;
            case R.id.cleanView:
                openCleanMain();
                TrackUtil._TP_FW_CLEAN_ENTER();
                break;
            case R.id.freewifiView:
                openFreeWifi();
                TrackUtil._TP_FW_WIFI_ENTER();
                break;
            case R.id.softView:
                openSoftManager();
                TrackUtil._TP_FW_SM_ENTER();
                break;
            // Chooses the game box or traffic monitor by the same GAME_BOX flag that set this
            // tile's icon and label.
            case R.id.trafficView:
                if (FunctionDebug.GAME_BOX) {
                    openGameBox();
                    TrackUtil._TP_FW_GAME_BOX_ENTER();
                } else {
                    openTrafficMonitor();
                    TrackUtil._TP_FW_TRAFFIC_ENTER();
                }
                break;
            case R.id.iv_rocket:
                runRocketClean();
                TrackUtil._TP_FW_ROCKET_CLICK();
                break;
        }
    }

    private void openSoftManager() {
        NavUtils.openSoftMainFast(getContext());
        dismiss();
    }

    private void openCleanMain() {
        CleanMainActivity.openCleanFromFloatingWindow(getContext());
        dismiss();
    }

    /**
     * If the app with the fixed package name is installed, it is started from its launch intent;
     * otherwise the in-app download page opens. Each branch logs a different tracking value.
     */
    private void openFreeWifi() {
        if (ApplicationUtil.checkApp(getContext(), "com.snda.wifilocating")) {
            Intent freeIntent = getContext().getPackageManager().getLaunchIntentForPackage("com.snda.wifilocating");
            // Sending through a PendingIntent is tried first, with a direct startActivity as
            // fallback; if both fail, the error is swallowed and the dialog still closes.
            PendingIntent pi = PendingIntent.getActivity(getContext(), 0, freeIntent, 0);
            try {
                pi.send();
            } catch (Exception e) {
                try {
                    getContext().startActivity(freeIntent);
                } catch (Exception e1) {
                }
            }
            TrackUtil._Track_Enter_Free_Wifi("open");
        } else {
            Intent intent = new Intent(getContext(), FreeWifiDownloadActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pi = PendingIntent.getActivity(getContext(), 0, intent, 0);
            try {
                pi.send();
            } catch (Exception e) {
                try {
                    getContext().startActivity(intent);
                } catch (Exception e1) {
                }
            }
            TrackUtil._Track_Enter_Free_Wifi("page");
        }
        dismiss();
    }

    private void openTrafficMonitor() {
        NavUtils.openTrafficMainFast(getContext());
        dismiss();
    }

    /**
     * Opens the in-app browser on the game box URL, using the same
     * PendingIntent-then-startActivity fallback as openFreeWifi.
     */
    private void openGameBox() {
        Intent intent = new Intent(getContext(), BrowserActivity.class);
        intent.setData(Uri.parse(HttpUrl.URL_GAME_BOX_MAIN));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi = PendingIntent.getActivity(getContext(), 0, intent, 0);
        try {
            pi.send();
        } catch (Exception e) {
            try {
                getContext().startActivity(intent);
            } catch (Exception e1) {
            }
        }
        dismiss();
    }

    /**
     * 36865 is posted once by scanRunningApps when the list is ready and builds the RecyclerView;
     * 36866 is posted on every animateProgress step and only logs the current progress.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 36865:
                setupAppList();
                break;
            case 36866:
                HarwkinLogUtil.info("mCurrentProgress = " + progress);
                break;
            default:
                break;
        }
    }

    /**
     * Clearing pressed here lets a later animated dismissal run again after the dialog is shown
     * once more.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        pressed = false;
    }

    public boolean isHasPressed() {
        return pressed;
    }

    /**
     * The exit runs at most once per showing. Fill-after keeps both panels off-screen until the
     * top panel's animation end calls dismiss, and on KITKAT and below dismiss is called at once.
     */
    private void dismissWithAnimation() {
        if (pressed == false) {
            pressed = true;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                final Animation slideOutUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
                slideOutUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                slideOutUp.setFillAfter(true);
                mRLTopParent.startAnimation(slideOutUp);

                final Animation slideOutDown = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
                slideOutDown.setFillAfter(true);
                mLLBottomParent.startAnimation(slideOutDown);

            } else {
                dismiss();
            }
        }
    }

    /**
     * Records the kill time, then fades the list rows and starts the rocket chain. The rocket
     * stays disabled until the chain ends or setupAppList runs, which blocks a second clean in
     * between.
     */
    private void runRocketClean() {
        BaseSPUtils.updateKillAppDate(getContext());
        mIvRocket.setEnabled(false);
        playListFadeOutAnimation();
        // Asks the list to rebind and lay out again, which plays the fade-out layout animation set
        // just before.
        if (appAdapter != null) {
            appAdapter.notifyDataSetChanged();
        }
        playRocketStatusAnimation();
        // Seeds progress with the current memory usage so the clean-mode countdown starts from
        // that value.
        progress = getMemoryUsagePercent();
        animateProgress(true, progress);
    }

    /**
     * Returns the used share of memory as a whole percent. For example, a total of 4000 MB with
     * 1000 MB available gives 3000 / 4000 = 0.75 and returns 75, since the int cast drops any
     * fraction.
     */
    private int getMemoryUsagePercent() {
        int memPercent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memInfo);
            float percentUnAvail = (float) (memInfo.totalMem - memInfo.availMem) / memInfo.totalMem;
            HarwkinLogUtil.info("percentUnAvail = " + percentUnAvail);
            memPercent = (int) (percentUnAvail * 100);
        } else {
            // The older-API branch divides available by total memory from LocalUtils and scales
            // that ratio to a percent the same way.
            memPercent = (int) (((float) LocalUtils.getAvaillMem() / LocalUtils.getTotalMem()) * 100);
        }
        return memPercent;
    }

    /**
     * Re-enables the rocket, then lays the apps out in one horizontal row with a 1-second removal
     * animation, so rows removed through removeApp fade out slowly.
     */
    private void setupAppList() {
        HarwkinLogUtil.info("loadWhiteList#show start");
        mIvRocket.setEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        int itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dd_dimen_0px);
        mRvAppList.addItemDecoration(new ItemSpacingDecoration(itemSpace));
        mRvAppList.setLayoutManager(linearLayoutManager);
        mRvAppList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter is given runningApps itself, not a copy; removals made through it change the
        // list that cleanMemory walks.
        appAdapter = new AppRunningAdapter(getContext(), runningApps);
        mRvAppList.setAdapter(appAdapter);
        appAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick2(View view, int position) {
                // The last item is the protect list entry
                if (position == runningApps.size() - 1) {
                    ProtectListActivity.openProtectListFast(getContext());
                    TrackUtil._TP_FW_PROTECT_CLICK();
                    dismiss();
                }


            }
        });
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setRemoveDuration(1000);
        mRvAppList.setItemAnimator(defaultItemAnimator);

        playListSlideAnimation();
        HarwkinLogUtil.info("loadWhiteList#show end");
    }

    /**
     * The list slides in from one full width to the right into place over 100 ms.
     */
    private void playListSlideAnimation() {
        Animation slideInRight = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideInRight.setDuration(100);
        mRvAppList.startAnimation(slideInRight);
    }

    /**
     * Each row fades from opaque to clear while moving up by its own height over 300 ms. With a
     * delay of 0.5, each row starts 150 ms after the one before, so the third row begins at 300
     * ms.
     */
    private void playListFadeOutAnimation() {
        AnimationSet disAppearSet = new AnimationSet(true);
        Animation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(300);
        alphaAnim.setFillAfter(true);
        disAppearSet.addAnimation(alphaAnim);

        Animation slideAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1f);
        slideAnim.setDuration(300);
        slideAnim.setFillAfter(true);
        disAppearSet.addAnimation(slideAnim);
        disAppearSet.setFillAfter(true);


        LayoutAnimationController controller = new LayoutAnimationController(
                disAppearSet, 0.5f);
        mRvAppList.setLayoutAnimation(controller);
    }

    /**
     * The rocket dips by 0.3 of its height over 100 ms, then flies up 3.3 heights over 300 ms and
     * is swapped for the status text, which fades over 2500 ms. The clean therefore starts about
     * 2.9 s after the click.
     */
    private void playRocketStatusAnimation() {
        /**
         * 透明度
         */
        Animation alphaAnim = new AlphaAnimation(1.0f, 0f);
        alphaAnim.setDuration(2500);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restores the rocket, then counts progress up from zero to the usage measured
                // now, before cleanMemory kills anything.
                mIvRocket.setVisibility(View.VISIBLE);
                mTvRocketStatus.setVisibility(View.GONE);
                mIvRocket.setEnabled(true);
                progress = 0;
                animateProgress(false, getMemoryUsagePercent());
                cleanMemory();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation slideUp = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -3.3f);
        slideUp.setDuration(300);
        slideUp.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Hides the rocket and shows the status text only after the fly-up, so the text's fade
            // starts where the rocket left off.
            @Override
            public void onAnimationEnd(Animation animation) {
                mIvRocket.setVisibility(View.GONE);
                mTvRocketStatus.setVisibility(View.VISIBLE);
                mTvRocketStatus.startAnimation(alphaAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation slideDown = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.3f);
        slideDown.setDuration(100);
        // Fill-after holds the rocket at its dipped position until the fly-up animation replaces
        // it.
        slideDown.setFillAfter(true);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIvRocket.startAnimation(slideUp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        mIvRocket.startAnimation(slideDown);
    }

    // Steps progress down to 0 (clean mode) or up to maxProgress in tenths (at least 1), every 100 ms
    private void animateProgress(boolean cleanMode, int maxProgress) {
        Runnable animRunnable = new Runnable() {
            @Override
            public void run() {
                // The loop is do-while, so one step is always posted. With maxProgress 75 the step
                // is max(1, 7) = 7: clean mode goes 68, 61, … 5, -2 and stops after 11 steps.
                // Count-up mode goes 7 … 77 and also stops after 11 steps, about 1.1 s. Below 10,
                // the step is 1.
                do {
                    HarwkinLogUtil.info("maxProress = " + maxProgress + " mCurrentProgress =" + progress);
                    if (cleanMode) {
                        progress -= Math.max(1, maxProgress / 10);
                    } else {
                        progress += Math.max(1, maxProgress / 10);
                    }
                    Message.obtain(handler, 36866).sendToTarget();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                while (cleanMode ? progress >= 0 : progress <= maxProgress);
            }
        };
        NetThreadManager.getInstance().execute(animRunnable);
    }

    /**
     * Runs on the NetThreadManager worker. It keeps non-system packages other than this app that
     * have a positive uid and are running by package or by uid, and splits them into whitelisted
     * and other apps. It then hands the list to the UI through the handler.
     */
    private void scanRunningApps() {
        HarwkinLogUtil.info("loadRunningProcess#1");
        List<RunningAppInfo> outWhiteListApps = new ArrayList<>();
        inWhiteListApps = new ArrayList<>();
        // The protect list, which buildAppInfo marks the apps by.
        whiteListApps.clear();
        // If the whitelist cannot be loaded, whiteListApps stays empty and every scanned app is
        // treated as killable.
        try {
            IWhitelist whitelist = ClearSDKUtils.getWhitelistImpl(getContext());
            whitelist.init(IWhitelist.TYPE_PROCESS);
            whiteListApps.addAll(whitelist.getWhitelist());
        } catch (RuntimeException e) {
            // the clean core refused the licence: no whitelist
        }

        PackageManager packageManager = getContext().getPackageManager();

        List<PackageInfo> mPackageInfoList = null;
        try {
            // If listing packages fails, the list stays null, and the result holds only the
            // whitelisted apps (none) and the protect-list entry.
            mPackageInfoList = packageManager.getInstalledPackages(0);
            HarwkinLogUtil.info("loadRunningProcess#2");
        } catch (Throwable th) {
        }

        if (mPackageInfoList != null) {
            for (int i = 0; i < mPackageInfoList.size(); i++) {
                PackageInfo packageInfo = mPackageInfoList.get(i);
                if (packageInfo.packageName.equals(getContext().getPackageName())) {
                    continue;
                }
                // FLAG_SYSTEM marks preinstalled packages, so only user-installed apps are listed.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                    continue;
                }
                int uid = RootUtil.getPackageUid(getContext(), packageInfo.packageName);
                // RootUtil returns zero or less when no usable uid is found; such packages are
                // skipped before the running checks.
                if (uid <= 0) {
                    continue;
                }
                boolean isRunning = RootUtil.isAppRunning(getContext(), packageInfo.packageName);
                boolean isUidRunning = RootUtil.isProcessRunning(getContext(), uid);
                if (isRunning || isUidRunning) {
                    RunningAppInfo appInfo = buildAppInfo(packageInfo);
                    appInfo.uid = uid;
                    if (appInfo.isInWhiteList) {
                        inWhiteListApps.add(appInfo);
                    } else {
                        outWhiteListApps.add(appInfo);
                    }
                }
            }
            HarwkinLogUtil.info("loadRunningProcess#3");
        }
        // Non-whitelisted apps are listed only when BaseSPUtils says a scan is needed; whitelisted
        // ones are always listed after them.
        if (BaseSPUtils.isNeedScanApp(getContext())) {
            runningApps.addAll(outWhiteListApps);
        }

        runningApps.addAll(inWhiteListApps);
        // Trailing entry that opens the protect list
        RunningAppInfo itemTip = new RunningAppInfo();
        itemTip.appName = getContext().getString(R.string.label_menu_protect_list);
        runningApps.add(itemTip);

        HarwkinLogUtil.info("loadWhiteList#end");
        // Hands off to handleMessage rather than touching the RecyclerView from this worker.
        Message.obtain(handler, 36865).sendToTarget();
    }

    /**
     * Kills every listed entry except whitelisted ones. Entries with an empty package name,
     * such as the protect-list item, are skipped in killApp. The list is then rebuilt with only
     * the whitelisted apps.
     */
    private void cleanMemory() {

        Log.d("FloatWindowDialog", "-----------before memory info : " + getAvailableMemoryMb(getContext()) + ",mRunningList.size = " + runningApps.size());


        // A list that is already empty skips the kill loop and the refresh.
        if (runningApps == null || runningApps.size() == 0) {
            return;
        }
        for (RunningAppInfo appInfo : runningApps) {
            if (!appInfo.isInWhiteList) {
                killApp(appInfo);
            }
        }

        Log.d("FloatWindowDialog", "----------- after memory info : " + getAvailableMemoryMb(getContext()));
        // Rebuilds the list with only the whitelisted apps from the last scan, which also
        // re-enables the rocket through setupAppList.
        refreshAppList();
    }


    /**
     * Does nothing for a null entry, an empty package name, or a missing ActivityManager;
     * otherwise it asks the system to kill the package's background processes.
     */
    private void killApp(RunningAppInfo appInfo) {
        if (appInfo == null || StringUtil.isEmpty(appInfo.pkgName)) {
            return;
        }
        if (activityManager != null) {
            activityManager.killBackgroundProcesses(appInfo.pkgName);
            android.os.Process.killProcess((int) appInfo.uid);
        }

    }

    /**
     * Converts the available memory from bytes to mebibytes by dividing by 1048576 (2^20); for
     * example, 1610612736 bytes gives 1536.
     */
    private long getAvailableMemoryMb(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        Log.d("FloatWindowDialog", "可用内存---->>>" + mi.availMem / 1048576L);
        return mi.availMem / 1048576L;
    }

    /**
     * The label comes from PackageManager. isLocked and isInWhiteList are both taken from the same
     * whitelist lookup, so the lock badge and the kill exclusion always agree.
     */
    private RunningAppInfo buildAppInfo(PackageInfo packageInfo) {
        RunningAppInfo appInfo = new RunningAppInfo();
        PackageManager packageManager = getContext().getPackageManager();
        appInfo.appName = packageManager.getApplicationLabel(
                packageInfo.applicationInfo).toString();
        appInfo.versionName = packageInfo.versionName;
        appInfo.pkgName = packageInfo.packageName;
        appInfo.applicationInfo = packageInfo.applicationInfo;
        appInfo.isLocked = isInWhiteList(packageInfo.packageName);
        appInfo.isInWhiteList = appInfo.isLocked;

        return appInfo;
    }


    /**
     * Binds runningApps to rows, treating the last position as the protect-list entry; clearing or
     * removing through it changes the dialog's shared list.
     */
    class AppRunningAdapter extends RecyclerView.Adapter {

        private List<RunningAppInfo> appList;
        private Context context;
        private LayoutInflater inflater;
        private OnItemClickListener itemClickListener;

        public AppRunningAdapter(Context context, List<RunningAppInfo> appList) {
            this.context = context;
            this.appList = appList;
            this.inflater = LayoutInflater.from(context);
        }


        @Override
        public int getItemCount() {
            return appList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            bindItem((ViewHolder) holder, pos);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return inflateItemView(parent, i);
        }

        public ViewHolder inflateItemView(ViewGroup parent, int i) {
            View itemView = View.inflate(parent.getContext(), R.layout.item_float_app_clean, null);
            return new ViewHolder(itemView);
        }

        /**
         * The last position gets the protect-list icon with no status or lock badges; every other
         * row shows the app icon or a default one, a clear button styled by whitelist state, and a
         * lock badge when the app is locked.
         */
        public void bindItem(final ViewHolder holder, final int position) {
            RunningAppInfo appInfo = appList.get(position);

            if (position == getItemCount() - 1) {
                holder.mIvAppIcon.setImageResource(R.mipmap.ic_protect_list);
            } else {
                Drawable appIcon = SystemUtils.getAppIcon(appInfo.pkgName, context.getPackageManager());
                if (appIcon == null) {
                    holder.mIvAppIcon.setImageResource(R.mipmap.ic_default_app_icon);
                } else {
                    holder.mIvAppIcon.setImageDrawable(appIcon);
                }
            }

            if (position == getItemCount() - 1) {
                holder.mIvAppStatus.setVisibility(View.GONE);
                holder.mIvLockStatus.setVisibility(View.GONE);
                holder.mIvAppStatus.setOnClickListener(null);
            } else {
                holder.mIvAppStatus.setVisibility(View.VISIBLE);
                if (appInfo.isInWhiteList) {
                    holder.mIvAppStatus.setImageResource(R.mipmap.ic_clear_white);
                } else {
                    holder.mIvAppStatus.setImageResource(R.mipmap.ic_clear_normal);
                }
                // The click uses the position captured at bind time, which removeApp keeps current
                // by rebinding every row after each removal.
                holder.mIvAppStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeApp(position);
                        TrackUtil._TP_FW_KILL_APP_CLICK();
                        HarwkinLogUtil.info("removeAppAnimation");
                    }
                });
                if (appInfo.isLocked) {
                    holder.mIvLockStatus.setVisibility(View.VISIBLE);
                } else {
                    holder.mIvLockStatus.setVisibility(View.GONE);
                }
            }

            holder.mTvAppName.setText(appInfo.appName);

            // Reads the layout position at click time rather than the bound position, so the
            // protect-list test in setupAppList sees where the row is now.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        itemClickListener.onItemClick2(holder.itemView, pos);
                    }
                });
            }
        }

        /**
         * Kills the app at pos and drops it from the shared list. Positions at or past the end are
         * ignored, and any exception is swallowed.
         */
        public void removeApp(int pos) {
            try {
                if (pos < appList.size()) {
                    killApp(appList.get(pos));
                    appList.remove(pos);
                    notifyItemRemoved(pos);
                    // A full rebind after the removal refreshes the positions captured by every
                    // row's clear button.
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }

        /**
         * Empties the shared runningApps list, not a private copy.
         */
        public void clear() {
            appList.clear();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        /**
         * Caches the icon, status button, lock badge and name views that bindItem fills for each
         * row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView mIvAppIcon;
            public ImageView mIvAppStatus;
            public ImageView mIvLockStatus;
            public TextView mTvAppName;

            public ViewHolder(View itemView) {
                super(itemView);
                mIvAppIcon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
                mIvAppStatus = (ImageView) itemView.findViewById(R.id.iv_app_status);
                mIvLockStatus = (ImageView) itemView.findViewById(R.id.iv_locak_status);
                mTvAppName = (TextView) itemView.findViewById(R.id.tv_app_name);
            }
        }
    }

    /**
     * Adds the spacing on the left of every item except the first, so gaps appear only between
     * neighbours in the horizontal list.
     */
    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public ItemSpacingDecoration(int spacingPx) {
            spacing = spacingPx;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) != 0) {
                outRect.left = spacing;
            }
        }
    }

    /**
     * Receives the clicked row view and its layout position at click time.
     */
    interface OnItemClickListener {
        void onItemClick2(View view, int position);
    }

}
