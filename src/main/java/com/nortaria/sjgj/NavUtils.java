/*
 * Opens the app's screens, and one system settings page, from any Context through static calls.
 * Most methods hand off to a static opener on the target activity. Three methods (traffic main,
 * app management, WeChat clean) build an explicit intent themselves and fire it through a
 * PendingIntent, starting it another way if sending fails. Failures in these three and in
 * openAccPage are caught and not rethrown. Only openAccPage tells its caller whether the launch
 * worked.
 */
package com.nortaria.sjgj;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.nortaria.sjgj.appmanagement.AMUninstallActivity;
import com.nortaria.sjgj.clean.CleanBadGuyAppActivity;
import com.nortaria.sjgj.clean.CleanMainActivity;
import com.nortaria.sjgj.clean.wx.CleanWXMainActivity;
import com.nortaria.sjgj.gui.TrafficOrderActivity;
import com.nortaria.sjgj.harassintercep.HIPMainActivity;
import com.nortaria.sjgj.harassintercep.HIPSettingsActivity;
import com.nortaria.sjgj.traffic.TrafficMainActivity;
import com.nortaria.sjgj.ui.FreeWifiDownloadActivity;
import com.nortaria.sjgj.ui.guide.GuideActivity;
import com.nortaria.sjgj.ui.settings.AboutActivity;
import com.nortaria.sjgj.ui.settings.AppUpdateActivity;
import com.nortaria.sjgj.ui.settings.CleanSpeedProtectListActivity;
import com.nortaria.sjgj.ui.settings.FeedbackActivity;
import com.nortaria.sjgj.ui.settings.NotificationCleanActivity;
import com.nortaria.sjgj.ui.settings.PermissionManagermentActivity;
import com.nortaria.sjgj.ui.settings.ProtectListActivity;
import com.nortaria.sjgj.ui.settings.PushMessageActivity;
import com.nortaria.sjgj.ui.settings.RubbishProtectListActivity;
import com.nortaria.sjgj.ui.settings.TrafficSettingActivity;
import com.nortaria.sjgj.utils.TrackUtil;

public class NavUtils {
    public static void gotoWifiCleanMain(Context context, boolean finishCurrentActivity) {
        // The second argument is fixed to false, and finishCurrentActivity is passed through
        // unchanged.
        CleanMainActivity.openCleanPage(context, false, finishCurrentActivity);
    }

    public static void gotoHipMain(Context context) {
        HIPMainActivity.gotoHipMain(context);
    }

    public static void gotoWifiDownload(Context context, boolean finishCurrentActivity) {
        FreeWifiDownloadActivity.openFreeWifi(context, finishCurrentActivity);
    }

    public static void openAppManagement(Context context) {
        AMUninstallActivity.openAppManagement(context);
        // The tracking event runs after the open call, so it is skipped if openAppManagement
        // throws.
        TrackUtil._TP_APP_MANAGE_ENTER();
    }

    /**
     * Returns true only when startActivity comes back without throwing. Any Throwable leaves it
     * false, for example ActivityNotFoundException when nothing handles the accessibility settings
     * action.
     */
    public static boolean openAccPage(Context context) {
        boolean success = false;
        try
        {
            // No FLAG_ACTIVITY_NEW_TASK is added. Starting from a non-activity Context can then
            // throw, and that surfaces as a false return.
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            context.startActivity(intent);
            success = true;
        } catch (Throwable throwable)
        {

        }
        return success;
    }

    public static void openPermissionManagement(Context context) {
        PermissionManagermentActivity.openPermissionManager(context);
    }

	public static void openCleanProtectList(Context context) {
        // Opens the same screen as gotoCleanProtectList.
        CleanSpeedProtectListActivity.openCleanProtectList(context);
	}

	public static void openHipSetting(Context context) {
        HIPSettingsActivity.openHipSetting(context);
	}

	public static void openMessageCenter(Context context) {
        PushMessageActivity.openMessageCenter(context);
	}

	public static void openFeedBack(Context context) {
        FeedbackActivity.openFeedBack(context);
	}

	public static void openUpdateSetting(Context context) {
        AppUpdateActivity.openUpdateSetting(context);
	}

	public static void openAbout(Context context) {
        AboutActivity.openAbout(context);
	}

    public static void gotoCleanProtectList(Context context) {
        CleanSpeedProtectListActivity.openCleanProtectList(context);
    }

    public static void gotoRubbishProtectList(Context context) {
        RubbishProtectListActivity.openRubbishProtectList(context);
    }

    public static void gotoProtectListActivity(Context context) {
        ProtectListActivity.openProtectList(context);
    }

    public static void gotoMainAcitivty(Context context) {
        WiFiHubManagerActivity.gotoMainAcitivty(context);
    }


    public static void gotoGuideActivity(Context context) {
        GuideActivity.gotoGuideActivity(context);
    }

    public static void openTrafficOrder(Context context) {
        TrafficOrderActivity.openTrafficOrder(context);
    }

    public static void openTrafficMain(Context context) {
        TrafficMainActivity.openTrafficMain(context);
    }


    public static void openTrafficMainNewTask(Context context) {
        TrafficMainActivity.openTrafficMainNewTask(context);
    }

    public static void openTrafficMainFast(Context context) {
        // CLEAR_TOP with SINGLE_TOP reuses an existing TrafficMainActivity in the task and drops
        // the activities above it. NEW_TASK lets a non-activity Context start it.
        Intent intent = new Intent(context, TrafficMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and flags 0 identify this PendingIntent. Another
        // PendingIntent.getActivity call with an equal intent and the same request code gets the
        // same token.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
        try
        {
            // If send throws, for example PendingIntent.CanceledException, the fallback is
            // openTrafficMainNewTask. Any failure there is swallowed, so the caller sees nothing.
            pi.send();
        } catch (Exception e) {
            try
            {
                TrafficMainActivity.openTrafficMainNewTask(context);
            } catch (Exception e1) {
            }
        }
    }

    public static void openSoftMainFast(Context context) {
        // This follows the same pattern as openTrafficMainFast but targets AMUninstallActivity.
        // Unlike openAppManagement, it records no tracking event.
        Intent intent = new Intent(context, AMUninstallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
        try
        {
            pi.send();
        } catch (Exception e) {
            try {
                // The fallback starts the same flagged intent directly, so it keeps the NEW_TASK
                // and CLEAR_TOP behaviour.
                context.startActivity(intent);
            } catch (Exception e1) {
            }
        }
    }

    public static void openTrafficSetting(Context context) {
        TrafficSettingActivity.openTrafficSetting(context);
    }

    public static void openCleanBadGuyApp(Context context) {
        CleanBadGuyAppActivity.openCleanBadGuyApp(context);
    }

    public static void openNotificationCleanActivity(Context context) {
        NotificationCleanActivity.openNotificationCleanActivity(context);
    }

    public static void openWXCleanMainActivity(Context context) {
        Intent intent = new Intent(context, CleanWXMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A PendingIntent is used here just as in the other two fast openers, with request code 0
        // and flags 0.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
        try
        {
            pi.send();
        } catch (Exception e) {
            try {
                context.startActivity(intent);
            } catch (Exception e1) {
                // This is the only fallback failure in the class that leaves a trace: its stack
                // trace is printed, and nothing is rethrown.
                e1.printStackTrace();
            }
        }
    }
}
