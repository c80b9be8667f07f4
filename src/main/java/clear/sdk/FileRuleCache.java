/*
 * Loads a rule file into two sorted, lower-cased path sets, entries and excluded directories, and
 * uses them to gather relative directory names under given roots. The file comes from the app
 * asset named packageName when it is absent or unreadable. ensureTimestamp keeps the file and its
 * ".timestamp" companion in step with the bundled asset version. collectFiles reloads the rules,
 * lists directories under each root and along each entry's path, and then removes every excluded
 * directory. File access goes through CacheFileBase, using AssetLoader's shared lock and a 30 s
 * timeout.
 */
package clear.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.cleandroid.sdk.i.JniFileInfo;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class FileRuleCache extends CacheFileBase {

	/**
	 * TreeSet keeps paths sorted and collapses duplicate lines; both sets are cleared and refilled
	 * by each loadEntries.
	 */
	protected TreeSet<String> entries = new TreeSet<String>();
	protected TreeSet<String> excludedDirs = new TreeSet<String>();
	protected final Context context;
	
	private String packageName;
	private final FileLock2 lock = new FileLock2("o_c_p_l.locker");

	public FileRuleCache(Context context, String packageName, String filePath) {
		this.context = context;
		// packageName is per instance, so each instance keeps its own asset name.
		this.packageName = packageName;
		// With a null filePath, the file lives at filesDir/packageName.
		setFilePath(filePath == null ? (this.context.getFilesDir().getAbsolutePath() + File.separator + this.packageName) : filePath);
	}
	
	public TreeSet<String> getEntries() {
		return entries;
	}
	
	public TreeSet<String> getExcludedDirs() {
		return excludedDirs;
	}

	/**
	 * The timestamp file always sits in filesDir, whatever filePath is. If the stored version is
	 * below the bundled one, for example 3 against 5, both files are deleted and extracted again;
	 * equal or higher versions are kept. An extraction error returns false.
	 */
	public boolean ensureTimestamp() {
		final String fileAssetName = packageName;
		final String timestampAssetName = packageName + ".timestamp";
		final File file = new File(filePath);
		File timestamp;
		try {
			if (!file.exists()) {
				FileChunks.extractAsset(context, fileAssetName, filePath, getLock(), false, getTimeout());
			}
			timestamp = new File(context.getFilesDir(), timestampAssetName);
			if (!timestamp.exists()) {
				FileChunks.extractAsset(context, timestampAssetName, timestamp.getAbsolutePath(), getLock(), false, getTimeout());
			}
		} catch (Throwable t) {
			return false;
		}
		int myVersionCode = FileChunks.readVersion(context, fileAssetName, getLock(), false, getTimeout());
		int myVersionCodeTs = FileChunks.readAssetVersion(context, fileAssetName);
		if (myVersionCode < myVersionCodeTs) {
			try {
				FileChunks.deleteFile(context, file, getLock(), false, getTimeout());
				FileChunks.deleteFile(context, timestamp, getLock(), false, getTimeout());
				FileChunks.extractAsset(context, fileAssetName, filePath, getLock(), false, getTimeout());
				FileChunks.extractAsset(context, timestampAssetName, timestamp.getAbsolutePath(), getLock(), false, getTimeout());
			} catch (Throwable t) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Clears both sets first, so a failed load leaves them empty or partly filled. An unreadable
	 * file gets one asset extraction and one retry, and a failed extraction also deletes the file.
	 */
	public boolean loadEntries() {
		try {
			entries.clear();
			excludedDirs.clear();
			String encoding = "UTF-8";
			byte[] buf = super.readBytes();
			if (buf == null) {
				if (!FileChunks.extractAsset(context, packageName, filePath, getLock(), false, getTimeout())) {
					new File(filePath).delete();
					return false;
				}
				buf = super.readBytes();
				if (buf == null) {
					return false;
				}
			}
			String content = new String(buf, encoding);
			content.replace("\r\n", "\n");
			String[] lines = content.split("\\n");
			if (lines != null) {
				// each line is "<type>;<path>": type 1 is an entry, type 2 an excluded directory
				for (String line : lines) {
					// trim also strips a trailing carriage return left by CRLF line endings.
					line = line.trim();
					if (line.length() == 0) {
						continue;
					}
					if (line.startsWith("#")) {
						continue;
					}
					// Any line that does not split into exactly two fields fails the whole load.
					// Trailing empty fields are dropped, so "1;" and "1;a;b" both return false.
					String[] segs = line.split(";");
					if (segs == null || segs.length != 2 || segs[0] == null || segs[1] == null) {
						return false;
					}
					// Lines whose type is neither 1 nor 2 are read but ignored.
					segs[1] = segs[1].toLowerCase(Locale.US);
					if ("1".equals(segs[0])) {
						entries.add(segs[1]);
					} else if ("2".equals(segs[0])) {
						excludedDirs.add(segs[1]);
					}
				}
			} else {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * A null or empty subDirs gives an empty set. A failed load gives null, and an empty entry set
	 * deletes the file and gives null. Any throwable yields an empty set.
	 */
	public TreeSet<String> collectFiles(List<String> subDirs) {
		TreeSet<String> pending = new TreeSet<String>();
		try {
			if (subDirs == null || subDirs.size() == 0) {
				return pending;
			}

			boolean continued = loadEntries();
			if (!continued) {
				return null;
			}
			
			if (entries.size() == 0) {
				new File(filePath).delete();
				return null;
			}
			
			// First pass: immediate subdirectories of each root, made relative by cutting the root
			// plus one separator. For root "/r", len is 3, so "/r/dcim" becomes "dcim".
			for (String subDir : subDirs) {
				int len = subDir.length() + (1);
				List<String> dirs = listDirs(subDir);
				for (String dir : dirs) {
					String postfix = dir.substring(len);
					if (pending.contains(postfix)) {
						continue;
					}
					pending.add(postfix);
				}
			}

			// Second pass: for each entry, walk from root/entry up to the root, adding each
			// level's subdirectories and marking each level as excluded. For root "/r" and entry
			// "a/b", this adds children such as "a/b/x", excludes "a/b", then adds "a/y" and
			// excludes "a", and stops at "/r".
			for (String subDir : subDirs) {
				int len = subDir.length() + (1);
				for (String fileName : entries) {
					String fileFullName = subDir + File.separator + fileName;
					while (true) {
						if (fileFullName.equals(subDir)) {
							break;
						}
						List<String> dirs = listDirs(fileFullName);
						for (String dir : dirs) {
							String postfix = dir.substring(len);
							if (TextUtils.isEmpty(postfix)) {
								continue;
							}
							if (!pending.contains(postfix)) {
								pending.add(postfix);
								continue;
							} else {
								continue;
							}
						}
						String dir = fileFullName.substring(len);
						if (!TextUtils.isEmpty(dir)) {
							excludedDirs.add(dir);
						}
						int p = fileFullName.lastIndexOf(File.separator);
						if (p >= 0) {
							fileFullName = fileFullName.substring(0, p);
						} else {
							break;
						}
					}
				}
			}
			// Removing excluded paths last means entry paths and their ancestors never appear in
			// the result.
			for (String excludedDir : excludedDirs) {
				if (!pending.contains(excludedDir)) {
					continue;
				}
				pending.remove(excludedDir);
			}
		} catch (Throwable e) {
			pending = new TreeSet<String>();
		}
		return pending;
	}

	/**
	 * Returns the lower-cased full paths of directory children only; a null listing gives an empty
	 * list.
	 */
	private List<String> listDirs(String parentDir) {
		List<String> list = new LinkedList<String>();
		List<JniFileInfo> files = FileLister.listFiles(parentDir, 20000, null);
		if (files != null) {
			for (JniFileInfo f : files) {
				if (!f.isDirectory()) {
					continue;
				}
				String fullName = parentDir + File.separator + f.mName;
				if (TextUtils.isEmpty(fullName)) {
					continue;
				}
				list.add(fullName.toLowerCase(Locale.US));
			}
		}
		return list;
	}
	
	/**
	 * All file locking for this cache uses AssetLoader's shared lock.
	 */
	@Override
	protected FileLock2 getLock() {
		return AssetLoader.sharedLock();
	}
	
	@Override
	protected int getTimeout() {
		return 30 * 1000;
	}
}
