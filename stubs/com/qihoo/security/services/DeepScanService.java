package com.qihoo.security.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the outside antivirus engine's bound service. It scans the files it is given (the
 * APKs of installed apps, and in a full scan the files on external storage) and flags a file whose
 * MD5 is in its signature list: the text file vdb/signatures.txt in the app's files folder (read
 * when a scan starts), one "md5 riskClass [name]" a line ('#' starts a comment). Work runs on a
 * thread of its own; the callbacks are delivered on the main thread, one onProgress per item,
 * then onFinished with the flagged items.
 */
public class DeepScanService extends Service {
    public static final int SCAN_PACKAGES = 0;
    public static final int SCAN_INSTALLED = 1;
    public static final int SCAN_ALL = 2;

    public static final String SIGNATURE_FILE = "vdb/signatures.txt";

    private final RemoteCallbackList<IScanCallback> callbacks = new RemoteCallbackList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String[]> signatures = new HashMap<>();
    private final Map<String, String> options = new HashMap<>();
    private final Object lock = new Object();
    private volatile boolean paused;
    private volatile boolean stopped;
    private Thread worker;

    public static File signatureFile(Context context) {
        return new File(context.getFilesDir(), SIGNATURE_FILE);
    }

    public static void scanPackageList(IDeepScan scan, List<String> packages) {
        try {
            scan.scan(SCAN_PACKAGES, packages);
        } catch (RemoteException e) {
        }
    }

    public static void scanInstalledApps(IDeepScan scan) {
        try {
            scan.scan(SCAN_INSTALLED, null);
        } catch (RemoteException e) {
        }
    }

    public static void scanAll(IDeepScan scan) {
        try {
            scan.scan(SCAN_ALL, null);
        } catch (RemoteException e) {
        }
    }

    private final IDeepScan.Stub binder = new IDeepScan.Stub() {
        @Override
        public boolean registerCallback(IScanCallback callback) {
            return callback != null && callbacks.register(callback);
        }

        @Override
        public boolean unregisterCallback(IScanCallback callback) {
            return callback != null && callbacks.unregister(callback);
        }

        @Override
        public int init() {
            int ret = loadSignatures();
            if (ret == 0) {
                deliver(new Call() {
                    @Override
                    public void to(IScanCallback cb) throws RemoteException {
                        cb.onReady();
                    }
                });
            }
            return ret;
        }

        @Override
        public int setOption(String key, String value) {
            options.put(key, value);
            return 0;
        }

        @Override
        public int scan(int type, List<String> targets) {
            synchronized (lock) {
                if (worker != null && worker.isAlive()) {
                    return -1;
                }
                paused = false;
                stopped = false;
                // the list as it stands now (an update may have replaced it since init)
                loadSignatures();
                final List<Item> items = collect(type, targets);
                worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runScan(items);
                    }
                }, "DeepScan");
                worker.start();
            }
            return 0;
        }

        @Override
        public int pause() {
            paused = true;
            return 0;
        }

        @Override
        public int resume() {
            synchronized (lock) {
                paused = false;
                lock.notifyAll();
            }
            return 0;
        }

        @Override
        public int stop() {
            synchronized (lock) {
                stopped = true;
                lock.notifyAll();
            }
            return 0;
        }

        @Override
        public int reset() {
            stop();
            return loadSignatures();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        synchronized (lock) {
            stopped = true;
            lock.notifyAll();
        }
        callbacks.kill();
        super.onDestroy();
    }

    /** A file to scan, with the package it belongs to (null for a loose file). */
    private static class Item {
        final String path;
        final String packageName;

        Item(String path, String packageName) {
            this.path = path;
            this.packageName = packageName;
        }
    }

    private int loadSignatures() {
        synchronized (signatures) {
            signatures.clear();
            File file = signatureFile(this);
            if (!file.exists()) {
                return 0;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] parts = line.split("\\s+", 3);
                    signatures.put(parts[0].toLowerCase(Locale.US), parts);
                }
            } catch (IOException e) {
                return -1;
            }
        }
        return 0;
    }

    private List<Item> collect(int type, List<String> targets) {
        List<Item> items = new ArrayList<>();
        PackageManager pm = getPackageManager();
        if (type == SCAN_PACKAGES) {
            if (targets != null) {
                for (String pkg : targets) {
                    try {
                        ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                        items.add(new Item(info.sourceDir, pkg));
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        } else {
            for (ApplicationInfo info : pm.getInstalledApplications(0)) {
                items.add(new Item(info.sourceDir, info.packageName));
            }
            if (type == SCAN_ALL) {
                collectFiles(Environment.getExternalStorageDirectory(), items, 0);
            }
        }
        return items;
    }

    private static void collectFiles(File dir, List<Item> items, int depth) {
        File[] files = dir != null && depth < 16 ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collectFiles(f, items, depth + 1);
            } else {
                items.add(new Item(f.getAbsolutePath(), null));
            }
        }
    }

    private void runScan(List<Item> items) {
        final ArrayList<ScanResult> risks = new ArrayList<>();
        final int total = items.size();
        for (int i = 0; i < total; i++) {
            synchronized (lock) {
                while (paused && !stopped) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        stopped = true;
                    }
                }
            }
            if (stopped) {
                break;
            }
            final ScanResult result = check(items.get(i));
            if (result.state == ScanResult.STATE_RISK) {
                risks.add(result);
            }
            final ScanProgress progress = new ScanProgress(total, i + 1, result);
            deliver(new Call() {
                @Override
                public void to(IScanCallback cb) throws RemoteException {
                    cb.onProgress(progress);
                }
            });
        }
        final boolean wasStopped = stopped;
        deliver(new Call() {
            @Override
            public void to(IScanCallback cb) throws RemoteException {
                cb.onFinished(risks, wasStopped);
            }
        });
    }

    private ScanResult check(Item item) {
        ScanResult result = new ScanResult();
        result.fileInfo.filePath = item.path;
        if (item.packageName != null) {
            result.fileInfo.apkInfo = new ScanResult.ApkInfo();
            result.fileInfo.apkInfo.packageName = item.packageName;
        }
        result.fileInfo.md5 = md5(item.path);
        String[] sig;
        synchronized (signatures) {
            sig = result.fileInfo.md5 != null ? signatures.get(result.fileInfo.md5) : null;
        }
        if (sig != null) {
            result.state = ScanResult.STATE_RISK;
            result.riskClass = sig.length > 1 ? parseInt(sig[1]) : 0;
            result.riskName = sig.length > 2 ? sig[2] : null;
        } else {
            result.state = ScanResult.STATE_SAFE;
        }
        return result;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String md5(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private interface Call {
        void to(IScanCallback cb) throws RemoteException;
    }

    /** Calls every registered callback on the main thread. */
    private void deliver(final Call call) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int n = callbacks.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    try {
                        call.to(callbacks.getBroadcastItem(i));
                    } catch (RemoteException e) {
                    }
                }
                callbacks.finishBroadcast();
            }
        });
    }
}
