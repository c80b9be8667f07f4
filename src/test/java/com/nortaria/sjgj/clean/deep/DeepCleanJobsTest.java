package com.nortaria.sjgj.clean.deep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.clean.CleanMainActivity;
import com.nortaria.sjgj.clean.deep.adapter.DeepCleanFetureAdapter;
import com.qihoo.cleandroid.cleanwx.sdk.CleanWXSDK;
import com.qihoo.cleandroid.sdk.PritaNia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;

import clear.sdk.ClearCore;
import clear.sdk.ClearCoreFactory;

/**
 * The deep clean hub and the QQ scan, behind the licence check: the tests build the licensed core
 * themselves, as the check would have.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanJobsTest {

    private static final long MB = 1024L * 1024;

    private Application app;
    private File root;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
        ClearCore.instance = ClearCoreFactory.create(app);
        CleanWXSDK.sLicensed = PritaNia.sLicensed = true; // as the SDKs' passed checks leave it
    }

    @After
    public void tearDown() {
        ClearCore.instance = null;
    }

    private static File write(File f, int size) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[size]);
        out.close();
        return f;
    }

    /** A big file without writing its bytes. */
    private static File sparse(File f, long size) throws Exception {
        f.getParentFile().mkdirs();
        RandomAccessFile raf = new RandomAccessFile(f, "rw");
        raf.setLength(size);
        raf.close();
        return f;
    }

    /** Runs the main looper until done holds (the scans call back on it). */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void hubListsBigFilesVideosAndAppCaches() throws Exception {
        sparse(new File(root, "Download/backup.zip"), 12 * MB);
        sparse(new File(root, "Download/old.iso"), 20 * MB);
        write(new File(root, "DCIM/Camera/clip.mp4"), 700);
        write(new File(root, "Android/data/com.example.player/files/ad.mp4"), 300);
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.player";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = "com.example.player";
        shadowOf(app.getPackageManager()).installPackage(pi);
        write(new File(root, "Android/data/com.example.player/cache/img.cache"), 500);

        // the clean screen's toolbar action opens the hub
        ActivityController<CleanMainActivity> clean = Robolectric.buildActivity(CleanMainActivity.class).setup();
        Toolbar toolbar = clean.get().findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.action_deep_clean).getActionView().performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DeepCleanActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<DeepCleanActivity> controller = Robolectric.buildActivity(DeepCleanActivity.class, open).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_list);
        final DeepCleanFetureAdapter hub = (DeepCleanFetureAdapter) list.getAdapter();
        await(() -> hub.getDeepCleanFeature(DeepCleanFetureAdapter.TAG_LARGE_FILE_CLEAN).getSize() >= 0
                && hub.getDeepCleanFeature(DeepCleanFetureAdapter.TAG_SOFT_CACHE_CLEAN).getSize() >= 0
                && hub.getDeepCleanFeature(DeepCleanFetureAdapter.TAG_MEDIA_CLEAN).getSize() >= 0);
        assertEquals(32 * MB, hub.getDeepCleanFeature(DeepCleanFetureAdapter.TAG_LARGE_FILE_CLEAN).getSize());
        assertEquals(500, hub.getDeepCleanFeature(DeepCleanFetureAdapter.TAG_SOFT_CACHE_CLEAN).getSize());
        assertEquals(1000, hub.getDeepCleanFeature(DeepCleanFetureAdapter.TAG_MEDIA_CLEAN).getSize());
        controller.pause().stop().destroy();
        clean.pause().stop().destroy();
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 2000);
    }

    /** Opens the hub entry at row (once its scan is shown) and the list it starts. */
    private static ActivityController<DeepCleanListActivity> openList(ActivityController<DeepCleanActivity> hub,
                                                                      final String tag, int row) throws Exception {
        RecyclerView entries = hub.get().findViewById(R.id.rv_list);
        final DeepCleanFetureAdapter features = (DeepCleanFetureAdapter) entries.getAdapter();
        await(() -> features.getDeepCleanFeature(tag).getSize() >= 0);
        layout(entries);
        entries.getChildAt(row).performClick();
        Intent open = shadowOf(hub.get()).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(DeepCleanListActivity.class, open).setup();
    }

    /** The list's result back on the hub: the entry's figure. */
    private static long figureOnReturn(ActivityController<DeepCleanActivity> hub, ActivityController<DeepCleanListActivity> list, String tag) {
        list.get().finish();
        shadowOf(hub.get()).receiveResult(list.getIntent(), shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
        list.pause().stop().destroy();
        RecyclerView entries = hub.get().findViewById(R.id.rv_list);
        return ((DeepCleanFetureAdapter) entries.getAdapter()).getDeepCleanFeature(tag).getSize();
    }

    @Test
    public void qqEntryOpensItsListWhichDeletesTheTwoChosenFiles() throws Exception {
        File pic = write(new File(root, "tencent/MobileQQ/chatpic/chatimg/a.jpg"), 300);
        File video = write(new File(root, "tencent/MobileQQ/shortvideo/b.mp4"), 700);
        File received = write(new File(root, "tencent/QQfile_recv/c.doc"), 50);
        write(new File(root, "tencent/MicroMsg/Download/wx.doc"), 60); // WeChat's, not QQ's
        ActivityController<DeepCleanActivity> hub = Robolectric.buildActivity(DeepCleanActivity.class).setup();
        ActivityController<DeepCleanListActivity> qq = openList(hub, DeepCleanFetureAdapter.TAG_QQ_CLEAN, 1);
        final RecyclerView rows = qq.get().findViewById(R.id.rv_list);
        await(() -> rows.getAdapter().getItemCount() == 3);

        // each row shows its size; tick the chat picture and chat video rows, not the received file
        layout(rows);
        View videoRow = null;
        for (int i = 0; i < 3; i++) {
            View row = rows.getChildAt(i);
            if ("聊天视频".contentEquals(((TextView) row.findViewById(com.nortaria.sjgj.clean.R.id.title)).getText())) {
                videoRow = row;
            }
            if (!"接收文件".contentEquals(((TextView) row.findViewById(com.nortaria.sjgj.clean.R.id.title)).getText())) {
                row.findViewById(com.nortaria.sjgj.clean.R.id.checkbox).performClick();
            }
        }
        assertEquals(module.base.utils.StorageUtil.formatSize(app, 700),
                ((TextView) videoRow.findViewById(R.id.subInfoText)).getText().toString());
        Button delete = qq.get().findViewById(R.id.btn_delete);
        assertTrue(delete.isEnabled());
        delete.performClick();
        await(() -> rows.getAdapter().getItemCount() == 1);

        assertFalse(pic.exists());
        assertFalse(video.exists());
        assertTrue(received.exists());
        assertFalse(delete.isEnabled());
        assertEquals(50, figureOnReturn(hub, qq, DeepCleanFetureAdapter.TAG_QQ_CLEAN));
        hub.pause().stop().destroy();
    }

    @Test
    public void bigFileEntryOpensItsListWhichDeletesTheChosenFile() throws Exception {
        File keep = sparse(new File(root, "Download/backup.zip"), 12 * MB);
        File chosen = sparse(new File(root, "Download/old.iso"), 20 * MB);
        ActivityController<DeepCleanActivity> hub = Robolectric.buildActivity(DeepCleanActivity.class).setup();
        ActivityController<DeepCleanListActivity> files = openList(hub, DeepCleanFetureAdapter.TAG_LARGE_FILE_CLEAN, 3);
        final RecyclerView rows = files.get().findViewById(R.id.rv_list);
        assertEquals(2, rows.getAdapter().getItemCount());

        layout(rows);
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            if ("old.iso".contentEquals(((TextView) row.findViewById(com.nortaria.sjgj.clean.R.id.title)).getText())) {
                row.findViewById(com.nortaria.sjgj.clean.R.id.checkbox).performClick();
            }
        }
        Button delete = files.get().findViewById(R.id.btn_delete);
        assertEquals(app.getString(R.string.label_btn_delete_with_size, module.base.utils.StorageUtil.formatSize(app, 20 * MB)),
                delete.getText().toString());
        delete.performClick();
        await(() -> rows.getAdapter().getItemCount() == 1);

        assertFalse(chosen.exists());
        assertTrue(keep.exists());
        assertEquals(12 * MB, figureOnReturn(hub, files, DeepCleanFetureAdapter.TAG_LARGE_FILE_CLEAN));
        hub.pause().stop().destroy();
    }
}
