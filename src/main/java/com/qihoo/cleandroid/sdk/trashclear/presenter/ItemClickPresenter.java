/*
 * Holds the activity and its application context, a package manager and a layout inflater,
 * together with a link back to the clear presenter. It also offers a static lookup from
 * system-trash type codes to display titles. destroy releases the activity and presenter
 * references.
 */
package com.qihoo.cleandroid.sdk.trashclear.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;

import com.nortaria.sjgj.clean.R;
import com.qihoo.cleandroid.sdk.main.ClearSDKEnv;

public class ItemClickPresenter {
	private static final String TAG = ClearSDKEnv.DEBUG ? "ItemClickPresenter" : ItemClickPresenter.class.getSimpleName();
	protected Context mContext;
	protected Activity mActivity;
	protected LayoutInflater mInflater;
	protected PackageManager mPackageManager;
	private IClearPresenter mTrashClearPresenter;

	public ItemClickPresenter(Activity activity, IClearPresenter trashClearPresenter) {
		mActivity = activity;
		// The application context is kept separately, so it stays usable after destroy clears
		// mActivity.
		mContext = mActivity.getApplicationContext();

		mPackageManager = mContext.getPackageManager();
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mTrashClearPresenter = trashClearPresenter;
	}

	public void destroy() {
		mActivity = null;
		mTrashClearPresenter = null;
	}

	/**
	 * Types 361 through 365 map to the five system-trash strings; any other type returns an empty
	 * string rather than null.
	 */
	public static String getCacheTitle(int type, Context context) {
		String TITLE = "";
		if (ClearSDKEnv.DEBUG) android.util.Log.d(TAG, " getCacheTitle info type=" + type);
		switch (type) {
			case 361:
				TITLE = context.getString(R.string.clear_sdk_trash_system_1);
				break;
			case 362:
				TITLE = context.getString(R.string.clear_sdk_trash_system_2);
				break;
			case 363:
				TITLE = context.getString(R.string.clear_sdk_trash_system_3);
				break;
			case 364:
				TITLE = context.getString(R.string.clear_sdk_trash_system_4);
				break;
			case 365:
				TITLE = context.getString(R.string.clear_sdk_trash_system_5);
				break;
		}
		return TITLE;
	}

}
