/*
 * Single-method callback that receives a code and a result string; SmsAnalyzer passes null when
 * its queue result has no bundle.
 */
package com.qihoo360.nettraffic.adjust3;

/**
 * Result of AdjustManager.smsAnalysis. code 0 is success and result then holds the parsed JSON
 * ("liuliang", "yuer", "fenzhong", "duanxin" sections); any other code is the queue's error code.
 */
public interface ISmsAnalysisResultListener {
    void onSmsAnalysisResult(int code, String result);
}
