/*
 * Mirrors the ContentProvider calls openFile, query, insert, delete, update and getType, so an
 * implementer can forward them elsewhere. It adds checkAccess, a per-Uri decision on whether the
 * requester may proceed.
 */
package alnezo;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

public interface ProviderDelegate {

    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException;

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder);

    public Uri insert(Uri uri, ContentValues initialValues);

    public int delete(Uri uri, String selection, String[] selectionArgs);

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);

    public String getType(Uri uri);

    /**
     * 根据Uri判断是否允许请求者访问
     * 
     * @return true,允许访问;false,拒绝访问
     */
    public boolean checkAccess(Uri uri);

}
