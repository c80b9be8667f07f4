/*
 * Question screen that warns about mobile data. It uses message type 4, as DownloadAct does, so
 * the strategies read either reply the same way.
 */
package com.elbebex.sdk.upgrade.ui;

/**
 * Warns that the download would use mobile data (message 4).
 */
public class WarningAct extends AnswerActivity {

    @Override
    int messageType() {
        return 4;
    }

    @Override
    String titleKey() {
        return "upgrade_warning_title";
    }

    @Override
    String messageKey() {
        return "upgrade_warning_msg";
    }

    @Override
    String okKey() {
        return "upgrade_btn_goon";
    }
}
