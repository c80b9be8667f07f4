package pritania.sdk;

public class FilePermissionHelper {
	/**
	 * Sets unix file permission.
	 * 
	 * @param path
	 *            The file path.
	 * @param mode
	 *            The mode.
	 * @param uid
	 *            The uid.
	 * @param gid
	 *            The gid.
	 * @return The result of FileUtils.setPermissions, or -1 if it could not be called.
	 */
	public static int setPermissions(String path, int mode, int uid, int gid) {
		// android.os.FileUtils is reached by reflection. Any failure, or a result that is not an
		// Integer, is reported as -1, which a caller cannot tell apart from a real -1 result.
		final String NAME = "setPermissions";
		Object[] values = new Object[] { path, Integer.valueOf(mode),
				Integer.valueOf(uid), Integer.valueOf(gid) };
		Object result = ReflectionUtils.invokeStatic("android.os.FileUtils",
				NAME, new Class[] { String.class, Integer.TYPE, Integer.TYPE,
						Integer.TYPE }, values);
		return (result == null) || (!(result instanceof Integer)) ? -1
				: ((Integer) result).intValue();
	}

	/**
	 * Gets unix file permission.
	 * 
	 * @param path
	 *            The file path.
	 * @param results
	 *            The int array for returning the result.
	 * @return The result of FileUtils.getPermissions, or -1 if it could not be called.
	 */
	public static int getPermissions(String path, int[] results) {
		final String NAME = "getPermissions";
		// The results array is passed through for the callee to fill in. It is only meaningful
		// when the method returns something other than -1.
		Object[] values = new Object[] { path, results };
		Object result = ReflectionUtils.invokeStatic("android.os.FileUtils",
				NAME, new Class[] { String.class, int[].class }, values);
		return (result == null) || (!(result instanceof Integer)) ? -1
				: ((Integer) result).intValue();
	}

	private final static String TAG = FilePermissionHelper.class
			.getSimpleName();
}
