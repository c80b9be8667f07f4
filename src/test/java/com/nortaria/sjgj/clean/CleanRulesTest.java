package com.nortaria.sjgj.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.trashclear.AllClearHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import clear.sdk.AppEnvironment;
import clear.sdk.ClearCore;
import clear.sdk.ClearCoreFactory;

/**
 * The rule path scan (ScanTask -> TrashScanner) with no rule database: behind the licence check
 * (the test builds the core), it still sizes the system log folders and the disk scan lists the
 * rest once.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanRulesTest {

    private AllClearHelper helper;
    private CountDownLatch done;

    private final IClear.ICallbackScan scanCallback = new IClear.ICallbackScan() {
        public void onStart() {}
        public void onProgressUpdate(int progress, int max, String curPath) {}
        public void onFoundJunk(long totalSize, long totalCheckedSize, TrashInfo trashInfo) {}
        public void onFoundJunk(int cate, long size, long count, TrashInfo trashInfo) {}
        public void onSingleTaskEnd(int cate, long size, long count) {}
        public void onAllTaskEnd(boolean isCanceled) {
            done.countDown();
        }
    };
    private final IClear.ICallbackClear clearCallback = new IClear.ICallbackClear() {
        public void onStart() {}
        public void onProgressUpdate(int progress, int max, TrashInfo trashInfo) {}
        public void onFinish(boolean isCanceled) {
            done.countDown();
        }
    };

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field store = clear.sdk.CleanRuleStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        ClearCore.instance = ClearCoreFactory.create(app);
        AppEnvironment.getInstance().context = app;
        helper = AllClearHelper.getInstance(app, "rules");
        android.os.HandlerThread callbacks = new android.os.HandlerThread("callbacks");
        callbacks.start();
        helper.registerCallback(scanCallback, clearCallback, new android.os.Handler(callbacks.getLooper()));
    }

    @After
    public void tearDown() {
        helper.destroy("rules");
        ClearCore.instance = null;
    }

    private static File write(File f, int size) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[size]);
        out.close();
        return f;
    }

    @Test
    public void pathScanWithoutRuleDbSizesSystemLogsOnceAndClearDeletesThem() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File report = write(new File(root, "bugreports/r1.txt"), 700);
        write(new File(root, "bugreports/old/r0.txt"), 300);
        File tmp = write(new File(root, "work/a.tmp"), 100);

        done = new CountDownLatch(1);
        helper.setScanParams(11, new int[]{36});
        helper.scan();
        assertTrue(done.await(20, TimeUnit.SECONDS));

        // the log folder is listed once: the disk scan does not walk what the path scan covered
        TrashInfo logs = null;
        int logItems = 0;
        for (TrashInfo t : helper.getTrashCategory(11, 36).trashInfoList) {
            if (t.type == 368) {
                logs = t;
                logItems++;
            }
        }
        assertEquals(1, logItems);
        assertEquals(1000, logs.size);
        assertTrue(logs.isSelected);

        done = new CountDownLatch(1);
        helper.clear();
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertFalse(report.getParentFile().exists());
        assertFalse(tmp.exists());
    }
}
