/*
 * Drives a full-screen overlay that holds a rocket, a launch pad and a status panel. The floating
 * ball calls show and then forwards its touch events: each move puts the rocket under the finger
 * and sets upRocket while it is over the pad, and the release either launches or dismisses. launch
 * stops the running user apps, measures how much available memory was gained, and fills the panel
 * with that figure and a RocketStats suggestion, which closes itself after STATUS_SHOW_TIME. Every
 * path ends in dismiss, which removes the overlay and tells the listener whether the rocket was
 * launched.
 */
package com.nortaria.sjgj.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortaria.sjgj.NavUtils;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.RootUtil;
import com.nortaria.sjgj.clean.CleanMainActivity;
import com.nortaria.sjgj.gui.HubActivity;
import com.nortaria.sjgj.model.RocketStats;
import com.nortaria.sjgj.ui.RaysView;
import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;

import java.util.List;

/**
 * The rocket of the floating ball: a long-pressed ball becomes a rocket that follows the finger
 * over a launch pad. Let go on the pad, it takes off, the background apps are stopped and the
 * freed memory is shown with a suggestion from RocketStatusManager; let go elsewhere, it lands.
 */
public class RocketManager {

    /**
     * Implemented by the ball so it can react when a rocket session ends; the shown code calls
     * only the two dismiss callbacks.
     */
    public interface RocketStatusListener {
        void onRocketDismiss();

        void onRocketDismissKeepPositiong();

        boolean isUpRocket();

        void updateRocket(int ty, int y2, int distance, boolean delay);
    }

    /**
     * How long the result panel stays before dismiss runs, in milliseconds: 3000 ms is 3 s.
     */
    private static final long STATUS_SHOW_TIME = 3000;

    /**
     * These fields are filled by ButterKnife.bind in the constructor from R.layout.window_rocket;
     * they are not private because the binding writes them directly.
     */
    AppCompatImageView mRocketPlatform;
    AppCompatImageView rocketFireImage;
    AppCompatImageView sarageImage;
    RelativeLayout sarageLayout;
    AppCompatImageView fireImage;
    AppCompatImageView cloud2Image;
    AppCompatImageView mRocketPlatformBg;
    AppCompatImageView cloud1Image;
    AppCompatImageView cloud3Image;
    LinearLayout mRocket;
    View cleanStatus;
    View statusView;
    RaysView raysView;
    ImageView longCloud;
    TextView cleanStatusText;
    TextView eventStatusText;
    View eventStatus;
    TextView eventButton;

    private final Context context;
    private final WindowManager windowManager;
    private final View rocketView;
    private final RocketStatusManager rocketStatusManager;
    /**
     * Tied to the main looper, so the delayed dismiss runs on the UI thread where removeView is
     * called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RocketStatusListener listener;
    /**
     * showing guards addView and removeView: the view is added at most once and removed only while
     * it is added.
     */
    private boolean showing = false;
    private boolean upRocket = false;
    /**
     * Once launched is set, onTouchEvent ignores touches; show resets it.
     */
    private boolean launched = false;

    public RocketManager(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.rocketStatusManager = new RocketStatusManager(context);
        rocketView = View.inflate(context, R.layout.window_rocket, null);
        // Binding has to follow inflation, and every later view call relies on these fields being
        // set.
        ButterKnife.bind(this, rocketView);
    }

    public void setRocketStatusListener(RocketStatusListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    /** True while the rocket is over the launch pad. */
    public boolean isUpRocket() {
        return upRocket;
    }

    public void show() {
        // A second show while the overlay is up would add the same view twice, which WindowManager
        // rejects, so the current session is kept.
        if (showing) {
            return;
        }
        // Clears what a previous launch left behind: panel hidden, pad and rocket shown, both
        // flames hidden.
        launched = false;
        upRocket = false;
        statusView.setVisibility(View.GONE);
        sarageLayout.setVisibility(View.VISIBLE);
        mRocket.setVisibility(View.VISIBLE);
        fireImage.setVisibility(View.INVISIBLE);
        rocketFireImage.setVisibility(View.INVISIBLE);
        // Full screen and not focusable, so key input stays with the app below; laid out in screen
        // coordinates, so raw touch positions match the view.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                LocalUtils.getFloatWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        // TOP and LEFT anchor the window at the screen origin, the same origin the raw touch
        // coordinates use.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        windowManager.addView(rocketView, params);
        showing = true;
    }

    /**
     * Touches of the ball while the rocket is up: moves follow the finger, the release decides
     * between launch and landing.
     */
    public void onTouchEvent(MotionEvent event) {
        // Touches before show or after take-off are dropped.
        if (!showing || launched) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Centres the rocket on the finger. For example, a raw x of 300 and a rocket width
                // of 100 give setX 250.
                mRocket.setX(event.getRawX() - mRocket.getWidth() / 2f);
                mRocket.setY(event.getRawY() - mRocket.getHeight() / 2f);
                // upRocket reflects only the latest move, so the release is decided by where the
                // finger last was.
                upRocket = isOverPlatform(event.getRawX(), event.getRawY());
                fireImage.setVisibility(upRocket ? View.VISIBLE : View.INVISIBLE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled like a release, so an interrupted gesture still ends in a
                // launch or a landing.
                if (upRocket) {
                    launch();
                } else {
                    dismiss(true);
                }
                break;
            default:
                break;
        }
    }

    private boolean isOverPlatform(float rawX, float rawY) {
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the pad is visible, and then the
        // rocket never counts as over it.
        if (!mRocketPlatformBg.getGlobalVisibleRect(rect)) {
            return false;
        }
        return rect.contains((int) rawX, (int) rawY);
    }

    /**
     * Takes off: stops the background apps, then shows the memory freed and a suggestion.
     */
    void launch() {
        // launched is set first, so further touches are ignored while the rocket flies.
        launched = true;
        upRocket = false;
        rocketFireImage.setVisibility(View.VISIBLE);
        // Moves the rocket up by one screen height over 600 ms, taking it off screen; dismiss
        // later cancels this and resets translationY.
        mRocket.animate().translationYBy(-context.getResources().getDisplayMetrics().heightPixels)
                .setDuration(600).start();
        raysView.startRays();
        // boostMemory runs on the calling thread, so the panel appears only after every package
        // has been checked.
        long freed = boostMemory();
        ProcessClearHelper.recordClear(context);
        showStatus(freed);
    }

    /**
     * Stops every running user app but this one; returns the memory freed in bytes.
     */
    private long boostMemory() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Sampled before any app is stopped, so the result is the gain in available memory across
        // the loop.
        long before = availMem(am);
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages;
        try {
            packages = pm.getInstalledPackages(0);
        } catch (Throwable th) {
            return 0;
        }
        for (PackageInfo info : packages) {
            // Skips this app and system apps; of the rest, only those RootUtil reports as running
            // are passed to killBackgroundProcesses.
            if (info.packageName.equals(context.getPackageName())
                    || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            if (RootUtil.isAppRunning(context, info.packageName)) {
                am.killBackgroundProcesses(info.packageName);
            }
        }
        // Other activity can lower memory during the loop, so max clamps the result at 0. For
        // example, 800 MB before and 950 MB after gives 150 MB, while 900 then 880 gives 0.
        return Math.max(0, availMem(am) - before);
    }

    private long availMem(ActivityManager am) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    private void showStatus(long freed) {
        sarageLayout.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        cleanStatus.setVisibility(View.VISIBLE);
        // A zero gain shows the finish string instead of a zero size.
        cleanStatusText.setText(freed > 0
                ? android.text.format.Formatter.formatShortFileSize(context, freed)
                : context.getString(R.string.one_key_finish_free_space));
        final RocketStats stats = rocketStatusManager.getRocketStats();
        // Without a suggestion, the event row is hidden and only the freed figure is shown.
        if (stats != null) {
            eventStatus.setVisibility(View.VISIBLE);
            eventStatusText.setText(stats.status);
            eventButton.setText(stats.button);
            eventButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss runs first so the overlay is gone before the suggested screen opens.
                    dismiss(false);
                    openSuggestion(stats.tag);
                }
            });
        } else {
            eventStatus.setVisibility(View.GONE);
        }
        // Any earlier dismiss cancels this timer, because dismiss clears the handler's queue.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss(false);
            }
        }, STATUS_SHOW_TIME);
    }

    /** Opens the screen a suggestion names. */
    private void openSuggestion(String tag) {
        // Tags are compared exactly as written; any other tag goes to
        // HubActivity.startActivityByTag.
        if ("cheanup".equals(tag)) {
            CleanMainActivity.openCleanFromFloatingWindow(context);
        } else if ("cheanupwechat".equals(tag)) {
            NavUtils.openWXCleanMainActivity(context);
        } else if ("traffic".equals(tag)) {
            NavUtils.openTrafficMainFast(context);
        } else if ("freewifi".equals(tag)) {
            LocalUtils.openWifiApp(context);
        } else {
            HubActivity.startActivityByTag(context, tag);
        }
    }

    /**
     * Takes the rocket down; keepPosition tells the ball it was not launched.
     */
    public void dismiss(boolean keepPosition) {
        // Pending callbacks are cleared before the showing check, so the timer cannot fire after a
        // manual dismiss.
        handler.removeCallbacksAndMessages(null);
        if (!showing) {
            return;
        }
        raysView.stopRays();
        // Cancelling the flight and zeroing translationY puts the rocket back in place for the
        // next show.
        mRocket.animate().cancel();
        mRocket.setTranslationY(0);
        // Removes the view only while it is showing, matching the single addView in show.
        windowManager.removeView(rocketView);
        showing = false;
        upRocket = false;
        if (listener != null) {
            // true comes from a release off the pad; false comes from the timer or the suggestion
            // button.
            if (keepPosition) {
                listener.onRocketDismissKeepPositiong();
            } else {
                listener.onRocketDismiss();
            }
        }
    }
}
