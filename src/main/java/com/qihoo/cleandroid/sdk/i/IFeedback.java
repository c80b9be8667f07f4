/*
 * Declares how feedback is submitted: the caller picks one of the TYPE_ codes, adds text fields,
 * optionally asks for logs and attaches files, and gets RESULT_SUCCESS or RESULT_FAIL back.
 */
package com.qihoo.cleandroid.sdk.i;

import java.io.File;
import java.util.List;

/**
 * Feedback SDK
 */
public interface IFeedback {

    int TYPE_CLEAR_ERROR = 1;
    int TYPE_SCAN_SLOW = 2;
    int TYPE_SCAN_LESS = 3;
    int TYPE_CLEAR_SLOW = 4;
    int TYPE_CLEAR_LESS = 5;
    int TYPE_CRASH_REBOOT = 6;
    int TYPE_OTHER = 7;
    int TYPE_ADVICE = 8;


    /**
     * 反馈提交返回码
     */
    int RESULT_FAIL = -1;
    int RESULT_SUCCESS = 1;

    int commitFeedback(int type, String category, String advice, boolean includeLog, List<File> pkg);

}
