/*
 * Collects the similar-photo groups of one similarity type. Groups sit in a Hashtable keyed by
 * idGroup, so adding a group with an existing id replaces the old one. After every add or remove,
 * sortGroupList rebuilds mGroupList from the table's values in ascending idGroup order. Mutations
 * and getSingleList take lockObject, while lookups read the Hashtable directly. The counters and
 * select-all flags are plain public fields that only clear resets here.
 */
package com.qihoo.cleandroid.sdk.pritania.entry;

import com.qihoo.cleandroid.sdk.i.IPhotoSimilar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 类型对应的实体，里面包含总组的数量，选中的相似组数量，图片列表
 */
public class PhotoSimilarCategory {


    public int count = 0;
    public int selectedCount = 0;
    public boolean isSelectAll = false;
    public Boolean isSelectAllDirty = false;
    public IPhotoSimilar.EnumPhotoSimilarType similarType;

    /**
     * A view derived from mGroupInfos. Change groups through addGroupInfo and removeGroupInfo,
     * because edits made directly to this list are lost at the next rebuild.
     */
    public List<PhotoSimilarGroupInfo> mGroupList = new CopyOnWriteArrayList<>();

    private Object lockObject = new Object();
    private Hashtable<Integer, PhotoSimilarGroupInfo>  mGroupInfos = new Hashtable<>();

    public PhotoSimilarCategory(IPhotoSimilar.EnumPhotoSimilarType type) {
        similarType = type;
    }

    public void addGroupInfo(PhotoSimilarGroupInfo group) {
        synchronized (lockObject) {
            // Null groups and groups with empty item lists are ignored, so every stored group has
            // at least one item at the moment it is inserted.
            if (null != group && group.mItemList.size() >= 1) {
                mGroupInfos.put(group.idGroup, group);
                sortGroupList();
            }
        }
    }

    public void removeGroupInfo(PhotoSimilarGroupInfo group) {
        synchronized (lockObject) {
            if (null != group) {
                mGroupInfos.remove(group.idGroup);
                sortGroupList();
            }
        }
    }

    public boolean containsGroupInfo(int groupId) {
        return mGroupInfos.containsKey(groupId);
    }

    public PhotoSimilarGroupInfo getGroupInfo(int groupId) {
        return mGroupInfos.containsKey(groupId) ? mGroupInfos.get(groupId) : null;
    }

    public Hashtable<Integer, PhotoSimilarGroupInfo> getGroupInfos() {
        return mGroupInfos;
    }

    /**
     * Runs only while lockObject is held. The list is cleared before it is refilled, so a
     * concurrent reader may briefly see it empty; CopyOnWriteArrayList keeps such iteration from
     * throwing.
     */
    private void sortGroupList() {
        mGroupList.clear();

        ArrayList<PhotoSimilarGroupInfo> infos = new ArrayList<>(mGroupInfos.values());
        Collections.sort(infos, new GroupComparator());

        mGroupList.addAll(infos);
    }

    private class GroupComparator implements Comparator{

        @Override
        public int compare(Object lhs, Object rhs) {

            return compareGroups((PhotoSimilarGroupInfo) lhs, (PhotoSimilarGroupInfo) rhs);
        }

        public int compareGroups(PhotoSimilarGroupInfo left, PhotoSimilarGroupInfo right) {

            // Orders groups by ascending idGroup: ids 7, 2, 5 come out as 2, 5, 7.
            return left.idGroup - right.idGroup;
        }
    }

    /**
     * Flattens the groups in their sorted order into a new list. For example, groups of 3 and 2
     * items give 5 items, with the first group's items first. The container is new, but the item
     * objects are shared.
     */
    public CopyOnWriteArrayList<PhotoSimilarItemInfo> getSingleList() {
        synchronized (lockObject) {
            CopyOnWriteArrayList<PhotoSimilarItemInfo> singleList = new CopyOnWriteArrayList<>();
            for (PhotoSimilarGroupInfo p : mGroupList) {
                singleList.addAll(p.mItemList);
            }
            return singleList;
        }
    }

    /**
     * Resets the counters and flags and empties both collections, without taking lockObject.
     */
    public void clear(){
        count = 0;
        selectedCount = 0;
        isSelectAll = false;
        isSelectAllDirty = false;
        mGroupList.clear();
        mGroupInfos.clear();
    }

    @Override
    public String toString() {
        return "PhotoSimilarCategory{" +
                "count=" + count +
                ", selectedCount=" + selectedCount +
                ", isSelectAll=" + isSelectAll +
                ", isSelectAllDirty=" + isSelectAllDirty +
                ", similarType=" + similarType +
                ", mGroupList=" + mGroupList +
                ", mLockObject=" + lockObject +
                ", mGroupInfos=" + mGroupInfos +
                '}';
    }
}
