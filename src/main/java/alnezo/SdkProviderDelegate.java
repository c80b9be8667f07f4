/*
 * Serves the SDK tables as a content provider delegate. The first path segment of each Uri picks a
 * table, checked against a fixed list, and query, insert, delete and update map straight onto
 * SQLiteDatabase calls. The database helper is built lazily and rebuilt whenever QHSDKContext
 * returns a different context. block_data_sync is not a real table but an indirection: insert and
 * delete on it take the real target Uri from the request and resolve it again, refusing a target
 * that is block_data_sync itself.
 */
package alnezo;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.qihoo.blockdroid.sdk.QHSDKContext;
import com.qihoo360.mobilesafe.provider.SafeGuardProvider;

import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;

/**
 * The block SDK's own tables in a local SQLite database, served through SafeGuardProvider under
 * the SDK authority. Rows sent to block_data_sync carry their target table in "uri_wrapper".
 */
public class SdkProviderDelegate implements ProviderDelegate {
    private static final String DB_NAME = "block_sdk.db";
    private static final String SYNC_TABLE = "block_data_sync";
    private static final String URI_WRAPPER = "uri_wrapper";
    /**
     * Only these names plus SYNC_TABLE pass tableOf; a new table must be added both here and in
     * onCreate.
     */
    private static final List<String> TABLES = Arrays.asList("blacklistsdk", "blacklistsdksim2",
            "marker", "newmarker", "marker_type");

    /**
     * Guarded by the class lock in register, so concurrent callers register only one delegate.
     */
    private static boolean registered;

    private SQLiteOpenHelper helper;
    private Context helperContext;

    /** Registers the tables once; they live in the SDK context's database. */
    public static synchronized void register() {
        if (!registered) {
            registered = true;
            SafeGuardProvider.register(new SdkProviderDelegate());
        }
    }

    private SdkProviderDelegate() {
    }

    private synchronized SQLiteOpenHelper helper() {
        Context context = QHSDKContext.getContext();
        // Compared by reference: a different context object makes a new helper over the same
        // database file.
        if (helper == null || helperContext != context) {
            helperContext = context;
            // onCreate runs only when the database file does not exist yet, so changing these
            // statements does not alter an existing database.
            helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Both lists share one schema, so they are created in a loop.
                    for (String list : new String[]{"blacklistsdk", "blacklistsdksim2"}) {
                        db.execSQL("CREATE TABLE " + list + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                                + " contact_name TEXT, phone_number TEXT, blocked_type INTEGER)");
                    }
                    db.execSQL("CREATE TABLE marker (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT,"
                            + " marker_type_id INTEGER, marker_type_name TEXT, upload INTEGER,"
                            + " help_others INTEGER, date INTEGER, inout_type INTEGER, callsys_type INTEGER)");
                    db.execSQL("CREATE TABLE newmarker (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT,"
                            + " type TEXT, old_type TEXT, uploaded INTEGER, action INTEGER, duration INTEGER,"
                            + " time INTEGER, inout_type INTEGER, operation_sequence TEXT, local_type TEXT,"
                            + " cloud_type TEXT)");
                    db.execSQL("CREATE TABLE marker_type (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT,"
                            + " date INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper;
    }

    /** The table a Uri names: its first path segment, when it is one of the SDK tables. */
    private static String tableOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        String table = segments.get(0);
        // A path of /marker/5 yields marker; an unknown first segment throws
        // IllegalArgumentException.
        if (!TABLES.contains(table) && !SYNC_TABLE.equals(table)) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return table;
    }

    @Override
    public boolean checkAccess(Uri uri) {
        // Only the authority is checked here; the path is checked later by tableOf.
        return BlockProviderContract.AUTHORITY.equals(uri.getAuthority());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // No GROUP BY or HAVING is applied; projection, selection and sort order pass through
        // unchanged.
        return helper().getReadableDatabase().query(tableOf(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        String table = tableOf(uri);
        // Copying leaves the caller's ContentValues untouched when uri_wrapper is removed.
        ContentValues values = new ContentValues(initialValues);
        if (SYNC_TABLE.equals(table)) {
            // The real target travels in the values.
            uri = Uri.parse(values.getAsString(URI_WRAPPER));
            // The target tables have no uri_wrapper column, so the key must go before the insert.
            values.remove(URI_WRAPPER);
            table = tableOf(uri);
            // A target that is block_data_sync again is refused with null, since no such table is
            // created.
            if (SYNC_TABLE.equals(table)) {
                return null;
            }
        }
        long id = helper().getWritableDatabase().insert(table, null, values);
        // SQLiteDatabase.insert returns -1 on failure, reported as null; otherwise the row id is
        // appended to uri, which for sync inserts is the real target, so id 7 in marker gives a
        // Uri ending in /marker/7.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = tableOf(uri);
        if (SYNC_TABLE.equals(table)) {
            // The first argument names the target; the clause itself has its values inline.
            table = tableOf(Uri.parse(selectionArgs[0]));
            // The arguments are dropped because the first one was the target, not a value for the
            // clause; callers must pass the target Uri as selectionArgs[0].
            selectionArgs = null;
            if (SYNC_TABLE.equals(table)) {
                return 0;
            }
        }
        return helper().getWritableDatabase().delete(table, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = tableOf(uri);
        // Updates through block_data_sync are not forwarded and report zero rows.
        if (SYNC_TABLE.equals(table)) {
            return 0;
        }
        return helper().getWritableDatabase().update(table, values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Every table reports a directory type, for example vnd.android.cursor.dir/marker, even
        // for a path carrying a row id.
        return "vnd.android.cursor.dir/" + tableOf(uri);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // No file is offered for any Uri.
        throw new FileNotFoundException(uri.toString());
    }
}
