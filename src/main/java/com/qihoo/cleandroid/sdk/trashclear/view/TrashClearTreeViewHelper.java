/*
 * Builds the icons, titles and summary strings shown for rows of a trash-clean tree, choosing by
 * the numeric category type, the item's type and dataType, and values stored in each TrashInfo's
 * bundle. The constructor caches the PackageManager and whether the app has system permission;
 * isShowCheckBox reads that flag, and the level-2 title and summary reuse the cached
 * PackageManager. getLevel2Desc also writes a resolved title back into child.desc, so later calls
 * for the same item skip the lookups. Missing strings generally fall back to bundled resources or
 * "".
 */
package com.qihoo.cleandroid.sdk.trashclear.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nortaria.sjgj.clean.R;
import com.nortaria.sjgj.clean.model.CleanCategoryInfo;
import com.qihoo.cleandroid.sdk.filemanager.FileIconHelper;
import com.qihoo.cleandroid.sdk.filemanager.FileInfo;
import com.qihoo.cleandroid.sdk.filemanager.FilemanagerUtil;
import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;
import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearUtils;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.trashclear.presenter.ItemClickPresenter;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;
import com.qihoo.cleandroid.sdk.utils.SystemUtils;

import java.io.File;

import module.base.utils.StringUtil;

public class TrashClearTreeViewHelper {
    private Context mContext;
    private PackageManager mPackageManager;
    /**
     * Read once in the constructor; a permission change afterwards is not seen.
     */
    private boolean hasSystemPermission = false;
    /**
     * Created on first use in setVedioImage and then reused, built on the application context.
     */
    private FileIconHelper mIconhelper = null;

    public TrashClearTreeViewHelper(Context context) {
        mContext = context;
        mPackageManager = mContext.getPackageManager();
        hasSystemPermission = ClearSDKUtils.hasSystemPermission(context);
    }

    /**
     * Category 37 always shows a check box; an item of type 322 shows one only when system
     * permission is absent.
     */
    public boolean isShowCheckBox(TrashCategory category, TrashInfo trashInfo) {
        return category.type == 37 || (trashInfo.type == 322 && !hasSystemPermission);
    }

    /**
     * Returns false without touching the ImageView when the file is missing; otherwise
     * FileIconHelper sets the icon from the file's FileInfo.
     */
    private boolean setVedioImage(TrashInfo trashInfo, ImageView image) {
        File file = new File(trashInfo.path);
        if (!file.exists()) {
            return false;
        }
        FileInfo fileinfo = FilemanagerUtil.getFileInfo(file, FilemanagerUtil.mShowDotAndHiddenFiles);
        if (mIconhelper == null) {
            mIconhelper = new FileIconHelper(mContext.getApplicationContext());
        }
        mIconhelper.setIcon(fileinfo, image, null);
        return true;
    }

    /**
     * Static so it needs no instance; the category type picks the source. getApplicationIcon
     * throws for a package that is not installed, and each catch substitutes a bundled drawable,
     * so the result is non-null except where an app-icon helper itself may return null.
     */
    public static Drawable getTrashClearDrawable(Context ctx, PackageManager pm, int type, TrashInfo child) {
        Drawable icon = null;
        switch (type) {
            case 31:
                // With no package name there is no app to ask, so a generic process icon is used.
                if (StringUtil.isEmpty(child.packageName)) {
                    icon = ContextCompat.getDrawable(ctx, R.drawable.ic_clean_cat_process_vector);
                } else {
                    icon = SystemUtils.getAppIcon(child.packageName, pm);
                }
                break;
            case 323:
                icon = ctx.getResources().getDrawable(R.drawable.common_icon_adv);
                break;
            case 34:
                // Bundle.getInt returns 0 when "apkIconID" is absent; if no icon loads, the
                // generic APK icon is used.
                icon = SystemUtils.loadApkIcon(ctx, child.bundle.getInt("apkIconID"), child.path);
                if (icon == null) {
                    icon = ContextCompat.getDrawable(ctx, R.drawable.ic_clean_cat_apk_vector);
                }
                break;
            case 36:
                if (child.type == 364 || child.type == 363 || child.type == 365) {
                    icon = ContextCompat.getDrawable(ctx, R.drawable.ic_clean_cat_rubbish_vector);
                } else {
                    icon = ContextCompat.getDrawable(ctx, R.drawable.ic_clean_cat_rubbish_vector);
                }
                break;
            case 32:
            case 37:
            case 38:
                // A missing "dbType" reads as 0, so such items take the app-icon path.
                if (child.bundle.getInt("dbType") == 10) {
                    icon = ContextCompat.getDrawable(ctx, R.drawable.ic_clean_cat_rubbish_vector);
                } else {
                    try {
                        icon = pm.getApplicationIcon(child.packageName);
                    } catch (Throwable t) {
                        icon = ContextCompat.getDrawable(ctx, R.drawable.ic_clean_cat_rubbish_vector);
                    }
                }
                break;
            case 33:
                if (child.bundle.getInt("dbType") == 10) {
                    icon = ctx.getResources().getDrawable(R.drawable.clear_sdk_icon_trash_clear_app_big);
                } else {
                    try {
                        icon = pm.getApplicationIcon(child.packageName);
                    } catch (Throwable t) {
                        icon = ctx.getResources().getDrawable(R.drawable.clear_sdk_trash_clear_uninstalltrash_big);
                    }
                }
                break;
            case 35:
                if (child.bundle.getInt("dbType") == 10) {
                    icon = ctx.getResources().getDrawable(R.drawable.clear_sdk_icon_trash_clear_app_big);
                } else {
                    try {
                        icon = pm.getApplicationIcon(child.packageName);
                    } catch (Throwable t) {
                        icon = ctx.getResources().getDrawable(R.drawable.common_icon_default);
                    }
                }
                break;
            default:
                try {
                    icon = pm.getApplicationIcon(child.packageName);
                } catch (Throwable t) {
                    icon = ctx.getResources().getDrawable(R.drawable.clear_sdk_icon_trash_clear_app_big);
                }
                break;
        }
        return icon;
    }

    // 二级标题
    public String getLevel2Desc(int type, CleanCategoryInfo parent, TrashInfo child) {
        // Order matters: the "Other big files" row in category 35 gets a localized title without
        // touching child.desc. An empty desc is filled from the installed app name, then from
        // getCacheTitle, and stored back into child.desc. The suffix is applied afterwards and is
        // not stored. Example: desc "X" under parent 37 becomes the cache-title suffix string
        // formatted with "X"; under 32 or 33 the suffix is added only when type is 0.
        String desc = child.desc;

        if (35 == parent.type && "Other big files".equals(child.desc)) {
            desc = mContext.getString(R.string.clear_sdk_bigfile_other);
        } else if (TextUtils.isEmpty(desc)) {
            desc = SystemUtils.getAppName(child.packageName, mPackageManager);
            if (TextUtils.isEmpty(desc)) {
                desc = ItemClickPresenter.getCacheTitle(child.type, mContext);
            }
            child.desc = desc;
        }

        switch (parent.type) {
            case 32:
            case 33:
                if (type == 0) {
                    desc = mContext.getString(R.string.clear_sdk_trash_title_suffix, desc);
                }
                break;
            case 37:
                desc = mContext.getString(R.string.clear_sdk_cache_title_suffix, desc);
                break;
        }

        return desc;
    }


    // 二级内容
    public String getLevel2Summary(TrashCategory category, TrashInfo trashInfo) {
        switch (category.type) {
            case 31:
                // isLogin is tri-state: only an explicit false shows the not-logged-in text, and
                // null falls through to the checks below.
                Boolean isUserLogin = ProcessClearUtils.isLogin(mContext, trashInfo.packageName);
                if (isUserLogin != null && !isUserLogin.booleanValue()) {
                    return mContext.getResources().getString(R.string.clear_sdk_process_account_notlogin_major_desc);
                } else {
                    // A missing "processInfo" is replaced by an empty AppPackageInfo so the checks
                    // below can still read it.
                    AppPackageInfo appPackageInfo = trashInfo.bundle.getParcelable("processInfo");
                    if (appPackageInfo == null) {
                        appPackageInfo = new AppPackageInfo();
                    }
                    // For these cautious-clear cases the bundle's "majorDesc" is shown, or a
                    // default warning when it is absent.
                    if (trashInfo.clearType == 2 || trashInfo.dataType == 3 || trashInfo.dataType == 2 || trashInfo.dataType == 8) {
                        String majorDesc = appPackageInfo.bundle.getString("majorDesc");
                        if (majorDesc == null) {
                            majorDesc = mContext.getResources().getString(R.string.clear_sdk_process_cautious_clear);
                        }
                        return majorDesc;
                    } else {
                        // Only processes flagged "ui_proc" get a summary here; every other path
                        // ends in "" below.
                        boolean hasUI = false;
                        if (appPackageInfo.bundle != null) {
                            hasUI = appPackageInfo.bundle.getBoolean("ui_proc");
                        }
                        if (hasUI) {
                            return mContext.getResources().getString(R.string.clear_sdk_process_cache);
                        }
                    }
                }

                break;
            case 35:
                return getBigFileLevel2Summary(trashInfo);
            case 34:
                return getApkVersion(trashInfo);
        }

        return "";
    }

    // 三级内容
    public String getLevel3Summary(TrashCategory category, TrashInfo trashInfo) {
        // Only items with clearType 1 in these categories get advice. clearAdvice is used only
        // when it is longer than one character, so "a" or "" falls back to the generic warning.
        String summary = "";
        switch (category.type) {
            case 32:
            case 33:
            case 37:
            case 38:
                if (trashInfo.clearType == 1) {
                    if (!TextUtils.isEmpty(trashInfo.clearAdvice) && trashInfo.clearAdvice.length() > 1) {
                        summary = trashInfo.clearAdvice;
                    } else {
                        summary = mContext.getString(R.string.clean_sdk_warn_clear_tips);
                    }
                }
                break;
            case 35:
                summary = getBigFileLevel3Summary(trashInfo);
                break;
        }
        return summary;
    }

    /**
     * dataType 1 to 8 pick a label, and any other value shares the backup label with 6. A version
     * that is absent or the literal "null" becomes "", so dataType 3 with version "2.1" gives
     * "[<old label>] 2.1", and with no version "[<old label>] " with a trailing space.
     */
    public String getApkVersion(TrashInfo child) {
        int dataType = child.dataType;
        String msg;
        switch (dataType) {
            case 1:
                msg = mContext.getString(R.string.clear_sdk_apk_repeat);
                break;
            case 2:
                msg = mContext.getString(R.string.clear_sdk_apk_damaged);
                break;
            case 3:
                msg = mContext.getString(R.string.clear_sdk_apk_old);
                break;
            case 4:
                msg = mContext.getString(R.string.clear_sdk_apk_installed);
                break;
            case 5:
                msg = mContext.getString(R.string.clear_sdk_apk_uninstall);
                break;
            case 6:
                msg = mContext.getString(R.string.clear_sdk_apk_backup);
                break;
            case 7:
                msg = mContext.getString(R.string.clear_sdk_apk_update);
                break;
            case 8:
                msg = mContext.getString(R.string.clear_sdk_apk_3_date_uninstall);
                break;
            default:
                msg = mContext.getString(R.string.clear_sdk_apk_backup);
                break;
        }

        String appVersion = child.bundle.getString("apkVersionName");
        if (appVersion == null || "null".equals(appVersion)) {
            appVersion = "";
        }
        return "[" + msg + "] " + appVersion;
    }

    private String getBigFileLevel2Summary(TrashInfo child) {
        String summary = "";
        // The aggregate "Other big files" row has no single source, and a missing "src" also
        // yields "".
        if (!"Other big files".equals(child.desc)) {
            String src = (String) child.bundle.getString("src");
            if (src != null) {
                summary = mContext.getString(R.string.clear_sdk_bigfile_src, src);
            }
        }
        return summary;
    }

    private String getBigFileLevel3Summary(TrashInfo child) {
        String type;
        // Maps dataType to a file-kind label, with unknown values getting the unknown label, then
        // formats it into the size-notice string.
        if (child.dataType == 2) {
            type = mContext.getString(R.string.clear_sdk_bigfile_dialog_video);
        } else if (child.dataType == 4) {
            type = mContext.getString(R.string.clear_sdk_bigfile_dialog_document);
        } else if (child.dataType == 1) {
            type = mContext.getString(R.string.clear_sdk_bigfile_dialog_music);
        } else if (child.dataType == 3) {
            type = mContext.getString(R.string.clear_sdk_bigfile_dialog_apk);
        } else if (child.dataType == 5) {
            type = mContext.getString(R.string.clear_sdk_bigfile_dialog_font);
        } else if (child.dataType == 6) {
            type = mContext.getString(R.string.clear_sdk_bigfile_dialog_zip);
        } else {
            type = mContext.getString(R.string.clear_sdk_bigfile_dialog_unknown);
        }

        String summary = "";
        summary = mContext.getString(R.string.clear_sdk_bigfile_dialog_reg, type);
        return summary;
    }

}
