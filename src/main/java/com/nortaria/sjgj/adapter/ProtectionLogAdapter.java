/*
 * Shows protection log rows, each with a title, an info text and a time, built from timestamps
 * kept in the app's default SharedPreferences. The constructor calls updateList once, and callers
 * can call it again. It rebuilds the list, but first it stores the current time under any of five
 * keys that still read 0, so those rows show a first-seen time instead of zero. onBindViewHolder
 * fills each row and gives only the top row a highlighted background.
 */
package com.nortaria.sjgj.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.model.ProtectionLog;

import java.util.ArrayList;
import java.util.List;

public class ProtectionLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<ProtectionLog> logs = new ArrayList<>();
    private SharedPreferences preferences;

    /**
     * Keys for the per-event timestamps. updateList also reads two keys written as literals, for
     * the scan-complete time and the virus database time.
     */
    private final String engineStartedTimeKey = "protection_engine_started_time";
    private final String networkTimeKey = "protection_network_time";
    private final String payProtectionStartedKey = "protection_pay_protection_started";
    private final String appEngineStartedKey="protection_app_engine_started";
    private final String engineUpgradedTimeKey = "protection_engine_upgraded_time";

    public ProtectionLogAdapter(Context context) {
        this.context = context.getApplicationContext();
        inflater = LayoutInflater.from(context);
        // The default preferences file is shared by the whole app, so a value written anywhere
        // under these keys feeds these rows.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        updateList();
    }

    /**
     * Rebuilds logs in place without calling notifyDataSetChanged, so a caller refreshing a list
     * that is already shown must notify afterwards.
     */
    public void updateList() {
        logs.clear();
        // getLong returns 0 when a key was never stored. The scan-complete time is the only value
        // not filled in below, and its row is skipped while it is 0.
        long completeTime = preferences.getLong("safe_scan_complete_time",0);
        long virusDBUpdatedTime = preferences.getLong("vdb_update_time", 0);
        long engineStartedTime = preferences.getLong(engineStartedTimeKey, 0);
        long networkTime = preferences.getLong(networkTimeKey, 0);
        long appEngineStartedTime=preferences.getLong(appEngineStartedKey, 0);
        long payProtectionStarted=preferences.getLong(payProtectionStartedKey,0);
        SharedPreferences.Editor editor =preferences.edit();
        // On the first call the current time is both stored and used for this build, so the row
        // keeps showing that first time on later calls.
        if(virusDBUpdatedTime==0){
            virusDBUpdatedTime=System.currentTimeMillis();
            editor.putLong("vdb_update_time", virusDBUpdatedTime);
        }
        if(engineStartedTime==0){
            long engineStartedTime1=System.currentTimeMillis();
            editor.putLong(engineStartedTimeKey, engineStartedTime1);
        }
        if(payProtectionStarted==0){
            payProtectionStarted=System.currentTimeMillis();
            editor.putLong(payProtectionStartedKey, payProtectionStarted);
        }
        if(appEngineStartedTime==0){
            appEngineStartedTime=System.currentTimeMillis();
            editor.putLong(appEngineStartedKey, appEngineStartedTime);
        }
        if(networkTime==0){
            networkTime=System.currentTimeMillis();
            editor.putLong(networkTimeKey, networkTime);
        }
        // commit writes to disk on the calling thread before the rows below are built.
        editor.commit();

        // Rows come in a fixed order: database update, then the optional complete scan, then
        // payment, app engine, network and engine upgrade. That gives five or six rows.
        ProtectionLog log = new ProtectionLog(R.string.protection_virus_database_updated, R.string.protection_virus_database_updated_info, virusDBUpdatedTime);
        logs.add(log);
        if(completeTime!=0) {
            // The complete-scan row uses the same string for both its title and its info.
            ProtectionLog log2 = new ProtectionLog(R.string.protection_complete_scan, R.string.protection_complete_scan, completeTime);
            logs.add(log2);
        }
        ProtectionLog log3 = new ProtectionLog(R.string.protection_scaned_payment_environment, R.string.protection_scaned_payment_environment_info, payProtectionStarted);
        logs.add(log3);
        ProtectionLog log4 = new ProtectionLog(R.string.protection_app_engine_started, R.string.protection_app_engine_started_info, appEngineStartedTime);
        logs.add(log4);

        ProtectionLog log5 = new ProtectionLog(R.string.protection_network_protection_is_on, R.string.protection_network_protection_is_on_info, networkTime);
        logs.add(log5);
        // The engine-upgrade row takes its time from the virus database timestamp.
        ProtectionLog log6 = new ProtectionLog(R.string.protection_engine_has_upgraded, R.string.protection_engine_has_upgraded_info, virusDBUpdatedTime);
        logs.add(log6);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.protectionlogitemlayout, parent, false);
        return new ProtectionLogHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProtectionLogHolder logHolder = (ProtectionLogHolder) holder;

        ProtectionLog log = logs.get(position);
        if (log != null) {
                // Only position 0 gets the drawable. Every other row explicitly sets colour 0
                // (transparent), because a recycled holder may have been at position 0 before.
                if(position==0){
                    logHolder.logView.setBackgroundResource(R.drawable.ic_list_bg_ohter);
                }else{
                    logHolder.logView.setBackgroundColor(0);
                }
                logHolder.nameView.setText(log.getNameID());
                logHolder.infoView.setText(log.getInfoID());
                logHolder.timeView.setText(log.getTimeDesc());
        }
    }

    @Override
    public int getItemCount() {
        return logs == null ? 0 : logs.size();
    }

    class ProtectionLogHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.nameText)
        TextView nameView;
        @BindView(R.id.infoText)
        TextView infoView;
        @BindView(R.id.logView)
        View logView;
        @BindView(R.id.timeText)
        TextView timeView;

        /**
         * bind fills the four annotated fields. This holder sets no click handling.
         */
        public ProtectionLogHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
