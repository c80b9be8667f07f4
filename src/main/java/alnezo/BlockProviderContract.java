/*
 * Content URIs for the block provider's tables. The authority ends in the SDK cid, so each host
 * product gets its own authority string.
 */
package alnezo;

import android.net.Uri;
import android.provider.BaseColumns;

import com.qihoo.blockdroid.sdk.QHSDKContext;

public class BlockProviderContract {
    /**
     * getCid is read once at class initialization; a later cid change does not alter these URIs.
     */
    public static final String AUTHORITY = "com.qihoo360.mobilesafeguard_block_sdk_" + QHSDKContext.getCid();

    public static final class MarkerColumns implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/marker");
    }

    public static final class NewMarkerColumns implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/newmarker");
    }

    public static final class MarkerTypeColumns implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/marker_type");
    }

    /**
     * Single URI that BlockUriHelper sends marker and marker-type writes to, with the real table
     * named in the values or arguments.
     */
    public static final class BlockDataSyncColumns implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/block_data_sync");
    }

}
