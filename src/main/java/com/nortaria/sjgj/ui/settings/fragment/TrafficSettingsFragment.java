/*
 * Edits two traffic settings. The first is the month quota typed in megabytes, saved both as text
 * and as the month maximum for card 0. The second is the automatic-correction switch. The views
 * are filled from saved values when they are created. The quota is written only when the save
 * button is pressed; the switch saves on every change.
 */
package com.nortaria.sjgj.ui.settings.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.qihoo.nettraffic.sim.GprsMonthConfig;

/**
 * Traffic settings: the month quota (MB; the gauge's total and the SDK's month maximum of card 0)
 * and automatic correction (flow_auto_adjust).
 */
public class TrafficSettingsFragment extends Fragment {
    private EditText mQuota;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_traffic_settings, container, false);
        // Only the application context is kept by the listeners, so they do not hold on to the
        // activity.
        final Context context = inflater.getContext().getApplicationContext();
        mQuota = (EditText) view.findViewById(R.id.et_month_quota);
        String total = BaseSPUtils.getTotalTraffic(context);
        // The field is left empty, not set, when nothing has been saved yet.
        if (!TextUtils.isEmpty(total)) {
            mQuota.setText(total);
        }
        view.findViewById(R.id.btn_save_quota).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMonthQuota(context, mQuota.getText().toString().trim());
            }
        });
        Switch autoAdjust = (Switch) view.findViewById(R.id.switch_auto_adjust);
        // The switch defaults to on when the key has never been written.
        autoAdjust.setChecked(BaseSPUtils.getBoolean(context, BaseSPUtils.KEY_FLOW_AUTO_ADJUST, true));
        autoAdjust.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BaseSPUtils.save(context, BaseSPUtils.KEY_FLOW_AUTO_ADJUST, isChecked);
            }
        });
        return view;
    }

    private void saveMonthQuota(Context context, String text) {
        float mb;
        try {
            // Anything that does not parse as a float, including empty text, only shows an error
            // on the field and saves nothing.
            mb = Float.parseFloat(text);
        } catch (NumberFormatException e) {
            mQuota.setError(getString(R.string.traffic_setting_month_quota));
            return;
        }
        // The trimmed text is stored exactly as typed, while the SDK gets the truncated int. For
        // "1.5" the saved text is "1.5" and the month maximum is 1.
        BaseSPUtils.updateTotalTraffic(context, text);
        GprsMonthConfig.setMonthMax(context, (int) mb, 0);
    }
}
