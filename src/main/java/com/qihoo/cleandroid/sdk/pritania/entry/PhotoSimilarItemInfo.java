/*
 * Mutable record of one photo in a similar-photo group, with its group id, type, score, and best
 * and selected flags. toString prints only the path, size, best and selected.
 */
package com.qihoo.cleandroid.sdk.pritania.entry;

import com.qihoo.cleandroid.sdk.i.IPhotoSimilar;

/**
 * One photo of a similar-photo group.
 */
public class PhotoSimilarItemInfo {
    public String imagePath;
    public long fileSize;
    public long time;
    public int score;
    public boolean isBest;
    public boolean isSelected;
    public int idGroup;
    public IPhotoSimilar.EnumPhotoSimilarType similarType;

    @Override
    public String toString() {
        return "PhotoSimilarItemInfo{" + imagePath + ", size=" + fileSize + ", best=" + isBest + ", selected=" + isSelected + '}';
    }
}
