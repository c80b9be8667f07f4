/*
 * Runs photo compression on a background thread behind a reference-counted shared instance. Public
 * calls either read or write preference values directly or post a coded message to one
 * HandlerThread, where CompressHandler runs scans (codes 1 and 2), compression (3), preview
 * creation (4) and compressed-list loading with temp-file cleanup (5), one at a time. A scan
 * groups large JPEG and PNG images by bucket and makes one preview, whose size saving becomes
 * savedBytesPerImage; every later freed-space estimate multiplies that figure by an image count.
 * Selection calls flip flags on the same ImageInfo objects the scan produced and then rebuild
 * selectedInfo and sampleInfo from the group list.
 */
package pritania.sdk;

import android.content.Context;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.qihoo.cleandroid.sdk.i.IPhotoCompress;
import com.qihoo.cleandroid.sdk.i.IPhotoCompressBase;
import com.qihoo.cleandroid.sdk.pritania.entry.ImageBucketInfo;
import com.qihoo.cleandroid.sdk.pritania.entry.ImageInfo;
import com.qihoo.cleandroid.sdk.photocompress.entry.PhotoCompressHistoryInfo;
import com.qihoo.cleandroid.sdk.photocompress.entry.PhotoCompressImageGroupInfo;
import com.qihoo.cleandroid.sdk.photocompress.entry.PhotoCompressSampleInfo;
import com.qihoo.cleandroid.sdk.photocompress.entry.PhotoCompressSelectedInfo;
import com.qihoo.cleandroid.sdk.photocompress.service.PhotoCompressServiceConnector;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PhotoCompressImpl implements IPhotoCompress {
    /**
     * Guards instance and refCount together, in both getInstance and destroy.
     */
    private static Object lock = new Object();
    private static PhotoCompressImpl instance;
    /**
     * Counts getInstance calls not yet matched by destroy; teardown happens only when it falls to
     * exactly 0.
     */
    private static int refCount;
    private final Context context;
    private final ImageScanner scanner;
    private HandlerThread workerThread;
    private CompressHandler handler;
    /**
     * Set by cancelCompress on the caller's thread and read between images by compressImages,
     * which resets it to false when it starts; a cancel made before the compress message is
     * handled therefore has no effect.
     */
    private boolean cancelled;
    private boolean scanDone;
    /**
     * Checked once per image in buildGroups, so destroy stops a running scan at the next image.
     */
    private boolean destroyed;
    /**
     * Set by scanPaths on the caller's thread and read later by scanGroups on the worker, so the
     * value from the most recent scanPaths call applies to whichever scan runs next, including a
     * sample scan.
     */
    private boolean useCachedResult;
    /**
     * Result of the last full scan; scanGroups hands it back unchanged when the cache is used.
     */
    private IPhotoCompressBase.CompleteResultInfo<PhotoCompressImageGroupInfo> scanResult;
    /**
     * Same list object as scanResult.mList after a full scan; every selection and summary method
     * walks it.
     */
    private List<PhotoCompressImageGroupInfo> canCompressGroups;
    private PhotoCompressSelectedInfo selectedInfo;
    private boolean sampleScanDone;
    private PhotoCompressSampleInfo sampleInfo;
    private ArrayList<ImageInfo> compressedList;
    /**
     * Persisted under "o_c_comp_fpss"; 0 means unknown, otherwise it is the size of the first
     * original that createPreview measured, and it divides freed bytes into a photo count.
     */
    private long typicalPhotoSize;
    /**
     * Original size minus preview size from the latest successful createPreview; 0 until then,
     * which makes every estimate 0.
     */
    private long savedBytesPerImage;
    /**
     * Holds {original, preview} from the last successful preview; while non-null, buildGroups
     * makes no further previews.
     */
    private ImageInfo[] previewPair;
    /**
     * One folder per scanned bucket, filled by recordScanDirs and walked by loadCompressedList and
     * cleanupTempFiles.
     */
    private ArrayList<String> compressedDirs;

    /**
     * Every call increments refCount, even when an existing instance is returned, so each call
     * needs a matching destroy; the context is used only on the call that creates the instance.
     */
    public static PhotoCompressImpl getInstance(Context context, String tag) {
        PhotoCompressImpl photoCompressImpl;
        synchronized (lock) {
            refCount++;
            if (instance == null) {
                instance = new PhotoCompressImpl(context);
            }
            photoCompressImpl = instance;
        }
        return photoCompressImpl;
    }

    /**
     * Starts the worker thread right away; getLooper waits until that thread's looper is ready, so
     * the handler can take messages as soon as construction ends.
     */
    protected PhotoCompressImpl(Context context) {
        this.context = context;
        scanner = new ImageScanner(this.context);
        destroyed = false;
        if (workerThread == null) {
            workerThread = new HandlerThread("PhotoCompressImpl");
            workerThread.start();
        }
        if (handler == null) {
            handler = new CompressHandler(workerThread.getLooper());
        }
        // Reloads the persisted typical photo size so photo-count estimates carry over across
        // instances.
        typicalPhotoSize = PrefUtils.getLong(this.context, "o_c_comp_fpss", 0L, "photo_compress");
    }

    @Override
    public void compress(IPhotoCompressBase.CompressCallback<ImageInfo> compressCallback, String path, boolean deleteOriginal) {
        // Wraps the path in a one-element list whose ImageInfo has only mPath set; because the
        // batch size is 1, compressImages then reads the file length from disk instead of relying
        // on mSize.
        ArrayList arrayList = new ArrayList(1);
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.mPath = path;
        arrayList.add(imageInfo);
        compress(compressCallback, arrayList, deleteOriginal);
    }

    @Override
    public boolean isCompressed(String path) {
        String comment = null;
        try {
            comment = new ExifInterface(path).getAttribute("UserComment");
        } catch (Exception e) {
        }
        return PhotoCompressor.isCompressMarked(comment);
    }

    @Override
    public void showCompressedPreview(IPhotoCompressBase.CompressCallback<ImageInfo> compressCallback, String path, int quality) {
        // The preview flag and quality are written to preferences before the code-4 message is
        // posted.
        PrefUtils.putBoolean(this.context, "compress_preview_key", true, "photo_compress");
        PrefUtils.putInt(this.context, "compress_quality_preview_key", quality, "photo_compress");
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.mPath = path;
        Message obtainMessage = this.handler.obtainMessage(4);
        CompressMessage compressMessage = new CompressMessage();
        compressMessage.callback = compressCallback;
        compressMessage.payload = imageInfo;
        obtainMessage.obj = compressMessage;
        this.handler.sendMessage(obtainMessage);
    }

    @Override
    public void setOption(IPhotoCompressBase.PhotoCompressOption photoCompressOption) {
        // Stores delete-original as 1 or -1; getOption reads it back through the same key.
        PrefUtils.putInt(this.context, "compress_quality_key", photoCompressOption.mQuality, "photo_compress");
        PrefUtils.putInt(this.context, "compress_delete_original_key", photoCompressOption.mDeleteOriginal ? 1 : -1, "photo_compress");
    }

    @Override
    public IPhotoCompressBase.PhotoCompressOption getOption() {
        IPhotoCompressBase.PhotoCompressOption photoCompressOption = new IPhotoCompressBase.PhotoCompressOption();
        // Both encodings mean false for -1 (setOption) and -2 (compress); anything else, including
        // the default 1 when nothing was stored, means true.
        switch (PrefUtils.getInt(this.context, "compress_delete_original_key", 1, "photo_compress")) {
            case -2:
            case -1:
                photoCompressOption.mDeleteOriginal = false;
                break;
            default:
                photoCompressOption.mDeleteOriginal = true;
                break;
        }
        // Quality defaults to 50 when none was stored.
        photoCompressOption.mQuality = PrefUtils.getInt(this.context, "compress_quality_key", 50, "photo_compress");
        return photoCompressOption;
    }

    @Override
    public void scan(IPhotoCompressBase.CompressCallback<PhotoCompressImageGroupInfo> compressCallback, boolean useCache) {
        // Passes a null path map through to filterMediaEntries.
        scanPaths(compressCallback, null, useCache);
    }

    @Override
    public void scanPaths(IPhotoCompressBase.CompressCallback<PhotoCompressImageGroupInfo> compressCallback, Map<String, String> map,
            boolean useCache) {
        // Written right away rather than inside the message, so two scanPaths calls queued back to
        // back both run with the second call's flag.
        this.useCachedResult = useCache;
        // Code 2 makes the handler call scanGroups with sampling off.
        Message obtainMessage = this.handler.obtainMessage(2);
        CompressMessage compressMessage = new CompressMessage();
        compressMessage.callback = compressCallback;
        compressMessage.payload = map;
        obtainMessage.obj = compressMessage;
        this.handler.sendMessage(obtainMessage);
    }

    @Override
    public List<PhotoCompressImageGroupInfo> getCanCompressGroupList() {
        // Returns the live group list, so callers editing it change the selection state; before
        // any full scan a new empty list is returned and not kept.
        return this.canCompressGroups == null ? new ArrayList() : this.canCompressGroups;
    }

    @Override
    public void compress(IPhotoCompressBase.CompressCallback<ImageInfo> compressCallback, List<ImageInfo> list, boolean deleteOriginal) {
        // Stores delete-original as 2 or -2, which getOption decodes the same way as setOption's 1
        // and -1.
        PrefUtils.putInt(this.context, "compress_delete_original_key", deleteOriginal ? 2 : -2, "photo_compress");
        Message obtainMessage = this.handler.obtainMessage(3);
        CompressMessage compressMessage = new CompressMessage();
        compressMessage.callback = compressCallback;
        compressMessage.payload = list;
        obtainMessage.obj = compressMessage;
        this.handler.sendMessage(obtainMessage);
    }

    @Override
    public void cancelCompress() {
        // Only sets the flag; the image already being compressed finishes, and the loop stops
        // before the next one.
        this.cancelled = true;
    }

    @Override
    public void destroy(String tag) {
        // Runs under the same lock as getInstance, so a concurrent getInstance gets either the old
        // instance before teardown or a new one after instance is cleared.
        synchronized (lock) {
            refCount--;
            if (refCount == 0) {
                if (this.handler != null) {
                    // Removes pending scan and compress messages; codes 4 and 5 are not removed
                    // here, but quitting the thread's looper below drops whatever is still queued,
                    // while a message already running continues.
                    this.handler.removeMessages(1);
                    this.handler.removeMessages(2);
                    this.handler.removeMessages(3);
                }
                if (this.scanner != null) {
                    this.scanner.release();
                }
                // Makes an ongoing buildGroups loop stop at its next image.
                this.destroyed = true;
                if (this.workerThread != null) {
                    this.workerThread.quit();
                }
                // Clearing the shared reference lets the next getInstance build a fresh instance
                // with its own worker thread.
                instance = null;
                StatsReporter.flush(this.context);
            }
        }
    }

    @Override
    public void showCompressedList(IPhotoCompressBase.CompressCallback<ImageInfo> compressCallback) {
        // Code 5 carries the callback itself as obj rather than inside a CompressMessage, matching
        // how the handler casts it.
        Message obtainMessage = this.handler.obtainMessage(5);
        obtainMessage.obj = compressCallback;
        this.handler.sendMessage(obtainMessage);
    }

    @Override
    public List<ImageInfo> getCompressedList() {
        // Creates and keeps an empty list on first call; loadCompressedList later replaces it with
        // a new list rather than filling this one.
        if (this.compressedList == null) {
            this.compressedList = new ArrayList<>();
        }
        return this.compressedList;
    }

    @Override
    public void onSelectedChanged(ImageInfo imageInfo, PhotoCompressImageGroupInfo photoCompressImageGroupInfo) {
        // Toggles one image, then recomputes only that group's isAllSelected before rebuilding the
        // totals.
        imageInfo.isSelected = !imageInfo.isSelected;
        updateGroupAllSelected(photoCompressImageGroupInfo);
        refreshSummary();
    }

    @Override
    public void onSelectedChanged(PhotoCompressImageGroupInfo photoCompressImageGroupInfo) {
        // Toggles the group flag first, then copies the new value onto each image in the group.
        photoCompressImageGroupInfo.isAllSelected = !photoCompressImageGroupInfo.isAllSelected;
        applyGroupSelection(photoCompressImageGroupInfo);
        refreshSummary();
    }

    @Override
    public void onSelectedChanged(boolean isAllSelected) {
        // Gives every group, and through applyGroupSelection every image, the same selection
        // state.
        for (PhotoCompressImageGroupInfo photoCompressImageGroupInfo : getCanCompressGroupList()) {
            photoCompressImageGroupInfo.isAllSelected = isAllSelected;
            applyGroupSelection(photoCompressImageGroupInfo);
        }
        refreshSummary();
    }

    @Override
    public PhotoCompressSelectedInfo getSelectedList() {
        // Created empty only on first access; refreshSelectionSummaries replaces it after every
        // scan, compress or selection change.
        if (this.selectedInfo == null) {
            this.selectedInfo = new PhotoCompressSelectedInfo();
            this.selectedInfo.mImageList = new ArrayList<>();
        }
        return this.selectedInfo;
    }

    @Override
    public void showCompressedPreview(IPhotoCompressBase.CompressCallback<ImageInfo> compressCallback, ImageInfo imageInfo, int quality) {
        PrefUtils.putBoolean(this.context, "compress_preview_key", true, "photo_compress");
        PrefUtils.putInt(this.context, "compress_quality_preview_key", quality, "photo_compress");
        Message obtainMessage = this.handler.obtainMessage(4);
        CompressMessage compressMessage = new CompressMessage();
        compressMessage.callback = compressCallback;
        compressMessage.payload = imageInfo;
        obtainMessage.obj = compressMessage;
        this.handler.sendMessage(obtainMessage);
    }

    @Override
    public void doSampleScan(IPhotoCompressBase.CompressCallback<PhotoCompressSampleInfo> compressCallback) {
        // Code 1 runs scanGroups with sampling on and a null path map.
        Message obtainMessage = this.handler.obtainMessage(1);
        CompressMessage compressMessage = new CompressMessage();
        compressMessage.callback = compressCallback;
        compressMessage.payload = null;
        obtainMessage.obj = compressMessage;
        this.handler.sendMessage(obtainMessage);
    }

    @Override
    public PhotoCompressSampleInfo getCompressSampleInfo() {
        // A new empty object is returned when nothing is stored and is not kept.
        return this.sampleInfo == null ? new PhotoCompressSampleInfo() : this.sampleInfo;
    }

    @Override
    public PhotoCompressHistoryInfo getCompressHistoryInfo() {
        PhotoCompressHistoryInfo photoCompressHistoryInfo = new PhotoCompressHistoryInfo();
        // Total bytes freed by all compress runs, accumulated by compressImages.
        photoCompressHistoryInfo.mFreedSpaceSizes = PrefUtils.getLong(this.context, "o_c_comp_h_s", 0L, "photo_compress");
        // For example, 5,242,880 freed bytes with no known photo size gives 5,242,880 / 2,097,152
        // = 2 photos.
        photoCompressHistoryInfo.mTakeMorePhotoCount = estimatePhotoCount(photoCompressHistoryInfo.mFreedSpaceSizes);
        return photoCompressHistoryInfo;
    }

    private void applyGroupSelection(PhotoCompressImageGroupInfo photoCompressImageGroupInfo) {
        // Iterates over a copy of the image list.
        Iterator it = new ArrayList(photoCompressImageGroupInfo.mImageList).iterator();
        while (it.hasNext()) {
            ((ImageInfo) it.next()).isSelected = photoCompressImageGroupInfo.isAllSelected;
        }
        updateGroupAllSelected(photoCompressImageGroupInfo);
    }

    /**
     * Floors freed bytes over the photo size and raises any positive result to at least 1; for
     * example, 1,000,000 bytes with a typical size of 3,000,000 gives 0, raised to 1, while 0 or
     * negative bytes give 0.
     */
    private long estimatePhotoCount(long freedBytes) {
        long count;
        if (freedBytes <= 0) {
            count = 0;
        } else {
            // without a known photo size, assume 2 MB per photo
            if (this.typicalPhotoSize == 0) {
                count = freedBytes / 2097152;
            } else {
                count = freedBytes / this.typicalPhotoSize;
            }
            if (count < 1) {
                count = 1;
            }
        }
        return count;
    }

    /**
     * Runs on the worker: compresses the images in order through one service connection, reports
     * progress before each image, merges the results into the scanned groups, adds the freed bytes
     * to the stored history, then calls onComplete or onError once.
     */
    private void compressImages(IPhotoCompressBase.CompressCallback<ImageInfo> compressCallback, List<ImageInfo> list) {
        StatsReporter.countEvent(this.context, StatsReporter.StatsEvent.PHOTO_COMPRESS_DO_COMPRESS_COUNT.id);
        this.cancelled = false;
        int size = list.size();
        int successCount = 0;
        long freedBytes = 0;
        ArrayList<String> processedPaths = new ArrayList<>();
        ArrayList<ImageInfo> compressedImages = new ArrayList<>();
        if (list != null) {
            // One connection serves the whole batch and is unbound after the loop.
            PhotoCompressServiceConnector photoCompressServiceConnector = new PhotoCompressServiceConnector(this.context);
            PhotoCompressor.startCompressLog(this.context);
            int progress = 0;
            int compressIndex = 0;
            for (ImageInfo imageInfo : list) {
                if (this.cancelled) {
                    break;
                }
                if (compressCallback != null) {
                    IPhotoCompressBase.ProgressResultInfo progressResultInfo = new IPhotoCompressBase.ProgressResultInfo();
                    progressResultInfo.mImageInfo = imageInfo;
                    progressResultInfo.mCompressingCount = size;
                    progressResultInfo.mFreedSpaceSizes = freedBytes;
                    // Progress is 1-based and is reported before the image is compressed, so
                    // mFreedSpaceSizes covers only the images finished before it.
                    progress++;
                    compressCallback.onProgress(progress, progressResultInfo);
                }
                long savedSize = 0;
                long length;
                // A single image may come from the path-only overload, which has no mSize, so its
                // length is read from disk; in a batch the scanned mSize is used.
                if (size == 1) {
                    length = new File(imageInfo.mPath).length();
                    imageInfo.mSize = length;
                } else {
                    length = imageInfo.mSize;
                }
                CompressResult compressResult = null;
                try {
                    // compressIndex counts images that reached compressPhoto, so the last argument
                    // is true for the 1st, 6th, 11th and so on.
                    compressResult = PhotoCompressor.compressPhoto(this.context, imageInfo.mPath, photoCompressServiceConnector, compressIndex % 5 == 0);
                    savedSize = compressResult.savedSize;
                } catch (Exception e) {
                    if (compressCallback != null) {
                        // compressPhoto threw, so there is no result code to report
                        compressCallback.onError(e, 0);
                    }
                }
                processedPaths.add(imageInfo.mPath);
                // Only positive savings add to the freed total.
                if (savedSize > 0) {
                    freedBytes += savedSize;
                }
                // A saved size of -1 or -2 ends the whole batch; that image is already in
                // processedPaths but is not added to compressedImages.
                if (savedSize == -1 || savedSize == -2) {
                    break;
                }
                // compressResult is still null if compressPhoto threw, so that image is skipped
                // before these field reads.
                if (compressResult == null) {
                    compressIndex++;
                    continue;
                }
                // Only result code 1 counts as a success, yet every image with a result is added
                // to the list, with its code kept in mCompressError.
                if (compressResult.resultCode == 1) {
                    successCount++;
                }
                imageInfo.mCompressError = compressResult.resultCode;
                imageInfo.mPreviewPath = compressResult.previewPath;
                imageInfo.isCompressed = true;
                // For example, a 3,000,000-byte original that saved 1,200,000 bytes is recorded
                // with mCompressSize 1,800,000.
                imageInfo.mCompressSize = length - savedSize;
                compressedImages.add(imageInfo);
                compressIndex++;
            }
            // Copies compression state onto the matching group images, so those images leave the
            // uncompressed counts and the selection.
            refreshSelectionSummaries(compressedImages);
            photoCompressServiceConnector.unbindCompressService();
            // The stored history only grows, and only when this run freed bytes.
            if (freedBytes > 0) {
                long historyBytes = PrefUtils.getLong(this.context, "o_c_comp_h_s", 0L, "photo_compress");
                PrefUtils.putLong(this.context, "o_c_comp_h_s", historyBytes + freedBytes, "photo_compress");
            }
        }
        IPhotoCompressBase.CompleteResultInfo completeResultInfo = new IPhotoCompressBase.CompleteResultInfo();
        completeResultInfo.mCompressedSuccessCount = successCount;
        completeResultInfo.mFreedSpaceSizes = freedBytes;
        completeResultInfo.isCancelled = this.cancelled;
        completeResultInfo.mList = compressedImages;
        // Floors freed bytes over the typical size, e.g. 4,500,000 / 2,000,000 = 2; the next step
        // forces 0 up to 1, even when nothing was freed.
        if (this.typicalPhotoSize > 0) {
            completeResultInfo.mTakeMorePhotoCount = (int) (freedBytes / this.typicalPhotoSize);
        }
        if (completeResultInfo.mTakeMorePhotoCount == 0) {
            completeResultInfo.mTakeMorePhotoCount = 1;
        }
        refreshSelectionSummaries(compressedImages);
        for (String path : processedPaths) {
            new File(path);
            new File(path + ".temp");
        }
        // With no success, onError gets the first listed image's result code, or 0 for an empty
        // list; with at least one success, onComplete is called, even after a cancel, with
        // isCancelled set.
        if (successCount == 0 && compressCallback != null) {
            compressCallback.onError(new RemoteException(), compressedImages.isEmpty() ? 0 : compressedImages.get(0).mCompressError);
        } else if (compressCallback != null) {
            compressCallback.onComplete(completeResultInfo);
        }
    }

    /**
     * The cached result is returned only when caching is requested, a callback exists and the last
     * full scan found at least one group; otherwise the media store is scanned again.
     */
    private void scanGroups(IPhotoCompressBase.CompressCallback<PhotoCompressImageGroupInfo> compressCallback, Map<String, String> map,
            boolean sampling) {
        if (!this.useCachedResult || compressCallback == null || this.scanResult == null || this.scanResult.mList == null
                || this.scanResult.mList.size() <= 0) {
            // When no buckets load, or none survive filtering, the scan ends without calling the
            // callback.
            List<ImageBucketInfo> loadBuckets = this.scanner.loadBuckets();
            if (loadBuckets != null) {
                List<ImageBucketInfo> filterMediaEntries = PhotoCompressor.filterMediaEntries(this.context, loadBuckets, map);
                // Folders are recorded before the empty check, so compressedDirs is replaced even
                // when no bucket survives.
                recordScanDirs(filterMediaEntries);
                if (filterMediaEntries.size() <= 0) {
                    return;
                }
                buildGroups(compressCallback, filterMediaEntries, sampling);
                return;
            }
            return;
        }
        compressCallback.onComplete(this.scanResult);
    }

    /**
     * Keeps a bucket path that is a directory as is and otherwise uses its parent; duplicates are
     * kept, and a null list leaves the previous folders in place.
     */
    public void recordScanDirs(List<ImageBucketInfo> list) {
        if (list != null) {
            ArrayList<String> dirs = new ArrayList<>(list.size());
            for (ImageBucketInfo imageBucketInfo : list) {
                File file = new File(imageBucketInfo.mPath);
                if (file.isDirectory()) {
                    dirs.add(imageBucketInfo.mPath);
                } else {
                    dirs.add(file.getParent());
                }
            }
            this.compressedDirs = dirs;
        }
    }

    private void buildGroups(IPhotoCompressBase.CompressCallback<PhotoCompressImageGroupInfo> compressCallback,
            List<ImageBucketInfo> list, boolean sampling) {
        // Builds one group per bucket from the images that pass the size, format and marker
        // filters, makes a preview to set the per-image saving, then stores either full-scan
        // groups or an extrapolated sample estimate.
        StatsReporter.countEvent(this.context, StatsReporter.StatsEvent.PHOTO_COMPRESS_SCAN_COUNT.id);
        int total = 0;
        for (ImageBucketInfo imageBucketInfo : list) {
            total += imageBucketInfo.mCount;
        }
        int scannedCount = 0;
        int acceptedCount = 0;
        int nextSampleIndex = 1;
        // Sampling is dropped when there are 300 images or fewer.
        if (sampling) {
            // only sample when there are more than 300 images
            sampling = total > 300;
        }
        // Integer step between sampled images; with 1,000 images the step is 3, so positions 1, 4,
        // 7 … 997 are visited, 333 images in all.
        int sampleStep = sampling ? total / 300 : 0;
        ArrayList<PhotoCompressImageGroupInfo> groups = new ArrayList<>();
        PhotoCompressServiceConnector photoCompressServiceConnector = new PhotoCompressServiceConnector(this.context);
        int visitedCount = 0;
        for (ImageBucketInfo bucket : list) {
            List<ImageInfo> scanBucket = this.scanner.scanBucket(bucket.mBucketID);
            ArrayList<ImageInfo> bucketImages = new ArrayList<>();
            for (ImageInfo imageInfo : scanBucket) {
                if (this.destroyed) {
                    break;
                }
                if (sampling) {
                    // visitedCount runs across all buckets, so sampling positions carry over
                    // bucket boundaries.
                    if (++visitedCount != nextSampleIndex) {
                        continue;
                    }
                    nextSampleIndex += sampleStep;
                }
                // Counts every sampled image, including ones the filters below reject; the
                // extrapolation ratio divides by it.
                scannedCount++;
                // Locale.US keeps the lower-casing independent of the device language, so
                // extension checks behave the same everywhere.
                String lowerCase = imageInfo.mPath.toLowerCase(Locale.US);
                boolean isPng = lowerCase.endsWith(".png");
                // skip small files, unsupported formats and images that are already compressed
                if ((isPng ? imageInfo.mSize <= 51200 : imageInfo.mSize <= 512000)
                        || !lowerCase.endsWith(".jpeg") && !lowerCase.endsWith(".jpg") && !isPng
                        || PhotoCompressor.isCompressMarked(CompressMarker.readUserComment(imageInfo.mPath))) {
                    continue;
                }
                // Accepted images start selected.
                imageInfo.mLastModified = new File(imageInfo.mPath).lastModified();
                imageInfo.isSelected = true;
                // Each accepted image outside folders whose path contains "Screenshot" is tried
                // until a preview succeeds, because createPreview returns null on failure and
                // leaves previewPair null.
                if (this.previewPair == null && !bucket.mPath.contains("Screenshot")) {
                    this.previewPair = createPreview(imageInfo, photoCompressServiceConnector);
                }
                acceptedCount++;
                bucketImages.add(imageInfo);
            }
            if (bucketImages.size() > 0) {
                PhotoCompressImageGroupInfo photoCompressImageGroupInfo = new PhotoCompressImageGroupInfo();
                photoCompressImageGroupInfo.mName = bucket.mDisplayName;
                photoCompressImageGroupInfo.mImageList = bucketImages;
                updateGroupAllSelected(photoCompressImageGroupInfo);
                groups.add(photoCompressImageGroupInfo);
            }
        }
        // Falls back to the first image of the first group, which may be a screenshot.
        if (this.previewPair == null && groups.size() >= 1) {
            this.previewPair = createPreview(groups.get(0).mImageList.get(0), photoCompressServiceConnector);
        }
        photoCompressServiceConnector.unbindCompressService();
        if (sampling) {
            // extrapolate the sample to all images
            long sampleSaved = acceptedCount * this.savedBytesPerImage;
            float ratio;
            if (scannedCount > 0) {
                ratio = (float) total / (float) scannedCount;
            } else {
                // A ratio of 0 turns both estimates into 0 when nothing was scanned.
                ratio = 0.0f;
            }
            long estimatedSaved = (long) (sampleSaved * ratio);
            int estimatedCount = (int) (ratio * acceptedCount);
            PhotoCompressSampleInfo photoCompressSampleInfo = new PhotoCompressSampleInfo();
            photoCompressSampleInfo.mFreedSpaceSizes = estimatedSaved;
            photoCompressSampleInfo.mUnCompressedCount = estimatedCount;
            if (this.typicalPhotoSize > 0) {
                photoCompressSampleInfo.mTakeMorePhotoCount = (int) (photoCompressSampleInfo.mFreedSpaceSizes / this.typicalPhotoSize);
            }
            // A sample scan stores only sampleInfo; scanResult and the groups are left untouched.
            this.sampleInfo = photoCompressSampleInfo;
        } else {
            if (this.scanResult == null) {
                this.scanResult = new IPhotoCompressBase.CompleteResultInfo<>();
            }
            // A full scan replaces the groups, and scanResult and canCompressGroups then share the
            // same list.
            this.scanResult.mList = groups;
            this.canCompressGroups = groups;
            // Rebuilds the totals from the selection flags alone, since the empty list carries no
            // compression results.
            refreshSummary();
        }
        if (sampling) {
            this.sampleScanDone = true;
        } else {
            this.scanDone = true;
        }
        if (compressCallback != null) {
            // Both kinds of scan pass scanResult, so a sample scan reports whatever the last full
            // scan stored, or null.
            compressCallback.onComplete(this.scanResult);
        }
    }

    private void refreshSummary() {
        // An empty list means no compression results are merged, so only counts and selection are
        // recomputed.
        refreshSelectionSummaries(new ArrayList());
    }

    /**
     * Walks every image of every group, first copying preview path, compressed flag and size from
     * any entry in the given list with the same path, then counting images not yet compressed and
     * collecting the selected ones; the cost grows with group images times list entries.
     */
    private void refreshSelectionSummaries(List<ImageInfo> list) {
        int uncompressedCount;
        List<PhotoCompressImageGroupInfo> canCompressGroupList = getCanCompressGroupList();
        ArrayList<ImageInfo> selectedImages = new ArrayList<>();
        if (canCompressGroupList != null) {
            int count = 0;
            for (PhotoCompressImageGroupInfo photoCompressImageGroupInfo : canCompressGroupList) {
                List<ImageInfo> groupImages = photoCompressImageGroupInfo.mImageList;
                if (groupImages != null) {
                    int groupCount = count;
                    for (ImageInfo imageInfo : groupImages) {
                        if (list != null && list.size() > 0) {
                            for (ImageInfo compressedImage : list) {
                                if (imageInfo.mPath.equals(compressedImage.mPath)) {
                                    imageInfo.mPreviewPath = compressedImage.mPreviewPath;
                                    imageInfo.isCompressed = compressedImage.isCompressed;
                                    imageInfo.mCompressSize = compressedImage.mCompressSize;
                                }
                            }
                        }
                        if (!imageInfo.isCompressed) {
                            groupCount++;
                            if (imageInfo.isSelected) {
                                selectedImages.add(imageInfo);
                            }
                        }
                    }
                    count = groupCount;
                }
            }
            uncompressedCount = count;
        } else {
            uncompressedCount = 0;
        }
        PhotoCompressSelectedInfo photoCompressSelectedInfo = new PhotoCompressSelectedInfo();
        photoCompressSelectedInfo.mSelectedCount = selectedImages.size();
        // For example, 4 selected images with a saving of 500,000 bytes each give an estimated
        // 2,000,000 bytes.
        photoCompressSelectedInfo.mFreedSpaceSizes = this.savedBytesPerImage * photoCompressSelectedInfo.mSelectedCount;
        photoCompressSelectedInfo.mImageList = selectedImages;
        // Also true when nothing is left to compress, since 0 equals 0.
        photoCompressSelectedInfo.isAllSelected = uncompressedCount == photoCompressSelectedInfo.mSelectedCount;
        photoCompressSelectedInfo.mUnCompressedCount = uncompressedCount;
        this.selectedInfo = photoCompressSelectedInfo;
        PhotoCompressSampleInfo photoCompressSampleInfo = new PhotoCompressSampleInfo();
        photoCompressSampleInfo.mUnCompressedCount = uncompressedCount;
        // Overwrites sampleInfo, replacing any extrapolated sample estimate with the exact
        // uncompressed count times the per-image saving.
        photoCompressSampleInfo.mFreedSpaceSizes = this.savedBytesPerImage * uncompressedCount;
        if (this.typicalPhotoSize > 0) {
            photoCompressSampleInfo.mTakeMorePhotoCount = (int) (photoCompressSampleInfo.mFreedSpaceSizes / this.typicalPhotoSize);
        }
        this.sampleInfo = photoCompressSampleInfo;
    }

    /**
     * Counts selected images in a copy of the list and sets isAllSelected only when the count
     * equals the list size; an empty group counts as all selected.
     */
    private void updateGroupAllSelected(PhotoCompressImageGroupInfo photoCompressImageGroupInfo) {
        boolean allSelected = true;
        ArrayList arrayList = new ArrayList(photoCompressImageGroupInfo.mImageList);
        int selectedCount = 0;
        Iterator it = arrayList.iterator();
        while (true) {
            int current = selectedCount;
            if (!it.hasNext()) {
                if (current != arrayList.size()) {
                    allSelected = false;
                }
                photoCompressImageGroupInfo.isAllSelected = allSelected;
                return;
            }
            selectedCount = ((ImageInfo) it.next()).isSelected ? current + 1 : current;
        }
    }

    private void loadCompressedList(IPhotoCompressBase.CompressCallback<ImageInfo> compressCallback) {
        // Without folders from an earlier scan, buckets are loaded and filtered here, without a
        // path map, to find them.
        if (this.compressedDirs == null) {
            List<ImageBucketInfo> loadBuckets = this.scanner.loadBuckets();
            if (loadBuckets != null) {
                recordScanDirs(PhotoCompressor.filterMediaEntries(this.context, loadBuckets));
            }
        }
        if (this.compressedDirs == null) {
            // The callback is used directly, so it must be non-null; error code 0 means no folders
            // could be found.
            compressCallback.onError(new NullPointerException(), 0);
            return;
        }
        ArrayList<ImageInfo> compressedImages = new ArrayList<>();
        for (String dir : this.compressedDirs) {
            // Lists image file names in each folder; files whose EXIF UserComment lacks the marker
            // are skipped through the continue.
            List listImageNames = PhotoCompressor.listImageNames(dir);
            Log.e("PhotoCompressImpl", "doLoadCompressedList: fileNames " + listImageNames);
            if (listImageNames != null) {
                Iterator it = listImageNames.iterator();
                while (it.hasNext()) {
                    String path = dir + File.separator + ((String) it.next());
                    long compressTime = 0;
                    try {
                        ExifInterface exifInterface = new ExifInterface(path);
                        if (!PhotoCompressor.isCompressMarked(exifInterface.getAttribute("UserComment"))) {
                            continue;
                        }
                        compressTime = CompressMarker.readCompressTime(exifInterface);
                    } catch (Exception e) {
                    }
                    File file = new File(path);
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.mPath = path;
                    imageInfo.mLastModified = file.lastModified();
                    imageInfo.mSize = file.length();
                    // The file on disk is already the compressed result, so its current length is
                    // both sizes.
                    imageInfo.mCompressSize = imageInfo.mSize;
                    imageInfo.mDateAdded = compressTime;
                    imageInfo.isCompressed = true;
                    // Falls back to the file's last-modified time when no compression time was
                    // read.
                    if (imageInfo.mDateAdded == 0) {
                        imageInfo.mDateAdded = imageInfo.mLastModified;
                    }
                    compressedImages.add(imageInfo);
                }
            }
        }
        // Sorts newest first by mDateAdded; equal times compare as 0.
        Collections.sort(compressedImages, new Comparator<ImageInfo>() {
            @Override
            public int compare(ImageInfo first, ImageInfo second) {
                if (first.mDateAdded > second.mDateAdded) {
                    return -1;
                }
                return first.mDateAdded < second.mDateAdded ? 1 : 0;
            }
        });
        // Replaces the list returned by getCompressedList.
        this.compressedList = compressedImages;
        IPhotoCompressBase.CompleteResultInfo<ImageInfo> completeResultInfo = new IPhotoCompressBase.CompleteResultInfo<>();
        completeResultInfo.mList = compressedImages;
        compressCallback.onComplete(completeResultInfo);
    }

    /**
     * Looks for ".temp" files carrying the compression marker in the scanned folders; if the
     * matching original exists the temp file is deleted, otherwise it is moved over the original's
     * name and the media store is told. For example, "IMG_1.jpg.temp" maps to "IMG_1.jpg" by
     * dropping its last five characters.
     */
    private void cleanupTempFiles() {
        PhotoCompressServiceConnector photoCompressServiceConnector = null;
        if (this.compressedDirs != null) {
            int length = ".temp".length();
            for (String dir : this.compressedDirs) {
                List<String> listImageNames = PhotoCompressor.listImageNames(dir);
                if (listImageNames != null) {
                    // The connection is created only when a marked temp file is found, carried
                    // from folder to folder, and unbound once at the end.
                    PhotoCompressServiceConnector dirConnector = photoCompressServiceConnector;
                    for (String fileName : listImageNames) {
                        if (fileName.endsWith(".temp")) {
                            String tempPath = dir + File.separator + fileName;
                            String comment = null;
                            try {
                                comment = new ExifInterface(tempPath).getAttribute("UserComment");
                            } catch (Exception e) {
                            }
                            if (PhotoCompressor.isCompressMarked(comment)) {
                                if (dirConnector == null) {
                                    dirConnector = new PhotoCompressServiceConnector(this.context);
                                }
                                String originalPath = tempPath.substring(0, tempPath.length() - length);
                                File tempFile = new File(tempPath);
                                File originalFile = new File(originalPath);
                                if (originalFile.exists()) {
                                    tempFile.delete();
                                } else if (MediaFileUtils.moveFile(tempFile, originalFile)) {
                                    tempFile.delete();
                                    MediaFileUtils.scanFile(this.context, originalPath);
                                }
                            }
                        }
                    }
                    photoCompressServiceConnector = dirConnector;
                }
            }
            if (photoCompressServiceConnector != null) {
                photoCompressServiceConnector.unbindCompressService();
            }
        }
    }

    /**
     * Compresses the image into a preview file named "preview_image_" plus the original name, or
     * reuses that file if it already exists. It returns {original, preview} and sets
     * savedBytesPerImage and previewPair, or returns null when compression fails or the preview is
     * not smaller.
     */
    private ImageInfo[] createPreview(ImageInfo imageInfo, PhotoCompressServiceConnector photoCompressServiceConnector) {
        boolean success = false;
        File file = new File(imageInfo.mPath);
        long length = file.length();
        File previewFile = new File(PreviewPaths.PREVIEW_DIR + "preview_image_" + file.getName());
        if (!previewFile.exists()) {
            File parentFile = previewFile.getParentFile();
            // Deleting earlier preview files before writing keeps at most one preview in the
            // folder.
            if (parentFile.exists()) {
                File[] listFiles = parentFile.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return file.getName().startsWith("preview_image_");
                    }
                });
                if (listFiles != null) {
                    for (File oldPreview : listFiles) {
                        oldPreview.delete();
                    }
                }
            } else {
                parentFile.mkdirs();
                // An empty .nomedia file keeps Android's media scanner from indexing the previews.
                File noMediaFile = new File(parentFile, ".nomedia");
                try {
                    noMediaFile.createNewFile();
                } catch (Exception e) {
                }
            }
            try {
                // Success requires a result of 1 from the service; any Throwable leaves success
                // false and the method returns null.
                success = photoCompressServiceConnector.compressImage(file.getAbsolutePath(), previewFile.getAbsolutePath()) == 1;
                // Tags the preview with a marker string built from "NID:SIZE:" and the encoded
                // original length.
                ExifWriter.writeMarker(file, previewFile, "NID:SIZE:" + ConfigReader.encode(length));
            } catch (Throwable th) {
            }
            if (!success) {
                return null;
            }
        }
        ImageInfo originalInfo = new ImageInfo();
        originalInfo.mImageID = imageInfo.mImageID;
        originalInfo.mSize = length;
        originalInfo.mPath = file.getAbsolutePath();
        ImageInfo previewInfo = new ImageInfo();
        previewInfo.mSize = previewFile.length();
        previewInfo.mPath = previewFile.getAbsolutePath();
        // A preview that is not smaller yields null, leaving savedBytesPerImage and previewPair as
        // they were.
        if (previewInfo.mSize >= originalInfo.mSize) {
            return null;
        }
        // The typical size is set only once: from preferences if stored, otherwise from this
        // original, which is then persisted.
        if (this.typicalPhotoSize == 0) {
            this.typicalPhotoSize = PrefUtils.getLong(this.context, "o_c_comp_fpss", 0L, "photo_compress");
            if (this.typicalPhotoSize == 0 && originalInfo.mSize > 0) {
                this.typicalPhotoSize = originalInfo.mSize;
                PrefUtils.putLong(this.context, "o_c_comp_fpss", this.typicalPhotoSize, "photo_compress");
            }
        }
        ImageInfo[] infos = new ImageInfo[]{originalInfo, previewInfo};
        // For example, a 3,000,000-byte original with a 1,100,000-byte preview gives 1,900,000
        // bytes per image.
        this.savedBytesPerImage = infos[0].mSize - infos[1].mSize;
        this.previewPair = infos;
        return infos;
    }

    /**
     * Pairs a callback with its payload; the handler casts both according to the message code.
     */
    public static class CompressMessage {
        public Object callback;
        public Object payload;
    }

    /**
     * Runs on the worker looper, so all messages run one after another; a long scan delays any
     * queued compress or preview request.
     */
    class CompressHandler extends Handler {
        public CompressHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    CompressMessage sampleMessage = (CompressMessage) message.obj;
                    // Code 1 comes from doSampleScan with a null payload; code 2 below carries the
                    // path map from scanPaths.
                    PhotoCompressImpl.this.scanGroups((IPhotoCompressBase.CompressCallback) sampleMessage.callback, (Map) sampleMessage.payload, true);
                    return;
                case 2:
                    CompressMessage scanMessage = (CompressMessage) message.obj;
                    PhotoCompressImpl.this.scanGroups((IPhotoCompressBase.CompressCallback) scanMessage.callback, (Map) scanMessage.payload, false);
                    return;
                case 3:
                    CompressMessage compressMessage = (CompressMessage) message.obj;
                    PhotoCompressImpl.this.compressImages((IPhotoCompressBase.CompressCallback) compressMessage.callback, (List) compressMessage.payload);
                    return;
                case 4:
                    CompressMessage previewMessage = (CompressMessage) message.obj;
                    IPhotoCompressBase.CompressCallback compressCallback = (IPhotoCompressBase.CompressCallback) previewMessage.callback;
                    ImageInfo imageInfo = (ImageInfo) previewMessage.payload;
                    try {
                        PhotoCompressServiceConnector photoCompressServiceConnector = new PhotoCompressServiceConnector(PhotoCompressImpl.this.context);
                        // The preview gets its own connection, unbound as soon as the preview is
                        // made.
                        ImageInfo[] createPreview = PhotoCompressImpl.this.createPreview(imageInfo, photoCompressServiceConnector);
                        photoCompressServiceConnector.unbindCompressService();
                        // Copies the preview path and size onto the caller's ImageInfo so it can
                        // show the compressed result.
                        if (createPreview != null && createPreview.length == 2) {
                            ImageInfo previewInfo = createPreview[1];
                            imageInfo.mPreviewPath = previewInfo.mPath;
                            imageInfo.mCompressSize = previewInfo.mSize;
                        }
                        ArrayList arrayList = new ArrayList(2);
                        arrayList.add(0, createPreview[0]);
                        arrayList.add(1, createPreview[1]);
                        IPhotoCompressBase.CompleteResultInfo completeResultInfo = new IPhotoCompressBase.CompleteResultInfo();
                        completeResultInfo.mList = arrayList;
                        compressCallback.onComplete(completeResultInfo);
                        return;
                    } catch (Exception e) {
                        // Any exception here is reported through onError with code 0.
                        compressCallback.onError(e, 0);
                        return;
                    }
                case 5:
                    // Temp-file cleanup runs after the list has been delivered, using the folders
                    // the list load may have just recorded.
                    PhotoCompressImpl.this.loadCompressedList((IPhotoCompressBase.CompressCallback) message.obj);
                    PhotoCompressImpl.this.cleanupTempFiles();
                    return;
                default:
                    return;
            }
        }
    }
}
