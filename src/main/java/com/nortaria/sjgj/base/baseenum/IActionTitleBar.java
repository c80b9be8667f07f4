/*
 * Holds ErrorType; EMPTYVIEW makes BaseActivity show its empty-view drawable.
 */
package com.nortaria.sjgj.base.baseenum;

/**
 * Kinds of error panel a screen can show in place of its content.
 */
public interface IActionTitleBar {

    enum ErrorType {
        EMPTYVIEW
    }
}
