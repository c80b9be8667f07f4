/*
 * Holds the summed sizes and counts, overall and selected, that getResultInfo returns.
 */
package com.qihoo.cleandroid.sdk;

/**
 * Totals of a scan result: all junk and the part selected for cleaning.
 */
public class ResultSummaryInfo {
    public long size;
    public long selectedSize;
    public int count;
    public int selectedCount;
}
