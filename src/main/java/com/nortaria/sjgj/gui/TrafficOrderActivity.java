/*
 * Reads the three saved traffic figures from BaseSPUtils and fills one formatted line each into
 * the order screen, showing a dash wherever a figure is null.
 */
package com.nortaria.sjgj.gui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.BaseSPUtils;

import module.base.gui.BaseActivity;

/**
 * Details of the last correction: remaining, used and package traffic (MB) as saved from the
 * operator's reply.
 */
public class TrafficOrderActivity extends BaseActivity {

    public static void openTrafficOrder(Context context) {
        Intent intent = new Intent(context, TrafficOrderActivity.class);
        // NEW_TASK lets a non-activity context, such as a service or receiver, start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_traffic_order);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.title_traffic_order);
        show(R.id.tv_order_left, R.string.traffic_order_left, BaseSPUtils.getLeftTraffic(this));
        show(R.id.tv_order_used, R.string.traffic_order_used, BaseSPUtils.getUsedTraffic(this));
        show(R.id.tv_order_total, R.string.traffic_order_total, BaseSPUtils.getTotalTraffic(this));
    }

    /**
     * Formats the string resource with the value as its argument; a null value becomes "-", so a
     * figure never saved shows a dash rather than the text null.
     */
    private void show(int viewId, int formatId, String value) {
        ((TextView) findViewById(viewId)).setText(getString(formatId, value == null ? "-" : value));
    }
}
