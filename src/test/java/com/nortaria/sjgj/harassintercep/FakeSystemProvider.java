/*
 * Serves call-log, SMS and contacts rows supplied by the test as a content provider. install
 * builds one instance per authority through Robolectric and hands it the row list. query then
 * answers with exactly the requested columns, filtering by number when the uri is a phone_lookup
 * uri. Inserts, updates and deletes change nothing.
 */
package com.nortaria.sjgj.harassintercep;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test stand-in for the phone's call log, SMS and contacts providers: rows given by the test,
 * answered with the columns asked for. A phone_lookup uri matches rows by "number".
 */
public class FakeSystemProvider extends ContentProvider {
    private String authority;
    private List<Map<String, Object>> rows = new ArrayList<>();

    static void install(String authority, List<Map<String, Object>> rows) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        // create(info) attaches the provider under the given authority, so later content-resolver
        // queries for that authority reach this instance.
        FakeSystemProvider p = Robolectric.buildContentProvider(FakeSystemProvider.class).create(info).get();
        // The list is assigned by reference, so rows the test adds to it later are also served.
        p.rows = rows;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        authority = info.authority;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        // When the first path segment is phone_lookup, the last segment is the number searched
        // for. Every other uri returns all rows.
        String lookup = !segments.isEmpty() && "phone_lookup".equals(segments.get(0)) ? uri.getLastPathSegment() : null;
        // projection must not be null, because its length sizes every row.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            // PhoneNumberUtils.compare matches loosely, so formatted and plain forms of one number
            // count as equal. A row without a number is compared as the text "null".
            if (lookup != null && !PhoneNumberUtils.compare(lookup, String.valueOf(row.get("number")))) {
                continue;
            }
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // A column the row lacks becomes null. For example, projection {"number", "date"}
                // over the row {number=13900139000, date=1000} gives the row 13900139000, 1000,
                // and adding a "name" column would add null.
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
