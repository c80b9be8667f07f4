/*
 * Screen for entering one interception keyword, either a new one or an existing one passed in
 * through the launching intent. The intent extras are read when the toolbar is built, and the text
 * field is prefilled from the keyword object. A text watcher enables the confirm button only for
 * non-blank input. Confirming writes the trimmed text and timestamps through HIPDBManager, then
 * finishes with RESULT_OK.
 */
package com.nortaria.sjgj.harassintercep.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.nortaria.sjgj.base.BaseActivity;
import com.nortaria.sjgj.base.view.BaseToolbar;
import com.nortaria.sjgj.harassintercep.R;
import com.nortaria.sjgj.harassintercep.model.HIPKeywordInfo;
import com.nortaria.sjgj.harassintercep.utils.HIPDBManager;
import com.nortaria.sjgj.utils.AndroidBug5497Workaround;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnA;

import module.base.utils.StringUtil;

/**
 * Implements TextWatcher itself so edits to the keyword field can toggle the confirm button.
 */
public class HIPAddKeyWordActivity extends BaseActivity implements TextWatcher {

    private EditText keywordInput;
    private CommonBtnA okButton;
    // 16: add, 17: update
    private int type = 16;
    /**
     * Keyword being added or edited: taken from the extra_data extra, or a blank instance when
     * none is supplied, and changed in place before it is saved.
     */
    private HIPKeywordInfo keywordInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    public View onLoadContentView() {
        return View.inflate(this, R.layout.ac_add_update_keyword, null);
    }

    @Override
    public boolean isTopCover() {
        return false;
    }

    @Override
    public View onLoadNavView() {
        // A missing extra falls back to add mode; a value other than 16 or 17 leaves the title
        // unset.
        type = getIntent().getIntExtra("extra_type", 16);
        keywordInfo = (HIPKeywordInfo) getIntent().getSerializableExtra("extra_data");

        BaseToolbar mBaseToolbar = new BaseToolbar(this);
        setSupportActionBar(mBaseToolbar.getToolbar());

        if (type == 16) {
            getSupportActionBar().setTitle(getString(R.string.label_title_add_keyword));
        } else if (type == 17) {
            getSupportActionBar().setTitle(getString(R.string.label_title_update_keyword));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
        return mBaseToolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        keywordInput = (EditText) findViewById(R.id.et_keyword);
        okButton = (CommonBtnA) findViewById(R.id.btn_ok);

        if (keywordInfo == null) {
            keywordInfo = new HIPKeywordInfo();
        }
        // The prefilled text is set before the watcher is attached, so prefilling does not fire
        // onTextChanged or change the button state.
        keywordInput.setText(keywordInfo.content);
        keywordInput.addTextChangedListener(this);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveKeyword();
            }
        });
    }

    private void saveKeyword() {
        // Surrounding whitespace is dropped, so " spam " is stored as "spam".
        String content = keywordInput.getText().toString().trim();
        // a keyword without previous content is new
        boolean isNew = StringUtil.isEmpty(keywordInfo.content);
        // Emptiness is checked before content is overwritten; for example, editing "loan" to
        // "loans" keeps the original createDate and only refreshes updateDate.
        keywordInfo.content = content;
        if (isNew) {
            keywordInfo.createDate = System.currentTimeMillis();
        }
        keywordInfo.updateDate = System.currentTimeMillis();
        HIPDBManager.getInstance(getApplicationContext()).save(keywordInfo);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s and trims it, so input made only of spaces, such as "   ",
        // disables the button.
        if (keywordInput.getText().toString().trim().length() == 0) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
