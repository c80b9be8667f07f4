/*
 * Decides, for each storage root the app cannot write to directly, which mechanism can still
 * delete files there, and then deletes through that mechanism. getMediaDirs runs scanDirs once: a
 * root that fails a direct write test is tried with a remote service, a shell remount,
 * MediaStoreDeleter and then NativeDeleter, and the first that works sets deleteMode and
 * matchedPath, or adds the root to trashDirs. deleteFile and checkDeletable then dispatch on
 * deleteMode, binding the remote service lazily for modes 1 and 3. deleteMode, matchedPath and
 * remountPath are single fields shared by all roots, so a root scanned later overwrites what an
 * earlier one set.
 */
package clear.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class MediaFileDeleter {
	/**
	 * Roots kept by scanDirs; built by getMediaDirs on first use and not rebuilt once set.
	 */
	public ArrayList<String> mediaDirs = null;
	/**
	 * Roots accepted by NativeDeleter; filled only as a side effect of scanDirs, which is why
	 * getTrashDirs calls getMediaDirs.
	 */
	public ArrayList<String> trashDirs = null;

	/**
	 * 0 means no fallback; 1 is the remote service on the path itself, 2 sdcardDeleter, 3 the
	 * remote service on the remounted /mnt/media_rw path, 4 MediaStoreDeleter, 5 NativeDeleter.
	 */
	private int deleteMode = 0;
	/**
	 * Prefix tested by isInDeletableDir and, in mode 3, replaced by remountPath before the remote
	 * call.
	 */
	private String matchedPath = "";
	private String remountPath = "";

	private RemoteFileService remoteService = null;
	private boolean serviceBound = false;
	protected Context context;
	private static final String TAG = MediaFileDeleter.class.getSimpleName();

	FileDeleteHandler sdcardDeleter = null;

	public MediaFileDeleter(Context context) {
		this.context = context;
	}

	public ArrayList<String> getMediaDirs() {
		if (this.mediaDirs == null) {
			this.mediaDirs = this.scanDirs();
			if (this.mediaDirs == null) {
				this.mediaDirs = new ArrayList(3);
			}

			// The primary external storage is added only when nothing survived the scan and
			// AppEnvironment.storagePaths is also empty.
			if (this.mediaDirs.size() < 1
					&& (AppEnvironment.storagePaths == null || AppEnvironment.storagePaths.size() < 1)) {
				this.mediaDirs.add(Environment.getExternalStorageDirectory()
						.getAbsolutePath());
			}
		}
		return this.mediaDirs;
	}

	private ArrayList<String> getTrashDirs() {
		if (this.trashDirs == null) {
			// trashDirs is only created inside scanDirs, so it stays null until the media list has
			// been built.
			this.getMediaDirs();
		}
		return this.trashDirs;
	}

	public boolean isTrashed(String path) {
		ArrayList<String> dirs = this.getTrashDirs();
		boolean isTrashDir = dirs != null ? dirs.contains(path) : false;
		// After a mode-5 deletion has failed, deleteFile stores 1 under this key and every path
		// then reports false.
		if (AppEnvironment.getInstance().getLong(this.context,
				"pref_mediafile_delete_failed", 0L) != 1L) {
			return isTrashDir;
		}
		return false;
	}

	private synchronized ArrayList<String> scanDirs() {
		ArrayList<String> result = new ArrayList<String>(PssReader.getRootPaths(
				this.context));
		this.trashDirs = new ArrayList();
		if (result != null && result.size() != 0) {
			// Walks backwards so that result.remove(i) does not shift the indices still to be
			// visited.
			for (int i = result.size() - 1; i >= 0; --i) {
				String path = (String) result.get(i);
				// Directly writable roots are kept and need no fallback.
				if (!this.testWritable(path)) {
					boolean isOk = this.probeDirectory(path);
					if (!isOk) {
						isOk = this.tryDeleteWithCe(path);
						if (isOk) {
							this.matchedPath = path;
							this.deleteMode = 4;
						}
					}

					// NativeDeleter is tried only after the remote service and MediaStoreDeleter
					// have both failed.
					if (!isOk) {
						isOk = this.tryDeleteWithCl(path);
						if (isOk) {
							this.deleteMode = 5;
							if (this.trashDirs != null) {
								this.trashDirs.add(path);
							}
						}
					}

					if (!isOk) {
						result.remove(i);
						continue;
					}

					// Roots handled in mode 5 are tracked in trashDirs instead, so they leave the
					// media list.
					if (this.deleteMode == 5) {
						result.remove(i);
					}
				}
			}

			return result;
		} else {
			return result;
		}
	}

	private boolean testWritable(String path) {
		boolean result = false;
		long currentTime = System.currentTimeMillis();
		// The current time in milliseconds serves as a probe file name; if such a file already
		// exists, being able to delete it counts as writable.
		File file2 = new File(path + File.separator + currentTime);
		if (file2.exists()) {
			try {
				result = file2.delete();
			} catch (Exception e) {
			}
		} else {
			try {
				result = file2.createNewFile();
			} catch (IOException ire) {
			}

			// Removes the probe file so the test leaves nothing behind.
			if (result) {
				file2.delete();
			}
		}
		return result;
	}

	public boolean deleteFile(File file) {
		boolean result = false;
		if (this.deleteMode == 1) {
			try {
				// serviceBound limits binding to once until unbindService resets it.
				if (!this.serviceBound) {
					this.bindService();
					this.serviceBound = true;
				}

				if (this.remoteService != null) {
					result = this.remoteService.deletePath(file.getAbsolutePath());
				}
			} catch (Exception e) {
			}
		} else if (this.deleteMode == 3) {
			try {
				if (!this.serviceBound) {
					this.bindService();
					this.serviceBound = true;
				}

				if (this.remoteService != null
						&& !TextUtils.isEmpty(this.remountPath)) {
					// replaceFirst reads matchedPath as a regular expression; for example
					// /storage/ABCD-1234/a.jpg with remountPath /mnt/media_rw/ABCD-1234 becomes
					// /mnt/media_rw/ABCD-1234/a.jpg.
					String filePath = file.getAbsolutePath().replaceFirst(
							this.matchedPath, this.remountPath);
					result = this.remoteService.deletePath(filePath);
				}
			} catch (Exception e) {
			}
		} else if (this.deleteMode == 2 && this.sdcardDeleter != null) {
			try {
				result = this.sdcardDeleter.delete(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (this.deleteMode == 4) {
			result = MediaStoreDeleter.deleteFile(
					context, file.getAbsolutePath());
		} else if (this.deleteMode == 5) {
			result = NativeDeleter.deleteFile(
					context, file.getAbsolutePath());
			// The stored flag makes isTrashed return false for every path afterwards.
			if (!result) {
				AppEnvironment.getInstance().putLong(this.context,
						"pref_mediafile_delete_failed",
						1L);
			}
		}

		return result;
	}

	public boolean checkDeletable(File file) {
		boolean result = false;
		// Modes 1 and 3 send command 23 with the path under dir_path and treat a reply of 1 as
		// success; modes 4 and 5 call deleteDirectory with the flag true; modes 0 and 2 return
		// false.
		if (this.deleteMode == 1) {
			try {
				if (!this.serviceBound) {
					this.bindService();
					this.serviceBound = true;
				}

				if (this.remoteService != null) {
					Bundle optionsBundle = new Bundle();
					optionsBundle.putString("dir_path",
							file.getAbsolutePath());
					result = this.remoteService.execute(
							23, optionsBundle) == 1;
				}
			} catch (Exception e) {
			}
		} else if (this.deleteMode == 3) {
			try {
				if (!this.serviceBound) {
					this.bindService();
					this.serviceBound = true;
				}

				if (this.remoteService != null
						&& !TextUtils.isEmpty(this.remountPath)) {
					String filePath = file.getAbsolutePath().replaceFirst(
							this.matchedPath, this.remountPath);
					Bundle optionsBundle = new Bundle();
					optionsBundle.putString("dir_path", filePath);
					result = this.remoteService.execute(
							23, optionsBundle) == 1;
				}
			} catch (Exception e) {
			}
		} else if (this.deleteMode == 4) {
			result = MediaStoreDeleter.deleteDirectory(
					this.context, file.getAbsolutePath(), true);
		} else if (this.deleteMode == 5) {
			result = NativeDeleter.deleteDirectory(
					this.context, file.getAbsolutePath(), true);
		}
		return result;
	}

	public void bindService() {
		if (this.remoteService == null) {
			this.remoteService = new RemoteServiceHelper()
					.getService(this.context);
		}
		// acquire runs on every call, even when the existing service object is reused.
		RemoteServiceHelper.acquire(this.remoteService, TAG);
	}

	public void unbindService() {
		RemoteServiceHelper.release(this.remoteService, TAG);
		// Clearing both fields makes the next deleteFile or checkDeletable bind again.
		this.remoteService = null;
		this.serviceBound = false;
	}

	private boolean probeDirectory(String dirPath) {
		boolean result = false;
		// Binds for the probe only and unbinds before returning, so later deletions bind anew.
		this.bindService();
		if (this.remoteService != null) {
			try {
				result = this.remoteService.isWritable(dirPath);
				if (result) {
					this.deleteMode = 1;
					this.matchedPath = dirPath;
				} else {
					String[] pathParts = dirPath.split("/");
					if (pathParts.length > 1) {
						// Only the last path segment is remounted; /storage/ABCD-1234 gives
						// ABCD-1234 and then /mnt/media_rw/ABCD-1234.
						String lastPart = pathParts[pathParts.length - 1];
						boolean isRemounted = this.remountRw(lastPart);
						if (isRemounted) {
							// If the path became directly writable after the remount, true is
							// returned without changing deleteMode.
							result = this.testWritable(dirPath);
							if (!result) {
								result = this.remoteService.isWritable(dirPath);
								if (result) {
									this.deleteMode = 1;
									this.matchedPath = dirPath;
								} else {
									String tmpPath = "/mnt/media_rw/" + lastPart;
									result = this.remoteService.isWritable(tmpPath);
									// Mode 3 and both paths are set whether or not the
									// /mnt/media_rw path proved writable; only the return value
									// carries that outcome.
									this.deleteMode = 3;
									this.matchedPath = dirPath;
									this.remountPath = tmpPath;
								}
							}
						}
					}
				}
			} catch (Exception e) {
			}

			// Unbinding happens only when a service object was obtained.
			this.unbindService();
		}
		return result;
	}

	private boolean remountRw(String mountPoint) {
		ShellRunner shell = new ShellRunner();
		boolean result = false;
		// Without a usable shell the remount is not attempted and false is returned.
		if (shell.isAvailable()) {
			ArrayList<String> params = new ArrayList();
			params.add("-c");
			mountPoint = "/mnt/media_rw/" + mountPoint;
			String[] mountInfo = findMountInfo(mountPoint);
			if (mountInfo == null) {
				return false;
			}

			params.add("mount -o remount,rw " + mountInfo[0] + " "
					+ mountInfo[1]);
			shell.run(this.context, "sh", params, 10000L);
			// true only means the command was issued; its exit status is not examined.
			result = true;
		}
		return result;
	}

	/**
	 * Returns {device, mount path} from the first /proc/mounts line containing mountPoint: the
	 * token starting with /dev and the token containing mountPoint. Only that first matching line
	 * is examined; if either token is absent, or reading fails, the result is null.
	 */
	public static final String[] findMountInfo(String mountPoint) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/mounts"));

			String infoLine;
			while ((infoLine = reader.readLine()) != null) {
				// A substring match, so /mnt/media_rw/AB also matches a line for
				// /mnt/media_rw/ABC.
				if (infoLine.contains(mountPoint)) {
					String[] result = new String[] { null, null };
					String[] parts = infoLine.split(" +");
					for (int index = 0; index < parts.length; ++index) {
						String part = parts[index];
						if (part.startsWith("/dev")) {
							result[0] = part;
						} else if (part.contains(mountPoint)) {
							result[1] = part;
						}
					}

					if (result[0] != null && result[1] != null) {
						return result;
					}
					break;
				}
			}
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {
			}

		}

		return null;
	}

	private boolean tryDeleteWithCe(String path) {
		return MediaStoreDeleter.isSupported(
				this.context, path);
	}

	private boolean tryDeleteWithCl(String path) {
		return NativeDeleter.isSupported(this.context,
				path);
	}

	/**
	 * Mode 0 never matches; otherwise a path qualifies by textual prefix of matchedPath or of any
	 * trash dir, so /storage/AB also covers /storage/ABC.
	 */
	public boolean isInDeletableDir(String path) {
		if (this.deleteMode == 0) {
			return false;
		} else if (!TextUtils.isEmpty(this.matchedPath)
				&& path.startsWith(this.matchedPath)) {
			return true;
		} else {
			if (this.trashDirs != null) {
				Iterator trashDir = this.trashDirs.iterator();

				while (trashDir.hasNext()) {
					String directory = (String) trashDir.next();
					if (path.startsWith(directory)) {
						return true;
					}
				}
			}

			return false;
		}
	}
}
