/*
 * List item model carrying four separate sizes, for audio, files, videos and pictures, plus a
 * button label and a click listener. Type and description go to CleanItemInfo.
 */
package com.nortaria.sjgj.clean.deep.model;

import com.nortaria.sjgj.clean.deep.presenter.DeepCleanWxPresenter;
import com.nortaria.sjgj.clean.model.CleanItemInfo;

import java.io.Serializable;

public class DeepWxFMItemInfo extends CleanItemInfo implements Serializable {
    public long audioSize;
    public long fileSize;
    public long videoSize;
    public long pictureSize;
    public String btnLabel;
    public DeepCleanWxPresenter.OnFmClickListener mLsn;

    public DeepWxFMItemInfo(int type, String dsc) {
        super(type, dsc);
    }
}
