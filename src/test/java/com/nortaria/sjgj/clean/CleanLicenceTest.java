package com.nortaria.sjgj.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Environment;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.trashclear.AllClearPresenter;
import com.qihoo.cleandroid.sdk.trashclear.presenter.IClearPresenter;
import com.qihoo.cleandroid.sdk.trashclear.view.ITrashClearView;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import clear.sdk.ClearCore;

/**
 * In the running app the clean SDK's licence check refuses the auth code; the clean screen's
 * presenter then meets a scan that ends at once, and nothing is touched.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanLicenceTest {

    private boolean scanning;
    private boolean scanned;
    private int found;

    @Test
    public void cleanScreenScanStopsAtTheLicenceRefusal() throws Exception {
        File tmp = new File(Environment.getExternalStorageDirectory(), "work/d.tmp");
        tmp.getParentFile().mkdirs();
        new FileOutputStream(tmp).close();
        try {
            ClearSDKUtils.getClearModulel(RuntimeEnvironment.getApplication());
            fail("the auth code must be refused");
        } catch (SecurityException expected) {
            // as the app's start catches it
        }
        assertNull(ClearCore.instance);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AllClearPresenter presenter = new AllClearPresenter(activity, new View());
        presenter.scan(true);
        ShadowLooper.idleMainLooper();

        assertTrue(scanning);
        assertTrue(scanned);
        assertEquals(0, found);
        assertTrue(presenter.getCategoryList().isEmpty());
        assertTrue(tmp.exists());
        presenter.destroy();
    }

    private class View implements ITrashClearView {
        public void setTopView(List<TrashCategory> categories) {}
        public void setListTreeView(List<TrashCategory> trashCategories) {}
        public void updateScanningJunkSize(long total, long junkSizeCanClean) {}
        public void updateScanProgress(int value, int total) {}
        public void updateScanningItem(String item) {}
        public void showScanningView() { scanning = true; }
        public void showScannedView() { scanned = true; }
        public void showCleanWarnDialog(List<IClear.CleanWarnInfo> w, List<TrashInfo> t, long s) {}
        public void showCleanConfirmDialog(List<TrashInfo> selectedItems, long selectedSize) {}
        public void showClearingView(List<TrashCategory> list) {}
        public void showClearFinish() {}
        public void notifyDataSetChanged() {}
        public void onFoundJunk(int cate, long totalJunk, long totalCanClean, TrashInfo junkInfo) { found++; }
        public void onSingleTaskEnd(int cate, long totalJunk, long totalCanClean) {}
        public int getActivityType() { return 0; }
        public IClearPresenter getClearPresenter() { return null; }
    }
}
