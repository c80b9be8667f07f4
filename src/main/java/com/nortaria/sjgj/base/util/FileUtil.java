/*
 * Static helpers for files and folders in app storage: timestamped output folders, recursive
 * deletion with an optional folder to keep, text writing, path name and suffix parsing, and folder
 * sizes with readable units. They also cache other apps' launcher icons as image files. The two
 * deleteDirectory overloads hand regular files to deleteFile and recurse into subfolders
 * themselves. saveAppIconImage and getAppIcon share one cache path pattern under
 * DirConstant.DIR_ICON_APP_CACHE, so an icon can be read only after it has been saved. Apart from
 * the two public static fields, no state is kept between calls.
 */
package com.nortaria.sjgj.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import com.nortaria.sjgj.common.DirConstant;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {
    /**
     * Subfolder of the app's internal files directory that holds the timestamped folders from
     * getDoneVideoPath; it is public and non-final, so changing it moves every later folder.
     */
    public static String DIR_NAME = "qupai_video_test";
    /**
     * Millisecond resolution gives each folder a distinct name unless two calls land in the same
     * millisecond.
     */
    public static SimpleDateFormat OUTGOING_DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss-SSS");

    /**
     * Builds filesDir/DIR_NAME/<timestamp> and creates it with any missing parents through mkdirs,
     * so the returned File is a directory, not a file to write into; the mkdirs result is not
     * checked.
     */
    public static File getDoneVideoPath(Context context) {
        String timeName = OUTGOING_DATE_FORMAT.format(new Date());
        File file = new File(context.getFilesDir() + File.separator + DIR_NAME
                + "/" + timeName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Empties dir recursively: only regular files are removed, through deleteFile, while dir and
     * each nested directory stay in place, emptied. Returns false when dir is missing or not a
     * directory, and stops with false at the first entry that cannot be deleted.
     */
    public static boolean deleteDirectory(String dir) {
        boolean flag = true;
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // listFiles gives no defined order, so which entries are already gone when a failure stops
        // the loop can differ between runs.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i]);
                // 如果删除失败，则跳出
                if (!flag)
                    break;
            }
            // 删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                // 如果删除失败，则跳出
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;
        return true;
    }

    /**
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param dir 被删除目录的文件路径
     * @param dirExclude 不删除的目录路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String dir, String dirExclude) {
        boolean flag = true;
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator)) {
            // dir now ends with the separator, so the dirExclude check below matches only when
            // dirExclude is given in that same form, e.g. /data/x/keep/ rather than /data/x/keep.
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        // 如果当前为需要排除的目录则直接返回
        if(dir.equals(dirExclude)){
            // Returning false reports the excluded directory as not deleted; the caller's
            // condition turns that into success, so its siblings keep being processed.
            return false;
        }
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i]);
                // 如果删除失败，则跳出
                if (!flag)
                    break;
            }
            // 删除子目录
            else {
                // Nested directories recurse through this overload, so dirExclude is checked at
                // every level; the excluded directory and the folders holding it are kept.
                flag = deleteDirectory(files[i].getPath(), dirExclude) || (dirExclude != null
                        && dirExclude.startsWith(files[i].getPath() + File.separator));
                // 如果删除失败，则跳出
                if (!flag)
                    break;
            }
        }
        // Reached with flag false only when a file failed to delete, or a subfolder failed that
        // does not lead to dirExclude.
        if (!flag)
            return false;
        // 删除当前目录
        if (dir.equals(dirFile.getAbsolutePath())){
            return true;
        }else{
            if (dirFile.delete()) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Deletes children first because File.delete removes only empty directories. Child results are
     * ignored, so a leftover child makes the final delete, and the return value, false. A null
     * listFiles result skips straight to that delete.
     */
    public static boolean deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (null != files && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
        }
        return file.delete();
    }

    /**
     * Creates the directory and missing parents only when nothing exists at path; an existing
     * regular file there is left as it is.
     */
    public static void mkdirs(String path) {
        File temp = new File(path);
        if (!temp.exists()) {
            temp.mkdirs();
        }
    }

    /**
     * Creates an empty file when none exists, but not its parent folders; an IOException is
     * printed and the File is returned anyway, so callers cannot assume it exists.
     */
    public static File createFile(String path) {
        File temp = new File(path);
        if (!temp.exists()) {
            try {
                temp.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    /**
     * Replaces the whole file content with the string's bytes in the platform default charset;
     * returns true only when write, flush and close all succeed, and any exception yields false.
     */
    public static boolean writeContent(String fileName, String content) {
        boolean result = false;
        try {
            File file = new File(fileName);
            FileOutputStream fos = new FileOutputStream(file);

            fos.write(content.getBytes());
            fos.flush();
            fos.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Takes everything after the last '/': a/b.mp4 gives b.mp4, a trailing slash gives an empty
     * string, and a path with no '/' gives null.
     */
    public static String getFileName(String path) {
        String filename = null;
        int beginIndex = path.lastIndexOf("/");
        if (beginIndex != -1) {
            filename = path.substring(beginIndex + 1);
        }
        return filename;
    }

    /**
     * Unlike getFileName, a string without '/' is returned whole, because lastIndexOf's -1 plus 1
     * starts the substring at 0; a query string after the last '/' stays in the name.
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return null;
        }
        String name = url.substring(url.lastIndexOf("/") + 1);
        return name;
    }

    /**
     * Null arrays and null entries are skipped, and an exception from one close does not stop the
     * remaining closeables from being closed.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables != null) {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        }
    }
    /**
     * 取得文件夹大小
     *
     * @param file 文件夹
     * @return 文件夹内所有文件的字节数
     * @throws Exception
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] fileList = file.listFiles();
        // Recurses into subfolders and adds each regular file's length, so only file contents are
        // counted, not the directory entries themselves.
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);
            } else {
                size = size + fileList[i].length();
            }
        }
        return size;
    }

    /**
     * 格式化单位
     *
     * @param size 字节数
     * @return 带单位的大小
     */
    public static String getFormatSize(double size) {
        // Divides by 1024 per step and stops at the first unit where the value is below 1024: 512
        // gives 512.0Byte (the raw double, unrounded), 1536 gives 1.50KB, and 1048576 gives 1.00MB
        // because exactly 1024 KB is not below 1.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString passes through the shortest decimal text, so HALF_UP rounding to two
            // places works on that text rather than on the binary value.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Every value of 1024 GB or more is shown in TB; there is no larger unit.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * Skips all work when an icon file for packageName already exists, so a changed icon is not
     * refreshed. Bitmap icons are saved directly, and VectorDrawable icons are first drawn onto an
     * ARGB_8888 bitmap at their intrinsic size; any other drawable type writes nothing. The data
     * is PNG-compressed whatever the .jpg name says, and BitmapFactory in getAppIcon reads the
     * format from the content. Any exception, such as an unknown package, is printed and
     * swallowed.
     */
    public static void saveAppIconImage(Context mContext, String packageName) {
        String iconPath = DirConstant.DIR_ICON_APP_CACHE + packageName+".jpg";
        File iconImage = new File(iconPath);
        if (iconImage.exists()) {
            return;
        }

        try {
            ApplicationInfo applicationInfo = mContext.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Drawable icon = mContext.getPackageManager().getApplicationIcon(applicationInfo);

            if (icon != null) {
                if (icon instanceof BitmapDrawable) {
                    Bitmap iconBm = ((BitmapDrawable) icon).getBitmap();

                    OutputStream is = new FileOutputStream(iconPath);
                    iconBm.compress(Bitmap.CompressFormat.PNG, 100, is);
                    is.close();
                } else {
                    if (icon instanceof VectorDrawable) {
                        Bitmap iconBm = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(iconBm);
                        // Bounds equal to the canvas size make the vector fill the whole bitmap;
                        // with no bounds set it would draw nothing.
                        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        icon.draw(canvas);

                        OutputStream is = new FileOutputStream(iconPath);
                        iconBm.compress(Bitmap.CompressFormat.PNG, 100, is);
                        is.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads only the cache file that saveAppIconImage writes and returns null when it is missing;
     * decodeFile may also return null for a file it cannot decode.
     */
    public static Bitmap getAppIcon(String packageName) {
        String iconPath = DirConstant.DIR_ICON_APP_CACHE + packageName+".jpg";
        File iconImage = new File(iconPath);
        if (!iconImage.exists()) {
            return null;
        }

        Bitmap bitmap =  BitmapFactory.decodeFile(iconPath);
        return bitmap;
    }

    /**
     * 截取文件名后缀
     *
     * @param fileName 文件名
     * @return 小写的后缀（含点）
     */
    public static String getFileSuffix(String fileName) {
        // Returns an empty string when fileName has no '.'.
        if (fileName.lastIndexOf(".") == -1) {
            return "";
        }
        // Keeps the dot and only the text after the last one: Video.MP4 gives .mp4 and a.tar.gz
        // gives .gz, while a dot in a folder name, as in v1.2/file, yields .2/file.
        String suffix = fileName.substring(fileName.lastIndexOf("."),
                fileName.length()).trim().toLowerCase();
        return suffix;
    }
}
