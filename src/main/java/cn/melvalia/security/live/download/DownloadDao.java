/*
 * Stores download records in one SQLite table, with rows matched by the _key column. Each query,
 * insert, delete, update and existence check locks on the DownloadDao class object, so these calls
 * run one at a time across threads and instances. queryAll rebuilds DownloadInfo2 objects from
 * every row, newest createTime first. The nested helper defines the schema and recreates the table
 * when the database version changes.
 */
package cn.melvalia.security.live.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

class DownloadDao {
    /**
     * Opens the live_db database and creates the table the first time it is used.
     */
    private DatabaseHelper helper;

    DownloadDao(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * Maps every stored row into a new DownloadInfo2, newest createTime first, and returns an
     * empty list when there are no rows. The no-argument constructor stamps the current time, but
     * the stored createTime then overwrites it.
     */
    List<DownloadInfo2> queryAll() {
        synchronized (DownloadDao.class) {
            List<DownloadInfo2> list = new ArrayList<>();
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from " + DatabaseHelper.TABLE_NAME + " order by createTime desc", null);
            if (cursor != null) {
                // Column indexes are looked up once before the loop, so each row is read by index.
                // The _id column is never read back.
                int keyIndex = cursor.getColumnIndex("_key");
                int urlIndex = cursor.getColumnIndex("url");
                int nameIndex = cursor.getColumnIndex("name");
                int pathIndex = cursor.getColumnIndex("path");
                int sourceIndex = cursor.getColumnIndex("source");
                int extrasIndex = cursor.getColumnIndex("extras");
                int downloadIdIndex = cursor.getColumnIndex("downloadId");
                int createTimeIndex = cursor.getColumnIndex("createTime");
                int finishTimeIndex = cursor.getColumnIndex("finishTime");
                int contentLengthIndex = cursor.getColumnIndex("contentLength");
                int finishedLengthIndex = cursor.getColumnIndex("finishedLength");
                int stateIndex = cursor.getColumnIndex("state");
                while (cursor.moveToNext()) {
                    DownloadInfo2 info = new DownloadInfo2();
                    info.key = cursor.getString(keyIndex);
                    info.url = cursor.getString(urlIndex);
                    info.name = cursor.getString(nameIndex);
                    info.path = cursor.getString(pathIndex);
                    info.source = cursor.getString(sourceIndex);
                    info.extras = cursor.getString(extrasIndex);
                    info.downloadId = cursor.getLong(downloadIdIndex);

                    info.createTime = cursor.getLong(createTimeIndex);
                    info.finishTime = cursor.getLong(finishTimeIndex);
                    info.contentLength = cursor.getLong(contentLengthIndex);
                    info.finishedLength = cursor.getLong(finishedLengthIndex);
                    info.state = cursor.getInt(stateIndex);
                    list.add(info);
                }
                // The cursor is released before the database is closed.
                cursor.close();
                db.close();
            } else {
                db.close();
            }
            return list;
        }
    }

    /**
     * Returns true only when SQLite reports a new row id, that is, anything other than -1. A null
     * info returns false without opening the database. The schema makes url UNIQUE NOT NULL and
     * name NOT NULL, so a second row with the same url, or a null url or name, makes the insert
     * fail and return false.
     */
    boolean insert(DownloadInfo2 info) {
        boolean insertValid = false;
        if (info != null) {
            synchronized (DownloadDao.class) {
                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("_key", info.key);
                cv.put("url", info.url);
                cv.put("name", info.name);
                cv.put("path", info.path);
                cv.put("source", info.source);
                cv.put("extras", info.extras);
                cv.put("downloadId", info.downloadId);

                cv.put("createTime", info.createTime);
                cv.put("finishTime", info.finishTime);
                cv.put("contentLength", info.contentLength);
                cv.put("finishedLength", info.finishedLength);
                cv.put("state", info.state);
                insertValid = db.insert(DatabaseHelper.TABLE_NAME, null, cv) != -1;
                db.close();
            }
        }
        return insertValid;
    }

    /**
     * Removes every row whose _key equals info.key and returns true if at least one row went. _key
     * is not unique in the schema, so several rows can match and all of them are removed.
     */
    boolean delete(DownloadInfo2 info) {
        boolean deleteValid = false;
        if (info != null) {
            synchronized (DownloadDao.class) {
                SQLiteDatabase db = helper.getWritableDatabase();
                String selections = "_key=?";
                int affect = db.delete(DatabaseHelper.TABLE_NAME, selections, new String[]{info.key});
                deleteValid = affect > 0;
                db.close();
            }
        }
        return deleteValid;
    }

    /**
     * Overwrites all columns of the rows that share info.key and returns true when at least one
     * row changed. A record that was never inserted gives false, and no row is created for it.
     */
    boolean update(DownloadInfo2 info) {
        boolean updateValid = false;
        if (info != null) {
            synchronized (DownloadDao.class) {
                SQLiteDatabase db = helper.getReadableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("_key", info.key);
                cv.put("url", info.url);
                cv.put("name", info.name);
                cv.put("path", info.path);
                cv.put("source", info.source);
                cv.put("extras", info.extras);
                cv.put("downloadId", info.downloadId);

                cv.put("createTime", info.createTime);
                cv.put("finishTime", info.finishTime);
                cv.put("contentLength", info.contentLength);
                cv.put("finishedLength", info.finishedLength);
                cv.put("state", info.state);
                int count = db.update(DatabaseHelper.TABLE_NAME, cv, "_key=?", new String[]{info.key});
                if (count > 0) {
                    updateValid = true;
                }
            }
        }
        return updateValid;
    }

    /**
     * Returns true when at least one row carries info.key. A null info returns false.
     */
    boolean exists(DownloadInfo2 info) {
        boolean validExisted = false;
        if (info != null) {
            synchronized (DownloadDao.class) {
                SQLiteDatabase db = helper.getReadableDatabase();
                // A count query always yields exactly one row, so moveToFirst succeeds whenever
                // the cursor exists.
                Cursor cursor = db.rawQuery("select count(_key) from " + DatabaseHelper.TABLE_NAME + " where _key=?", new String[]{info.key});
                int size = 0;
                if (cursor != null && cursor.moveToFirst()) {
                    size = cursor.getInt(0);
                    cursor.close();
                }
                db.close();
                validExisted = size != 0;
            }
        }
        return validExisted;
    }

    /**
     * Owns the schema for the live_download table.
     */
    private class DatabaseHelper extends SQLiteOpenHelper {

        static final String TABLE_NAME = "live_download";
        /**
         * Raising this number makes onUpgrade run on the next open, which drops and recreates the
         * table and discards every stored download.
         */
        static final int VERSION = 1;
        static final String DB_NAME = "live_db";

        private static final String COLUMN_ID = "_id";
        private static final String COLUMN_KEY = "_key";
        private static final String COLUMN_URL = "url";
        private static final String COLUMN_NAME = "name";
        private static final String COLUMN_PATH = "path";
        private static final String COLUMN_SOURCE = "source";
        private static final String COLUMN_EXTRAS = "extras";
        private static final String COLUMN_DOWNLOAD_ID = "downloadId";

        private static final String COLUMN_CREATE_TIME = "createTime";
        private static final String COLUMN_FINISH_TIME = "finishTime";
        private static final String COLUMN_CONTENT_LENGTH = "contentLength";
        private static final String COLUMN_FINISHED_LENGTH = "finishedLength";
        private static final String COLUMN_STATE = "state";

        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, VERSION);
        }

        /**
         * _id is an autoincrement row id that the DAO never uses; all lookups go through _key. url
         * must be present and unique, and name must be present.
         */
        private void createTable(SQLiteDatabase db) {
            String sql = "CREATE TABLE IF NOT EXISTS " +
                    TABLE_NAME + "(" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_KEY + " TEXT, " +
                    COLUMN_URL + " TEXT UNIQUE NOT NULL, " +
                    COLUMN_NAME + " TEXT NOT NULL, " +
                    COLUMN_PATH + " TEXT, " +
                    COLUMN_SOURCE + " TEXT, " +
                    COLUMN_EXTRAS + " TEXT, " +
                    COLUMN_CREATE_TIME + " INTEGER, " +
                    COLUMN_FINISH_TIME + " INTEGER, " +
                    COLUMN_DOWNLOAD_ID + " INTEGER, " +
                    COLUMN_CONTENT_LENGTH + " INTEGER, " +
                    COLUMN_FINISHED_LENGTH + " INTEGER, " +
                    COLUMN_STATE + " INTEGER)";
            db.execSQL(sql);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops the table, then rebuilds it empty with the current schema.
            db.execSQL("DROP TABLE " + TABLE_NAME);
            createTable(db);
        }

    }
}
