/*
 * Call-side API of the block SDK: a number lookup by SIM and call direction, access to the
 * whitelist, blacklist and mark lists, string options, and number formatting. Every method may
 * throw.
 */
package com.qihoo.blockdroid.sdk.i;

import com.qihoo.blockdroid.sdk.BlockCallSdkResult;

public interface ICallApp {

    /** The ordinal crosses the binder: keep the order. */
    enum CallType {
        PHONE_IN,
        PHONE_OUT
    }

    BlockCallSdkResult query(String number, SimId simId, CallType callType) throws Exception;

    INumberList getWhitelistImpl() throws Exception;

    INumberList getBlacklistImpl() throws Exception;

    IMarkNumberList getMarkNumberList() throws Exception;

    void setOption(String key, String value) throws Exception;

    String getOption(String key) throws Exception;

    String formatPhoneNumber(String originalNumber) throws Exception;
}
