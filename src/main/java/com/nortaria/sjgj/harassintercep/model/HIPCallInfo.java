/*
 * Maps the xUtils table hip_call_caches, which caches lookup data for each phone number, keyed by
 * a unique, non-null number column. Two static factories build rows. One copies the number,
 * location, carrier, block and mark fields from a block SDK call result. The other builds a bare
 * row holding only a number and the current time.
 */
package com.nortaria.sjgj.harassintercep.model;

import android.support.annotation.Nullable;

import com.nortaria.sjgj.model.BaseTable;
import com.qihoo.blockdroid.sdk.BlockCallSdkResult;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 电话号码缓存表
 * <p>
 * key is the phone
 */

@Table(name = "hip_call_caches")
public class HIPCallInfo extends BaseTable implements Serializable {
    /**
     * The number is unique and not null, so the table holds at most one row per number; a second
     * row with the same number, or a row with no number, breaks the constraint.
     */
    @Column(name = "number", property = "unique not null")
    public String number;
    @Column(name = "block_value")
    public int blockValue;
    @Column(name = "mark_type")
    public String markType;
    @Column(name = "mark_count")
    public int markCount;
    @Column(name = "sim_id")
    public int simId;
    @Column(name = "type")
    public long type;
    @Column(name = "duration")
    public long duration;
    @Column(name = "date")
    public long date;
    @Column(name = "name")
    public String name;
    @Column(name = "country")
    public String country;
    @Column(name = "head_icon")
    public byte[] headIcon;
    @Column(name = "province")
    public String province;
    @Column(name = "city")
    public String city;
    @Column(name = "locstring")
    public String locstring;
    @Column(name = "provider")
    public String provider;
    @Column(name = "trade_name")
    public String tradeName;
    @Column(name = "is_self_mark")
    public boolean isSelfMark;
    /**
     * -1 is the default when no reason is set, while the other numeric fields start at Java's 0.
     */
    @Column(name = "type_hip_reason")
    public int typeHipReason = -1;
    @Column(name = "cache_1")
    public String cache_1;
    @Column(name = "cache_2")
    public String cache_2;
    @Column(name = "cache_3")
    public String cache_3;

    /**
     * Copies the SDK lookup fields into a new row. The date, type, duration, name and head icon
     * keep their defaults. Only the first mark entry is read, so with two entries the second one's
     * type and count are dropped. A null or empty mark list leaves markType null and markCount 0.
     */
    public static HIPCallInfo transformCallInfo(@Nullable final BlockCallSdkResult sdkResult) {
        HIPCallInfo info = new HIPCallInfo();
        if (sdkResult.markInfos != null && sdkResult.markInfos.size() > 0) {
            info.markCount = sdkResult.markInfos.get(0).markCount;
            info.markType = sdkResult.markInfos.get(0).markType;
        }
        info.provider = sdkResult.provider;
        info.blockValue = sdkResult.blockValue;
        info.city = sdkResult.city;
        info.country = sdkResult.country;
        info.locstring = sdkResult.locstring;
        info.number = sdkResult.number;
        info.province = sdkResult.province;
        info.simId = sdkResult.simId;
        info.tradeName = sdkResult.tradeName;
        return info;
    }

    /**
     * Builds a row holding only the number and the current time in milliseconds; every lookup
     * field keeps its default.
     */
    public static HIPCallInfo transformCallInfo(@Nullable final String phone) {
        HIPCallInfo info = new HIPCallInfo();
        info.number = phone;
        info.date = System.currentTimeMillis();
        return info;
    }
}
