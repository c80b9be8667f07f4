/*
 * Names the downloads table, its columns and the raw codes stored in it, and builds the provider
 * URI from the app's package so each app gets its own authority. Raw statuses are ordered: pending
 * 190, running 192 and paused 193 sit below success 200, and failures start at 400;
 * pauseDownload's status<200 test and isStatusError rely on this order.
 */
package com.elbebex.dm.model;

import android.content.Context;
import android.net.Uri;

/**
 * The downloads table of DownloadProvider: its URI, columns and raw status codes.
 */
public final class Downloads {
    public static final String TABLE = "downloads";

    public static final String _ID = "_id";
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_DATA = "_data";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_CONTROL = "control";
    public static final String COLUMN_CURRENT_BYTES = "current_bytes";
    public static final String COLUMN_TOTAL_BYTES = "total_bytes";
    public static final String COLUMN_VISIBILITY = "visibility";
    public static final String COLUMN_IS_VISIBLE_IN_DOWNLOADS_UI = "is_visible_in_downloads_ui";
    public static final String COLUMN_ALLOWED_NETWORK_TYPES = "allowed_network_types";
    public static final String COLUMN_ALLOW_ROAMING = "allow_roaming";
    public static final String COLUMN_LAST_MODIFICATION = "lastmod";

    public static final int CONTROL_RUN = 0;
    /**
     * A Worker that finds CONTROL_PAUSED in the row ends without transferring.
     */
    public static final int CONTROL_PAUSED = 1;

    public static final int VISIBILITY_VISIBLE = 0;
    public static final int VISIBILITY_HIDDEN = 2;

    public static final int STATUS_PENDING = 190;
    public static final int STATUS_RUNNING = 192;
    public static final int STATUS_PAUSED_BY_APP = 193;
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_HTTP_DATA_ERROR = 495;
    public static final int STATUS_UNHANDLED_HTTP_CODE = 494;
    public static final int STATUS_FILE_ERROR = 492;

    private Downloads() {
    }

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".elbebex.downloads";
    }

    public static Uri getContentURI(Context context) {
        return Uri.parse("content://" + getAuthority(context) + "/" + TABLE);
    }

    /**
     * True for 400 to 599: 494 and 495 count as errors, 200 doesn't.
     */
    public static boolean isStatusError(int status) {
        return status >= 400 && status < 600;
    }
}
