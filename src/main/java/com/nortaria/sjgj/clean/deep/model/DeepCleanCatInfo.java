/*
 * Value holder for one deep-clean category entry: display text, a size, an untyped extra payload
 * and a DEEP_CLEAN_CAT_TYPE tag, with a readable toString.
 */
package com.nortaria.sjgj.clean.deep.model;

public class DeepCleanCatInfo {
    public static enum DEEP_CLEAN_CAT_TYPE {
        WEIXIN,
        QQ,
        VIDEO,
        CACHE,
        APP,
        IMAGE,
        BIG_FILE
    }

    public String desc;
    public long size;
    public Object extra;
    public DEEP_CLEAN_CAT_TYPE catType;

    /**
     * Takes extra first and the type last, which differs from the field order, so check argument
     * order at call sites.
     */
    public DeepCleanCatInfo(Object extra, String desc, long size, DEEP_CLEAN_CAT_TYPE type) {
        this.desc = desc;
        this.size = size;
        this.catType = type;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "DeepCleanCatInfo{" +
                "desc='" + desc + '\'' +
                ", size=" + size +
                ", extra=" + extra +
                ", catType=" + catType +
                '}';
    }
}
