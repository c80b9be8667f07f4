/*
 * Plain holder; appList starts as an empty list, so callers can add to it without a check.
 */
package com.nortaria.sjgj.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of installed apps under one title.
 */
public class InstalledAppCateInfo {
    public String title;
    public List<InstalledAppInfo> appList = new ArrayList<>();
}
