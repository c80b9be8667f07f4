/*
 * Intercepted-call list driven by HIPPhonePresenter through the fragment's handler. initView
 * creates the presenter with mHandler, and a message whose what is 69633 later delivers the call
 * list, which replaces the adapter's backing list. The fragment is subscribed to EventBus while
 * its view exists, and each OnCallLogListChanged makes the presenter load again. The adapter reads
 * the shared calls list directly, so every change to that list is followed by
 * notifyDataSetChanged.
 */
package com.nortaria.sjgj.harassintercep.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortaria.sjgj.base.BaseFragment;
import com.nortaria.sjgj.base.util.DateUtil;
import com.nortaria.sjgj.common.HIPParamters;
import com.nortaria.sjgj.harassintercep.HIPCallDetailActivity;
import com.nortaria.sjgj.harassintercep.R;
import com.nortaria.sjgj.harassintercep.event.OnCallLogListChanged;
import com.nortaria.sjgj.harassintercep.model.HIPCallInfo;
import com.nortaria.sjgj.harassintercep.presenter.HIPPhonePresenter;
import com.nortaria.sjgj.harassintercep.presenter.view.IRefreshView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import module.base.utils.StringUtil;

/**
 * The intercepted-call list: strangers' calls with their marks and the calls that were
 * intercepted. A row opens the call's detail; the list reloads when a record changes.
 */
public class HarassTelephoneFragment extends BaseFragment implements IRefreshView {

    private RecyclerView recyclerView;
    private ViewGroup parentLayout;
    private HIPPhonePresenter presenter;
    /**
     * Backing list owned by this fragment and read by CallAdapter; its contents are replaced in
     * place, never the list itself.
     */
    private final List<HIPCallInfo> calls = new ArrayList<>();
    private CallAdapter adapter;

    public interface OnLoadMoreDataListener {
        void loadMoreData();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    /**
     * Every message hides the loading view first, whatever its what value.
     */
    @Override
    public void handleMessage(Message msg) {
        hideLoadingView();
        if (msg.what == 69633) {
            // The cast is unchecked, so obj must be a List of HIPCallInfo or null.
            showCalls((List<HIPCallInfo>) msg.obj);
        }
        super.handleMessage(msg);
    }

    @Override
    public View onLoadContentView() {
        return View.inflate(getActivity(), R.layout.fg_hip_phone, null);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Created before the list is wired, with this fragment as its view and mHandler as its
        // message target.
        presenter = new HIPPhonePresenter(getActivity(), mHandler, this);
        recyclerView = view.findViewById(R.id.lv_data);
        parentLayout = view.findViewById(R.id.ll_lv_parent);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CallAdapter();
        recyclerView.setAdapter(adapter);
        // Registered before initData, so a change posted while the first load runs still triggers
        // a reload.
        EventBus.getDefault().register(this);
        presenter.initData();
    }

    @Override
    public void onDestroyView() {
        // Unregistered along with the view, matching the registration in initView, so no event
        // reaches a fragment without views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread; reloads the whole list instead of patching the one record the
     * event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallLogListChanged(OnCallLogListChanged event) {
        presenter.loadData();
    }

    /**
     * Null counts as empty: the rows are cleared and the empty message shown. A list of 3 hides
     * the error view and shows 3 rows.
     */
    private void showCalls(List<HIPCallInfo> list) {
        calls.clear();
        if (list != null) {
            calls.addAll(list);
        }
        if (calls.isEmpty()) {
            showEmptyView(parentLayout, getString(R.string.msg_no_hip_call));
        } else {
            hideErrorView(parentLayout);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Left empty: this fragment receives its data through handleMessage instead.
     */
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

    private class CallAdapter extends RecyclerView.Adapter<CallAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView summary;
            final TextView date;

            Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_title);
                summary = itemView.findViewById(R.id.tv_summary);
                date = itemView.findViewById(R.id.tv_date);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the row's XML layout params are not applied.
            View v = View.inflate(parent.getContext(), R.layout.item_hip_call, null);
            final Holder holder = new Holder(v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getAdapterPosition();
                    // getAdapterPosition is negative while a row is being removed or rebound, so
                    // such a tap is dropped.
                    if (pos >= 0) {
                        // Looks up the item at tap time instead of capturing it at bind, so a
                        // reused holder opens the right call.
                        HIPCallDetailActivity.openHIPCalLDetail(getActivity(), calls.get(pos));
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            HIPCallInfo info = calls.get(position);
            // Shows the contact name, falling back to the number when the name is empty.
            holder.title.setText(StringUtil.isEmpty(info.name) ? info.number : info.name);
            String summary;
            // Reasons are stored as HIP_REASON ordinals, as HIPInterceptor saves them, so
            // reordering that enum would change what old rows display.
            if (info.typeHipReason == HIPParamters.HIP_REASON.BLACK_LIST.ordinal()) {
                summary = getString(R.string.label_hip_reason_black_list);
            } else if (info.typeHipReason == HIPParamters.HIP_REASON.NIGHT_NOT_BOTHER.ordinal()) {
                summary = getString(R.string.label_hip_reason_night);
            } else {
                // Any other reason value shows the mark type, or nothing when that is empty.
                summary = StringUtil.isEmpty(info.markType) ? "" : info.markType;
            }
            holder.summary.setText(summary);
            holder.date.setText(DateUtil.getCallDateDesc(info.date));
        }

        @Override
        public int getItemCount() {
            return calls.size();
        }
    }
}
