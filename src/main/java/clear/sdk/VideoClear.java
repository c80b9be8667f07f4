/*
 * scan starts a named worker thread that walks each storage root. Video files go into categories
 * keyed by owning package, with the empty string as the key for files with no owner, and the
 * finished list is then published to videoList. clear copies the selection and deletes each path
 * through the core on another thread. The volatile cancelled flag is shared: cancelScan and
 * destroy set it, the walk checks it before every entry, and each new scan resets it.
 */
package clear.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.cleandroid.sdk.filemanager.FileType;
import com.qihoo.cleandroid.sdk.i.videoclear.ICallbackVideoClear;
import com.qihoo.cleandroid.sdk.i.videoclear.ICallbackVideoScan;
import com.qihoo.cleandroid.sdk.i.videoclear.IVideoClear;
import com.qihoo.cleandroid.sdk.i.videoclear.VideoCategory;
import com.qihoo.cleandroid.sdk.i.videoclear.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The video scan and clear: walks the storage roots for video files and groups them by the app
 * whose folder (Android/data/<package>) holds them; files elsewhere form one group without a
 * package. Scan and delete go through the licensed core (ClearCore.instance); without it they
 * end at once with status 0. Work runs on a thread of its own, callbacks on the main thread.
 */
public class VideoClear implements IVideoClear {

    private static final int MAX_DEPTH = 8;

    private final Context context;
    /**
     * Bound to the main looper, so every callback runs on the main thread whichever thread posts
     * it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    /**
     * Volatile and replaced whole, never changed in place, so getAppVideoList on the main thread
     * sees the list the worker assigns.
     */
    private volatile List<VideoCategory> videoList = new ArrayList<VideoCategory>();

    public VideoClear(Context context) {
        // Falls back to the given context when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void scan(final ICallbackVideoScan callback) {
        // Reset first, so a cancel issued before this call doesn't stop the new scan.
        cancelled = false;
        final ClearCore core = ClearCore.instance;
        post(new Runnable() {
            public void run() {
                callback.onStart();
            }
        });
        // onStart is posted before this check, so even without the core the caller gets onStart
        // and then onFinished(0), in that order on the same handler queue.
        if (core == null) {
            // not licensed: the engine can't be reached
            finishScan(callback, 0);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> roots = new StorageInfo(core.getContext()).getPaths();
                Map<String, VideoCategory> groups = new LinkedHashMap<String, VideoCategory>();
                // Progress is reported per root, before that root is walked: with two roots the
                // callback gets (0, 2, root0) and then (1, 2, root1). A cancel stops the loop
                // between roots.
                for (int i = 0; i < roots.size() && !cancelled; i++) {
                    final int index = i;
                    final String root = roots.get(i);
                    final int max = roots.size();
                    post(new Runnable() {
                        public void run() {
                            callback.onProgress(index, max, root);
                        }
                    });
                    walk(new File(root), root, 0, groups);
                }
                // A cancelled scan still publishes the groups found so far, then reports status 0.
                videoList = new ArrayList<VideoCategory>(groups.values());
                finishScan(callback, cancelled ? 0 : 1);
            }
        }, "VideoClear-scan").start();
    }

    private void finishScan(final ICallbackVideoScan callback, final int status) {
        post(new Runnable() {
            public void run() {
                callback.onFinished(status);
            }
        });
    }

    private void walk(File dir, String root, int depth, Map<String, VideoCategory> groups) {
        File[] list = dir.listFiles();
        // listFiles gives null for unreadable folders or I/O errors, and such folders are skipped
        // without notice.
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (cancelled) {
                return;
            }
            if (f.isDirectory()) {
                // The root is walked at depth 0 and a folder is entered only while depth < 8, so
                // files up to eight folder levels below the root are found and deeper ones are
                // ignored.
                if (depth < MAX_DEPTH) {
                    walk(f, root, depth + 1, groups);
                }
            } else if (FileType.isVideoFile(f)) {
                String pkg = ownerOf(root, f);
                // The no-owner group uses "" as its map key while its packageName stays null.
                // LinkedHashMap keeps the groups in the order their first file was found.
                VideoCategory category = groups.get(pkg == null ? "" : pkg);
                if (category == null) {
                    category = new VideoCategory();
                    category.packageName = pkg;
                    // The label is looked up once per group, when its first file is found.
                    category.desc = pkg == null ? null : labelOf(pkg);
                    category.videoList = new ArrayList<VideoInfo>();
                    groups.put(pkg == null ? "" : pkg, category);
                }
                VideoInfo info = new VideoInfo();
                info.path = f.getAbsolutePath();
                info.size = f.length();
                info.packageName = pkg;
                category.videoList.add(info);
            }
        }
    }

    /** The package whose Android/data folder holds the file, or null. */
    private static String ownerOf(String root, File f) {
        // With root "/storage/emulated/0", the file ".../Android/data/com.x/files/a.mp4" leaves
        // "com.x/files/a.mp4" and gives "com.x". A file directly inside Android/data has no slash
        // left and gives null. The trailing separator stops "Android/database" from matching.
        String prefix = new File(root, "Android/data").getAbsolutePath() + File.separator;
        String path = f.getAbsolutePath();
        if (!path.startsWith(prefix)) {
            return null;
        }
        String rest = path.substring(prefix.length());
        int slash = rest.indexOf(File.separatorChar);
        return slash > 0 ? rest.substring(0, slash) : null;
    }

    private String labelOf(String pkg) {
        PackageManager pm = context.getPackageManager();
        String label = AppLabels.getLabel(pkg, pm);
        // When AppLabels gives no label, the package name is used.
        return label != null ? label : pkg;
    }

    @Override
    public void cancelScan() {
        cancelled = true;
    }

    @Override
    public List<VideoCategory> getAppVideoList() {
        // The last published list: empty before the first scan and after destroy.
        return videoList;
    }

    @Override
    public void clear(final List<VideoInfo> videos, final ICallbackVideoClear callback) {
        final ClearCore core = ClearCore.instance;
        post(new Runnable() {
            public void run() {
                callback.onStart();
            }
        });
        // Without the core or a list, the caller gets onStart followed by onFinished(0).
        if (core == null || videos == null) {
            finishClear(callback, 0);
            return;
        }
        // Copied so that changes to the caller's list during deletion affect neither the iteration
        // nor the total reported in progress.
        final List<VideoInfo> items = new ArrayList<VideoInfo>(videos);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int done = 0;
                for (final VideoInfo info : items) {
                    // clear doesn't read cancelled, so cancelScan doesn't stop it. Progress counts
                    // every item in order, for example 1/3, 2/3, 3/3, and then onFinished(1).
                    core.deletePath(info.path);
                    final int progress = ++done;
                    post(new Runnable() {
                        public void run() {
                            callback.onProgress(progress, items.size(), info);
                        }
                    });
                }
                finishClear(callback, 1);
            }
        }, "VideoClear-clear").start();
    }

    private void finishClear(final ICallbackVideoClear callback, final int status) {
        post(new Runnable() {
            public void run() {
                callback.onFinished(status);
            }
        });
    }

    @Override
    public void destroy() {
        cancelled = true;
        // Stops a running walk at its next check and empties the published list.
        videoList = new ArrayList<VideoCategory>();
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
