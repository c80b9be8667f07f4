/*
 * Shows the phone's mobile data balance and a history timeline, and drives an SMS-based correction
 * of that balance. On create it sizes a gauge, fills the numbers from saved preferences and posts
 * a delayed automatic adjust message. On resume it reloads the history from the local database and
 * subscribes to parse events; on pause it cancels pending messages and unsubscribes. A correction,
 * automatic or from the button, checks the SIM and a rate limit. It fetches the query number and
 * code when they are missing or the card changed, then posts a delayed message that sends the
 * query SMS. A parsed-reply event refreshes the gauge and history.
 */
package com.nortaria.sjgj.traffic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.NavUtils;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.handler.NoLeakHandler;
import com.nortaria.sjgj.base.util.AppFuncStatusUtil;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.DateUtil;
import com.nortaria.sjgj.base.util.DialogUtil;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.NetworkUtil;
import com.nortaria.sjgj.base.util.PermissionUtil;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.base.view.SemicircleView;
import com.nortaria.sjgj.common.AppDebug;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.event.TrafficSmsParseOKEvent;
import com.nortaria.sjgj.model.FlowHistoryItem;
import com.nortaria.sjgj.permission.FloatWindowManager;
import com.nortaria.sjgj.permission.rom.RomUtils;
import com.nortaria.sjgj.traffic.db.TrafficStatisticsDAO;
import com.nortaria.sjgj.utils.TrackUtil;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnGreen;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnWhite;
import com.qihoo360.nettraffic.adjust3.requestcode.CodeQueryResult;
import com.qihoo360.nettraffic.adjust3.requestcode.ICodeQueryResultListener;
import com.qihoo360.nettraffic.manager.AdjustManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import module.base.gui.BaseActivity;
import module.base.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delayed adjust and send-SMS messages reach handleMessage because this activity is the
 * NoLeakHandler callback.
 */
public class TrafficMainActivity extends BaseActivity implements NoLeakHandler.HandlerCallback {
    /**
     * History item types stored in FlowHistoryItem.type. The adapter marks FLOW_OVER and
     * NEED_OPEN_PERMISSION rows yellow, and only NEED_OPEN_PERMISSION rows react to taps.
     */
    public static final int TYPE_NORMAL = 4097;
    public static final int TYPE_NEED_OPEN_PERMISSION = 4098;
    public static final int TYPE_FLOW_OVER = 4099;

    @BindView(R.id.semicircleView)
    SemicircleView mSemicircleView;

    @BindView(R.id.rv_history)
    RecyclerView mRvHistory;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_right_text)
    TextView mTvRightText;

    @BindView(R.id.tv_size_unit)
    TextView mTvSizeUnit;

    @BindView(R.id.tv_size_number)
    TextView mTvSizeNumber;

    @BindView(R.id.btn_set_flow)
    CommonBtnWhite mBtnSet;

    @BindView(R.id.btn_view_detail)
    CommonBtnGreen mBtnViewDetail;

    List<FlowHistoryItem> histories;
    /**
     * Read from the launching intent. It is non-null only when the screen was opened through
     * openTrafficMainForResult, and it is then sent back with the result on back.
     */
    private String tag = null;
    /**
     * Messages posted here are delivered to handleMessage. onPause removes both message kinds, so
     * a pending adjust or SMS send is dropped if the screen pauses before its three-second delay
     * ends.
     */
    private NoLeakHandler handler = new NoLeakHandler(this) {
    };
    FlowHistoryAdapter adapter;
    PopupWindow popupWindow;

    public static void openTrafficMain(Context context) {
        context.startActivity(new Intent(context, TrafficMainActivity.class));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers that are not activities, such as a service or receiver,
     * start this screen.
     */
    public static void openTrafficMainNewTask(Context context) {
        Intent i = new Intent(context, TrafficMainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * The tag goes into the intent extras, is read back in onCreate, and is returned with
     * RESULT_OK on back, so the caller receives the same tag.
     */
    public static void openTrafficMainForResult(Activity context, String tag, int requestCode) {
        Intent intent = new Intent(context, TrafficMainActivity.class);
        intent.putExtra("tag", tag);
        context.startActivityForResult(intent, requestCode);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_traffic_main);

        // Binding must follow setContentView so the annotated views exist; initViews below depends
        // on them.
        ButterKnife.bind(this);
        tag = getIntent().getStringExtra("tag");

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.title_traffic_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);

        initViews();

        // Zero means monitoring was never started. The first visit stamps the date and adds the
        // initial history entry, so later visits skip this.
        if (BaseSPUtils.getTrafficMonitorDate(getApplicationContext()) == 0) {
            BaseSPUtils.updateTrafficMonitorDate(getApplicationContext());
            String desc = "实时监控已开启";
            CommonDBManager.getInstance(getApplicationContext()).saveOrUpdate(new FlowHistoryItem(desc, System.currentTimeMillis(), TYPE_NORMAL));
        }

        // 8193: start automatic adjust, 8195: send the query sms
        handler.sendEmptyMessageDelayed(8193, 3000);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        AppFuncStatusUtil.getInstance().openTrafficMonitor();
    }

    @Override public void onResume() {
        super.onResume();
        loadFlowHistory();
        // Registration is paired with the unregister in onPause. EventBus throws if the same
        // subscriber registers twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override public void onPause() {
        super.onPause();
        // Cancels the automatic adjust and any queued SMS send, so neither fires while the screen
        // is not in front.
        handler.removeMessages(8193);
        handler.removeMessages(8195);
        EventBus.getDefault().unregister(this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_hip_main, menu);
        if (menu.getItem(0) != null) {
            // The first menu item shows a dot icon until this flag, which defaults to true, is
            // cleared on the first settings tap in onOptionsItemSelected.
            if (BaseSPUtils.getBoolean(getApplicationContext(), "key_need_alert_traffic_setting", true)) {
                menu.getItem(0).setIcon(R.mipmap.ic_menu_settings_dot);
            } else {
                menu.getItem(0).setIcon(R.mipmap.ic_menu_settings);
            }
        }
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        } else if (id == R.id.action_hip_settings) {
            if (BaseSPUtils.getBoolean(getApplicationContext(), "key_need_alert_traffic_setting", true)) {
                // Clears the dot flag once, so onCreateOptionsMenu shows the plain icon from then
                // on.
                BaseSPUtils.save(getApplicationContext(), "key_need_alert_traffic_setting", false);
                item.setIcon(R.mipmap.ic_menu_settings);
            }
            NavUtils.openTrafficSetting(getApplicationContext());

            TrackUtil._TP_TRAFFIC_MAIN_VIEW_SETTING();
        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    @Override public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity.
        if (tag != null) {
            Intent intent = new Intent();
            intent.putExtra("tag", tag);
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TrafficSmsParseOKEvent event) {
        // Delivered on the main thread, so it may touch views. It refreshes both the numbers and
        // the history after an SMS reply is parsed.
        updateTrafficView();
        loadFlowHistory();
    }

    private void initViews() {
        updateTrafficView();

        //查看详情
        mBtnViewDetail.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                NavUtils.openTrafficOrder(getApplicationContext());

                TrackUtil._TP_TRAFFIC_MAIN_VIEW_DETAIL();
            }
        });

        //智能校正
        mBtnSet.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startSmartAdjust();
            }
        });

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSemicircleView.getLayoutParams();
        // Makes the gauge square, sized from the screen width. For example, 1080 px wide with a 10
        // px dimen gives 540 + 40 = 580 px on each side.
        params.width = screenWidth / 2 + getResources().getDimensionPixelSize(R.dimen.dd_dimen_10px) * 4;
        params.height = params.width;
        mSemicircleView.setLayoutParams(params);

        initRecyclerView();
    }

    /**
     * Chooses what the large number shows. It uses the remaining data when a positive balance is
     * saved, then the saved used value, and otherwise this month's counted traffic from the
     * statistics table.
     */
    private void updateTrafficView() {
        String surplus = BaseSPUtils.getLeftTraffic(getApplicationContext());
        String used = BaseSPUtils.getUsedTraffic(getApplicationContext());
        String max = BaseSPUtils.getTotalTraffic(getApplicationContext());
        long todayUsed = BaseSPUtils.getLong(getApplicationContext(), "key_today_used_count") ;

        float surplusNumber = 0;
        float usedNumber = 0;
        float maxNumber = 0;

        // A parse failure stops at that field and leaves it and every later field at 0. For
        // example, an unparseable used value also leaves max at 0, so the progress is not updated.
        try {
            if (!StringUtil.isEmpty(surplus))
                surplusNumber = Float.parseFloat(surplus);
            if (!StringUtil.isEmpty(used))
                usedNumber = Float.parseFloat(used);
            if (!StringUtil.isEmpty(max))
                maxNumber = Float.parseFloat(max);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (surplusNumber > 0) {
            try {
                // Scales the saved remaining value by 1024*1024 and subtracts today's counted
                // usage. For example, "2" with 97152 used today gives 2097152 - 97152 = 2000000
                // before formatting.
                float leftData = Float.parseFloat(surplus) * 1024 * 1024 - todayUsed;
                // The formatter returns the number at index 0 and its unit at index 1.
                String[] szes= WifiFormatUtils.getFormatSizeSourceForTrafficNoDot((long)leftData);
                mTvSizeUnit.setText(szes[1]);
                mTvSizeNumber.setText(szes[0]);
                mTvRightText.setText("剩余");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (maxNumber > 0) {
                // Percentage of the plan used, capped at 100. For example, 300 of 1000 gives 30,
                // while 1200 of 1000 gives 120 and shows as 100. The max > 0 guard keeps the
                // division away from zero.
                int process = (int) (100f * usedNumber / maxNumber);
                int currentProgress = process > 100 ? 100 : process;
                mSemicircleView.setProgress(currentProgress);
            }
        } else {
            // Fallback when no positive balance is saved. The first two entries of this array are
            // added as the month's usage only when the saved used value is not positive.
            long[] tarr = TrafficStatisticsDAO.getCurrentMonthTrafficStatisticsCount(getApplicationContext());
            if (usedNumber > 0) {
                try {
                    // Uses the same 1024*1024 scaling as the remaining branch, without subtracting
                    // today's usage.
                    String[] szes= WifiFormatUtils.getFormatSizeSourceForTrafficNoDot((long)(usedNumber * 1024 * 1024));
                    mTvSizeUnit.setText(szes[1]);
                    mTvSizeNumber.setText(szes[0]);
                    mTvRightText.setText("已用");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                long realUsed = tarr[0] + tarr[1];
                String[] szes= WifiFormatUtils.getFormatSizeSourceForTrafficNoDot(realUsed);
                mTvSizeUnit.setText(szes[1]);
                mTvSizeNumber.setText(szes[0]);
                mTvRightText.setText("已用");
            }
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHistory.setLayoutManager(mLinearLayoutManager);
    }

    private void startSmartAdjust() {
        // Removes the pending automatic adjust first, so a manual start does not run alongside the
        // one posted in onCreate.
        handler.removeMessages(8193);
        // Stamps the smart-adjust send time before the adjust starts, whether or not an SMS is
        // sent later.
        BaseSPUtils.save(this, "traffic_smart_adjust_send_date", System.currentTimeMillis());

        startTrafficAdjust(true);

        TrackUtil._TP_TRAFFIC_MAIN_SMART_ADJUST();
    }

    private void loadFlowHistory() {
        // Reloaded from the database on every resume and every parse event.
        histories = CommonDBManager.getInstance(getApplicationContext()).getFlowHistories();
        // This sorts newest first. Equal dates compare as 0, so they keep their loaded order.
        Comparator cmp = new Comparator<FlowHistoryItem>() {
            @Override
            public int compare(FlowHistoryItem i1, FlowHistoryItem i2) {
                return compareByDate(i1, i2);
            }

            public int compareByDate(FlowHistoryItem i1, FlowHistoryItem i2) {
                return i1.date < i2.date ? 1 : (i1.date > i2.date ? -1 : 0);
            }
        };
        Collections.sort(histories, cmp);

        // A new adapter replaces the old one on each reload instead of updating it.
        adapter = new FlowHistoryAdapter(histories, getApplicationContext());
        mRvHistory.setAdapter(adapter);
        mRvHistory.setHorizontalFadingEdgeEnabled(false);
    }

    /**
     * The send case reads the number and code when the message is delivered. Values saved by the
     * code-query callback during the delay are therefore the ones sent.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8193:
                startTrafficAdjust(false);
                break;
            case 8195: {
                String number = BaseSPUtils.getString(getApplicationContext(), "traffic_number");
                String code = BaseSPUtils.getString(getApplicationContext(), "traffic_code");
                LocalUtils.sendSms(getApplicationContext(), number, code);
            }
            break;
        }
    }

    /**
     * The SIM must have an ICCID, and then the rate limit must allow a send. Either failure stops
     * silently for automatic runs and shows a toast only for manual ones.
     */
    private void startTrafficAdjust(final boolean isManual) {
        HarwkinLogUtil.info("startTrafficAdjust");
        if (StringUtil.isEmpty(NetworkUtil.getICCID(getApplicationContext()))) {// 判断SIM卡是否存在
            if (isManual) {
                LocalUtils.showToast(this, getString(R.string.toast_not_check_sim_card));
            }
        } else {
            if (!BaseSPUtils.isNeedSendVerifytSms(getApplicationContext(), isManual)) {//判断时间是否太快
                if (isManual) {
                    LocalUtils.showToast(this, getString(R.string.toast_adjust_so_fast));
                }
            } else {
                String number = BaseSPUtils.getString(getApplicationContext(), "traffic_number");
                String code = BaseSPUtils.getString(getApplicationContext(), "traffic_code");

                // A code query is needed when the card differs from the saved one or either saved
                // value is empty. Otherwise the saved pair is reused and the SMS step runs at
                // once.
                if (!BaseSPUtils.isSameCard(getApplicationContext()) || StringUtil.isEmpty(number) || StringUtil.isEmpty(code)) {
                    String imsi = NetworkUtil.getIMSI(getApplicationContext());
                    final String iccid = NetworkUtil.getICCID(getApplicationContext());
                    String deviceId = NetworkUtil.getIMEI(getApplicationContext());
                    String operator = NetworkUtil.getOperator(getApplicationContext());
                    HarwkinLogUtil.warning("imsi = " + imsi + " , iccid == " + iccid + " , deviceid == " + deviceId + " , operator == " + operator);

                    Bundle msg = new Bundle();
                    // The query always names card slot 0.
                    msg.putInt("card_index_extra", 0);
                    msg.putString("card_imsi_extra", imsi);
                    msg.putString("card_iccid_extra", iccid);
                    msg.putString("card_imei_extra", deviceId);

                    // The query is asynchronous, and on this path handleCorrectionSms runs only
                    // from this callback. Nothing happens for a null result or a return code other
                    // than 0 or 9. A reply missing either key throws JSONException, which is
                    // caught, so nothing is saved or sent.
                    AdjustManager.getSmsQueryCode(getApplicationContext(), msg, new ICodeQueryResultListener() {
                        @Override public void onCodeResultCallback(CodeQueryResult codeQueryResult) {
                            if (codeQueryResult != null) {

                                int retCode = codeQueryResult.mRetCode;
                                if (AppDebug.DEBUG_LOG) {
                                    HarwkinLogUtil.info("getSmsQueryCode >> retCode == " + retCode);
                                }

                                String result = codeQueryResult.mQueryResult;
                                if (AppDebug.DEBUG_LOG) {
                                    HarwkinLogUtil.info("getSmsQueryCode >> result == " + result);
                                }

                                if (retCode == 0 || retCode == 9) {
                                    try {
                                        JSONObject object = new JSONObject(result);
                                        String code = object.getString("traffic_code");
                                        String number = object.getString("traffic_number");

                                        BaseSPUtils.save(getApplicationContext(), "traffic_number", number);
                                        // Saves the ICCID read before the query under the
                                        // traffic_imsi key.
                                        BaseSPUtils.save(getApplicationContext(), "traffic_imsi", iccid);
                                        BaseSPUtils.save(getApplicationContext(), "traffic_code", code);

                                        handleCorrectionSms(isManual);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (AppDebug.DEBUG_LOG) {
                                        HarwkinLogUtil.info("start adjust failed");
                                    }
                                }
                            }
                        }
                    });
                } else {
                    handleCorrectionSms(isManual);
                }
            }
        }
    }

    /**
     * A missing SMS permission only adds a history entry and the send still goes ahead. Tapping
     * that entry opens a permission screen through the adapter.
     */
    private void handleCorrectionSms(boolean isManual) {
        if (!PermissionUtil.isSmsEnable(getApplicationContext())) {
            String desc = "校正需要短信彩信权限";
            CommonDBManager.getInstance(getApplicationContext()).saveOrUpdate(new FlowHistoryItem(desc, System.currentTimeMillis(), TYPE_NEED_OPEN_PERMISSION));
        }

        if (isManual) {
            if (RomUtils.checkIsMiuiRom()) {
                LocalUtils.showToast(this, "正在校准流量数据，请稍后…,请打开通知短信权限开关");
            } else {
                LocalUtils.showToast(this, "正在校准流量数据，请稍后…");
            }
        }

        // Automatic runs with no saved balance ask first through a popup. Manual runs, or runs
        // with a balance, post the send directly after three seconds.
        if (BaseSPUtils.getLeftTraffic(getApplicationContext()) == null && !isManual) {
            // popupWindow is assigned only here, so the prompt appears at most once per activity
            // instance. The isFinishing check keeps it off an activity that is closing.
            if (popupWindow == null && !isFinishing()) {
                popupWindow = DialogUtil.showCommonDialog(this, getString(R.string.dlg_title_hint), getString(R.string.dlg_msg_send_sms), null,
                        getString(R.string.dlg_btn_send_now), null, new View.OnClickListener() {

                            @Override public void onClick(View v) {
                                // Confirming stamps the send time, then posts the same delayed
                                // send as the direct path.
                                BaseSPUtils.save(getBaseContext(), "traffic_smart_adjust_send_date", System.currentTimeMillis());
                                handler.sendEmptyMessageDelayed(8195, 3000);

                                TrackUtil._TP_TRAFFIC_SEND_SMS();
                            }
                        });

                popupWindow.showAtLocation(mBtnViewDetail, Gravity.BOTTOM, 0, 0);
            }
        } else {
            handler.sendEmptyMessageDelayed(8195, 3000);

            TrackUtil._TP_TRAFFIC_SEND_SMS();
        }
        // Runs on every path, including when the popup is shown but not yet confirmed, so the rate
        // limit counts from this call.
        BaseSPUtils.updateSendVerifytSmsDate(getApplicationContext(), isManual);  //更新短信时间，防止查询过快
    }

    /**
     * Binds the sorted history list to a vertical timeline in which each row has connector lines
     * above and below its status dot.
     */
    public class FlowHistoryAdapter extends RecyclerView.Adapter<FlowHistoryAdapter.FlowHistoryViewHolder> {
        List<FlowHistoryItem> items;
        Context context;

        public FlowHistoryAdapter(List<FlowHistoryItem> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public FlowHistoryViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_flow_history, parent, false);
            FlowHistoryViewHolder viewHolder = new FlowHistoryViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(FlowHistoryViewHolder holder, final int position) {
            holder.descView.setText(items.get(position).desc);
            holder.dateView.setText(DateUtil.getCallDateDesc(items.get(position).date));
            holder.statusView.setImageResource(R.drawable.sp_circle_green);
            // Visibility is reset here because view holders are recycled. Without this, a row
            // reused from the first or last position would keep a hidden line.
            holder.topLineView.setVisibility(View.VISIBLE);
            holder.bottomLineView.setVisibility(View.VISIBLE);

            // A single item shows no lines, the first row only the lower line, and the last row
            // only the upper line. Rows in between keep both lines from the reset above.
            if (items.size() == 1) {
                holder.topLineView.setVisibility(View.INVISIBLE);
                holder.bottomLineView.setVisibility(View.INVISIBLE);
            } else if (position == 0) {
                holder.topLineView.setVisibility(View.INVISIBLE);
                holder.bottomLineView.setVisibility(View.VISIBLE);
            } else if (position == items.size() - 1) {
                holder.topLineView.setVisibility(View.VISIBLE);
                holder.bottomLineView.setVisibility(View.INVISIBLE);
            }

            if ((TYPE_FLOW_OVER == items.get(position).type) || (TYPE_NEED_OPEN_PERMISSION == items.get(position).type)) {
                holder.statusView.setImageResource(R.drawable.sp_circle_yellow);
            } else {
                holder.statusView.setImageResource(R.drawable.sp_circle_green);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only permission-needed rows act on a tap. One ROM family gets a vendor
                    // permission page; others get the floating-window permission request.
                    if (TYPE_NEED_OPEN_PERMISSION == items.get(position).type) {
                        if (RomUtils.checkIsHuaweiRom()) {
                            PermissionUtil.gotoHuaweiPermission(getApplicationContext());
                        } else {
                            FloatWindowManager.getInstance().applyPermissionWithNoUI(getApplicationContext());
                        }
                    }
                }
            });
        }

        /**
         * Finds the row's views once at creation, so binding does not repeat the findViewById
         * calls.
         */
        class FlowHistoryViewHolder extends RecyclerView.ViewHolder {
            TextView descView;
            TextView dateView;
            ImageView statusView;
            ImageView topLineView;
            ImageView bottomLineView;
            View itemView;

            public FlowHistoryViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                descView = (TextView) itemView.findViewById(R.id.tv_desc);
                dateView = (TextView) itemView.findViewById(R.id.tv_date);
                statusView = (ImageView) itemView.findViewById(R.id.iv_status);
                topLineView = (ImageView) itemView.findViewById(R.id.iv_top_line);
                bottomLineView = (ImageView) itemView.findViewById(R.id.iv_bottom_line);
            }
        }
    }
}
