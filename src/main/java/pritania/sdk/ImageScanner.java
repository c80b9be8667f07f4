/*
 * Queries MediaStore for external images, newest first, and either folds the rows into one entry
 * per album or lists one album's photos. Both paths use the private query, whose column order the
 * readers index by position. After release both return empty results.
 */
package pritania.sdk;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.qihoo.cleandroid.sdk.pritania.entry.ImageBucketInfo;
import com.qihoo.cleandroid.sdk.pritania.entry.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the photo albums (buckets) and their photos from MediaStore.
 */
public class ImageScanner {
    private Context context;

    public ImageScanner(Context context) {
        this.context = context;
    }

    /** Albums with their photo count, total size, cover photo and folder. */
    public List<ImageBucketInfo> loadBuckets() {
        // Rows come newest first, so an album's first row sets its cover ID, name and folder from
        // its newest photo. The LinkedHashMap keeps albums in the order their newest photos
        // appear; for example, rows A, B, A give album A first with a count of 2.
        Map<Long, ImageBucketInfo> buckets = new LinkedHashMap<>();
        Cursor c = query(null, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    long bucketId = c.getLong(3);
                    ImageBucketInfo b = buckets.get(bucketId);
                    if (b == null) {
                        b = new ImageBucketInfo();
                        b.mBucketID = bucketId;
                        b.mDisplayName = c.getString(4);
                        b.mImageID = c.getInt(0);
                        String path = c.getString(1);
                        // The folder is the parent of the cover photo's path; a row without a path
                        // leaves it null.
                        b.mPath = path == null ? null : new File(path).getParent();
                        buckets.put(bucketId, b);
                    }
                    b.mCount++;
                    b.mSum += c.getLong(2);
                }
            } finally {
                c.close();
            }
        }
        return new ArrayList<>(buckets.values());
    }

    /** The photos of one album. */
    public List<ImageInfo> scanBucket(long bucketId) {
        List<ImageInfo> list = new ArrayList<>();
        Cursor c = query(MediaStore.Images.Media.BUCKET_ID + "=?", new String[]{String.valueOf(bucketId)});
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    ImageInfo info = new ImageInfo();
                    info.mImageID = c.getInt(0);
                    info.mPath = c.getString(1);
                    info.mSize = c.getLong(2);
                    info.mDateAdded = c.getLong(5);
                    // lastModified is read from the file itself and is 0 when the file is missing.
                    info.mLastModified = new File(info.mPath).lastModified();
                    list.add(info);
                }
            } finally {
                c.close();
            }
        }
        return list;
    }

    private Cursor query(String selection, String[] args) {
        // Without a context, as after release, or without read permission (SecurityException), the
        // result is null and callers return an empty list.
        if (context == null) {
            return null;
        }
        try {
            // The column order fixes the indexes used above: 0 ID, 1 path, 2 size, 3 album ID, 4
            // album name, 5 date added.
            return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
                            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.Media.DATE_ADDED},
                    selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            return null;
        }
    }

    public void release() {
        context = null;
    }

    /** Largest albums first. */
    public static void sort(List<ImageBucketInfo> buckets) {
        if (buckets == null) {
            return;
        }
        Collections.sort(buckets, new Comparator<ImageBucketInfo>() {
            @Override
            public int compare(ImageBucketInfo a, ImageBucketInfo b) {
                // Compares photo counts, not sizes. The swapped arguments give descending order,
                // and the stable sort keeps albums with equal counts in their previous order.
                return Integer.compare(b.mCount, a.mCount);
            }
        });
    }
}
