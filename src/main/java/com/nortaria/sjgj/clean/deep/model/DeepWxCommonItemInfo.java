/*
 * List item model holding a cleaner SDK CategoryInfo, menu strings, a summary, picture strings and
 * a click listener. Type and description go to CleanItemInfo through the constructor, and the rest
 * is set afterwards.
 */
package com.nortaria.sjgj.clean.deep.model;

import com.nortaria.sjgj.clean.deep.presenter.DeepCleanWxPresenter;
import com.nortaria.sjgj.clean.model.CleanItemInfo;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.io.Serializable;
import java.util.List;

public class DeepWxCommonItemInfo extends CleanItemInfo implements Serializable {
    public CategoryInfo catInfo;
    public List<String> menus;
    public String summary;
    public List<String> pictures;
    public boolean isBrand = false;
    public DeepCleanWxPresenter.OnFmClickListener mLsn;

    public DeepWxCommonItemInfo(int type, String dsc) {
        super(type, dsc);
    }
}
