package pritania.sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import pritania.sdk.VolumeLister.StorageInfo;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class DocumentTreeHelper {
	private static final String TAG = DocumentTreeHelper.class.getSimpleName();

	/**
	 * 0 means not yet checked, 1 means checked and unsupported, 2 means ready; it is never reset,
	 * so a failed check is not retried.
	 */
	private static int initState = 0;
	/**
	 * Last list from VolumeLister; read and replaced only inside the synchronized getVolumes.
	 */
	private static volatile List<StorageInfo> volumes = null;
	private static volatile Class<?> documentsContract = null;
	private static volatile Method createDocumentMethod = null;
	private static volatile Method deleteDocumentMethod = null;
	private static volatile Method persistedPermissionsMethod = null;

	/**
	 * Returns true if the document tree API is supported (API 21 to 23).
	 * 
	 * @param context
	 *            The context.
	 * @return true if the document tree API is supported.
	 */
	public static synchronized boolean isSupported(Context context) {
		// The answer is fixed by the first call, because initialize does its checks only while
		// initState is 0.
		return initialize(context);
	}

	/**
	 * Returns the first volume.
	 * 
	 * @param context
	 *            The context.
	 * @return The first volume or null if volumes are not available.
	 */
	public static synchronized StorageInfo getFirstVolume(Context context) {
		if (isSupported(context)) {
			// With refresh false, getVolumes queries VolumeLister again rather than reusing the
			// cached list.
			List<StorageInfo> list = getVolumes(context, false);
			if (list != null && list.size() != 0) {
				return list.get(0);
			}
		}
		return null;
	}

	/**
	 * Returns true if a write permission on the tree of the volume with the
	 * given path is persisted.
	 * 
	 * @param context
	 *            The context.
	 * @param path
	 *            The volume path.
	 * @return true if the write permission is persisted.
	 */
	public static synchronized boolean hasPersistedPermission(Context context,
			String path) {
		// The path must equal a volume root, ignoring case, not just lie inside one.
		StorageInfo volume = findVolumeByName(context, path, false);
		if (volume == null)
			return false;

		try {
			// Write access is granted per volume, so the permission to look for is on the tree of
			// the volume root, with document id "<uuid>:".
			Uri treeUri = buildTreeUri(
					"com.android.externalstorage.documents", volume.uuid + ":");
			Class<?> cls = Class.forName("android.content.UriPermission");
			Method getUriMethod = cls.getMethod("getUri", (Class[]) null);
			Method isWriteMethod = cls.getMethod("isWritePermission",
					(Class[]) null);

			ContentResolver cr = context.getContentResolver();
			// Both the call and the returned list are used only through reflection, so no
			// UriPermission type is referenced directly.
			Method getListMethod = cr.getClass().getMethod(
					"getPersistedUriPermissions", (Class[]) null);
			Object uriList = getListMethod.invoke(cr, (Object[]) null);

			Method sizeMethod = uriList.getClass().getMethod("size",
					(Class[]) null);
			Method getMethod = uriList.getClass().getMethod("get", int.class);
			int numPermissions = (Integer) sizeMethod.invoke(uriList,
					(Object[]) null);

			for (int index = 0; index < numPermissions; index++) {
				Object uriPermission = getMethod.invoke(uriList, index);
				Uri persistedUri = (Uri) getUriMethod.invoke(uriPermission,
						(Object[]) null);
				Boolean isWritePermission = (Boolean) isWriteMethod.invoke(
						uriPermission, (Object[]) null);
				// A persisted grant counts only if its URI equals the volume tree URI exactly and
				// it includes write access; read-only grants are skipped.
				if (treeUri.equals(persistedUri) && isWritePermission != null
						&& isWritePermission.booleanValue()) {
					return true;
				}
			}
		} catch (Throwable e) {
		}

		// Reached when no matching grant exists or any reflective step throws.
		return false;
	}

	/**
	 * Deletes an existing file or directory.
	 * 
	 * @param context
	 *            The context.
	 * @param path
	 *            The path.
	 * @return true if the file or directory is deleted.
	 */
	public static synchronized boolean deleteDocument(Context context,
			String path) {
		if (context == null || TextUtils.isEmpty(path) || !isSupported(context))
			return false;

		StorageInfo volume = findVolumeForPath(context, path, false);
		if (volume == null)
			return false;

		try {
			Uri documentUri = buildDocumentUriFromPath(path, volume);
			ContentResolver cr = context.getContentResolver();
			Boolean result = (Boolean) ReflectionUtils
					.invokeMethod(deleteDocumentMethod, documentsContract, cr,
							documentUri);
			// A null result from the reflective call is treated as not deleted.
			return result == null ? false : result.booleanValue();
		} catch (Throwable e) {
		}

		return false;
	}

	/**
	 * Opens an output stream for writing to a file. Creates all parent
	 * directories if necessary.
	 * 
	 * @param context
	 *            The context.
	 * @param file
	 *            The file.
	 * @return The output stream, or null if the file could not be written.
	 */
	public static OutputStream openOutputStream(Context context, File file) {
		if (context == null || file == null)
			return null;

		String path = file.getAbsolutePath();
		if (!isSupported(context))
			return null;

		StorageInfo volume = findVolumeForPath(context, path, false);
		if (volume == null)
			return null;

		File parentFile = file.getParentFile();
		// Missing parents are created through the provider, since plain File calls cannot write
		// there.
		if (!parentFile.isDirectory()) {
			createDirectories(context, volume, parentFile);
		}
		// Checked again because the return value of createDirectories is not used; the directory
		// must really exist before the file is created.
		if (!parentFile.isDirectory())
			return null;

		try {
			ContentResolver cr = context.getContentResolver();
			Uri documentUri = buildDocumentUriFromPath(
					parentFile.getAbsolutePath(), volume);
			// An empty MIME type is passed; the provider returns the new document URI or null.
			Uri fileUri = (Uri) ReflectionUtils
					.invokeMethod(createDocumentMethod, documentsContract, cr, documentUri,
							"", file.getName());
			return fileUri == null ? null : cr.openOutputStream(fileUri);
		} catch (Throwable e) {
		}

		return null;
	}

	/**
	 * Returns true if the directory already exists, false if the path exists as a file or any
	 * provider call fails; directories made before a failure are left in place.
	 */
	private static boolean createDirectories(Context context, StorageInfo volume, File directory) {
		if (directory == null)
			return false;
		if (directory.isDirectory())
			return true;
		if (directory.exists())
			return false;
		try {
			String name;
			LinkedList<String> newDirs = new LinkedList<String>();
			File testDir = directory;
			// Walks upward to the nearest existing directory, queuing missing names outermost
			// first; for /s/a/b/c with only /s present the queue becomes a, b, c.
			while (!testDir.isDirectory()) {
				name = testDir.getName();
				newDirs.addFirst(name);
				testDir = testDir.getParentFile();
			}
			ContentResolver cr = context.getContentResolver();

			// Each level is created inside the previous one, so parents always exist before their
			// children.
			while (newDirs.size() != 0) {
				name = newDirs.removeFirst();
				Uri documentUri = buildDocumentUriFromPath(
						testDir.getAbsolutePath(), volume);
				Uri dirUri = (Uri) ReflectionUtils.invokeMethod(createDocumentMethod,
						documentsContract, cr, documentUri,
						"vnd.android.document/directory", name);
				if (dirUri == null)
					return false;
				testDir = new File(testDir, name);
			}
			return true;
		} catch (Throwable e) {
		}

		return false;
	}

	/**
	 * Picks the first listed volume whose root plus a slash prefixes the path; a path equal to a
	 * volume root, without a trailing part, matches none.
	 */
	private static StorageInfo findVolumeForPath(Context context, String path,
			boolean refresh) {
		List<StorageInfo> list = getVolumes(context, refresh);
		if (list == null || list.size() == 0)
			return null;

		// Both the path and the volume path are lowercased, so the match ignores case.
		path = path.toLowerCase(Locale.US);
		StorageInfo pickedVolume = null;
		for (StorageInfo info : list) {
			// The added slash stops /storage/sd1 from matching /storage/sd10/x.
			if (path.startsWith(info.path.toLowerCase(Locale.US) + "/")) {
				pickedVolume = info;
				break;
			}
		}
		return pickedVolume;
	}

	private static synchronized boolean initialize(Context context) {
		if (initState == 0) {
			// Set before any check so that an early return leaves the state at 1, marking the API
			// unsupported for the process.
			initState = 1;
			int version = Build.VERSION.SDK_INT;
			// Only API levels 21 to 23 take this path.
			if (version < 21)
				return false;
			if (version >= 24)
				return false;
			documentsContract = ReflectionUtils
					.findClass("android.provider.DocumentsContract");
			if (documentsContract == null)
				return false;
			createDocumentMethod = ReflectionUtils.findMethod(documentsContract,
					"createDocument", ContentResolver.class, Uri.class,
					String.class, String.class);
			if (createDocumentMethod == null)
				return false;
			deleteDocumentMethod = ReflectionUtils.findMethod(documentsContract,
					"deleteDocument", ContentResolver.class, Uri.class);
			if (deleteDocumentMethod == null)
				return false;
			// The provider package must be present for the document URIs built here to resolve.
			String packageName = "com.android.externalstorage";
			if (!isPackageInstalled(context, packageName))
				return false;
			initState = 2;
		}
		return initState == 2;
	}

	public static boolean isPackageInstalled(Context context, String pkgName) {
		PackageManager pm = context.getPackageManager();
		if (pm == null)
			return false;
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(pkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// A missing package raises NameNotFoundException, which leaves pi null and gives false.
		return pi == null ? false : true;
	}

	private static synchronized List<StorageInfo> getVolumes(Context context,
			boolean refresh) {
		// The list is loaded when nothing is cached or refresh is false; the cached list is
		// returned only when refresh is true and a list already exists.
		if (volumes == null || !refresh)
			volumes = VolumeLister.listVolumes(context);
		return volumes;
	}

	private static synchronized StorageInfo findVolumeByName(Context context,
			String volumeName, boolean refresh) {
		if (context == null || TextUtils.isEmpty(volumeName)
				|| !isSupported(context))
			return null;

		List<StorageInfo> list = getVolumes(context, refresh);
		if (list == null || list.size() == 0)
			return null;

		StorageInfo pickedVolume = null;
		for (StorageInfo info : list) {
			if (info.path.equalsIgnoreCase(volumeName)) {
				pickedVolume = info;
				break;
			}
		}
		return pickedVolume;
	}

	private static Uri buildTreeUri(String authority, String treeID) {
		return new Uri.Builder().scheme("content").authority(authority)
				.appendPath("tree").appendPath(treeID).build();
	}

	/**
	 * Rebuilds a URI in the same tree as treeUri, adding a document segment with the given id.
	 */
	private static Uri buildDocumentUri(Uri treeUri, String documentID) {
		return new Uri.Builder().scheme("content")
				.authority(treeUri.getAuthority()).appendPath("tree")
				.appendPath(getTreeDocumentId(treeUri)).appendPath("document")
				.appendPath(documentID).build();
	}

	private static String getTreeDocumentId(Uri uri) {
		List<String> paths = uri.getPathSegments();
		// Accepts only URIs whose first path segment is tree; anything else yields an empty id.
		if ((paths.size() >= 2) && ("tree".equals(paths.get(0)))) {
			return paths.get(1);
		}
		return "";
	}

	/**
	 * With root /storage/X1 and uuid X1, the path /storage/X1/DCIM/a.jpg gives the document id
	 * X1:DCIM/a.jpg inside tree X1:.
	 */
	private static Uri buildDocumentUriFromPath(String path, StorageInfo volume) {
		String prefix = volume.path + "/";
		// A path no longer than the root plus slash maps to the volume root document, whose id
		// equals the tree id.
		if (path.length() <= prefix.length()) {
			Uri treeUri = buildTreeUri(
					"com.android.externalstorage.documents", volume.uuid + ":");
			return buildDocumentUri(treeUri, getTreeDocumentId(treeUri));
		}

		String relativeFilePath = path.substring(prefix.length());
		String documentID = volume.uuid + ":" + relativeFilePath;
		Uri treeUri = buildTreeUri("com.android.externalstorage.documents",
				volume.uuid + ":");
		return buildDocumentUri(treeUri, documentID);
	}
}
