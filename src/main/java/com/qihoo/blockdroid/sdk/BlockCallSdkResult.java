/*
 * Plain data holder for one number lookup, with public fields for the number, SIM id, block value,
 * trade and location texts, and an optional list of marks.
 */
package com.qihoo.blockdroid.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a number query: block decision, location, trade show and marks.
 */
public class BlockCallSdkResult {
    public String number;
    public int simId;
    public int blockValue;
    public String tradeName;
    public String slogan;
    public String country;
    public String province;
    public String provider;
    public String city;
    public String locstring;
    public List<MarkInfo> markInfos;

    public void addMarkInfo(MarkInfo markInfo) {
        // The list is created on the first addMarkInfo call, so markInfos stays null for a result
        // with no marks and readers must check for null.
        if (markInfos == null) {
            markInfos = new ArrayList<>();
        }
        markInfos.add(markInfo);
    }

    /** One mark of the number: its type and how many people gave it. */
    public class MarkInfo {
        public String markType;
        public int markCount;
    }
}
