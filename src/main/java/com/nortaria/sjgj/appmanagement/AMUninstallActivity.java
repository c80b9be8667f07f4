/*
 * Opens the app manager screen: a static helper starts this activity from any context. On creation
 * it sets up the toolbar with an up arrow and adds the list fragment once. The up arrow then acts
 * as the back key.
 */
package com.nortaria.sjgj.appmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.appmanagement.fragment.AMCustomFragment;
import com.nortaria.sjgj.base.util.LocalUtils;

/**
 * The app manager: hosts AMCustomFragment under a toolbar.
 */
public class AMUninstallActivity extends AppCompatActivity {

    public static void openAppManagement(Context context) {
        Intent intent = new Intent(context, AMUninstallActivity.class);
        // LocalUtils.startActivity adds FLAG_ACTIVITY_NEW_TASK when the context is not an
        // activity, so a service or the application context can open this screen.
        LocalUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifibaselayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here only because setSupportActionBar ran on the line before.
        getSupportActionBar().setTitle(R.string.title_app_management);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // After recreation the fragment manager restores the earlier fragment itself, so adding
        // one again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.wifimainlayout, new AMCustomFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow gets the same handling as the system back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
