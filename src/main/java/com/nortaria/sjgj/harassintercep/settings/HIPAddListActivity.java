/*
 * Lists call log entries, SMS messages or contacts, chosen by the extra_page_type extra, and lets
 * the user tick rows whose numbers are then added to the black or white list according to the
 * extra_from extra. HIPAddListPresenter loads the data and posts it back through the activity
 * handler, where handleMessage hands each list to a show method that builds a QuickAdapter. Each
 * row's check listener updates a per-page map keyed by number, a per-number row counter and the
 * total checked count that drives the confirm button. submitSelection turns the map values into
 * list entries through HIPUserListManager and finishes with RESULT_OK. The report-SMS page only
 * displays messages, with no selection or confirm button.
 */
package com.nortaria.sjgj.harassintercep.settings;

import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nortaria.sjgj.adapter.base.BaseAdapterHelper;
import com.nortaria.sjgj.adapter.base.QuickAdapter;
import com.nortaria.sjgj.base.BaseActivity;
import com.nortaria.sjgj.base.baseenum.IActionTitleBar;
import module.base.utils.StringUtil;
import com.nortaria.sjgj.base.view.BaseToolbar;
import com.nortaria.sjgj.base.view.WaveSideBar;
import com.nortaria.sjgj.harassintercep.R;
import com.nortaria.sjgj.harassintercep.helper.HIPViewHelper;
import com.nortaria.sjgj.harassintercep.lsn.OnCheckChangedLsn;
import com.nortaria.sjgj.harassintercep.model.HIPBlackUserInfo;
import com.nortaria.sjgj.harassintercep.model.HIPCallLogInfo;
import com.nortaria.sjgj.harassintercep.model.HIPContactInfo;
import com.nortaria.sjgj.harassintercep.model.HIPSMSMessage;
import com.nortaria.sjgj.harassintercep.model.HIPWhiteUserInfo;
import com.nortaria.sjgj.harassintercep.presenter.HIPAddListPresenter;
import com.nortaria.sjgj.harassintercep.presenter.view.IRefreshView;
import com.nortaria.sjgj.harassintercep.utils.HIPUserListManager;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnA;

import java.util.HashMap;
import java.util.List;

/**
 * 从通话记录、短信或联系人中选择号码加入黑白名单的Activity
 */
public class HIPAddListActivity extends BaseActivity implements IRefreshView {
    /**
     * Page types read from extra_page_type; they pick the title, which loaded list is shown and
     * which map submitSelection reads.
     */
    public static final int TYPE_PAGE_CALL_HISTORY = 16;
    public static final int TYPE_PAGE_SMS_HISTORY = 17;
    public static final int TYPE_PAGE_CONTACTS = 18;
    public static final int TYPE_PAGE_REPORT_SMS = 19;

    private ListView listView;
    private ViewGroup listContainer;
    private CommonBtnA okButton;
    private WaveSideBar sideBar;

    /**
     * Number of currently checked rows, not of distinct numbers; it sets the confirm button's
     * enabled state and the count shown in its label.
     */
    private int checkedCount = 0;
    private int pageType;
    /**
     * Target list from extra_from: 33 leads to black-list entries and 34, the default, to
     * white-list entries, but only the contacts page acts on 34.
     */
    private int fromType;

    private HIPAddListPresenter presenter;
    /**
     * Checked records per page, keyed by phone number or SMS address, so rows that share a number
     * collapse into one entry and submit one user.
     */
    private HashMap<String, HIPCallLogInfo> callLogMap = new HashMap<>();
    private HashMap<String, HIPContactInfo> contactMap = new HashMap<>();
    /**
     * Maps a contact sort initial to the list position of the first contact under it, used for
     * side bar jumps.
     */
    private HashMap<String, Integer> sortIndexMap = new HashMap<>();
    private HashMap<String, HIPSMSMessage> smsMap = new HashMap<>();
    /**
     * Counts how many checked rows currently share each key, so a number stays selected until its
     * last checked row is unchecked.
     */
    private HashMap<String, Integer> checkedRowCount = new HashMap<>();
    private QuickAdapter adapter;

    @Override
    public void handleMessage(Message msg) {
        // The loading view is hidden for every message, including codes not handled below.
        hideLoadingView();

        switch (msg.what) {
            // Each code carries the loaded list in msg.obj; the cast relies on the presenter
            // sending the matching element type.
            case 69648:
                showCallHistory((List<HIPCallLogInfo>) msg.obj);
                break;
            case 69650:
                // Both SMS pages share one message code, so pageType decides which layout and
                // binding are used.
                if (pageType == TYPE_PAGE_REPORT_SMS) {
                    showReportSms((List<HIPSMSMessage>) msg.obj);
                } else {
                    showSmsHistory((List<HIPSMSMessage>) msg.obj);
                }
                break;
            case 69652:
                showContacts((List<HIPContactInfo>) msg.obj);
                break;
            default:
                break;
        }

        // Base handling runs only after the list has been displayed.
        super.handleMessage(msg);
    }

    @Override
    public View onLoadContentView() {
        return View.inflate(this, R.layout.ac_add_from_list, null);
    }

    @Override
    public View onLoadNavView() {
        // Missing extras fall back to the call history page and to source 34.
        pageType = getIntent().getIntExtra("extra_page_type", TYPE_PAGE_CALL_HISTORY);
        fromType = getIntent().getIntExtra("extra_from", 34);
        BaseToolbar mBaseToolbar = new BaseToolbar(this);
        setSupportActionBar(mBaseToolbar.getToolbar());

        if (pageType == TYPE_PAGE_CALL_HISTORY) {
            getSupportActionBar().setTitle(getString(R.string.label_title_add_from_call_history));
            setTitle(R.string.label_title_add_from_call_history);
        } else if (pageType == TYPE_PAGE_SMS_HISTORY) {
            getSupportActionBar().setTitle(getString(R.string.label_title_add_from_sms));
            setTitle(R.string.label_title_add_from_sms);
        } else if (pageType == TYPE_PAGE_REPORT_SMS) {
            getSupportActionBar().setTitle(getString(R.string.label_title_add_from_report_sms));
            setTitle(R.string.label_title_add_from_report_sms);
        } else if (pageType == TYPE_PAGE_CONTACTS) {
            getSupportActionBar().setTitle(getString(R.string.label_title_add_from_contacts));
            setTitle(R.string.label_title_add_from_contacts);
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
    public boolean isTopCover() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter gets mHandler, so loaded lists arrive in handleMessage on this activity,
        // and gets this activity as IRefreshView for the loading callbacks.
        presenter = new HIPAddListPresenter(this, mHandler, pageType, this);

        okButton = (CommonBtnA) findViewById(R.id.btn_ok);
        listView = (ListView) findViewById(R.id.lv_data);
        listContainer = (LinearLayout) findViewById(R.id.ll_lv_parent);
        sideBar = (WaveSideBar) findViewById(R.id.side_bar);
        // Report SMS rows have no check boxes, so the confirm button is hidden on that page.
        if (pageType == TYPE_PAGE_REPORT_SMS) {
            okButton.setVisibility(View.GONE);
        } else {
            okButton.setVisibility(View.VISIBLE);
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });
        // The side bar is only useful for the sorted contact list.
        if (pageType == TYPE_PAGE_CONTACTS) {
            sideBar.setVisibility(View.VISIBLE);
        } else {
            sideBar.setVisibility(View.GONE);
        }
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Initials with no contact have no entry, and the null check avoids unboxing a
                // missing value.
                if (sortIndexMap.get(index) != null) {
                    int position = sortIndexMap.get(index);
                    if (position >= 0) {
                        listView.setSelection(position);
                    }
                }
            }
        });

        // Starts the load; rows appear only once the result message reaches handleMessage.
        presenter.initData();
    }

    /**
     * 提交选择的记录
     */
    private void submitSelection() {
        // Only page and source pairs that have a branch below add users; for example, the call
        // history page with source 34 adds nothing but still returns RESULT_OK.
        if (pageType == TYPE_PAGE_CALL_HISTORY) {
            if (fromType == 33) {
                // 通话记录中选中的号码加入黑名单
                for (HIPCallLogInfo info : callLogMap.values()) {
                    HIPBlackUserInfo black = new HIPBlackUserInfo();
                    black.name = info.name;
                    // Numbers pass through StringUtil.filterNumber before they are stored; only
                    // call log entries also fill the from field, using the call's location.
                    black.phone = StringUtil.filterNumber(info.phone);
                    black.from = info.location;
                    black.createDate = System.currentTimeMillis();
                    // createDate and updateDate each read the clock separately, so they can differ
                    // slightly.
                    black.updateDate = System.currentTimeMillis();
                    HIPUserListManager.getInstance().addUser(black);
                }
            }
        } else if (pageType == TYPE_PAGE_SMS_HISTORY) {
            if (fromType == 33) {
                // 短信记录中选中的号码加入黑名单
                for (HIPSMSMessage info : smsMap.values()) {
                    HIPBlackUserInfo black = new HIPBlackUserInfo();
                    black.name = info.person;
                    black.phone = StringUtil.filterNumber(info.address);
                    black.createDate = System.currentTimeMillis();
                    black.updateDate = System.currentTimeMillis();
                    HIPUserListManager.getInstance().addUser(black);
                }
            }
        } else if (pageType == TYPE_PAGE_CONTACTS) {
            if (fromType == 33) {
                // 选中的联系人加入黑名单
                for (HIPContactInfo info : contactMap.values()) {
                    HIPBlackUserInfo black = new HIPBlackUserInfo();
                    black.name = info.name;
                    black.phone = StringUtil.filterNumber(info.phone);
                    black.createDate = System.currentTimeMillis();
                    black.updateDate = System.currentTimeMillis();
                    HIPUserListManager.getInstance().addUser(black);
                }
            } else if (fromType == 34) {
                // 选中的联系人加入白名单
                for (HIPContactInfo info : contactMap.values()) {
                    HIPWhiteUserInfo white = new HIPWhiteUserInfo();
                    white.name = info.name;
                    white.phone = StringUtil.filterNumber(info.phone);
                    white.createDate = System.currentTimeMillis();
                    white.updateDate = System.currentTimeMillis();
                    // White-list entries are produced only from contacts.
                    HIPUserListManager.getInstance().addUser(white);
                }
            }
        }

        setResult(RESULT_OK);
        finish();
    }

    private void showCallHistory(List<HIPCallLogInfo> callLogInfoList) {
        // A null or empty list shows the empty view in the list container instead of setting an
        // adapter.
        if (callLogInfoList != null && callLogInfoList.size() != 0) {
            adapter = new QuickAdapter<HIPCallLogInfo>(this, R.layout.item_add_from_list, callLogInfoList) {
                @Override
                protected void convert(BaseAdapterHelper helper, HIPCallLogInfo item) {
                    bindCallLogItem(helper, item);
                }

                protected void bindCallLogItem(BaseAdapterHelper helper, HIPCallLogInfo info) {
                    HIPViewHelper.handleCallLogItem(getApplicationContext(), helper, info, new OnCheckChangedLsn<HIPCallLogInfo>() {
                        @Override
                        public void onCheckChanged(boolean checked, HIPCallLogInfo item) {
                            updateSelection(checked, item);
                        }

                        public void updateSelection(boolean checked, HIPCallLogInfo callLogInfo) {
                            if (checked) {
                                // Example: checking two rows with the same number gives one map
                                // entry, a row count of 2 and checkedCount 2. Unchecking one of
                                // them makes releaseRow return false, so the entry stays and
                                // checkedCount drops to 1.
                                callLogMap.put(callLogInfo.phone, callLogInfo);
                                holdRow(callLogInfo.phone);
                                checkedCount++;
                            } else {
                                if (releaseRow(callLogInfo.phone)) {
                                    callLogMap.remove(callLogInfo.phone);
                                }
                                checkedCount--;
                            }
                            // With no checked rows the button is disabled and shows the plain
                            // label_btn_ok text; otherwise the label carries the count, such as
                            // the label followed by (3).
                            if (checkedCount == 0) {
                                okButton.setEnabled(false);
                                okButton.setText(getString(R.string.label_btn_ok));
                            } else {
                                okButton.setEnabled(true);
                                okButton.setText(getString(R.string.label_btn_ok) + "(" + checkedCount + ")");
                            }
                        }
                    });
                }
            };
            listView.setAdapter(adapter);

        } else {
            showErrorView(listContainer, IActionTitleBar.ErrorType.EMPTYVIEW,
                    "暂无通话记录", "", "", null);
        }
    }

    private void showContacts(List<HIPContactInfo> contactInfoList) {
        if (contactInfoList != null && contactInfoList.size() != 0) {
            // Shown again here because the empty branch below hides it.
            sideBar.setVisibility(View.VISIBLE);
            // Records the index where each run of equal first sort characters starts; sorts
            // beginning A, A, B give A at 0 and B at 2. If a letter's rows are not contiguous, its
            // later run overwrites the earlier position.
            for (int i = 0; i < contactInfoList.size(); i++) {
                if (i == 0) {
                    sortIndexMap.put(contactInfoList.get(i).sort.substring(0, 1),
                            0);
                } else if (contactInfoList.get(i).sort.charAt(0) != contactInfoList.get(i - 1).sort
                        .charAt(0)) {
                    sortIndexMap.put(
                            contactInfoList.get(i).sort.substring(0, 1), i);
                }
            }

            adapter = new QuickAdapter<HIPContactInfo>(this, R.layout.item_add_from_list, contactInfoList) {
                @Override
                protected void convert(BaseAdapterHelper helper, HIPContactInfo item) {
                    bindContactItem(helper, item);
                }

                protected void bindContactItem(BaseAdapterHelper helper, HIPContactInfo info) {
                    HIPViewHelper.handleContactItem(getApplicationContext(), helper, info, new OnCheckChangedLsn<HIPContactInfo>() {
                        @Override
                        public void onCheckChanged(boolean checked, HIPContactInfo item) {
                            updateSelection(checked, item);
                        }

                        public void updateSelection(boolean checked, HIPContactInfo contactInfo) {
                            if (checked) {
                                // Contacts are keyed by phone, so two contact rows with the same
                                // number share one map entry and one row counter.
                                contactMap.put(contactInfo.phone, contactInfo);
                                holdRow(contactInfo.phone);
                                checkedCount++;
                            } else {
                                if (releaseRow(contactInfo.phone)) {
                                    contactMap.remove(contactInfo.phone);
                                }
                                checkedCount--;
                            }
                            if (checkedCount == 0) {
                                okButton.setEnabled(false);
                                okButton.setText(getString(R.string.label_btn_ok));
                            } else {
                                okButton.setEnabled(true);
                                okButton.setText(getString(R.string.label_btn_ok) + "(" + checkedCount + ")");
                            }
                        }
                    });
                }
            };
            listView.setAdapter(adapter);
        } else {
            sideBar.setVisibility(View.GONE);
            showErrorView(listContainer, IActionTitleBar.ErrorType.EMPTYVIEW,
                    "暂无联系人", "", "", null);
        }
    }

    private void showSmsHistory(List<HIPSMSMessage> messageList) {
        if (messageList != null && messageList.size() != 0) {
            adapter = new QuickAdapter<HIPSMSMessage>(this, R.layout.item_add_from_list, messageList) {
                @Override
                protected void convert(BaseAdapterHelper helper, HIPSMSMessage item) {
                    bindSmsItem(helper, item);
                }

                protected void bindSmsItem(BaseAdapterHelper helper, HIPSMSMessage info) {
                    HIPViewHelper.handleSmsItem(getApplicationContext(), helper, info, new OnCheckChangedLsn<HIPSMSMessage>() {
                        @Override
                        public void onCheckChanged(boolean checked, HIPSMSMessage item) {
                            updateSelection(checked, item);
                        }

                        public void updateSelection(boolean checked, HIPSMSMessage smsInfo) {
                            if (checked) {
                                // SMS rows are keyed by sender address; several messages from one
                                // address count as separate checked rows but submit a single
                                // black-list entry.
                                smsMap.put(smsInfo.address, smsInfo);
                                holdRow(smsInfo.address);
                                checkedCount++;
                            } else {
                                if (releaseRow(smsInfo.address)) {
                                    smsMap.remove(smsInfo.address);
                                }
                                checkedCount--;
                            }
                            if (checkedCount == 0) {
                                okButton.setEnabled(false);
                                okButton.setText(getString(R.string.label_btn_ok));
                            } else {
                                okButton.setEnabled(true);
                                okButton.setText(getString(R.string.label_btn_ok) + "(" + checkedCount + ")");
                            }
                        }
                    });
                }
            };
            listView.setAdapter(adapter);
        } else {
            showErrorView(listContainer, IActionTitleBar.ErrorType.EMPTYVIEW,
                    "暂无信息记录", "", "", null);
        }
    }

    private void showReportSms(List<HIPSMSMessage> messageList) {
        if (messageList != null && messageList.size() != 0) {
            // Uses its own row layout and binds with no check listener, so this page never changes
            // the maps or checkedCount.
            adapter = new QuickAdapter<HIPSMSMessage>(
                    this,
                    R.layout.item_report_sms_from_list, messageList) {
                @Override
                protected void convert(BaseAdapterHelper helper,
                                       HIPSMSMessage item) {
                    bindReportSmsItem(helper, item);
                }

                protected void bindReportSmsItem(BaseAdapterHelper helper,
                                                 HIPSMSMessage info) {
                    HIPViewHelper.handleReportSmsItem(getApplicationContext(), helper, info);
                }
            };
            listView.setAdapter(adapter);
        } else {
            showErrorView(listContainer, IActionTitleBar.ErrorType.EMPTYVIEW,
                    "暂无信息记录", "", "", null);
        }
    }

    /**
     * Adds one checked row for the key, starting at 1 when the key is absent.
     */
    private void holdRow(String key) {
        Integer n = checkedRowCount.get(key);
        checkedRowCount.put(key, n == null ? 1 : n + 1);
    }

    /**
     * Returns true when this was the last checked row for the key, or the key was never held,
     * telling the caller to drop the record from its map; otherwise it decrements the count and
     * returns false.
     */
    private boolean releaseRow(String key) {
        Integer n = checkedRowCount.get(key);
        if (n == null || n <= 1) {
            checkedRowCount.remove(key);
            return true;
        }
        checkedRowCount.put(key, n - 1);
        return false;
    }

    @Override
    public void loadData(List data) {

    }

    @Override
    public void startLoading() {
        // Presenter callback; the loading view is also hidden again on each message handled.
        showLoadingView("");
    }

    @Override
    public void finishLoading() {
        hideLoadingView();
    }
}
