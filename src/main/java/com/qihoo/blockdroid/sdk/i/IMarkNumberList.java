/*
 * Marks a number with one or more mark types, removes one mark type, and lists a number's marks.
 */
package com.qihoo.blockdroid.sdk.i;

import java.util.List;

public interface IMarkNumberList {
    boolean mark(String number, String[] markTypes);

    boolean removeMark(String number, String markType);

    List<String> getMarkTypeByNum(String number);
}
