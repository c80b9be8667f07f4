package com.nortaria.sjgj.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nortaria.sjgj.base.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import module.base.utils.StringUtil;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    /** The do-not-disturb period is read from "HH:mm" texts and compared by time of day. */
    @Test
    public void botherPeriodTimesParseAndCompare() {
        int[] start = StringUtil.formatDate2Int("22:30");
        int[] end = StringUtil.formatDate2Int("07:05");
        assertArrayEquals(new int[]{22, 30}, start);
        assertArrayEquals(new int[]{7, 5}, end);
        assertNull(StringUtil.formatDate2Int("7.05"));
        assertNull(StringUtil.formatDate2Int("25:00"));
        assertNull(StringUtil.formatDate2Int(""));
        assertTrue(DateUtil.isLater(start, end));
        assertFalse(DateUtil.isLater(end, start));
        assertFalse(DateUtil.isLater(start, start));
    }
}
