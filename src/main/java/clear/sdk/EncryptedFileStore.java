/*
 * Keeps small key-value records as JSON objects inside encrypted files under one folder on
 * external storage. getJsonValue and putJsonValue are the entry points: each reads a whole file
 * through readEncryptedFile, which decrypts it with CryptoUtils, and putJsonValue merges one key
 * and writes the full object back through writeEncryptedFile. Both are synchronized on the class,
 * so in this process their read-modify-write cycles run one at a time. A file that is too large or
 * fails to read or decrypt is deleted, and the caller sees an empty result.
 */
package clear.sdk;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

class EncryptedFileStore {
	/**
	 * Set on the first call to getBaseDir and reused after that.
	 */
	private static String baseDir;

	static String getBaseDir() {
		if (baseDir == null) {
			// replace collapses any doubled slash in the joined path into a single one.
			baseDir = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/examplesdk/").replace("//", "/");
		}

		File dirFile = new File(baseDir);
		// Checked on every call, not only the first, so a folder removed later is recreated; a
		// mkdirs failure is ignored here.
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		return baseDir;
	}

	static String readEncryptedFile(String fileName) {
		String target = getBaseDir();
		if(TextUtils.isEmpty(target)) {
			return "";
		}
		File file = new File(target, fileName);
		if (!file.exists()) {
			return "";
		}
		long length = file.length();
		// Files over 102400 bytes (100 KiB) are deleted instead of read, so an oversized file is
		// discarded and later reads return empty.
		if (length > 1024 * 100) {
			Log.w(
					"FileUtils",
					"超出大小限制:" + (1024 * 100)
					);
			file.delete();
			return "";
		}
		ByteArrayOutputStream os = null;
		FileInputStream fis = null;
		try {
			os = new ByteArrayOutputStream();
			fis = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			int len = 0;
			// Copies in 1024-byte chunks until read returns -1.
			while ((len = fis.read(buffer)) > 0) {
				os.write(buffer, 0, len);
			}
			return CryptoUtils.decrypt(
					"ENCRYPTION_KEY_PLACEHOLDER",
					os.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			// A read or decrypt failure deletes the file, so a corrupt file becomes a missing file
			// instead of failing on every later call.
			file.delete();
		} finally {
			closeQuietly(fis);
			closeQuietly(os);
		}
		return "";
	}

	// write content to file
	static boolean writeEncryptedFile(String fileName, String content) {
		// 判断文件与文件夹是否存在
		boolean result = false;
		String target = getBaseDir();
		// An empty fileName returns false before any file is touched.
		if(TextUtils.isEmpty(target) || TextUtils.isEmpty(fileName)) {
			return result;
		}
		File file = new File(target, fileName);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		if (!file.exists()) {
			try {
				// A createNewFile failure is only logged; FileOutputStream below creates the file
				// itself or fails into the catch.
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A null content is written as the encrypted empty string.
		if (content == null) {
			content = "";
		}
		FileOutputStream writer = null;
		try {
			byte[] encryptData = CryptoUtils.encrypt(
					"ENCRYPTION_KEY_PLACEHOLDER", content);
			// append is false, so each write truncates and replaces the whole file.
			writer = new FileOutputStream(file, false);
			writer.write(encryptData);
			writer.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(writer);
		}
		return result;
	}

	static void closeQuietly(Closeable closeable) {
		if (null != closeable) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Returns an empty string when the file is missing, empty, not a JSON object or lacks the key.
	 */
	synchronized static String getJsonValue(String fileName, String key) {
		String value = "";
		try {
			String content = readEncryptedFile(fileName);
			if (TextUtils.isEmpty(content)) {
				return value;
			}
			JSONObject json = new JSONObject(content);
			if (json.has(key)) {
				value = json.getString(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Synchronized so that concurrent read-modify-write cycles in this process do not overwrite
	 * each other's keys; getJsonValue is synchronized on the same lock.
	 */
	synchronized static boolean putJsonValue(String fileName, String key,
			String value) {
		boolean result = false;
		try {
			String content = readEncryptedFile(fileName);
			// A missing or empty file starts a new object; content that is not valid JSON throws,
			// so nothing is written and false is returned.
			JSONObject json = TextUtils.isEmpty(content) ? new JSONObject()
					: new JSONObject(content);
			json.put(key, value);
			// The result reports only whether the write succeeded.
			result = writeEncryptedFile(fileName, json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
