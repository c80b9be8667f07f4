package com.nortaria.sjgj.service;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin that TempJumpActivity asks the user to activate (policy: lock the screen,
 * res/xml/lock_screen_admin.xml).
 */
public class LockScreenReceiver extends DeviceAdminReceiver {
}
