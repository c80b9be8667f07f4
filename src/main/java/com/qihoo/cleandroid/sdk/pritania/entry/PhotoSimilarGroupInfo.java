/*
 * Represents one group of similar photos: query and group ids, a similarity type, a capture time,
 * the id of the best-quality photo, and the member items. addNewScannedItems appends items and
 * then recomputes selectedCount and isSelectAll from each item's isSelected flag. hasSelectItem
 * instead scans the items on every call.
 */
package com.qihoo.cleandroid.sdk.pritania.entry;

import com.qihoo.cleandroid.sdk.i.IPhotoSimilar;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 图片相似组实体
 *
 */
public class PhotoSimilarGroupInfo {

    public int idQuery;
    public String pathQuery;
    public int idGroup;     //组id
    public IPhotoSimilar.EnumPhotoSimilarType similarType;  //类型
    public long time;     //组中图片拍摄时间
    public int selectedCount = 0;
    public Boolean isSelectAll = false;
    public int bestId;     //图片质量最高的组中的某一张图片id
    /**
     * Stays safe to iterate while items are appended. getCount and getItemInfo read it directly.
     */
    public CopyOnWriteArrayList<PhotoSimilarItemInfo> mItemList = new CopyOnWriteArrayList<>();   //组中图片看列表

    /**
     * Leaves selectedCount at 0 and the item list empty; addNewScannedItems fills the list later.
     */
    public PhotoSimilarGroupInfo(int idQuery, String pathQuery,int idGroup, IPhotoSimilar.EnumPhotoSimilarType similarType, long time, int bestId) {
        this.idQuery = idQuery;
        this.idGroup = idGroup;
        this.similarType = similarType;
        this.time = time;
        isSelectAll = false;
        this.bestId = bestId;
    }

    /**
     * Delegates to the main constructor and then overrides the select-all flag, so the flag can be
     * true while the group still has no items.
     */
    public PhotoSimilarGroupInfo(int idQuery, String pathQuery,int idGroup, IPhotoSimilar.EnumPhotoSimilarType similarType, long time, int bestId, boolean isSelectAll) {
        this(idQuery, pathQuery, idGroup, similarType, time, bestId);
        this.isSelectAll = isSelectAll;
    }

    public boolean hasSelectItem() {
        boolean result = false;

        for (PhotoSimilarItemInfo photo : mItemList) {
            if (photo != null && photo.isSelected) {
                result = true;
                break;
            }
        }
        return result;
    }

    public int getCount() {
        return mItemList.size();
    }

    public PhotoSimilarItemInfo getItemInfo(int index) {
        // Returns null for any index at or past the end. A negative index is passed on to
        // CopyOnWriteArrayList.get, which throws.
        return index < mItemList.size() ? mItemList.get(index) : null;
    }

    public void addNewScannedItems(List<PhotoSimilarItemInfo> infos) {
        // Null or empty input leaves both the list and the selection state untouched.
        if (null != infos && infos.size() > 0) {

            mItemList.addAll(infos);

            updateSelectState();
        }
    }

    private void updateSelectState() {

        int selected = 0;
        // This local shadows the field until it is written back below. It starts true and turns
        // false at the first unselected item: items selected, unselected, selected give
        // selectedCount 2 and isSelectAll false.
        boolean isSelectAll = true;
        for (PhotoSimilarItemInfo p : mItemList) {
            if (p.isSelected) {
                ++selected;

            } else {
                isSelectAll = false;
            }
        }

        this.isSelectAll = isSelectAll;
        this.selectedCount = selected;
    }

    @Override
    public String toString() {
        return "PhotoSimilarGroupInfo{" +
                "idQuery=" + idQuery +
                ", pathQuery='" + pathQuery + '\'' +
                ", idGroup=" + idGroup +
                ", similarType=" + similarType +
                ", time=" + time +
                ", selectedCount=" + selectedCount +
                ", isSelectAll=" + isSelectAll +
                ", bestId=" + bestId +
                ", mItemList=" + mItemList +
                '}';
    }
}
