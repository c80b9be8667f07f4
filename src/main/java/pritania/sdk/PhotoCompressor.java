/*
 * Compresses one photo through a service connector and, when the output passes its checks, swaps
 * the original for a "_comps" copy registered in the media store. It also picks which albums to
 * show, using a decoded config file. compressPhoto retries compression up to three times, checks
 * the output, then writes metadata and a mark. It then moves the temp file to the compressed name,
 * scans it and may delete the original; each step appends a short token to one log line. Static
 * state is shared across calls: useSuffix, protectedPaths, memoryLimit, listTrimmed and
 * lastAlbumId. getSortedDirs must run before hasTrimmedList reflects trimming.
 */
package pritania.sdk;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qihoo.cleandroid.sdk.pritania.entry.ImageBucketInfo;
import com.qihoo.cleandroid.sdk.photocompress.service.PhotoCompressServiceConnector;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PhotoCompressor {

	private static final String TAG = PhotoCompressor.class.getSimpleName();

	// 将 souce 路径的图片压缩到 output 路径，返回压缩结果码
	public interface CompressStep {
		/**
		 * Returns a result code; runCompress passes it straight back to its caller.
		 */
		int compress(String souce, String output);
	}
	public static CompressStep newCompressor(Context context) {
		return new ImageCompressor(context);
	}

	/**
	 * Builds a fresh compressor for each call and returns its code, or 0 if the factory gives
	 * null.
	 */
	public static int runCompress(Context context, String source, String ouput) {
		CompressStep compressStep = newCompressor(context);
		if (compressStep != null) {
			return compressStep.compress(source, ouput);
		}
		return 0;
	}

	// 压缩图片，成功后用压缩图替换原图并更新多媒体库，过程记录到日志
	public static final CompressResult compressPhoto(Context context, String path, PhotoCompressServiceConnector sdkWrapperLte19, boolean needValidate) {
		CompressResult result = new CompressResult();

		// A missing source ends the call at once with -5, logging "ne:" and the file name.
		File sfile = new File(path);
		if (!sfile.exists()) {
			logMessage(context, "ne:" + sfile.getName());
			result.resultCode = -5;
			return result;
		}

		// The size before compression is the baseline for the no-gain check and for savedSize.
		long oldSize = sfile.length();
		// Only these two exact spellings count as PNG here; buildCompressedName compares the
		// extension ignoring case.
		boolean isPng = path.endsWith(".png") || path.endsWith(".PNG");
		String tempPath = getTempPath(context, path);
		File resultFile = new File(tempPath);
		boolean fail = true;
		boolean outMemory = false;
		// failTime counts attempts; the do-while stops after the third.
		int failTime = 0;
		// Zero means the pixel footprint has not been measured yet, so the bounds decode below
		// runs at most once.
		long needMemsize = 0l;
		// Tokens are appended with "|" separators and the whole line is written once at whichever
		// exit is taken.
		String log = sfile.getName() + "";
		do {
			try {
				// 1 means success and 2 means out of memory; any other code is treated as a failed
				// attempt and retried.
				int rr = sdkWrapperLte19.compressImage(path, tempPath);
				switch (rr) {
				case 1:
					fail = false;
					// 此处 break，不执行 case 2
					break;
				case 2:
					outMemory = true;
					result.resultCode = 2;
					break;
				default:
					break;
				}
				log += ("|r:" + rr);
			} catch (java.lang.Exception e) {
				// An ordinary exception only tags the log, and the attempt counts as failed.
				log += "|ej";
			} catch (OutOfMemoryError error) {
				// Setting outMemory makes the final branch mark the source with the out-of-memory
				// mark if every attempt fails.
				outMemory = true;
				System.gc();
				SystemClock.sleep(100);
				log += "|om";
			} catch (Throwable t) {
				log += "|cu";
			}

			// A reported success can still be rejected: output not smaller, a non-PNG under 50 KB,
			// or failed validation. Each rejection marks the source and breaks out without
			// retrying.
			if (!fail) {
				// For example, a 300 KB source that comes out at 320 KB gets -6.
				if (resultFile.length() >= oldSize) {
					ExifMarkHelper.writeMark(path, "360_2");
					fail = true;
					log += "|s";
					result.resultCode = -6;
					break;
				}
				// For example, a 40 KB JPEG output (40960 < 51200 bytes) gets -3.
				if (!isPng && resultFile.length() < 50 * 1024) {
					// PNG 不做此项检查
					ExifMarkHelper.writeMark(path, "360_4");
					fail = true;
					result.resultCode = -3;
					log += "|l:-3";
					break;
				}
				if (needValidate && isCorruptImage(tempPath)) {
					ExifMarkHelper.writeMark(path, "360_3");
					fail = true;
					result.resultCode = -1;
					log += "|dm:-1";
					break;
				}
			} else {
				// Estimates the ARGB_8888 decode at 4 bytes per pixel: 4000x3000 gives 48,000,000
				// bytes, above a 32 MB memory class (33,554,432), so the loop stops with code 2.
				if (needMemsize == 0) {
					BitmapFactory.Options op = new BitmapFactory.Options();
					op.inPreferredConfig = Bitmap.Config.ARGB_8888;
					op.inJustDecodeBounds = true; // 不返回图片
					BitmapFactory.decodeFile(path, op);

					needMemsize = op.outWidth * op.outHeight * 4;

					if (needMemsize > getMemoryLimit(context)) {
						outMemory = true;
						result.resultCode = 2;
						log += "|m:true";
						break;
					}
				}
				// 沉睡100ms，等待垃圾回收
				SystemClock.sleep(100);
			}

			// An attempt that passed every check leaves the loop immediately.
			if (!fail) {
				break;
			}
		} while (++failTime < 3);

		// Runs only after a passing compression: metadata, then the mark, then the move, then the
		// media scan.
		if (!fail) {
			long timeMark = sfile.lastModified(); // 获取源文件的时间戳
			if (resultFile.exists()) {
				resultFile.setLastModified(timeMark); // 将源文件的时间戳同步到压缩后的文件
				// For a 2,621,440-byte source this gives "NID:SIZE:2.5M" in an English locale. The
				// "NID:" prefix is what isCompressMarked accepts.
				String copy = "NID:SIZE:" + formatSize(oldSize);
				// Reset so that only a successful writeMetadata clears the failure.
				fail = true;
				try {

					MetadataWriter.writeMetadata(sfile, resultFile, copy);
					fail = false;
					log += "|e";
				} catch (java.lang.Throwable t) {
					log += "|ei";
				}

				// If the temp file has no mark yet, copyWithMark's result replaces the metadata
				// outcome; an exception from it leaves fail unchanged.
				if (!isCompressMarked(ExifMarkHelper.readMark(tempPath))) {
					try {
						fail = !ExifMarkHelper.copyWithMark(path, copy, tempPath);
						log += "|a:" + !fail;
					} catch (Throwable e) {
					}
				} else {
					log += "|ee:" + !fail;
				}

				if (!fail) {
					if (resultFile.exists()) {
						ContentResolver cr = context.getContentResolver();
						// A media id of -1 means the original is not in the media store, and the
						// thumbnail lookup is skipped.
						ContentValues values = MediaFileUtils.getImageValues(path, cr);

						long id = MediaFileUtils.getMediaId(path, cr);
						long tId = -1;
						if (id != -1) {
							tId = MediaFileUtils.getThumbnailId(cr, id);
						}

						log += "|d:" + id;

						if (tId != -1) {
							log += "|t:" + tId;
						}

						// Without media-store values, the rename is skipped and the method falls
						// through to the final log with the result code unchanged.
						if (values != null) {
							try {
								// An existing plain "_comps" file with a mark is an earlier output
								// and may be replaced. An unmarked one forces the "_suffix" name
								// instead.
								String dcmPath = buildCompressedName(sfile.getAbsolutePath(), false);
								File dst = new File(dcmPath);
								boolean dcm = false;
								// useSuffix is static, so the choice made here is what later
								// getCompressedPath calls use.
								useSuffix = false;
								if (dst.exists()) {
									String nid = ExifMarkHelper.readMark(dcmPath);
									if (isCompressMarked(nid)) {
										dcm = true;
									} else {
										useSuffix = true;
										log += "|dam";
									}
								}

								String imgPath = buildCompressedName(sfile.getAbsolutePath(), useSuffix);

								if (imgPath != null) {
									long id2 = MediaFileUtils.getMediaId(imgPath, cr);
									if (id2 != -1) {
										log += "|ex:" + id2;
									}

									File imgFile = new File(imgPath);

									// The target name can be taken on disk or in the media store.
									// In that case only a marked earlier output is deleted;
									// otherwise the temp file is dropped and -5 returned.
									if (imgFile.exists() || id2 != -1) {
										// 目标文件已存在
										if (dcm) {
											deleteFile(context, dst);
											log += "|dcm";
										} else {
											log += "|ie";
											logMessage(context, log);
											resultFile.delete(); // 删除临时文件
											result.resultCode = -5;
											return result;
										}
									}

									log += "|rb";
									// moveFile renames only within the same directory, or copies
									// into a protected volume; any other layout fails.
									fail = !moveFile(context, resultFile, imgFile);

									if (!fail) {
										// The moved file must be readable and carry a mark; an
										// empty mark returns 0 and leaves the new file in place.
										if (isValidImagePath(imgPath)) {

											CharSequence nid = ExifMarkHelper.readMark(imgPath);
											if (TextUtils.isEmpty(nid)) {
												log += "|uc:null";
												logMessage(context, log);
												result.resultCode = 0;
												return result;
											}
											
											// The one-element array lets the listener set a flag.
											// It is read right after scan() returns, so only
											// callbacks delivered by then count.
											final boolean failed[] = new boolean[] { false };
											MediaScanner scanner = new MediaScanner(context, new ScanListener() {

												@Override
												public void onScanCompleted(String[] paths) {
												}

												@Override
												public void onScanCompleted(String path, Uri uri) {
													if (!isValidImagePath(path) || uri == null) {
														failed[0] = true;
													}
												}
											}, new Object());
											scanner.scan(imgPath);
											
											if (failed[0]) {
												log += "|mss:fail";
												logMessage(context, log);
												result.resultCode = 0;
												return result;
											}

											// Success needs a media id for the new file and
											// isLatestImageFile returning false.
											long newId = MediaFileUtils.getMediaId(imgPath, cr);
											if (newId != -1) {
												boolean latest = MediaFileUtils.isLatestImageFile(context, newId, imgFile);
												if (!latest) {
													// savedSize is the byte difference, e.g. 3 MB down
													// to 1 MB gives 2,097,152.
													long diff = oldSize - imgFile.length();

													boolean del = true;
													// With the default of 1 the original is deleted; -1
													// or -2 keep it.
													switch (PrefUtils.getInt(context,
															"compress_delete_original_key",
															1,
															"photo_compress")) {
													case -2:
													case -1:
														del = false;
													}

													// The original is removed from disk and from the
													// media store, so the gallery shows only the
													// compressed copy.
													if (sfile.exists() && del) {
														// 删除原文件，并从多媒体库中移除
														deleteFile(context, sfile);
														MediaFileUtils.deleteFromMediaStore(path, cr);
														log += "|dsf";
													}

													// After a same-directory rename the temp file is
													// gone; this clears what is left after a copy into a
													// protected volume.
													if (resultFile.exists()) {
														deleteFile(context, resultFile);
														log += "|etm";
													}

													logMessage(context, log);
													result.outputPath = imgPath;
													result.resultCode = 1;
													result.savedSize = diff;
													return result;
												} else {
													log += "|mpn";
												}
											} else {
												log += "|eni";
											}
										}
									}

									// Reached on any failure after the move. A new file the media
									// store did not already list is deleted, then any leftover
									// temp file.
									if (imgFile.exists() && id2 == -1) {
										deleteFile(context, imgFile);
										log += "|dcf";
									}

									if (resultFile.exists()) {
										deleteFile(context, resultFile);
										log += "|dtf";
									}
								} else {
									// buildCompressedName gives null when the path has no dot.
									log += "|en";
									result.resultCode = -9;
								}
							} catch (SQLiteException e) {
								// Database and other errors only tag the log; the result code
								// keeps whatever was set before.
								log += "|e0";
							} catch (java.lang.Exception ex) {
								log += "|e1";
							}
						}
					} else {
						log += "|ntf";
						result.resultCode = -8;
					}
				} else {
					// -7 means the metadata or mark step failed; -8 above means the temp file
					// vanished after marking.
					log += "|frm";
					result.resultCode = -7;
				}
			}
		} else if (outMemory) {
			// All attempts failed with an out-of-memory signal, so the source gets the mark and
			// code 2.
			ExifMarkHelper.writeMark(path, "360_1");
			result.resultCode = 2;
		}

		logMessage(context, log);
		return result;
	}

	/**
	 * Shared by all callers and set on every compressPhoto call that reaches the rename step.
	 */
	private static boolean useSuffix;
	public static String getCompressedPath(String path) {
		return buildCompressedName(path, useSuffix);
	}

	/**
	 * "/DCIM/a.png" becomes "/DCIM/a_comps.jpg", and "/DCIM/b.JPG" with the suffix becomes
	 * "/DCIM/b_suffix_comps.JPG"; a path with no dot gives null.
	 */
	public static String buildCompressedName(String path, boolean useSuffix) {
		String end = useSuffix ? "_suffix" : "";
		String dcmPath = null;
		int dot = path.lastIndexOf(".");
		if (dot != -1) {
			String prefix = path.substring(0, dot);
			String ext = path.substring(dot);

			if (ext.equalsIgnoreCase(".png")) {
				dcmPath = prefix + end + "_comps.jpg";
			} else {
				dcmPath = prefix + end + "_comps" + path.substring(dot);
			}
		}

		return dcmPath;
	}

	/**
	 * Outside a protected volume the temp file sits next to the source as "<path>.temp". Inside
	 * one it goes to "compress_temp" in the app files dir, and any error falls back to the first
	 * form.
	 */
	private static final String getTempPath(Context context, String path) {
		if (!isProtectedPath(context, path)) {
			return path + ".temp";
		} else {
			try {
				File fcpdir = context.getFilesDir();
				File dir = new File(fcpdir, "compress_temp");
				if (!dir.exists()) {
					dir.mkdir();
				}
				// The substring keeps the leading separator, e.g. "/sd/DCIM/a.jpg" gives "/a.jpg".
				String split = path.substring(path.lastIndexOf(File.separator));
				return dir.getPath() + split + ".temp";
			} catch (Throwable t) {
				return path + ".temp";
			}
		}
	}

	/**
	 * Filled lazily on the first call while DocumentTreeHelper reports support. It stays empty if
	 * there is no first volume, since only a null list is rebuilt.
	 */
	static List<String> protectedPaths = null;
	private static boolean isProtectedPath(Context context, String path) {

		boolean need = false;
		if (DocumentTreeHelper.isSupported(context)) {
			if (protectedPaths == null) {
				protectedPaths = new ArrayList<>();
				VolumeLister.StorageInfo volume = DocumentTreeHelper.getFirstVolume(context);
				if (volume != null) {
					protectedPaths.add(volume.path);
				}
			}
			if (protectedPaths != null && protectedPaths.size() > 0) {
				for (String protectedPath : protectedPaths) {
					// A substring match, not a prefix match, decides protection.
					if (path.contains(protectedPath)) {
						need = true;
						break;
					}
				}
			}

		}
		return need;
	}

	/**
	 * Replaces any existing target through the document API and writes through
	 * DocumentTreeHelper's stream. It reports success only when the bytes copied equal the source
	 * length; the source is kept.
	 */
	private static boolean copyFile(Context context, File source, File dst) {
		boolean r = false;
		InputStream ins = null;
		OutputStream outs = null;
		try {
			if (source.exists()) {
				if (dst.exists()) {
					DocumentTreeHelper.deleteDocument(context, dst.getAbsolutePath());
				}
				ins = new FileInputStream(source);
				outs = DocumentTreeHelper.openOutputStream(context, dst);
				byte[] buf = new byte[2048];
				int len;
				int sum = 0;
				int progress = 20480;
				while ((len = ins.read(buf)) != -1) {
					sum += len;
					progress -= len;
					if (progress <= 0) {
						progress = 20480;
					}
					outs.write(buf, 0, len);
				}
				outs.flush();
				r = sum == source.length();
			}
		} catch (Exception e) {
		} finally {
			try {
				if (outs != null) {
					outs.close();
				}
			} catch (Exception e) {
			}
			try {
				if (ins != null) {
					ins.close();
				}
			} catch (Exception e) {
			}
		}
		return r;
	}

	/**
	 * Protected paths are deleted through the document API, others with File.delete; null gives
	 * false.
	 */
	private static boolean deleteFile(Context context, File file) {
		if (file != null) {
			boolean rt = false;
			String p = file.getPath();
			if (!isProtectedPath(context, p)) {
				rt = file.delete();
			} else {
				rt = DocumentTreeHelper.deleteDocument(context, p);
			}
			return rt;
		}
		return false;
	}

	/**
	 * Parent directories are compared ignoring case. Targets in different unprotected directories
	 * return false without moving anything.
	 */
	private static boolean moveFile(Context context, File src, File target) {

		if (src != null && target != null) {
			String fp = src.getParentFile().getPath();
			String dp = target.getParentFile().getPath();
			if (isProtectedPath(context, dp)) {
				return copyFile(context, src, target);
			} else {
				if (dp.equalsIgnoreCase(fp)) { // 如果是同一个目录，就直接重命名，避免拷文件
					return src.renameTo(target);
				}
			}
		}
		return false;
	}

	/**
	 * Cached after the first call: a memory class of 256 MB gives 268,435,456 bytes.
	 */
	private static int memoryLimit;
	public static int getMemoryLimit(Context context) {
		if (memoryLimit == 0) {
			return memoryLimit = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024;
		}
		return memoryLimit;
	}

	/**
	 * A null mergeMap turns on camera and screenshot grouping and loads display names from the
	 * config.
	 */
	public static List<ImageBucketInfo> filterMediaEntries(Context context, List<ImageBucketInfo> albums) {
		return filterMediaEntries(context, albums, null);
	}

	/**
	 * Matches each album's subfolder against config folders, naming and ordering camera,
	 * screenshot and override albums. If nothing matches, it falls back to one usable album.
	 */
	public static List<ImageBucketInfo> filterMediaEntries(Context context, List<ImageBucketInfo> albums, Map<String, String> mergeMap) {

		List<ImageBucketInfo> targetAlbums = new ArrayList<ImageBucketInfo>(6);
		ImageScanner.sort(albums);

		// Roots come back longest first, so getSubfolder matches the most specific root.
		List<String> paths = getSortedDirs(context);
		ArrayList<String> shotPaths = getScreenshotDirs(context, paths);
		ArrayList<String> cameraPaths = getCameraDirs(context, paths);
		ArrayList<ImageBucketInfo> shotAlbums = new ArrayList<ImageBucketInfo>();
		ArrayList<ImageBucketInfo> cameraAlbums = new ArrayList<ImageBucketInfo>();

		Map<String, String> configMap = new HashMap<String, String>(0);
		// Given merge keys are lowercased to match the lowercased subfolder below; camera and
		// screenshot detection is skipped.
		if (mergeMap == null) {
			configMap = loadFolderOverrides(context);
		} else {
			for (Map.Entry<String, String> entry : mergeMap.entrySet()) {
				configMap.put(entry.getKey().toLowerCase(Locale.US), entry.getValue());
			}
		}

		for (ImageBucketInfo album : albums) {
			// The subfolder is relative to the first matching root, e.g. "dcim/camera" after
			// lowercasing.
			String parentPath = getSubfolder(album.mPath, paths);
			if (parentPath != null) {
				parentPath = parentPath.toLowerCase(Locale.US);

				if (mergeMap == null) {
					if (cameraPaths != null && cameraPaths.contains(parentPath)) {
						cameraAlbums.add(album);
						continue;
					}

					if (shotPaths != null && shotPaths.contains(parentPath)) {
						shotAlbums.add(album);
						continue;
					}
				}

				// configMap is null when the config file cannot be read, and then no override
				// album is added.
				if (configMap != null && configMap.containsKey(parentPath)) {
					String name = configMap.get(parentPath);
					album.mDisplayName = name;
					targetAlbums.add(album);
				}
			}
		}

		// With a mergeMap the camera and screenshot lists stay empty, so no matches leads straight
		// to the fallback.
		if (mergeMap != null && (targetAlbums != null && targetAlbums.size() > 0)) {
			return targetAlbums;
		}

		// The first camera album after the initial sort is renamed "Camera" and inserted at index
		// 0; the others join and the list is re-sorted.
		ImageBucketInfo cameraAlbum = null;
		if (cameraAlbums.size() > 0) {
			cameraAlbum = cameraAlbums.remove(0);
			setCameraAlbum(context, cameraAlbum);
		}
		if (cameraAlbums.size() > 0) {
			targetAlbums.addAll(cameraAlbums);

			ImageScanner.sort(targetAlbums);
		}

		if (cameraAlbum != null) {
			targetAlbums.add(0, cameraAlbum);
		}

		// The screenshot album is inserted at index 0 last, so it leads the list; the sort at 577
		// may move the camera album from the front.
		ImageBucketInfo ssa = null;
		if (shotAlbums.size() > 0) {
			ssa = shotAlbums.remove(0);

			setScreenshotsAlbum(context, ssa);
		}
		if (shotAlbums.size() > 0) {
			targetAlbums.addAll(shotAlbums);

			ImageScanner.sort(targetAlbums);
		}

		if (ssa != null) {
			targetAlbums.add(0, ssa);
		}

		// 没有匹配到相册时，选取第一个可用的相册
		if (targetAlbums.isEmpty()) {
			// With a trimmed root list, the first album under any root is taken. Otherwise the
			// first album whose directory exists and is writable is taken; either way it is named
			// "Camera".
			ImageBucketInfo writable = null;
			for (ImageBucketInfo album : albums) {
				if (hasTrimmedList()) {
					// 检查文件路径
					for (String path : paths) {
						if (album.mPath.startsWith(path)) {
							writable = album;
						}
					}
				} else {
					// 只选取可写的相册
					File f = new File(album.mPath);
					if (!f.exists() || !f.canWrite()) {
						continue;
					}
					writable = album;
				}

				if (writable != null) {
					setCameraAlbum(context, writable);
					targetAlbums.add(writable);
					break;
				}
			}
		}

		return targetAlbums;
	}

	/**
	 * Both setters write lastAlbumId, so the last one called wins; in filterMediaEntries that is
	 * the screenshot album.
	 */
	public static void setCameraAlbum(Context context,
			ImageBucketInfo cameraAlbum) {
		lastAlbumId = cameraAlbum.mBucketID;
		cameraAlbum.mDisplayName = "Camera";
	}

	public static void setScreenshotsAlbum(Context context, ImageBucketInfo ssa) {
		// 设置成默认屏幕快照
		lastAlbumId = ssa.mBucketID;
		ssa.mDisplayName = "Screenshots";
	}

	/**
	 * Config lines whose first field is "1" list camera folders and "2" screenshot folders.
	 */
	public static ArrayList<String> getCameraDirs(Context context, List<String> paths) {
		return loadPathsByType(context, paths, "1");
	}

	public static ArrayList<String> getScreenshotDirs(Context context, List<String> paths) {
		return loadPathsByType(context, paths, "2");
	}

	/**
	 * Returns null when the config has no list. On KitKat and later, dropping unwritable dirs sets
	 * listTrimmed, which nothing here resets.
	 */
	public static List<String> getSortedDirs(Context context) {
		List<String> paths = ConfigReader.load(context);
		if (paths == null) {
			return null;
		} else {
			int org = paths.size();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				StorageChecker.removeUnwritableDirs(paths);
				if (org > paths.size()) {
					listTrimmed = true;
				}
			}
		}

		// 增加第一个卷的目录
		if (DocumentTreeHelper.isSupported(context)) {
			// The first volume root is kept only with a persisted permission and removed
			// otherwise; errors are ignored.
			try {
				String root = DocumentTreeHelper.getFirstVolume(context).path;
				if (!DocumentTreeHelper.hasPersistedPermission(context, root)) {
					paths.remove(root);
				} else {
					paths.add(root);
				}
			} catch (Throwable t) {
			}
		}

		// 必须要先按长度降序，保证比较时长的优先
		if (paths.size() > 1) {
			// For example "/sdcard/DCIM" sorts before "/sdcard".
			Collections.sort(paths,  new Comparator() {
				@Override
				public int compare(Object lhs, Object rhs) {
					return compareByLength((String)lhs, (String)rhs);
				}

				public int compareByLength(String lhs, String rhs) {
					int lhsLen = lhs.length();
					int rhsLen = rhs.length();
					if (lhsLen > rhsLen) {
						return -1;
					} else if (lhsLen < rhsLen) {
						return 1;
					} else {
						return 0;
					}
				}
			});
		}

		return paths;
	}

	/**
	 * Lines have the form "type;folder;name"; types "0" and "2" map the lowercased folder to a
	 * display name. Returns null if the config cannot be read.
	 */
	public static Map<String, String> loadFolderOverrides(Context context) {

		List<String> lines = readConfigLines(context);
		if (lines == null) {
			return null;
		}

		Map<String, String> folders = new HashMap<String, String>();
		for (String line : lines) {
			try {
				if (!TextUtils.isEmpty(line)) {
					String[] values = line.split(";");
					if (values != null && values.length >= 3) {
						if ("0".equals(values[0]) || "2".equals(values[0])) {
							folders.put(values[1].toLowerCase(Locale.US), values[2]);
						}
					}
				}
			} catch (Exception e) {
			}
		}
		return folders;
	}

	/**
	 * Null when the file cannot be opened or decoded.
	 */
	private static List<String> readConfigLines(Context context) {
		InputStream ins = FileStreamHelper.openFile(context, "o_c_pss.dat");
		if (ins != null) {
			InputStream decodedStream = FileStreamHelper.decodeStream(ins);
			if (decodedStream != null) {
				return ConfigReader.load(new InputStreamReader(decodedStream));
			}
		}
		return null;
	}

	/**
	 * The root "/sdcard" and path "/sdcard/DCIM/Camera/x.jpg" give "DCIM/Camera". A file directly
	 * under the root makes substring throw, so it gives null, as does a null root list.
	 */
	public static final String getSubfolder(String path, List<String> paths) {
		try {
			for (String r : paths) {
				if (path.startsWith(r)) {
					// 也就是返回了第一个,这样处理方式注意被包含的顺序哦！
					int i = path.lastIndexOf(File.separator);
					String name = path.substring(r.length() + 1, i);
					return name;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Set only by getSortedDirs and only ever changed to true.
	 */
	private static boolean listTrimmed = false;
	public static boolean hasTrimmedList() { // 不支持缩的系统，认为没有
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && listTrimmed;
	}

	/**
	 * True for values starting with "NID:" or "360_"; empty or null is false.
	 */
	public static final boolean isCompressMarked(String nid) {
		if (!TextUtils.isEmpty(nid)) {
			if (nid.startsWith("NID:")) {
				return true;
			} else if (nid.startsWith("360_")) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Folder names are lowercased so they compare with the lowercased subfolder in
	 * filterMediaEntries.
	 */
	private static ArrayList<String> loadPathsByType(Context context, List<String> paths, String type) {
		List<String> lines = readConfigLines(context);
		if (lines == null) {
			return null;
		}

		ArrayList<String> folders = new ArrayList<String>();
		for (String line : lines) {
			try {
				if (!TextUtils.isEmpty(line)) {
					String[] values = line.split(";");
					if (values != null && values.length >= 2 && type.equals(values[0])) {
						folders.add(values[1].toLowerCase(Locale.US));
					}
				}
			} catch (Exception e) {
			}
		}

		return folders;
	}

	/**
	 * Passing true lets appendLog reset a log more than ten days old before writing the start
	 * line.
	 */
	public static void startCompressLog(Context context) {
		String path = getLogDir(context);
		File dir = new File(path);
		if(!dir.exists()) {
			dir.mkdirs();
		}
		appendLog(context, "pcmp.log", "start compress", true);
	}

	public static String getLogDir(Context context) {
		return context.getFilesDir().getAbsolutePath() + File.separator + "logs";
	}

	/**
	 * Shared formatter with at most two fraction digits in the default locale.
	 */
	public static NumberFormat sizeFormat = NumberFormat.getInstance();

	static {
		sizeFormat.setMaximumFractionDigits(2);
	}

	/**
	 * Parses the first line as a long; any failure gives 0, which appendLog sees as more than ten
	 * days old.
	 */
	private static long readTimestamp(File file) {
		long timestamp = 0;
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(new FileInputStream(file));
			timestamp = Long.parseLong(dis.readLine());
		} catch (Exception e) {
		} finally {
			try {
				if (dis != null) {
					dis.close();
				}
			} catch (Exception e) {
			}
		}

		return timestamp;
	}

	/**
	 * Zero prints "0M", 1536 gives "1.5K" and 1,048,576 gives "1M".
	 */
	public static String formatSize(long size) {
		if (size == 0) {
			return 0 + "M";
		} else if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return sizeFormat.format(size / 1024f) + "K";
		} else if (size < 1024 * 1024 * 1024) {
			return sizeFormat.format(size / 1024f / 1024f) + "M";
		} else {
			return sizeFormat.format(size / 1024f / 1024f / 1024f) + "G";
		}
	}

	/**
	 * Overwrites the file with the decimal time; errors are printed and not thrown.
	 */
	private static void writeTimestamp(File file, long time) {
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
			writer.write(String.valueOf(time));
			writer.flush();
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * A new log gets a fresh timestamp file. With truncate, a stamp older than 864,000,000 ms (ten
	 * days) resets both files, and a missing stamp is recreated while the log is kept.
	 */
	private static void appendLog(Context context, String name, String msg, boolean truncate) {
		String userDir = getLogDir(context);
		RandomAccessFile ra = null;
		try {
			File file = new File(userDir + File.separator + name);
			if (!file.exists()) {
				file.createNewFile();
				File timestamp = new File(userDir + File.separator + name + ".timestamp");
				writeTimestamp(timestamp, System.currentTimeMillis());
			} else if (truncate) {
				File timestamp = new File(userDir + File.separator + name + ".timestamp");
				if (timestamp.exists()) {
					long timeMillis = readTimestamp(timestamp);
					long time = System.currentTimeMillis();
					long diff = Math.abs(time - timeMillis);
					if (diff > 10 * 24 * 60 * 60 * 1000) {
						timestamp.delete();
						file.delete();
						file.createNewFile();
						writeTimestamp(timestamp, System.currentTimeMillis());
					}
				} else {
					writeTimestamp(timestamp, System.currentTimeMillis());
					file.createNewFile();
				}
			}
			// Seeks to the end so each message is appended with CRLF in the platform default
			// charset.
			ra = new RandomAccessFile(file , "rw");
			ra.seek(file.length());
			ra.write((msg + "\r\n").getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ra != null) {
				try {
					ra.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Empty messages are dropped, and the age check is skipped.
	 */
	private static void logMessage(Context context, String msg) {
		if (msg == null || TextUtils.isEmpty(msg)) {
			return;
		}
		appendLog(context, "pcmp.log", msg, false);
	}

	/**
	 * Empty or null paths are false; otherwise the file must exist, be a file, be non-empty and be
	 * readable.
	 */
	public static boolean isValidImagePath(String path) {
		if (!TextUtils.isEmpty(path)) {
			return isReadableImage(new File(path));
		}
		return false;
	}

	public static boolean isReadableImage(File file) {
		return file.exists() && file.isFile() && file.length() > 0 && file.canRead();
	}

	/**
	 * Names keep their leading separator, e.g. "/a.jpg"; an unlistable directory gives an empty
	 * list.
	 */
	public static List<String> listImageNames(String srcPath) {
		List<String> names = new ArrayList<String>();
		File[] files = new File(srcPath).listFiles();
		if (files == null) {
			return names;
		}
		for (int i = 0; i < files.length; ++i) {
			File file = files[i];
			if (isImageExtension(file.getPath())) {
				names.add(file.getPath().substring(file.getPath().lastIndexOf(File.separator)));
			}
		}
		return names;
	}

	/**
	 * A bounds-only decode usually returns no bitmap; the image counts as corrupt when either
	 * dimension is zero or less.
	 */
	public static boolean isCorruptImage(String imagePath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		Bitmap decodeFile = BitmapFactory.decodeFile(imagePath, opts);
		int imgWidth = opts.outWidth;
		int imgHeight = opts.outHeight;
		if (decodeFile != null) {
			decodeFile.recycle();
		}
		return imgWidth <= 0 || imgHeight <= 0;
	}

	/**
	 * Takes the text after the last dot, lowercased, so a name without a dot is tested as the
	 * whole path.
	 */
	@SuppressLint("DefaultLocale")
	private static boolean isImageExtension(String imgPath) {
		String ext = imgPath.substring(imgPath.lastIndexOf(".") + 1, imgPath.length()).toLowerCase();
		return ext.equals("jpg") || ext.equals("png") || ext.equals("gif") || ext.equals("jpeg") || ext.equals("bmp");
	}

	/**
	 * Stays -1 until setCameraAlbum or setScreenshotsAlbum runs.
	 */
	public static long lastAlbumId = -1;

}
