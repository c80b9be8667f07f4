/*
 * Lists the installed apps that are neither system packages nor this app itself, shows storage
 * usage, and uninstalls the apps the user ticks. initView wires the views and the adapter, then
 * loadApps scans packages on a background thread, sorts them by APK size and posts one category to
 * mHandler. handleMessage passes that category on to showAppList. Row toggles arrive through
 * onChanged, which keeps running totals in selectedSize, selectedCount and selectedApps and
 * relabels the uninstall button. A package broadcast receiver lives from onCreateView to
 * onDestroyView; it prunes removed apps from the selection and reloads the list, while the order
 * menu re-sorts the loaded group by size or name.
 */
package com.nortaria.sjgj.appmanagement.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortaria.sjgj.NavUtils;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.appmanagement.adapter.AppUninstallAdapter;
import com.nortaria.sjgj.appmanagement.lsn.OnListStatusChangedListener;
import com.nortaria.sjgj.base.BaseFragment;
import com.nortaria.sjgj.base.baseenum.IActionTitleBar;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.DialogUtil;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.PermissionUtil;
import com.nortaria.sjgj.base.util.PinYinUtil;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.base.view.CommonPopMenu;
import com.nortaria.sjgj.base.view.DownloadProgressButton;
import com.nortaria.sjgj.base.view.pinnedheadexpandlistview.PinnedHeaderExpandableListView;
import com.nortaria.sjgj.model.InstalledAppCateInfo;
import com.nortaria.sjgj.model.InstalledAppInfo;
import com.nortaria.sjgj.net.NetThreadManager;
import com.nortaria.sjgj.permission.guide.GuidePointWindowManager;
import com.nortaria.sjgj.permission.guide.PMGuideHintInfo;
import com.nortaria.sjgj.permission.view.PMGuideView;
import com.nortaria.sjgj.utils.TrackUtil;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnGreen;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

public class AMCustomFragment extends BaseFragment implements
        View.OnClickListener,
        ExpandableListView.OnGroupClickListener,
        OnListStatusChangedListener,
        PinnedHeaderExpandableListView.OnHeaderUpdateListener {
    CommonBtnGreen uninstallButton;
    LinearLayout parentLayout;
    private PackageManager packageManager;
    /**
     * Starts as SIZE to match the size-descending sort that loadApps applies.
     */
    private ORDER_TYPE orderType = ORDER_TYPE.SIZE;
    private LinearLayout sdcardInfoLayout;
    private TextView sdInfoText;
    private DownloadProgressButton sdInfoButton;
    private TextView installInfoText;
    private TextView orderText;
    private ImageView orderArrow;
    PinnedHeaderExpandableListView expandableList;
    private AppUninstallAdapter adapter;
    /**
     * Shared by reference with the adapter. showAppList replaces it with the loaded list, whose
     * single group the order menu then sorts in place.
     */
    private List<InstalledAppCateInfo> categories = new ArrayList<>();
    String packageName;
    /**
     * Running totals that onChanged adjusts and refreshSelection rebuilds from selectedApps;
     * together they drive the uninstall button label.
     */
    private long selectedSize = 0;
    private long selectedCount = 0;
    /**
     * Outlives reloads: createAppInfo marks a freshly built entry as selected when its app name
     * matches an entry in this list.
     */
    private List<InstalledAppInfo> selectedApps = new ArrayList<>();
    CommonPopMenu orderMenu;
    @Override
    public void handleMessage(Message msg) {
        // The loading view is hidden for any message, not only for the app list result.
        hideLoadingView();
        switch (msg.what) {
            // This is the code loadApps posts its result with, and msg.obj is the category list it
            // built.
            case 73733: {
                sdcardInfoLayout.setVisibility(View.VISIBLE);
                List<InstalledAppCateInfo> categoryList = (List<InstalledAppCateInfo>) msg.obj;
                showAppList(categoryList);
                break;
            }
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the fragment's view.
        registerPackageReceiver();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterPackageReceiver();
    }

    @Override
    public View onLoadContentView() {
        View view = View.inflate(getActivity(), R.layout.fg_am_uninstall, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * packageManager and packageName are set before loadApps starts because the loader reads them.
     * The adapter is attached before the first result arrives so that showAppList can hand it
     * data.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        packageManager = getContext().getPackageManager();
        packageName = getActivity().getPackageName();

        sdcardInfoLayout = (LinearLayout) view.findViewById(R.id.ll_sdcard_info);
        sdInfoText = (TextView) view.findViewById(R.id.tv_sd_info);
        sdInfoButton = (DownloadProgressButton) view.findViewById(R.id.dpb_sd_info);
        installInfoText = (TextView) view.findViewById(R.id.tv_app_install_info);

        orderText = (TextView) view.findViewById(R.id.tv_app_list_order);
        orderArrow = (ImageView) view.findViewById(R.id.iv_order_arrow);

        orderText.setOnClickListener(this);
        orderArrow.setOnClickListener(this);
        uninstallButton = (CommonBtnGreen) view.findViewById(R.id.btn_op);
        uninstallButton.setOnClickListener(this);
        parentLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
        expandableList = (PinnedHeaderExpandableListView) view.findViewById(R.id.expandablelist);

        expandableList.setOnGroupClickListener(this);
        adapter = new AppUninstallAdapter(getContext(), categories, orderType);
        expandableList.setAdapter(adapter);
        adapter.setOnListStatusChangedListener(this);

        loadApps();
        updateSdcardInfo();
    }

    /**
     * Shows the loading view, then scans packages on a NetThreadManager thread. The result comes
     * back through mHandler so that the views are updated in handleMessage.
     */
    private void loadApps() {
        showLoadingView("");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Skips the scan when the fragment is no longer attached, so nothing is posted in
                // that case.
                if (getActivity() != null) {
                    List<InstalledAppCateInfo> categoryList = new ArrayList<>();
                    InstalledAppCateInfo categoryInfo = new InstalledAppCateInfo();
                    List<PackageInfo> pinfos = getActivity().getPackageManager().getInstalledPackages(0);
                    int count = pinfos.size();
                    for (int i = 0; i < count; i++) {
                        PackageInfo pinfo = pinfos.get(i);
                        // Leaves out this app itself and, through the FLAG_SYSTEM bit, system
                        // packages; every other package goes into the one category.
                        if (!pinfo.packageName.equals(packageName)) {
                            if ((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                                categoryInfo.appList.add(createAppInfo(pinfo));
                            }
                        }
                    }
                    // Largest APK comes first. With sizes of 30 MB and 10 MB, compareApps returns
                    // -1, so the 30 MB app is placed before the 10 MB one; equal sizes return 0
                    // and keep their scan order, since Collections.sort is stable.
                    Collections.sort(categoryInfo.appList, new Comparator() {
                        @Override
                        public int compare(Object o, Object t1) {
                            return compareApps((InstalledAppInfo) o, (InstalledAppInfo) t1);
                        }

                        public int compareApps(InstalledAppInfo one, InstalledAppInfo two) {
                            if (one.fileSize > two.fileSize) {
                                return -1;
                            } else if (one.fileSize < two.fileSize) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    categoryList.add(categoryInfo);
                    // Message.obtain takes a message aimed at mHandler, and sendToTarget queues it
                    // for handleMessage.
                    Message msg = Message.obtain(mHandler, 73733, categoryList);
                    msg.sendToTarget();
                }
            }
        };
        NetThreadManager.getInstance().execute(runnable);
    }

    private void showAppList(List<InstalledAppCateInfo> categoryList) {
        // A null or empty result shows the empty-state view instead of the list.
        if (categoryList != null && categoryList.size() != 0) {
            categories = categoryList;
            adapter.replaceAll(categories);

            // Every group is expanded up front, and because onGroupClick consumes group taps, the
            // groups cannot be collapsed.
            for (int i = 0; i < categories.size(); i++) {
                expandableList.expandGroup(i);
            }
            // The count comes from the first group only, which is the single group that loadApps
            // builds.
            showInstallCount(categoryList.get(0).appList.size());
        } else {
            showErrorView(parentLayout, IActionTitleBar.ErrorType.EMPTYVIEW, "未安装任何软件", "", "", null);
        }
    }

    @Override
    public View getPinnedHeader() {
        // No pinned header view is supplied, and updatePinnedHeader below has nothing to update.
        return null;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {

    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Returning true swallows the tap, so the list neither collapses nor expands the group.
        return true;
    }

    /**
     * Builds one list entry from a package. It runs on the loader thread and reads packageManager,
     * packageName-derived data and selectedApps.
     */
    private InstalledAppInfo createAppInfo(PackageInfo packageInfo) {
        InstalledAppInfo appInfo = new InstalledAppInfo();
        appInfo.appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        appInfo.versionName = packageInfo.versionName;
        appInfo.pkgName = packageInfo.packageName;
        // The size is only the length of the package's public source file as returned by
        // getPackageSize.
        appInfo.fileSize = getPackageSize(packageInfo.packageName);
        appInfo.applicationInfo = packageInfo.applicationInfo;
        appInfo.isSelected = false;
        appInfo.lastUpdateDate = packageInfo.lastUpdateTime;
        appInfo.pinyin = PinYinUtil.getPinYin(appInfo.appName);

        // Re-ticks an app that was selected before a reload. Matching is by display name, not by
        // package name.
        if (selectedApps != null && selectedApps.size() > 0) {
            for (InstalledAppInfo info : selectedApps) {
                if (info.appName.equals(appInfo.appName)) {
                    appInfo.isSelected = true;
                    break;
                }
            }
        }
        return appInfo;
    }

    // 获取指定包名程序的大小
    private long getPackageSize(String packageName) {
        // A package that cannot be looked up is counted as 0 bytes.
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        File file = new File(applicationInfo.publicSourceDir);
        long size = file.length();

        return size;
    }


    /**
     * Adjusts the totals from one toggle. Selecting a 12 MB app and then an 8 MB app gives count 2
     * and 20 MB; unticking the 12 MB one then leaves count 1 and 8 MB.
     */
    @Override
    public void onChanged(InstalledAppInfo appInfo) {
        if (appInfo.isSelected) {
            selectedSize += appInfo.fileSize;
            selectedCount += 1;
            selectedApps.add(appInfo);
        } else {
            selectedSize -= appInfo.fileSize;
            selectedCount -= 1;
            selectedApps.remove(appInfo);
        }
        // With nothing selected, the button is disabled and shows the plain uninstall label.
        // Otherwise its label is formatted with the count and the size, joining the two parts
        // returned by getFormatSizeSource.
        if (selectedCount == 0) {
            uninstallButton.setEnabled(false);
            uninstallButton.setText(R.string.label_btn_uninstall);
        } else {
            uninstallButton.setEnabled(true);
            String[] sizeArray = WifiFormatUtils.getFormatSizeSource(selectedSize);
            uninstallButton.setText(String.format(getString(R.string.label_btn_install_hint), selectedCount, sizeArray[0] + sizeArray[1]));
        }
    }

    /**
     * Recomputes the totals from selectedApps instead of adjusting them, so entries dropped by the
     * package receiver are reflected. The button logic is the same as in onChanged.
     */
    private void refreshSelection() {
        selectedCount = selectedApps.size();
        selectedSize = 0;
        for (InstalledAppInfo info : selectedApps) {
            selectedSize += info.fileSize;
        }
        if (selectedCount == 0) {
            uninstallButton.setEnabled(false);
            uninstallButton.setText(R.string.label_btn_uninstall);
        } else {
            uninstallButton.setEnabled(true);
            String[] sizeArray = WifiFormatUtils.getFormatSizeSource(selectedSize);
            uninstallButton.setText(String.format(getString(R.string.label_btn_install_hint), selectedCount, sizeArray[0] + sizeArray[1]));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_op:
                // The accessibility prompt is considered only when the preference says it is due,
                // the adapter exists and more than one app is selected. Even then it is shown, and
                // its date recorded, only if accessibility is off; in every other case the
                // selected apps are uninstalled at once.
                if (BaseSPUtils.isNeedShowAccDlg(getContext())
                        && adapter != null
                        && adapter.getSelected().size() > 1) {
                    if (!LocalUtils.isAccessibilityEnabled(getContext())) {
                        BaseSPUtils.updateShowAccDlgDate(getContext());
                        showAccessibilityDialog();
                    } else {
                        uninstallApps(adapter.getSelected());
                    }
                } else {
                    uninstallApps(adapter.getSelected());
                }
                break;
            case R.id.tv_app_list_order:
            case R.id.iv_order_arrow:
                showOrderMenu(orderText);
                break;
            default:
                break;
        }
    }

    /**
     * Starts an uninstall for each package in turn through LocalUtils, then reports all of their
     * package names together as one JSON array string.
     */
    private void uninstallApps(List<InstalledAppInfo> apps) {
        JSONArray packageNames = new JSONArray();
        for (InstalledAppInfo app : apps) {
            LocalUtils.uninstallApp(getContext(), app.pkgName);
            packageNames.put(app.pkgName);
        }

        TrackUtil._TP_APP_MANAGE_UPLOAD_UNINSTALL_LIST(packageNames.toString());
    }

    public enum ORDER_TYPE {
        SIZE,
        DATE,
        NAME,
    }

    /**
     * Reacts to install and removal broadcasts for any package. Removals first drop the matching
     * entry from selectedApps; every handled action then reloads the list and recomputes the
     * selection totals.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_INSTALL_PACKAGE.equals(action)
                    || Intent.ACTION_PACKAGE_REMOVED.equals(action)
                    || Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action)) {
                if (Intent.ACTION_PACKAGE_REMOVED.equals(action)
                        || Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action)) {

                    String data = intent.getDataString();
                    // Package broadcasts carry a package: data URI, so cutting that prefix leaves
                    // the name; for example, package:com.example.app gives com.example.app.
                    String packageName = data.substring("package:".length());
                    if (selectedApps != null) {
                        InstalledAppInfo foundInfo = null;
                        for (InstalledAppInfo app : selectedApps) {
                            if (app.pkgName.equals(packageName)) {
                                foundInfo = app;
                                break;
                            }
                        }
                        if (foundInfo != null) {
                            selectedApps.remove(foundInfo);
                        }
                    }
                }
                HarwkinLogUtil.info(action);
                loadApps();
                // This runs straight away on the current selectedApps, before the asynchronous
                // reload posts its result.
                refreshSelection();
            }
        }
    };

    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_INSTALL_PACKAGE);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        // The package broadcasts carry data URIs, and a filter without a data scheme would match
        // only intents that have no data.
        filter.addDataScheme("package");
        getActivity().registerReceiver(packageReceiver, filter);
    }

    private void unregisterPackageReceiver() {
        getActivity().unregisterReceiver(packageReceiver);
    }

    /**
     * Created on first use and reused for later prompts.
     */
    PopupWindow popupWindow;

    /**
     * Acts only while the accessibility setting is off. The first click handler uninstalls the
     * current selection without enabling accessibility. The second opens the accessibility page
     * and, if that succeeded, overlays a guide window.
     */
    private void showAccessibilityDialog() {
        if (!PermissionUtil.isAccessibilitySettingsOn(getContext())) {
            if (popupWindow == null) {
                popupWindow = DialogUtil.showCommonDialog(getActivity(),
                        getString(R.string.dlg_title_acc_open),
                        getString(R.string.label_dlg_message_open_acc),
                        getString(R.string.label_btn_not_set),
                        getString(R.string.label_btn_set_now),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Reads the selection at tap time, not at the time the dialog was
                                // built.
                                uninstallApps(adapter.getSelected());
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (NavUtils.openAccPage(getActivity())) {
                                    PMGuideHintInfo info = new PMGuideHintInfo();
                                    info.setContent("辅助功能开启指引\n1.在\"辅助功能或无障碍\"找到\"神奇手机管家\"\n2.点击开启");
                                    info.setType(PMGuideView.Companion.getCOMMON_TEXT());
                                    info.setLeftTitle("开启引导");
                                    GuidePointWindowManager.Companion.createPMGuideWindow(getContext(), info);
                                }
                            }
                        });
            }
            popupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Reports usable versus total space on the external storage directory. The progress bar shows
     * the used share as a percentage, so 25 GB usable of 100 GB gives 100 - 25 = 75.
     */
    private void updateSdcardInfo() {
        File path = Environment.getExternalStorageDirectory();
        long available = path.getUsableSpace();
        long total = path.getTotalSpace();
        String info = String.format(getString(R.string.label_sdcard_available_info),
                WifiFormatUtils.formatTrashSize(available),
                WifiFormatUtils.formatTrashSize(total));
        sdInfoText.setText(info);
        sdInfoButton.setState(1);
        sdInfoButton.setMaxProgress(100);
        sdInfoButton.setProgress(100 - available * 100 / total);

        TrackUtil._TP_AM_SPACE_DETAIL(available, total);
    }

    private void showInstallCount(int count) {
        installInfoText.setText(String.format(getString(R.string.label_install_app_info), count + ""));
    }

    /**
     * Offers size at position 0 and name at position 1. The arrow points up while the menu is open
     * and goes back down on dismiss or on a selection.
     */
    private void showOrderMenu(View view) {
        List<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.label_sm_order_by_size));
        menuItems.add(getString(R.string.label_sm_order_by_name));

        if (orderMenu == null) {
            orderMenu = new CommonPopMenu(getContext(), menuItems);
            orderMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    orderArrow.setImageResource(R.mipmap.ic_list_arrow_down);
                }
            });
        }
        orderMenu.showLocation(view);
        // The item listener is set again on every call, after the menu is shown.
        orderMenu.setOnItemClickListener(new CommonPopMenu.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                orderMenu.dismiss();
                String orderStr = "";
                switch (position) {
                    case 0: {
                        orderType = ORDER_TYPE.SIZE;
                        orderStr = getString(R.string.label_sm_order_by_size);
                        // Sorts the first group in place. Because the adapter holds the same list,
                        // the redraw triggered by setOrderType shows the new order.
                        Collections.sort(categories.get(0).appList, new Comparator() {
                            @Override
                            public int compare(Object o, Object t1) {
                                return compareApps((InstalledAppInfo) o, (InstalledAppInfo) t1);
                            }

                            public int compareApps(InstalledAppInfo one, InstalledAppInfo two) {
                                return one.fileSize > two.fileSize ? -1 : (one.fileSize < two.fileSize ? 1 : 0);
                            }
                        });
                        break;
                    }
                    case 1: {
                        orderType = ORDER_TYPE.NAME;
                        orderStr = getString(R.string.label_sm_order_by_name);
                        Collections.sort(categories.get(0).appList, new Comparator() {
                            @Override
                            public int compare(Object o, Object t1) {
                                return compareApps((InstalledAppInfo) o, (InstalledAppInfo) t1);
                            }

                            public int compareApps(InstalledAppInfo one, InstalledAppInfo two) {
                                // Name order compares the pinyin strings computed in createAppInfo
                                // with String.compareTo, which is case-sensitive.
                                return one.pinyin.compareTo(two.pinyin);
                            }
                        });
                        break;
                    }
                }
                // orderStr stays empty for any position other than 0 or 1.
                orderText.setText(orderStr);
                adapter.setOrderType(orderType);
                orderArrow.setImageResource(R.mipmap.ic_list_arrow_down);

                TrackUtil._TP_AM_ORDER(orderStr);
            }
        });
        orderArrow.setImageResource(R.mipmap.ic_list_arrow_up);
    }
}
