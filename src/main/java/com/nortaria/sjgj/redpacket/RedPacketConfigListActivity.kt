/*
 * onCreate shows only a title text view and records through AppFuncStatusUtil that the feature was
 * opened; the companion's launcher starts the screen from any context.
 */
package com.nortaria.sjgj.redpacket

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView

import com.nortaria.sjgj.R
import com.nortaria.sjgj.base.util.AppFuncStatusUtil

/**
 * Red packet alert screen, opened from settings once its permissions are granted. Opening it
 * marks the feature as used, as each feature screen does.
 */
class RedPacketConfigListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = TextView(this)
        title.setText(R.string.settings_red_packet)
        setContentView(title)
        AppFuncStatusUtil.getInstance().openRedPacket()
    }

    companion object {
        fun gotoRedPacketConfigListActivity(context: Context) {
            val intent = Intent(context, RedPacketConfigListActivity::class.java)
            // A non-Activity context has no task to join, so NEW_TASK is added; from an Activity,
            // the screen stays in the caller's task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
