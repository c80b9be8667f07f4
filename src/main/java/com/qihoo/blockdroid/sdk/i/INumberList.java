/*
 * A number list that is read whole and changed in batches; insert and remove report success as a
 * boolean.
 */
package com.qihoo.blockdroid.sdk.i;

import java.util.List;

public interface INumberList {
    List<NumberInfo> query();

    boolean insert(List<NumberInfo> list);

    boolean remove(List<NumberInfo> list);
}
