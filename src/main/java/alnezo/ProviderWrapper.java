/*
 * Adapts a ContentProvider to ProviderDelegate and registers the adapter with SafeGuardProvider.
 * Each data call is forwarded to the bound provider, with fixed fallbacks when none is bound.
 * checkAccess asks a caller-supplied method whether a Uri is allowed. Instances come only from
 * register, which binds the provider and method before registering the wrapper.
 */
package alnezo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.qihoo360.mobilesafe.provider.SafeGuardProvider;

import java.io.FileNotFoundException;
import java.lang.reflect.Method;

public class ProviderWrapper implements ProviderDelegate {

    private ContentProvider provider;
    /**
     * Invoked with a null receiver and its result cast to Boolean, so it must be a static method
     * taking one Uri argument and returning Boolean.
     */
    private Method method;

    public static void register(ContentProvider provider, Method checkMethod) {
        ProviderWrapper wrapper = new ProviderWrapper();
        wrapper.bind(provider, checkMethod);
        SafeGuardProvider.register(wrapper);
    }

    private ProviderWrapper() {
    }

    private void bind(ContentProvider provider, Method checkMethod) {
        this.provider = provider;
        this.method = checkMethod;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (provider != null) {
            return provider.openFile(uri, mode);
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        if (provider != null) {
            return provider.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        if (provider != null) {
            return provider.getType(uri);
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        if (provider != null) {
            return provider.insert(uri, initialValues);
        }
        // Without a provider, insert echoes the given uri back; the other calls return null or -1.
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (provider != null) {
            return provider.delete(uri, selection, selectionArgs);
        }
        // -1 signals that no provider is bound.
        return -1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (provider != null) {
            return provider.update(uri, values, selection, selectionArgs);
        }
        return -1;
    }

    @Override
    public boolean checkAccess(Uri uri) {
        try {
            if (method != null) {
                // Any failure lands in the catch and denies access: a non-static method, a wrong
                // parameter type, an exception inside the method, or a null or non-Boolean result.
                // For example, a null result fails on unboxing, so the method returns false.
                Object result = method.invoke(null, uri);
                if (((Boolean) result).booleanValue()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
