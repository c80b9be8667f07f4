/*
 * Pairs an untyped payload with a row type. Readers cast mData according to mType, and nothing
 * here checks that the two match.
 */
package com.nortaria.sjgj.clean.deep.model;

/**
 * One row of the deep WeChat clean list: its data (CleanItemInfo, DeepWxCommonItemInfo,
 * DeepWxFMItemInfo or DeepWxDCItemInfo) and its row type.
 */
public class DeepWxItemInfo {
    public enum WX_ITEM_TYPE {
        LOADING, COMMON, PIC, VIDEO, CAMERA, FM, DEEP
    }

    public Object mData;
    public WX_ITEM_TYPE mType;

    public DeepWxItemInfo(Object data, WX_ITEM_TYPE type) {
        this.mData = data;
        this.mType = type;
    }
}
