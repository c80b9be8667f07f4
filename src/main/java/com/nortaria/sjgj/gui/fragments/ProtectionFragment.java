/*
 * Runs a five-step device protection scan and shows its progress and outcome in a collapsing
 * header with a step list. Tapping scan runs checkNetworkAndScan, then startScan, then
 * fadeOutSafeCenter, which starts loader step 0. Each finished step in onLoadFinished starts the
 * next one. Steps 0, 1, 3 and 4 are timed background loaders. Step 2 is handed to a bound
 * deep-scan service, and that service's onFinished callback starts step 3. The step after 4 ends
 * in showScanFinished. The steps share the scanning and paused flags, loaderId, and a results list
 * saved to a private file, and a static subject feeds the "scanning ..." text.
 */
package com.nortaria.sjgj.gui.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.nortaria.sjgj.base.BaseFragment;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.adapter.ProtectionAdapter;
import com.nortaria.sjgj.adapter.ProtectionLogAdapter;
import com.nortaria.sjgj.base.util.AppFuncStatusUtil;
import com.nortaria.sjgj.base.util.NetworkUtil;
import module.base.utils.StringUtil;
import com.nortaria.sjgj.event.OnSafeScanFinishEvent;
import com.nortaria.sjgj.gui.HubActivity;
import com.nortaria.sjgj.model.Protection;
import com.nortaria.sjgj.model.ProtectionResult;
import com.nortaria.sjgj.model.Scan;
import com.nortaria.sjgj.model.StateItem;
import com.nortaria.sjgj.net.sdk.api.resp.ADConfigsResp;
import com.nortaria.sjgj.qihoo360.ConfigLoader;
import com.nortaria.sjgj.ui.MaterialCheck;
import com.nortaria.sjgj.ui.progress.BestProgressBar;
import com.nortaria.sjgj.ui.rain.RainLayout;
import com.nortaria.sjgj.ui.shimmer.ShimmerFrameLayout;
import com.nortaria.sjgj.ui.statusbar.StatusBarKitkatImpl;
import com.nortaria.sjgj.util.WiFiUtil;
import com.nortaria.sjgj.utils.ConfigManager;
import com.nortaria.sjgj.utils.TrackUtil;
import com.qihoo.security.services.DeepScanService;
import com.qihoo.security.services.IDeepScan;
import com.qihoo.security.services.IScanCallback;
import com.qihoo.security.services.ScanProgress;
import com.qihoo.security.services.ScanResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import module.base.dialog.BottomDialog;
import module.base.utils.ApplicationUtil;
import module.base.utils.MessageHandlerUtil;
import module.base.utils.UIUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the loader callbacks for the Protection steps and as the click listener for the scan,
 * cancel, complete and result buttons, which are set in onActivityCreated.
 */
public class ProtectionFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Protection>, View.OnClickListener {
    /**
     * Log tag used when remote calls to the deep-scan service throw.
     */
    private final String tag = "ProtectionFragment";
    /**
     * Captured in onCreateOptionsMenu; startScan, resetScanViews and showScanFinished call
     * menu.findItem, so they rely on the options menu having been created first.
     */
    private Menu menu;
    int status;
    /**
     * The step item handed to the deep-scan service, set when onLoadFinished reaches step 2;
     * scanCallback ignores progress while it is null and sets its final state in onFinished.
     */
    Protection protection;
    @BindView(R.id.safeImage)
    ImageView safeImage;
    @BindView(R.id.safeTitle)
    TextView safeTitle;
    @BindView(R.id.subSafeInfo)
    TextView subSafeInfo;
    @BindView(R.id.safeInfo)
    View safeInfo;
    @BindView(R.id.rainLayout)
    RainLayout rainLayout;

    /**
     * Loaded once in onActivityCreated; showScanFinished shows the article card only when its
     * snConfigInfo fields are all present.
     */
    ADConfigsResp adConfig;

    @BindView(R.id.completeBar)
    View completeBar;

    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.protectionView)
    LinearLayout protectionView;
    @BindView(R.id.protectionDetail)
    TextView protectionDetail;
    @BindView(R.id.resultAlertScanIcon)
    ImageView resultAlertScanIcon;
    @BindView(R.id.resultOKScanIcon)
    ImageView resultOKScanIcon;
    @BindView(R.id.resultCheckIcon)
    MaterialCheck resultCheckIcon;
    @BindView(R.id.mProgressBar)
    BestProgressBar bestProgressBar;
    @BindView(R.id.mainBgImage)
    AppCompatImageView mainLayout;
    @BindView(R.id.resultButton)
    Button mResultButton;
    @BindView(R.id.shimmer)
    ShimmerFrameLayout shimmer;
    @BindView(R.id.safecenter)
    View safecenter;
    @BindView(R.id.cancelButton)
    Button mCancelButton;
    @BindView(R.id.completeButton)
    Button mComleteButton;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.scanButton)
    Button mScanButton;
    @BindView(R.id.buttonBar)
    View mButtonBar;
    @BindView(R.id.scanText)
    TextView mScanText;
    @BindView(R.id.resultBar)
    View resultBar;
    @BindView(R.id.scanBar)
    View scanBar;
    @BindView(R.id.protectionBar)
    View protectionBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Holds the per-step Protection items; getProtection(id) is indexed by the same number used as
     * the loader id.
     */
    private ProtectionAdapter adapter;
    /**
     * Shown in the recycler while idle (resetLayout sets it), replaced by adapter while a scan
     * runs.
     */
    private ProtectionLogAdapter logAdapter;
    /**
     * Stays null until onServiceConnected, so every use outside the service callbacks is guarded
     * or runs after connection.
     */
    private IDeepScan deepScan = null;
    private ArrayList<String> packageNames = new ArrayList<>();

    private int scanIndex = 0;
    /**
     * True from startScan until the step-4 finish or stopScan; the service callbacks, the Scan
     * subscriber and the loader chain drop their work while it is false.
     */
    private boolean scanning = false;
    /**
     * Set by pauseScan when the fragment pauses mid-scan and cleared by resumeScan, so callbacks
     * arriving in between are ignored.
     */
    private boolean paused = false;
    /**
     * Set when the scan button is tapped and used at step 4 to report elapsed milliseconds.
     */
    private long scanStartTime = 0;
    /**
     * Collects the Scan subscription and cancel observables; disposed in onDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Risks found in this scan, deduplicated with contains (so by ProtectionResult equality),
     * merged with saved ones in onFinished and passed to the result screen.
     */
    private ArrayList<ProtectionResult> results = new ArrayList<>();
    /**
     * Static, but replaced with a new instance on every onActivityCreated.
     */
    private static LinearLayoutManager layoutManager;
    /**
     * Progress value from the last risky result; added to scanCounter to form each Scan.count,
     * e.g. 40 + 7 gives 48.
     */
    private static int scanProgress = 0;
    /**
     * The four flags are read by the step-0 loader and by saveScanState; all four true yields the
     * complete state, any false yields the alert state.
     */
    private static boolean cleanFlagOne = true;
    private static boolean cleanFlagTwo = true;
    private static boolean cleanFlagThree = true;
    private static boolean cleanFlagFour = true;
    /**
     * Makes the back-navigation tracking event fire at most once per fragment instance.
     */
    private boolean backTracked = false;

    /**
     * Static BehaviorSubject, so it outlives the fragment and hands its latest Scan to each new
     * subscriber at once; loaders, publishScan and onLoadFinished push, subscribeScanUpdates
     * renders.
     */
    private static BehaviorSubject<Scan> scanSubject = BehaviorSubject.create();
    /**
     * Reset to 0 in startScan and incremented for each Scan emitted, from background loaders,
     * binder callbacks and the main thread alike.
     */
    private static int scanCounter = 0;

    /**
     * Bound in onActivityCreated and unbound in onDestroy; a disconnect leaves deepScan as it was.
     */
    final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Turns the binder into the service interface, then registers the callback and
            // initialises it; the service later reports onReady through scanCallback.
            deepScan = IDeepScan.Stub.asInterface(service);

            initDeepScan();
        }
    };

    /**
     * These Stub methods are invoked by the service over binder, so they run on binder threads; UI
     * changes are posted with runOnUiThread.
     */
    final IScanCallback scanCallback = new IScanCallback.Stub() {
        @Override
        public void onProgress(ScanProgress progress) throws RemoteException {
            // Drops progress when detached, paused, not scanning, or before step 2 has set
            // protection.
            if (!isAdded() || paused || !scanning || protection == null) {
                return;
            }
            int total = progress.total;
            int cur = progress.progress;
            ScanResult result = progress.result;

            // Only results whose state equals 127 update scanProgress and go to reportRisk; every
            // result, risky or not, is still published to the status text.
            if (result.state == 127) {
                scanProgress = progress.progress;
                reportRisk(result.riskClass, result);
            }
            publishScan(result);

        }

        @Override
        public void onStop() throws RemoteException {
            // The service reset is posted to the UI thread; a RemoteException there is only
            // logged.
            resetScan();
        }

        @Override
        public void onReady() throws RemoteException {

            // Starts the service scan only if a scan is running and the loader chain is currently
            // parked at step 2.
            if (scanning && loaderId == 2) {
                startDeepScan();
            }
        }

        @Override
        public void onError(int code, String pkg, String info) throws RemoteException {

        }

        @Override
        public void onFinished(List<ScanResult> apkResults, boolean stopped) throws RemoteException {
            // Merges results saved by earlier scans into this one, keeping an entry only if its
            // file still exists or, failing that, its package is still installed; entries already
            // present are skipped.
            ArrayList<ProtectionResult> oldResults = loadScanResults();
            if (oldResults != null) {
                for (ProtectionResult ret : oldResults) {
                    if (!results.contains(ret)) {
                        if (ret.getFilePath() != null && new File(ret.getFilePath()).exists()) {
                            results.add(ret);
                        } else if (ret.getPackageName() != null) {
                            if (ApplicationUtil.checkAppInstall(getContext().getPackageManager(), ret.getPackageName())) {
                                results.add(ret);
                            }
                        }
                    }
                }
            }
            // Writes the merged list back so the next scan can merge it again.
            saveScanResults();

            // Risky entries in the final list are reported again; recordVirus skips ones already
            // in results, so results seen during onProgress are not duplicated.
            for (ScanResult ret : apkResults) {
                if (ret.state == 127) {
                    reportRisk(ret.riskClass, ret);
                }
            }
            // Step 2 becomes alert if any risk, old or new, is in results, otherwise complete.
            if (isAdded() && !paused && scanning && protection != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!results.isEmpty()) {
                            protection.setState(StateItem.State.StateAlert);
                        } else {
                            protection.setState(StateItem.State.StateComplete);
                        }
                        adapter.update(protection);
                    }
                });
            }
            // Flags are checked again inside the runnable because the fragment can pause or stop
            // between posting and running; step 3 then resumes the loader chain.
            if (isAdded() && !paused && scanning) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded() && !paused && scanning) {
                            startLoader(3);
                        }
                    }
                });
            }
        }
    };

    /**
     * Runs one timed step off the main thread and posts HANDLE_PROGRESS messages to the fragment's
     * handler; the superclass gets the application context.
     */
    private static class ProtectionLoader extends AsyncTaskLoader {
        private final String tag = "ProtectionLoader";
        private Protection protection;
        private int index = 0;
        private Handler handler;

        public ProtectionLoader(Context context, Handler handler, Protection protection, int idx) {
            super(context.getApplicationContext());
            this.protection = protection;
            this.handler = handler;
            this.index = idx;
        }

        @Override
        public Object loadInBackground() {
            return loadProtection();
        }

        /**
         * Index 0 marks the item scanning, reports it, waits 2000 ms, then sets complete or alert
         * from the clean flags. Indexes 1, 3 and 4 wait 500 ms and set complete; 4 also reports a
         * second time and waits 400 ms more. Any other index, such as 2, returns the item
         * unchanged.
         */
        public Protection loadProtection() {
            if (index == 0) {
                protection.setState(StateItem.State.StateScan);
                // Reported before sleeping so the list shows the step as scanning while it waits.
                MessageHandlerUtil.sendMessageToHandler(handler, HANDLE_PROGRESS, index, protection);

                Scan scan = new Scan();
                scan.type = 0;
                scan.description = protection.getNameID();
                scanCounter++;
                // Count is derived as deep-scan progress plus steps emitted so far, e.g. 0 + 1 = 1
                // for the first step.
                scan.count = scanProgress + scanCounter;
                scanSubject.onNext(scan);

                SystemClock.sleep(2000);
                if (cleanFlagOne && cleanFlagTwo && cleanFlagThree && cleanFlagFour) {
                    protection.setState(StateItem.State.StateComplete);
                } else {
                    protection.setState(StateItem.State.StateAlert);
                }
            } else if (index == 1 || index == 3 || index == 4) {
                protection.setState(StateItem.State.StateScan);

                MessageHandlerUtil.sendMessageToHandler(handler, HANDLE_PROGRESS, index, protection);

                Scan scan = new Scan();
                scanCounter++;
                scan.type = 0;
                scan.description = protection.getNameID();
                scan.count = scanProgress + scanCounter;
                scanSubject.onNext(scan);

                SystemClock.sleep(500);
                protection.setState(StateItem.State.StateComplete);
                if (index == 4) {
                    MessageHandlerUtil.sendMessageToHandler(handler, HANDLE_PROGRESS, index, protection);
                    SystemClock.sleep(400);
                }
            }
            return protection;
        }
    }

    /**
     * Id of the current step; pauseScan and stopScan destroy the loader under this id and
     * resumeScan restarts it, except for 2, which the service resumes.
     */
    private int loaderId = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, then ButterKnife fills the @BindView fields, which every
        // other method uses.
        View view = inflater.inflate(R.layout.protectionfragmentlayout, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar becomes the action bar only when hosted by HubActivity.
        if (getActivity() instanceof HubActivity) {
            ((HubActivity) getActivity()).setSupportActionBar(mToolbar);
            ((HubActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((HubActivity) getActivity()).getSupportActionBar().setTitle(R.string.safety_protection);
            ((HubActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);

        }
        setHasOptionsMenu(true);
        mScanButton.setOnClickListener(this);
        mComleteButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mResultButton.setOnClickListener(this);

        // One layout manager serves both adapters; which adapter is attached is switched by
        // resetLayout and startScan.
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new ProtectionAdapter(getContext());
        logAdapter = new ProtectionLogAdapter(getContext());

        mRecyclerView.setLayoutManager(layoutManager);

        // Starts in the idle layout with the blue header before the service connects.
        resetLayout(false);
        safecenter.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.protection_scale_in));

        Intent it = new Intent(getContext(), DeepScanService.class);
        // BIND_AUTO_CREATE starts the service if needed; the connection is asynchronous, so
        // deepScan is still null right after this call.
        getContext().bindService(it, serviceConnection, Context.BIND_AUTO_CREATE);

        // Subscribes now so Scan values pushed during later scans reach the status text.
        subscribeScanUpdates();

        ConfigLoader configLoader = new ConfigLoader(getContext());
        configLoader.load();

        adConfig = ConfigManager.getInstance().loadAdConfig(getContext());

        AppFuncStatusUtil.getInstance().openSC();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.protectionmenu, menu);
        // Kept for the settings item toggled before, during and after a scan.
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        switch (item.getItemId()) {

            case android.R.id.home:
                // While a scan runs, home cancels it and returns early without calling super.
                if (scanning) {
                    cancelScan();
                    return ret;
                } else {
                    if (!backTracked) {
                        backTracked = true;
                        // Fires the back-tracking event only on the first back press.
                        TrackUtil._Track_SgScanBack();
                    }
                    getActivity().onBackPressed();
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                break;
            case R.id.menu_settings:
                TrackUtil._Track_ClickSgSetting();
                HubActivity.startActivityByTag(getContext(), "protectionsettings");
                break;
            default:
                break;
        }

        // Every path that reaches here takes super's value, so the initial true only matters for
        // the early return.
        ret = super.onOptionsItemSelected(item);

        return ret;
    }

    /**
     * ret 0 means success; a failed callback registration yields -1 and skips init, and init's own
     * return is used otherwise. Any non-zero result or RemoteException puts the layout back to
     * idle.
     */
    private void initDeepScan() {
        int ret;
        try {

            if (!deepScan.registerCallback(scanCallback)) {
                ret = -1;
            } else {
                ret = 0;
            }
            if (ret == 0) {
                ret = deepScan.init();
            }

        } catch (RemoteException e) {
            Log.e(tag, "", e);
            ret = -1;
        }
        if (ret != 0) {
            resetLayout(false);
        }
    }

    private void resetScan() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    deepScan.reset();
                } catch (RemoteException e) {
                    Log.e(tag, "", e);
                }
            }
        });
    }


    /**
     * Renders each Scan as status text on the main thread: type 1 as the app label of a package,
     * type 0 as a string resource, type 2 as a file path. Scans arriving while detached, paused or
     * idle are dropped.
     */
    private void subscribeScanUpdates() {

        disposables.add(scanSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Scan>() {
                    public void showScan(@NonNull Scan scan) throws Exception {
                        if (!isAdded() || paused || !scanning) {
                            return;
                        }

                        if (scan.type == 1) {
                            // Empty package names, or a context already gone, leave the text
                            // unchanged.
                            if (StringUtil.isEmpty(scan.packageName) || getContext() == null) {
                                return;
                            }
                            PackageManager pm = getContext().getPackageManager();
                            try {
                                ApplicationInfo appInfo = pm.getApplicationInfo(scan.packageName, 0);
                                // The label is cast to String; a package that cannot be found
                                // leaves the previous text in place.
                                String appName = appInfo != null ? (String) pm.getApplicationLabel(appInfo) : "(unknown)";
                                mScanText.setText(getString(R.string.scaning) + appName);
                            } catch (PackageManager.NameNotFoundException e) {
                            }
                        } else if (scan.type == 0) {
                            // For step items the description is a string resource id from
                            // getNameID.
                            mScanText.setText(getString(R.string.scaning) + getString(scan.description));

                        } else if (scan.type == 2) {
                            mScanText.setText(getString(R.string.scaning) + scan.path);
                        }
                    }

                    @Override
                    public void accept(@NonNull Scan scan) throws Exception {
                        showScan(scan);
                    }
                }));
    }

    /**
     * Prefers the scanned APK's package name, falls back to the file path, and emits nothing (and
     * counts nothing) when the result has neither.
     */
    private void publishScan(ScanResult result) {
        if (null != result.fileInfo.apkInfo && !TextUtils.isEmpty(result.fileInfo.apkInfo.packageName)) {
            scanCounter++;
            Scan scan = new Scan();
            scan.type = 1;
            scan.packageName = result.fileInfo.apkInfo.packageName;
            scan.count = scanProgress + scanCounter;
            scanSubject.onNext(scan);
        } else if (result.fileInfo.filePath != null) {
            scanCounter++;
            Scan scan = new Scan();
            scan.type = 2;
            scan.path = result.fileInfo.filePath;
            scan.count = scanProgress + scanCounter;
            scanSubject.onNext(scan);
        }

    }

    @Override
    public void onDestroy() {
        // Disposes the subscriptions, unregisters the callback and unbinds, so the service stops
        // calling into this fragment.
        super.onDestroy();
        if (disposables != null)
            disposables.dispose();

        try {
            if (deepScan != null && scanCallback != null) {
                deepScan.unregisterCallback(scanCallback);
            }
        } catch (RemoteException e) {
            Log.e(tag, "", e);
        }
        getContext().unbindService(serviceConnection);
    }

    /**
     * Maps the risk codes 200, 300, 400, 600, 700 and 800 to fixed label strings for recordVirus;
     * any other code records nothing.
     */
    private void reportRisk(int risk, ScanResult result) {
        switch (risk) {
            case 200:
                recordVirus(risk, "\u81ea\u542f\u52a8\u540e\u95e8", result);
                break;
            case 300:
                recordVirus(risk, "\u88ab\u6728\u9a6c\u5229\u7528\u7684\u65e0\u8f9c\u8f6f\u4ef6", result);
                break;
            case 400:
                recordVirus(risk, "\u88ab\u75c5\u6bd2\u611f\u67d3", result);
                break;
            case 600:
                recordVirus(risk, "\u5371\u9669", result);
                break;
            case 700:
                recordVirus(risk, "\u9ad8\u5371", result);
                break;
            case 800:
                recordVirus(risk, "\u6728\u9a6c", result);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a tracking event, then can add up to two entries for one result: one by file path and
     * one by package name. Paths under /data/ or /system/ are not added. Packages are added only
     * while still installed.
     */
    private void recordVirus(int virusType, String reportNameVirus, ScanResult result) {
        if (result != null && result.fileInfo != null) {
            TrackUtil._Track_VIRUS_APP(virusType + "", reportNameVirus, result.toString());
            if (result.fileInfo.filePath != null && !result.fileInfo.filePath.startsWith("/data/")
                    && !result.fileInfo.filePath.startsWith("/system/")) {
                ProtectionResult pr = new ProtectionResult(virusType, result.fileInfo.filePath, null);
                if (!results.contains(pr)) {
                    results.add(pr);
                }
            }
            if (result.fileInfo.apkInfo != null && result.fileInfo.apkInfo.packageName != null) {
                ProtectionResult pr = new ProtectionResult(virusType, null, result.fileInfo.apkInfo.packageName);
                if (!results.contains(pr)) {
                    if (ApplicationUtil.checkAppInstall(getContext().getPackageManager(), result.fileInfo.apkInfo.packageName)) {
                        results.add(pr);
                    }
                }
            }
        }
        // virus_status is set to true even when nothing was added or result was null;
        // showScanFinished resets it to false on a clean finish.
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putBoolean("virus_status", true);
        editor.commit();
    }


    /**
     * Reads "scan.result" as an int count followed by that many serialized ProtectionResult
     * objects. Any exception, including a missing file, ends reading and returns whatever was read
     * so far, possibly an empty list.
     */
    private ArrayList<ProtectionResult> loadScanResults() {
        ArrayList<ProtectionResult> list = new ArrayList<>();
        File file = new File(getContext().getFilesDir(), "scan.result");
        try {
            ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
            int size = ois.readInt();
            for (int i = 0; i < size; i++) {
                ProtectionResult pr = (ProtectionResult) ois.readObject();
                if (pr != null) {
                    // Inserting at index 0 reverses the stored order, e.g. saved A, B, C loads as
                    // C, B, A.
                    list.add(0, pr);
                }
            }
            ois.close();
        } catch (Exception e) {
        }

        return list;
    }

    private void saveScanResults() {
        // Only a non-empty list is written; an empty one leaves the previous file as it was.
        if (results != null && (results == null || !results.isEmpty())) {
            File file = new File(getContext().getFilesDir(), "scan.result");
            try {
                ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
                // The count is written first because loadScanResults reads it to know how many
                // objects follow.
                oos.writeInt(results.size());
                for (ProtectionResult pr : results) {
                    oos.writeObject(pr);
                }
                oos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the screen to idle. done is true only after a completed scan, which plays the
     * green-to-blue header transition and fades in the center; otherwise the header is set
     * straight to blue. Whichever bar is visible is then animated back to the base bar height.
     */
    private void resetLayout(boolean done) {
        bestProgressBar.reset();
        bestProgressBar.setMax(100);
        bestProgressBar.setNormalProgress(0);
        bestProgressBar.setVisibility(View.GONE);
        mScanText.setVisibility(View.GONE);
        safeInfo.setVisibility(View.GONE);
        shimmer.startShimmerAnimation();
        protectionDetail.setVisibility(View.GONE);
        protectionView.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.topMargin = 0;
        lp.bottomMargin = 0;
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        protectionView.setLayoutParams(lp);
        // Header image height equals the base bar height plus the status bar height.
        int height2 = (int) this.getResources().getDimension(R.dimen.proctection_bar_height);

        mainLayout.getLayoutParams().height = height2 + StatusBarKitkatImpl.getStatusBarHeight(getContext());
        // setBackground needs API 16 or later; older versions use setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT > 15) {
            protectionView.setBackground(null);
        } else {
            protectionView.setBackgroundDrawable(null);
        }

        if (done) {
            // TransitionDrawable animation is used on API 21 and up; older versions put a static
            // gradient on the image view behind a transparent app bar.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                TransitionDrawable transition = (TransitionDrawable) getResources().getDrawable(R.drawable.ic_green_to_blue);
                if (transition != null) {
                    ViewCompat.setBackground(mAppBarLayout, transition);
                    transition.startTransition(800);
                }
            } else {
                mAppBarLayout.setBackgroundColor(Color.TRANSPARENT);
                mainLayout.setBackgroundResource(R.drawable.ic_blue_gradient);
            }
            AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
            aa.setDuration(1000);
            safecenter.startAnimation(aa);
        } else {
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                mAppBarLayout.setBackgroundResource(R.drawable.ic_blue_gradient);
            } else {
                mAppBarLayout.setBackgroundColor(Color.TRANSPARENT);
                mainLayout.setBackgroundResource(R.drawable.ic_blue_gradient);
            }
        }

        AppBarLayout.LayoutParams p = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        // Restores collapsing scroll behaviour, which showScanningLayout turns off with flags 0
        // while scanning.
        p.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        collapsingToolbarLayout.setLayoutParams(p);

        // Scan bar: animated from the scan height back to the base height through UIUtil.collapse.
        if (scanBar.getVisibility() == View.VISIBLE) {
            int originalHeight = (int) this.getResources().getDimension(R.dimen.proctection_bar_height);
            int finalHeight = (int) this.getResources().getDimension(R.dimen.proctection_scan_bar_height);
            UIUtil.collapse(scanBar, finalHeight, originalHeight);
            completeBar.setVisibility(View.GONE);
            protectionBar.setVisibility(View.VISIBLE);
        } else if (completeBar.getVisibility() == View.VISIBLE) {
            int originalHeight = (int) this.getResources().getDimension(R.dimen.proctection_bar_height);
            int finalHeight = (int) this.getResources().getDimension(R.dimen.proctection_complete_bar_height);
            UIUtil.expand(protectionBar, finalHeight, originalHeight);
            completeBar.setVisibility(View.GONE);
            scanBar.setVisibility(View.GONE);
        } else if (resultBar.getVisibility() == View.VISIBLE) {
            int originalHeight = (int) this.getResources().getDimension(R.dimen.proctection_bar_height);
            int finalHeight = (int) this.getResources().getDimension(R.dimen.proctection_result_bar_height);
            UIUtil.collapse(resultBar, finalHeight, originalHeight);
            completeBar.setVisibility(View.GONE);
            scanBar.setVisibility(View.GONE);
            protectionBar.setVisibility(View.VISIBLE);
        } else {
            completeBar.setVisibility(View.GONE);
            protectionBar.setVisibility(View.VISIBLE);
            scanBar.setVisibility(View.GONE);
        }
        mScanButton.setVisibility(View.VISIBLE);
        mCancelButton.setVisibility(View.GONE);
        mComleteButton.setVisibility(View.GONE);
        // Idle state lists the scan history rather than the step items.
        mRecyclerView.setAdapter(logAdapter);
    }


    /**
     * Ends the scan visually: the step list becomes an inset card, the optional article card
     * appears, and the header turns green with a complete button when results is empty, or red
     * with a result button otherwise.
     */
    private void showScanFinished() {
        protectionDetail.setVisibility(View.VISIBLE);
        bestProgressBar.setVisibility(View.GONE);
        mScanText.setVisibility(View.GONE);
        int margin = (int) getResources().getDimension(R.dimen.protectmargin);
        protectionView.setBackgroundResource(R.drawable.ic_list_bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.topMargin = margin;
        lp.bottomMargin = margin;
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        protectionView.setLayoutParams(lp);
        // The article card needs a network connection plus a visible flag, image URL, subtitle and
        // link in the loaded config.
        if (NetworkUtil.isNetworkAvailable(getContext()) && adConfig != null && adConfig.snConfigInfo != null && adConfig.snConfigInfo.showStatus && !module.base.utils.StringUtil.isEmpty(adConfig.snConfigInfo.imageUrl) && !StringUtil.isEmpty(adConfig.snConfigInfo.subTitle) && !module.base.utils.StringUtil.isEmpty(adConfig.snConfigInfo.link) && !module.base.utils.StringUtil.isEmpty(adConfig.snConfigInfo.subTitle)) {
            TrackUtil._TP_SHOW_SAFT_ARTICLE();
            safeInfo.setVisibility(View.VISIBLE);
            // lp is the same object already set on protectionView, so zeroing bottomMargin also
            // changes protectionView's bottom margin.
            lp.bottomMargin = 0;
            safeInfo.setLayoutParams(lp);
            safeTitle.setText(adConfig.snConfigInfo.title);
            subSafeInfo.setText(adConfig.snConfigInfo.subTitle);

            Glide.with(getContext()).load(adConfig.snConfigInfo.imageUrl).apply(new RequestOptions().priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()).into(safeImage);
            safeInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        TrackUtil._TP_CLICK_SAFT_ARTICLE();
                        Intent it = new Intent();
                        // Opens the link in this app's browser activity, addressed by class name.
                        it.setComponent(new ComponentName(getContext(), "com.nortaria.sjgj.gui.BrowserActivity"));
                        it.setData(Uri.parse(adConfig.snConfigInfo.link));
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(it);
                    } catch (Exception e) {

                    }
                }
            });
        }
        AppBarLayout.LayoutParams p = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        p.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        collapsingToolbarLayout.setLayoutParams(p);
        rainLayout.stop();

        // Skipped while the activity is finishing; menu must already exist for findItem.
        if (getActivity() != null && !getActivity().isFinishing()) {
            MenuItem item = menu.findItem(R.id.menu_settings);
            if (item != null) {
                item.setVisible(true);
            }
            if (results.isEmpty()) {
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    TransitionDrawable transition = (TransitionDrawable) getResources().getDrawable(R.drawable.ic_blue_to_green);
                    if (transition != null) {
                        ViewCompat.setBackground(mAppBarLayout, transition);
                        transition.startTransition(800);
                    }
                } else {
                    mAppBarLayout.setBackgroundColor(Color.TRANSPARENT);
                    mainLayout.setBackgroundResource(R.drawable.ic_green_gradient);
                }

                // Header grows from the scan-bar height to the complete-bar height plus the status
                // bar.
                int toHeight = (int) getResources().getDimension(R.dimen.proctection_complete_bar_height);
                int fromHeight = (int) this.getResources().getDimension(R.dimen.proctection_scan_bar_height);
                int toScreenHeight = StatusBarKitkatImpl.getStatusBarHeight(getContext()) + toHeight;
                mainLayout.getLayoutParams().height = toScreenHeight;

                Animation aminationImage = AnimationUtils.loadAnimation(getContext(), R.anim.protectioniconanim);
                resultOKScanIcon.startAnimation(aminationImage);

                // A clean finish clears the flag that recordVirus sets.
                SharedPreferences.Editor editor = mSharedPref.edit();
                editor.putBoolean("virus_status", false);
                editor.commit();

                UIUtil.collapse(scanBar, fromHeight, toHeight);
                completeBar.setVisibility(View.VISIBLE);
                mScanButton.setVisibility(View.GONE);
                mCancelButton.setVisibility(View.GONE);
                mComleteButton.setVisibility(View.VISIBLE);
                resultBar.setVisibility(View.GONE);

            } else {
                // Header grows from the scan-bar height to the result-bar height plus the status
                // bar.
                int toHeight = (int) getResources().getDimension(R.dimen.proctection_result_bar_height);
                int fromHeight = (int) this.getResources().getDimension(R.dimen.proctection_scan_bar_height);
                int toScreenHeight = StatusBarKitkatImpl.getStatusBarHeight(getContext()) + toHeight;
                mainLayout.getLayoutParams().height = toScreenHeight;

                UIUtil.expand(resultBar, fromHeight, toHeight);
                scanBar.setVisibility(View.GONE);
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    TransitionDrawable transition = (TransitionDrawable) getResources().getDrawable(R.drawable.ic_blue_to_red);
                    if (transition != null) {
                        ViewCompat.setBackground(mAppBarLayout, transition);
                        transition.startTransition(800);
                    }
                } else {
                    mAppBarLayout.setBackgroundColor(Color.TRANSPARENT);
                    mainLayout.setImageResource(R.drawable.ic_red_gradient);
                }
                Animation aminationImage = AnimationUtils.loadAnimation(getContext(), R.anim.protectioniconanim);
                resultAlertScanIcon.startAnimation(aminationImage);

                mScanButton.setVisibility(View.GONE);
                mCancelButton.setVisibility(View.GONE);
                mResultButton.setVisibility(View.VISIBLE);
                completeBar.setVisibility(View.GONE);

            }
        }
        resultCheckIcon.showRect();
    }

    /**
     * Switches to the scanning layout: expands the scan bar, fixes the header by clearing scroll
     * flags, removes the card styling, and shows the cancel button, status text and progress bar.
     */
    private void showScanningLayout() {
        bestProgressBar.setMax(100);
        scanBar.setVisibility(View.VISIBLE);
        int fromScreenHeight = (int) this.getResources().getDimension(R.dimen.proctection_bar_height);
        int toScreenHeight = (int) this.getResources().getDimension(R.dimen.proctection_scan_bar_height);
        // The header image is sized straight to the final scan height while scanBar animates to
        // it.
        mainLayout.getLayoutParams().height = StatusBarKitkatImpl.getStatusBarHeight(getContext()) + toScreenHeight;
        UIUtil.expand(scanBar, fromScreenHeight, toScreenHeight);
        protectionView.setPadding(0, 0, 0, 0);

        protectionDetail.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.topMargin = 0;
        lp.bottomMargin = 0;
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        protectionView.setLayoutParams(lp);
        if (android.os.Build.VERSION.SDK_INT > 15) {
            protectionView.setBackground(null);
        } else {
            protectionView.setBackgroundDrawable(null);
        }
        AppBarLayout.LayoutParams p = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        p.setScrollFlags(0);
        collapsingToolbarLayout.setLayoutParams(p);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            mAppBarLayout.setBackgroundResource(R.drawable.ic_blue_gradient);
        } else {
            mAppBarLayout.setBackgroundColor(Color.TRANSPARENT);
            mainLayout.setBackgroundResource(R.drawable.ic_blue_gradient);
        }

        completeBar.setVisibility(View.GONE);
        protectionBar.setVisibility(View.GONE);
        mScanButton.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.VISIBLE);
        mComleteButton.setVisibility(View.GONE);
        mScanText.setVisibility(View.VISIBLE);
        bestProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scanButton) {
            // Start time is recorded before the network check, so time spent in the offline dialog
            // counts toward the tracked duration.
            scanStartTime = System.currentTimeMillis();
            TrackUtil._Track_SgStartScan();
            checkNetworkAndScan();
        } else if (v.getId() == R.id.cancelButton) {
            cancelScan();
        } else if (v.getId() == R.id.completeButton) {
            TrackUtil._Track_SgScanFinish();
            // Completing re-enables scanning, saves the finished state, refreshes the history list
            // and returns to idle with the done animation.
            mScanButton.setEnabled(true);
            saveScanState(true);
            logAdapter.updateList();
            resetScanViews();
            resetLayout(true);
        } else if (v.getId() == R.id.resultButton) {
            TrackUtil._Track_ClickScanResult();
            Bundle bundle = new Bundle();
            // results travels as a Serializable; onActivityResult matches the same request code
            // 10235.
            bundle.putSerializable("results", results);
            HubActivity.startActivityForResultByTag(getActivity(), "protectionresult", bundle, 10235);
        }
    }

    /**
     * Stopping calls the remote service, so it runs on an io thread; the scan button is re-enabled
     * on the main thread once it completes. The layout is reset right away without waiting for the
     * stop.
     */
    private void cancelScan() {
        rainLayout.stop();
        TrackUtil._Track_SgScanDisturb();

        // false records the scan time but not a completion time.
        saveScanState(false);
        disposables.add(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                stopScan();
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    public void showText(@NonNull String text) throws Exception {

                    }

                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        showText(s);
                    }
                }, new Consumer<Throwable>() {
                    public void showError(@NonNull Throwable e) throws Exception {

                    }

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        showError(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        mScanButton.setEnabled(true);
                    }
                }));
        resetScanViews();
        resetLayout(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a scan that onPause paused.
        if (paused && scanning) {
            resumeScan();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only a running, unpaused scan, pairing with onResume.
        if (!paused && scanning) {
            pauseScan();
        }
    }

    /**
     * Loader steps restart from scratch because pauseScan destroyed them; step 2 stays with the
     * service and is resumed through deepScan.resume.
     */
    private void resumeScan() {
        if (loaderId != 2) {
            startLoader(loaderId);
        }
        paused = false;
        try {
            if (deepScan != null) {
                deepScan.resume();
            }
        } catch (RemoteException e) {
            Log.e(tag, e.getMessage());
        }
    }

    private void pauseScan() {
        // Destroying the loader keeps a paused step's result from reaching onLoadFinished.
        getLoaderManager().destroyLoader(loaderId);
        paused = true;
        try {
            if (deepScan != null) {
                deepScan.pause();
            }
        } catch (RemoteException e) {
            Log.e(tag, e.getMessage());
        }
    }

    private void stopScan() {
        // scanning is cleared here, so callbacks still in flight are ignored.
        getLoaderManager().destroyLoader(loaderId);
        scanning = false;
        try {
            if (deepScan != null) {
                deepScan.stop();
            }
        } catch (RemoteException e) {
            Log.e(tag, e.getMessage());
        }
    }

    /**
     * Always stores the scan time; the completion time only when finished; the complete state from
     * the four clean flags.
     */
    private void saveScanState(boolean finished) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putLong("safe_scan_time", System.currentTimeMillis());
        if (finished) {
            editor.putLong("safe_scan_complete_time", System.currentTimeMillis());
        }
        if (cleanFlagOne && cleanFlagTwo && cleanFlagThree && cleanFlagFour) {
            editor.putBoolean("safe_scan_complete_state", true);
        } else {
            editor.putBoolean("safe_scan_complete_state", false);
        }
        editor.commit();
    }

    /**
     * Draws 15 random installed packages and skips repeats, so fewer than 15 may be scanned; e.g.
     * two collisions leave 13.
     */
    private void scanRandomPackages() {
        List<String> all = new ArrayList<>();
        List<ApplicationInfo> packageInfoList = getContext().getPackageManager().getInstalledApplications(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            all.add(packageInfoList.get(i).packageName);
        }
        List<String> randomApps = new ArrayList<>();
        int randomAppSize = 15;
        for (int i = 0; i < randomAppSize; i++) {
            String randomPkg = all.get(new Random().nextInt(all.size()));
            if (!randomApps.contains(randomPkg)) {
                randomApps.add(randomPkg);
            }
        }
        if (deepScan != null) {
            DeepScanService.scanPackageList(deepScan, randomApps);
        }
    }

    /**
     * Marks step 2 as current, asks for cloud-first scanning only on Wi-Fi, then chooses targets
     * from preference_modes: 0 is installed apps on Wi-Fi or a random sample otherwise, 1 is user
     * apps, 2 is everything, and other values start no scan. Afterwards preference_scan_first is
     * cleared.
     */
    private void startDeepScan() {
        loaderId = 2;
        boolean isWifi = WiFiUtil.checkWifiAvalible(getContext());
        try {
            deepScan.setOption("scan.cloudfirst", isWifi ? "1" : "0");
        } catch (Exception e) {

        }
        int mode = mSharedPref.getInt("preference_modes", 0);
        boolean scanFirst = mSharedPref.getBoolean("preference_scan_first", true);
        boolean hasVirus = mSharedPref.getBoolean("virus_status", false);
        if (mode == 0) {
            if (isWifi) {
                DeepScanService.scanInstalledApps(deepScan);
            } else {
                scanRandomPackages();
            }
        } else if (mode == 1) {
            scanUserApps();
        } else if (mode == 2) {
            DeepScanService.scanAll(deepScan);
        }
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putBoolean("preference_scan_first", false);
        editor.commit();
    }

    /**
     * Keeps only apps without FLAG_SYSTEM, and leaves out this app itself.
     */
    private void scanUserApps() {
        List<String> list = new ArrayList<>();
        List<ApplicationInfo> packageInfoList = getContext().getPackageManager().getInstalledApplications(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            if ((packageInfoList.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                continue;
            } else {
                if (!getContext().getPackageName().equals(packageInfoList.get(i).packageName)) {
                    list.add(packageInfoList.get(i).packageName);
                }
            }
        }

        if (deepScan != null) {
            DeepScanService.scanPackageList(deepScan, list);
        }
    }

    /**
     * Clears results and resets counters before scanning is set true, so stale values are not
     * shown. The loader chain itself starts only when the fade-out ends.
     */
    private void startScan() {
        rainLayout.start();
        results.clear();
        mScanButton.setEnabled(false);
        resetScanViews();
        resetLayout(false);
        adapter.reset();
        mRecyclerView.setAdapter(adapter);
        scanProgress = 0;
        scanCounter = 0;
        loaderId = 0;
        mScanText.setText("");
        // Settings are hidden during a scan and shown again by resetScanViews or showScanFinished.
        MenuItem item = menu.findItem(R.id.menu_settings);
        if (item != null) {
            item.setVisible(false);
        }
        scanning = true;
        fadeOutSafeCenter();
    }

    /**
     * Restores the settings item, the step items, the center view and an empty progress bar with
     * max 100.
     */
    private void resetScanViews() {
        MenuItem item = menu.findItem(R.id.menu_settings);
        if (item != null) {
            item.setVisible(true);
        }
        adapter.reset();
        safecenter.clearAnimation();
        safecenter.setVisibility(View.VISIBLE);
        bestProgressBar.reset();
        bestProgressBar.setMax(100);
        bestProgressBar.setNormalProgress(0);
    }

    private void fadeOutSafeCenter() {
        long scanTime = System.currentTimeMillis();
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0f);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // The scanning layout and step 0 start only after the 600 ms fade-out.
            @Override
            public void onAnimationEnd(Animation animation) {
                protectionBar.setVisibility(View.GONE);
                showScanningLayout();
                startLoader(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        aa.setDuration(600);
        safecenter.startAnimation(aa);
    }

    /**
     * Online, scanning starts at once. Offline, a dialog offers system settings, which does not
     * start a scan, or continuing anyway, which does.
     */
    private void checkNetworkAndScan() {
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            startScan();
        } else {
            new BottomDialog.Builder(getContext())
                    .showDivider(true)
                    .setCancelable(true)
                    .setContent(R.string.protection_network_tips)
                    .setPositiveBackgroundColor(ContextCompat.getColor(getContext(),R.color.btn_bg_green_normal))
                    .setTitle(R.string.protection_tip_you)
                    .setPositiveText(R.string.protection_setting_network)
                    .onPositive(new BottomDialog.ButtonCallback() {
                        @Override
                        public void onClick(@android.support.annotation.NonNull BottomDialog dialog) {
                            try {
                                Intent it = new Intent(Settings.ACTION_SETTINGS);
                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(it);
                            } catch (Exception e) {

                            }
                        }
                    })
                    .setNegativeText(R.string.protection_continue)
                    .onNegative(new BottomDialog.ButtonCallback() {
                        @Override
                        public void onClick(@android.support.annotation.NonNull BottomDialog dialog) {
                            startScan();
                        }
                    })
                    .show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result screen returns "size"; 0 means every risk was handled, so step 2 is marked
        // complete, results is emptied and the clean finish is shown. Missing data or any other
        // size leaves the screen as it is.
        if (requestCode == 10235 && protection != null && data != null) {
            int size = data.getIntExtra("size", -1);
            if (size == 0) {
                protection.setState(StateItem.State.StateComplete);
                adapter.update(protection);
                results.clear();
                showScanFinished();
                mCancelButton.setVisibility(View.GONE);
                mScanButton.setVisibility(View.GONE);
                mResultButton.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Destroying first makes initLoader build a new loader for this id instead of reusing a
     * finished one; forceLoad is needed because nothing else starts the load.
     */
    private void startLoader(int index) {
        getLoaderManager().destroyLoader(index);
        loaderId = index;
        getLoaderManager().initLoader(index, null, this).forceLoad();
    }

    @Override
    public Loader<Protection> onCreateLoader(int id, Bundle args) {
        // The loader id doubles as the step index, both for the adapter item and for the loader's
        // own branch.
        return new ProtectionLoader(getContext(), uiHandler, adapter.getProtection(id), id);
    }

    /**
     * Chains steps by the finished item's index: 0 starts loader 1, 1 hands step 2 to the service,
     * 3 starts loader 4, and 4 finishes the scan. Results arriving while paused are ignored.
     */
    @Override
    public void onLoadFinished(Loader<Protection> loader, Protection data) {
        if (data != null) {
            if (!paused) {
                int idx = data.getIndex();
                if (idx <= 3) {
                    idx += 1;
                    // step 2 is run by the deep scan service instead of a loader
                    if (idx == 2) {
                        // protection is set here so scanCallback will accept progress and set this
                        // item's final state.
                        protection = adapter.getProtection(idx);
                        protection.setState(StateItem.State.StateScan);
                        Scan scan = new Scan();
                        scan.type = 0;
                        scan.description = protection.getNameID();
                        scanCounter++;
                        scan.count = scanProgress + scanCounter;
                        scanSubject.onNext(scan);

                        // Reports the step-2 item as scanning, advancing the bar like the loader
                        // steps do.
                        MessageHandlerUtil.sendMessageToHandler(uiHandler, HANDLE_PROGRESS, idx, protection);
                        startDeepScan();
                    } else {
                        if (!paused) {
                            if (scanning) {

                                startLoader(idx);
                            }
                        }
                    }
                    // Refreshes the row of the step that just finished.
                    adapter.update(data);
                } else if (idx == 4) {

                    // Finishing is skipped if the scan was stopped, paused or detached in the
                    // meantime.
                    if (!scanning || paused) {
                        return;
                    }
                    if (!isAdded()) {
                        return;
                    }
                    if (scanStartTime > 0) {
                        TrackUtil._Track_SgScanTime(System.currentTimeMillis() - scanStartTime);
                    }
                    showScanFinished();
                    // Resets the chain and marks it done before saving the completed state and
                    // posting the finish event.
                    loaderId = 0;
                    scanning = false;
                    saveScanState(true);
                    EventBus.getDefault().post(new OnSafeScanFinishEvent());
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Protection> loader) {

    }

    /**
     * Each progress message advances the bar by 20 over a 400 ms animation and refreshes the
     * step's row.
     */
    private void handleProgressMessage(Message msg) {
        if (msg.obj != null) {
            Protection data = (Protection) msg.obj;
            if (data != null) {
                bestProgressBar.setCurProgress(bestProgressBar.getCurProgress() + 20, 400, null);
                adapter.update(data);
            }
        }
    }

    /**
     * Message code used by ProtectionLoader and onLoadFinished for step progress.
     */
    private static final int HANDLE_PROGRESS = 1;
    /**
     * Created when the fragment is constructed, with the no-argument constructor, so it uses that
     * thread's looper; loader threads post to it through MessageHandlerUtil.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_PROGRESS:
                    handleProgressMessage(msg);
                    break;
                default:
                    break;
            }
        }
    };
}
