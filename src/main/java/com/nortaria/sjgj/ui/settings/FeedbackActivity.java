/*
 * A form with a feedback text field, a contact field and a send button, built in code. send checks
 * the text, fills a FeedbackParam and passes it to NetManager.sendFeedbackReq with a listener. The
 * listener moves its results onto the UI thread, where success shows a toast and closes the
 * screen, and any other outcome shows a failure toast and keeps the form.
 */
package com.nortaria.sjgj.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.net.NetManager;
import com.nortaria.sjgj.net.lsn.OnResponseListener;
import com.nortaria.sjgj.net.sdk.api.resp.FeedbackParam;
import com.nortaria.sjgj.base.util.LocalUtils;

/**
 * Feedback form: the text and a contact go to the server (NetManager.sendFeedbackReq); the screen
 * closes once the server has taken it.
 */
public class FeedbackActivity extends AppCompatActivity {
    /**
     * Kept as fields so send can read what the user typed.
     */
    private EditText content;
    private EditText contact;

    public static void openFeedBack(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        LocalUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        content = new EditText(this);
        content.setId(R.id.nav_feedback_content);
        content.setHint(R.string.nav_feedback_content);
        layout.addView(content);
        contact = new EditText(this);
        contact.setId(R.id.nav_feedback_contact);
        contact.setHint(R.string.nav_feedback_contact);
        layout.addView(contact);
        Button send = new Button(this);
        send.setId(R.id.nav_feedback_send);
        send.setText(R.string.nav_feedback_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        layout.addView(send);
        setContentView(layout);
    }

    private void send() {
        // An empty message never goes out; the contact may be empty and is then sent as an empty
        // string.
        if (TextUtils.isEmpty(content.getText())) {
            Toast.makeText(this, R.string.nav_feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        FeedbackParam param = new FeedbackParam();
        param.content = content.getText().toString();
        param.contact = contact.getText().toString();
        NetManager.getInstance().sendFeedbackReq(getApplicationContext(), param, new OnResponseListener<Boolean>() {
            @Override
            public void onComplete(boolean isOk, final Boolean result, int code, String message) {
                // runOnUiThread posts to the UI thread, or runs at once if already on it, because
                // the toast and finish below need that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result) {
                            Toast.makeText(FeedbackActivity.this, R.string.nav_feedback_sent, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(FeedbackActivity.this, R.string.nav_feedback_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onInternError(int errorCode, final String errorMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FeedbackActivity.this, R.string.nav_feedback_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
