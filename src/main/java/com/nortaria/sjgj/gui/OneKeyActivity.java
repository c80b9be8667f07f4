/*
 * Shows a scan-and-optimize screen whose score and item list are filled by a background loader.
 * ScoreLoader runs a ScoreManager on the loader thread and relays score, colour and item changes
 * as Handler messages, and messageHandler applies those and the other manager messages to the
 * ticker, list, progress bar and colours on the main thread. When the loader finishes, the scan
 * animation ends, the header collapses to a toolbar and the list is cached in static fields, so
 * reopening within 60 s restores it instead of scanning again. Tapping an open item starts another
 * screen for result; onActivityResult queues items whose score dropped to 0, and onResume
 * completes them. Leaving returns the score and remaining count both as the activity result and as
 * an EventBus event.
 */
package com.nortaria.sjgj.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.adapter.OptimizationAdapter;
import com.nortaria.sjgj.clean.CleanMainActivity;
import com.nortaria.sjgj.event.ChangeColorEvent;
import com.nortaria.sjgj.event.OneKeyEvent;
import com.nortaria.sjgj.manager.ScoreManager;
import com.nortaria.sjgj.model.Optimization;
import com.nortaria.sjgj.model.StateItem;
import com.nortaria.sjgj.permission.rom.RomUtils;
import com.nortaria.sjgj.traffic.TrafficMainActivity;
import com.nortaria.sjgj.ui.RippleSpreadView;
import com.nortaria.sjgj.ui.animators.OptimizationAnimator;
import com.nortaria.sjgj.ui.progress.BestProgressBar;
import com.nortaria.sjgj.ui.settings.PermissionManagermentActivity;
import com.nortaria.sjgj.ui.shine.ShineLayout;
import com.nortaria.sjgj.ui.swipelist.SimpleItemTouchHelperCallback;
import com.nortaria.sjgj.util.WiFiUtil;
import com.nortaria.sjgj.utils.TrackUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import module.base.gui.BaseActivity;
import module.base.utils.DensityUtil;
import module.base.utils.MessageHandlerUtil;
import module.base.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the cancel button, as the callbacks of the single loader with
 * id 0 whose Integer result is the final score, and as the adapter's listener for item taps,
 * selection and swipe dismissals.
 */
public class OneKeyActivity extends BaseActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<Integer>, OptimizationAdapter.OnOptimizationItemListener {
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.onekeyStatus)
    View mOnekeyStatus;
    @BindView(R.id.mainLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.oneKeyLayout)
    View mOneKeyLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.ticker)
    TextView mTickerView;
    @BindView(R.id.minText)
    TextView mMinText;
    @BindView(R.id.breatheScanImage)
    AppCompatImageView mBreatheScanImage;
    @BindView(R.id.breatheBgImage)
    AppCompatImageView breatheBgImage;
    @BindView(R.id.listLayout)
    View listLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iconImage)
    AppCompatImageView iconImageView;
    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.subText)
    TextView subText;
    @BindView(R.id.infoText)
    TextView infoText;
    @BindView(R.id.rippleBackground)
    RippleSpreadView rippleBackground;
    @BindView(R.id.buttonBar)
    View buttonBar;
    @BindView(R.id.cancelButton)
    Button cancelButton;
    @BindView(R.id.shinelayout)
    ShineLayout shinelayout;
    @BindView(R.id.title_layout)
    View mTitleLayout;
    @BindView(R.id.mProgressBar)
    BestProgressBar mProgressBar;

    /**
     * Request codes for screens started for result; onActivityResult dispatches on them.
     * REQ_ONEKEY is used by startActivityActivityCompat, and the three permission tags share
     * REQ_PERMISSION, telling their results apart by the returned "tag" extra.
     */
    public static final int REQ_ONEKEY = 10001;
    public static final int REQ_CLEAN = 10002;
    public static final int REQ_SAFE_SCAN = 10003;
    public static final int REQ_SAFE_SETTINGS = 10004;
    public static final int REQ_FLOATWIN_SETTINGS = 10005;
    public static final int REQ_NO_SPACE = 10006;
    public static final int REQ_PERMISSION = 10007;
    public static final int REQ_TRAFIIC = 10008;
    public static final int REQ_CHECK_PERMISSION = 10009;

    /**
     * Score shown in the ticker; it starts from the "score" extra and picks the state colour and
     * gradient. Scores arriving from messages, the loader result and completeRunnable are cut to
     * at most 100.
     */
    int currentScore = 100;

    /**
     * Static so the static ScoreLoader can create and reach it. Each new loader replaces it, and
     * onDestroy clears it while it is still the one this screen created.
     */
    private static ScoreManager scoreManager;

    /**
     * Captured in onCreateLoader right after the loader's constructor sets the static manager, so
     * onDestroy stops the manager of this screen even when the static field has since been
     * replaced.
     */
    private ScoreManager ownScoreManager;

    private OptimizationAdapter optimizationAdapter;
    private LinearLayoutManager layoutManager;
    private OptimizationAnimator itemAnimator;
    /**
     * Swiping stays off until a list is final; it is turned on when a cached list is restored, in
     * updateScore when the loader result arrives, and after queued items complete.
     */
    private SimpleItemTouchHelperCallback touchHelperCallback;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Cache shared by all instances: isFinish marks a scan that ended without being stopped,
     * mCacheTime its end time in ms, cacheItems the remaining count and mCacheList the adapter's
     * list. startOrRestoreScan reuses them while under 60000 ms old and clears them otherwise.
     */
    public static boolean isFinish = false;
    public static long mCacheTime = 0;
    public static int cacheItems = 0;
    public static List<Optimization> mCacheList = null;

    /**
     * Score of the item being handled, read just before its screen opens; onActivityResult
     * compares it with the score afterwards, so an item whose score was already 0 is not counted
     * as resolved.
     */
    private int previousScore = 0;
    /**
     * Items still to optimize: set by REMAINING_ITEMS_MESSAGE and lowered by one for each
     * dismissed or completed row; sent as the "items" extra when cacheItems is 0.
     */
    private int remainingItems = 0;

    /**
     * Public and static, so it can be reached without this instance; recreated in onCreate and
     * completed and nulled in onBackPressed.
     */
    public static BehaviorSubject<String> mBehaviorSubject = null;

    @java.lang.Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Drops the default window enter transition; on KitKat and below a slide animation is
            // set further down instead.
            getWindow().setEnterTransition(null);
        }

        setContentView(R.layout.onkeyoptimizelayout);

        // Binds every @BindView field; all view access below depends on this running after
        // setContentView.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        getSupportActionBar().setTitle(R.string.one_key_optimizing);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);

        // Score sent by startActivityActivityCompat; 100 when the extra is absent.
        currentScore = getIntent().getIntExtra("score", 100);

        mProgressBar.setMax(100);
        mTickerView.setText(String.valueOf(currentScore));
        mTickerView.setGravity(Gravity.CENTER);

        optimizationAdapter = new OptimizationAdapter(this);
        optimizationAdapter.setOnOptimizationItemListener(this);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(optimizationAdapter);
        itemAnimator = new OptimizationAnimator();
        mRecyclerView.setItemAnimator(itemAnimator);
        // The same 600 ms durations are set again when completeRunnable reinstalls this animator.
        mRecyclerView.getItemAnimator().setAddDuration(600);
        mRecyclerView.getItemAnimator().setRemoveDuration(600);
        // Right swipes are detected by this listener as well as by the ItemTouchHelper below; see
        // SwipeDismissTouchListener.
        mRecyclerView.addOnItemTouchListener(new SwipeDismissTouchListener(mRecyclerView));

        touchHelperCallback = new SimpleItemTouchHelperCallback(optimizationAdapter, this);
        itemTouchHelper = new ItemTouchHelper(touchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        // Swiping is disabled while the scan runs, so rows cannot be dismissed before the list is
        // final.
        touchHelperCallback.setCanSwipe(false);
        cancelButton.setOnClickListener(this);

        // Colours the list and header for the starting score before any scan result arrives.
        updateStateColor();

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        }

        // The subject exists before the scan starts, so subtitle text pushed during the scan
        // reaches subText.
        subscribeSubText();

        // These names let a caller's ActivityOptionsCompat, passed through
        // startActivityActivityCompat, animate the views as shared elements.
        ViewCompat.setTransitionName(mToolbar, "ToolBar");
        ViewCompat.setTransitionName(mAppBarLayout, "AppBar");
        ViewCompat.setTransitionName(mTickerView, "TickerView");
        ViewCompat.setTransitionName(mMinText, "MinText");

        // The scan or cache restore starts 500 ms later through messageHandler, so leaving before
        // then removes cacheCheckRunnable and nothing starts.
        scheduleCacheCheck();

    }

    /**
     * Each string pushed into the subject becomes the subtitle and clears the info line, delivered
     * on the main thread; the null checks skip views that are not bound.
     */
    private void subscribeSubText() {

        mBehaviorSubject = BehaviorSubject.create();
        mBehaviorSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                if (subText != null) {
                    subText.setText(s);
                }

                if (infoText != null) {
                    infoText.setText("");
                }
            }
        });

    }

    /**
     * Called from playScanEndAnimation after the scan ends, when the views have been laid out.
     * Registers a scroll listener that re-expands the header when the list settles at the top, and
     * an offset listener that slides and shrinks the ticker and min text as the header collapses.
     */
    private void setupScrollListeners() {
        // On Samsung ROMs below KitKat the offset listener returns before touching the action bar
        // title.
        isSamsungOldRom = RomUtils.checkIsSamsungRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;

        tickerTranslationY = mTickerView.getTranslationY();
        final int[] location = new int[2];
        // Window position of the ticker, read once; its x value scales how far the ticker and the
        // min text slide left as the header collapses.
        mTickerView.getLocationInWindow(location);


        final int[] mintextLocation = new int[2];
        mMinText.getLocationInWindow(mintextLocation);


        final int height = mToolbar.getHeight();
        final int width = mTickerView.getWidth();

        // Offsets in dp, converted to pixels, differ between Lollipop and later and older
        // versions; they shift where the ticker and min text end up when the header is fully
        // collapsed.
        final int tickerOffsetY = Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ?
                DensityUtil.dip2px(getBaseContext(), 18) : 0;

        final int minTextOffsetY = Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ?
                DensityUtil.dip2px(getBaseContext(), 42) : DensityUtil.dip2px(getBaseContext(), 18);

        final int tickerOffsetX = Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ?
                DensityUtil.dip2px(getBaseContext(), 2) : DensityUtil.dip2px(getBaseContext(), 18);

        final int minTextOffsetX = Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ?
                DensityUtil.dip2px(getBaseContext(), 28) : DensityUtil.dip2px(getBaseContext(), 8);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The header is expanded only when scrolling has stopped and the first row is
                    // fully visible.
                    int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (firstVisibleItem == 0) {
                        mAppBarLayout.setExpanded(true, true);
                    }
                }

            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                final int headerHeight = appBarLayout.getLayoutParams().height;
                final int headerWidth = appBarLayout.getLayoutParams().width;

                // percentage is 1 with the header fully shown and falls as offset grows negative.
                // For a 600 px header at offset -300 it is 0.5, so t becomes -((300 +
                // minTextOffsetY) * 0.5) and every other translation is likewise half its full
                // value.
                final float percentage = ((float) (headerHeight + offset)) / headerHeight;
                final float t = -((headerHeight / 2 + minTextOffsetY) * (1 - percentage));
                final float k = -(headerHeight / 2 + tickerOffsetY) * (1 - percentage);
                final float x = -(location[0] - tickerOffsetX) * (1 - percentage);
                final float y = -(location[0] + minTextOffsetX) * (1 - percentage);

                ViewCompat.setTranslationY(mTickerView, k);
                ViewCompat.setTranslationY(mMinText, t);
                ViewCompat.setTranslationX(mMinText, y);
                ViewCompat.setTranslationX(mTickerView, x);
                // The ticker shrinks with the header but never below 35% of its size.
                float scale = Math.max(percentage, 0.35F);
                ViewCompat.setScaleX(mTickerView, scale);
                ViewCompat.setScaleY(mTickerView, scale);

                if (getSupportActionBar() == null || isSamsungOldRom) {
                    return;
                }
                // At half size or smaller the title is hidden. Above that, a score of 100 sets the
                // max-optimized text, and remaining items override it with the continue text; with
                // neither, the last title stays.
                if (scale <= 0.5F) {
                    getSupportActionBar().setTitle("");
                } else {
                    if (currentScore == 100) {
                        getSupportActionBar().setTitle(R.string.one_key_max_optimize);
                    }
                    if (remainingItems > 0) {
                        getSupportActionBar().setTitle(R.string.one_key_continue_to_optimize);
                    }
                }
            }
        });
    }

    private void scheduleCacheCheck() {
        // Posted rather than run at once; onDestroy and onBackPressed remove the same runnable, so
        // leaving within 500 ms skips the scan.
        messageHandler.postDelayed(cacheCheckRunnable, 500L);
    }

    /**
     * Held in a field so the same instance can be removed from the handler later.
     */
    private Runnable cacheCheckRunnable = new Runnable() {
        public void run() {
            OneKeyActivity.this.startOrRestoreScan();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Items resolved in other screens are queued by onActivityResult; 800 ms after returning,
        // completeRunnable applies them and empties the queue.
        if (hasPendingUpdate && !pendingOptimizations.isEmpty()) {
            messageHandler.postDelayed(completeRunnable, 800L);
        }
    }

    /**
     * Picks a text colour from the current score and passes both to the adapter, then repaints the
     * header gradient for the same score.
     */
    private void updateStateColor() {
        int textColor = WiFiUtil.getStateColor(getBaseContext(), currentScore);
        optimizationAdapter.changeColor(currentScore, textColor);
        updateBackground();
    }

    private void updateBackground() {
        // Lollipop and later paint the gradient on the app bar; older versions make the app bar
        // transparent and paint the gradient on the whole coordinator layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAppBarLayout.setBackgroundResource(WiFiUtil.getStateGradientId(getBaseContext(), currentScore));
        } else {
            mAppBarLayout.setBackgroundColor(Color.TRANSPARENT);
            mCoordinatorLayout.setBackgroundResource(WiFiUtil.getStateGradientId(getBaseContext(), currentScore));
        }
    }

    /**
     * A cache is used only when a finished, non-empty list with a time exists. Under 60 s old, the
     * scan is skipped and the cached list fades in over 200 ms with swiping enabled; older caches
     * are cleared and a full scan starts; with no cache a full scan starts too. Example: a cache
     * 45000 ms old is restored, one 60000 ms old is rescanned.
     */
    private void startOrRestoreScan() {
        if (isFinish && mCacheList != null && !mCacheList.isEmpty() && mCacheTime > 0L) {
            if (System.currentTimeMillis() - mCacheTime >= 60000L) {
                // cached result is too old, scan again
                mCacheTime = 0;
                cacheItems = 0;
                mCacheList = null;
                isFinish = false;
                rippleBackground.setVisibility(View.VISIBLE);
                rippleBackground.startRippleAnimation();
                breatheBgImage.setVisibility(View.VISIBLE);
                mBreatheScanImage.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.scanrotate);
                mBreatheScanImage.startAnimation(anim);
                // initLoader reuses loader 0 if it exists; forceLoad makes it run loadInBackground
                // now, as an AsyncTaskLoader does not start loading by itself.
                getSupportLoaderManager().initLoader(0, null, this).forceLoad();
            } else {
                // false skips the burst animation, hides the scan images and collapses the header
                // at once.
                playScanEndAnimation(false);
                optimizationAdapter.setList(mCacheList);
                AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
                alphaAnim.setDuration(200);
                alphaAnim.setInterpolator(new AccelerateInterpolator());
                mRecyclerView.startAnimation(alphaAnim);
                touchHelperCallback.setCanSwipe(true);
            }
        } else {
            breatheBgImage.setVisibility(View.VISIBLE);
            mBreatheScanImage.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.scanrotate);
            mBreatheScanImage.startAnimation(anim);
            rippleBackground.setVisibility(View.VISIBLE);
            rippleBackground.startRippleAnimation();
            // Only a scan started with no cache at all shows the cancel button.
            cancelButton.setVisibility(View.VISIBLE);
            getSupportLoaderManager().initLoader(0, null, this).forceLoad();
        }

    }

    public Toolbar getToolbar() {
        return mToolbar;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow leaves through the same path as Back, so the result is set either way.
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Leaves the screen when the Back key is pressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                ret = true;
                break;

            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    /**
     * Starts this screen for result with REQ_ONEKEY, passing the score in the "score" extra read
     * by onCreate; options must be non-null because its bundle is read.
     */
    public static void startActivityActivityCompat(Activity activity, int score, ActivityOptionsCompat options) {
        Intent intent = new Intent(activity, OneKeyActivity.class);
        intent.putExtra("score", score);
        ActivityCompat.startActivityForResult(activity, intent, REQ_ONEKEY, options.toBundle());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a scan start still waiting and drops loader 0, so no more loader callbacks reach
        // this instance.
        messageHandler.removeCallbacks(cacheCheckRunnable);
        getSupportLoaderManager().destroyLoader(0);
        // Stops this screen's background optimization and drops the static reference only while it
        // still points to that manager, so a newer screen's manager is kept.
        if (ownScoreManager != null) {
            ownScoreManager.onDestory();
            if (scoreManager == ownScoreManager) {
                scoreManager = null;
            }
            ownScoreManager = null;
        }

        // Drops a completeRunnable queued by onResume that has not run yet.
        messageHandler.removeCallbacks(completeRunnable);

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel stops the running manager and drops loader 0 before leaving, so the loader's
        // result is not delivered to onLoadFinished.
        int id = v.getId();
        switch (id) {
            case R.id.cancelButton:
                TrackUtil._Track_PreCheckDisturb();
                if (scoreManager != null) {
                    scoreManager.onDestory();
                }
                getSupportLoaderManager().destroyLoader(0);

                goBack();
                break;
            default:
                break;
        }
    }

    private void goBack() {
        onBackPressed();
    }

    /**
     * super is called after the result is set, so the caller receives the score and item count.
     * The views are still bound, so this cleanup can touch them.
     */
    @Override
    public void onBackPressed() {
        // Ends the subtitle stream and nulls the static, so later pushes no longer reach this
        // screen's views.
        if (mBehaviorSubject != null) {
            mBehaviorSubject.onComplete();
            mBehaviorSubject = null;
        }
        // Marks the manager stopped; onLoadFinished checks isStop, so a stopped scan is not
        // cached.
        if (scoreManager != null) {
            scoreManager.setStop(true);
        }

        mBreatheScanImage.clearAnimation();
        rippleBackground.stopRippleAnimation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mMinText.setVisibility(View.GONE);
        }
        buttonBar.setVisibility(View.GONE);

        // Colour for the final score, broadcast on the default EventBus as a ChangeColorEvent.
        int textColor = WiFiUtil.getStateColor(getBaseContext(), currentScore);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            listLayout.setVisibility(View.INVISIBLE);
        }


        ChangeColorEvent be = new ChangeColorEvent();
        be.color = textColor;
        EventBus.getDefault().post(be);

        mProgressBar.setVisibility(View.GONE);

        // Clears every callback and message on messageHandler, so late manager messages and queued
        // runnables do not run after leaving.
        messageHandler.removeCallbacks(cacheCheckRunnable);
        messageHandler.removeCallbacks(completeRunnable);
        getLoaderManager().destroyLoader(0);
        messageHandler.removeCallbacksAndMessages(null);

        Intent intent = new Intent();
        intent.putExtra("score", currentScore);
        // cacheItems wins when non-zero, as it holds the count of a cached or completed scan.
        // Example: cacheItems 0 and remainingItems 3 send 3.
        intent.putExtra("items", cacheItems != 0 ? cacheItems : remainingItems);
        setResult(RESULT_OK, intent);

        // The same intent is also posted as a OneKeyEvent.
        OneKeyEvent event = new OneKeyEvent();
        event.data = intent;
        EventBus.getDefault().post(event);

        super.onBackPressed();

        // Slide-out matching the slide-in set in onCreate for KitKat and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

        }
    }

    /**
     * Handles SCORE_DETAIL_MESSAGE: the name line gets the item's title, the subtitle its state
     * description, and the info line is cleared.
     */
    private void showItemDetails(Message message) {
        if (message.obj != null) {
            Optimization optimization = (Optimization) message.obj;

            if (optimization != null) {
                iconImageView.setImageResource(optimization.getIconID());
                nameText.setText(optimization.getTitleID());
                subText.setText(optimization.getStateDesc());
                infoText.setText("");
            }
        }

    }

    /**
     * Handles SCORE_SUBTITLE_MESSAGE: unlike showItemDetails, the title goes into the subtitle and
     * the state description into the info line, and nameText is left as it was.
     */
    private void showItemSubtitle(Message message) {

        if (message.obj != null) {
            Optimization optimization = (Optimization) message.obj;

            if (optimization != null) {

                iconImageView.setImageResource(optimization.getIconID());
                subText.setText(optimization.getTitleID());
                infoText.setText(optimization.getStateDesc());

            }
        }
    }

    /**
     * Shows the bar and animates it to arg1 over 400; onCreate set the maximum to 100.
     */
    private void showProgress(Message message) {
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setCurProgress(message.arg1, 400, null);
    }

    private void updateScoreFromMessage(Message message) {
        // Values above 100 are cut to 100, so arg1 105 shows 100; values below 0 pass through
        // unchanged.
        currentScore = message.arg1 <= 100 ? message.arg1 : 100;
        mTickerView.setText(String.valueOf(currentScore));
        updateStateColor();
    }

    /**
     * Handles UPDATE_MESSAGE, sent by ScoreLoader.updateOptimizationItem as the manager changes an
     * item.
     */
    private void updateOptimizationFromMessage(Message message) {
        if (message.obj != null) {
            Optimization optimization = (Optimization) message.obj;
            optimizationAdapter.update(optimization, mRecyclerView);
        }
    }

    @Override
    public Loader<Integer> onCreateLoader(int id, Bundle args) {
        ScoreLoader loader = new ScoreLoader(getBaseContext(), messageHandler, currentScore);
        ownScoreManager = scoreManager;
        return loader;
    }

    /**
     * Runs the whole optimization on the loader's worker thread and returns the final score. Its
     * constructor replaces the static scoreManager and registers itself as its score listener;
     * everything it reports goes back through the given handler as SCORE_MESSAGE,
     * SCORE_MESSAGE_CHANGE_COLOR or UPDATE_MESSAGE.
     */
    private static class ScoreLoader extends AsyncTaskLoader implements ScoreManager.OnScoreListener {
        private Handler handler;
        private final String loaderTag = "OneKeyScoreLoader";
        private int currentScore = 100;
        /**
         * Last colour reported; a colour message is sent only when a new score maps to a different
         * colour.
         */
        private int stateColor = 0;

        @Override
        public Object loadInBackground() {
            return runOptimization();
        }

        public ScoreLoader(Context context, Handler handler, int score) {
            // The loader keeps the application context, while the ScoreManager below gets the
            // context passed in.
            super(context.getApplicationContext());
            this.handler = handler;
            this.currentScore = score;
            this.stateColor = WiFiUtil.getStateColor(context, score);

            scoreManager = new ScoreManager(context, handler, 300, score);
            scoreManager.setOnScoreListener(this);
        }

        @Override
        public void setScore(int score) {
            // Every score is sent, while colour changes are sent only on a change. Example: if
            // scores 80 and 78 map to the starting colour, neither sends a colour message.
            MessageHandlerUtil.sendMessageToHandler(handler, SCORE_MESSAGE, score);

            int _stateColor = WiFiUtil.getStateColor(getContext(), score);
            if (_stateColor != stateColor) {
                stateColor = _stateColor;
                MessageHandlerUtil.sendMessageToHandler(handler, SCORE_MESSAGE_CHANGE_COLOR, stateColor);
            }
        }

        @Override
        public void updateOptimizationItem(Optimization optimization) {
            MessageHandlerUtil.sendMessageToHandler(handler, UPDATE_MESSAGE, optimization);
        }

        /**
         * Blocks until the manager finishes; loadInBackground calls it on the loader thread.
         */
        public Integer runOptimization() {
            return scoreManager.doOptimizationBackground();
        }

    }

    /**
     * Cuts the score to 100, enables swiping, hides the progress bar and refreshes the ticker,
     * title and colours. Used for the loader result and for each item completed in
     * completeRunnable.
     */
    private void updateScore(Integer score) {
        Integer _score = score > 100 ? 100 : score;
        touchHelperCallback.setCanSwipe(true);
        mProgressBar.setVisibility(View.GONE);
        currentScore = _score;
        mTickerView.setText(String.valueOf(currentScore));
        updateToolbarTitle(currentScore, remainingItems);
    }

    /**
     * The parameter, not the static field of the same name, picks the path. With true, the
     * background image fades over 400 ms while pulsing to 1.2x and a shine plays; the scan image
     * hides as the fade starts and the header collapses when it ends. With false, the images hide
     * and the header collapses at once. Both paths then install the scroll listeners.
     */
    private void playScanEndAnimation(boolean isFinish) {
        rippleBackground.stopRippleAnimation();
        rippleBackground.setVisibility(View.GONE);

        if (isFinish) {

            AnimationSet animSet = new AnimationSet(true);

            AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0f);
            alphaAnim.setDuration(400);
            alphaAnim.setInterpolator(new AccelerateInterpolator());

            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    1.0f, 1.2f,
                    1.0f, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            scaleAnimation.setInterpolator(new AccelerateInterpolator());
            scaleAnimation.setRepeatCount(2);
            scaleAnimation.setRepeatMode(Animation.REVERSE);


            alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mBreatheScanImage.clearAnimation();
                    mBreatheScanImage.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The header collapses only when the 400 ms fade ends.
                    collapseHeader();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            animSet.addAnimation(alphaAnim);
            animSet.addAnimation(scaleAnimation);
            breatheBgImage.startAnimation(animSet);
            shinelayout.start();

        } else {
            mBreatheScanImage.clearAnimation();
            breatheBgImage.setVisibility(View.GONE);
            mBreatheScanImage.setVisibility(View.GONE);
            collapseHeader();

        }

        setupScrollListeners();

    }

    /**
     * Switches the header from the scan state to the result state: new scroll flags let the
     * collapsing toolbar scroll with the list, the status view is swapped for the result layout,
     * and the app bar height is animated down to the top bar dimension.
     */
    private void collapseHeader() {
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
        collapsingToolbarLayout.setLayoutParams(lp);
        breatheBgImage.setVisibility(View.GONE);
        mOnekeyStatus.setVisibility(View.GONE);
        mOneKeyLayout.setVisibility(View.VISIBLE);
        mMinText.setVisibility(View.VISIBLE);
        int headerHeight = mAppBarLayout.getHeight();
        int toolbarHeight = (int) getResources().getDimension(R.dimen.one_key_top_bar_height);

        // For -1 the height is set directly instead of animated.
        if (headerHeight != -1) {
            collapse(mAppBarLayout, headerHeight, toolbarHeight);
        } else {
            mAppBarLayout.getLayoutParams().height = toolbarHeight;
        }
    }


    /**
     * 折叠效果 Animation
     *
     * @param view           view
     * @param startHeight    初始高度
     * @param targetHeight   目标高度
     */
    public void collapse(final View view, final int startHeight, final int targetHeight) {
        // Each frame subtracts a linear share of the difference; from 600 to 150 at
        // interpolatedTime 0.5 the height is 600 - 225 = 375.
        final int numtoChange = startHeight - targetHeight;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = startHeight - (int) (numtoChange * interpolatedTime);
                // The new height takes effect only after a layout pass.
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the framework the bounds change every frame, so layout runs while the
                // animation plays.
                return true;
            }
        };
        animation.setDuration(400);
        view.startAnimation(animation);
    }


    /**
     * Handles SCORE_MESSAGE_CHANGE_COLOR: the background follows currentScore, while the list and
     * the EventBus event use the colour carried in arg1.
     */
    private void applyColorMessage(Message message) {
        int stateColor = message.arg1;
        updateBackground();
        optimizationAdapter.changeColor(currentScore, stateColor);
        ChangeColorEvent be = new ChangeColorEvent();
        be.color = stateColor;
        EventBus.getDefault().post(be);
    }

    /**
     * Same choice as the offset listener: the continue text wins over the max text when items
     * remain. Sets the Toolbar directly rather than through the action bar.
     */
    private void updateToolbarTitle(int currentScore, int remainingItems) {
        if (currentScore == 100) {
            mToolbar.setTitle(R.string.one_key_max_optimize);
        }

        if (remainingItems > 0) {
            mToolbar.setTitle(R.string.one_key_continue_to_optimize);
        }

        updateStateColor();
    }

    @Override
    public void onLoadFinished(Loader<Integer> loader, Integer data) {

        // Caches the list only when the scan was not stopped, so a cancelled scan runs again next
        // time; cacheItems takes the count received by messages so far.
        updateScore(data);

        if (scoreManager != null && !scoreManager.isStop()) {
            isFinish = true;
            mCacheList = optimizationAdapter.getList();
            mCacheTime = System.currentTimeMillis();
            cacheItems = remainingItems;
        }

        // true plays the full burst before collapsing the header.
        playScanEndAnimation(true);

    }

    @Override
    public void onLoaderReset(Loader<Integer> loader) {
    }

    @Override
    public void onItemSelected() {

    }

    /**
     * Values of Message.what for messageHandler; ScoreLoader sends 1, 2 and 5, and the
     * ScoreManager also receives this handler.
     */
    private static final int UPDATE_MESSAGE = 2;
    private static final int SCORE_MESSAGE = 1;
    private static final int SCORE_SUBTITLE_MESSAGE = 7;
    private static final int SCORE_DETAIL_MESSAGE = 6;
    private static final int SCORE_PROGRESS_MESSAGE = 3;
    private static final int REMAINING_ITEMS_MESSAGE = 4;
    private static final int SCORE_MESSAGE_CHANGE_COLOR = 5;

    /**
     * Created during field setup on the main thread, so it runs on the main looper; it dispatches
     * by msg.what, and the loader's view updates all pass through here.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SCORE_MESSAGE:

                    updateScoreFromMessage(msg);
                    break;

                case UPDATE_MESSAGE:

                    updateOptimizationFromMessage(msg);
                    break;

                case SCORE_DETAIL_MESSAGE:
                    showItemDetails(msg);
                    break;

                case SCORE_SUBTITLE_MESSAGE:
                    showItemSubtitle(msg);
                    break;

                case SCORE_PROGRESS_MESSAGE:
                    showProgress(msg);
                    break;

                case REMAINING_ITEMS_MESSAGE:

                    // Only stores the count; it appears later in titles and in the result.
                    remainingItems = msg.arg1;
                    break;

                case SCORE_MESSAGE_CHANGE_COLOR:
                    applyColorMessage(msg);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onItemClick(View view, int position, String tag, View child, ImageView expand) {

        Optimization optimization = optimizationAdapter.getOptimization(position);

        if (optimization == null || optimization.getState() != StateItem.State.StateDone) {
            if ("protection".equals(tag)) {
                previousScore = ScoreManager.getScanScore(mSharedPref);
                HubActivity.startActivityForResultByTag(this, tag, REQ_SAFE_SCAN);
                TrackUtil._TP_OO_SG_ENTER();
            } else if ("protectionsettings".equals(tag)) {
                previousScore = ScoreManager.getSafeUpdateScore(mSharedPref);
                HubActivity.startActivityForResultByTag(this, tag, REQ_SAFE_SETTINGS);
                TrackUtil._TP_OO_SG_ENTER();
            } else if ("traffic".equals(tag)) {
                previousScore = ScoreManager.getSendVerifytSmsScore(getBaseContext(), mSharedPref);
                TrafficMainActivity.openTrafficMainForResult(this, tag, REQ_TRAFIIC);
                TrackUtil._TP_OO_FLOW_ADJUST_ENTER();
            } else if ("cheanup".equals(tag)) {
                previousScore = ScoreManager.getCleanScore(getBaseContext());
                CleanMainActivity.openCleanPageForOneKey(this, true, REQ_CLEAN);
                TrackUtil._TP_OO_DEEP_CLEAN_ENTER();
            } else if ("nospace".equals(tag)) {
                previousScore = ScoreManager.getSpaceScore(mSharedPref);
                CleanMainActivity.openCleanPageForOneKey(this, false, REQ_NO_SPACE);
            } else if ("floatingwindowsettings".equals(tag)) {
                previousScore = ScoreManager.getFloatWindowTurnOnScore(getBaseContext(), mSharedPref);
                HubActivity.startActivityForResultByTag(this, tag, REQ_FLOATWIN_SETTINGS);
                TrackUtil._TP_OO_FW_ENTER();
            } else if ("contactcallpermissionsettings".equals(tag)) {
                previousScore = ScoreManager.getContactsCallPermissionScore(getBaseContext(), mSharedPref);
                PermissionManagermentActivity.openPermissionManagerForResult(this, tag, REQ_PERMISSION);
                TrackUtil._TP_OO_HIP_ENTER();
            } else if ("appstatspermissionsettings".equals(tag)) {
                previousScore = ScoreManager.getAppStatsPermissionScore(getBaseContext(), mSharedPref);
                PermissionManagermentActivity.openPermissionManagerForResult(this, tag, REQ_PERMISSION);
                TrackUtil._TP_OO_MEMORY_ENTER();

            } else if ("permissionsettings".equals(tag)) {
                previousScore = ScoreManager.getPermissionsScore(getBaseContext());
                PermissionManagermentActivity.openPermissionManagerForResult(this, tag, REQ_PERMISSION);
                TrackUtil._TP_OO_VIEW_DETAIL();

            } else {
                if (optimization != null && optimization.getState() == StateItem.State.StateComplete) {
                    optimization.setExpand(optimization.isExpand() ? false : true);
                    if (optimization.isExpand()) {
                        expand.setRotation(0);
                        child.setVisibility(View.VISIBLE);
                    } else {
                        expand.setRotation(180);
                        child.setVisibility(View.GONE);
                    }

                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code re-reads its item's score: 0 now and different from previousScore
        // counts as resolved and queues the item for onResume. Example: cleanup was 10 and is now
        // 0, so it is queued; 0 before and 0 now is left alone. Several branches show the one-time
        // ignore hint otherwise.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_CLEAN) {
            int scoreNow = ScoreManager.getCleanScore(getBaseContext());

            if (scoreNow == 0 && scoreNow != previousScore) {
                markItemDone("cheanup");
            }
            previousScore = 0;

        } else if (requestCode == REQ_NO_SPACE) {

            int scoreNow = ScoreManager.getSpaceScore(mSharedPref);

            if (scoreNow == 0 && scoreNow != previousScore) {
                markItemDone("nospace");
            } else {
                showIgnoreHint("nospace");
            }
            previousScore = 0;
        } else if (requestCode == REQ_TRAFIIC) {

            int scoreNow = ScoreManager.getSendVerifytSmsScore(getBaseContext(), mSharedPref);

            if (scoreNow == 0 && scoreNow != previousScore) {
                markItemDone("traffic");
            } else {
                showIgnoreHint("traffic");
            }
            previousScore = 0;
        } else if (requestCode == REQ_PERMISSION) {
            // The permission screen must return data with its tag; without it nothing is checked.
            if (data == null) {
                return;
            }

            String tag = data.getStringExtra("tag");
            int scoreNow = ScoreManager.getContactsCallPermissionScore(getBaseContext(), mSharedPref);

            // A resolved contact permission rechecks all four permission-type items at once
            // through collectPendingPermissions.
            if (scoreNow == 0 && scoreNow != previousScore && "contactcallpermissionsettings".equals(tag)) {
                collectPendingPermissions();
            }

            scoreNow = ScoreManager.getAppStatsPermissionScore(getBaseContext(), mSharedPref);
            if (scoreNow == 0 && scoreNow != previousScore && "appstatspermissionsettings".equals(tag)) {
                Optimization optimization = optimizationAdapter.getOptimizationByTag("appstatspermissionsettings");
                if (optimization != null && optimization.getState() != StateItem.State.StateDone) {
                    if (ScoreManager.getAppStatsPermissionScore(getBaseContext(), mSharedPref) == 0) {
                        optimization.setTitleID(R.string.one_key_finish_app_stats_permission);
                        pendingOptimizations.add(optimization);
                    }
                }

                if (!pendingOptimizations.isEmpty()) {
                    hasPendingUpdate = true;
                }
            } else if ("appstatspermissionsettings".equals(tag)) {
                showIgnoreHint("appstatspermissionsettings");
            }


        } else if (requestCode == REQ_SAFE_SCAN) {
            int scoreNow = ScoreManager.getScanScore(mSharedPref);
            if (scoreNow == 0 && scoreNow != previousScore) {
                markItemDone("protection");

            } else {
                Optimization optimization = optimizationAdapter.getOptimizationByTag("protection");
                // A scan that found viruses sets this item's add score to the new score and lowers
                // the ticker by the rise. Example: previousScore 0 and scoreNow 15 show +15 and
                // drop the score from 90 to 75.
                if (scoreNow != previousScore && ScoreManager.haveVirus(mSharedPref)) {
                    optimization.setHighlighted(true);
                    optimization.setAddScore(scoreNow);
                    optimization.setStateDesc("+" + scoreNow);
                    currentScore = currentScore - (scoreNow - previousScore);
                    mTickerView.setText(currentScore + "");
                    optimization.setTitleID(R.string.protection_found_virus);
                    optimizationAdapter.update(optimization, mRecyclerView);

                }
            }
            previousScore = 0;
        } else if (requestCode == REQ_SAFE_SETTINGS) {
            int scoreNow = ScoreManager.getSafeUpdateScore(mSharedPref);
            if (scoreNow == 0 && scoreNow != previousScore) {
                markItemDone("protectionsettings");
            } else {
                showIgnoreHint("protectionsettings");
            }
            previousScore = 0;

        } else if (requestCode == REQ_FLOATWIN_SETTINGS) {
            int scoreNow = ScoreManager.getFloatWindowTurnOnScore(getBaseContext(), mSharedPref);

            // A resolved floating window setting also sweeps the other permission-type items.
            if (scoreNow == 0 && scoreNow != previousScore) {
                collectPendingPermissions();
            }

            previousScore = 0;
        }
    }

    /**
     * Set when items wait in pendingOptimizations; onResume needs both before posting
     * completeRunnable, which clears them.
     */
    private boolean hasPendingUpdate = false;
    private List<Optimization> pendingOptimizations = new ArrayList<>();

    /**
     * Sets a finished title for the tag's item and queues it; state and score change later in
     * completeRunnable. An unlisted tag keeps its title but is still queued.
     */
    private void markItemDone(String tag) {

        hasPendingUpdate = true;
        Optimization optimization = optimizationAdapter.getOptimizationByTag(tag);

        if (optimization != null) {
            if ("cheanup".equals(tag)) {
                optimization.setTitleID(R.string.one_key_finish_clear_trash);
            } else if ("nospace".equals(tag)) {
                optimization.setTitleID(R.string.one_key_finish_free_space);
            } else if ("traffic".equals(tag)) {
                optimization.setTitleID(R.string.one_key_finish_traffic);
            } else if ("contactcallpermissionsettings".equals(tag)) {
                optimization.setTitleID(R.string.one_key_finish_contact_permission);
            } else if ("appstatspermissionsettings".equals(tag)) {
                optimization.setTitleID(R.string.one_key_finish_app_stats_permission);
            } else if ("protection".equals(tag)) {
                optimization.setTitleID(R.string.one_key_finish_safe);
            } else if ("floatingwindowsettings".equals(tag)) {
                optimization.setTitleID(R.string.one_key_finish_floating_window);
            } else if ("protectionsettings".equals(tag)) {
                optimization.setTitleID(R.string.one_key_finish_safe_update);
            }

            pendingOptimizations.add(optimization);
        }

    }

    private Disposable disposable;

    /**
     * For each queued item: marks it done, updates its row, adds its score and counts one fewer
     * remaining item, with cacheItems following so the cache and the result agree. Example: score
     * 70 with items worth 10 and 15 ends at 95 with two fewer items; updateScore and the check
     * after the loop keep it at most 100.
     */
    private Runnable completeRunnable = new Runnable() {
        @Override
        public void run() {

            // Reinstalls the animator and its 600 ms durations before the rows update.
            mRecyclerView.setItemAnimator(itemAnimator);
            mRecyclerView.getItemAnimator().setAddDuration(600);
            mRecyclerView.getItemAnimator().setRemoveDuration(600);

            for (Optimization optimization : pendingOptimizations) {
                optimization.setState(StateItem.State.StateDone);

                optimizationAdapter.update(optimization, mRecyclerView);

                currentScore = currentScore + optimization.getAddScore();

                updateScore(currentScore);

                remainingItems = remainingItems - 1;

                cacheItems = remainingItems;

            }
            if (currentScore > 100) {
                currentScore = 100;
            }
            mTickerView.setText(String.valueOf(currentScore));

            touchHelperCallback.setCanSwipe(true);

            updateStateColor();

            pendingOptimizations.clear();
            hasPendingUpdate = false;
        }
    };

    /**
     * Checks four permission and setting items and queues each one not yet done whose score is now
     * 0, setting its finished title; the permission item and the contact item get the same title.
     */
    private void collectPendingPermissions() {

        Optimization optimization = optimizationAdapter.getOptimizationByTag("permissionsettings");

        if (optimization != null && optimization.getState() != StateItem.State.StateDone) {
            if (ScoreManager.getPermissionsScore(getBaseContext()) == 0) {
                optimization.setTitleID(R.string.one_key_finish_contact_permission);
                pendingOptimizations.add(optimization);
            }
        }

        optimization = optimizationAdapter.getOptimizationByTag("floatingwindowsettings");

        if (optimization != null && optimization.getState() != StateItem.State.StateDone) {
            if (ScoreManager.getFloatWindowTurnOnScore(getBaseContext(), mSharedPref) == 0) {
                optimization.setTitleID(R.string.one_key_finish_floating_window);
                pendingOptimizations.add(optimization);
            }
        }

        optimization = optimizationAdapter.getOptimizationByTag("appstatspermissionsettings");

        if (optimization != null && optimization.getState() != StateItem.State.StateDone) {
            if (ScoreManager.getAppStatsPermissionScore(getBaseContext(), mSharedPref) == 0) {
                optimization.setTitleID(R.string.one_key_finish_app_stats_permission);
                pendingOptimizations.add(optimization);
            }
        }

        optimization = optimizationAdapter.getOptimizationByTag("contactcallpermissionsettings");

        if (optimization != null && optimization.getState() != StateItem.State.StateDone) {
            if (ScoreManager.getContactsCallPermissionScore(getBaseContext(), mSharedPref) == 0) {
                optimization.setTitleID(R.string.one_key_finish_contact_permission);
                pendingOptimizations.add(optimization);
            }
        }


        if (!pendingOptimizations.isEmpty()) {
            hasPendingUpdate = true;
        }

    }

    /**
     * Shows the ignore hint only while nothing is pending and only once, as the "isShowIgnore"
     * flag is stored false with a synchronous commit.
     */
    private void showIgnoreHint(String tag) {
        if (pendingOptimizations.isEmpty()) {
            if (mSharedPref.getBoolean("isShowIgnore", true)) {
                optimizationAdapter.showIgnoreText(tag);

                SharedPreferences.Editor edit = mSharedPref.edit();
                edit.putBoolean("isShowIgnore", false);
                edit.commit();
            }
        }
    }

    @Override
    public void onItemDismiss(int position) {
        remainingItems = remainingItems - 1;
    }

    private float tickerTranslationY = 0;
    private float savedOffsetY = 0;
    private float savedOffsetX = 0;
    private boolean isSamsungOldRom = false;

    /**
     * Spots horizontal swipes across the list from raw down and up positions. A right move over
     * 200 px with under 100 px vertical drift dismisses a row of view type 1001 with a tag through
     * the adapter; a similar left move is consumed without action. Other gestures pass through.
     */
    class SwipeDismissTouchListener implements RecyclerView.OnItemTouchListener {

        private RecyclerView recyclerView;
        private float downX;
        private float downY;

        public SwipeDismissTouchListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates, so list scrolling during the gesture does not shift
                    // them.
                    downX = e.getRawX();
                    downY = e.getRawY();
                    break;
                case MotionEvent.ACTION_UP:

                    float upX = e.getRawX();
                    float upY = e.getRawY();
                    float deltaX = upX - downX;
                    float deltaY = upY - downY;

                    // Example: down at x 100 and up at x 350 with vertical change within 100 px
                    // gives deltaX 250, a right swipe.
                    if (deltaX > 200 && deltaY > -100 && deltaY < 100) {

                        View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (null != child) {
                            // This is the child's adapter position, so it stays correct while the
                            // list is scrolled.
                            int position = mRecyclerView.getChildAdapterPosition(child);
                            if (position >= 0) {
                                OptimizationAdapter.OptimizationHolder host = (OptimizationAdapter.OptimizationHolder) mRecyclerView.getChildViewHolder(child);
                                if (host.getItemViewType() == 1001
                                        && !StringUtil.isEmpty(host.getTag())) {
                                    optimizationAdapter.onSwipeDismiss(position);
                                }

                                // Returning true intercepts the gesture, so the row gets a cancel
                                // instead of a click.
                                return true;

                            }

                        }

                    } else if (deltaX < -200 && deltaY > -100 && deltaY < 100) {
                        return true;

                    } else {
                        break;
                    }

            }

            return false;
        }


        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }


    }

}
