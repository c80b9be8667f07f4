/*
 * Shows one list chosen by the "extra_type" extra, black list by default: the presenter loads it
 * and answers through the handler, and showList builds a keyword or number adapter, or the empty
 * view. Which add buttons appear follows the type; every add or edit screen is started for a
 * result, and RESULT_OK reloads through the presenter. Deletions arrive as OnListChangedEvent over
 * EventBus and drop the row in place without a reload, which needs the registration made in
 * initView and undone in onDestroy.
 */
package com.nortaria.sjgj.harassintercep.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nortaria.sjgj.adapter.base.BaseAdapterHelper;
import com.nortaria.sjgj.adapter.base.QuickAdapter;
import com.nortaria.sjgj.base.BaseActivity;
import com.nortaria.sjgj.base.baseenum.IActionTitleBar;
import com.nortaria.sjgj.base.view.BaseToolbar;
import com.nortaria.sjgj.harassintercep.R;
import com.nortaria.sjgj.harassintercep.event.OnListChangedEvent;
import com.nortaria.sjgj.harassintercep.helper.HIPViewHelper;
import com.nortaria.sjgj.harassintercep.model.HIPCommonUserInfo;
import com.nortaria.sjgj.harassintercep.model.HIPKeywordInfo;
import com.nortaria.sjgj.harassintercep.presenter.HIPCommonListPresenter;
import com.nortaria.sjgj.harassintercep.presenter.view.IRefreshView;
import com.nortaria.sjgj.base.util.LocalUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The black list, the white list or the keywords, with their add buttons; a row's delete button
 * removes it, a keyword row opens its editor.
 */
public class HIPCommonListActivity extends BaseActivity implements IRefreshView, View.OnClickListener {
    /**
     * The list types carried in "extra_type"; listType picks the title, the visible buttons and
     * the row adapter.
     */
    public static final int TYPE_WHITE_LIST = 1;
    public static final int TYPE_BLACK_LIST = 2;
    public static final int TYPE_KEYWORDS = 3;
    /**
     * One request code for every add and edit screen started here, so any of them can trigger the
     * reload.
     */
    private static final int REQ_ADD = 0x1002;

    private int listType;
    private ListView listView;
    private ViewGroup listContainer;
    private QuickAdapter adapter;
    private HIPCommonListPresenter presenter;

    public static void openBlackList(Context context) {
        open(context, TYPE_BLACK_LIST);
    }

    /**
     * The type is not checked: an unknown value gets the keywords title, the contacts button and
     * the number adapter.
     */
    public static void open(Context context, int type) {
        Intent intent = new Intent(context, HIPCommonListActivity.class);
        intent.putExtra("extra_type", type);
        LocalUtils.startActivity(context, intent);
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading view is hidden for every message, not only for the ones carrying a list.
        hideLoadingView();
        // Only these three message codes carry the list in obj; every message still goes on to the
        // base class.
        if (msg.what == 69639 || msg.what == 69637 || msg.what == 69641) {
            showList((List) msg.obj);
        }
        super.handleMessage(msg);
    }

    @Override
    public View onLoadNavView() {
        // listType is set only here, so this must have run before initView reads it for the
        // buttons and the presenter.
        listType = getIntent().getIntExtra("extra_type", TYPE_BLACK_LIST);
        BaseToolbar toolbar = new BaseToolbar(this);
        setSupportActionBar(toolbar.getToolbar());
        getSupportActionBar().setTitle(listType == TYPE_BLACK_LIST ? R.string.label_title_black_list
                : listType == TYPE_WHITE_LIST ? R.string.label_title_white_list : R.string.label_title_keywords);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
        return toolbar;
    }

    @Override
    public View onLoadContentView() {
        return View.inflate(this, R.layout.ac_hip_common_list, null);
    }

    @Override
    public boolean isTopCover() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        listView = findViewById(R.id.lv_data);
        listContainer = findViewById(R.id.ll_lv_parent);
        View fromCallLog = findViewById(R.id.btn_add_call_log);
        View fromSms = findViewById(R.id.btn_add_sms);
        View fromContacts = findViewById(R.id.btn_add_contacts);
        View addKeyword = findViewById(R.id.btn_add_keyword);
        // Example: the black list shows the call log, SMS and contacts buttons; the white list
        // only contacts; the keywords list only the keyword button.
        fromCallLog.setVisibility(listType == TYPE_BLACK_LIST ? View.VISIBLE : View.GONE);
        fromSms.setVisibility(listType == TYPE_BLACK_LIST ? View.VISIBLE : View.GONE);
        fromContacts.setVisibility(listType == TYPE_KEYWORDS ? View.GONE : View.VISIBLE);
        addKeyword.setVisibility(listType == TYPE_KEYWORDS ? View.VISIBLE : View.GONE);
        fromCallLog.setOnClickListener(this);
        fromSms.setOnClickListener(this);
        fromContacts.setOnClickListener(this);
        addKeyword.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = adapter.getItem(position);
                // Only keyword rows react to a tap; number rows are left to their own delete
                // button.
                if (item instanceof HIPKeywordInfo) {
                    Intent intent = new Intent(HIPCommonListActivity.this, HIPAddKeyWordActivity.class);
                    // 17 opens the editor on the tapped keyword passed in "extra_data"; the add
                    // button sends 16 and no data.
                    intent.putExtra("extra_type", 17);
                    intent.putExtra("extra_data", (HIPKeywordInfo) item);
                    startActivityForResult(intent, REQ_ADD);
                }
            }
        });
        // The presenter posts its results to mHandler, which lands in handleMessage above.
        presenter = new HIPCommonListPresenter(this, mHandler, listType, this);
        // onListChanged receives nothing without this registration.
        EventBus.getDefault().register(this);
        presenter.initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        if (id == R.id.btn_add_keyword) {
            intent = new Intent(this, HIPAddKeyWordActivity.class);
            intent.putExtra("extra_type", 16);
        } else {
            // Every other button opens HIPAddListActivity; the page follows the button id, with
            // contacts as the fallback.
            intent = new Intent(this, HIPAddListActivity.class);
            intent.putExtra("extra_page_type", id == R.id.btn_add_call_log ? HIPAddListActivity.TYPE_PAGE_CALL_HISTORY
                    : id == R.id.btn_add_sms ? HIPAddListActivity.TYPE_PAGE_SMS_HISTORY : HIPAddListActivity.TYPE_PAGE_CONTACTS);
            // Tells the add screen its target: 33 when this is the black list, 34 for any other
            // type.
            intent.putExtra("extra_from", listType == TYPE_BLACK_LIST ? 33 : 34);
        }
        startActivityForResult(intent, REQ_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add or edit changes nothing, so the list is reloaded only on RESULT_OK.
        if (requestCode == REQ_ADD && resultCode == RESULT_OK) {
            presenter.initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListChanged(OnListChangedEvent event) {
        // adapter stays null until the first list arrives, so an event before then is dropped.
        if (adapter != null) {
            adapter.remove(event.object);
            // Deleting the last row switches to the empty view without asking the presenter again.
            if (adapter.getCount() == 0) {
                showEmpty();
            }
        }
    }

    private void showList(List list) {
        // Each load builds a new adapter, so a reload replaces the rows instead of adding to them;
        // both kinds use the item_hip_user row layout.
        if (listType == TYPE_KEYWORDS) {
            adapter = new QuickAdapter<HIPKeywordInfo>(this, R.layout.item_hip_user, list) {
                @Override
                protected void convert(BaseAdapterHelper helper, HIPKeywordInfo item) {
                    HIPViewHelper.handleKeywordItem(getApplicationContext(), helper, item);
                }
            };
        } else {
            adapter = new QuickAdapter<HIPCommonUserInfo>(this, R.layout.item_hip_user, list) {
                @Override
                protected void convert(BaseAdapterHelper helper, HIPCommonUserInfo item) {
                    HIPViewHelper.handleWhiteBlackItem(getApplicationContext(), helper, item);
                }
            };
        }
        listView.setAdapter(adapter);
        // A null list counts as empty too.
        if (list == null || list.isEmpty()) {
            showEmpty();
        } else {
            hideErrorView(listContainer);
        }
    }

    private void showEmpty() {
        showErrorView(listContainer, IActionTitleBar.ErrorType.EMPTYVIEW, getString(R.string.msg_hip_list_empty), "", "", null);
    }

    @Override
    public void loadData(List data) {
    }

    @Override
    public void startLoading() {
        showLoadingView("");
    }

    @Override
    public void finishLoading() {
        hideLoadingView();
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
