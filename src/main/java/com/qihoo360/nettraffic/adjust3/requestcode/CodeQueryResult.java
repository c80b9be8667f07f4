/*
 * Plain mutable holder whose public fields the request code fills in; it checks nothing itself.
 */
package com.qihoo360.nettraffic.adjust3.requestcode;

/**
 * Server reply of a query-code request: mRetCode 0 or 9 is success and mQueryResult then holds the
 * send_code JSON; otherwise mQueryResult says what went wrong. -1 until the server has answered.
 */
public class CodeQueryResult {
    public int mRetCode = -1;
    public String mQueryResult;
}
