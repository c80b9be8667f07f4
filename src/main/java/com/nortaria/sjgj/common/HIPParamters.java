/*
 * Plain enums with no attached values; their ordinals follow declaration order, so inserting a
 * constant shifts every later one.
 */
package com.nortaria.sjgj.common;

/**
 * Harassment interception: call mark types and why a call was blocked.
 */
public class HIPParamters {

    public enum CALL_MARK_TYPE {
        AD,
        HOUSE_AGENT,
        CHEAT_CALL,
        EXPRESS,
        TAXI,
        OTHERS
    }

    public enum HIP_REASON {
        BLACK_LIST,
        NIGHT_NOT_BOTHER
    }
}
