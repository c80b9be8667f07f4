/*
 * Turns a string into a sort key. pinyin4j is asked for the readings of each char and the first
 * one is kept, while chars it has no reading for pass through lower-cased, so "Ab1" gives "ab1".
 */
package com.nortaria.sjgj.base.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Pinyin of a name, for sorting by name: each Chinese character becomes its first reading in
 * lower case without tones; other characters stay, lower-cased.
 */
public class PinYinUtil {

    public static String getPinYin(String text) {
        // Null gives an empty key rather than failing, so it sorts before any non-empty key.
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Stays null when the library returns none or throws, and both cases fall through to
            // the lower-cased char.
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                // not a Chinese character the table knows
            }
            if (readings != null && readings.length > 0) {
                // Only the first of several readings is used, so a char with more than one always
                // maps the same way.
                sb.append(readings[0]);
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}
