/*
 * List item model for a picture category row. Type and description go to CleanItemInfo through the
 * constructor. Every other field is public and is set by the caller after construction, including
 * the similar-photo category, picture strings, size and click listener.
 */
package com.nortaria.sjgj.clean.deep.model;

import com.nortaria.sjgj.clean.deep.presenter.DeepCleanPicturesPresenter;
import com.nortaria.sjgj.clean.model.CleanItemInfo;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarCategory;

import java.io.Serializable;
import java.util.List;

public class DeepPictureCommonItemInfo extends CleanItemInfo implements Serializable {
    public PhotoSimilarCategory catInfo;
    public List<String> menus;
    public String summary;
    public String btnLabel;
    public List<String> pictures;
    public boolean isBrand = false;
    public long size;
    public DeepCleanPicturesPresenter.OnFmClickListener mLsn;

    public DeepPictureCommonItemInfo(int type, String dsc) {
        super(type, dsc);
    }
}
