package com.nortaria.sjgj.clean;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.ui.settings.RubbishProtectListActivity;
import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;
import com.qihoo360.mobilesafe.ui.common.row.CommonListRowB3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import clear.sdk.ClearCore;
import clear.sdk.ClearCoreFactory;
import clear.sdk.WhitelistManager;

@RunWith(RobolectricTestRunner.class)
public class RubbishProtectListTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field store = clear.sdk.CleanRuleStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        ClearCore.instance = ClearCoreFactory.create(app); // behind the licence check
    }

    @After
    public void tearDown() {
        ClearCore.instance = null;
    }

    private static WhitelistInfo entry(int type, String path, String label) {
        WhitelistInfo info = new WhitelistInfo();
        info.type = type;
        info.value = path;
        info.desc = label;
        return info;
    }

    /** First use: saving the protect list with nothing in it leaves it empty. */
    @Test
    public void savingAnEmptyProtectListOnFirstUseKeepsItEmpty() {
        WhitelistManager whitelist = new WhitelistManager(app);
        whitelist.init(IWhitelist.TYPE_TRASH);
        whitelist.save();

        whitelist.init(IWhitelist.TYPE_TRASH);
        assertEquals(0, whitelist.getWhitelist().size());
    }

    @Test
    public void protectListShowsEntriesAndRemovesOne() {
        WhitelistManager whitelist = new WhitelistManager(app);
        whitelist.init(IWhitelist.TYPE_TRASH);
        whitelist.insert(entry(361, "/", null));
        whitelist.insert(entry(34, "Download", null));
        whitelist.save();

        RubbishProtectListActivity activity = Robolectric.buildActivity(RubbishProtectListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_data);
        assertEquals(2, list.getAdapter().getCount());

        CommonListRowB3 row = (CommonListRowB3) list.getAdapter().getView(0, null, new FrameLayout(activity));
        // the row's remove button (inside its right view)
        ((ViewGroup) row.getChildAt(1)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        whitelist.init(IWhitelist.TYPE_TRASH);
        assertEquals(1, whitelist.getWhitelist().size());
    }
}
