/*
 * Shows the detail screen for one intercepted call record passed in the launching intent, and lets
 * the user act on it: add the number to the blocking SDK's blacklist, tag it, cancel a tag, add it
 * as a contact, delete the record or dial it. initView reads the record, fills the call-log row,
 * then updateActionButtons picks one of five layouts from the block reason, trade name and mark
 * type. Button labels double as state: onClick picks the action by comparing each button's current
 * text with string resources, and later steps rewrite that text. Marks and deletions are saved
 * through HIPDBManager and announced with an OnCallLogListChanged event so the list can refresh,
 * while a contacts observer drops the record once the number shows up in the contacts.
 */
package com.nortaria.sjgj.harassintercep;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortaria.sjgj.adapter.base.BaseAdapterHelper;
import com.nortaria.sjgj.adapter.base.QuickAdapter;
import com.nortaria.sjgj.base.BaseActivity;
import com.nortaria.sjgj.base.util.DateUtil;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.view.AppSettingItem;
import com.nortaria.sjgj.base.view.BaseToolbar;
import com.nortaria.sjgj.common.HIPParamters;
import com.nortaria.sjgj.harassintercep.event.OnCallLogListChanged;
import com.nortaria.sjgj.harassintercep.event.OnCallMarkTagSelectListener;
import com.nortaria.sjgj.harassintercep.helper.HIPViewHelper;
import com.nortaria.sjgj.harassintercep.model.CallTagInfo;
import com.nortaria.sjgj.harassintercep.model.HIPCallInfo;
import com.nortaria.sjgj.harassintercep.settings.HIPCommonListActivity;
import com.nortaria.sjgj.harassintercep.utils.HIPDBManager;
import com.nortaria.sjgj.harassintercep.utils.HIPDialogUtil;
import com.nortaria.sjgj.harassintercep.utils.HIPUserListManager;
import com.nortaria.sjgj.utils.TimeUtils;
import com.nortaria.sjgj.utils.TrackUtil;
import com.qihoo.blockdroid.sdk.QHSDKContext;
import com.qihoo.blockdroid.sdk.i.NumberInfo;
import com.qihoo.blockdroid.sdk.i.SimId;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnGray;

import java.util.ArrayList;
import java.util.List;

import module.base.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class HIPCallDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the mark-other screen; onActivityResult only handles results that carry
     * this code together with RESULT_OK.
     */
    public static final int REQ_MARK_OTHER = 32769;

    /**
     * The record being shown, read once in initView; every render and action method reads it, and
     * the mark actions change its isSelfMark and markType in place before saving it.
     */
    private HIPCallInfo callInfo;

    private LinearLayout unknownCallLayout;
    private TextView phoneView;
    private TextView tradeNameView;
    private TextView providerView;

    private LinearLayout contactLayout;
    private ImageView contactIcon;
    private TextView nameView;
    private TextView contactPhoneView;

    private AppSettingItem callLogItem;
    private AppSettingItem hipReasonItem;
    private AppSettingItem blackListItem;
    private AppSettingItem callMarkItem;
    private LinearLayout subUnknownPhoneLayout;
    private GridView tagGrid;
    private ImageView markSuccessIcon;
    private CommonBtnGray primaryButton;
    private CommonBtnGray secondaryButton;
    private ImageView dialIcon;
    private View blankView;

    /**
     * The "extra_data" key must match the one initView reads back with getSerializableExtra, so
     * the record has to travel as a Serializable extra.
     */
    public static void openHIPCalLDetail(Context context, HIPCallInfo callInfo) {
        Intent intent = new Intent(context, HIPCallDetailActivity.class);
        intent.putExtra("extra_data", callInfo);
        context.startActivity(intent);
    }


    @Override
    public View onLoadContentView() {
        View view = View.inflate(this, R.layout.ac_hip_call_detail, null);
        return view;
    }

    @Override
    public View onLoadNavView() {
        BaseToolbar toolbar = new BaseToolbar(this);
        setSupportActionBar(toolbar.getToolbar());

        getSupportActionBar().setTitle(R.string.lable_title_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);

        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            TrackUtil._Track_Hip_Detail_Back();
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
        // Must run before any update method below, since all of them dereference callInfo.
        callInfo = (HIPCallInfo) getIntent().getSerializableExtra("extra_data");

        unknownCallLayout = findViewById(R.id.ll_unknown_call);
        phoneView = findViewById(R.id.tv_phone);
        tradeNameView = findViewById(R.id.tv_trade_name);
        providerView = findViewById(R.id.tv_provider);
        contactLayout = findViewById(R.id.ll_contact);
        contactIcon = findViewById(R.id.iv_contact_icon);
        nameView = findViewById(R.id.tv_name);
        contactPhoneView = findViewById(R.id.tv_contact_phone);
        callLogItem = findViewById(R.id.asi_call_log);
        blackListItem = findViewById(R.id.asi_black_list);
        callMarkItem = findViewById(R.id.asi_call_mark);
        hipReasonItem = findViewById(R.id.asi_hip_reason);
        subUnknownPhoneLayout = findViewById(R.id.ll_sub_unknown_phone);
        tagGrid = findViewById(R.id.gv_call_tag);
        markSuccessIcon = findViewById(R.id.iv_mark_successful);
        primaryButton = findViewById(R.id.btn_op_1);
        secondaryButton = findViewById(R.id.btn_op_2);
        dialIcon = findViewById(R.id.iv_dial);
        blankView = findViewById(R.id.v_blank);

        // The dial icon and both buttons share this activity's onClick, which tells them apart by
        // view id.
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        dialIcon.setOnClickListener(this);

        // The call-log row is always shown, whatever the number's state.
        updateCallLogItem(true);

        updateActionButtons();

        // With notifyForDescendants set to true, changes to any URI under the contacts URI also
        // reach the observer; the matching unregister happens in onDestroy.
        getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI,true, contactsObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getContentResolver().unregisterContentObserver(contactsObserver);
    }

    /**
     * The branches are tried in order, so a block for being on the blacklist wins over any trade
     * name or mark. The other four split on whether tradeName and markType are empty, and since
     * together they cover every case, exactly one layout is always chosen. Example: empty
     * tradeName and markType "快递" with isSelfMark false gives the mark row and a single
     * add-to-blacklist button.
     */
    private void updateActionButtons() {
        if(callInfo.typeHipReason == HIPParamters.HIP_REASON.BLACK_LIST.ordinal()){
            updateNumberInfo();
            updateHipReasonItem(true);
            updateBlackListItem(true);
            primaryButton.setVisibility(View.VISIBLE);
            primaryButton.setText(R.string.label_btn_delete_record);
        }else if(!StringUtil.isEmpty(callInfo.tradeName) && !StringUtil.isEmpty(callInfo.markType)){
            updateNumberInfo();
            updateCallMarkItem(true);
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(R.string.label_btn_add_black);
        }else if(!StringUtil.isEmpty(callInfo.tradeName) && StringUtil.isEmpty(callInfo.markType)){
            updateNumberInfo();
            updateUnknownPhoneSection(false);
            primaryButton.setVisibility(View.VISIBLE);
            primaryButton.setText(R.string.label_btn_add_black);
        }else if(StringUtil.isEmpty(callInfo.tradeName) && !StringUtil.isEmpty(callInfo.markType)){
            updateNumberInfo();
            updateCallMarkItem(true);
            // When the user set the mark themselves, they get cancel-mark and mark-others buttons
            // instead of add-to-blacklist, and the blank spacer is shown between the two buttons.
            if(!callInfo.isSelfMark){
                primaryButton.setVisibility(View.VISIBLE);
                primaryButton.setText(R.string.label_btn_add_black);
            }else {
                primaryButton.setVisibility(View.VISIBLE);
                primaryButton.setText(R.string.label_btn_cancel_mark);
                secondaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setText(R.string.label_btn_mark_others);
                blankView.setVisibility(View.VISIBLE);
            }
        }else if(StringUtil.isEmpty(callInfo.tradeName) && StringUtil.isEmpty(callInfo.markType)){
            // With neither a trade name nor a mark, the tag grid opens so the user can tag the
            // number, and the button offers to add it as a contact.
            updateNumberInfo();
            updateUnknownPhoneSection(true);
            primaryButton.setVisibility(View.VISIBLE);
            primaryButton.setText(R.string.label_btn_add_contact);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs each time the screen comes back to the front, so a label turns into the
        // edit-blacklist label once the number is on the blacklist, for instance after the user
        // edited the list elsewhere.
        refreshBlackListButtons();
    }

    private String buildCallDesc() {
        StringBuffer sb = new StringBuffer();

        // Only type 1 shows a talk duration; types 3, 5 and 6 get their own labels, and any other
        // value falls back to the incoming-unanswered label.
        if (callInfo.type == 1L) {
            // 呼入
            sb.append("呼入");
            sb.append(" ");
            // The duration is multiplied by 1000 before formatting, e.g. 65 becomes 65000L for
            // TimeUtils.formatCallDuration.
            sb.append("通话").append(TimeUtils.formatCallDuration(callInfo.duration * 1000L));
        } else if (callInfo.type == 3L) {
            sb.append("未接");
        } else if (callInfo.type == 5L) {
            sb.append("拒接");
        } else if (callInfo.type == 6L) {
            sb.append("响一声");
        } else {
            sb.append("呼入未接");
        }

        // The date description is added in brackets after every label, e.g. "未接 (" + date
        // description + ")".
        sb.append(" (").append(DateUtil.getCallDetailDateDesc(callInfo.date)).append(")");
        return sb.toString();
    }

    private void updateCallLogItem(boolean isShow) {
        callLogItem.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Passing isShow false hides the row, but its text is still built and rendered.
        callLogItem.renderTextData(R.drawable.ic_call_detail_call_log, buildCallDesc(), null, null);
    }

    private void updateHipReasonItem(boolean isShow) {
        hipReasonItem.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The text is fixed, because updateActionButtons only shows this row for records blocked
        // for being on the blacklist.
        hipReasonItem.renderTextData(R.drawable.ic_call_mark, "拦截原因:" + "黑名单电话", null, null);
    }

    private void updateBlackListItem(boolean isShow) {
        blackListItem.setVisibility(isShow ? View.VISIBLE : View.GONE);
        blackListItem.renderTextData(R.mipmap.ic_call_detail_black_list, "管理黑名单", null, null);

        // A fresh listener is set on every call, replacing the previous one, so calling this more
        // than once is harmless.
        blackListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HIPCommonListActivity.openBlackList(getApplicationContext());
            }
        });
    }

    private void updateCallMarkItem(boolean isShow) {
        callMarkItem.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Renders the icon with an empty title first; the real title is set below as HTML.
        callMarkItem.renderTextData(R.drawable.ic_call_mark, "", null, null);

        String title = "";
        // A self-made mark shows the "you marked as" heading plus an anti-fraud tip as summary;
        // any other mark shows how many people marked the number.
        if (callInfo.isSelfMark) {
            // 用户自己标记的号码
            title = String.format("<font color='#000000'>你标记为</font>", callInfo.markCount);

            //手动标记
            callMarkItem.setSummary("温馨提示:谨防诈骗");
        } else {
            // Example: markCount 12 yields "12人标记为" in black, followed by the mark type in orange
            // when one is set.
            title = String.format("<font color='#000000'>%d人标记为</font>", callInfo.markCount);
        }

        if (!StringUtil.isEmpty(callInfo.markType)) {
            title += "<font color = '#ffaa44'>  " + callInfo.markType + "</font>";
        }

        // Html.fromHtml turns the font tags into colored spans; an empty markType leaves only the
        // black heading.
        callMarkItem.setTitle(Html.fromHtml(title));
    }

    /**
     * Hides the contact layout and shows the number layout; the trade name line is hidden when
     * empty rather than left blank.
     */
    private void updateNumberInfo() {
        unknownCallLayout.setVisibility(View.VISIBLE);
        contactLayout.setVisibility(View.GONE);

        if (!StringUtil.isEmpty(callInfo.tradeName)) {
            tradeNameView.setVisibility(View.VISIBLE);
            tradeNameView.setText(callInfo.tradeName);
        } else {
            tradeNameView.setVisibility(View.GONE);
        }

        phoneView.setText(callInfo.number);

        // Country, province, city and provider are joined with no separator, each skipped when
        // empty. Example: country "A", province "B", empty city and provider "C" give "ABC"; if
        // all four are empty the line shows an empty string.
        String address = "";

        if (!StringUtil.isEmpty(callInfo.country)) {
            address = callInfo.country;
        }

        if (!StringUtil.isEmpty(callInfo.province)) {
            address += callInfo.province;
        }

        if (!StringUtil.isEmpty(callInfo.city)) {
            address += callInfo.city;
        }

        if (!StringUtil.isEmpty(callInfo.provider)) {
            address += callInfo.provider;
        }

        providerView.setText(address);
    }

    /**
     * The tag grid's adapter is built afresh each time the section is shown.
     */
    private void updateUnknownPhoneSection(boolean isShow) {
        if (isShow) {
            subUnknownPhoneLayout.setVisibility(View.VISIBLE);

            loadCallTags();
        } else {
            subUnknownPhoneLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The action follows the button's current label, not a stored state, so any code that
        // rewrites a label also changes what the next click does. A label matching none of the
        // strings does nothing.
        if (v.getId() == R.id.btn_op_1) {
            //primaryButton
            if(getString(R.string.label_btn_add_contact).equals(primaryButton.getText())){
                addContact();
            }else if(getString(R.string.label_btn_cancel_mark).equals(primaryButton.getText())) {
                cancelMark();
            }else if(getString(R.string.label_btn_add_black).equals(primaryButton.getText())) {
                addToBlackList();
            }else if(getString(R.string.label_btn_apply_fair).equals(primaryButton.getText())) {
                applyFair();
            }else if(getString(R.string.label_btn_is_black_click_edit).equals(primaryButton.getText())) {
                HIPCommonListActivity.openBlackList(getApplicationContext());
                TrackUtil._Track_Hip_Detail_Edit_Black_List();
            }else if(getString(R.string.label_btn_delete_record).equals(primaryButton.getText())) {
                deleteRecord();
            }
        }
        // Checked separately from the first button's id; since a view has one id, at most one
        // branch of this chain runs for the first button's click too.
        if (v.getId() == R.id.btn_op_2){
            //secondaryButton
            if(getString(R.string.label_btn_mark_others).equals(secondaryButton.getText())){
                showMarkOtherDialog();
            }else if(getString(R.string.label_btn_add_black).equals(secondaryButton.getText())) {
                addToBlackList();
            }else if(getString(R.string.label_btn_is_black_click_edit).equals(secondaryButton.getText())) {
                HIPCommonListActivity.openBlackList(getApplicationContext());
            }
        } else if (v.getId() == R.id.btn_report_error) {
            //report mark error
            reportError();
        }else if (v.getId() == R.id.iv_dial) {
            dialNumber();
        }
    }

    private void deleteRecord() {
        // The row is removed first, then the event is posted so listeners refresh before this
        // screen closes.
        HIPDBManager.getInstance(getApplicationContext()).delete(callInfo);
        EventBus.getDefault().post(new OnCallLogListChanged(callInfo));
        finish();
    }

    private void cancelMark() {
        // 取消之前标记的
        HIPUserListManager.getInstance().cancelMarkNumber(callInfo.number, callInfo.markType);
        callInfo.isSelfMark = false;
        callInfo.markType = "";
        HIPDBManager.getInstance(getApplicationContext()).saveOrUpdate(callInfo);
        LocalUtils.showToast(HIPCallDetailActivity.this, "取消标记成功");
        // Redraws the screen as an untagged number: number info, hidden mark row, the tag grid and
        // an add-contact button.
        updateNumberInfo();
        updateCallMarkItem(false);
        updateUnknownPhoneSection(true);
        primaryButton.setText(R.string.label_btn_add_contact);
        secondaryButton.setVisibility(View.GONE);
        EventBus.getDefault().post(new OnCallLogListChanged(callInfo));

        TrackUtil._Track_Hip_Detail_Cancel_Mark();
    }

    private void applyFair() {

    }

    private void showMarkOtherDialog() {
        // The popup is built once and reused on later clicks, keeping the same selection listener.
        if (markDialog == null) {
            markDialog = HIPDialogUtil.showMarkCallDlg(HIPCallDetailActivity.this, callInfo.number, new OnCallMarkTagSelectListener() {
                @Override
                public void onSelected(CallTagInfo tag) {
                    // Choosing the mark-other option opens the free-text mark screen; any other
                    // tag is applied at once.
                    if (getString(R.string.label_option_mark_other).equals(tag.name)) {
                        gotoMarkOther();
                    } else {
                        onTagSelected(tag);
                    }
                }
            });
        }

        // Anchored to the first button only to reach its window; Gravity.CENTER with zero offsets
        // centers the popup on screen.
        markDialog.showAtLocation(primaryButton, Gravity.CENTER, 0, 0);

        TrackUtil._Track_Hip_Detail_Mark_Other();
    }

    PopupWindow markDialog;

    /**
     * Covers the same three layouts that carry an add-to-blacklist button in updateActionButtons,
     * and checks only the button that holds that label there. The blacklist-reason, self-marked
     * and untagged layouts are left as they are.
     */
    private void refreshBlackListButtons(){
        if(!StringUtil.isEmpty(callInfo.tradeName) && !StringUtil.isEmpty(callInfo.markType)){
            if(HIPUserListManager.getInstance().isInBlackList(callInfo.number)){
                secondaryButton.setText(getString(R.string.label_btn_is_black_click_edit));
            }else {
                secondaryButton.setText(getString(R.string.label_btn_add_black));
            }
        }else if(!StringUtil.isEmpty(callInfo.tradeName) && StringUtil.isEmpty(callInfo.markType)){
            if(HIPUserListManager.getInstance().isInBlackList(callInfo.number)){
                primaryButton.setText(getString(R.string.label_btn_is_black_click_edit));
            }else {
                primaryButton.setText(getString(R.string.label_btn_add_black));
            }
        }else if(StringUtil.isEmpty(callInfo.tradeName) && !StringUtil.isEmpty(callInfo.markType)
            && !callInfo.isSelfMark
        ){
            if(HIPUserListManager.getInstance().isInBlackList(callInfo.number)){
                primaryButton.setText(getString(R.string.label_btn_is_black_click_edit));
            }else {
                primaryButton.setText(getString(R.string.label_btn_add_black));
            }
        }
    }

    private void dialNumber() {
        LocalUtils.call(getApplicationContext(), callInfo.number);
        TrackUtil._Track_Hip_Detail_Call(callInfo.number);
    }

    private void addContact() {
        // Opens the system insert-contact screen with the number prefilled as a work phone; adding
        // the contact later triggers contactsObserver.
        Intent contactIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
        contactIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

        contactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, callInfo.number);
        contactIntent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);

        // FLAG_ACTIVITY_NEW_TASK starts the contacts editor in its own task.
        contactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(contactIntent);


        TrackUtil._Track_Hip_Detail_Add_Contact();
    }

    private void addToBlackList() {
        // The SDK takes a list, so the single number is wrapped in a one-element list and tied to
        // SIM_1.
        List<NumberInfo> nums = new ArrayList<>();
        NumberInfo numberInfo = new NumberInfo();
        numberInfo.name = callInfo.name;
        numberInfo.number = callInfo.number;
        numberInfo.simId = SimId.SIM_1;
        nums.add(numberInfo);
        boolean insertResult = false;
        try {
            insertResult = QHSDKContext.getCallApp().getBlacklistImpl().insert(nums);
            // Only on success does whichever button shows the add-to-blacklist label switch to the
            // edit-blacklist label, so the next click opens the list instead of inserting again.
            if (insertResult) {
                if(getString(R.string.label_btn_add_black).equals(primaryButton.getText())){
                    primaryButton.setText(R.string.label_btn_is_black_click_edit);
                }
                if(getString(R.string.label_btn_add_black).equals(secondaryButton.getText())){
                    secondaryButton.setText(R.string.label_btn_is_black_click_edit);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TrackUtil._Track_Hip_Detail_Add_Black();
    }

    private void reportError() {

    }

    private void loadCallTags() {

        // The mark-other entry must stay last: the click listener treats the last position as
        // mark-other by index, not by name.
        final List<CallTagInfo> tagInfoList = new ArrayList<>();
        tagInfoList.add(new CallTagInfo("广告推销", R.mipmap.ic_call_tag_ad, HIPParamters.CALL_MARK_TYPE.AD.ordinal()));
        tagInfoList.add(new CallTagInfo("房产中介", R.mipmap.ic_call_tag_agent, HIPParamters.CALL_MARK_TYPE.HOUSE_AGENT.ordinal()));
        tagInfoList.add(new CallTagInfo("骚扰电话", R.mipmap.ic_call_tag_cheat, HIPParamters.CALL_MARK_TYPE.CHEAT_CALL.ordinal()));
        tagInfoList.add(new CallTagInfo("快递", R.mipmap.ic_call_tag_express, HIPParamters.CALL_MARK_TYPE.EXPRESS.ordinal()));
        tagInfoList.add(new CallTagInfo("出租车", R.mipmap.ic_call_tag_taxi, HIPParamters.CALL_MARK_TYPE.TAXI.ordinal()));
        tagInfoList.add(new CallTagInfo(getString(R.string.label_option_mark_other), R.mipmap.ic_call_tag_other, HIPParamters.CALL_MARK_TYPE.OTHERS.ordinal()));

        // Each cell is drawn by HIPViewHelper.handleCallTagItem from the tag's name, icon and
        // type.
        QuickAdapter<CallTagInfo> quickAdapter = new QuickAdapter<CallTagInfo>(getApplicationContext(), R.layout.item_call_tag, tagInfoList) {
            @Override
            protected void convert(BaseAdapterHelper helper, CallTagInfo item) {
                bindTag(helper, item);
            }

            protected void bindTag(BaseAdapterHelper helper, CallTagInfo item) {
                HIPViewHelper.handleCallTagItem(helper, item);
            }
        };

        tagGrid.setAdapter(quickAdapter);

        // add listener
        tagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with six tags, position 5 opens the mark-other screen and positions 0
                // to 4 apply their tag directly.
                if (position == tagInfoList.size() - 1) {
                    gotoMarkOther();
                } else {
                    onTagSelected(tagInfoList.get(position));
                }
            }
        });
    }

    private void gotoMarkOther(){
        // Started for a result with REQ_MARK_OTHER so onActivityResult can apply the chosen tag
        // name.
        HIPMarkOtherActivity.Companion.gotoHIPMarkOtherActivity(this, callInfo.number, REQ_MARK_OTHER);
    }

    /**
     * Stores the mark with HIPUserListManager, writes the record to the database, then updates the
     * UI and posts the change event. Only the tag's name is read here, which lets onActivityResult
     * pass a tag holding just a name.
     */
    private void onTagSelected(CallTagInfo callTagInfo) {
        HIPUserListManager.getInstance().markCallNumber(callInfo.number, callTagInfo.name);
        callInfo.isSelfMark = true;
        callInfo.markType = callTagInfo.name;

        HIPDBManager.getInstance(getApplicationContext()).saveOrUpdate(callInfo);

        LocalUtils.showToast(HIPCallDetailActivity.this, getString(R.string.label_toast_mark_number_successful));

        playMarkAnimation(callTagInfo);

        updateMarkedState(callTagInfo);

        EventBus.getDefault().post(new OnCallLogListChanged(callInfo));

        TrackUtil._Track_Hip_Detail_Mark(callTagInfo.name);
    }

    /**
     * Shows the self-marked layout: mark row, cancel-mark and mark-others buttons, with the tag
     * grid hidden.
     */
    private void updateMarkedState(CallTagInfo callTagInfo) {
        callInfo.isSelfMark = true;
        callInfo.markType = callTagInfo.name;

        updateCallMarkItem(true);
        updateUnknownPhoneSection(false);
        primaryButton.setVisibility(View.VISIBLE);
        primaryButton.setText(R.string.label_btn_cancel_mark);
        secondaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setText(R.string.label_btn_mark_others);
        blankView.setVisibility(View.VISIBLE);
    }

    private void playMarkAnimation(CallTagInfo callTagInfo) {

        // The icon is shown for the animation and hidden again when the shake ends.
        markSuccessIcon.setVisibility(View.VISIBLE);

        // Shrinks the icon from 1.5 times to normal size around its center over 1000 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1 * 1000);

        markSuccessIcon.startAnimation(scaleAnimation);

        // A diagonal shake from (-10, 10) to (10, -10) pixels; a repeat count of 2 means three
        // runs of 100 ms, about 300 ms in all.
        final TranslateAnimation translateAnimation = new TranslateAnimation(-10, 10, 10, -10);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setDuration(100);
        translateAnimation.setRepeatCount(2);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The shake starts only when the scale animation ends, so the two run one after
                // the other, roughly 1.3 seconds in total.
                markSuccessIcon.startAnimation(translateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                markSuccessIcon.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    // 监听通讯录变化
    boolean contactsHandled = false;

    /**
     * The Handler is made while the activity is constructed, so onChange runs on that thread's
     * looper. contactsHandled makes the delete and the event happen at most once, however many
     * change notices arrive.
     */
    private  ContentObserver contactsObserver = new ContentObserver(new Handler()) {

        @Override
        synchronized public void onChange(boolean selfChange) {
            if(contactsHandled)
                return;

            HarwkinLogUtil.info("Contacts#onChange#" + selfChange);

            synchronized (callInfo){
                // Any contacts change triggers a lookup of this one number; nothing happens until
                // it is found in the contacts.
                boolean inContacts = HIPDBManager.getInstance(getApplicationContext()).isInContacts(callInfo.number);
                if(inContacts){
                    contactsHandled = true;
                    // 删除数据库的这条记录
                    HIPDBManager.getInstance(getApplicationContext()).deleteCallLogInfo(callInfo.number);
                    // 发送通知刷新列表显示
                    EventBus.getDefault().post(new OnCallLogListChanged(callInfo));
                    HarwkinLogUtil.info("post#OnCallLogListChanged");
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK &&
                requestCode == REQ_MARK_OTHER){
            // The mark-other screen returns the chosen name under "key_extra_data"; it is wrapped
            // in a tag holding only that name and saved just like a grid choice.
            String selOtherTagName = data.getStringExtra("key_extra_data");

            CallTagInfo tag = new CallTagInfo();
            tag.name = selOtherTagName;

            onTagSelected(tag);
        }
    }
}
