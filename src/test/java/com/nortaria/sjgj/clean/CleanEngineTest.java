package com.nortaria.sjgj.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.plugins.IApkScanProcess;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;
import com.qihoo.cleandroid.sdk.plugins.ApkScanProcessImpl;
import com.qihoo.cleandroid.sdk.trashclear.AllClearHelper;
import com.qihoo.cleandroid.sdk.trashclear.AllClearPresenter;
import com.qihoo.cleandroid.sdk.trashclear.view.ITrashClearView;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import clear.sdk.AppEnvironment;
import clear.sdk.ClearCore;
import clear.sdk.ClearCoreFactory;

/**
 * The clean engine behind the licence check: the tests build the licensed core themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanEngineTest {

    private Application app;
    private AllClearHelper helper;
    private CountDownLatch scanDone;
    private CountDownLatch clearDone;
    private final List<TrashInfo> cleared = new ArrayList<>();
    private final List<Integer> ended = new ArrayList<>();

    private final IClear.ICallbackScan scanCallback = new IClear.ICallbackScan() {
        public void onStart() {}
        public void onProgressUpdate(int progress, int max, String curPath) {}
        public void onFoundJunk(long totalSize, long totalCheckedSize, TrashInfo trashInfo) {}
        public void onFoundJunk(int cate, long size, long count, TrashInfo trashInfo) {}
        public void onSingleTaskEnd(int cate, long size, long count) {
            ended.add(cate);
        }
        public void onAllTaskEnd(boolean isCanceled) {
            scanDone.countDown();
        }
    };
    private final IClear.ICallbackClear clearCallback = new IClear.ICallbackClear() {
        public void onStart() {}
        public void onProgressUpdate(int progress, int max, TrashInfo trashInfo) {
            synchronized (cleared) {
                cleared.add(trashInfo);
            }
        }
        public void onFinish(boolean isCanceled) {
            clearDone.countDown();
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a bare storage: the app's own empty folders would count as junk too
        for (File f : Environment.getExternalStorageDirectory().listFiles()) {
            deleteTree(f);
        }
        // the rule store is a process-wide singleton on the app's files dir, which each test renews
        java.lang.reflect.Field store = clear.sdk.CleanRuleStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        // behind the licence check: the core the check would have let through
        ClearCore.instance = ClearCoreFactory.create(app);
        AppEnvironment.getInstance().context = app;
        AppEnvironment.getInstance().functionManager =
                cla -> cla == IApkScanProcess.class ? new ApkScanProcessImpl(app) : null;
        helper = AllClearHelper.getInstance(app, "test");
        // callbacks on a thread of their own, so the test thread can wait for them
        android.os.HandlerThread callbacks = new android.os.HandlerThread("callbacks");
        callbacks.start();
        helper.registerCallback(scanCallback, clearCallback, new android.os.Handler(callbacks.getLooper()));
    }

    @After
    public void tearDown() {
        helper.destroy("test");
        ClearCore.instance = null;
    }

    private void scan(int... types) throws Exception {
        scanDone = new CountDownLatch(1);
        helper.setScanParams(11, types);
        helper.scan();
        assertTrue(scanDone.await(20, TimeUnit.SECONDS));
    }

    private void clear() throws Exception {
        clearDone = new CountDownLatch(1);
        helper.clear();
        assertTrue(clearDone.await(40, TimeUnit.SECONDS));
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    private static File write(File f, int size) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[size]);
        out.close();
        return f;
    }

    private static TrashInfo find(TrashCategory category, int type) {
        for (TrashInfo t : category.trashInfoList) {
            if (t.type == type) {
                return t;
            }
        }
        return null;
    }

    private void installApp(String pkg, int versionCode) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionCode = versionCode;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    @Test
    public void scanListsJunkByCategoryAndClearDeletesAllButTheUnticked() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File tmp = write(new File(root, "work/a.tmp"), 100);
        File log = write(new File(root, "notes/b.log"), 200);
        File empty = new File(root, "empty");
        empty.mkdirs();
        File apk = write(new File(root, "Download/game.apk"), 300);
        installApp("com.example.game", 3);
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.example.game";
        archive.versionCode = 3;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        scan(36, 34);
        TrashCategory junk = helper.getTrashCategory(11, 36);
        assertEquals(100, find(junk, 361).size);
        assertEquals(200, find(junk, 363).size);
        assertEquals(4096, find(junk, 365).size);
        assertEquals(4396, junk.size);
        TrashInfo apkInfo = helper.getTrashCategory(11, 34).trashInfoList.get(0);
        assertEquals("com.example.game", apkInfo.packageName);
        assertEquals(4, apkInfo.dataType); // the copy of an installed app
        assertTrue(apkInfo.isSelected);

        helper.onCheckedChanged(find(junk, 363)); // untick the log files
        clear();
        assertFalse(tmp.exists());
        assertFalse(empty.exists());
        assertFalse(apk.exists());
        assertTrue(log.exists());
        assertEquals(3, cleared.size());
    }

    /**
     * The rule path scan (ScanTask -> TrashScanner) with no rule database still sizes the system
     * log folders, and the disk scan lists the rest once.
     */
    @Test
    public void pathScanWithoutRuleDbSizesSystemLogsOnceAndClearDeletesThem() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File report = write(new File(root, "bugreports/r1.txt"), 700);
        write(new File(root, "bugreports/old/r0.txt"), 300);
        File tmp = write(new File(root, "work/a.tmp"), 100);

        scan(36);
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

        clear();
        assertFalse(report.getParentFile().exists());
        assertFalse(tmp.exists());
    }

    /** An app item whose rule entry lists no children still gets the entries the signature store finds. */
    @Test
    public void ruleItemWithNoChildListKeepsTheStoresEntries() throws Exception {
        clear.sdk.TrashDbHelper db = new clear.sdk.TrashDbHelper(app) {
            @Override
            public CacheInfo getEntry(int id) {
                return new CacheInfo(); // an entry with no child groups
            }
        };
        final clear.sdk.JunkItem extra = new clear.sdk.JunkItem();
        extra.relativePath = "com.example.a/cache";
        clear.sdk.SignatureScanner store = new clear.sdk.SignatureScanner(app) {
            @Override
            public List<clear.sdk.JunkItem> formatEntries(String signature, clear.sdk.JunkItem entry) {
                return new ArrayList<>(Arrays.asList(extra));
            }
        };
        clear.sdk.JunkItem item = new clear.sdk.JunkItem();
        item.relativePath = "com.example.a";
        List<clear.sdk.JunkItem> res = new ArrayList<>();

        clear.sdk.TrashScanner.processDbItem(db, new ArrayList<String>(), res, store, item, "com.example.a", "com.example.a");
        assertEquals(Arrays.asList(extra), res.get(0).children);
    }

    /** A child whose files all lie in a folder another child lists is dropped, so they count once. */
    @Test
    public void childWhoseFilesLieInAnotherChildsFolderIsDropped() {
        clear.sdk.JunkItem folder = new clear.sdk.JunkItem();
        folder.relativePath = "com.example.a/cache";
        clear.sdk.JunkItem files = new clear.sdk.JunkItem();
        files.subPaths = new ArrayList<>(Arrays.asList("com.example.a/cache/x.tmp"));
        List<clear.sdk.JunkItem> children = new ArrayList<>(Arrays.asList(folder, files));

        clear.sdk.TrashScanner.removeNestedPaths(children);
        assertEquals(Arrays.asList(folder), children);
    }

    /** The clean screen's cache rows show the children's sizes. */
    @Test
    public void appCacheFolderIsSizedByItsFiles() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        installApp("com.example.player", 1);
        write(new File(root, "Android/data/com.example.player/cache/a.tmp"), 300);
        write(new File(root, "Android/data/com.example.player/cache/img/b.tmp"), 200);

        scan(32);
        TrashInfo cache = helper.getTrashCategory(11, 32).trashInfoList.get(0);
        java.util.ArrayList<TrashInfo> children = cache.bundle.getParcelableArrayList("subList");
        assertEquals(1, children.size());
        assertEquals(500, children.get(0).size);
        assertEquals(500, cache.size);
    }

    @Test
    public void protectedJunkIsMarkedWhitelistedAndKept() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File tmp = write(new File(root, "work/c.tmp"), 50);
        // the protect list holds the temp files (type 361, all folders)
        com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo entry = new WhitelistInfo();
        entry.type = 361;
        entry.value = "/";
        clear.sdk.WhitelistManager whitelist = new clear.sdk.WhitelistManager(app);
        whitelist.init(IWhitelist.TYPE_TRASH);
        whitelist.insert(entry);
        whitelist.save();

        scan(36);
        TrashInfo temp = find(helper.getTrashCategory(11, 36), 361);
        assertTrue(temp.isInWhiteList);
        clear();
        assertTrue(tmp.exists());
    }

    @Test
    public void processScanListsRunningAppsAndClearSkipsWhitelisted() throws Exception {
        ActivityManager am = runTwoApps();
        IWhitelist whitelist = ClearSDKUtils.getWhitelistImpl(app);
        WhitelistInfo keep = new WhitelistInfo();
        keep.packageName = "com.example.b";
        ((clear.sdk.WhitelistManager) whitelist).insert(keep);
        whitelist.save();

        scan(31);
        TrashCategory apps = helper.getTrashCategory(12, 31);
        assertEquals(2, apps.count);
        TrashInfo a = apps.trashInfoList.get(0);
        TrashInfo b = apps.trashInfoList.get(1);
        assertTrue(a.isSelected);
        assertTrue(b.isInWhiteList);

        // even when asked to, the engine does not end a whitelisted app
        clearDone = new CountDownLatch(1);
        helper.clear(Arrays.asList(a, b));
        assertTrue(clearDone.await(40, TimeUnit.SECONDS));
        assertEquals(1, cleared.size());
        assertEquals("com.example.a", cleared.get(0).packageName);
        assertEquals("com.example.a", shadowOf(am).getBackgroundPackage());
    }

    /** A process scan whose wait is cut short hands back a list the still running scan leaves alone. */
    @Test
    public void cutShortProcessScanReturnsAListTheScanNoLongerFills() throws Exception {
        runTwoApps();
        clear.sdk.ProcessClearManager manager = ClearCore.instance.getProcessClearManager();

        Thread.currentThread().interrupt(); // the caller's wait ends at once
        List<com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo> early = manager.scanProcessesSync(2);
        int returned = early.size();
        manager.scanProcessesSync(2); // queued behind the first scan, so that one has ended
        assertEquals(returned, early.size());
    }

    /** A running process that lists no package does not stall the memory cache's refresh. */
    @Test
    public void memoryCacheRefreshGetsPastAProcessWithNoPackage() throws Exception {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo("bare", 103, new String[0])));
        clear.sdk.MemoryUtils memory = new clear.sdk.MemoryUtils(app);
        java.lang.reflect.Field ready = clear.sdk.MemoryUtils.class.getDeclaredField("ready");
        ready.setAccessible(true);

        memory.start();
        long deadline = System.currentTimeMillis() + 5000;
        while (!(Boolean) ready.get(memory) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue((Boolean) ready.get(memory));
    }

    /** In the engine's ini config a value with brackets stays the key's value and opens no section. */
    @Test
    public void iniValueWithBracketsStaysInItsSection() throws Exception {
        clear.sdk.IniParser ini = new clear.sdk.IniParser();
        ini.load(new java.io.ByteArrayInputStream("[apps]\nname=list[0]\nnext=1\n".getBytes("utf-8")));
        assertEquals("list[0]", ini.getValue("apps", "name"));
        assertEquals("1", ini.getValue("apps", "next"));
    }

    /** After an update only the rule data in use stays, each with its version file. */
    @Test
    public void cleanupAfterUpdateKeepsTheDataInUseWithItsVersionFiles() throws Exception {
        AppEnvironment.locale = null; // the plain variant, with "en" as the fallback
        File dir = app.getFilesDir();
        String[] kept = {"o_c_m_db1.dat", "o_c_m_db1.dat.timestamp", "o_c_m_db1.dat.en", "o_c_m_db1.dat.en.timestamp"};
        for (String name : kept) {
            write(new File(dir, name), 4);
        }
        File old = write(new File(dir, "o_c_m_db1.dat.fr"), 4);
        File oldVersion = write(new File(dir, "o_c_m_db1.dat.fr.timestamp"), 4);

        clear.sdk.CleanupTask.run(app);
        for (String name : kept) {
            assertTrue(name, new File(dir, name).exists());
        }
        assertFalse(old.exists());
        assertFalse(oldVersion.exists());
    }

    /** The clean screen's presenter scans the categories it shows, so a big file is not taken in. */
    @Test
    public void cleanScreenPresenterScansOnlyItsCategories() throws Exception {
        java.io.RandomAccessFile big = new java.io.RandomAccessFile(
                new File(Environment.getExternalStorageDirectory(), "movie.mkv"), "rw");
        big.setLength(20L * 1024 * 1024);
        big.close();
        ITrashClearView view = (ITrashClearView) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ITrashClearView.class}, (p, m, a) -> null);
        AllClearPresenter presenter = new AllClearPresenter(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).get(), view);

        scanDone = new CountDownLatch(1);
        helper.scan();
        assertTrue(scanDone.await(20, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(36, 34, 31, 32), ended);
        assertEquals(0, helper.getTrashCategory(11, 35).count);
        presenter.destroy();
    }

    /** A clean screen that closes while another user holds the shared helper leaves that user's scan running. */
    @Test
    public void helperSharedWithAClosedCleanScreenStillScansForItsOtherUser() throws Exception {
        write(new File(Environment.getExternalStorageDirectory(), "work/a.tmp"), 100);
        ITrashClearView view = (ITrashClearView) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ITrashClearView.class}, (p, m, a) -> null);
        new AllClearPresenter(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).get(), view).destroy();

        scan(36);
        assertEquals(100, find(helper.getTrashCategory(11, 36), 361).size);
    }

    /** Installs com.example.a and com.example.b and runs them as processes 101 and 102. */
    private ActivityManager runTwoApps() {
        installApp("com.example.a", 1);
        installApp("com.example.b", 1);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(process("com.example.a", 101), process("com.example.b", 102)));
        return am;
    }

    private static ActivityManager.RunningAppProcessInfo process(String pkg, int pid) {
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[]{pkg});
        p.uid = 10000 + pid;
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        return p;
    }
}

