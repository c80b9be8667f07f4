/*
 * Question screen that sends its reply to the strategies as message 2, with the alert title, text
 * and upgrade button.
 */
package com.elbebex.sdk.upgrade.ui;

/**
 * Offers the new version (message 2).
 */
public class AlertActivity extends AnswerActivity {

    @Override
    int messageType() {
        return 2;
    }

    @Override
    String titleKey() {
        return "upgrade_alert_title";
    }

    @Override
    String messageKey() {
        return "upgrade_alert_msg";
    }

    @Override
    String okKey() {
        return "upgrade_btn_upgrade";
    }
}
