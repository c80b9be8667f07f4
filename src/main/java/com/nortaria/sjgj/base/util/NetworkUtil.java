/*
 * Static helpers that read connection, SIM, device and cell details from Android system services
 * obtained through the given Context, and that switch mobile data and Wi-Fi. No state is shared
 * between calls; each method fetches the service it needs every time. Mobile data control and its
 * state read use reflection, choosing a TelephonyManager method above SDK 19 and
 * ConnectivityManager internals at 19 or below. Error handling differs per method: some catch and
 * return a default such as "", null or false, while others let exceptions from the system service
 * reach the caller.
 */
package com.nortaria.sjgj.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import module.base.ui.BestToast;
import module.base.utils.StringUtil;

public class NetworkUtil {


    public static boolean isNetworkAvailable(Context context) {
        // 仅在获取网络信息抛出异常时重试，最多3次
        for (int i = 0; i < 3; i++) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectivityManager
                        .getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    return mNetworkInfo.isConnected();
                }
            } catch (Exception e) {
                continue;
            }
            // Reached only when the call succeeded but found no active network, so that case
            // returns false without retrying; three exceptions in a row also end in false.
            break;
        }
        return false;
    }

    public static String getPhoneType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String phoneType = "";
        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
            phoneType = "CDMA";
        } else if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
            phoneType = "GSM";
        } else {
            // Any other phone type, including none and SIP, is reported as WCDMA.
            phoneType = "WCDMA";
        }
        return phoneType;
    }

    public static boolean isServiceAvailable(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts; absent, locked or unknown SIM states all give false.
        if (TelephonyManager.SIM_STATE_READY == telephonyManager
                .getSimState())
            return true;
        return false;
    }

    /**
     * Returns whatever getLine1Number gives, which may be null or empty; exceptions are not caught
     * here.
     */
    public static String getMobilePhoneNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getLine1Number();
    }

    public static String getIMSI(Context context) {
        // Starts as "", so an exception yields "", while a null from getSubscriberId passes
        // through as null.
        String imsiStr = "";
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imsiStr = tm.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imsiStr;
    }

    public static String getIMEI(Context context) {
        String imeiStr = "";
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imeiStr = tm.getDeviceId();
            // Values that StringUtil.isEmpty accepts are replaced by "", and an exception also
            // leaves "".
            if (StringUtil.isEmpty(imeiStr))
                imeiStr = "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imeiStr;
    }

    public static String getSimOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String mTelephonyOperatorString = tm.getSimOperatorName();
        return mTelephonyOperatorString;
    }

    /**
     * Returns the active network's type name, or null when there is no active network.
     */
    public static String getNetworkType(Context context) {
        String netType = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            netType = networkInfo.getTypeName();
        }

        return netType;
    }

    /**
     * Reads the SIM serial number; unlike getICCID, exceptions from TelephonyManager reach the
     * caller.
     */
    public static String getSSN(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String mSimSerialNumber = tm.getSimSerialNumber();
        return mSimSerialNumber;
    }

    /**
     * Removes every occurrence of the two strings, not only a leading one: +8612345 gives 12345.
     * number must not be null.
     */
    public static String filterNumber(String number) {
        if (number.contains("+86")) {
            number = number.replace("+86", "");
        }
        String encodeStr = "17951";
        if (number.contains(encodeStr)) {
            number = number.replace(encodeStr, "");
        }
        return number;
    }

    /**
     * Any nonzero setting value means on; 0 is used when the setting is absent.
     */
    public static boolean isAirplaneModeOn(Context context) {
        int flag = Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0);
        if (flag != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for a null IMSI; the "" that getIMSI returns after an exception counts as present
     * here.
     */
    public static boolean hasNoIMSI(Context context) {
        if (NetworkUtil.getIMSI(context) == null) {
            return true;
        }
        return false;
    }

    public static String getUserAgent(Context context) {
        // A new WebView is built just to read the default user agent, so this must run on a thread
        // where a WebView can be created, normally the main thread.
        WebView webview = new WebView(context);
        WebSettings webSettings = webview.getSettings();

        String uaString = webSettings.getUserAgentString();

        return uaString;
    }

    public static String getMacAddress(Context context) {
        // Stays "" only when an exception occurs; otherwise whatever WifiInfo reports is returned,
        // which may be null.
        String mac = "";
        try {
            WifiManager wifiManager = null;
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            mac = wifiInfo.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    public static String getConnectedSSID(Context context) {
        WifiManager mWifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        String connectedSSID = "";

        if (!mWifiManager.isWifiEnabled())
            return "";
        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();

        // The value returned is WifiInfo's MAC address, with null mapped to "".
        connectedSSID = mWifiInfo.getMacAddress() == null ? "" : mWifiInfo
                .getMacAddress();
        return connectedSSID;
    }

    public static String getIpAddress(Context context) {
        try {
            WifiManager wifiManager;
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // null covers a missing service, Wi-Fi being off, missing connection info, an
            // unassigned address of 0 and any exception.
            if (wifiManager == null || !wifiManager.isWifiEnabled()) {
                return null;
            }
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            int ipAddress = connectionInfo == null ? 0 : connectionInfo.getIpAddress();
            if (ipAddress == 0) return null;
            return intToIpString(ipAddress);
        } catch (SecurityException ignored) {
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Emits the lowest byte first: 0x0100A8C0 gives 192.168.0.1. Because >> binds tighter than &,
     * each term is 0xFF & (ipAddress >> n), and the mask keeps every part between 0 and 255 even
     * for negative ints.
     */
    private static String intToIpString(int ipAddress) {
        return (ipAddress & 0xFF) + "." + (0xFF & ipAddress >> 8) + "."
                + (0xFF & ipAddress >> 16) + "." + (0xFF & ipAddress >> 24);
    }

    public static String getConnectedBSSID(Context context) {

        String connectedBSSID = "";

        WifiManager mWifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        WifiInfo mWifiInfo;

        if (!mWifiManager.isWifiEnabled()) {
            return connectedBSSID;
        } else {

            mWifiInfo = mWifiManager.getConnectionInfo();

            // The value returned is WifiInfo's SSID, which Android usually wraps in double quotes;
            // it stays "" when Wi-Fi is off or no SSID is available.
            if (mWifiInfo != null && mWifiInfo.getSSID() != null) {
                connectedBSSID = mWifiInfo.getSSID();

            }
        }
        return connectedBSSID;
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager mWifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        return mWifiManager.isWifiEnabled();
    }

    public static boolean isConnectedWifi(Context context) {
        boolean isConnectedWifi = false;
        try {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // True only when the active network is connected and its type is Wi-Fi; any Throwable,
            // including a missing service, gives false.
            if (info != null && info.isConnected()
                    && info.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return isConnectedWifi;
    }

    public static boolean isConnectedMobile(Context context) {
        boolean isConnectedMobile = false;
        try {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // Same check as isConnectedWifi, but for TYPE_MOBILE.
            if (info != null && info.isConnected()
                    && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return isConnectedMobile;
    }

    public static void cutOffMobileNetwork(Context context) {
        try {
            // Exceptions from the reflection path used at SDK 19 or below are printed here instead
            // of reaching the caller.
            setMobileDataEnabled(context, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same value as getSSN, but a thrown exception, such as a SecurityException, yields null
     * instead of propagating.
     */
    public static String getICCID(Context context) {
        String iccid = null;

        try {
            TelephonyManager mTelephonyMgr;
            mTelephonyMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            iccid = mTelephonyMgr.getSimSerialNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iccid;

    }

    public static String getOperator(Context context) {
        String operator = null;

        TelephonyManager mTelephonyMgr;
        mTelephonyMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator returns the MCC and MNC digits, not an IMSI; codes outside the listed
        // ones, and an empty string, give null.
        String imsi = mTelephonyMgr.getSimOperator();

        if (imsi != null) {
            if (imsi.equals("46000") || imsi.equals("46002")
                    || imsi.equals("46007")) {
                operator = "中国移动";
            } else if (imsi.equals("46001")) {
                operator = "中国联通";
            } else if (imsi.equals("46003")) {
                operator = "中国电信";
            }
        }
        return operator;
    }

    public static void setMobileDataEnabled(Context context, boolean enabled)
            throws Exception {
        // Above SDK 19, TelephonyManager's setDataEnabled(boolean) is looked up by reflection and
        // its failures are only printed. At 19 or below, ConnectivityManager's mService field is
        // read and its setMobileDataEnabled is invoked; failures there propagate as the declared
        // Exception.
        if (Build.VERSION.SDK_INT > 19) {
            TelephonyManager telephonyService = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE); // 获取系统服务
            Class[] temps = new Class[1];
            temps[0] = Boolean.TYPE;
            try {
                Method setDataEnabled = telephonyService.getClass().getMethod("setDataEnabled", temps);
                setDataEnabled.invoke(telephonyService, enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Class ConnectivityManagerClass = Class.forName(connectivityManager.getClass().getName());
            Field iConnectivityManagerField = ConnectivityManagerClass.getDeclaredField("mService");
            // setAccessible is needed because mService and the method looked up on it are not
            // public.
            iConnectivityManagerField.setAccessible(true);
            Object iConnectivityManager = iConnectivityManagerField.get(connectivityManager);
            Class iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
            Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
        }


    }


    /**
     * Callers normally pass null: getMethod with null parameter types finds the no-argument
     * getMobileDataEnabled, and invoke with null args calls it with no arguments. A non-null args
     * looks up a method taking one parameter of args' array type. Any failure in either branch
     * yields false.
     */
    public static boolean getMobileDataState(Context context, Object[] args) {
        boolean state;
        if (Build.VERSION.SDK_INT > 19) {
            TelephonyManager telephonyService = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE); // 获取系统服务
            try {
                // The result is unboxed straight from invoke, so a null return would throw and
                // also end in false.
                state = (boolean) telephonyService.getClass().getMethod("getDataEnabled").invoke(telephonyService);
            } catch (Exception e) {
                state = false;
                e.printStackTrace();
            }
        } else {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                state = ((Boolean) connectivityManager.getClass().
                        getMethod("getMobileDataEnabled",
                                args != null ? new Class[]{args.getClass()} : null).invoke(connectivityManager, args)).booleanValue();
            } catch (Exception e) {
                System.out.println("得到移动数据状态出错");
                state = false;
            }
        }
        return state;
    }


    public static void setWifiEnabled(Context context, boolean enabled) {
        WifiManager mWifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        try {
            // Only SecurityException is caught, and it shows a short toast; the boolean result of
            // setWifiEnabled is ignored.
            mWifiManager.setWifiEnabled(enabled);
        } catch (SecurityException e) {
            BestToast.makeTextRxJava(context, "打开失败，请允许WIFI打开权限", Toast.LENGTH_SHORT);
        }
    }

    public static boolean isSimcardAvailable(Context context) {
        // Relies on StringUtil.isEmpty for null and empty IMSI values; getIMSI itself gives "" on
        // failure.
        return !StringUtil.isEmpty(NetworkUtil.getIMSI(context));
    }

    /**
     * Returns the area code of the first recognised cell: the tracking area code for LTE, the
     * location area code for GSM, and "0" for CDMA. Cells of other types are skipped. An empty
     * list or no match gives null, and a null list fails at size() and is caught, also giving
     * null.
     */
    public static String getCid(Context context) {

        try {
            TelephonyManager mTelephonyManager;

            mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (mTelephonyManager == null) {
                return null;
            }

            List<CellInfo> cellInfoList = mTelephonyManager.getAllCellInfo();
            if (cellInfoList.size() == 0) {
                return null;
            } else {
                for (CellInfo cellInfo : cellInfoList) {
                    // The type is chosen from toString text rather than instanceof, so each cast
                    // relies on the cell's toString containing its class name.
                    if (cellInfo.toString().contains("CellInfoLte")) {
                        CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                        return "" + cellInfoLte.getCellIdentity().getTac();// LTE
                    } else if (cellInfo.toString().contains("CellInfoGsm")) {
                        CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;

                        return "" + cellInfoGsm.getCellIdentity().getLac();// GSM
                    } else if (cellInfo.toString().contains("CellInfoCdma")) {
                        return "0";
                    }
                }

                return null;
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the identity of the first recognised cell: the cell identity for LTE, the cell id
     * for GSM and the base station id for CDMA. Empty lists, null lists and skipped types follow
     * the same rules as getCid.
     */
    public static String getLac(Context context) {
        try {
            TelephonyManager mTelephonyManager;

            mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (mTelephonyManager == null) {
                return null;
            }

            List<CellInfo> cellInfoList = mTelephonyManager.getAllCellInfo();
            if (cellInfoList.size() == 0) {
                return null;
            } else {
                for (CellInfo cellInfo : cellInfoList) {
                    if (cellInfo.toString().contains("CellInfoLte")) {
                        CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                        return "" + cellInfoLte.getCellIdentity().getCi();// LTE
                    } else if (cellInfo.toString().contains("CellInfoGsm")) {
                        CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;

                        return "" + cellInfoGsm.getCellIdentity().getCid();// GSM
                    } else if (cellInfo.toString().contains("CellInfoCdma")) {
                        CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
                        return "" + cellInfoCdma.getCellIdentity().getBasestationId();
                    }
                }

                return null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;

    }

}
