/*
 * Finds sample media and files in an app's scan directories so the app's trash can be previewed,
 * and hands the first useful result to a FileScanCallback. scan() resets the shared counters and
 * arrays when external storage is mounted, then traverseFile turns the TrashInfo into up to four
 * directories on writable storage. doFind walks them one by one with deepTraverseDirectory,
 * clearing state between directories, and stops at the first directory that yields a thumbnail.
 * Otherwise, after the last walk, it reports the first non-empty category in a fixed priority
 * order. The counters, arrays and mFindImage form one scan's state, so these steps must run in
 * this order.
 */
package com.qihoo.cleandroid.sdk.trashclear.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.qihoo.cleandroid.sdk.filemanager.FileType;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.main.ClearSDKEnv;
import com.qihoo.cleandroid.sdk.utils.StorageDeviceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TrashMediaFindHelper {

    private static final String TAG = ClearSDKEnv.DEBUG ? "TrashMediaFindHelper" : TrashMediaFindHelper.class.getSimpleName();

    private Context mContext;
    private FileScanCallback mScanCallback;

    /**
     * Matched by checkIsNeedScan as case-sensitive substrings of a description; both letter cases
     * of some words are listed because the match ignores nothing.
     */
    private String[] needScanWords = {"视频", "MV", "mv", "flash", "FLASH", "图片", "壁纸", "照片", "截图", "漫画", "缩略图", "封面", "预览图", "背景", "头像", "皮肤", "表情", "图标", "音乐", "铃音", "铃声", "音频", "录音", "歌曲", "语音", "相册", "图库", "贴图", "电影"};

    /**
     * Each index is both the next free slot and the count in its matching array, and it caps that
     * array: four for thumbnails, two for every other category.
     */
    private int mImageFileIndex = 0, mAudioFileIndex = 0, mNormalFileIndex = 0, mTmpFileIndex = 0, mHiddenFIleIndex = 0, mEmptyDirIndex = 0;
    private boolean mFindImage = false;
    /**
     * Filled from slot 0 upward, so a non-null bitmaps[0] means at least one thumbnail was
     * decoded.
     */
    private Bitmap[] bitmaps;
    private File[] normalFiles;
    private File[] audios;
    private File[] tmpFiles;
    private File[] hiddenFiles;
    private File[] emptyDir;

    public TrashMediaFindHelper(Context context) {
        mContext = context;
    }

    public void setScanCallback(FileScanCallback callback) {
        mScanCallback = callback;
    }

    /**
     * beforeScan must run first: traversal writes into the arrays that initState allocates.
     */
    public void scan(TrashInfo trashInfo) {
        beforeScan();
        traverseFile(trashInfo);
    }

    private void beforeScan() {
        if (checkExternalStorage()) {
            initState();
        }
    }

    /**
     * New arrays are allocated on each reset instead of being cleared, so arrays already passed to
     * the callback are not overwritten by a later walk.
     */
    private void initState() {
        mImageFileIndex = 0;
        mAudioFileIndex = 0;
        mNormalFileIndex = 0;
        mTmpFileIndex = 0;
        mHiddenFIleIndex = 0;
        mEmptyDirIndex = 0;
        mFindImage = false;
        bitmaps = new Bitmap[4];
        normalFiles = new File[2];
        audios = new File[2];
        tmpFiles = new File[2];
        hiddenFiles = new File[2];
        emptyDir = new File[2];
    }

    /**
     * 遍历扫描路径下的文件
     */
    private void traverseFile(TrashInfo trashInfo) {
        // scanPath is the first scan path followed by the package name. Any exception, for example
        // from a missing bundle or storage list, ends the scan with no callback and is logged only
        // in debug builds.
        try {
            String[] scanPaths = getRealScanPath(trashInfo);
            String scanPath = scanPaths[0] + trashInfo.packageName;
            File[] scanTraverseFiles = getRealScanDir(scanPaths);
            doFind(scanTraverseFiles, scanPath);
        } catch (Exception e) {
            if (ClearSDKEnv.DEBUG) {
                Log.e(TAG, "traveseFile error.", e);
            }
        }
    }

    /**
     * Directories are tried in slot order 0 to 3. The first non-null one is walked on the state
     * reset by beforeScan, and each later walk is preceded by initState, so only the last
     * directory's results reach the fallback chain. Example: slots 0 and 2 set, slot 0 has no
     * decodable image: walk slot 0, reset, walk slot 2, and report its thumbnails if any. Returns
     * true when a callback was triggered.
     */
    private boolean doFind(File[] scanTraverseFiles, String scanPath) {
        boolean isFind = true;
        File file1 = scanTraverseFiles[0], file2 = scanTraverseFiles[1], file3 = scanTraverseFiles[2], file4 = scanTraverseFiles[3];
        if (file1 != null) {
            deepTraverseDirectory(file1, 0);
            if (findImage(scanPath)) {
                return isFind;
            } else if (file2 != null) {
                initState();
                deepTraverseDirectory(file2, 0);
                if (findImage(scanPath)) {
                    return isFind;
                } else if (file3 != null) {
                    initState();
                    deepTraverseDirectory(file3, 0);
                    if (findImage(scanPath)) {
                        return isFind;
                    } else if (file4 != null) {
                        initState();
                        deepTraverseDirectory(file4, 0);
                    }
                }
            } else if (file3 != null) {
                initState();
                deepTraverseDirectory(file3, 0);
                if (findImage(scanPath)) {
                    return isFind;
                } else if (file4 != null) {
                    initState();
                    deepTraverseDirectory(file4, 0);
                }
            } else if (file4 != null) {
                initState();
                deepTraverseDirectory(file4, 0);
            }
        } else if (file2 != null) {
            deepTraverseDirectory(file2, 0);
            if (findImage(scanPath)) {
                return isFind;
            } else if (file3 != null) {
                initState();
                deepTraverseDirectory(file3, 0);
                if (findImage(scanPath)) {
                    return isFind;
                } else if (file4 != null) {
                    initState();
                    deepTraverseDirectory(file4, 0);
                }
            }
        } else if (file3 != null) {
            deepTraverseDirectory(file3, 0);
            if (findImage(scanPath)) {
                return isFind;
            } else if (file4 != null) {
                initState();
                deepTraverseDirectory(file4, 0);
            }
        } else if (file4 != null) {
            deepTraverseDirectory(file4, 0);
        }
        // The || short-circuits, so only the highest-priority non-empty category is reported, and
        // the callback fires at most once per scan.
        if (findImage(scanPath) || findAudio(scanPath) || findNormalFile(scanPath) || findTmpFile(scanPath) || findHiddenFile(scanPath) || findEmptyDir(scanPath)) {
            return isFind;
        }
        return !isFind;
    }

    /**
     * Passes the whole four-slot array, so trailing slots are null when fewer than four thumbnails
     * were decoded.
     */
    private boolean findImage(String scanPath) {
        if (bitmaps[0] != null) {
            if (ClearSDKEnv.DEBUG) {
                Log.d(TAG, "find image");
            }
            if (mScanCallback != null) {
                mScanCallback.onFindImages(bitmaps);
            }
            return true;
        }
        return false;
    }

    /**
     * The two-slot array is passed as is; the second slot is null when only one file of the kind
     * was found.
     */
    private boolean findAudio(String scanPath) {
        if (mAudioFileIndex > 0) {
            if (ClearSDKEnv.DEBUG) {
                Log.d(TAG, "can't find image,get audio files");
            }
            if (mScanCallback != null) {
                mScanCallback.onFindFiles(audios);
            }
            return true;
        }
        return false;
    }

    private boolean findNormalFile(String scanPath) {
        if (mNormalFileIndex > 0) {
            if (ClearSDKEnv.DEBUG) {
                Log.d(TAG, "can't find image,get normal files");
            }
            if (mScanCallback != null) {
                mScanCallback.onFindFiles(normalFiles);
            }
            return true;
        }
        return false;
    }

    private boolean findTmpFile(String scanPath) {
        // Reached only after findImage failed, so this means image or video files were seen but
        // none gave a thumbnail; the first two such files are reported instead.
        if (mFindImage && mTmpFileIndex > 0) {
            if (ClearSDKEnv.DEBUG) {
                Log.d(TAG, "find images only,but file is bad.");
            }
            if (mScanCallback != null) {
                mScanCallback.onFindFiles(tmpFiles);
            }
            return true;
        }
        return false;
    }

    private boolean findHiddenFile(String scanPath) {
        if (mHiddenFIleIndex > 0) {
            if (ClearSDKEnv.DEBUG) {
                Log.d(TAG, "find hidden files only.");
            }
            if (mScanCallback != null) {
                mScanCallback.onFindFiles(hiddenFiles);
            }
            return true;
        }
        return false;
    }

    private boolean findEmptyDir(String scanPath) {
        if (mEmptyDirIndex > 0) {
            if (ClearSDKEnv.DEBUG) {
                Log.d(TAG, "find empty dirs only.");
            }
            if (mScanCallback != null) {
                mScanCallback.onFindFiles(emptyDir);
            }
            return true;
        }
        return false;
    }

    /**
     * 按深度遍历目录，收集图片、音频、普通文件、隐藏文件和空目录
     */

    private void deepTraverseDirectory(File file, int level) {
        // level is incremented before the guard, so a call with 0 lists the start directory (level
        // 1) and two levels beneath it; a directory reached at level 4 is neither listed nor
        // recorded as empty. Walking also stops once four thumbnails exist.
        if (ClearSDKEnv.DEBUG) {
            Log.d(TAG, "deepTraverseDirectory,dir = " + file.getAbsolutePath() + ",levle = " + level);
        }
        // 控制遍历次数和查找文件个数
        level++;
        if (level >= 4 || mImageFileIndex >= 4) {
            return;
        }
        File[] files = file.listFiles();
        // A null listing, which happens for unreadable paths, counts as an empty directory, just
        // like one with no entries.
        if (files == null || files.length == 0) {
            if (mEmptyDirIndex < 2) {
                emptyDir[mEmptyDirIndex] = file;
                mEmptyDirIndex++;
            }
            return;
        }
        // After a recursive call fills the thumbnails, the loop still classifies sibling files,
        // and any further subdirectory call returns at the guard.
        for (File f : files) {
            if (f.isDirectory()) {
                deepTraverseDirectory(f, level);
            } else {
                // Hidden files are classified before any type check, so a hidden image never
                // produces a thumbnail.
                if (f.isHidden()) {
                    if (mHiddenFIleIndex < 2) {
                        hiddenFiles[mHiddenFIleIndex] = f;
                        mHiddenFIleIndex++;
                    }
                    continue;
                } else {
                    if (checkFileCanShowImage(f)) {
                        mFindImage = true;

                        // 文件损坏检测
                        if (mTmpFileIndex < 2) {
                            tmpFiles[mTmpFileIndex] = f;
                            mTmpFileIndex++;
                        }

                        Bitmap bitmap = getThumbnail(f);
                        if (bitmap != null && mImageFileIndex < 4) {
                            bitmaps[mImageFileIndex] = bitmap;
                            mImageFileIndex++;
                            //找到一组图片，退出
                            if (mImageFileIndex == 4) {
                                // Exits only this level's loop; callers keep looping, but the
                                // mImageFileIndex guard stops further descent.
                                return;
                            }

                        }
                    } else if (checkFileIsAudio(f)) {
                        if (mAudioFileIndex < 2) {
                            audios[mAudioFileIndex] = f;
                            mAudioFileIndex++;
                        }
                        continue;
                    } else {
                        if (mNormalFileIndex < 2) {
                            normalFiles[mNormalFileIndex] = f;
                            mNormalFileIndex++;
                        }
                        continue;
                    }
                }
            }
        }
    }

    /**
     * With exactly one writable storage, slots 0 and 1 are built from that root without checking
     * that they exist. Otherwise slots 0 and 1 come from the first root and slots 2 and 3 from the
     * second, each kept only if it exists and lists at least one entry; any further roots are
     * ignored. Example: paths {a, b} on roots R1 and R2 give R1/a, R1/b, R2/a, R2/b.
     */
    private File[] getRealScanDir(String[] needScanDir) {
        File[] realScanDir = new File[4];
        List<String> externalStorage = StorageDeviceUtils.getCanWriteStorageWithoutRoot(mContext);
        if (externalStorage.size() == 1) {
            if (needScanDir[0] != null) {
                realScanDir[0] = new File(externalStorage.get(0), needScanDir[0]);
            }
            if (needScanDir[1] != null) {
                realScanDir[1] = new File(externalStorage.get(0), needScanDir[1]);
            }
        } else {
            File middle1 = new File(externalStorage.get(0) + File.separator + needScanDir[0]);
            if (middle1.exists() && middle1.list().length > 0) {
                realScanDir[0] = middle1;
            }
            File middle2 = new File(externalStorage.get(0) + File.separator + needScanDir[1]);
            if (middle2.exists() && middle2.list().length > 0) {
                realScanDir[1] = middle2;
            }
            File out1 = new File(externalStorage.get(1) + File.separator + needScanDir[0]);
            if (out1.exists() && out1.list().length > 0) {
                realScanDir[2] = out1;
            }
            File out2 = new File(externalStorage.get(1) + File.separator + needScanDir[1]);
            if (out2.exists() && out2.list().length > 0) {
                realScanDir[3] = out2;
            }
        }
        return realScanDir;
    }


    /**
     * Uses at most the first two entries of the bundle's "multiPathList"; when the list is null or
     * empty, only slot 0 is set, from trashInfo.path, and slot 1 stays null.
     */
    private String[] getRealScanPath(TrashInfo cacheInfo) {
        ArrayList<String> multiPathList = cacheInfo.bundle.getStringArrayList("multiPathList");
        String[] path = new String[2];
        if (multiPathList == null || multiPathList.size() == 0) {
            path[0] = cacheInfo.path;
        } else {
            if (multiPathList.get(0) != null) {
                path[0] = multiPathList.get(0);
            }
            if (multiPathList.size() >= 2) {
                if (multiPathList.get(1) != null) {
                    path[1] = multiPathList.get(1);
                }
            }
        }
        return path;
    }


    private Bitmap getThumbnail(File f) {
        return ThumbnailHelper.getMeidaThumbnail(f.getAbsolutePath(), 56, 56);
    }


    private boolean checkFileCanShowImage(File f) {
        return FileType.isVideoFile(f) || FileType.isPictureFile(f);
    }

    private boolean checkFileIsAudio(File f) {
        return FileType.isAudioFile(f);
    }

    /**
     * desc must be non-null, or contains throws NullPointerException; true on the first keyword
     * found.
     */
    public boolean checkIsNeedScan(String desc) {
        boolean isNeedScan = false;
        for (String needScanWord : needScanWords) {
            if (desc.contains(needScanWord)) {
                isNeedScan = true;
                break;
            }
        }
        return isNeedScan;
    }

    /**
     * Only MEDIA_MOUNTED counts; read-only or any other state returns false.
     */
    public boolean checkExternalStorage() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }


    /**
     * onFindImages receives the four-slot thumbnail array and onFindFiles a two-slot file array;
     * both may hold trailing nulls.
     */
    public interface FileScanCallback {
        void onFindImages(Bitmap[] bitmaps);

        void onFindFiles(File[] files);

    }

}
