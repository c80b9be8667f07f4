/*
 * Defines the contract for scanning photos into similarity categories and then selecting and
 * deleting them. A PhotoSimilarOption carries the scan paths, the types to look for and an
 * optional callback Handler, and is handed over through setOption. A registered UiCallback
 * receives scan start, progress, each group found, completion, selection changes and delete
 * results. Results are read per EnumPhotoSimilarType through getCategory, and selection and
 * deletion work at three levels: whole category, group or single item. The enum maps integer flags
 * to categories, and isOneGroupMode picks out four of them.
 */
package com.qihoo.cleandroid.sdk.i;

import android.os.Handler;

import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarCategory;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarGroupInfo;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarItemInfo;

import java.util.ArrayList;
import java.util.List;

public interface IPhotoSimilar {
    //    勾选或取消当前类型中所有组
    void selectAll(PhotoSimilarCategory category, boolean selectAll);

    void selectItem(PhotoSimilarItemInfo item, boolean selectAll);

    void destroy();

    //    删除单个照片
    void deleteItem(PhotoSimilarItemInfo item);

    //    删除类型中照片
    void deleteItems(PhotoSimilarCategory category);

    //    删除组中照片
    void deleteItems(PhotoSimilarGroupInfo group);

    PhotoSimilarCategory getCategory(EnumPhotoSimilarType type);

    //    是否正在扫描
    boolean isScanning();

    //    勾选或取消组中所有照片
    void selectAll(PhotoSimilarGroupInfo photoSimilarGroupInfo, boolean selectAll);



    void registerUiCallback(UiCallback callback);

    void setOption(PhotoSimilarOption option);

    void startScan();

    void unregisterUiCallback(UiCallback callback);

    //扫描选项：设置扫描路径和扫描的类型可以叠加
    class PhotoSimilarOption {

        public List<String> scanPaths = new ArrayList<String>();

        public List<EnumPhotoSimilarType> scanTypes = new ArrayList<EnumPhotoSimilarType>();

        /**
         * Stays null until setCallBackHandler sets it.
         */
        public Handler mCallBackHandler = null;

        /**
         * A path is added only if an equal one is not already listed, so repeated calls never
         * create duplicates. The method returns this so calls can be chained.
         */
        public PhotoSimilarOption addScanPath(String path) {
            if (!scanPaths.contains(path)) {
                scanPaths.add(path);
            }
            return this;
        }

        /**
         * Skips a type that is already listed, the same way as addScanPath, and returns this for
         * chaining.
         */
        public PhotoSimilarOption addScanType(EnumPhotoSimilarType type) {
            if (!scanTypes.contains(type)) {
                scanTypes.add(type);
            }
            return this;
        }

        public PhotoSimilarOption setCallBackHandler(Handler handler) {
            this.mCallBackHandler = handler;
            return this;
        }
    }

    interface UiCallback {

        void onScanStart();

        //扫描进度
        void onScanProgress(int current, int total, int found, long fileSize);

        //        发现一组
        void onScanFoundOneGroup(EnumPhotoSimilarType type);

        //全部扫描完成
        void onScanFinishedAll();

        void onSelectStateChanged();

        void onDeleteCompleted(boolean success);
    }

    /**
     * 照片相似的分类信息
     */
    enum EnumPhotoSimilarType {
        OTHER(0), //其他图片
        BEAUTIFY_PHOTO(1), //美化图片
        CONTINUOUS_SHOOTING(2), //连拍
        MORE_SHOOTING(3), //多拍
        BLUR(4), //模糊
        DARK_BRIGHT(5), //曝光偏暗或者偏亮
        SIMPLE(6), //简单的重复图片
        SNAPSHOT(7);//截图
        private int flag;

        EnumPhotoSimilarType(int flag) {
            this.flag = flag;
        }

        /**
         * Uses the integer as an array index, which works because each constant's flag equals its
         * position from 0 to 7. Values outside that range fall back to OTHER: 5 gives DARK_BRIGHT,
         * while -1 or 8 gives OTHER.
         */
        public static EnumPhotoSimilarType convertInt2Enum(int a) {
            EnumPhotoSimilarType[] values = new EnumPhotoSimilarType[]{OTHER, BEAUTIFY_PHOTO, CONTINUOUS_SHOOTING, MORE_SHOOTING, BLUR, DARK_BRIGHT, SIMPLE, SNAPSHOT};
            return a >= OTHER.getFlag() && a <= SNAPSHOT.getFlag() ? values[a] : values[0];
        }

        /**
         * True only for flags 4 to 7 (BLUR, DARK_BRIGHT, SIMPLE, SNAPSHOT). Every other integer
         * gives false, including out-of-range ones.
         */
        public static boolean isOneGroupMode(int a) {
            return a == BLUR.getFlag() || a == DARK_BRIGHT.getFlag() || a == SIMPLE.getFlag() || a == SNAPSHOT.getFlag();
        }

        public int getFlag() {
            return flag;
        }

        /**
         * Prints the numeric flag, not the constant name, so DARK_BRIGHT renders as "5".
         */
        @Override
        public String toString() {
            return String.valueOf(flag);
        }
    }
}
