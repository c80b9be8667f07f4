/*
 * Base of the upgrade question screens. onCreate builds a dialog from the subclass's text keys and
 * adds the description of the version found at the intent's "checkPoint" extra. Every way out of
 * the dialog goes through answer, which posts exactly one reply to UpgradeManager and closes the
 * screen. Subclasses supply only the message type and the three text keys.
 */
package com.elbebex.sdk.upgrade.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.elbebex.sdk.common.NotificationTexts;
import com.elbebex.sdk.upgrade.core.UpgradeManager;
import com.elbebex.sdk.upgrade.model.UpgradeInfo;

/**
 * A question of the upgrade flow: the answer goes to the strategies as a message of this screen's
 * type, arg1 0 for go on and 1 for cancel; closing the screen counts as cancel.
 */
abstract class AnswerActivity extends Activity {
    /**
     * Set on the first answer, so a button click followed by a cancel event still sends only one
     * message.
     */
    private boolean answered;

    abstract int messageType();

    abstract String titleKey();

    abstract String messageKey();

    abstract String okKey();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts from the localized text of the subclass's message key; the version description,
        // if any, is added below it.
        String message = NotificationTexts.getString(messageKey(), this);
        // The check point comes from the intent, so the launcher must put the "checkPoint" extra.
        // Without it, or with no version found, the dialog shows only the fixed text.
        UpgradeInfo info = UpgradeManager.getUpgradeInfo(getIntent().getStringExtra("checkPoint"));
        if (info != null && info.description != null && info.description.length() > 0) {
            message = message + "\n" + info.description;
        }
        // Each exit sends an answer: positive sends 0, negative sends 1, and a cancel through back
        // or an outside touch also sends 1.
        new AlertDialog.Builder(this)
                .setTitle(NotificationTexts.getString(titleKey(), this))
                .setMessage(message)
                .setPositiveButton(NotificationTexts.getString(okKey(), this), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(0);
                    }
                })
                .setNegativeButton(NotificationTexts.getString("upgrade_btn_cancel", this), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(1);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        answer(1);
                    }
                })
                .show();
    }

    /**
     * Closes the screen on every call, but posts a message only the first time, with what set to
     * the subclass type and arg1 set to the choice.
     */
    void answer(int arg1) {
        if (!answered) {
            answered = true;
            Message msg = new Message();
            msg.what = messageType();
            msg.arg1 = arg1;
            UpgradeManager.sendMessage(msg);
        }
        finish();
    }
}
