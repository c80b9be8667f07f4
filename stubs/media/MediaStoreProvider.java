package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the system media provider (authority "media") in tests; Robolectric has none.
 * Its image table (content://media/external/images/media) is the image files under external
 * storage (root and public folders): a file gets the next _id the first time a query sees it (as the media scanner would
 * add it), a deleted row or a gone file leaves the table. Selections: none, "_data=?",
 * "_id>?" and "bucket_id=?"; sort "_id DESC". Other tables (thumbnails...) are empty.
 */
public class MediaStoreProvider extends ContentProvider {
    private final Map<String, Long> ids = new LinkedHashMap<>();
    private final Set<String> removed = new HashSet<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    private static boolean isImageTable(Uri uri) {
        return uri.getPath() != null && uri.getPath().startsWith("/external/images/media");
    }

    /** Adds the image files not seen yet, drops the rows of files that are gone. */
    private void index() {
        ids.keySet().removeIf(path -> !new File(path).exists());
        removed.removeIf(path -> !new File(path).exists());
        // (Robolectric keeps the public folders apart from the storage root; on a device they coincide)
        walk(Environment.getExternalStorageDirectory());
        File publicRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile();
        if (!publicRoot.equals(Environment.getExternalStorageDirectory())) {
            walk(publicRoot);
        }
    }

    private void walk(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.US);
            if (name.startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                walk(f);
            } else if ((name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
                    && !ids.containsKey(f.getPath()) && !removed.contains(f.getPath())) {
                ids.put(f.getPath(), nextId++);
            }
        }
    }

    private List<Map.Entry<String, Long>> select(String selection, String[] args) {
        boolean byPath = (MediaStore.Images.Media.DATA + "=?").equals(selection);
        boolean afterId = (MediaStore.Images.Media._ID + ">?").equals(selection);
        boolean inBucket = (MediaStore.Images.Media.BUCKET_ID + "=?").equals(selection);
        if (selection != null && !byPath && !afterId && !inBucket) {
            // Any selection other than these three exact forms throws here, while the system media
            // provider accepts any SQL WHERE clause over its columns.
            throw new IllegalArgumentException("selection not served: " + selection);
        }
        List<Map.Entry<String, Long>> rows = new ArrayList<>();
        for (Map.Entry<String, Long> row : ids.entrySet()) {
            if (selection == null || (byPath && row.getKey().equals(args[0]))
                    || (afterId && row.getValue() > Long.parseLong(args[0]))
                    || (inBucket && new File(row.getKey()).getParent().toLowerCase(Locale.US).hashCode() == Long.parseLong(args[0]))) {
                rows.add(row);
            }
        }
        return rows;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // A null projection gives only _id and _data in this stub, whereas the system provider
        // returns every column of the table.
        String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        // Every table but images gives an empty cursor in this stub, while the system provider
        // also serves video, audio, files and thumbnail rows.
        if (!isImageTable(uri)) {
            return cursor;
        }
        index();
        List<Map.Entry<String, Long>> rows = select(selection, args);
        // Only a trailing DESC is honoured, by reversing the rows, which are in _id order; the
        // system provider sorts by any SQL ORDER BY it is given.
        if (sortOrder != null && sortOrder.endsWith("DESC")) {
            java.util.Collections.reverse(rows);
        }
        for (Map.Entry<String, Long> row : rows) {
            File f = new File(row.getKey());
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = column(columns[i], f, row.getValue());
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static Object column(String name, File f, long id) {
        switch (name) {
            case MediaStore.Images.Media._ID:
                return id;
            case MediaStore.Images.Media.DATA:
                return f.getPath();
            case MediaStore.Images.Media.SIZE:
                return f.length();
            case MediaStore.Images.Media.DATE_ADDED:
            case MediaStore.Images.Media.DATE_MODIFIED:
                return f.lastModified() / 1000;
            case MediaStore.Images.Media.DATE_TAKEN:
                return f.lastModified();
            case MediaStore.Images.Media.BUCKET_ID:
                return f.getParent().toLowerCase(Locale.US).hashCode();
            case MediaStore.Images.Media.BUCKET_DISPLAY_NAME:
                return f.getParentFile().getName();
            case MediaStore.Images.Media.WIDTH:
            case MediaStore.Images.Media.HEIGHT: {
                BitmapFactory.Options op = new BitmapFactory.Options();
                op.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(f.getPath(), op);
                return name.equals(MediaStore.Images.Media.WIDTH) ? op.outWidth : op.outHeight;
            }
            default:
                return null;
        }
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        if (!isImageTable(uri)) {
            return 0;
        }
        index();
        int count = 0;
        for (Map.Entry<String, Long> row : select(selection, args)) {
            // Only the row leaves the table and the file stays on disk, while the system provider
            // also deletes the file.
            ids.remove(row.getKey());
            removed.add(row.getKey());
            count++;
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives no MIME type for any URI, unlike the system provider, which names the
        // type of its image rows and tables.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // No row is added and null is returned, while the system provider inserts the row and
        // returns its URI.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Nothing is changed and 0 is returned, while the system provider updates the matching
        // rows.
        return 0;
    }
}
