/*
 * Receives a query-code result; CodeQueryTask calls it on the main thread.
 */
package com.qihoo360.nettraffic.adjust3.requestcode;

public interface ICodeQueryResultListener {
    void onCodeResultCallback(CodeQueryResult result);
}
