/*
 * Shows a settings row with the current scan mode, stored as an int under "preference_modes" in
 * the default shared preferences (0 intelligent, 1 fast, 2 full scan). Binding the row reads that
 * value and sets the mode text. A click opens a bottom dialog of three options with a check image
 * on the current one. Tapping an option writes the new value, moves the check and refreshes the
 * row text. The dialog handlers use the preferences and text view captured in onBindViewHolder, so
 * the row must be bound before it is clicked.
 */
package com.nortaria.sjgj.gui.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.utils.TrackUtil;

import module.base.dialog.BottomDialog;

public class ModesPreference extends Preference implements Preference.OnPreferenceClickListener {
	private SharedPreferences preferences;
	/**
	 * The dialog picks its initial check from this cached value, which only updateModeText
	 * refreshes.
	 */
	private int mode = 0;

	private TextView modeTextView;

	public ModesPreference(Context context) {
		super(context);
		init();
	}

	public ModesPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ModesPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public ModesPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		// The widget layout must contain the modeText view that onBindViewHolder looks up.
		setWidgetLayoutResource(R.layout.protectionsettingswidgetlayout);
		setOnPreferenceClickListener(this);
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		// These two fields are set only here, and both updateModeText and the dialog's click
		// handler depend on them.
		preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		modeTextView = (TextView) holder.findViewById(R.id.modeText);

		updateModeText();
	}
	
	private void updateModeText() {
		// A missing key reads as 0, and a stored value outside 0 to 2 leaves the text as it was.
		mode = preferences.getInt("preference_modes", 0);
		switch (mode) {
		case 0:
			modeTextView.setText(R.string.protection_intelligent_mode);
			break;

		case 1:
			modeTextView.setText(R.string.protection_fast_mode);
			break;

		case 2:
			modeTextView.setText(R.string.protection_full_scan);
			break;

		default:
			break;
		}
	}

	public void modeDialog() {
		BottomDialog.Builder builder = new BottomDialog.Builder(getContext());
		final View view = LayoutInflater.from(getContext()).inflate(R.layout.scanmodeslayout, null);
		// The two arrays are parallel, so index i is mode value i; for example fastMode sits at
		// index 1 and shows fastModeImage.
		final int[] modeIds = new int[] { R.id.intelligentMode, R.id.fastMode, R.id.fullMode };
		final int[] imageIds = new int[] { R.id.intelligentModeImage, R.id.fastModeImage, R.id.fullModeImage };
		for (int i = 0; i < modeIds.length; i++) {
			View temp = view.findViewById(modeIds[i]);
			ImageView image = (ImageView) view.findViewById(imageIds[i]);
			if (mode == i) {
				image.setVisibility(View.VISIBLE);
			} else {
				image.setVisibility(View.GONE);
			}

			temp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int newMode;
					// The mode comes from the tapped view's id, and any other id falls back to 0.
					if (v.getId() == R.id.intelligentMode)
						newMode = 0;
					else if (v.getId() == R.id.fastMode)
						newMode = 1;
					else if (v.getId() == R.id.fullMode)
						newMode = 2;
					else
						newMode = 0;

					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("preference_modes", newMode);
					// commit() writes synchronously, so updateModeText below reads the new value.
					editor.commit();
					
					// The dialog stays open after a tap, so the check is moved to the new option
					// here.
					for (int j = 0; j < imageIds.length; j++) {
						ImageView image = (ImageView) view.findViewById(imageIds[j]);
						if (newMode == j) {
							image.setVisibility(View.VISIBLE);
						} else {
							image.setVisibility(View.GONE);
						}
					}
					// Rereading the preference also updates the cached mode, so the next dialog
					// opens on this choice.
					updateModeText();
				}
			});
		}

		builder.setTitle(R.string.scan_mode).setCustomView(view).setNegativeText(R.string.common_close).onNegative(new BottomDialog.ButtonCallback() {
			@Override
			public void onClick(@NonNull BottomDialog dialog) {
				dialog.dismiss();
			}
		}).show();
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		TrackUtil._Track_ClickScanMode();
		modeDialog();
		// Returning true marks the click as handled.
		return true;
	}

}
