/*
 * Wraps the download library's DownloadManager to queue, pause and resume downloads by URL and to
 * report status changes for one tracked download. Each start, pause or resume overwrites
 * downloadId and downloadUrl, so only the most recently touched download is tracked.
 * registerDownloadStatusListener opens a cursor on that id and observes it. Each change runs
 * dispatchStatus, which re-reads the row through the content provider and passes it to the
 * listener by status code. Registering needs downloadId set first, and unregisterDownloadListener
 * releases the cursor.
 */
package com.nortaria.sjgj.download;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.elbebex.dm.DownloadManager;
import com.elbebex.dm.model.Downloads;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;

import java.util.ArrayList;
import java.util.List;

public class FileDownloader {
    private Context context;
    private DownloadManager downloadManager;
    /**
     * Shared through getInstance, but the constructor is public too, so separate instances with
     * their own state can exist.
     */
    private static FileDownloader instance;
    /**
     * -1 means nothing is tracked; pause, resume, registration and unregistration do nothing while
     * the id is 0 or below.
     */
    private long downloadId = -1;
    private String downloadUrl = null;
    OnFileDownloadStatusListener statusListener;
    private Cursor cursor;
    boolean isObserving = false;

    public FileDownloader(Context context) {
        this.context = context;
        downloadManager = new DownloadManager(context);
    }

    /**
     * The first caller's context is kept; contexts passed on later calls are ignored.
     */
    public synchronized static FileDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloader(context);
        }
        return instance;
    }

    /**
     * 开始下载
     *
     * @param downloadUrl 要下载的url
     */
    public void startDownload(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        // Every download queued here goes to the same fixed subpath under the app's external files
        // directory, and no running notification is shown.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setShowRunningNotification(false);
        // 设置下载后的文件保存地址和文件名
        request.setDestinationInExternalFilesDir(".wifihub/apk", "wifi.apk");
        request.setAllowedNetworkTypes(2);
        request.setAllowedOverRoaming(false);
        // The id returned by enqueue becomes the tracked download for a later listener
        // registration.
        downloadId = downloadManager.enqueue(request);
    }

    public void pauseDownload(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        // The id is looked up again from the URL, since it may name a different download than the
        // tracked one; when no row matches, -1 skips the call.
        downloadId = queryDownloadId(downloadUrl);
        if (downloadId > 0) {
            downloadManager.pauseDownload(downloadId);
        }
    }

    public void resumeDownload(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        downloadId = queryDownloadId(downloadUrl);
        if (downloadId > 0) {
            downloadManager.resumeDownload(downloadId);
        }
    }

    public void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        this.statusListener = listener;
        if (downloadId > 0) {
            // The cursor of an earlier registration is released before it is replaced.
            unregisterDownloadListener();
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            cursor = downloadManager.query(query);
            if (cursor != null) {
                // Observing the cursor means changes to this download's row trigger onChange until
                // the cursor is closed.
                cursor.registerContentObserver(observer);
                isObserving = true;
            }
        }
    }

    public void unregisterDownloadListener() {
        if (downloadId > 0) {
            // isObserving stops a second unregister and close of the same cursor.
            if (observer != null && cursor != null && isObserving) {
                cursor.unregisterContentObserver(observer);
                cursor.close();
                isObserving = false;
            }
        }
    }

    /**
     * new Handler() binds to the Looper of the thread that constructs FileDownloader, so that
     * thread must have one, and onChange runs on it.
     */
    private ContentObserver observer = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            dispatchStatus();
        }
    };

    /**
     * When several rows share the URL, the loop keeps the id of the last one. Errors are printed,
     * and either -1 or the last id read is returned.
     */
    private long queryDownloadId(String downloadUrl) {
        long id = -1;
        Cursor cursor = context.getContentResolver().query(Downloads.getContentURI(context),
                null,
                "uri=?",
                new String[]{downloadUrl}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return id;
    }

    /**
     * Returns a DownloadInfo built from the last row matching the URL, or null if no row matches;
     * description is not filled here.
     */
    public DownloadInfo getDownloadInfoByUrl(String downloadUrl) {
        DownloadInfo downloadInfo = null;

        Cursor cursor = context.getContentResolver().query(Downloads.getContentURI(context),
                null,
                "uri=?",
                new String[]{downloadUrl}, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        downloadInfo = new DownloadInfo();
                        downloadInfo.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                        downloadInfo.downloadUrl = cursor.getString(cursor.getColumnIndexOrThrow("uri"));
                        downloadInfo.downloadStatus = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                        downloadInfo.currentBytes = cursor.getLong(cursor.getColumnIndexOrThrow("current_bytes"));
                        downloadInfo.totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes"));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return downloadInfo;
    }


    /**
     * Same read as getDownloadInfoByUrl but keyed on the tracked downloadId; dispatchStatus uses
     * it on each change.
     */
    public DownloadInfo getDownloadInfoById() {
        DownloadInfo downloadInfo = null;

        Cursor cursor = context.getContentResolver().query(Downloads.getContentURI(context),
                null,
                "_id=?",
                new String[]{String.valueOf(downloadId)}, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        downloadInfo = new DownloadInfo();
                        downloadInfo.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                        downloadInfo.downloadUrl = cursor.getString(cursor.getColumnIndexOrThrow("uri"));
                        downloadInfo.downloadStatus = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                        downloadInfo.currentBytes = cursor.getLong(cursor.getColumnIndexOrThrow("current_bytes"));
                        downloadInfo.totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes"));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return downloadInfo;
    }


    /**
     * An empty Query has no filter, so every row the library returns is listed, description
     * included. On an error, the rows read so far are kept.
     */
    public List<DownloadInfo> getAllDownloadList() {
        List<DownloadInfo> downloadInfoList = new ArrayList<>();
        DownloadInfo downloadInfo;

        DownloadManager.Query query = new DownloadManager.Query();
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        downloadInfo = new DownloadInfo();
                        downloadInfo.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                        downloadInfo.downloadUrl = cursor.getString(cursor.getColumnIndexOrThrow("uri"));
                        downloadInfo.downloadStatus = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                        downloadInfo.currentBytes = cursor.getLong(cursor.getColumnIndexOrThrow("current_bytes"));
                        downloadInfo.totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes"));
                        downloadInfo.description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
                        downloadInfoList.add(downloadInfo);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return downloadInfoList;
    }


    /**
     * Nothing is reported when the row no longer exists, and codes not listed fall to default and
     * are dropped.
     */
    private void dispatchStatus() {
        DownloadInfo downloadInfo = getDownloadInfoById();
        if (downloadInfo != null) {
            HarwkinLogUtil.info(downloadInfo.downloadStatus + "#" + downloadInfo.currentBytes);
            switch (downloadInfo.downloadStatus) {
                // The observer is registered only after registerDownloadStatusListener has stored
                // statusListener, so the listener is already set when a change runs this.
                case 200:
                    statusListener.onFileDownloadStatusCompleted(downloadInfo);
                    break;
                case 192:
                    statusListener.onFileDownloadStatusDownloading(downloadInfo);
                    break;
                case 193:
                case 194:
                case 195:
                case 196:
                    statusListener.onFileDownloadStatusPaused(downloadInfo);
                    break;
                //下载失败
                case 400:
                case 406:
                case 411:
                case 412:
                case 488:
                case 489:
                case 491:
                case 492:
                case 493:
                case 494:
                case 495:
                case 496:
                case 497:
                case 498:
                case 499:
                    // The failed callback gets the stored downloadUrl, the URL last passed to
                    // start, pause or resume, together with the row.
                    statusListener.onFileDownloadStatusFailed(downloadUrl, downloadInfo);
                    break;
                default:
                    break;
            }
        }
    }
}
