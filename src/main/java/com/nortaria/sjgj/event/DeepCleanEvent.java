/*
 * Event carrying the amount freed (size) and the screen's tag.
 */
package com.nortaria.sjgj.event;

/**
 * Posted after a deep clean screen freed space; tag names the screen (e.g. "TAG_WECHAT_CLEAN").
 */
public class DeepCleanEvent {
    public long size;
    public String tag;
}
