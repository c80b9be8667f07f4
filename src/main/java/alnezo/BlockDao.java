/*
 * Reads and writes call-marker data through the block content provider: markers keyed by phone
 * number, marker types keyed by name, and marker records in a separate table. Marker and
 * marker-type inserts and marker deletes go through BlockUriHelper, which sends them to one sync
 * URI and names the real table separately. Record inserts and all queries use the content resolver
 * directly on their own URIs. Each provider call sits in a try block, and failure comes back as
 * -1, 0 or an empty list instead of an exception. Address lookups match exact text or
 * PHONE_NUMBERS_EQUAL, and always exclude the type named in getMarkerFilter.
 */
package alnezo;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 拦截模块数据库接口
 *
 */
public class BlockDao {
    private static final String TAG = BlockDao.class.getSimpleName();

    /**
     * 插入标注（号码）信息
     *
     * @return 返回id
     */
    public static final long insertMarker(Context context, MarkerInfo markerInfo) {
        // Stays -1 when markerInfo is null, its address is empty, a marker with the same type name
        // already exists for the number, or the insert fails.
        long id = -1;

        if (markerInfo != null && !TextUtils.isEmpty(markerInfo.address)) {
            final String address = markerInfo.address;
            ContentValues values = new ContentValues();
            values.put("address", address);
            values.put("marker_type_id", markerInfo.markerTypeId);
            // String.valueOf stores a null type name as the text "null", not as SQL NULL.
            values.put("marker_type_name", String.valueOf(markerInfo.markerTypeName));
            values.put("upload", markerInfo.upload);
            values.put("help_others", markerInfo.helpOthers);
            values.put("date", markerInfo.date);
            values.put("inout_type", markerInfo.inoutType);
            values.put("callsys_type", markerInfo.callsysType);

            // Uses the loose number match and the type filter, so an existing row of the filtered
            // type does not count as a duplicate.
            List<MarkerInfo> infos = queryMarkersByAddress(context, address);

            if (infos == null || infos.isEmpty()) {
                Uri uri;

                try {
                    uri = BlockUriHelper.insertBlockData(context, BlockProviderContract.MarkerColumns.CONTENT_URI, values);

                    if (uri != null) {
                        // parseId reads the trailing numeric path segment of the returned URI as
                        // the new row id.
                        id = ContentUris.parseId(uri);
                    }
                } catch (Exception e) {
                }
            } else {
                // Duplicate check by type name: with existing rows typed A and B, a new marker
                // typed B returns -1 without writing, while a new type C inserts a third row for
                // the same number.
                for (MarkerInfo markerInfo1 : infos) {
                    if (markerInfo1.markerTypeName.equals(markerInfo.markerTypeName)) {
                        return id;
                    }
                }

                Uri uri;

                try {
                    uri = BlockUriHelper.insertBlockData(context, BlockProviderContract.MarkerColumns.CONTENT_URI, values);

                    if (uri != null) {
                        id = ContentUris.parseId(uri);
                    }
                } catch (Exception e) {
                }
            }

        }

        return id;
    }

    /**
     * 插入标注记录
     *
     * @return 返回id
     */
    public static final long insertRecordSimple(Context context, String address, String markerTypeName, String operation, int upload) {
        // Fills in zero duration, time and direction, and empty local and cloud types.
        return insertRecord(context, address, markerTypeName, operation, upload, 0, 0, 0, "", "");
    }

    /**
     * Writes one record straight to the newmarker URI, not through the sync URI. The operation
     * argument goes to old_type, upload goes to action, and uploaded always starts at 0; returns
     * -1 on an empty address or a failed insert.
     */
    public static final long insertRecord(Context context, String address, String markerTypeName, String operation, int upload, int duration, long time, int inoutType, String localType, String cloudType) {
        long id = -1;

        if (!TextUtils.isEmpty(address)) {
            ContentValues values = new ContentValues();
            values.put("address", address);
            values.put("type", markerTypeName);
            values.put("old_type", operation);
            values.put("uploaded", 0);
            values.put("action", upload);
            values.put("duration", duration);
            values.put("time", time);
            values.put("inout_type", inoutType);
            values.put("operation_sequence", "");
            values.put("local_type", localType);
            values.put("cloud_type", cloudType);

            Uri uri;

            try {
                uri = context.getContentResolver().insert(BlockProviderContract.NewMarkerColumns.CONTENT_URI, values);

                if (uri != null) {
                    id = ContentUris.parseId(uri);
                }
            } catch (Exception e) {
            }
        }

        return id;
    }

    /**
     * 按照名字查询MarkerType
     *
     * @return 返回id
     */
    public static final long queryMarkerTypeId(Context context, String type) {
        Cursor cursor = null;
        long id = -1;
        String selection;

        // Doubling single quotes keeps the name inside the SQL literal, so O'Neil becomes
        // type='O''Neil'; a null type becomes the text "null".
        selection = "type='" + String.valueOf(type).replace("'", "''") + "'";

        try {
            cursor = context.getContentResolver().query(BlockProviderContract.MarkerTypeColumns.CONTENT_URI, new String[]{"_id"}, selection, null, null);

            // Only the first matching row's id is used; -1 remains when nothing matches or the
            // query throws.
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
        } catch (Exception e) {
        } finally {
            // Closing in finally releases the cursor on both the normal and the exception path.
            CursorUtil.closeCursor(cursor);
        }

        return id;
    }

    /**
     * 按照号码查询Marker
     */
    public static final List<MarkerInfo> queryMarkersByAddress(Context context, String address) {
        Cursor cursor = null;
        // The returned list is never null; it stays empty on an empty address, no match or a
        // failed query.
        List<MarkerInfo> infos = new LinkedList<>();

        if (!TextUtils.isEmpty(address)) {
            try {
                final String escapedAddress = address.replace("'", "''");
                // For address 0'1 the selection is (address='0''1' OR PHONE_NUMBERS_EQUAL(address,
                // '0''1', 1)) AND the type filter, so a stored number in another format can still
                // match.
                final String selection = "(address='" + escapedAddress + "' OR PHONE_NUMBERS_EQUAL(address, '" + escapedAddress + "', 1))" + " AND " + getMarkerFilter();

                cursor = context.getContentResolver().query(BlockProviderContract.MarkerColumns.CONTENT_URI, new String[]{"_id", "marker_type_name"}, selection, null, null);

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    MarkerInfo markerInfo = null;

                    while (!cursor.isAfterLast()) {
                        // Only id and type name are filled; the other MarkerInfo fields keep their
                        // defaults.
                        markerInfo = new MarkerInfo();

                        markerInfo.id = cursor.getLong(0);
                        markerInfo.markerTypeName = cursor.getString(1);
                        infos.add(markerInfo);

                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
            } finally {
                CursorUtil.closeCursor(cursor);
            }
        }

        return infos;
    }

    /**
     * 插入MarkerType
     */
    public static final long insertMarkerType(Context context, String type) {
        // No lookup of an existing type name happens here, so inserting the same name twice yields
        // two rows.
        long id = -1;

        // The date column gets the current wall-clock time in milliseconds.
        final long now = System.currentTimeMillis();
        final ContentValues values = new ContentValues();

        values.put("type", type);
        values.put("date", now);

        Uri uri;

        try {
            uri = BlockUriHelper.insertBlockData(context, BlockProviderContract.MarkerTypeColumns.CONTENT_URI, values);

            if (uri != null) {
                id = ContentUris.parseId(uri);
            }
        } catch (Exception e) {
        }

        return id;
    }

    /**
     * 按号码删除Marker
     */
    public static final int deleteMarkersByAddress(Context context, String phoneNumber) {
        // Holds the provider's reported delete count; stays 0 on an empty number or a failed
        // delete.
        int count = 0;

        if (!TextUtils.isEmpty(phoneNumber)) {
            final String escapedNumber = phoneNumber.replace("'", "''");
            // Same clause as queryMarkersByAddress, so it targets the rows that query would list
            // and spares the filtered type.
            final String whereClause = "(address='" + escapedNumber + "'" + " OR " + "PHONE_NUMBERS_EQUAL" + "(address, '" + escapedNumber + "', 1))" + " AND " + getMarkerFilter();

            try {
                count = BlockUriHelper.deleteBlockData(context, BlockProviderContract.MarkerColumns.CONTENT_URI, whereClause);
            } catch (Exception e) {
            }
        }

        return count;
    }

    /**
     * Clause that excludes rows whose marker_type_name equals one fixed type name; appended to
     * every address lookup and delete here.
     */
    public static final String getMarkerFilter() {
        return "marker_type_name<>'\u54cd\u4e00\u58f0'";
    }

}
