package com.nortaria.sjgj.onekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.WiFiHubManagerActivity;
import com.nortaria.sjgj.adapter.OptimizationAdapter;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.clean.CleanMainActivity;
import com.nortaria.sjgj.clean.utils.CleanSpUtils;
import com.nortaria.sjgj.common.WifiParameters;
import com.nortaria.sjgj.gui.OneKeyActivity;
import com.nortaria.sjgj.manager.ScoreManager;
import com.nortaria.sjgj.model.Optimization;
import com.nortaria.sjgj.model.StateItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** One-key optimise, opened from the main screen's one-key button. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyJobsTest {

    /** Real waits for the background scans, the main looper run only up to a bounded time. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /**
     * The scan scores the device and lists what costs points; tapping the junk item opens the
     * clean screen, and once it has cleaned the item is done and its points come back.
     */
    @Test
    public void scoresListsItemsAndFixRaisesScore() throws Exception {
        // The one-key header's offset listener sets the toolbar title on every layout, which asks
        // for another layout: frames run only as the clock is advanced, never within one idle().
        ShadowChoreographer.setPaused(true);
        OneKeyActivity.isFinish = false; // no cached list from an earlier test
        OneKeyActivity.mCacheList = null;
        Application app = RuntimeEnvironment.getApplication();

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("introshow", false).commit(); // past the guide
        WiFiHubManagerActivity main = Robolectric.buildActivity(WiFiHubManagerActivity.class).setup().get();
        final TextView mainTicker = main.findViewById(R.id.ticker);
        waitFor(() -> !"100".equals(mainTicker.getText().toString()));
        // the main screen's score (ScoreManager) is kept and handed to one-key optimise
        int score = Integer.parseInt(mainTicker.getText().toString());
        assertEquals(score, PreferenceManager.getDefaultSharedPreferences(app).getInt("last_score", -1));
        main.findViewById(R.id.oneKeyButton).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(OneKeyActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(score, start.getIntExtra("score", -1));

        ActivityController<OneKeyActivity> controller = Robolectric.buildActivity(OneKeyActivity.class, start).setup();
        OneKeyActivity oneKey = controller.get();
        RecyclerView list = oneKey.findViewById(R.id.recyclerView);
        OptimizationAdapter adapter = (OptimizationAdapter) list.getAdapter();
        TextView ticker = oneKey.findViewById(R.id.ticker);
        waitFor(() -> OneKeyActivity.isFinish);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        // Never scanned for viruses, never cleaned, floating window off: 5 + 6 + 5 off 100.
        List<String> tags = new ArrayList<>();
        for (Optimization o : adapter.getList()) {
            if (o.getTag() != null) {
                tags.add(o.getTag() + "+" + o.getAddScore());
            }
        }
        assertEquals(Arrays.asList("floatingwindowsettings+5", "cheanup+6", "protection+5"), tags);
        assertEquals("84", ticker.getText().toString());

        int position = adapter.getList().indexOf(adapter.getOptimizationByTag("cheanup"));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowActivity.IntentForResult fix = shadowOf(oneKey).getNextStartedActivityForResult();
        assertEquals(CleanMainActivity.class.getName(), fix.intent.getComponent().getClassName());
        assertTrue(fix.intent.getBooleanExtra("extra_data", false));
        assertEquals(OneKeyActivity.REQ_CLEAN, fix.requestCode);

        // The clean screen records its clean (showClearFinish), then the user comes back. The date
        // is wall time, as ScoreManager reads it (new Date(), not Robolectric's clock).
        controller.pause().stop();
        CleanSpUtils.saveCleanDate(app, System.currentTimeMillis());
        shadowOf(oneKey).receiveResult(fix.intent, Activity.RESULT_CANCELED, null);
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(StateItem.State.StateDone, adapter.getOptimizationByTag("cheanup").getState());
        assertEquals("90", ticker.getText().toString());
    }

    /**
     * An alert row bound to a holder that last showed an expanded group keeps none of the group's
     * section rows or background.
     */
    @Test
    public void alertRowOnARecycledGroupRowShowsNoneOfTheGroup() {
        Application app = RuntimeEnvironment.getApplication();
        Optimization group = new Optimization(R.mipmap.ic_onekey_clean, R.string.one_key_speedup, "",
                StateItem.State.StateComplete);
        group.setList(new ArrayList<>(Arrays.asList(new Optimization(R.mipmap.ic_onekey_clean,
                R.string.one_key_speedup, "", StateItem.State.StateComplete))));
        group.setExpand(true);
        Optimization alert = new Optimization(R.mipmap.ic_onekey_clean, R.string.one_key_deep_clear_trash, "",
                StateItem.State.StateAlert);
        alert.setHighlighted(true);
        alert.setList(new ArrayList<>(group.getList()));
        OptimizationAdapter adapter = new OptimizationAdapter(app);
        adapter.setList(new ArrayList<>(Arrays.asList(group, alert)));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 1001);
        adapter.onBindViewHolder(holder, 0);
        LinearLayout section = holder.itemView.findViewById(R.id.sectionLayout);
        assertEquals(1, section.getChildCount());

        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, section.getVisibility());
        assertEquals(0, section.getChildCount());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) holder.itemView.getBackground()).getColor());
    }

    /**
     * Junk the clean screen found and left (its size through CleanSpUtils, its status through
     * BaseSPUtils) costs points in the score even after a recent clean.
     */
    @Test
    public void junkLeftByCleanScreenCostsPoints() {
        Application app = RuntimeEnvironment.getApplication();
        CleanSpUtils.saveCleanDate(app, System.currentTimeMillis());
        CleanSpUtils.save(app, "need_clean_file_size", 100L * 1024 * 1024);
        BaseSPUtils.save(app, "clean_status", WifiParameters.CLEAN_STATUS.NEED_CLEAN.ordinal());
        assertEquals(3, ScoreManager.getCleanScore(app));
    }
}
