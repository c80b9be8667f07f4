/*
 * Shows three settings switches (floating window, app stats, vibration), persists each in mShare
 * under its own key, and only shows a switch as on when the permission it needs is granted. The
 * floating-window switch needs the float-window permission, and the app-stats switch needs the
 * memory-monitor permission. When a permission is missing, a click turns the switch off and sends
 * the user either to PermissionManagermentActivity for a result or to a system page with a guide
 * overlay, raising an awaiting flag. On return, onResume or onActivityResult re-checks the
 * permissions and turns on, persists and tracks whatever is now allowed. A bottom tip dialog
 * appears at setup when both permissions are missing.
 */
package com.nortaria.sjgj.gui.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.DialogUtil;
import com.nortaria.sjgj.base.util.PermissionUtil;
import com.nortaria.sjgj.base.view.AppSettingItem;
import com.nortaria.sjgj.net.sdk.api.resp.ADConfigsResp;
import com.nortaria.sjgj.permission.FloatWindowManager;
import com.nortaria.sjgj.permission.guide.GuidePointWindowManager;
import com.nortaria.sjgj.permission.guide.PMGuideHintInfo;
import com.nortaria.sjgj.permission.view.PMGuideView;
import com.nortaria.sjgj.ui.settings.PermissionManagermentActivity;
import com.nortaria.sjgj.utils.ConfigManager;
import com.nortaria.sjgj.utils.TrackUtil;

import io.reactivex.disposables.CompositeDisposable;

import module.base.dialog.BottomDialog;

/**
 * 手机加速窗口设置
 */
public class FloatingWindowSettingsFragment extends com.nortaria.sjgj.base.BaseFragment implements View.OnClickListener {

    /**
     * Request code passed to PermissionManagermentActivity; onActivityResult matches only this
     * value before resyncing the switches.
     */
    public static final int REQ_FLOATING_WINDOW_PERMISSION = 1421;
    @BindView(R.id.ll_parent_view)
    View mParentView;

    @BindView(R.id.preference_floating_window)
    AppSettingItem mPermissionFloatWindowView;

    @BindView(R.id.app_stats_floating_window)
    AppSettingItem mAppStatsFloatWindowView;

    @BindView(R.id.vibration_floating_window)
    AppSettingItem mVibrationFloatingWindow;

    private BottomDialog rocketTipDialog;

    /**
     * Raised by the tip dialog's positive button just before it opens the permission manager;
     * onResume then runs syncSwitchesAfterPermissionGranted, which clears it.
     */
    private boolean mAwaitingFloatWindowPermissionReturn = false;

    /**
     * Raised only when applyPermissionWithNoUI returned true and the guide overlay was shown;
     * onResume checks it once and clears it.
     */
    private boolean mAwaitingFloatWindowGuide = false;
    /**
     * Raised only when gotoAccPage returned true; onResume clears it after checking the
     * memory-monitor permission.
     */
    private boolean mAwaitingAccessibilityGuide = false;
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onLoadContentView() {
        View view = View.inflate(getContext(), R.layout.ac_floating_settings, null);
        // Fills the four @BindView fields through the generated _ViewBinding; refresh and the
        // click listeners read those fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Switches are first restored from stored values filtered by the current permissions; the
        // blocks below can then only turn switches on.
        refresh();


        // The flag is cleared whether or not the permission was granted, so a later resume without
        // a new guide trip does not force the switch on.
        if (mAwaitingFloatWindowGuide) {
            if (PermissionUtil.isFloatWindowEnabled(getContext())) {
                mPermissionFloatWindowView.setSwitch(true);
                mShare.edit().putBoolean("preference_floating_window", true).commit();
                TrackUtil._Track_Rocket_Switch(mPermissionFloatWindowView.isSwitchChecked());
            }
            mAwaitingFloatWindowGuide = false;

        }


        // On success the switch is set on now and set on again by a task posted 200 ms later, then
        // the stored value and tracking follow.
        if (mAwaitingAccessibilityGuide) {
            if (PermissionUtil.isMemeryMonitorEnable(getContext())) {
                mAppStatsFloatWindowView.setSwitch(true);
                mAppStatsFloatWindowView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAppStatsFloatWindowView.setSwitch(true);
                    }
                }, 200);

                mShare.edit().putBoolean("app_stats_floating_window", true).commit();
                TrackUtil._Track_Rocket_Desktop_Switch(mAppStatsFloatWindowView.isSwitchChecked());
            }
            mAwaitingAccessibilityGuide = false;
        }


        // Re-reads both permissions after the tip-dialog trip; that method clears
        // mAwaitingFloatWindowPermissionReturn itself.
        if (mAwaitingFloatWindowPermissionReturn) {
            syncSwitchesAfterPermissionGranted();
        } else if (mAwaitingAccessibilityGuide) {
            mAwaitingAccessibilityGuide = false;
            if (PermissionUtil.isMemeryMonitorEnable(getContext())) {
                mShare.edit().putBoolean("app_stats_floating_window", true).commit();
                mAppStatsFloatWindowView.setSwitch(true);
                TrackUtil._Track_Rocket_Desktop_Switch(mAppStatsFloatWindowView.isSwitchChecked());
            }
        } else if (mAwaitingFloatWindowGuide) {
            mAwaitingFloatWindowGuide = false;
            if (PermissionUtil.isFloatWindowEnabled(getContext())) {
                if (rocketTipDialog != null && rocketTipDialog.isShowing()) {
                    rocketTipDialog.dismiss();
                }
                mPermissionFloatWindowView.setSwitch(true);
                mShare.edit().putBoolean("preference_floating_window", true).commit();
                TrackUtil._Track_Rocket_Switch(mPermissionFloatWindowView.isSwitchChecked());
            }
        }


        // The guide overlay created in the click handlers is removed on every resume, whether or
        // not the user granted anything.
        GuidePointWindowManager.Companion.removePMGuideWindow();

    }


    protected void refresh() {
        //根据手机状态来确定开关默认打开或关闭（之前用户打开或手动关闭都不改变，还记住先前的状态)
        boolean checked = mShare.getBoolean("preference_floating_window", Build.VERSION.SDK_INT < 21);

        if (checked) {
            if (PermissionUtil.isFloatWindowEnabled(getContext())) {
                BaseSPUtils.updateHasRocketHighted(getContext(), false);
                mPermissionFloatWindowView.setSwitch(true);
            } else {
                mPermissionFloatWindowView.setSwitch(false);
            }
        } else {
            mPermissionFloatWindowView.setSwitch(false);
        }


        // The app-stats switch exists only from API 21; below that it is hidden and its key is not
        // read here.
        if (Build.VERSION.SDK_INT >= 21) {
            boolean checked1 = mShare.getBoolean("app_stats_floating_window", false);
            if (checked1) {
                if (PermissionUtil.isMemeryMonitorEnable(getContext())) {
                    mAppStatsFloatWindowView.setSwitch(checked1);
                } else {
                    mAppStatsFloatWindowView.setSwitch(false);
                }
            } else {
                mAppStatsFloatWindowView.setSwitch(false);
            }
        } else {
            mAppStatsFloatWindowView.setVisibility(View.GONE);
        }


        // Vibration is restored straight from its stored value, with no permission check.
        boolean checked3 = mShare.getBoolean("vibration_floating_window", false);
        mVibrationFloatingWindow.setSwitch(checked3);
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // isSwitchChecked() is read as the state the user just chose, and that value is what gets
        // stored and tracked.
        mPermissionFloatWindowView.setSwitchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With neither permission, the switch is forced off and stored false before the
                // permission manager opens; onActivityResult handles the return.
                if (!PermissionUtil.isFloatWindowEnabled(getContext()) && !PermissionUtil.isMemeryMonitorEnable(getContext())) {

                    mPermissionFloatWindowView.setSwitch(false);

                    mShare.edit().putBoolean("preference_floating_window", false).commit();
                    TrackUtil._Track_Rocket_Switch(mPermissionFloatWindowView.isSwitchChecked());

                    PermissionManagermentActivity.openFloatingWindowPermissionManagerForResult(getActivity(), REQ_FLOATING_WINDOW_PERMISSION);
                } else {
                    // With float-window permission, the main state is copied onto vibration only
                    // if that row is visible, and onto app stats only if memory monitoring is
                    // enabled. Example: both permissions granted and the user turns the main
                    // switch off, so all three switches and keys go false.
                    if (PermissionUtil.isFloatWindowEnabled(getContext())) {

                        BaseSPUtils.updateHasRocketHighted(getContext(), false);

                        //同步高级辅助功能，震动部分
                        if (mVibrationFloatingWindow.getVisibility() == View.VISIBLE) {
                            mShare.edit().putBoolean("vibration_floating_window", mPermissionFloatWindowView.isSwitchChecked()).commit();
                            mVibrationFloatingWindow.setSwitch(mPermissionFloatWindowView.isSwitchChecked());
                        }
                        mShare.edit().putBoolean("preference_floating_window", mPermissionFloatWindowView.isSwitchChecked()).commit();

                        //如果辅辅助功能开启了，手机加速的sp也要改
                        if (PermissionUtil.isMemeryMonitorEnable(getContext())) {
                            //同步手机加速开关
                            mAppStatsFloatWindowView.setSwitch(mPermissionFloatWindowView.isSwitchChecked());
                            mShare.edit().putBoolean("app_stats_floating_window", mPermissionFloatWindowView.isSwitchChecked()).commit();
                        }
                        TrackUtil._Track_Rocket_Switch(mPermissionFloatWindowView.isSwitchChecked());
                    } else {
                        // Reached when only memory monitoring is granted. If
                        // applyPermissionWithNoUI returns false, no awaiting flag is set and a
                        // hint dialog is shown instead.
                        mPermissionFloatWindowView.setSwitch(false);
                        mShare.edit().putBoolean("preference_floating_window", false).commit();
                        if (FloatWindowManager.getInstance().applyPermissionWithNoUI(getContext())) {
                            mAwaitingFloatWindowGuide = true;

                            //提示并引导
                            PMGuideHintInfo info = new PMGuideHintInfo();
                            info.setContent("打开\"神奇手机管家\"的悬浮窗开关");
                            info.setType(PMGuideView.Companion.getCOMMON_TEXT());
                            info.setLeftTitle("开启引导");
                            GuidePointWindowManager.Companion.createPMGuideWindow(getContext(), info);

                        } else {
                            DialogUtil.showPermissionHintDlg(getContext(), getContext().getString(R.string.dlg_msg_set_fw_permission));
                        }
                    }
                }
            }
        });
        // Mirrors the main listener but keyed on memory monitoring: with neither permission it
        // opens the manager; with memory monitoring it stores the chosen state; with only
        // float-window permission it forces off and tries the accessibility page.
        mAppStatsFloatWindowView.setSwitchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果都没有开启，则要提示开启
                if (!PermissionUtil.isFloatWindowEnabled(getContext()) && !PermissionUtil.isMemeryMonitorEnable(getContext())) {
                    mAppStatsFloatWindowView.setSwitch(false);
                    TrackUtil._Track_Rocket_Desktop_Switch(mAppStatsFloatWindowView.isSwitchChecked());
                    mShare.edit().putBoolean("app_stats_floating_window", false).commit();

                    PermissionManagermentActivity.openFloatingWindowPermissionManagerForResult(getActivity(), REQ_FLOATING_WINDOW_PERMISSION);
                }
                else if (PermissionUtil.isMemeryMonitorEnable(getContext())) {

                    //同步设置
                    mShare.edit().putBoolean("app_stats_floating_window", mAppStatsFloatWindowView.isSwitchChecked()).commit();
                    TrackUtil._Track_Rocket_Desktop_Switch(mAppStatsFloatWindowView.isSwitchChecked());
                } else {
                    mAppStatsFloatWindowView.setSwitch(false);
                    mShare.edit().putBoolean("app_stats_floating_window", false).commit();
                    if (PermissionUtil.gotoAccPage(getContext())) {
                        mAwaitingAccessibilityGuide = true;
                        //提示并引导
                        PMGuideHintInfo info = new PMGuideHintInfo();
                        info.setContent("请找到\"神奇手机管家\",打开允许开关");
                        info.setType(PMGuideView.Companion.getCOMMON_TEXT());
                        info.setLeftTitle("开启引导");
                        GuidePointWindowManager.Companion.createPMGuideWindow(getContext(), info);
                    } else {
                        DialogUtil.showPermissionHintDlg(getContext(), getContext().getString(R.string.dlg_msg_set_acc_permission));
                    }
                }
            }
        });


        // Vibration is stored and tracked as toggled, with no permission check.
        mVibrationFloatingWindow.setSwitchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShare.edit().putBoolean("vibration_floating_window", mVibrationFloatingWindow.isSwitchChecked()).commit();
                TrackUtil._Track_Rocket_Vibration_Switch(mVibrationFloatingWindow.isSwitchChecked());
            }
        });
        // Shows the tip dialog at setup when both permissions are missing; the returned boolean is
        // not used here.
        ensureFloatingPermissions();

        // A null config or a null floatWindowConfigInfo hides the vibration row. Its visibility
        // later decides whether the main switch and syncSwitchesAfterPermissionGranted touch the
        // vibration switch.
        ADConfigsResp adConfig = ConfigManager.getInstance().loadAdConfig(getContext());
        if (adConfig != null && adConfig.floatWindowConfigInfo != null && adConfig.floatWindowConfigInfo.vibrate) {
            mVibrationFloatingWindow.setVisibility(View.VISIBLE);
        } else {
            mVibrationFloatingWindow.setVisibility(View.GONE);
        }

    }

    /**
     * Returns true when at least one of the two permissions is granted; otherwise it shows the tip
     * dialog and returns false.
     */
    private boolean ensureFloatingPermissions() {
        boolean enable = true;

        if (!PermissionUtil.isFloatWindowEnabled(getContext()) && !PermissionUtil.isMemeryMonitorEnable(getContext())) {
            showRocketTipDialog();
            enable = false;
        }
        return enable;
    }

    private void showRocketTipDialog() {
        // The dialog is built and shown once, then reused; a reuse dismisses any showing instance
        // before showing it again.
        if (rocketTipDialog == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.rockettiplayout, null);
            rocketTipDialog = new BottomDialog.Builder(getContext())
                    .setCustomView(view)
                    .setPositiveText(R.string.label_btn_set_right_now)
                    .setPositiveBackgroundColorResource(R.color.button_normal)
                    .setCancelable(true).onPositive(new BottomDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull BottomDialog dialog) {
                            TrackUtil._TP_SETTING_TWO_FLOATING_WINDOW_PERMISSION();

                            // Set before launching so that the resume after returning resyncs the
                            // switches even if no result arrives.
                            mAwaitingFloatWindowPermissionReturn = true;
                            dialog.dismiss();
                            PermissionManagermentActivity.openFloatingWindowPermissionManagerForResult(getActivity(), REQ_FLOATING_WINDOW_PERMISSION);
                        }
                    }).show();
        } else {
            if (rocketTipDialog != null && rocketTipDialog.isShowing()) {
                rocketTipDialog.dismiss();
            }
            rocketTipDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Runs for any resultCode, because the sync re-checks the real permission state instead of
        // trusting the result.
        if (requestCode == REQ_FLOATING_WINDOW_PERMISSION) {
            syncSwitchesAfterPermissionGranted();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void syncSwitchesAfterPermissionGranted() {
        // Cleared first so a later onResume does not repeat the sync.
        mAwaitingFloatWindowPermissionReturn = false;
        //全开了
        if (PermissionUtil.isFloatWindowEnabled(getContext()) && PermissionUtil.isMemeryMonitorEnable(getContext())) {
            if (rocketTipDialog != null && rocketTipDialog.isShowing()) {
                rocketTipDialog.dismiss();
            }
            mPermissionFloatWindowView.setSwitch(true);
            mShare.edit().putBoolean("preference_floating_window", true).commit();
            //同步手机加速开关
            mShare.edit().putBoolean("app_stats_floating_window", true).commit();
            mAppStatsFloatWindowView.setSwitch(true);


            //同步高级辅助功能，震动部分
            if (mVibrationFloatingWindow.getVisibility() == View.VISIBLE) {
                mVibrationFloatingWindow.setSwitch(true);
                mShare.edit().putBoolean("vibration_floating_window", true).commit();
            }
            TrackUtil._Track_Rocket_Switch(mPermissionFloatWindowView.isSwitchChecked());
            TrackUtil._Track_Rocket_Desktop_Switch(mAppStatsFloatWindowView.isSwitchChecked());
        }
        //只开了监控权限
        else if (PermissionUtil.isMemeryMonitorEnable(getContext())) {
            mShare.edit().putBoolean("app_stats_floating_window", true).commit();
            mAppStatsFloatWindowView.setSwitch(true);
            TrackUtil._Track_Rocket_Desktop_Switch(mAppStatsFloatWindowView.isSwitchChecked());
        }
        //只开悬浮窗权限
        else if (PermissionUtil.isFloatWindowEnabled(getContext())) {
            if (rocketTipDialog != null && rocketTipDialog.isShowing()) {
                rocketTipDialog.dismiss();
            }

            mPermissionFloatWindowView.setSwitch(true);
            TrackUtil._Track_Rocket_Switch(mPermissionFloatWindowView.isSwitchChecked());
            mShare.edit().putBoolean("preference_floating_window", true).commit();
        }
    }

    /**
     * Each switch has its own listener set in initView; this fragment-level handler does nothing.
     */
    @Override
    public void onClick(View v) {
    }
}
