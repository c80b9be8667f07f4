/*
 * Static UI helpers: turning byte counts into short number-and-unit strings, resolving an app's
 * label and icon, converting between dp and px, reading status bar and screen metrics, looking up
 * view ids by reflection, and building shape drawables in code. getFormatSize builds on
 * getFormatSizeSource, and several status bar and drawable helpers take their pixel sizes from
 * dip2px. The only mutable static state is the cached R$id class used by getId.
 */
package com.qihoo360.mobilesafe.ui.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.nortaria.sjgj.ui.statusbar.StatusBarCompat;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    private static final String TAG = CommonUtils.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * Binary multiples held as floats: 1024, 1,048,576 and 1,073,741,824 bytes; divisions by them
     * run in float, so very large counts lose precision.
     */
    private static final float NUMBER_SIZE_K = 1024f;
    private static final float NUMBER_SIZE_M = NUMBER_SIZE_K * NUMBER_SIZE_K;
    private static final float NUMBER_SIZE_G = NUMBER_SIZE_M * NUMBER_SIZE_K;

    /**
     * Cached R$id class, set on the first getId call that resolves it and reused after that.
     */
    private static Class<?> sRidClazz;

    /**
     *
     * 把数字型的大小转换为格式化的，比如123M之类的
     *
     * @param memSize
     * @return String[0]格式化的数字值<br>
     *         String[1] 数值的单位 比如KB,MB
     */
    public static final String[] getFormatSizeSource(long memSize) {
        // result[0] gets the number and result[1] the unit; the formatter uses the default locale,
        // so the decimal separator follows the device.
        String[] result = new String[2];
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        // 单位切换阈值为1000而非1024，避免出现四位整数
        if (memSize >= 1000 * NUMBER_SIZE_M) {
            result[1] = "GB";
            float num = NUMBER_SIZE_G;
            // Anything above 999 GB is capped at the string 999, so the number never gets a fourth
            // integer digit.
            if (memSize > 999 * NUMBER_SIZE_G) {
                result[0] = "999";
            } else if (memSize >= 100 * NUMBER_SIZE_G) {
                format.setMaximumFractionDigits(0);
                format.setMinimumFractionDigits(0);
                result[0] = format.format(memSize / num);
            } else if (memSize >= 10 * NUMBER_SIZE_G) {
                format.setMaximumFractionDigits(1);
                format.setMinimumFractionDigits(1);
                result[0] = format.format(memSize / num);
            } else {
                format.setMaximumFractionDigits(2);
                format.setMinimumFractionDigits(2);
                result[0] = format.format(memSize / num);
            }
        } else if (memSize >= 1000 * NUMBER_SIZE_K) {
            result[1] = "MB";
            float num = NUMBER_SIZE_M;

            if (memSize >= 100 * num) {
                format.setMaximumFractionDigits(0);
                format.setMinimumFractionDigits(0);
                result[0] = format.format(memSize / num);
            } else if (memSize >= 10 * num) {
                format.setMaximumFractionDigits(1);
                format.setMinimumFractionDigits(1);
                result[0] = format.format(memSize / num);
            } else {
                format.setMaximumFractionDigits(2);
                format.setMinimumFractionDigits(2);
                result[0] = format.format(memSize / num);
            }

        } else if (memSize >= 1000) {
            result[1] = "KB";
            float num = NUMBER_SIZE_K;

            if (memSize >= 100 * NUMBER_SIZE_K) {
                format.setMaximumFractionDigits(0);
                format.setMinimumFractionDigits(0);
                result[0] = format.format(memSize / num);
            } else if (memSize >= 10 * NUMBER_SIZE_K) {
                format.setMaximumFractionDigits(1);
                format.setMinimumFractionDigits(1);
                result[0] = format.format(memSize / num);
            } else {
                format.setMaximumFractionDigits(2);
                format.setMinimumFractionDigits(2);
                result[0] = format.format(memSize / num);
            }
        } else {
            result[1] = "B";
            // Negative sizes are clamped so the result reads 0 B.
            if (memSize < 0) {
                memSize = 0;
            }
            result[0] = String.valueOf(memSize);
        }

        return result;

    }

    /**
     * 把数字型的大小转换为格式化的，比如123M
     *
     * @param memSize
     * @return String
     */
    public static final String getFormatSize(long memSize) {
        String[] result = getFormatSizeSource(memSize);
        return result[0] + result[1];
    }

    public static final String getAppName(String packageName, PackageManager pm) {
        // The package name is the fallback label whenever the lookup throws.
        String appname = packageName;
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (info != null) {
                appname = info.loadLabel(pm).toString();
            }
        } catch (Throwable e) {

        }

        // Only null when packageName itself was null and no label was loaded; callers then get an
        // empty string.
        if (appname == null) {
            appname = "";
        }
        return appname;
    }
    /**
     * 获取应用图标
     *
     * @param packageName
     * @return
     */
    public static Drawable getApplicationIcon(String packageName, PackageManager pm) {
        Drawable drawable = null;
        try {
            // Every failure path falls back to the PackageManager's default activity icon instead
            // of returning nothing.
            drawable = pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            drawable = pm.getDefaultActivityIcon();
        } catch (OutOfMemoryError e) {
            System.gc();
            drawable = pm.getDefaultActivityIcon();
        } catch (Throwable e) {
            drawable = pm.getDefaultActivityIcon();
        }
        return drawable;

    }

    /**
     * 返回Helvetica字体
     * @param context
     * @return
     */
    @Nullable
    public static Typeface getHelveticaNeueLTProFonts(@NonNull Context context){
        Typeface typeface = null;
        String appFonts = "fonts/HelveticaNeueLTPro-Th-1.otf";
        try {
            // Loads from the app's assets on every call without caching; a missing or unreadable
            // font file yields null.
            typeface = Typeface.createFromAsset(context.getAssets(), appFonts);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return typeface;
    }

    /**
     * 把dip转换为px
     *
     * @param context
     * @param dip
     * @return px
     */
    public static int dip2px(Context context, float dip) {
        int result = 0;
        try {
            // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 25
            // dip at density 1.5 gives 37.5 + 0.5 = 38 px; any failure, such as a null context,
            // yields 0.
            result = (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);

        } catch (Exception e) {
        }

        return result;
    }

    /**
     * 把px转换为dip
     *
     * @param context
     * @param px
     * @return dip
     */
    public static int px2dip(Context context, float px) {
        // Unlike dip2px there is no guard, so a null context throws; the same +0.5 rounding
        // applies.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }


    public static void enableImmersiveStatusBar(Activity act) {
        statusBar(act);

    }

    protected static void statusBar(Activity act) {
        // colorPrimary is looked up by name in the app's own package; nothing happens if that
        // resource is missing (id 0) or resolves to the color value 0.
        int colorPrimaryId = act.getResources().getIdentifier("colorPrimary", "color",
                act.getPackageName());
        if (colorPrimaryId != 0) {
            int colorPrimary = ContextCompat.getColor(act.getBaseContext(), colorPrimaryId);
            if (colorPrimary != 0) {
                StatusBarCompat.setColor(act, colorPrimary);
            }
        }
    }

    public static View getImmersiveView(Activity activity) {
        View view = null;
        // The tagged view is only searched for on API 19 and above; older versions, a missing view
        // or a lookup failure return null.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                view = activity.getWindow().getDecorView().findViewWithTag("IMMERSE_TAG");
            } catch (Exception e) {

            }
        }
        return view;
    }

    public static void setImmersiveColor(Activity activity, int color) {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                // Same IMMERSE_TAG lookup as getImmersiveView; does nothing when the view is
                // absent or the API level is below 19.
                View backgroundView = activity.getWindow().getDecorView().findViewWithTag("IMMERSE_TAG");
                if (backgroundView != null) {
                    backgroundView.setBackgroundColor(color);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Reads the platform's status_bar_height dimension; if it is missing or zero, 25 dip
            // converted to pixels is used instead.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception ignored) {
        }
        if (result == 0) {
            result = CommonUtils.dip2px(context, 25);
        }
        return result;
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            throw new RuntimeException("context can not be null when getScreenWidth(...)");
        }
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        int width = 0;
        // API 13 and above fill a Point through getSize; older versions use the deprecated
        // getWidth on the default display.
        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        } else {
            width = wm.getDefaultDisplay().getWidth();
        }
        return width;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            throw new RuntimeException("context can not be null when getScreenHeight(...)");
        }
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        int height = 0;
        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            display.getSize(size);
            height = size.y;
        } else {
            height = wm.getDefaultDisplay().getHeight();
        }
        return height;
    }

    public static int getId(String name) {
        int id = 0;
        try {
            // The class is resolved by name only once; each call still reads the named public
            // static field and returns 0 when class or field is missing.
            if (sRidClazz == null) {
                sRidClazz = Class.forName("com.qihoo.cleandroid_cn.R$id");
            }
            Field field = sRidClazz.getField(name);
            field.setAccessible(true);
            id = field.getInt(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return id;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T $(View container, @IdRes int id) {
        // The unchecked cast means a wrong type argument fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) container.findViewById(id);
    }

    public static Drawable getBorderDrawable(int outerColor, int innerColor, int radius) {
        // Eight radii give the x and y radius for each of the four corners, all equal here.
        RoundRectShape roundRectShape1 = new RoundRectShape(new float[] {radius, radius, radius,
                radius, radius, radius, radius, radius},
                null, null);
        ShapeDrawable s = new ShapeDrawable(roundRectShape1);
        s.getPaint().setColor(outerColor);

        RoundRectShape roundRectShape2 = new RoundRectShape(new float[] {radius, radius, radius,
                radius, radius, radius, radius, radius},
                null, null);
        ShapeDrawable s1 = new ShapeDrawable(roundRectShape2);
        s1.getPaint().setColor(innerColor);
        s.setPadding(5, 5, 5, 5);
        LayerDrawable ld = new LayerDrawable(new Drawable[]{s, s1});
        // Layer 0 covers the full bounds and layer 1 is inset 1 px on each side, so the outer
        // color shows as a 1 px border around the inner fill.
        ld.setLayerInset(0, 0, 0, 0, 0);
        ld.setLayerInset(1, 1, 1, 1, 1);
        return ld;
    }

    public static Drawable getBorderDrawable(Context context, int outerColor, int innerColor) {
        int radius = CommonUtils.dip2px(context, 3);
        return getBorderDrawable(outerColor, innerColor, radius);
    }

    public static Drawable getWXCleanCheckBoxBorderDrawable(Context context, int outerColor, int innerColor) {
        // A radius of 0 gives square corners with the same 1 px border.
        int radius = 0;
        return getBorderDrawable(outerColor, innerColor, radius);
    }

    public static Drawable getRoundRectDrawable(Context context, int color) {
        int radius = CommonUtils.dip2px(context, 3);
        RoundRectShape roundRectShape = new RoundRectShape(new float[] {radius, radius, radius,
                radius, radius, radius, radius, radius},
                null, null);
        ShapeDrawable s = new ShapeDrawable(roundRectShape);
        s.getPaint().setColor(color);
        return s;
    }

    public static Drawable getRectDrawable(Context context, int color) {
        int radius = CommonUtils.dip2px(context, 3);
        // A plain rectangle with no rounded corners, filled with the given color.
        RectShape roundRectShape = new RectShape();
        ShapeDrawable s = new ShapeDrawable(roundRectShape);
        s.getPaint().setColor(color);
        return s;
    }

    public static int getLayoutParamsType() {
        int type;
        // API 19 and above get TYPE_TOAST; older levels get TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 19) {
            type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        return type;
    }

    public static int getWordCount(String s) {
        // Each character outside 0x00 to 0xFF becomes two asterisks and so counts double, e.g.
        // "ab" plus one CJK character gives 4. A null string throws.
        int length = s.replaceAll("[^\\x00-\\xff]", "**").length();
        return length;
    }

    public static boolean isInteger(String input){
        // Optional sign then zero or more digits, so "", "+" and "-" also match, and there is no
        // range check, so any long digit run matches. A null input throws.
        Matcher mer = Pattern.compile("^[-\\+]?[\\d]*$").matcher(input);
        return mer.matches();
    }

}
