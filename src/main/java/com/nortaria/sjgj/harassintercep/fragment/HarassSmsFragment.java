/*
 * Shows intercepted harassment SMS records in a list that loads one page at a time. initView
 * builds the presenter around the fragment's handler, asks it for the first data and sets up the
 * RecyclerView with its adapter. Results come back as handler messages and pass through
 * showMessages, which appends them to the adapter and decides from the page size whether more
 * pages exist. The adapter's scroll listener calls loadMoreData near the end of the list, which
 * asks the presenter for the next page; the fragment and the listener share the `loading` flag so
 * that only one request runs at a time. The buttons either delete all stored records or open the
 * add screen.
 */
package com.nortaria.sjgj.harassintercep.fragment;

import android.content.Context;
import android.content.Intent;
import android.nfc.FormatException;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortaria.sjgj.base.BaseFragment;
import com.nortaria.sjgj.base.util.DateUtil;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import module.base.utils.StringUtil;
import com.nortaria.sjgj.harassintercep.R;
import com.nortaria.sjgj.harassintercep.model.HIPBadSMSMessage;
import com.nortaria.sjgj.harassintercep.model.HIPSMSMessage;
import com.nortaria.sjgj.harassintercep.presenter.HIPSmsPresenter;
import com.nortaria.sjgj.harassintercep.presenter.view.IRefreshView;
import com.nortaria.sjgj.harassintercep.settings.HIPAddListActivity;
import com.nortaria.sjgj.harassintercep.utils.HIPDBManager;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnGray;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnGreen;

import java.util.ArrayList;
import java.util.List;

public class HarassSmsFragment extends BaseFragment implements View.OnClickListener, IRefreshView {

    private CommonBtnGreen btnReportUndefend;
    private CommonBtnGray btnClearAll;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private HIPSmsAdapater adapter;

    private ViewGroup parentLayout;

    public static final int REQ_CODE_ADD_SMS = 0x1001;
    private List<HIPBadSMSMessage> messages;
    private HIPSmsPresenter presenter;

    /**
     * Number of the last page asked for; loadMoreData raises it before each request, so the first
     * scroll-triggered request asks for page 2.
     */
    private int page = 1;
    /**
     * A page that comes back with exactly this many records means more may follow.
     */
    private int pageSize = 30;
    /**
     * Set by the scroll listener when it asks for more, and cleared only in showMessages, so no
     * new request starts until a result has been shown.
     */
    private boolean loading;
    private boolean hasMore = true;
    private int totalItemCount;
    private int lastVisiblePosition;
    /**
     * More data is requested once the last visible row is within this many rows of the end of the
     * list.
     */
    private int visibleThreshold = 15;


    @Override
    public void handleMessage(Message msg) {
        hideLoadingView();
        switch (msg.what) {
            case 69635:
                // The message object carries the page of records, or null.
                showMessages((List<HIPBadSMSMessage>) msg.obj);
                break;
        }
        super.handleMessage(msg);
    }

    @Override
    public View onLoadContentView() {
        return View.inflate(getActivity(), R.layout.fg_hip_sms, null);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The presenter gets mHandler, so its results arrive in handleMessage.
        presenter = new HIPSmsPresenter(getActivity(), mHandler, this);
        btnReportUndefend = view.findViewById(R.id.btn_report_undefend);
        btnClearAll = view.findViewById(R.id.btn_clear_all);
        recyclerView = view.findViewById(R.id.lv_data);
        refreshLayout = view.findViewById(R.id.sfl);
        parentLayout = (LinearLayout) view.findViewById(R.id.ll_lv_parent);

        btnReportUndefend.setOnClickListener(this);
        btnClearAll.setOnClickListener(this);

        presenter.initData();

        // setup recycle view
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The layout manager must be set before the adapter is built, because the adapter's
        // constructor reads it to attach its scroll listener.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        adapter = new HIPSmsAdapater(getContext(), new ArrayList<>());
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnabled(false);

        // Does nothing once a short or empty page has been seen.
        adapter.setOnLoadMoreDataListener(new HarassTelephoneFragment.OnLoadMoreDataListener() {
            @Override
            public void loadMoreData() {
                HarwkinLogUtil.info("loadMoreData");
                if (hasMore) {
                    page++;
                    presenter.loadData(page, pageSize);
                }
            }
        });

        adapter.setOnItemClickListener(new HarassTelephoneFragment.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Reads the record at the position that bindItem stored as the row's tag.
                HarwkinLogUtil.info(adapter.items.get(pos).person + ":" + adapter.items.get(pos).address);
            }
        });
    }

    /**
     * Appends one page to the list and sets hasMore. For example, 30 records give hasMore true,
     * and 12 records give false. A null result shows the empty view and stops paging without
     * touching the adapter. An empty list at any page also shows the empty view, and then sets
     * hasMore false because 0 is not the page size.
     */
    private void showMessages(List<HIPBadSMSMessage> data) {
        loading = false;
        messages = data;
        if (messages == null || messages.size() == 0) {
            showEmptyView(parentLayout, getString(R.string.msg_no_hip_sms));
            if (messages == null) {
                hasMore = false;
                return;
            }
        }

        if (messages.size() == pageSize) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        // Appends rather than replaces, so earlier pages stay shown; `messages` keeps only the
        // latest page.
        adapter.addItems(data);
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

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_clear_all) {
            clearAll();
        } else if (id == R.id.btn_report_undefend) {
            startAddActivity();
        }
    }

    private void clearAll() {
        // Removes the stored intercepted SMS first, then empties the shown list and redraws.
        HIPDBManager.getInstance(getContext()).delete(HIPBadSMSMessage.class);
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }

    private void startAddActivity() {
        Intent intent = new Intent(getActivity(), HIPAddListActivity.class);
        intent.putExtra("extra_page_type", 19);
        intent.putExtra("extra_from", 33);
        // The request code lets a result from the add screen be matched to this call.
        startActivityForResult(intent, REQ_CODE_ADD_SMS);
    }

    public interface OnLoadMoreDataListener {
        void loadMoreData();
    }

    /**
     * Holds every shown record. When it is built, it attaches the scroll listener that drives
     * paging, so the fragment's recyclerView must already have its layout manager.
     */
    class HIPSmsAdapater extends RecyclerView.Adapter {
        private Context context;
        private List<HIPBadSMSMessage> items;
        private HarassTelephoneFragment.OnItemClickListener itemClickListener;
        HarassTelephoneFragment.OnLoadMoreDataListener loadMoreListener;
        private LayoutInflater inflater;


        public HIPSmsAdapater(Context context, List<HIPBadSMSMessage> items) {
            this.context = context;
            this.items = items;

            inflater = LayoutInflater.from(context);

            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx,
                                           int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        totalItemCount = layoutManager.getItemCount();
                        lastVisiblePosition = layoutManager
                                .findLastVisibleItemPosition();

                        HarwkinLogUtil.info("totalItemCount = " + totalItemCount + " lastVisibleItemPosition = " + lastVisiblePosition + " visibleThreshold = " + visibleThreshold + " isLoading = " + loading);

                        // With 30 rows, a last visible position of 14 gives 30 <= 29, so nothing
                        // is loaded. Position 15 gives 30 <= 30, which requests more. `loading` is
                        // set even when the listener loads nothing, so after a short page no
                        // further request is made.
                        if (!loading
                                && totalItemCount <= (lastVisiblePosition + visibleThreshold)) {
                            // End has been reached
                            if (loadMoreListener != null) {
                                loadMoreListener.loadMoreData();
                            }
                            loading = true;
                        }
                    }
                });

            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView mIvIcon;
            public TextView mTvTitle;
            public TextView mTvSummary;
            public TextView mTvDate;

            public ViewHolder(View itemView) {
                super(itemView);
                mIvIcon = (ImageView) itemView.findViewById(R.id.iv_sms_icon);
                mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                mTvSummary = (TextView) itemView.findViewById(R.id.tv_summary);
                mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            }
        }

        public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View v = View.inflate(parent.getContext(), R.layout.item_hip_sms, null);
            ViewHolder holder = new ViewHolder(v);

            // The position is read from the view's tag when the row is clicked, not when it is
            // created, because a recycled row is bound again with a new tag.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, ((Integer) view.getTag()));
                    }
                }
            });

            return holder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public void bindItem(ViewHolder holder, int position) {
            HIPBadSMSMessage pair = items.get(position);

            // When the person field is empty, the address is shown as the title.
            if (!StringUtil.isEmpty(pair.person)) {
                holder.mTvTitle.setText(pair.person);
            } else {
                holder.mTvTitle.setText(pair.address);
            }

            try {
                // The stored date is divided by 1000 with integer division before formatting, so
                // 1,999 becomes 1; if formatting throws, the date text is left as it was.
                holder.mTvDate.setText(DateUtil.getCreateAt(pair.date / 1000L));
            } catch (FormatException e) {
                e.printStackTrace();
            }

            // Read back by the click listener set in createItemHolder.
            holder.itemView.setTag(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void addItems(List<HIPBadSMSMessage> dataList) {
            // Appends to the list that the fragment also clears directly in clearAll, then redraws
            // every row.
            items.addAll(dataList);
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(HarassTelephoneFragment.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void setOnLoadMoreDataListener(HarassTelephoneFragment.OnLoadMoreDataListener listener) {
            loadMoreListener = listener;
        }
    }
}
