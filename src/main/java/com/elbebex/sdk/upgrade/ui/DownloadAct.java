/*
 * Question screen asked before the download starts. It replies as message 4, using the download
 * title, text and download button.
 */
package com.elbebex.sdk.upgrade.ui;

/**
 * Asks before the download starts (message 4).
 */
public class DownloadAct extends AnswerActivity {

    @Override
    int messageType() {
        return 4;
    }

    @Override
    String titleKey() {
        return "upgrade_download_title";
    }

    @Override
    String messageKey() {
        return "upgrade_download_msg";
    }

    @Override
    String okKey() {
        return "upgrade_btn_download";
    }
}
