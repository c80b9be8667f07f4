/*
 * Whitelist contract: init chooses the list by type, after which entries are read, inserted and
 * removed, and save is a separate call.
 */
package com.qihoo.cleandroid.sdk.i.whitelist;

import java.util.List;

/**
 * A whitelist: init picks which one (5: the junk protect list, 1: processes).
 */
public interface IWhitelist {

    int TYPE_PROCESS = 1;
    int TYPE_TRASH = 5;

    void init(int type);

    List<WhitelistInfo> getWhitelist();

    boolean insert(WhitelistInfo info);

    boolean remove(WhitelistInfo info);

    boolean save();
}
