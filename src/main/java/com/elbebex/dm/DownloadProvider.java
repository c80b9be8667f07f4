/*
 * Stores download rows in one SQLite table and serves them through the ContentProvider calls. The
 * helper opens the database only on first use and creates the table at version 1 with defaults:
 * control 0 (run), current bytes 0, and total bytes -1 for unknown. A row URI narrows query,
 * update and delete to its id, while insert always returns a row URI on the table. Every
 * successful change notifies the table URI, and query registers each cursor on that URI.
 */
package com.elbebex.dm;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.elbebex.dm.model.Downloads;

import java.util.Arrays;

/**
 * Holds the download rows; every change is announced on the table URI so cursors opened on it see
 * it.
 */
public class DownloadProvider extends ContentProvider {
    private static final String DB_NAME = "elbebex_downloads.db";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + Downloads.TABLE + " ("
                        + Downloads._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Downloads.COLUMN_URI + " TEXT, "
                        + Downloads.COLUMN_DATA + " TEXT, "
                        + Downloads.COLUMN_TITLE + " TEXT, "
                        + Downloads.COLUMN_DESCRIPTION + " TEXT, "
                        + Downloads.COLUMN_STATUS + " INTEGER, "
                        + Downloads.COLUMN_CONTROL + " INTEGER DEFAULT 0, "
                        + Downloads.COLUMN_CURRENT_BYTES + " INTEGER DEFAULT 0, "
                        + Downloads.COLUMN_TOTAL_BYTES + " INTEGER DEFAULT -1, "
                        + Downloads.COLUMN_VISIBILITY + " INTEGER, "
                        + Downloads.COLUMN_IS_VISIBLE_IN_DOWNLOADS_UI + " INTEGER, "
                        + Downloads.COLUMN_ALLOWED_NETWORK_TYPES + " INTEGER, "
                        + Downloads.COLUMN_ALLOW_ROAMING + " INTEGER, "
                        + Downloads.COLUMN_LAST_MODIFICATION + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** A row URI (table/id) narrows the selection to that id, bound as the last argument (withIdArgs). */
    private static String withId(Uri uri, String selection) {
        // A table URI has one path segment (downloads) and a row URI has two (downloads/5), so two
        // or more segments means an id is present.
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String byId = Downloads._ID + "=?";
        // Example: selection status<? on downloads/5 becomes (status<?) AND _id=?. The parentheses
        // keep an OR in the caller's selection from escaping the id test.
        return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
    }

    private static String[] withIdArgs(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        // The id goes after the caller's arguments to match _id=?, which is placed last, and the
        // caller's array is copied, not changed. With args {"200"} and downloads/5 the result is
        // {"200","5"}.
        String[] args = selectionArgs == null ? new String[1] : Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
        args[args.length - 1] = String.valueOf(ContentUris.parseId(uri));
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = helper.getReadableDatabase().query(Downloads.TABLE, projection, withId(uri, selection),
                withIdArgs(uri, selectionArgs), null, null, sortOrder);
        // Registering on the table URI rather than the row URI means a change to any row notifies
        // this cursor.
        c.setNotificationUri(getContext().getContentResolver(), Downloads.getContentURI(getContext()));
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The uri argument isn't used: every row goes into the one table, and SQLite's -1 on
        // failure is reported as a null URI.
        long id = helper.getWritableDatabase().insert(Downloads.TABLE, null, values);
        if (id == -1) {
            return null;
        }
        notifyChange();
        return ContentUris.withAppendedId(Downloads.getContentURI(getContext()), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(Downloads.TABLE, withId(uri, selection), withIdArgs(uri, selectionArgs));
        // No notification is sent when nothing matched, so observers wake only on real changes.
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(Downloads.TABLE, values, withId(uri, selection), withIdArgs(uri, selectionArgs));
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(Downloads.getContentURI(getContext()), null);
    }
}
