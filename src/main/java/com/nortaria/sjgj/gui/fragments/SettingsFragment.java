/*
 * Runs the main settings screen, inflated from ac_settings, where most rows open another screen
 * and a few toggle stored flags. The notification switch asks for confirmation in a popup before
 * turning off, and turns on directly. The shortcut switch shows or hides its setup row, saves the
 * flag and sends an explicit intent to a service. The red-packet entry needs both float-window and
 * notification-listener permissions; without them it opens a permission screen for a result, and
 * onActivityResult checks again. Logout clears notifications, exits all activities and kills the
 * process.
 */
package com.nortaria.sjgj.gui.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaria.sjgj.NavUtils;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.WiFiHubApplication;
import com.nortaria.sjgj.base.BaseFragment;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.DialogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.PermissionUtil;
import com.nortaria.sjgj.base.view.AppSettingItem;
import com.nortaria.sjgj.gui.HubActivity;
import com.nortaria.sjgj.redpacket.RedPacketConfigListActivity;
import com.nortaria.sjgj.shortcut.touch_center.ShortcutCenterSetActivity;
import com.nortaria.sjgj.ui.settings.PermissionManagermentActivity;
import com.nortaria.sjgj.utils.TrackUtil;
import com.nortaria.sjgj.utils.WifiNotifyManager;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.ll_parent_view)
    View mParentView;
    @BindView(R.id.menu_shortcut_switch)
    AppSettingItem mShortcutSwitch;
    @BindView(R.id.menu_shortcut_set)
    AppSettingItem mShortcutSet;
    @BindView(R.id.menu_update_settings)
    AppSettingItem mUpdateSetting;
    @BindView(R.id.preference_floating_window)
    AppSettingItem mFloatWindowView;
    @BindView(R.id.menu_notify_switch)
    AppSettingItem mNotifySwitch;
    @BindView(R.id.menu_rp_switch)
    AppSettingItem mRPSetting;
    @BindView(R.id.menu_notify_clean_switch)
    AppSettingItem mNotityClean;
    PopupWindow notifyPopup;
    /**
     * Request code passed to openRedPacketPermissionManagerForResult and matched in
     * onActivityResult.
     */
    public static final int REQ_RED_PACKET_PERMISSION = 0x9001;

    @Override
    public View onLoadContentView() {
        View view = View.inflate(getContext(), R.layout.ac_settings, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The update row is highlighted when BaseSPUtils reports that an app update is available.
        mUpdateSetting.setHighLight(BaseSPUtils.hasAppUpdate(getContext()));
        mFloatWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HubActivity.startActivityByTag(getContext(), "floatingwindowsettings");
            }
        });

        mNotifySwitch.setSwitchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // b is the stored state from before this click, read under the key
                // "notificaiton_switch", the same key written below. true leads to the
                // confirm-before-close path.
                final boolean b = BaseSPUtils.getBoolean(getContext(), "notificaiton_switch", true);
                if (b) {
                    // 要关闭开关，需要对用户进行提示
                    if (notifyPopup == null) {
                        // The popup and its two button listeners are built once and reused on
                        // later clicks. Those button listeners do not depend on b, so reusing them
                        // is consistent.
                        notifyPopup = DialogUtil.showCommonDialog(getActivity(),
                                getString(R.string.dlg_btn_close),
                                getString(R.string.dlg_msg_close_notify_switch),
                                getString(R.string.cancel),
                                getString(R.string.common_close),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {// 取消关闭，就是相当于还原原来的状态
                                        mNotifySwitch.setSwitch(true);
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {// 确定，就是关闭
                                        mNotifySwitch.setSwitch(false);
                                        BaseSPUtils.save(getContext(), "notificaiton_switch", false);
                                        WifiNotifyManager.getInstance(getContext()).clearAllNotify();
                                    }
                                });
                    }
                    // The dismiss listener is set again on every click because it captures the b
                    // of the current click.
                    notifyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mNotifySwitch.setSwitch(b);// 设置为本来的状态-可能是还原为true，可能就是false
                        }
                    });
                    // Anchored at the bottom of the root view.
                    notifyPopup.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
                } else {
                    // 要打开开关，直接打开
                    mNotifySwitch.setSwitch(true);
                    BaseSPUtils.save(getContext(), "notificaiton_switch", true);
                    try {
                        WifiNotifyManager.getInstance(getContext()).showMainNotify();
                    } catch (Throwable e) {
                    }
                }
            }
        });
        // The switch starts on when no value has been stored.
        mNotifySwitch.setSwitch(BaseSPUtils.getBoolean(getContext(), "notificaiton_switch", true));

        // The shortcut setup row is visible only while the shortcut switch is on, and both default
        // to on.
        boolean isShortcutOpen = BaseSPUtils.getBoolean(getContext(), "shortcut_switch", true);
        mShortcutSet.setVisibility(isShortcutOpen ? View.VISIBLE : View.GONE);
        mShortcutSwitch.setSwitch(isShortcutOpen);
        mShortcutSwitch.setSwitchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1. 确定是开还是关
                // 2. 保存结果
                if (!mShortcutSwitch.isSwitchChecked()) {
                    mShortcutSet.setVisibility(View.GONE);
                    BaseSPUtils.save(getContext(), "shortcut_switch", false);
                } else {
                    mShortcutSet.setVisibility(View.VISIBLE);
                    BaseSPUtils.save(getContext(), "shortcut_switch", true);
                }

                // 通知服务更新
                try {
                    Intent intent = new Intent();
                    intent.setAction("action_pop_short_cut_window");
                    intent.putExtra("extra_data", false);
                    intent.putExtra("extra_type", false);
                    // The implicit action intent, with both extras set to false, is converted to
                    // an explicit one. When no explicit intent comes back, no service is started.
                    // Any exception is only printed, so the saved flag stands either way.
                    Intent eintent = LocalUtils.createExplicitFromImplicitIntent(getContext(), intent);
                    if (null != eintent) {
                        getActivity().startService(eintent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mShortcutSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortcutCenterSetActivity.openShortcutCenterSetActivity(getActivity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only on Lollipop and later; on older versions the floating-window row keeps its
        // highlight state. Refreshing on every resume picks up changes made in other screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mFloatWindowView != null) {
                mFloatWindowView.setHighLight(BaseSPUtils.hasRocketHighted(getContext()));
            }
        }
    }

    /**
     * Clicks from these ids are bound to this method. The floating-window row and the two switches
     * use their own listeners set in initView instead.
     */
    @Override
    @OnClick({R.id.menu_permission_managerment, R.id.menu_loginout, R.id.menu_notify_clean_switch, R.id.menu_security_guard, R.id.menu_clean_up_speed, R.id.menu_hip_settings,
            R.id.menu_traffic_settings, R.id.menu_rp_switch, R.id.menu_update_settings, R.id.menu_message_center, R.id.menu_about})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_permission_managerment:
                NavUtils.openPermissionManagement(getContext());
                TrackUtil._TP_PM_ENTER();
                break;
            case R.id.menu_notify_clean_switch:
                // The click is recorded before the permission check, so it counts whether or not
                // the notification-cleaning screen opens.
                BaseSPUtils.updateNotificationClearClick(getContext());
                if (PermissionUtil.isNotificationListenerEnable(getActivity())) {
                    NavUtils.openNotificationCleanActivity(getContext());
                    TrackUtil._TP_NC_ENTER();
                } else {
                    Bundle bundle = new Bundle();
                    // The jump type tells the permission settings screen that it was opened for
                    // notification cleaning.
                    bundle.putInt("key_extra_type", NotifyCleanPermissionSettingsFragment.JUMP_TYPE.PM_NOTIFY_CLEAN.value());
                    HubActivity.startActivityByTag(getContext(), "rocketpermissionsettings", bundle);
                    TrackUtil._TP_NC_OPEN_PERMISSION();
                }
                break;
            case R.id.menu_security_guard:
                HubActivity.startActivityByTag(getContext(), "protectionsettings");
                break;
            case R.id.menu_clean_up_speed:
                NavUtils.openCleanProtectList(getContext());
                break;
            case R.id.menu_hip_settings:
                NavUtils.openHipSetting(getContext());
                break;
            case R.id.menu_traffic_settings:
                NavUtils.openTrafficSetting(getContext());
                break;
            case R.id.menu_rp_switch:
                // Both permissions are needed to open the config list directly. Otherwise the
                // permission manager is opened for a result, and onActivityResult finishes the
                // path.
                if (PermissionUtil.isFloatWindowEnabled(getContext()) && PermissionUtil.isNotificationListenerEnable(getContext())) {
                    RedPacketConfigListActivity.Companion.gotoRedPacketConfigListActivity(getActivity());
                } else {
                    PermissionManagermentActivity.openRedPacketPermissionManagerForResult(getActivity(),REQ_RED_PACKET_PERMISSION);
                }
                break;
            case R.id.menu_update_settings:
                NavUtils.openUpdateSetting(getContext());
                break;
            case R.id.menu_message_center:
                NavUtils.openMessageCenter(getContext());
                break;
            case R.id.menu_about:
                NavUtils.openAbout(getContext());
                break;
            case R.id.menu_loginout:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Built on the first logout request and reused after that.
     */
    private PopupWindow logoutPopup;

    private void showLogoutDialog() {
        if (logoutPopup == null) {
            logoutPopup = DialogUtil.showCommonDialog(getActivity(),
                    getString(R.string.label_dlg_title_hint),
                    getString(R.string.label_dlg_msg_exit_app),
                    getString(R.string.label_dlg_btn_exit),
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TrackUtil._Track_ClickExitApp();
                            // Notifications are cleared before every activity is closed and the
                            // process is killed; the null check skips only the clearing.
                            if (getContext() != null) {
                                WifiNotifyManager.getInstance(getContext()).clearAllNotify();
                            }
                            ((WiFiHubApplication) (getActivity().getApplication())).exitAllActivity();
                            // kill self
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    },
                    null);
        }
        logoutPopup.showAtLocation(mParentView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Goes to the config list only when both permissions are granted now, whatever resultCode
        // says. Other request codes just pass through to super.
        if (requestCode == REQ_RED_PACKET_PERMISSION && PermissionUtil.isFloatWindowEnabled(getContext()) && PermissionUtil.isNotificationListenerEnable(getContext())){
            RedPacketConfigListActivity.Companion.gotoRedPacketConfigListActivity(getContext());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
