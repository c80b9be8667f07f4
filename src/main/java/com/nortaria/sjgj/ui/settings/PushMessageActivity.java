/*
 * Shows the push messages stored in the local database as a vertical list and opens a target
 * screen when one is tapped. initView looks up the recycler and initRecycler builds the adapter,
 * then calls loadMsgList. That method reads the database on a NetThreadManager thread, replaces
 * mPushMessageList and posts message 69632 to mHandler. handleMessage then hides the loading view
 * and either shows an empty-state view or hands the list to the adapter. A tap on an item records
 * a tracking event and routes by the message's type.
 */
package com.nortaria.sjgj.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.BaseActivity;
import com.nortaria.sjgj.base.baseenum.IActionTitleBar;
import com.nortaria.sjgj.base.view.BaseToolbar;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.gui.BrowserActivity;
import com.nortaria.sjgj.gui.HubActivity;
import com.nortaria.sjgj.model.PushMessageInfo;
import com.nortaria.sjgj.net.NetThreadManager;
import com.nortaria.sjgj.ui.settings.timeline.adapter.PushMessageAdapter;
import com.nortaria.sjgj.utils.TrackUtil;

import java.util.ArrayList;
import java.util.List;

public class PushMessageActivity extends BaseActivity {
    @BindView(R.id.time_line_recycler)
    RecyclerView mRecycler;

    private PushMessageAdapter mAdapter;
    /**
     * Starts as the empty list given to the adapter. The worker thread in loadMsgList replaces it
     * with a new list, which handleMessage reads once message 69632 arrives.
     */
    private List<PushMessageInfo> mPushMessageList = new ArrayList<>();

    public static void openMessageCenter(Context context) {
        context.startActivity(new Intent(context, PushMessageActivity.class));
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs for every message, so the loading view is hidden even for a what value no case
        // handles.
        this.hideLoadingView();
        switch (msg.what) {
            // message list loaded
            case 69632:
                // The loader turns a null result into an empty list, so in practice this branch
                // fires when the database has no messages.
                if (mPushMessageList == null || mPushMessageList.size() == 0) {
                    showErrorView(null, IActionTitleBar.ErrorType.EMPTYVIEW, getString(R.string.label_message_empty), "", "", null);
                } else {
                    mAdapter.updateList(mPushMessageList);
                }
                break;
        }

    }

    @Override
    public View onLoadContentView() {
        return View.inflate(this, R.layout.ac_message_list, null);
    }

    @Override
    public View onLoadNavView() {
        BaseToolbar toolbar = new BaseToolbar(this);
        setSupportActionBar(toolbar.getToolbar());
        getSupportActionBar().setTitle(R.string.title_push_message_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean isTopCover() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must be assigned before initRecycler, which sets the layout manager and adapter on it.
        mRecycler = (RecyclerView) findViewById(R.id.time_line_recycler);
        initRecycler();
        // Plays the slide-in animation when the screen opens; onBackPressed plays the matching
        // exit.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter is built around the initial empty list; the loaded list is a different
        // object, which is why handleMessage must call updateList.
        mAdapter = new PushMessageAdapter(mPushMessageList);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new PushMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PushMessageInfo info) {
                TrackUtil._Track_ClickPushMessage();
                handleOnClick(info);
            }
        });
        // Loading starts only after mAdapter exists, because handleMessage dereferences it when
        // the result arrives.
        loadMsgList();
    }

    private void handleOnClick(PushMessageInfo info) {
        // Type 1001 opens info.link in the in-app browser with the source tag "MessageList". Types
        // 1002 and 1003 both open the hub on its "protection" tab. Any other type does nothing.
        switch (info.type) {
            case 1001:
                BrowserActivity.openBrowser(this, info.link, "MessageList");
                break;
            case 1002:
                HubActivity.startActivityByTag(this, "protection");
                break;
            case 1003:
                HubActivity.startActivityByTag(this, "protection");
                break;
        }
    }

    private void loadMsgList() {
        showLoadingView("");
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, so the UI is only touched later, from handleMessage.
                mPushMessageList = CommonDBManager.getInstance(getApplicationContext()).loadMsgList();

                if (mPushMessageList == null) {
                    mPushMessageList = new ArrayList<PushMessageInfo>();
                }

                // This what value must match the case in handleMessage, or the list is never
                // shown.
                Message.obtain(mHandler, 69632).sendToTarget();
            }
        };
        NetThreadManager.getInstance().execute(task);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling so that the exit uses the slide-left animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
}
