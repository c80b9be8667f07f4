/*
 * Lists the entries of the cleaning SDK's whitelist and lets the user remove them. initView gets
 * the whitelist implementation, loads its entries into WhitleListAdapter and calls refreshView to
 * toggle the empty-state view. Each row picks its label, summary and icon by entry type. A row's
 * remove button deletes the entry, saves the whitelist, slides the row out, then refreshes the
 * list and sends a local broadcast. Every remove sets isWhitelistChanged, which finish returns to
 * the caller in the result intent.
 */
package com.nortaria.sjgj.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.BaseActivity;
import com.nortaria.sjgj.base.baseenum.IActionTitleBar;
import com.nortaria.sjgj.base.view.BaseToolbar;
import com.qihoo.cleandroid.sdk.filemanager.FileIconHelper;
import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;
import com.qihoo.cleandroid.sdk.main.ClearSDKEnv;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;
import com.qihoo.cleandroid.sdk.utils.SystemUtils;
import com.qihoo360.mobilesafe.ui.common.row.CommonListRowB3;

import java.util.ArrayList;
import java.util.List;

public class RubbishProtectListActivity extends BaseActivity {
	public static final String TAG = RubbishProtectListActivity.class.getSimpleName();

	@BindView(R.id.lv_data)
	ListView mLvData;
	@BindView(R.id.ll_lv_parent)
	ViewGroup mViewParent;

	private WhitleListAdapter mListAdapter;
	private Context mContext;
	private IWhitelist mUserWhiteListHelper;

	private PackageManager mPackageManager;
	private List<WhitelistInfo> mTrashList;

	/**
	 * Never changes here, so onCreate always plays the slide-in animation.
	 */
	private boolean isTransition = true;
	/**
	 * Set by any remove click and never reset; finish reports it as the "isWhitelistChanged"
	 * extra.
	 */
	private boolean isWhitelistChanged = false;
	
	public static void openRubbishProtectList(Context context) {
		context.startActivity(new Intent(context, RubbishProtectListActivity.class));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed (true is returned) after finishing with the slide-out; other
		// keys go to the default handling.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards permission results to every attached fragment; the null check covers a manager
		// with no fragment list.
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
		if (fragmentList != null) {
			for (Fragment fragment : fragmentList) {
				fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (ClearSDKEnv.DEBUG) {
			Log.d(TAG, "onCreate");
		}
		getWindow().setBackgroundDrawable(null);
		if (isTransition)
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	private void refreshView() {
		// The empty view is placed over mViewParent when there is no adapter or it has no rows,
		// and removed otherwise.
		if (mListAdapter == null || mListAdapter.getCount() < 1) {

			showErrorView(mViewParent, IActionTitleBar.ErrorType.EMPTYVIEW, getString(R.string.label_msg_rubbish_list_empty), "", "", null);
		} else {
			hideErrorView(mViewParent);
		}
	}

	@Override
	public View onLoadContentView() {
		View view = View.inflate(this, R.layout.ac_rubbish_protect_list, null);
		// Binds mLvData and mViewParent from this inflated view; initView dereferences mLvData.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public View onLoadNavView() {
		BaseToolbar toolbar = new BaseToolbar(this);
		setSupportActionBar(toolbar.getToolbar());
		getSupportActionBar().setTitle(R.string.title_rubbish_protect_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
		return toolbar;
	}

	@Override
	public boolean isTopCover() {
		return false;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		mContext = this.getApplicationContext();
		mPackageManager = this.getPackageManager();

		mUserWhiteListHelper = ClearSDKUtils.getWhitelistImpl(mContext);
		// The helper is initialised before getWhitelist is read below.
		mUserWhiteListHelper.init(5);
		// Passing null gives an empty adapter; refresh fills it just after.
		mListAdapter = new WhitleListAdapter(mContext, null);

		mLvData.setAdapter(mListAdapter);

		mTrashList = mUserWhiteListHelper.getWhitelist();
		mListAdapter.refresh(mTrashList);
		refreshView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Maps the types 361 to 365 to string resources, for example 363 to clear_sdk_trash_system_3.
	 * Any other type, such as 300, gives -1.
	 */
	public static int getCacheTitle(int type) {
		if (ClearSDKEnv.DEBUG) {
			Log.d(TAG, " getCacheTitle info type=" + type);
		}
		int title = -1;
		switch (type) {
		case 361:
			title = R.string.clear_sdk_trash_system_1;
			break;
		case 362:
			title = R.string.clear_sdk_trash_system_2;
			break;
		case 363:
			title = R.string.clear_sdk_trash_system_3;
			break;
		case 364:
			title = R.string.clear_sdk_trash_system_4;
			break;
		case 365:
			title = R.string.clear_sdk_trash_system_5;
			break;
		}
		return title;
	}

	private String getCacheTitleText(int type) {
		int title = getCacheTitle(type);
		// A -1 from getCacheTitle becomes an empty title rather than a failed resource lookup.
		return title == -1 ? "" : getString(title);
	}

	@Override
	public void finish() {
		if (ClearSDKEnv.DEBUG) {
			Log.d(TAG, "finish");
		}
		// Every exit path, whether Up, the back key or another call, returns RESULT_OK with the
		// change flag.
		Intent data = new Intent();
		data.putExtra("isWhitelistChanged", isWhitelistChanged);
		setResult(RESULT_OK, data);
		super.finish();
	}

	private class WhitleListAdapter extends BaseAdapter {
		private final LayoutInflater mInflater;
		private List<WhitelistInfo> mDataList;
		private final Animation mRemoveAnim;

		public WhitleListAdapter(Context context, List<WhitelistInfo> dataList) {
			mInflater = LayoutInflater.from(context);
			// Copies the given list, so the rows do not change when the caller's list does; null
			// becomes an empty list.
			mDataList = dataList == null ? new ArrayList<WhitelistInfo>(0) : new ArrayList<WhitelistInfo>(dataList);
			// Slides a row left by twice its own width over 300 ms. A single instance is shared by
			// all rows.
			mRemoveAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -2.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			mRemoveAnim.setDuration(300);

		}

		public void refresh(List<WhitelistInfo> dataList) {
			mDataList = dataList == null ? new ArrayList<WhitelistInfo>(0) : new ArrayList<WhitelistInfo>(dataList);

			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public WhitelistInfo getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Shared by every row of the adapter, so the 500 ms guard applies across all remove
		 * buttons, not per row.
		 */
		private long lastClickTime = 0;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final View row;
			CommonListRowB3 commonListRowB3;
			Drawable icon = null;
			// New rows get the remove button text once; recycled rows already carry it.
			if (convertView == null) {
				row = commonListRowB3 = new CommonListRowB3(mContext);
				commonListRowB3.setButtonText(getString(R.string.clear_sdk_whitelist_remove));
			} else {
				row = convertView;
				commonListRowB3 = (CommonListRowB3) row;
			}

			final WhitelistInfo info = mDataList.get(position);
			if (ClearSDKEnv.DEBUG) {
				Log.d(TAG, "floderType info.argStr2=" + info.packageName + " info.desc=" + info.desc + info);
			}
			// Only the last row gets a divider without left padding.
			if (position == mDataList.size() - 1) {
				commonListRowB3.setDividerLeftPadding(false);
			} else {
				commonListRowB3.setDividerLeftPadding(true);
			}
			// Type 34 shows the entry's value as the title, with "/" shown as the root-directory
			// label, and a folder icon. Types 323, 362 and 364 show desc as the title and the
			// value as the summary. All other types are treated as app entries below.
			switch (info.type) {
			case 34: {
				if ("/".equals(info.value)) {
					commonListRowB3.setText(getString(R.string.clear_sdk_whitelist_apk_root_dir));
				} else {
					commonListRowB3.setText(info.value);
				}
				commonListRowB3.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_floder));

			}

				break;
			case 323:
			case 362:
			case 364:
				String desc = info.desc;
				if ("/".equals(info.value)) {
					commonListRowB3.setSummaryText(getString(R.string.clear_sdk_whitelist_apk_root_dir));
				} else {
					commonListRowB3.setSummaryText(info.value);
				}
				commonListRowB3.setImageDrawable(getResources().getDrawable(FileIconHelper.getFileIcon(4)));
				commonListRowB3.setText(desc == null ? "" : desc);
				break;
			default:
				if ("/".equals(info.value)) {
					commonListRowB3.setSummaryText(getString(R.string.clear_sdk_whitelist_apk_root_dir));
				} else {
					commonListRowB3.setSummaryText(info.value);
				}
				String mAppName = null;
				Drawable firstDrawable = null;
				String packageName = info.packageName;
				List<String> pkgList = null;
				String uninstalledAppDesc = null;
				if (info.bundle != null) {
					pkgList = info.bundle.getStringArrayList("pkgList");
				}
				// The icon comes from packageName. If that app is not installed, each name in
				// pkgList is tried in turn until one resolves.
				if (packageName != null) {
					try {
						icon = mPackageManager.getApplicationIcon(packageName);
					} catch (NameNotFoundException e) {
						e.printStackTrace();
						icon = null;
					}
					if (icon == null) {
						if (pkgList != null) {
							for (int i = 0; i < pkgList.size(); i++) {
								try {
									icon = mPackageManager.getApplicationIcon(pkgList.get(i));
									if (icon != null) {
										break;
									}
								} catch (NameNotFoundException e) {
									e.printStackTrace();
								}
							}
						}
					}
					mAppName = SystemUtils.getAppName(packageName, mPackageManager);
					if (TextUtils.isEmpty(mAppName)) {
						mAppName = packageName;
					}
				} else if (pkgList != null) {
					for (int i = 0; i < pkgList.size(); i++) {
						mAppName = SystemUtils.getAppName(pkgList.get(i), mPackageManager);
						if (mAppName.equals(pkgList.get(i))) {
							mAppName = pkgList.get(i);
						}
						try {
							firstDrawable = mPackageManager.getApplicationIcon(pkgList.get(i));
							if (firstDrawable != null) {
								break;
							}
						} catch (NameNotFoundException e) {
							e.printStackTrace();
						}
					}
					icon = firstDrawable;
				}
				// Falls back to the folder icon when no package gave one.
				if (icon != null) {
					commonListRowB3.setImageDrawable(icon);
				} else {
					commonListRowB3.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_floder));
				}
				if (info.bundle != null) {
					uninstalledAppDesc = info.bundle.getString("uninstalledAppDesc");
				}
				// Title rules: a desc and no uninstalledAppDesc give just desc; both give
				// "uninstalledAppDesc(desc)", e.g. "Foo(cache)". With no desc, the type's cache
				// title is used instead; for type 361 that is the clear_sdk_trash_system_1 text.
				if (info.desc != null) {
					if (TextUtils.isEmpty(uninstalledAppDesc)) {
						commonListRowB3.setText(info.desc);
					} else {
						commonListRowB3.setText(uninstalledAppDesc + "(" + info.desc + ")");
					}
				} else {
					if (TextUtils.isEmpty(uninstalledAppDesc)) {
						commonListRowB3.setText(getCacheTitleText(info.type));
					} else {
						commonListRowB3.setText(uninstalledAppDesc + "(" + getCacheTitleText(info.type) + ")");

					}
				}
				break;
			}
			final View mAnimView = row;
			commonListRowB3.setButtonOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View v) {
					// A second click within 500 ms of the last accepted one is ignored.
					if (System.currentTimeMillis() - lastClickTime > 500) {
						lastClickTime = System.currentTimeMillis();
						isWhitelistChanged = true;
						
						// The list without this row is built now but applied only when the
						// animation ends, so the row stays in place while it slides out.
						final List<WhitelistInfo> newList = new ArrayList<WhitelistInfo>(mDataList);
						// Guards against a position that no longer fits the current data.
						if (position >= 0 && position < newList.size()) {
							newList.remove(position);
						}
						// The entry is flagged, removed and saved immediately, before the
						// animation runs.
						info.flag = -1;
						mUserWhiteListHelper.remove(info);
						mUserWhiteListHelper.save();
						// The shared animation's listener is replaced on each accepted click, so
						// only the latest click's end handler runs.
						mRemoveAnim.setAnimationListener(new AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								refresh(newList);
								refreshView();
								// Receivers get the single removed entry in the
								// "whitelist_changed_list" extra of a local broadcast.
								Intent intent = new Intent("com.qihoo.cleandroid.sdk.WHITELIST_CHANGED");
								ArrayList<WhitelistInfo> changeList = new ArrayList<WhitelistInfo>(1);
								changeList.add(info);
								intent.putParcelableArrayListExtra("whitelist_changed_list", changeList);
								LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

							}
						});
						mAnimView.startAnimation(mRemoveAnim);
					} else {
						if (ClearSDKEnv.DEBUG) {
							Log.w(TAG, "fast OnClick");
						}
					}
				}
			});
			return row;
		}

	}
}
