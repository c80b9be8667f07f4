/*
 * Screen shown before a gated feature. Its argument picks which of two permissions is checked. Its
 * button either opens the feature at once or sends the user to the system grant screen, and
 * onResume checks again on return. The asked flag links those two paths, so coming back to the
 * screen opens the feature only after the button has sent the user away. Opening the feature
 * always finishes the host activity.
 */
package com.nortaria.sjgj.gui.fragments;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.BaseFragment;
import com.nortaria.sjgj.base.util.PermissionUtil;
import com.nortaria.sjgj.gui.HubActivity;
import com.nortaria.sjgj.permission.FloatWindowManager;

/**
 * Asks for the permission a feature needs before it opens: notification access for notification
 * clean, the floating window for the rocket. Once granted (seen on return), the feature opens.
 */
public class NotifyCleanPermissionSettingsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key for the int value of a JUMP_TYPE; a missing key is read as notification clean.
     */
    public static final String KEY_EXTRA_TYPE = "key_extra_type";

    public enum JUMP_TYPE {
        PM_ROCKET(0),
        PM_NOTIFY_CLEAN(1);

        private final int value;

        JUMP_TYPE(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Maps a stored int back to a type; any unknown value, e.g. 7, falls back to
         * PM_NOTIFY_CLEAN instead of failing.
         */
        public static JUMP_TYPE of(int value) {
            for (JUMP_TYPE type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return PM_NOTIFY_CLEAN;
        }
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn)
    Button button;

    /**
     * Stays notification clean when the fragment has no arguments.
     */
    private JUMP_TYPE type = JUMP_TYPE.PM_NOTIFY_CLEAN;
    /**
     * Set only once the button has sent the user to a grant screen, so onResume does not open the
     * feature on first show or after an unrelated pause.
     */
    private boolean asked;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_notify_clean_permission, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            type = JUMP_TYPE.of(getArguments().getInt(KEY_EXTRA_TYPE, JUMP_TYPE.PM_NOTIFY_CLEAN.value()));
        }
        // The toolbar is set up only under HubActivity; in any other host the title and up arrow
        // are left unset.
        if (getActivity() instanceof HubActivity) {
            HubActivity activity = (HubActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
            activity.getSupportActionBar().setTitle(type == JUMP_TYPE.PM_ROCKET
                    ? R.string.pm_rocket_title : R.string.pm_notify_clean_title);
        }
        button.setOnClickListener(this);
    }

    /**
     * Checks the permission that matches type: the floating window for the rocket, notification
     * listener access otherwise.
     */
    private boolean granted() {
        return type == JUMP_TYPE.PM_ROCKET ? PermissionUtil.isFloatWindowEnabled(getContext())
                : PermissionUtil.isNotificationListenerEnable(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen; with asked set, coming back with the permission now
        // on opens the feature without a second tap.
        if (asked && granted()) {
            openFeature();
        }
    }

    @Override
    public void onClick(View v) {
        // Already granted, e.g. from outside the app: skip the trip to settings.
        if (granted()) {
            openFeature();
            return;
        }
        // Set before leaving so the next onResume checks the permission again.
        asked = true;
        if (type == JUMP_TYPE.PM_ROCKET) {
            FloatWindowManager.getInstance().applyPermissionWithNoUI(getContext());
        } else {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no activity handles the settings action, the exception is swallowed and the
            // screen simply stays.
            try {
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    private void openFeature() {
        if (type == JUMP_TYPE.PM_ROCKET) {
            // For the rocket, opening means turning the floating-window preference on; commit
            // writes it synchronously, before finish below.
            mShare.edit().putBoolean("preference_floating_window", true).commit();
        } else {
            Intent intent = new Intent();
            // The activity is named by a class string, so a missing class fails only at run time,
            // inside the catch.
            intent.setComponent(new ComponentName(getContext(), "com.nortaria.sjgj.ui.settings.NotificationCleanActivity"));
            try {
                startActivity(intent);
            } catch (Exception e) {
            }
        }
        // Both branches end here, closing the host activity whether or not the start above
        // succeeded.
        getActivity().finish();
    }
}
