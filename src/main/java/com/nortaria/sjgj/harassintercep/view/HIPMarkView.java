/*
 * Shows a bottom panel for marking a phone number and handles its three actions. Each constructor
 * inflates the panel and wires its views. Callers then pass the call through setCallResult before
 * calling rendarMarkUnknownNumberUI, which shows the unknown-number section and a grid of six mark
 * tags. Tapping a tag records the mark with the user-list manager and in the database, shows a
 * toast and posts EventCloseWindow. The close icon also posts that event, and the add-contact text
 * posts it after opening the system insert-contact screen for the number.
 */
package com.nortaria.sjgj.harassintercep.view;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortaria.sjgj.adapter.base.BaseAdapterHelper;
import com.nortaria.sjgj.adapter.base.QuickAdapter;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.common.HIPParamters;
import com.nortaria.sjgj.harassintercep.R;
import com.nortaria.sjgj.harassintercep.event.EventCloseWindow;
import com.nortaria.sjgj.harassintercep.helper.HIPViewHelper;
import com.nortaria.sjgj.harassintercep.model.CallTagInfo;
import com.nortaria.sjgj.harassintercep.model.HIPCallInfo;
import com.nortaria.sjgj.harassintercep.model.HIPCallLogInfo;
import com.nortaria.sjgj.harassintercep.utils.HIPDBManager;
import com.nortaria.sjgj.harassintercep.utils.HIPUserListManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HIPMarkView extends RelativeLayout implements View.OnClickListener {

    /**
     * The call being shown, set by setCallResult; the render, tag-save and add-contact paths all
     * read its number, so it must be set before any of them runs.
     */
    private HIPCallInfo callInfo;
    private ImageView closeIcon;
    private TextView addContactText;
    private TextView markLabelText;
    private TextView numberText;
    private GridView tagGrid;
    private RelativeLayout bottomLayout;
    private LinearLayout unknownPhoneLayout;

    public HIPMarkView(Context context) {
        super(context);

        inflateLayout(context);
    }

    public HIPMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(context);
    }

    public HIPMarkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflateLayout(context);
    }

    /**
     * All three constructors end here, so the panel exists once construction finishes.
     */
    private void inflateLayout(Context context) {
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Anchors the inflated panel to the bottom edge of this layout, with full width and its
        // own height.
        params.addRule(ALIGN_PARENT_BOTTOM, 1);

        // Inflated with no parent, so the layout params above, applied through addView, decide its
        // placement.
        View bottomView = View.inflate(getContext(), R.layout.layout_call_mark_bottom, null);
        addView(bottomView, params);

        initView(bottomView);
    }

    public void setCallResult(HIPCallInfo callInfo) {
        this.callInfo = callInfo;
    }

    /**
     * Only the close icon and add-contact text get click listeners here; the tag grid's item
     * listener is attached later in setupTagGrid.
     */
    protected void initView(View view) {
        bottomLayout = view.findViewById(R.id.rl_bottom);
        closeIcon = view.findViewById(R.id.iv_close);
        addContactText = view.findViewById(R.id.tv_add_contact);
        markLabelText = view.findViewById(R.id.tv_mark_label);
        numberText = view.findViewById(R.id.tv_number);
        unknownPhoneLayout = view.findViewById(R.id.ll_sub_unknown_phone);
        tagGrid = view.findViewById(R.id.gv_call_tag);

        closeIcon.setOnClickListener(this);
        addContactText.setOnClickListener(this);
    }

    /**
     * Expects setCallResult to have been called, since callInfo.number is read here; the mark
     * label is hidden while the unknown-number block and the tag grid are shown.
     */
    public void rendarMarkUnknownNumberUI() {
        bottomLayout.setVisibility(VISIBLE);
        unknownPhoneLayout.setVisibility(VISIBLE);
        markLabelText.setVisibility(GONE);
        numberText.setText(callInfo.number);

        setupTagGrid();
    }

    /**
     * Builds a fresh list on each call, so calling it again replaces both the adapter and the item
     * listener; each tag's third argument is the ordinal of its CALL_MARK_TYPE constant.
     */
    private void setupTagGrid() {
        final List<CallTagInfo> tagList = new ArrayList<>();
        tagList.add(new CallTagInfo("广告推销", R.mipmap.ic_call_tag_ad, HIPParamters.CALL_MARK_TYPE.AD.ordinal()));
        tagList.add(new CallTagInfo("房产中介", R.mipmap.ic_call_tag_agent, HIPParamters.CALL_MARK_TYPE.HOUSE_AGENT.ordinal()));
        tagList.add(new CallTagInfo("骚扰电话", R.mipmap.ic_call_tag_cheat, HIPParamters.CALL_MARK_TYPE.CHEAT_CALL.ordinal()));
        tagList.add(new CallTagInfo("快递", R.mipmap.ic_call_tag_express, HIPParamters.CALL_MARK_TYPE.EXPRESS.ordinal()));
        tagList.add(new CallTagInfo("出租车", R.mipmap.ic_call_tag_taxi, HIPParamters.CALL_MARK_TYPE.TAXI.ordinal()));
        tagList.add(new CallTagInfo("疑似欺诈", R.mipmap.ic_call_tag_other, HIPParamters.CALL_MARK_TYPE.OTHERS.ordinal()));

        final QuickAdapter<CallTagInfo> adapter = new QuickAdapter<CallTagInfo>(getContext(), R.layout.item_call_tag, tagList) {

            @Override
            protected void convert(BaseAdapterHelper helper, CallTagInfo item) {
                bindTagItem(helper, item);
            }

            protected void bindTagItem(BaseAdapterHelper helper, CallTagInfo item) {
                HIPViewHelper.handleCallTagItem(helper, item);
            }
        };

        tagGrid.setAdapter(adapter);
        // The clicked position indexes the same tagList the adapter was built from, so grid
        // positions and list entries line up one to one.
        tagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                saveMarkType(tagList.get(position));
            }
        });

    }

    private void saveMarkType(CallTagInfo type) {
        // The mark is recorded under the tag's name, before the database step and outside its try
        // block.
        HIPUserListManager.getInstance().markCallNumber(callInfo.number, type.name);

        try {
            HIPCallInfo recordByPhone = HIPDBManager.getInstance(getContext()).getHipCallInfoByNumber(callInfo.number);
            // With no stored record for this number, a new one is filled from the most recent
            // call-history entry for it.
            if (null == recordByPhone) {
                recordByPhone = new HIPCallInfo();
                HIPCallLogInfo recentlyCallRecord = HIPDBManager.getInstance(getContext()).getRecentlyCallHistory(callInfo.number);
                recordByPhone.number = recentlyCallRecord.phone;
                recordByPhone.name = recentlyCallRecord.name;
                recordByPhone.date = recentlyCallRecord.date;
                recordByPhone.duration = recentlyCallRecord.duration;
                recordByPhone.type = recentlyCallRecord.type;
            }
            // Both paths, existing record or one built from history, end with the self-mark flag
            // and tag name set before the save.
            recordByPhone.isSelfMark = true;
            recordByPhone.markType = type.name;
            HIPDBManager.getInstance(getContext()).saveOrUpdate(recordByPhone);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LocalUtils.showToast(getContext(), getContext().getString(R.string.label_toast_mark_number_successful));

        EventBus.getDefault().post(new EventCloseWindow());
    }

    @Override
    public void onClick(View view) {
        // Both handled views close the window; add-contact first launches the contact editor.
        int id = view.getId();
        if (id == R.id.tv_add_contact) {
            addToContacts();
            EventBus.getDefault().post(new EventCloseWindow());
        } else if (id == R.id.iv_close) {

            EventBus.getDefault().post(new EventCloseWindow());
        }
    }

    private void addToContacts() {
        try {
            // An insert action on the raw-contact directory type opens the system new-contact
            // screen with the phone extras prefilled.
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType("vnd.android.cursor.dir/raw_contact");
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, callInfo.number);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, 3);
            // Needed because a View's context may not be an Activity, and starting an activity
            // from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Any exception from the launch, such as no app handling the intent, is dropped, and
            // onClick still posts the close event.
            getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }
}
