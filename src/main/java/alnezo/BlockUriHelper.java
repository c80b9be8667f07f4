/*
 * Routes marker-table writes through the single block_data_sync URI: inserts carry the target
 * table URI in a uri_wrapper value, and deletes carry it as the only where argument.
 */
package alnezo;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

public class BlockUriHelper {

	public static Uri insertBlockData(Context context, Uri uri,
			ContentValues values) {
		// Adds uri_wrapper to the caller's own ContentValues object.
		values.put("uri_wrapper", uri.toString());
		return context.getContentResolver().insert(
				BlockProviderContract.BlockDataSyncColumns.CONTENT_URI, values);
	}

	public static int deleteBlockData(Context context, Uri uri,
			String whereClause) {
		String[] whereArgs = { uri.toString() };
		return context.getContentResolver().delete(
				BlockProviderContract.BlockDataSyncColumns.CONTENT_URI,
				whereClause, whereArgs);
	}

}
