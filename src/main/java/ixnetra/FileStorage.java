/*
 * Provides file helpers used across the package: whole-file byte reads and writes, directory
 * creation, quiet closing, and a JSON test-case log under the external storage root. readBytes and
 * writeBytes catch their exceptions and report failure as null or false. appendTestCase reads the
 * log, adds one entry and rewrites the whole file.
 */
package ixnetra;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileStorage {

	/**
	 * The path is computed once, at class load, from the external storage root.
	 */
	private static String testDirectory = Environment.getExternalStorageDirectory().getAbsolutePath().concat(File.separator).concat("authguideTest");
	private static String testCaseFileName = "authguideTestCase";

	public static boolean writeBytes(byte[] result, File file) {
		// The flag is set before flush, so a failing flush still returns true. A null array
		// returns false and leaves the file untouched.
		boolean mHasDownloadResult = false;
		FileOutputStream fos = null;
		if (result != null) {
			try {
				fos = new FileOutputStream(file);
				fos.write(result);
				mHasDownloadResult = true;
				fos.flush();
			} catch (final FileNotFoundException fnfE) {
				fnfE.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeQuietly(fos);
			}

		}
		return mHasDownloadResult;
	}
	
	/**
	 * Being synchronized stops appends in this process from interleaving their read, modify and
	 * write steps on the shared file.
	 */
	public static synchronized void appendTestCase(String action, long timestamp, int authCode, int status, String extraInfo) {
		File file = new File(testDirectory.concat(File.separator).concat(testCaseFileName));
		byte[] log = null;
		if (file != null && file.exists()) {
			log = FileStorage.readBytes(file);
		} else {
			try {
				// The directory is not created here. If it is absent, the error is logged and the
				// later write returns false.
				file.createNewFile();
			} catch (Exception e) {
				Log.e(SdkEnv.TAG, e.getMessage(), e);
			}
		}

		String logString = "";
		if (log != null) {
			logString = new String(log);
		}

		try {
			JSONObject root = null;
			if (TextUtils.isEmpty(logString)) {
				root = new JSONObject();
			} else {
				// Malformed content throws JSONException, which is logged, and the new entry is
				// dropped.
				root = new JSONObject(logString);
			}

			JSONArray tests;

			if (root.has("test_case_array")) {
				tests = root.getJSONArray("test_case_array");
			} else {
				tests = new JSONArray();
			}

			JSONObject test = new JSONObject();
			test.put("action", action);
			test.put("timestamp", timestamp);
			test.put("auth_code", authCode);
			test.put("status", status);
			test.put("extra_info", extraInfo);
			// For example, {"test_case_array":[a]} becomes {"test_case_array":[a,b]} with b being
			// the new entry.
			tests.put(test);

			root.put("test_case_array", tests);

			FileStorage.writeBytes(root.toString().getBytes(), file);
		} catch (JSONException e) {
			Log.e(SdkEnv.TAG, e.getMessage(), e);
		}
	}

	public static final void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				SdkLogger.logDebug(SdkEnv.TAG, e.toString());
			}
		}
	}

	public static byte[] readBytes(final File file) {
		long flen = 0;
		byte[] result = null;
		FileInputStream fin = null;
		FileChannel fc = null;
		ByteBuffer bb = null;
		try {
			fin = new FileInputStream(file);
			fc = fin.getChannel();
			flen = fc.size();
			// The buffer is sized from the channel length cast to int, and a file that cannot be
			// opened yields null.
			result = new byte[(int) flen];
			bb = ByteBuffer.wrap(result);
			fc.read(bb);
		} catch (final FileNotFoundException fnfE) {
			fnfE.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fc);
			closeQuietly(fin);
		}
		return result;
	}

	public static boolean createDirectory(String dirPath) {
		return createDirectory(new File(dirPath));
	}

	public static boolean createDirectory(File dir) {
		return createDirectory(dir, false);
	}

	/**
	 * A path that is neither a directory nor absent is deleted and recreated only when reCreate is
	 * set. Otherwise the method returns false.
	 */
	public static boolean createDirectory(File dir, boolean reCreate) {
		if (dir == null)
			return false;
		if (dir.isDirectory()) // Is a folder
			return true;
		if (!dir.exists()) { // When the target file is not a folder, and not exist
			return dir.mkdirs();
		} else if (reCreate) {
			boolean deleteRet = dir.delete();
			if (deleteRet) {
				return dir.mkdirs();
			}
		}

		return false;
	}

}
