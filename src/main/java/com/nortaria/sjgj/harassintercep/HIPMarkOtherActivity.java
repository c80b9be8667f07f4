/*
 * Free-text mark entry, started for a result. The opener passes the number in and supplies the
 * request code. The screen returns a non-blank trimmed text with RESULT_OK once OK is pressed.
 * Leaving by the up arrow finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.nortaria.sjgj.harassintercep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.nortaria.sjgj.base.BaseActivity;
import com.nortaria.sjgj.base.view.BaseToolbar;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnA;

import module.base.utils.StringUtil;

/**
 * Lets the user type a mark of their own for a number; the text goes back as "key_extra_data".
 * Its opener is reached as Companion.gotoHIPMarkOtherActivity, the naming the callers use.
 */
public class HIPMarkOtherActivity extends BaseActivity {
    /**
     * Single shared instance; the private constructor keeps it the only one.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * requestCode comes back to the calling activity's onActivityResult together with the
         * mark.
         */
        public void gotoHIPMarkOtherActivity(Activity activity, String number, int requestCode) {
            Intent intent = new Intent(activity, HIPMarkOtherActivity.class);
            intent.putExtra("extra_data", number);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private EditText markInput;

    @Override
    public View onLoadNavView() {
        BaseToolbar toolbar = new BaseToolbar(this);
        setSupportActionBar(toolbar.getToolbar());
        getSupportActionBar().setTitle(R.string.label_option_mark_other);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
        return toolbar;
    }

    @Override
    public View onLoadContentView() {
        return View.inflate(this, R.layout.ac_hip_mark_other, null);
    }

    @Override
    public boolean isTopCover() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        markInput = findViewById(R.id.et_mark);
        CommonBtnA okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so text made only of spaces counts as empty.
                String mark = markInput.getText().toString().trim();
                // On empty input the tap is ignored: no result is set and the screen stays open.
                if (!StringUtil.isEmpty(mark)) {
                    // The caller reads the mark under key_extra_data, a different key from the one
                    // the number arrived under.
                    setResult(RESULT_OK, new Intent().putExtra("key_extra_data", mark));
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
