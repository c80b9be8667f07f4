/*
 * A ContentProvider that first passes the Binder calling uid to
 * PackageSignatureChecker.checkCallerUid on every operation. It then hands the call to the first
 * registered ProviderDelegate whose checkAccess accepts the URI. Delegates live in one static list
 * shared by all instances, so registration order sets their priority. When no delegate accepts,
 * calls return null, or -1 for delete and update.
 */
package com.qihoo360.mobilesafe.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.ParcelFileDescriptor;

import alnezo.PackageSignatureChecker;
import alnezo.ProviderDelegate;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;


public class SafeGuardProvider extends ContentProvider {

	/**
	 * Filled through register, and each operation tests delegates in the order they were added.
	 */
	private final static List<ProviderDelegate> providers = new ArrayList<ProviderDelegate>();
	
	public static void register(ProviderDelegate pr) {
		// The lock keeps concurrent registrations from interleaving. Duplicates are not filtered,
		// so a delegate added twice is simply tested twice.
		synchronized (providers) {
			providers.add(pr);
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
        // Runs before any delegate is consulted, so the check applies even when no delegate
        // accepts the URI.
        PackageSignatureChecker.checkCallerUid(Binder.getCallingUid());
        
		for (ProviderDelegate pr : providers) {
			if (pr.checkAccess(uri)) {
				return pr.getType(uri);
			}
		}
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
        PackageSignatureChecker.checkCallerUid(Binder.getCallingUid());
        
		for (ProviderDelegate pr : providers) {
			if (pr.checkAccess(uri)) {
				return pr.insert(uri, values);
			}
		}
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
        PackageSignatureChecker.checkCallerUid(Binder.getCallingUid());
        
		for (ProviderDelegate pr : providers) {
			if (pr.checkAccess(uri)) {
				return pr.delete(uri, selection, selectionArgs);
			}
		}
		// Returning -1 instead of 0 tells the caller that no delegate handled the delete; update
		// does the same.
		return -1;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
        PackageSignatureChecker.checkCallerUid(Binder.getCallingUid());
        
		for (ProviderDelegate pr : providers) {
			if (pr.checkAccess(uri)) {
				return pr.query(uri, projection, selection, selectionArgs, sortOrder);
			}
		}
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
        PackageSignatureChecker.checkCallerUid(Binder.getCallingUid());
        
		for (ProviderDelegate pr : providers) {
			if (pr.checkAccess(uri)) {
				return pr.update(uri, values, selection,selectionArgs);
			}
		}
		return -1;
	}
	
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException{

        PackageSignatureChecker.checkCallerUid(Binder.getCallingUid());

        for (ProviderDelegate pr : providers) {
			if (pr.checkAccess(uri)) {
			    ParcelFileDescriptor pfdFile = pr.openFile(uri, mode);
				return pfdFile;
			}
		}
		return null;
	
	}
}
