/*
 * List item model with a summary, a button label and a plain View click listener; type and
 * description go to CleanItemInfo.
 */
package com.nortaria.sjgj.clean.deep.model;

import android.view.View;

import com.nortaria.sjgj.clean.model.CleanItemInfo;

import java.io.Serializable;

public class DeepWxDCItemInfo extends CleanItemInfo implements Serializable{
    public String summary;
    public String btnLabel;
    public View.OnClickListener mLsn;

    public  DeepWxDCItemInfo(int type, String dsc){
        super(type, dsc);
    }
}
