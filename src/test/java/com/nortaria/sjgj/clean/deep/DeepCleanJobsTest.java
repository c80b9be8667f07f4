package com.nortaria.sjgj.clean.deep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.clean.CleanMainActivity;
import com.nortaria.sjgj.clean.deep.adapter.DeepCleanFetureAdapter;
import com.nortaria.sjgj.clean.deep.adapter.DeepLargeFilesAdapter;
import com.nortaria.sjgj.clean.deep.adapter.DeepQQStatelessSection;
import com.nortaria.sjgj.clean.deep.presenter.DeepCleanBigFilePresenter;
import com.nortaria.sjgj.clean.deep.presenter.DeepCleanQQPresenter;
import com.nortaria.sjgj.clean.deep.view.IDeepCleanBigFileView;
import com.nortaria.sjgj.clean.deep.view.IDeepCleanQQView;
import com.qihoo.cleandroid.cleanwx.sdk.CleanWXSDK;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.sdk.PritaNia;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
    public void hubListsBigFilesVideosAndAppCachesAndDeletesTheChosenFile() throws Exception {
        File keep = sparse(new File(root, "Download/backup.zip"), 12 * MB);
        File chosen = sparse(new File(root, "Download/old.iso"), 20 * MB);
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

        // the big-file list from the hub's scan; the user ticks one file and deletes it
        final List<TrashInfo> files = new ArrayList<>();
        final long[] freed = {-1};
        DeepCleanBigFilePresenter presenter = new DeepCleanBigFilePresenter(new IDeepCleanBigFileView() {
            public void onScanComplete(List<TrashInfo> trashInfos) {
                files.addAll(trashInfos);
            }

            public void onCbCheckClick(long selectedSize) {
            }

            public void showDeleteFinished(long freeSize) {
                freed[0] = freeSize;
            }
        }, controller.get());
        presenter.onCreate();
        assertEquals(2, files.size());
        DeepLargeFilesAdapter adapter = new DeepLargeFilesAdapter(app);
        adapter.setClearPresenter(presenter);
        adapter.setList(files);
        TrashInfo old = files.get(0).path.endsWith("old.iso") ? files.get(0) : files.get(1);
        adapter.select(old);
        assertEquals(20 * MB, adapter.getSelectedSize());
        presenter.clear(Collections.singletonList(old));
        await(() -> freed[0] >= 0);
        assertEquals(20 * MB, freed[0]);
        assertFalse(chosen.exists());
        assertTrue(keep.exists());
        controller.pause().stop().destroy();
        clean.pause().stop().destroy();
    }

    @Test
    public void qqScanListsQQMedia() throws Exception {
        write(new File(root, "tencent/MobileQQ/chatpic/chatimg/a.jpg"), 300);
        write(new File(root, "tencent/MobileQQ/shortvideo/b.mp4"), 700);
        write(new File(root, "tencent/MicroMsg/Download/wx.doc"), 50);

        final List<CategoryInfo> found = new ArrayList<>();
        final long[] total = {-1};
        DeepCleanQQPresenter presenter = new DeepCleanQQPresenter(new IDeepCleanQQView() {
            public void updateTrashSize(int progress, long size, long count) {
            }

            public void uploadShowList(List<CategoryInfo> categories) {
            }

            public void onScanCompelete(List<CategoryInfo> categories, long totalSize, long totalCount) {
                found.addAll(categories);
                total[0] = totalSize;
            }

            public void showDeleteFinished(CategoryInfo category, long size) {
            }
        }, app);
        presenter.onCreate();
        await(() -> total[0] >= 0);
        assertEquals(1000, total[0]);
        assertEquals(2, found.size());
        assertEquals("聊天图片", found.get(0).name);
        assertEquals(300, found.get(0).totalSize);
        assertEquals("聊天视频", found.get(1).name);
        assertEquals(700, found.get(1).totalSize);

        // a category's row in the QQ list
        DeepQQStatelessSection section = new DeepQQStatelessSection(app, found.get(1));
        View header = LayoutInflater.from(app).inflate(section.getHeaderResourceId(), null);
        RecyclerView.ViewHolder holder = section.getHeaderViewHolder(header);
        section.onBindHeaderViewHolder(holder);
        assertEquals("聊天视频", ((TextView) header.findViewById(com.nortaria.sjgj.clean.R.id.title)).getText().toString());
        assertNotNull(((TextView) header.findViewById(R.id.subInfoText)).getText());
        presenter.onDestroy();
    }
}
