/*
 * Reports storage sizes in bytes by asking StatFs for a block size and a block count on a
 * directory and multiplying them. It covers the primary external storage plus a fixed secondary
 * mount path, the system root directory and the data directory. On API 18 and above the
 * long-valued StatFs getters are looked up and called through reflection; older releases use the
 * int-valued getters directly. Each size method catches every exception and returns 0, so 0 can
 * mean an empty volume or a failed query. getStoragePath lists storage volumes through reflection
 * on StorageManager and returns the first path whose removable flag matches.
 */
package module.base.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.format.Formatter;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @Description: 内存工具
 */

public class StorageUtil {

    /**
     * @Description: (格式化文件大小)
     */
    public static String formatSize(Context context,long size){
        // Turns a byte count into a short readable string with a unit, using the platform size
        // formatter and the context's resources.
        return Formatter.formatFileSize(context, size);
    }

    /**
     * @Description: (获取SD卡容量)
     */
    public static long getTotalSDCardStorage(){
        // Stays 0 if anything in the try block throws, such as StatFs failing on an unreadable
        // path.
        long totalSDCard = 0L;

        try {
            File mSdCard = Environment.getExternalStorageDirectory();
            StatFs MinInStat = new StatFs(mSdCard.getAbsolutePath());
            Method getFreeSpaceMethod = null;
            Method getSpaceMethod = null;
            // The long getters are looked up only on API 18 and above, and invoke below runs only
            // under the same check, so the null Method references are never called.
            if (Build.VERSION.SDK_INT >= 18){
                getFreeSpaceMethod = MinInStat.getClass().getMethod("getBlockSizeLong");
                getSpaceMethod = MinInStat.getClass().getMethod("getBlockCountLong");
            }

            // freeSecSize holds the primary volume's block size and sdCardSize its block count.
            // freeCount and allCount hold the secondary volume's block size and block count, and
            // they stay 0 when that volume is absent.
            long freeCount = 0L,
                    allCount = 0L,
                    freeSecSize = Build.VERSION.SDK_INT >= 18?(Long) getFreeSpaceMethod.invoke(MinInStat):MinInStat.getBlockSize(),
                    sdCardSize = Build.VERSION.SDK_INT >= 18?(Long) getSpaceMethod.invoke(MinInStat):MinInStat.getBlockCount();

            // The second volume is counted only if this fixed path exists and is writable;
            // otherwise its term in the sum below is 0 × 0.
            File SDEtFree = new File("/mnt/sdcard2");
            if(SDEtFree.exists()&&SDEtFree.canWrite()){
                StatFs minEtInStat = new StatFs(SDEtFree.getAbsolutePath());
                if (Build.VERSION.SDK_INT >= 18){
                    getFreeSpaceMethod = minEtInStat.getClass().getMethod("getBlockSizeLong");
                    getSpaceMethod = minEtInStat.getClass().getMethod("getBlockCountLong");
                }
                freeCount = Build.VERSION.SDK_INT >= 18?(Long) getFreeSpaceMethod.invoke(minEtInStat):minEtInStat.getBlockSize();
                allCount = Build.VERSION.SDK_INT >= 18?(Long) getSpaceMethod.invoke(minEtInStat):minEtInStat.getBlockCount();
            }

            // Bytes are block count times block size for each volume, added together; 1,000,000
            // blocks of 4096 bytes with no second volume gives 4,096,000,000.
            totalSDCard = sdCardSize*freeSecSize+allCount*freeCount;


        } catch (Exception e) {

        }
        return totalSDCard;
    }

    /**
     * @Description: (获取SD卡可用容量)
     */
    public static long getAvailableSDCardStorage(){
        long availableSDCard = 0L;

        try {
            File mSdCard = Environment.getExternalStorageDirectory();
            Method getFreeSpaceMethod = null;
            Method getSpaceMethod = null;
            long freeSecSize = 0L,
                    sdCardSize = 0L;
            // Same two-volume sum as the total, but with available block counts, and here the
            // secondary path is read first.
            File SDEtFree = new File("/mnt/sdcard2");
            if(SDEtFree.exists()&&SDEtFree.canWrite()){
                StatFs ExStatFs = new StatFs(SDEtFree.getAbsolutePath());
                if (Build.VERSION.SDK_INT >= 18){
                    getFreeSpaceMethod = ExStatFs.getClass().getMethod("getBlockSizeLong");
                    getSpaceMethod = ExStatFs.getClass().getMethod("getAvailableBlocksLong");
                }
                freeSecSize = Build.VERSION.SDK_INT >= 18?(Long) getFreeSpaceMethod.invoke(ExStatFs):ExStatFs.getBlockSize();
                sdCardSize = Build.VERSION.SDK_INT >= 18?(Long) getSpaceMethod.invoke(ExStatFs):ExStatFs.getAvailableBlocks();
            }

            // The getters are looked up again because the Method variables are still null at this
            // point when the secondary path was absent.
            StatFs MinInStat = new StatFs(mSdCard.getAbsolutePath());
            if (Build.VERSION.SDK_INT >= 18){
                getFreeSpaceMethod = MinInStat.getClass().getMethod("getBlockSizeLong");
                getSpaceMethod = MinInStat.getClass().getMethod("getAvailableBlocksLong");
            }
            long free_Count = Build.VERSION.SDK_INT >= 18?(Long) getFreeSpaceMethod.invoke(MinInStat):MinInStat.getBlockSize();
            long free_sdCardSize = Build.VERSION.SDK_INT >= 18?(Long) getSpaceMethod.invoke(MinInStat):MinInStat.getAvailableBlocks();

            // free_Count is the primary block size and free_sdCardSize its available block count,
            // so the first product is the primary's free bytes and the second the secondary's.
            availableSDCard = free_sdCardSize*free_Count+sdCardSize*freeSecSize;
        } catch (Exception e) {

        }
        return availableSDCard;
    }

    /**
     * @Description: (获取系统总存储)
     */
    public static long getTotalRootStorage(){
        long totalRoot = 0L;

        try {
            Method freeSpaceMethod = null,statSpaceMethod = null;
            // The result is this partition's block size times its block count.
            File mRootFile = Environment.getRootDirectory();
            StatFs statFs = new StatFs(mRootFile.getAbsolutePath());

            if (Build.VERSION.SDK_INT >= 18){
                freeSpaceMethod = statFs.getClass().getMethod("getBlockSizeLong");
                statSpaceMethod = statFs.getClass().getMethod("getBlockCountLong");

            }
            // freeBlockSize holds the block size and fileBlockSize the block count, so their
            // product is the partition size in bytes.
            long freeBlockSize = Build.VERSION.SDK_INT >= 18?(Long) freeSpaceMethod.invoke(statFs):statFs.getBlockSize();
            long fileBlockSize = Build.VERSION.SDK_INT >= 18?(Long) statSpaceMethod.invoke(statFs):statFs.getBlockCount();

            totalRoot = freeBlockSize * fileBlockSize;
        } catch (Exception e) {

        }
        return totalRoot;
    }

    /**
     * @Description: (SD卡是否支持)
     */
    public static boolean isSupportSDCard(){
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * @Description: (获取系统可用存储)
     */
    public static long getAvailableRootStorage(){
        long availableRoot = 0L;

        try {
            Method freeSpaceMethod = null,statSpaceMethod = null;
            File mRootFile = Environment.getRootDirectory();
            StatFs statFs = new StatFs(mRootFile.getAbsolutePath());

            if (Build.VERSION.SDK_INT >= 18){
                freeSpaceMethod = statFs.getClass().getMethod("getBlockSizeLong");
                statSpaceMethod = statFs.getClass().getMethod("getAvailableBlocksLong");

            }
            long freeBlockSize = Build.VERSION.SDK_INT >= 18?(Long) freeSpaceMethod.invoke(statFs):statFs.getBlockSize();
            long fileBlockSize = Build.VERSION.SDK_INT >= 18?(Long) statSpaceMethod.invoke(statFs):statFs.getAvailableBlocks();

            availableRoot = freeBlockSize * fileBlockSize;
        } catch (Exception e) {

        }
        return availableRoot;
    }

    /**
     * @Description: (获取系统总储存)
     */
    public static long getTotalDataStorage(){
        long totalData = 0L;

        try {
            Method freeSpaceMethod = null,statSpaceMethod = null;
            // Same computation as getTotalRootStorage, applied to Environment.getDataDirectory.
            File mRootFile = Environment.getDataDirectory();
            StatFs statFs = new StatFs(mRootFile.getAbsolutePath());

            if (Build.VERSION.SDK_INT >= 18){
                freeSpaceMethod = statFs.getClass().getMethod("getBlockSizeLong");
                statSpaceMethod = statFs.getClass().getMethod("getBlockCountLong");

            }
            long freeBlockSize = Build.VERSION.SDK_INT >= 18?(Long) freeSpaceMethod.invoke(statFs):statFs.getBlockSize();
            long fileBlockSize = Build.VERSION.SDK_INT >= 18?(Long) statSpaceMethod.invoke(statFs):statFs.getBlockCount();

            totalData = freeBlockSize * fileBlockSize;
        } catch (Exception e) {

        }
        return totalData;
    }

    /**
     * @Description: (获取系统可用储存)
     */
    public static long getAvailableDataStorage(){
        long availableData = 0L;

        try {
            Method freeSpaceMethod = null,statSpaceMethod = null;
            File mRootFile = Environment.getDataDirectory();
            StatFs statFs = new StatFs(mRootFile.getAbsolutePath());

            if (Build.VERSION.SDK_INT >= 18){
                freeSpaceMethod = statFs.getClass().getMethod("getBlockSizeLong");
                statSpaceMethod = statFs.getClass().getMethod("getAvailableBlocksLong");

            }
            long freeBlockSize = Build.VERSION.SDK_INT >= 18?(Long) freeSpaceMethod.invoke(statFs):statFs.getBlockSize();
            // Available blocks times block size gives the free bytes; 250,000 blocks of 4096 bytes
            // gives 1,024,000,000.
            long fileBlockSize = Build.VERSION.SDK_INT >= 18?(Long) statSpaceMethod.invoke(statFs):statFs.getAvailableBlocks();

            availableData = freeBlockSize * fileBlockSize;
        } catch (Exception e) {

        }
        return availableData;
    }

    /**
     * @Description: (获取存储路径)
     */
    public static String getStoragePath(Context context, boolean removable){

        try{
            // getVolumeList, getPath and isRemovable are reached through reflection; if one is
            // missing, the exception is printed and null is returned.
            StorageManager storageManager = (StorageManager)context.getSystemService("storage");
            Class storageVolumeClass = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClass.getMethod("getPath");
            Method isRemovable = storageVolumeClass.getMethod("isRemovable");

            // getVolumeList returns an array, so java.lang.reflect.Array reads its length and
            // elements without a compile-time element type.
            Object volumes = getVolumeList.invoke(storageManager);
            int count = Array.getLength(volumes);

            for(int index = 0; index < count; index++){
                Object volume = Array.get(volumes, index);

                String path = (String)getPath.invoke(volume);
                boolean volumeRemovable = ((Boolean)isRemovable.invoke(volume)).booleanValue();

                // Returns the first volume in list order whose removable flag equals the argument.
                if (removable == volumeRemovable)
                    return path;
            }

        }catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }catch (InvocationTargetException e){
            e.printStackTrace();
        }catch (NoSuchMethodException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }

        // Reached when no volume matches or a caught reflection exception occurred; a
        // ClassCastException or a null context is not caught and propagates.
        return null;
    }
}
