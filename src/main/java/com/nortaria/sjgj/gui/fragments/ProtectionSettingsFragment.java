/*
 * Runs the protection settings screen, with five setting rows bound from the fg_protection_setting
 * layout. Two switches, URL blocking and auto-update of the virus database, are saved as booleans
 * in default SharedPreferences. A tap on the update row shows a loading dialog and starts a
 * database update through UpdateUtil; the dialog stays until a VUpdateEvent arrives on the
 * EventBus, and a non-empty version in that event goes into the row's summary. Scan mode is stored
 * as an int from 0 to 2, and the cached scanMode field marks the current choice in a bottom
 * dialog. initView wires listeners, loads stored values and registers with the EventBus; onDestroy
 * unregisters.
 */
package com.nortaria.sjgj.gui.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.BaseFragment;
import com.nortaria.sjgj.base.util.DialogUtil;
import com.nortaria.sjgj.base.view.AppSettingItem;
import com.nortaria.sjgj.base.view.LoadingDialog;
import com.nortaria.sjgj.event.VUpdateEvent;
import com.nortaria.sjgj.qihoo360.UpdateUtil;
import com.nortaria.sjgj.ui.HorizontalDividerItemDecoration;
import com.nortaria.sjgj.utils.TrackUtil;

import module.base.dialog.BottomDialog;
import module.base.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProtectionSettingsFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.preference_modes)
    AppSettingItem mScanModes;
    @BindView(R.id.preference_url_blocking)
    AppSettingItem mBlocking;
    @BindView(R.id.preference_update_database)
    AppSettingItem mUpdate;
    @BindView(R.id.preference_auto_update_database)
    AppSettingItem mAutoUpdate;
    @BindView(R.id.preference_protection_ability)
    AppSettingItem mAbility;

    /**
     * Created on the first showLoading call and reused after that, so the text passed on later
     * calls does not replace the first dialog's text.
     */
    private LoadingDialog loadingDialog;

    protected SharedPreferences mSharedPref;
    /**
     * Mirrors the stored "preference_modes" value, refreshed by updateScanModeStatus: 0 shows the
     * intelligent label, 1 fast and 2 full scan. modeDialog reads it to mark the current row.
     */
    private int scanMode = 0;
    private String vdbVersion;
    /**
     * Holds the most recently shown mode dialog, so a mode row can dismiss it after saving the
     * choice.
     */
    BottomDialog scanModeDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mSharedPref is assigned here through android.preference.PreferenceManager and also in
        // initView through the support v7 PreferenceManager; both ask for the default shared
        // preferences.
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Looks up R.id.list in the hosting activity, not in this fragment's inflated view.
        // Padding and dividers are applied only when that view exists and is a RecyclerView.
        View listView = getActivity().findViewById(R.id.list);
        if (listView != null && listView instanceof RecyclerView) {
            listView.setPadding(0, 0, 0, 0);

            // Add dividers
            ((RecyclerView) listView)
                    .addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                            .colorResId(R.color.divider)
                            .size(1)
                            .build());
        }
    }

    /**
     * Delivered on the main thread because it touches views. The loading dialog is hidden for
     * every event, even one with an empty version, which leaves the summary unchanged. The mUpdate
     * null check covers events that arrive after the bindings were cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(VUpdateEvent versionUpdateEvent) {
        hideLoading();
        if (!StringUtil.isEmpty(versionUpdateEvent.version)) {
            if (mUpdate != null) {
                mUpdate.setSummary(getString(R.string.protection_update_version) + versionUpdateEvent.version);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initView, so no events reach this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mSharedPref = android.support.v7.preference.PreferenceManager.getDefaultSharedPreferences(getContext());
        mScanModes.setOnClickListener(this);
        mBlocking.setOnClickListener(this);
        mUpdate.setOnClickListener(this);
        mAutoUpdate.setOnClickListener(this);
        mAbility.setOnClickListener(this);

        mBlocking.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TrackUtil._Track_SwitchUrlDisturb(isChecked);
                // commit() writes synchronously before the listener returns. The key matches the
                // one read in initView to restore the switch.
                mSharedPref.edit().putBoolean("preference_url_blocking", isChecked).commit();
            }
        });

        mAutoUpdate.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TrackUtil._Track_SwitchAutoUpdateVirusDb(isChecked);
                mSharedPref.edit().putBoolean("preference_auto_update_database", isChecked).commit();
            }
        });

        // An empty default means that, before any update has stored a version, the update row
        // keeps whatever summary the layout gives it.
        vdbVersion = mSharedPref.getString("vdb_version", "");
        if (!StringUtil.isEmpty(vdbVersion)) {
            mUpdate.setSummary(getString(R.string.protection_update_version) + vdbVersion);
        }
        // Both switches default to on when nothing has been stored yet.
        mBlocking.setSwitch(mSharedPref.getBoolean("preference_url_blocking", true));
        mAutoUpdate.setSwitch(mSharedPref.getBoolean("preference_auto_update_database", true));
        updateScanModeStatus();
        // Registration comes last, after mUpdate has been wired and filled, so an event handled
        // from here on finds the views ready.
        EventBus.getDefault().register(this);
    }

    private void showLoading(String text) {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.showLoadingDialog(getContext(), text, true);
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    @Override
    public View onLoadContentView() {
        View view = View.inflate(getContext(), R.layout.fg_protection_setting, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The blocking and auto-update rows also route clicks here but match no branch, so only
        // their switch listeners change state. The modes check is a separate if, but the three ids
        // differ, so at most one branch runs per click.
        if (R.id.preference_protection_ability == v.getId()) {
            TrackUtil._Track_ClickVirusUser_Guide();
            showProtectionAbilityDialog();
        } else if (R.id.preference_update_database == v.getId()) {
            TrackUtil._Track_ClickUpdateVirusDb();
            // The loading dialog is hidden only by the eventBus handler, so it stays up until a
            // VUpdateEvent is posted.
            showLoading("升级病毒库中,请耐心等候");
            UpdateUtil.updateVDB(getContext());
        }

        if (R.id.preference_modes == v.getId()) {
            TrackUtil._Track_ClickScanMode();
            modeDialog();
        }
    }

    private void showProtectionAbilityDialog() {
        View protectionAbility = LayoutInflater.from(getContext()).inflate(R.layout.protectionabilitycontentlayout, null);
        // setCancelable(false) leaves the Close button as the way out of this dialog.
        new BottomDialog.Builder(getContext())
                .setTitle(R.string.protection_ability_title)
                .setCustomView(protectionAbility)
                .showDivider(true)
                .setNegativeText(R.string.common_close)
                .setCancelable(false)
                .onNegative(new BottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(@NonNull BottomDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void updateScanModeStatus() {
        // Values outside 0 to 2 fall to the default branch and leave the row's current status text
        // in place, though scanMode still takes the stored value.
        scanMode = mSharedPref.getInt("preference_modes", 0);
        switch (scanMode) {
            case 0:
                mScanModes.setSwitchStatus(getString(R.string.protection_intelligent_mode));
                break;
            case 1:
                mScanModes.setSwitchStatus(getString(R.string.protection_fast_mode));
                break;
            case 2:
                mScanModes.setSwitchStatus(getString(R.string.protection_full_scan));
                break;
            default:
                break;
        }
    }


    /**
     * Builds a new dialog on every call. The two id arrays are parallel, and index i stands for
     * mode value i. For example, when scanMode is 1 the loop shows only fastModeImage and hides
     * the other two check icons.
     */
    public void modeDialog() {
        BottomDialog.Builder builder = new BottomDialog.Builder(getContext());
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.scanmodeslayout, null);
        final int[] rIdsRadioItems = new int[]{
                R.id.intelligentMode, R.id.fastMode, R.id.fullMode};
        final int[] rIdsIconRadioItems = new int[]{
                R.id.intelligentModeImage, R.id.fastModeImage, R.id.fullModeImage};
        for (int i = 0; i < rIdsRadioItems.length; i++) {
            final View rd = customView.findViewById(rIdsRadioItems[i]);
            final ImageView iv = customView.findViewById(rIdsIconRadioItems[i]);
            if (scanMode == i) {
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
            rd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An id that matches none of the three rows keeps the default of 0, the
                    // intelligent mode.
                    int selectMode = 0;
                    if (v.getId() == R.id.intelligentMode) {
                        selectMode = 0;
                    } else if (v.getId() == R.id.fastMode) {
                        selectMode = 1;
                    } else if (v.getId() == R.id.fullMode) {
                        selectMode = 2;
                    }
                    SharedPreferences.Editor editor =
                            mSharedPref.edit();
                    editor.putInt("preference_modes", selectMode);
                    editor.commit();

                    // Re-marks the check icons for the new choice. For example, choosing fullMode
                    // sets selectMode to 2, so only index 2, fullModeImage, stays visible.
                    for (int i = 0; i < rIdsIconRadioItems.length; i++) {
                        ImageView imageView = customView.findViewById(rIdsIconRadioItems[i]);
                        if (selectMode == i) {
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    }
                    // Re-reads the committed value, which updates both the scanMode field and the
                    // row label before the dialog closes.
                    updateScanModeStatus();
                    // scanModeDialog is assigned only after show() returns, but these listeners
                    // read it at click time, so they dismiss the dialog built by this call.
                    if (scanModeDialog != null) {
                        scanModeDialog.dismiss();
                    }
                }
            });
        }
        scanModeDialog = builder.setTitle(R.string.scan_mode)
                .setCustomView(customView)
                .setNegativeText(R.string.common_close)
                .onNegative(new BottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(@NonNull BottomDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
