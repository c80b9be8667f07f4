/*
 * Main screen. onCreate shows a starting score of 100, builds the feature grids, and starts
 * ScoreManager on a worker thread. ScoreManager posts the computed score to scoreHandler, which
 * applies it through showScore on the main thread. The one-key button passes the current score to
 * OneKeyActivity, which can send back an improved score through onActivityResult. onDestroy stops
 * the manager and drops pending messages so no update reaches a destroyed screen.
 */
package com.nortaria.sjgj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortaria.sjgj.adapter.FetureAdapter;
import com.nortaria.sjgj.common.PrefrencesKey;
import com.nortaria.sjgj.gui.HubActivity;
import com.nortaria.sjgj.gui.OneKeyActivity;
import com.nortaria.sjgj.manager.ScoreManager;
import com.nortaria.sjgj.model.Feture;
import com.nortaria.sjgj.util.WiFiUtil;
import com.nortaria.sjgj.utils.TrackUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen (launcher): health score, one-key optimise and the feature entries.
 */
public class WiFiHubManagerActivity extends AppCompatActivity implements FetureAdapter.FetureItemClickListener {
    /** extra_from of the main notification's tap intent. */
    public static final int FROM_NOTIFY = 8194;

    /**
     * onCreate, showScore and initEntries read these views, so each must point to a view of the
     * layout by then.
     */
    AppBarLayout mAppBarLayout;
    CoordinatorLayout mCoordinatorLayout;
    CollapsingToolbarLayout collapsingToolbarLayout;
    View mTitleLayout;
    Toolbar mToolbar;
    RecyclerView mRecyclerView;
    RecyclerView mTopRecyclerView;
    View mProgressView;
    AppCompatImageView mBreatheBgImage;
    AppCompatImageView mBreatheScanImage;
    AppCompatButton mOneKeyText;
    AppCompatButton mOneKeyButton;
    TextView mTickerView;
    AppCompatImageView mainBgImage;
    TextView mLeftText;
    TextView mRightText;
    TextView tipTextView;

    /**
     * The upper grid shows the quick entries, whose items carry 0 as their subtitle; the lower
     * grid shows the entries that have a subtitle string.
     */
    FetureAdapter mTopAdapter;
    FetureAdapter mFetureAdapter;

    /** ScoreManager reports the final score with what 3. */
    private static final int MSG_SCORE = 3;
    private ScoreManager scoreManager;
    /**
     * Shown before the background score arrives and passed to OneKeyActivity, so a tap before
     * scoring ends sends 100.
     */
    int currentScore = 100;
    /**
     * Bound to the main looper, so showScore touches views on the UI thread even though
     * ScoreManager runs on a worker thread. A result that arrives while the screen is finishing is
     * dropped.
     */
    private final Handler scoreHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCORE && !isFinishing()) {
                showScore(msg.arg1);
            }
        }
    };

    /**
     * NEW_TASK lets a non-activity context, such as a notification receiver, start the screen.
     * CLEAR_TOP brings an existing instance forward and closes the screens above it.
     */
    public static void gotoMainAcitivty(Context context) {
        Intent intent = new Intent(context, WiFiHubManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_hub_manager);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // setSupportActionBar has just set the toolbar, so getSupportActionBar is not null here.
        getSupportActionBar().setTitle(R.string.app_name);

        // The default of -1 never equals FROM_NOTIFY, so only a launch from the main notification
        // is tracked.
        if (getIntent().getIntExtra(PrefrencesKey.KEY_EXTRA_FROM, -1) == FROM_NOTIFY) {
            TrackUtil._TP_NOTIFY_MAIN_ENTER();
        }
        tipTextView.setText(R.string.main_score_tip);
        initEntries();
        mOneKeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneKeyActivity.startActivityActivityCompat(WiFiHubManagerActivity.this, currentScore,
                        ActivityOptionsCompat.makeBasic());
            }
        });
        // Paints the starting score and its colours at once, so the screen is never blank while
        // scoring runs.
        showScore(currentScore);
        scoreManager = new ScoreManager(this, scoreHandler, 100, 0);
        // Scoring runs off the main thread; its only way back to the UI is the message to
        // scoreHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                scoreManager.doScoreBackground();
            }
        }).start();
        // first run: the intro until its button is pressed
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(BuildConfig.INTRO_SHOW, true)) {
            NavUtils.gotoGuideActivity(this);
        }
    }

    /** The score and the state colours of its band. */
    private void showScore(int score) {
        // Saved first so the next one-key launch and the result fallback both use the latest
        // score.
        currentScore = score;
        mTickerView.setText(String.valueOf(score));
        // Background, button background and button text all come from the same score, so the
        // colours always match the number shown.
        mainBgImage.setImageResource(WiFiUtil.getStateBgId(this, score));
        mOneKeyButton.setBackgroundResource(WiFiUtil.getStateBtnId(this, score));
        mOneKeyButton.setTextColor(WiFiUtil.getStateBtnTextColor(this, score));
    }

    /** One-key optimise hands back the score after its fixes. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted one-key result that carries data updates the screen; a missing "score"
        // extra keeps the current value.
        if (requestCode == OneKeyActivity.REQ_ONEKEY && resultCode == RESULT_OK && data != null) {
            showScore(data.getIntExtra("score", currentScore));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the manager first, then clears the queue. A message posted in between is removed,
        // and a later one is caught by the isFinishing check.
        scoreManager.setStop(true);
        scoreHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds both grids. The order of the lists sets the order on screen, and each entry's tag
     * later picks its target in onItemClick.
     */
    private void initEntries() {
        List<Feture> top = new ArrayList<>();
        top.add(new Feture(R.drawable.ic_entry_clean, R.string.main_entry_clean, 0, FetureAdapter.TAG_CLEANUP));
        top.add(new Feture(R.drawable.ic_entry_traffic, R.string.main_entry_traffic, 0, FetureAdapter.TAG_TRAFFIC));
        top.add(new Feture(R.drawable.ic_entry_wechat, R.string.main_entry_wechat, 0, FetureAdapter.TAG_CLEANUP_WECHAT));
        top.add(new Feture(R.drawable.ic_entry_harass, R.string.main_entry_harass, 0, FetureAdapter.TAG_HARASSINTERCEP));
        top.add(new Feture(R.drawable.ic_entry_apps, R.string.main_entry_apps, 0, FetureAdapter.TAG_APPMANAGERMENT));
        top.add(new Feture(R.drawable.ic_entry_notify_clean, R.string.main_entry_notify_clean, 0,
                FetureAdapter.TAG_NOTIFICATION_CLEAN));
        top.add(new Feture(R.drawable.ic_entry_free_wifi, R.string.main_entry_free_wifi, 0, FetureAdapter.TAG_FREEWIFI));
        mTopAdapter = new FetureAdapter(this, false);
        mTopAdapter.setFetureItemClickListener(this);
        // Four columns, so the seven quick entries take two rows: four, then three.
        mTopRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mTopRecyclerView.setAdapter(mTopAdapter);
        mTopAdapter.updateFeatureList(top);

        List<Feture> features = new ArrayList<>();
        features.add(new Feture(R.drawable.ic_entry_protection, R.string.main_entry_protection,
                R.string.main_entry_protection_sub, FetureAdapter.TAG_PROTECTION));
        features.add(new Feture(R.drawable.ic_entry_settings, R.string.main_entry_settings,
                R.string.main_entry_settings_sub, FetureAdapter.TAG_SETTINGS));
        mFetureAdapter = new FetureAdapter(this, true);
        mFetureAdapter.setFetureItemClickListener(this);
        // Two columns, so the protection and settings entries share one row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mFetureAdapter);
        mFetureAdapter.updateFeatureList(features);
    }

    /** NavUtils opens the screens of their own; HubActivity hosts the others under the entry's tag. */
    @Override
    public void onItemClick(View view, int position, String tag) {
        // A switch on a String throws NullPointerException for a null tag, so the adapter must
        // always pass one.
        switch (tag) {
            case FetureAdapter.TAG_CLEANUP_WECHAT:
                NavUtils.openWXCleanMainActivity(this);
                break;
            case FetureAdapter.TAG_HARASSINTERCEP:
                NavUtils.gotoHipMain(this);
                break;
            case FetureAdapter.TAG_APPMANAGERMENT:
                NavUtils.openAppManagement(this);
                break;
            case FetureAdapter.TAG_NOTIFICATION_CLEAN:
                NavUtils.openNotificationCleanActivity(this);
                break;
            case FetureAdapter.TAG_FREEWIFI:
                NavUtils.gotoWifiDownload(this, false);
                break;
            default:
                // Handles every tag with no case of its own, here cleanup, traffic, protection and
                // settings, by opening HubActivity under that tag.
                HubActivity.startActivityByTag(this, tag);
        }
    }
}
