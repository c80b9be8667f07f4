/*
 * Drives a scan for similar photos and keeps its results for the UI. startScan runs scan on a
 * worker thread, which lists photo files into a query file and hands it to PhotoSimilarAssist. The
 * assist reports back through onGroup and onProgress, which fill the per-type categories and the
 * found counters. Selection and deletion change items, then recount the group before its category,
 * because category totals add up the groups' selected counts. All UI callbacks go through post.
 * One shared instance lives from the first getInstance to the last matching destroy.
 */
package pritania.sdk;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.media.MediaScannerConnection;

import com.qihoo.cleandroid.sdk.i.IPhotoSimilar;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarCategory;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarGroupInfo;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarItemInfo;
import com.qihoo360.mobilesafe.opti.photosimilar.PhotoSimilarAssist;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * IPhotoSimilar over PhotoSimilarAssist: lists the photos under the scan paths (DCIM and Pictures
 * by default) into a query file, lets the native scanner compare them and files the groups it
 * reports into one category per type. In a group all photos but the best start selected.
 * Callbacks run on the option's handler, or on the main thread.
 */
public class PhotoSimilarImpl implements IPhotoSimilar, PhotoSimilarAssist.PhotoSimilarListener {
    private static final String QUERY_FILE = "photo_similar_query.db";
    private static PhotoSimilarImpl instance;

    private final Context context;
    /**
     * One category per type is created up front and only cleared, never replaced, so references
     * returned by getCategory stay valid across scans.
     */
    private final EnumMap<EnumPhotoSimilarType, PhotoSimilarCategory> categories = new EnumMap<>(EnumPhotoSimilarType.class);
    /**
     * Copy-on-write lets callbacks be added or removed while a posted runnable iterates over them.
     */
    private final List<UiCallback> callbacks = new CopyOnWriteArrayList<>();
    private PhotoSimilarOption option = new PhotoSimilarOption();
    private PhotoSimilarAssist assist;
    private volatile boolean scanning;
    /**
     * found and foundSize are the current scan's totals; they are reset when the scan starts and
     * reported with each progress update.
     */
    private int found;
    private long foundSize;
    private int total;
    private int refs;

    /** Reference-counted: each getInstance is paired with a destroy; the last destroy ends it. */
    public static synchronized PhotoSimilarImpl getInstance(Context context) {
        if (instance == null) {
            // The first caller's context is kept, and later callers share this instance.
            instance = new PhotoSimilarImpl(context);
        }
        instance.refs++;
        return instance;
    }

    PhotoSimilarImpl(Context context) {
        this.context = context;
        for (EnumPhotoSimilarType type : EnumPhotoSimilarType.values()) {
            categories.put(type, new PhotoSimilarCategory(type));
        }
    }

    @Override
    public void registerUiCallback(UiCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void unregisterUiCallback(UiCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void setOption(PhotoSimilarOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    @Override
    public boolean isScanning() {
        return scanning;
    }

    @Override
    public PhotoSimilarCategory getCategory(EnumPhotoSimilarType type) {
        return categories.get(type);
    }

    @Override
    public void startScan() {
        // A call made while a scan is running is ignored; scanning is cleared at the end of scan.
        if (scanning) {
            return;
        }
        scanning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                scan();
            }
        }, "PhotoSimilarScan").start();
    }

    private void scan() {
        post(new Runnable() {
            @Override
            public void run() {
                for (UiCallback c : callbacks) {
                    c.onScanStart();
                }
            }
        });
        // Results of the previous scan are dropped before collecting, so the categories fill only
        // from this scan's groups.
        for (PhotoSimilarCategory category : categories.values()) {
            category.clear();
        }
        found = 0;
        foundSize = 0;
        List<File> photos = new ArrayList<>();
        List<String> paths = new ArrayList<>(option.scanPaths);
        if (paths.isEmpty()) {
            paths.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
            paths.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
        }
        for (String path : paths) {
            collect(new File(path), photos);
        }
        total = photos.size();
        File query = new File(context.getFilesDir(), QUERY_FILE);
        try (FileWriter out = new FileWriter(query)) {
            for (File f : photos) {
                // Each line holds the path, the modification time in whole seconds and the byte
                // length, separated by tabs. A file modified at 5,500 ms is written with 5.
                out.write(f.getAbsolutePath() + "\t" + f.lastModified() / 1000 + "\t" + f.length() + "\n");
            }
        } catch (IOException e) {
            // A failed write counts as no photos, so the native query is skipped but the finish
            // callback is still posted.
            total = 0;
        }
        if (total > 0) {
            if (assist == null) {
                // Created once, with this object as its listener, and reused for later scans;
                // destroy stops it and drops it.
                assist = new PhotoSimilarAssist(context, this);
            }
            assist.query(1, query.getAbsolutePath(), scanFlags());
        }
        // The query file is removed once query returns, whether or not the query ran.
        query.delete();
        // scanning is cleared before onScanFinishedAll is posted, so a callback can start a new
        // scan straight away.
        scanning = false;
        post(new Runnable() {
            @Override
            public void run() {
                for (UiCallback c : callbacks) {
                    c.onScanFinishedAll();
                }
            }
        });
    }

    /** Group scan for the shooting types, single-photo checks for the one-group types. */
    private int scanFlags() {
        // No chosen types means all three flags. Otherwise each one-group type adds the blur flag
        // and any other type adds the normal and continue-shoot flags. For example, a single type
        // that is not one-group gives NORMAL | CONTINUE_SHOOT.
        if (option.scanTypes.isEmpty()) {
            return PhotoSimilarAssist.SCAN_FLAG_NORMAL_PHOTO | PhotoSimilarAssist.SCAN_FLAG_CONTINUE_SHOOT_PHOTO
                    | PhotoSimilarAssist.SCAN_FLAG_BLUR_PHOTO;
        }
        int flags = 0;
        for (EnumPhotoSimilarType type : option.scanTypes) {
            flags |= EnumPhotoSimilarType.isOneGroupMode(type.getFlag()) ? PhotoSimilarAssist.SCAN_FLAG_BLUR_PHOTO
                    : PhotoSimilarAssist.SCAN_FLAG_NORMAL_PHOTO | PhotoSimilarAssist.SCAN_FLAG_CONTINUE_SHOOT_PHOTO;
        }
        return flags;
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        // listFiles returns null for an unreadable folder or for a path that is not a folder,
        // which ends that branch.
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.US);
            if (f.isDirectory()) {
                // Folders whose names start with a dot are skipped. The extension test uses the
                // lower-cased name, so "IMG.JPG" counts.
                if (!name.startsWith(".")) {
                    collect(f, out);
                }
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                out.add(f);
            }
        }
    }

    @Override
    public void onGroup(PhotoSimilarAssist.PhotoGroup group) {
        final EnumPhotoSimilarType type = EnumPhotoSimilarType.convertInt2Enum(group.type);
        PhotoSimilarCategory category = categories.get(type);
        boolean oneGroup = EnumPhotoSimilarType.isOneGroupMode(type.getFlag());
        List<PhotoSimilarItemInfo> items = new ArrayList<>();
        for (int i = 0; i < group.photos.size(); i++) {
            PhotoSimilarAssist.PhotoGroup.PhotoInfo p = group.photos.get(i);
            PhotoSimilarItemInfo item = new PhotoSimilarItemInfo();
            item.imagePath = p.path;
            item.fileSize = p.size;
            item.time = p.date;
            item.score = p.score;
            item.similarType = type;
            // In one-group types every photo goes to group 0, none is best and all start selected.
            // In other types only the photo at bestIndex starts unselected; for example, bestIndex
            // 1 in a group of three selects photos 0 and 2.
            item.idGroup = oneGroup ? 0 : group.groupId;
            item.isBest = !oneGroup && i == group.bestIndex;
            item.isSelected = !item.isBest;
            items.add(item);
            foundSize += p.size;
        }
        // Locked on the category so that selection from the UI does not recount it halfway through
        // an update. An existing group with the same ID has the new items merged into it.
        synchronized (category) {
            PhotoSimilarGroupInfo info = category.getGroupInfo(oneGroup ? 0 : group.groupId);
            if (info == null) {
                info = new PhotoSimilarGroupInfo(group.id, null, oneGroup ? 0 : group.groupId, type,
                        items.isEmpty() ? 0 : items.get(0).time, group.bestIndex);
            }
            info.addNewScannedItems(items);
            category.addGroupInfo(info);
            recount(category);
        }
        found += items.size();
        post(new Runnable() {
            @Override
            public void run() {
                for (UiCallback c : callbacks) {
                    c.onScanFoundOneGroup(type);
                }
            }
        });
    }

    @Override
    public void onCount(int count, int s7) {
    }

    /** PhotoSimilarAssist hands (processed, total) here. */
    @Override
    public void onProgress(final int processed, final int all) {
        // The counters are read here, so the posted update shows the totals at the time of this
        // progress call rather than when the runnable runs.
        final int foundNow = found;
        final long sizeNow = foundSize;
        post(new Runnable() {
            @Override
            public void run() {
                for (UiCallback c : callbacks) {
                    c.onScanProgress(processed, all, foundNow, sizeNow);
                }
            }
        });
    }

    @Override
    public void selectItem(PhotoSimilarItemInfo item, boolean select) {
        item.isSelected = select;
        PhotoSimilarCategory category = categories.get(item.similarType);
        // The group is found by the item's idGroup, which is 0 in one-group types.
        PhotoSimilarGroupInfo group = category.getGroupInfo(item.idGroup);
        if (group != null) {
            // The group is recounted first because the category total sums the groups'
            // selectedCount.
            recount(group);
        }
        recount(category);
        notifySelect();
    }

    @Override
    public void selectAll(PhotoSimilarGroupInfo group, boolean select) {
        for (PhotoSimilarItemInfo item : group.mItemList) {
            item.isSelected = select;
        }
        recount(group);
        recount(categories.get(group.similarType));
        notifySelect();
    }

    @Override
    public void selectAll(PhotoSimilarCategory category, boolean select) {
        // the list screen's select-all link reads this as its state
        category.isSelectAllDirty = select;
        for (PhotoSimilarGroupInfo group : category.mGroupList) {
            for (PhotoSimilarItemInfo item : group.mItemList) {
                item.isSelected = select;
            }
            recount(group);
        }
        recount(category);
        notifySelect();
    }

    @Override
    public void deleteItem(PhotoSimilarItemInfo item) {
        List<PhotoSimilarItemInfo> list = new ArrayList<>();
        list.add(item);
        delete(list);
    }

    @Override
    public void deleteItems(PhotoSimilarCategory category) {
        // Only the selected items of the category's list are deleted.
        delete(selected(category.getSingleList()));
    }

    @Override
    public void deleteItems(PhotoSimilarGroupInfo group) {
        delete(selected(group.mItemList));
    }

    private static List<PhotoSimilarItemInfo> selected(List<PhotoSimilarItemInfo> items) {
        List<PhotoSimilarItemInfo> list = new ArrayList<>();
        for (PhotoSimilarItemInfo item : items) {
            if (item.isSelected) {
                list.add(item);
            }
        }
        return list;
    }

    /** Deletes the files and their media rows, then drops them from their groups. */
    private void delete(final List<PhotoSimilarItemInfo> items) {
        boolean ok = true;
        for (PhotoSimilarItemInfo item : items) {
            File f = new File(item.imagePath);
            // A file that is already gone counts as deleted. One that fails to delete keeps its
            // entry and makes the reported result false.
            if (f.exists() && !f.delete()) {
                ok = false;
                continue;
            }
            // A scan of the gone file drops its media row.
            MediaScannerConnection.scanFile(context, new String[]{item.imagePath}, null, null);
            PhotoSimilarCategory category = categories.get(item.similarType);
            PhotoSimilarGroupInfo group = category.getGroupInfo(item.idGroup);
            if (group != null) {
                group.mItemList.remove(item);
                recount(group);
                // A group of one photo has nothing left to compare, except in the one-group types.
                if (group.mItemList.isEmpty() || (group.mItemList.size() < 2 && !EnumPhotoSimilarType.isOneGroupMode(item.similarType.getFlag()))) {
                    category.removeGroupInfo(group);
                }
            }
            recount(category);
        }
        final boolean success = ok;
        // A single callback reports the whole batch: true when every file was deleted or already
        // missing.
        post(new Runnable() {
            @Override
            public void run() {
                for (UiCallback c : callbacks) {
                    c.onDeleteCompleted(success);
                }
            }
        });
    }

    private static void recount(PhotoSimilarGroupInfo group) {
        int selected = 0;
        for (PhotoSimilarItemInfo item : group.mItemList) {
            if (item.isSelected) {
                selected++;
            }
        }
        group.selectedCount = selected;
        // An empty group is never select-all, since selected must be above 0.
        group.isSelectAll = selected > 0 && selected == group.mItemList.size();
    }

    private static void recount(PhotoSimilarCategory category) {
        int count = 0;
        int selected = 0;
        for (PhotoSimilarGroupInfo group : category.mGroupList) {
            count += group.mItemList.size();
            selected += group.selectedCount;
        }
        category.count = count;
        category.selectedCount = selected;
        // Likewise, an empty category is never select-all.
        category.isSelectAll = count > 0 && selected == count;
    }

    private void notifySelect() {
        post(new Runnable() {
            @Override
            public void run() {
                for (UiCallback c : callbacks) {
                    c.onSelectStateChanged();
                }
            }
        });
    }

    private void post(Runnable r) {
        Handler handler = option.mCallBackHandler;
        if (handler == null) {
            // Without a handler in the option, each post creates a main-looper handler, so
            // callbacks then run on the main thread.
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(r);
    }

    @Override
    public void destroy() {
        synchronized (PhotoSimilarImpl.class) {
            // Only the last of the paired destroy calls goes on to stop the assist and clear
            // callbacks; earlier calls just release their reference.
            if (--refs > 0) {
                return;
            }
        }
        if (assist != null) {
            assist.stop();
            assist = null;
        }
        callbacks.clear();
        synchronized (PhotoSimilarImpl.class) {
            // The instance is cleared only if it is still this object, so the next getInstance
            // builds a fresh one with empty categories.
            if (instance == this) {
                instance = null;
            }
        }
    }
}
