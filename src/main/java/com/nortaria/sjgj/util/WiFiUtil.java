/*
 * Stateless UI helpers: network-state queries through ConnectivityManager and WifiManager,
 * mappings from an integer score to colours and drawables, opening BrowserActivity for a URL, and
 * PackageManager lookups of an app's icon and label. Most helpers catch exceptions and fall back
 * to false, an empty string or null, so callers cannot tell a failed query from a negative answer;
 * getCurrentSsid has no such guard.
 */
package com.nortaria.sjgj.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.gui.BrowserActivity;

import module.base.utils.StringUtil;

public class WiFiUtil {
    /**
     * Ordered from the highest level at -60 down to the lowest at -85, so a less negative value
     * ranks higher.
     */
    public static final int WIFI_LEVEL_HIGH = -60;
    public static final int WIFI_LEVEL_MEDIUM = -70;
    public static final int WIFI_LEVEL_LOW = -75;
    public static final int WIFI_LEVEL_LOWEST = -85;

    /**
     * Returns the SSID only when the Wi-Fi NetworkInfo reports connected and the SSID is
     * non-empty, otherwise null. It has no try/catch, so exceptions from the system services reach
     * the caller.
     */
    public static String getCurrentSsid(Context context) {
        String ssid = null;
        
        ConnectivityManager conMan = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean wifiConnected = (conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI))
                .isConnected();
        
        if (wifiConnected) {
            WifiManager mWifiManager = (WifiManager) (context
                    .getSystemService(Context.WIFI_SERVICE));
            WifiInfo info = mWifiManager.getConnectionInfo();
            if (info != null) {
                if (!StringUtil.isEmpty(info.getSSID())) {
                    ssid = info.getSSID();
                }
            }
        }
        return ssid;
    }

    /**
     * Only WIFI_STATE_ENABLED counts; enabling, disabling, disabled and unknown states, a null
     * manager and any thrown error all give false.
     */
    public static boolean isWiFiEnable(Context context) {
        boolean isWifiOpen = false;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            if (wifiManager == null)
                isWifiOpen = false;
            else
                isWifiOpen = wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
        } catch (Throwable e) {

        }
        return isWifiOpen;
    }

    /**
     * Reports whether Wi-Fi could be used, not whether it is connected; a null manager, null Wi-Fi
     * info or any error gives false.
     */
    public static boolean isAvailableWiFi(Context context) {
        boolean isAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null)
                isAvailable = false;
            else {
                NetworkInfo wifiNetWork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiNetWork == null)
                    isAvailable = false;
                else
                    isAvailable = wifiNetWork.isAvailable();
            }
        } catch (Throwable e) {

        }
        return isAvailable;
    }

    /**
     * Any active network type other than Wi-Fi or mobile, no active network, a null manager or an
     * error all give the empty string.
     */
    public static String getConnectedType(Context context) {
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn == null)
                return "";
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "WiFi";
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return "Mobile";
                }
            }
        } catch (Throwable e) {

        }
        return "";
    }

    /**
     * From API 23 it checks whether the active network is Wi-Fi, so Wi-Fi that is joined but not
     * active reports false; below 23 it asks the Wi-Fi NetworkInfo whether it is connected.
     */
    public static boolean isConnectedWiFi(Context context) {
        boolean isConnected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null)
                isConnected = false;
            else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                    if (activeNetworkInfo == null)
                        isConnected = false;
                    else
                        isConnected = activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
                } else {
                    NetworkInfo wifiNetWork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (wifiNetWork == null)
                        isConnected = false;
                    else
                        isConnected = wifiNetWork.isConnected();
                }
            }
        } catch (Throwable e) {

        }
        return isConnected;
    }

    /**
     * Four bands: 80 and up, 65 to 79, 50 to 64, and everything below 50 including negatives.
     * Example: 70 fails the first test, passes 70 < 80 && 70 >= 65, and returns progress_color_2.
     */
    public static int getStateColor(Context context, int score) {
        if (score >= 80) {
            return ContextCompat.getColor(context, R.color.progress_color_1);
        } else if (score < 80 && score >= 65) {
            return ContextCompat.getColor(context, R.color.progress_color_2);
        } else if (score < 65 && score >= 50) {
            return ContextCompat.getColor(context, R.color.progress_color_3);
        }
        return ContextCompat.getColor(context, R.color.progress_color_4);
    }

    /**
     * Returns the same drawable for every score; both arguments are ignored.
     */
    public static int getStateBtnId(Context context, int score) {
        return R.drawable.btn_one_key;
    }

    /**
     * Uses the same four bands and colours as getStateColor, so button text matches the progress
     * colour for the same score; change both together.
     */
    public static int getStateBtnTextColor(Context context, int score) {
        if (score >= 80) {
            return ContextCompat.getColor(context, R.color.progress_color_1);
        } else if (score < 80 && score >= 65) {
            return ContextCompat.getColor(context, R.color.progress_color_2);
        } else if (score < 65 && score >= 50) {
            return ContextCompat.getColor(context, R.color.progress_color_3);
        }
        return ContextCompat.getColor(context, R.color.progress_color_4);
    }


    /**
     * Only three bands: 80 and up blue, 65 to 79 yellow, below 65 red. Example: 55 gives
     * ic_red_gradient, while getStateColor maps 55 to progress_color_3.
     */
    public static int getStateGradientId(Context context, int score) {
        if (score >= 80) {
            return R.drawable.ic_blue_gradient;
        } else if (score < 80 && score >= 65) {
            return R.drawable.ic_yellow_gradient;
        }
        return R.drawable.ic_red_gradient;
    }


    /**
     * Same three bands as getStateGradientId, so background and gradient switch at the same
     * scores.
     */
    public static int getStateBgId(Context context, int score) {
        if (score >= 80) {
            return R.mipmap.ic_main_blue_bg;
        } else if (score < 80 && score >= 65) {
            return R.mipmap.ic_main_yellow_bg;
        }
        return R.mipmap.ic_main_red_bg;
    }
    
    /**
     * A null or empty URL does nothing. The URL travels as the intent data and the title comes
     * from a string resource; any exception while building or starting the intent is swallowed, so
     * failure is silent.
     */
    public static void browser(Context packageContext, String url) {
        if(url != null && !"".equals(url)){
            try {
                Intent intent = new Intent(packageContext, BrowserActivity.class);
                intent.putExtra("title", packageContext.getString(R.string.wifi_download_apk));
                intent.setData(Uri.parse(url));            
                packageContext.startActivity(intent);
            } catch (Exception e) {
            }
        }
        
    }
    
    /**
     * True only when an active network exists and is both available and connected;
     * getActiveNetworkInfo is queried once per check.
     */
    public static boolean checkNet(Context context) {
        boolean state = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if(cm == null)
                state = false;
            else
                state = cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
        } catch (Throwable e) {
            
        }
        return state;
    }
    
    /**
     * Glide loads the icon from the android.resource URI given by getAppIconUri, with the
     * PackageManager drawable as the error image; for an uninstalled package both are null.
     */
    public static void setAppIcon(Context context, PackageManager pm, ImageView iconView, String pckgName) {
        RequestOptions options = new RequestOptions();
        options.centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(getAppIcon(pckgName, pm));
        Glide.with(context).applyDefaultRequestOptions(options).load(getAppIconUri(pm, pckgName)).into(iconView);
    }
    
    public static void setAppName(PackageManager pm, TextView labelView, String pckgName) {
        labelView.setText(getAppName(pckgName, pm));
    }
    
    public static String getAppIconUri(PackageManager pm, String pckgName) {
        String uri = null;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pckgName, 0);
            uri = "android.resource://" + pckgName + "/" + appInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return uri ;
    }
    
    /**
     * Returns null when the package is not installed.
     */
    public static Drawable getAppIcon(String pkgName, PackageManager pm) {
        Drawable icon = null;
        try {
            icon = pm.getApplicationIcon(pkgName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return icon ;
    }
    
    /**
     * When the package is missing it decodes defaultIconId into a BitmapDrawable; an id of -1
     * means no fallback, and null is returned.
     */
    public static Drawable getAppIcon(Context context, String pkgName, PackageManager pm, int defaultIconId) {
        Drawable icon = null;
        try {
            icon = pm.getApplicationIcon(pkgName);
        } catch (PackageManager.NameNotFoundException e) {
            if(defaultIconId != -1) icon = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), defaultIconId));
        }
        return icon ;
    }



    /**
     * Package-private. Returns the loaded label as a string, or null when the package is not
     * installed, which setAppName passes straight to the TextView.
     */
    static String getAppName(String pkgname, PackageManager pm) {
        String label = null;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgname, 0);
            label = appInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return label;
    }

    /**
     * True only when the Wi-Fi NetworkInfo state is CONNECTED. A null manager or null Wi-Fi info
     * throws inside the try and ends as false, like any other exception. Unlike most helpers here
     * it uses the given context, not the application context.
     */
    public static boolean checkWifiAvalible(Context context){
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .getState();
            if(NetworkInfo.State.CONNECTED == wifiState){
                return true;
            }
        }catch (Exception e) {
        }
        return false;
    }





}
