/*
 * Gathers device facts and a series of dual-SIM capability probes and serializes them as
 * "key=value" lines, each ending in CRLF. getP hands off to one builder that calls every probe in
 * a fixed order. Each capability probe reports "0", "1" or "2" as a string and falls back to "0"
 * when a lookup fails. The probes work by reflection: they load hidden platform or vendor classes,
 * look for declared methods and fields, bind system services through ServiceManager and
 * Stub.asInterface, and check for columns in the call log and SMS providers. No state is kept, so
 * every call runs every probe again.
 */
package com.qihoo360.mobilesafe.dual.param;

import android.app.PendingIntent;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.ServiceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qihoo360.mobilesafe.dual.DualMainEntry;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Declares no fields; the instance methods and the static helpers share nothing but their
 * arguments, so any probe can also be called on its own.
 */
public class DualParams
{
    // Collects the device and dual-SIM detection results as "key=value" lines.
    public String getP(Context context)
    {
        // The returned text ends with a CRLF after its last key, so a caller that splits on CRLF
        // gets an empty last piece.
        return getRequestDataInternal(context);
    }

    private String getRequestDataInternal(Context context)
    {
        // The order of the appends below fixes the order of keys in the output.
        StringBuffer finalBuffer = new StringBuffer();
        String cpu = getCpuInfo();
        // The first six values are tested only for null, so an empty value still produces a line
        // such as "locale_region=". From sid onward, an empty value drops its key.
        if (cpu != null) {
            finalBuffer.append("cpu=").append(cpu).append("\r\n");
        }
        String locale_region = getLocaleRegion();
        if (locale_region != null) {
            finalBuffer.append("locale_region=").append(locale_region).append("\r\n");
        }
        String product_manufacturer = getProductManufacturer();
        if (product_manufacturer != null) {
            finalBuffer.append("product_manufacturer=").append(product_manufacturer).append("\r\n");
        }
        String isms2 = getIsms2Detect();
        if (isms2 != null) {
            finalBuffer.append("isms2=").append(isms2).append("\r\n");
        }
        String phone_mism = getPhoneMismDetect(context);
        if (phone_mism != null) {
            finalBuffer.append("phone_mism=").append(phone_mism).append("\r\n");
        }
        String version_detect = getSupportVersionDetect();
        if (version_detect != null) {
            finalBuffer.append("version_detect=").append(version_detect).append("\r\n");
        }
        // sid is the only value here that comes from another class, and it is written only when
        // non-empty.
        String sid = DualMainEntry.getDualSchemeId();
        if (!TextUtils.isEmpty(sid)) {
            finalBuffer.append("sid=").append(sid).append("\r\n");
        }
        // sidVer is the empty literal, so TextUtils.isEmpty is true and no sid_version line is
        // written.
        String sidVer = "";
        if (!TextUtils.isEmpty(sidVer)) {
            finalBuffer.append("sid_version=").append(sidVer).append("\r\n");
        }
        // Every probe from here to the end returns one of "0", "1" or "2", so each of these keys
        // is always written and isEmpty never skips them.
        String mtkCheck = getMtkCheck(context);
        if (!TextUtils.isEmpty(mtkCheck)) {
            finalBuffer.append("mtk_check=").append(mtkCheck).append("\r\n");
        }
        String spCheck = getSpCheck();
        if (!TextUtils.isEmpty(spCheck)) {
            finalBuffer.append("sp_check=").append(spCheck).append("\r\n");
        }
        String htcDetect = getHtcDetect(context);
        if (!TextUtils.isEmpty(htcDetect)) {
            finalBuffer.append("htc_detect=").append(htcDetect).append("\r\n");
        }

        String qrdDetect = getQrdDetect(context);
        if (!TextUtils.isEmpty(qrdDetect)) {
            finalBuffer.append("qrd_detect=").append(qrdDetect).append("\r\n");
        }

        String samsungDetect = getSamsungDetect(context);
        if (!TextUtils.isEmpty(samsungDetect)) {
            finalBuffer.append("samsung_detect=").append(samsungDetect).append("\r\n");
        }

        String mtk4Check = getMtk4Check(context);
        if (!TextUtils.isEmpty(mtk4Check)) {
            finalBuffer.append("mtk4_check=").append(mtk4Check).append("\r\n");
        }

        String android5Check = getAndroid5Check(context);
        if (!TextUtils.isEmpty(android5Check)) {
            finalBuffer.append("android5_check=").append(android5Check).append("\r\n");
        }
        String coolpadDetect = getCoolpadDetect(context);
        if (!TextUtils.isEmpty(coolpadDetect)) {
            finalBuffer.append("coolpad_detect=").append(coolpadDetect).append("\r\n");
        }
        String android51Check = getAndroid51Check(context);
        if (!TextUtils.isEmpty(android51Check)) {
            finalBuffer.append("android51_check=").append(android51Check).append("\r\n");
        }
        String xiaomiDetect = getXiaomiDetect(context);
        if (!TextUtils.isEmpty(xiaomiDetect)) {
            finalBuffer.append("xiaomi_detect=").append(xiaomiDetect).append("\r\n");
        }

        return finalBuffer.toString();
    }

    public String getCpuInfo()
    {
        BufferedReader reader = null;
        try {
            // Scans /proc/cpuinfo line by line for the first line that contains "Hardware"
            // anywhere.
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (line.contains("Hardware")) {
                    // Splits on every colon and keeps only the second piece. For example,
                    // "Hardware\t: abc" gives "abc" after trim, while "Hardware : a:b" gives just
                    // "a".
                    String[] strArr = line.split(":");
                    if (strArr != null && strArr.length >= 2) {
                        return strArr[1].trim();
                    }
                }
            }
        } catch (Exception e) {
            // Closes the reader here and again in finally. A second close on a closed reader has
            // no effect, so both paths are harmless.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                }
            }
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                }
            }
        }
        // Reached when no line matched, so the result is never null and the builder always writes
        // a cpu line.
        return "";
    }

    public String getLocaleRegion()
    {
        // The empty default is used only when the reflective call fails, not when the property is
        // merely unset; see getSystemProperties.
        return getSystemProperties("ro.product.locale.region", "");
    }

    public String getProductManufacturer()
    {
        return getSystemProperties("ro.product.manufacturer", "");
    }

    public static String getIsms2Detect()
    {
        // Yields "1" only when a service named "isms2" is registered and the ISms stub can wrap
        // it. A missing service gives a null binder, asInterface returns null, and the result is
        // "0".
        return getServiceFromServerManager("com.android.internal.telephony.ISms", "isms2") != null ?
                String.valueOf(1) : String.valueOf(0);
    }

    public static String getPhoneMismDetect(Context context)
    {
        try {
            String iTelephonyMSim = "";
            String iSmsMSim = "";
            // The interface package depends on the SDK level. From API 16 it is the msim
            // subpackage, and below that it is the telephony package itself.
            if (Build.VERSION.SDK_INT >= 16) {
                iTelephonyMSim = "com.android.internal.telephony.msim.ITelephonyMSim";
                iSmsMSim = "com.android.internal.telephony.msim.ISmsMSim";
            } else {
                iTelephonyMSim = "com.android.internal.telephony.ITelephonyMSim";
                iSmsMSim = "com.android.internal.telephony.ISmsMSim";
            }
            // Both interface classes must load before the service is even asked for. If either is
            // absent, control falls through to "0".
            if (isExistClassOnJVM(iTelephonyMSim) && isExistClassOnJVM(iSmsMSim)) {
                Object obj = null;
                try {
                    // Uses the raw service name "phone_msim". Any value other than null counts,
                    // and its type is not checked.
                    obj = context.getSystemService("phone_msim");
                } catch (Exception e) {
                    return String.valueOf(0);
                }
                return obj != null ? String.valueOf(1) : String.valueOf(0);
            }
        } catch (Exception e) {
        }
        return String.valueOf(0);
    }

    private String getSupportVersionDetect()
    {
        try {
            // Only one exact Build.MODEL string is examined; every other model reports "0".
            if (Build.MODEL.equals("N958St")) {
                String dispId = getSystemProperties("ro.build.display.id", "");
                // Takes the text after the last "V" in the display id. For example, "ABC_V2.15"
                // splits into ["ABC_", "2.15"], so version is "2.15". With no "V" at all, the
                // whole id is used.
                String[] dispIdValue = dispId.split("V");
                String version = dispId;
                try {
                    version = dispIdValue[dispIdValue.length - 1];
                } catch (Throwable e) {
                }
                if (TextUtils.isEmpty(version)) {
                    return String.valueOf(0);
                }
                // compareTo is a character-by-character string comparison, not a numeric one.
                // "2.15" versus "2.13" gives "1", "2.2" versus "2.13" also gives "1" because '2' >
                // '1' at index 2, and "10.0" gives "0".
                if (version.compareTo("2.13") >= 0) {
                    return String.valueOf(1);
                } else {
                    return String.valueOf(0);
                }
            } else {
                return String.valueOf(0);
            }
        } catch (Exception e) {
        }
        return String.valueOf(0);
    }

    // Looks up a binder service and wraps it with the given AIDL interface's Stub.asInterface.
    private static Object getServiceFromServerManager(String propStrITelephony, String service)
    {
        Object iSms = null;
        try {
            Class serviceManagerClass = Class.forName("android.os.ServiceManager");
            // checkService is static, so the class object passed as receiver is ignored. It yields
            // null when no service is registered under that name.
            Object iBinder = serviceManagerClass.getMethod("checkService", new Class[] { String.class }).invoke(serviceManagerClass, new Object[] { service });

            // Builds the nested "$Stub" class name from the interface name, so callers pass the
            // interface, not the stub.
            Class stubClass = Class.forName(propStrITelephony + "$Stub");
            Method method = stubClass.getMethod("asInterface", new Class[] { IBinder.class });
            // Generated AIDL asInterface returns null for a null binder, so an absent service
            // makes this method return null as well. Any reflective failure also returns null.
            iSms = method.invoke(stubClass, new Object[] { iBinder });
        } catch (Exception e) {
            iSms = null;
        }
        return iSms;
    }

    private static boolean isExistClassOnJVM(String tgt_class)
    {
        boolean result = false;
        try {
            // Class.forName also runs the class's static initializer. Only Exception is caught, so
            // an Error such as a failed initializer propagates to the caller.
            Class cls = Class.forName(tgt_class);
            if (cls != null) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    private boolean isExistFieldOnClass(String tgt_class, String tgt_field)
    {
        boolean result = false;
        try {
            Class cls = Class.forName(tgt_class);
            if (cls != null) {
                // getDeclaredField sees only fields declared on that exact class, not inherited
                // ones. A missing field throws and leaves the result false.
                Field field = cls.getDeclaredField(tgt_field);
                if (field != null) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    private boolean isExistMethodOnClass(String tgt_class, String tgt_method, Class<?>[] param_method)
    {
        boolean result = false;
        try {
            Class cls = Class.forName(tgt_class);
            if (cls != null) {
                // Matching needs the exact parameter types. A null param array means a method with
                // no parameters. Inherited methods are not found.
                Method method = cls.getDeclaredMethod(tgt_method, param_method);
                if (method != null) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    // True when the table behind the uri has every one of the given columns.
    public static boolean isExistInTable(Context context, Uri tableUri, String... columnName)
    {
        Cursor cur = null;
        // The length is read before the try, so a null array throws to the caller instead of
        // returning false.
        int len = columnName.length;
        try {
            // Uses a null projection so the cursor exposes every column. Only the column names are
            // read, never the row values.
            cur = context.getContentResolver().query(tableUri, null, null, null, null);
            if (cur != null) {
                int columnCount = cur.getColumnCount();
                int countNum = 0;
                // Counts how many requested names appear among the cursor's columns. The break
                // stops after the first match, so each requested name adds at most one.
                for (int i = 0; i < len; i++) {
                    for (int j = 0; j < columnCount; j++) {
                        String colName = cur.getColumnName(j);
                        if (colName.equals(columnName[i])) {
                            countNum++;
                            break;
                        }
                    }

                }

                // For example, with columns {_id, number, simid} and a request for {"simid",
                // "sub_id"}, countNum is 1, not 2, so the result is false. An empty request gives
                // 0 == 0 and returns true whenever the cursor is non-null.
                if (countNum == len) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            // A provider query the app may not make throws SecurityException, a RuntimeException,
            // so it lands here as false. A null cursor also ends as false.
            return false;
        } finally {
            if (cur != null)
                cur.close();
        }
        return false;
    }

    // Reads a system property through the hidden android.os.SystemProperties class.
    public static String getSystemProperties(String propName, String defVal)
    {
        String sysProg = null;

        Class systemPropertiesClass = null;
        Method getter = null;
        if (0 == 0)
            try {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
                // Looks up the one-argument get(String), so defVal is never passed to the
                // platform.
                getter = systemPropertiesClass.getMethod("get", new Class[] { String.class });
            } catch (Exception e) {
            }
        try {
            // If the class or method lookup failed, getter is null and invoke throws, which makes
            // the result defVal. A successful call returns whatever the platform returns for an
            // unset key.
            sysProg = (String)getter.invoke(systemPropertiesClass, new Object[] { propName });
        } catch (Exception e) {
            sysProg = defVal;
        }
        return sysProg;
    }

    public String getMtkCheck(Context context)
    {
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService("phone");
            // getDeclaredMethod looks only at the runtime class of the telephony manager. A
            // missing method throws and the catch gives "0", so the null tests below never see
            // null.
            Method listenGemini = tm.getClass().getDeclaredMethod("listenGemini", new Class[] { PhoneStateListener.class, Integer.TYPE, Integer.TYPE });

            Method getDeviceIdGemini = tm.getClass().getDeclaredMethod("getDeviceIdGemini", new Class[] { Integer.TYPE });

            Method getDataStateGemini = tm.getClass().getDeclaredMethod("getDataStateGemini", new Class[] { Integer.TYPE });
            if ((listenGemini != null) && (getDeviceIdGemini != null) && (getDataStateGemini != null)) {
                // Boolean.parseBoolean is true only for "true", ignoring case. That gives "2" when
                // the property is set that way and "1" otherwise, for example when it is empty or
                // "1".
                boolean isMtk6589 = Boolean.parseBoolean(getSystemProperties("ro.mediatek.gemini_support", "false"));

                return isMtk6589 ? String.valueOf(2) : String.valueOf(1);
            }
            return String.valueOf(0);
        } catch (Exception e) {
        }
        return String.valueOf(0);
    }

    public String getSpCheck()
    {
        BufferedReader brMach = null;
        try {
            // If the file cannot be opened, the exception returns "0" at once and the property
            // below is never read.
            brMach = new BufferedReader(new FileReader("/sys/class/mach_class/mach_dev"));
            String result = null;
            // Compares only the first line, ignoring case. A null first line from an empty file
            // simply fails the comparison.
            if ("SPRD".equalsIgnoreCase(brMach.readLine())) {
                return String.valueOf(2);
            }
            // Any non-empty value of this property gives "1", whatever its contents.
            result = getSystemProperties("ro.msms.phone_count", "");
            if (!TextUtils.isEmpty(result))
                return String.valueOf(1);
        } catch (Exception e) {
            return String.valueOf(0);
        } finally {
            if (brMach != null)
                try {
                    brMach.close();
                } catch (IOException e) {
                }
        }
        return String.valueOf(0);
    }

    public String getHtcDetect(Context context)
    {
        // The manufacturer must trim and lower-case to exactly the one name tested below;
        // otherwise the result is "0" without any reflection.
        String manufacturer = getSystemProperties("ro.product.manufacturer", "");
        String result = String.valueOf(0);
        if (TextUtils.isEmpty(manufacturer)) {
            return result;
        }
        manufacturer = manufacturer.toLowerCase().trim();
        if (!"htc".equals(manufacturer)) {
            return result;
        }
        Class tmCls = null;
        Method m1 = null;
        TelephonyManager tm = null;
        try {
            // Goes through the application context, unlike the other probes, which use the passed
            // context directly.
            tm = (TelephonyManager)context.getApplicationContext().getSystemService("phone");
            tmCls = tm.getClass();
            // All three methods must be declared on the manager's runtime class; a missing one
            // throws and returns "0". Only dualPhoneEnable is actually invoked.
            m1 = tmCls.getDeclaredMethod("dualGSMPhoneEnable", new Class[0]);
            if (m1 == null) {
                return result;
            }
            m1 = tmCls.getDeclaredMethod("getDeviceIdExt", new Class[] { Integer.TYPE });

            if (m1 == null)
                return result;
            m1 = tmCls.getDeclaredMethod("dualPhoneEnable", new Class[0]);
            if (m1 == null)
                return result;
            // Unboxes the invoked result, so a non-Boolean return throws ClassCastException and
            // ends as "0".
            boolean isDualGsm = ((Boolean)m1.invoke(tm, new Object[0])).booleanValue();
            if (isDualGsm)
                result = String.valueOf(1);
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    public String getQrdDetect(Context context)
    {
        // The probe has two phases: first the multi-SIM services must resolve, then brand-specific
        // provider or class checks decide "1" or "0".
        String qrdDetectResult = String.valueOf(0);
        try {
            // A null "phone_msim" service stops the probe before any class is loaded.
            Object tel_manager = context.getSystemService("phone_msim");
            if (tel_manager == null) {
                return qrdDetectResult;
            }
            Class stubClass = null;

            String MSimTelClsPath = "";
            String MSimSmsClsPath = "";
            // As in getPhoneMismDetect, API 16 and above uses the msim subpackage. Each branch
            // binds the "phone_msim" binder and requires a non-null interface.
            if (Build.VERSION.SDK_INT >= 16) {
                MSimTelClsPath = "com.android.internal.telephony.msim.ITelephonyMSim$Stub";
                stubClass = Class.forName(MSimTelClsPath);
                IBinder iBinder = ServiceManager.checkService("phone_msim");
                Method telAsInterface = stubClass.getMethod("asInterface", new Class[] { IBinder.class });
                // asInterface is static, so a null receiver is valid; a missing service yields a
                // null binder and thus a null interface.
                Object iTelephonyMSim = telAsInterface.invoke(null, new Object[] { iBinder });
                if (iTelephonyMSim == null) {
                    return qrdDetectResult;
                }
            } else {
                MSimTelClsPath = "com.android.internal.telephony.ITelephonyMSim$Stub";
                Class telStubClass = Class.forName(MSimTelClsPath);
                IBinder iBinder = ServiceManager.checkService("phone_msim");

                Method telAsInterface = telStubClass.getMethod("asInterface", new Class[] { IBinder.class });
                Object iTelephonyMSim = telAsInterface.invoke(null, new Object[] { iBinder });
                if (iTelephonyMSim == null) {
                    return qrdDetectResult;
                }
            }

            // Repeats the binding for the SMS interface with the "isms_msim" service. A null
            // result or an exception ends the probe with "0".
            if (Build.VERSION.SDK_INT >= 16) {
                MSimSmsClsPath = "com.android.internal.telephony.msim.ISmsMSim$Stub";
                stubClass = Class.forName(MSimSmsClsPath);
                IBinder iBinderms = ServiceManager.checkService("isms_msim");
                Method smsAsInterface = stubClass.getMethod("asInterface", new Class[] { IBinder.class });
                Object iSmsMSim = smsAsInterface.invoke(null, new Object[] { iBinderms });
                if (iSmsMSim == null)
                    return qrdDetectResult;
            }
            else {
                MSimSmsClsPath = "com.android.internal.telephony.ISmsMSim$Stub";
                Class smsStubClass = Class.forName(MSimSmsClsPath);
                IBinder iBinderms = ServiceManager.checkService("isms_msim");

                Method smsAsInterface = smsStubClass.getMethod("asInterface", new Class[] { IBinder.class });
                Object iSmsMSim = smsAsInterface.invoke(null, new Object[] { iBinderms });
                if (iSmsMSim == null)
                    return qrdDetectResult;
            }
        }
        catch (Exception e) {
            return qrdDetectResult;
        }

        try
        {
            String brand = Build.BRAND;
            if (TextUtils.isEmpty(brand)) {
                return qrdDetectResult;
            }
            String lowerBrand = brand.toLowerCase().trim();
            // The brand variable is reused to hold the manufacturer. Both values are lower-cased
            // and trimmed, and an empty value of either returns "0".
            brand = Build.MANUFACTURER;
            if (TextUtils.isEmpty(brand)) {
                return qrdDetectResult;
            }
            String manufact = brand.toLowerCase().trim();
            // The brand groups are tested in order, and the first group that matches returns.
            // Members of this first list need only a "subscription" column in the call log.
            if (("huawei".equals(lowerBrand)) || ("honor".equals(lowerBrand)) || ("huawei".equals(manufact)) || ("zte".equals(lowerBrand)) || ("zte".equals(manufact)) || ("nubia".equals(lowerBrand)) || ("nubia".equals(manufact)) || ("coolpad".equals(lowerBrand)) || ("yulong".equals(manufact)) || ("coolpad".equals(manufact)) || ("uniscope".equals(lowerBrand)) || ("uniscope".equals(manufact)) || ("htc".equals(lowerBrand)) || ("htc".equals(manufact)) || ("tcl".equals(lowerBrand)) || ("tcl".equals(manufact))) {
                boolean is_exist_table_subscription = isExistInTable(context, Uri.parse("content://call_log/calls"), new String[] { "subscription" });

                if (is_exist_table_subscription) {
                    return String.valueOf(1); }
                return qrdDetectResult;
            }

            if (("zte".equals(lowerBrand)) || ("zte".equals(manufact)) || ("nubia".equals(lowerBrand)) || ("nubia".equals(manufact)))
            {
                // For this group, any one of three call-log columns is enough to report "1".
                boolean is_exist_table_calllogs_mode = isExistInTable(context, Uri.parse("content://call_log/calls"), new String[] { "mode_id" });

                boolean is_exist_table_calllogs_subid = isExistInTable(context, Uri.parse("content://call_log/calls"), new String[] { "sub_id" });

                boolean is_exist_table_calllogs_sc = isExistInTable(context, Uri.parse("content://call_log/calls"), new String[] { "subscription" });
                if ((is_exist_table_calllogs_mode) || (is_exist_table_calllogs_subid) || (is_exist_table_calllogs_sc)) {
                    return String.valueOf(1);
                }
                return qrdDetectResult;
            }

            if (("lenovo".equals(lowerBrand)) || ("lenovo".equals(manufact))) {
                // This group also accepts any one of three call-log columns, including "sim_imsi".
                boolean is_exist_table_calllogs_simspeed = isExistInTable(context, Uri.parse("content://call_log/calls"), new String[] { "sim_imsi" });

                boolean is_exist_table_calllogs_mode = isExistInTable(context, Uri.parse("content://call_log/calls"), new String[] { "sub_id" });

                boolean is_exist_table_calllogs_sc = isExistInTable(context, Uri.parse("content://call_log/calls"), new String[] { "subscription" });
                if ((is_exist_table_calllogs_simspeed) || (is_exist_table_calllogs_mode) || (is_exist_table_calllogs_sc)) {
                    return String.valueOf(1);
                }
                return qrdDetectResult;
            }
            if ("oppo".equals(lowerBrand)) {
                // All three conditions are required here: a vendor SIMInfo class declaring
                // getSIMInfoBySlot(Context, int), a "simid" call-log column, and a "sim_id" SMS
                // column.
                boolean is_oppo_simid = isExistMethodOnClass("android.provider.oppo.Telephony$SIMInfo", "getSIMInfoBySlot", new Class[] { Context.class, Integer.TYPE });

                boolean is_calllogs_contain_simid = isExistInTable(context, Uri.parse("content://call_log/calls"), new String[] { "simid" });

                boolean is_sm_contain_simid = isExistInTable(context, Uri.parse("content://sms"), new String[] { "sim_id" });
                if ((is_oppo_simid) && (is_calllogs_contain_simid) && (is_sm_contain_simid)) {
                    return String.valueOf(1);
                }
                return qrdDetectResult;
            }
            if ("iuni".equals(lowerBrand)) {
                boolean is_iuni_simid = isExistMethodOnClass("gionee.provider.GnTelephony$SIMInfo", "getSIMInfoBySlot", new Class[] { Context.class, Integer.TYPE });

                boolean is_calllogs_contain_simid = isExistInTable(context, Uri.parse("content://call_log/calls"), new String[] { "simid" });

                boolean is_sm_contain_simid = isExistInTable(context, Uri.parse("content://sms"), new String[] { "sim_id" });
                if ((is_iuni_simid) && (is_calllogs_contain_simid) && (is_sm_contain_simid)) {
                    return String.valueOf(1);
                }
                return qrdDetectResult;
            }
            // These names return "1" with no provider or class check. equalsIgnoreCase is used on
            // values that are already lower-case.
            if (("ktouch".equalsIgnoreCase(lowerBrand)) || ("qcom".equalsIgnoreCase(lowerBrand)) || ("k-touch".equalsIgnoreCase(manufact))) {
                return String.valueOf(1);
            }
            if (("vivo".equals(lowerBrand)) || ("vivo".equals(manufact)) || ("bbk".equals(manufact))) {
                // Same three-way test as the earlier SIMInfo branch, but against the platform
                // SIMInfo class path.
                boolean is_oppo_simid = isExistMethodOnClass("android.provider.Telephony$SIMInfo", "getSIMInfoBySlot", new Class[] { Context.class, Integer.TYPE });

                boolean is_calllogs_contain_simid = isExistInTable(context, Uri.parse("content://call_log/calls"), new String[] { "simid" });

                boolean is_sm_contain_simid = isExistInTable(context, Uri.parse("content://sms"), new String[] { "sim_id" });
                if ((is_oppo_simid) && (is_calllogs_contain_simid) && (is_sm_contain_simid)) {
                    return String.valueOf(1);
                }
                return qrdDetectResult;
            }
            if (("meizu".equals(lowerBrand)) || ("meizu".equals(manufact))) {
                // Only the two provider columns are needed for this group; no class check is made.
                boolean is_calllogs_contain_simid = isExistInTable(context, Uri.parse("content://call_log/calls"), new String[] { "simid" });

                boolean is_sm_contain_simid = isExistInTable(context, Uri.parse("content://sms"), new String[] { "sim_id" });
                if ((is_calllogs_contain_simid) && (is_sm_contain_simid)) {
                    return String.valueOf(1);
                }
                return qrdDetectResult;
            }
            if (("samsung".equals(lowerBrand)) || ("samsung".equals(manufact))) {
                // This group looks for "sim_id" in the call log, not "simid" as the earlier groups
                // do.
                boolean is_calllogs_contain_simid = isExistInTable(context, Uri.parse("content://call_log/calls"), new String[] { "sim_id" });

                boolean is_sm_contain_simid = isExistInTable(context, Uri.parse("content://sms"), new String[] { "sim_id" });
                if ((is_calllogs_contain_simid) && (is_sm_contain_simid)) {
                    return String.valueOf(1);
                }
                return qrdDetectResult;
            }
            // Reached only when no brand group matched. A null model throws here and ends as "0".
            brand = Build.MODEL;
            String model = brand.toLowerCase().trim();
            if (TextUtils.isEmpty(model)) {
                return qrdDetectResult;
            }
            // The device qualifies if its manufacturer equals the tested name, its model starts
            // with it, or the hardware property is non-empty. Otherwise the result is "0".
            String baidu = getSystemProperties("ro.baidu.build.hardware", "");
            if (!"baidu".equals(manufact)) {
                if (!model.startsWith("baidu")) {
                    if (TextUtils.isEmpty(baidu))
                        return qrdDetectResult;
                }
            }
            // A qualifying device reports "1" only when both the call log and SMS tables have a
            // "sub_id" column.
            boolean is_calllogs_contain_subid = isExistInTable(context, Uri.parse("content://call_log/calls"), new String[] { "sub_id" });

            boolean is_sm_contain_subid = isExistInTable(context, Uri.parse("content://sms"), new String[] { "sub_id" });
            if ((is_calllogs_contain_subid) && (is_sm_contain_subid))
                return String.valueOf(1);
        }
        catch (Exception e) {
            return qrdDetectResult;
        }

        return qrdDetectResult;
    }

    public String getSamsungDetect(Context context)
    {
        String mSamsungDetectResult = String.valueOf(0);
        try {
            // Devices below API 15 report "0" before any other check.
            if (Build.VERSION.SDK_INT < 15) {
                mSamsungDetectResult = String.valueOf(0);return mSamsungDetectResult;
            }
            String brand = Build.BRAND;
            if (TextUtils.isEmpty(brand)) {
                return mSamsungDetectResult;
            }
            // The brand is compared exactly and case-sensitively, not lower-cased as in the other
            // probes.
            if ("samsung".equals(brand))
            {
                String SosClsPath = "com.android.internal.telephony.ITelephonyExt";

                // Each following check must pass in turn; the first that fails returns "0".
                if (!isExistClassOnJVM(SosClsPath)) {
                    mSamsungDetectResult = String.valueOf(0);return mSamsungDetectResult;
                }

                // At least one of the two SMS columns must exist.
                boolean is_sm_contain_ptype = isExistInTable(context, Uri.parse("content://sms"), new String[] {
                        "phonetype" });

                boolean is_sm_contain_sslot = isExistInTable(context, Uri.parse("content://sms"), new String[] {
                        "sim_slot" });
                if ((!is_sm_contain_ptype) && (!is_sm_contain_sslot)) {
                    mSamsungDetectResult = String.valueOf(0);return mSamsungDetectResult;
                }

                // The call log must also have a "simnum" column.
                boolean is_cl_contain_simnum = isExistInTable(context, Uri.parse("content://call_log/calls"), new String[] { "simnum" });

                if (!is_cl_contain_simnum) {
                    mSamsungDetectResult = String.valueOf(0);return mSamsungDetectResult;
                }

                // Context must declare at least one of the two numbered telephony service fields.
                boolean is_oppo_gemini_service1 = isExistFieldOnClass("android.content.Context", "TELEPHONY_SERVICE_1");

                boolean is_oppo_gemini_service2 = isExistFieldOnClass("android.content.Context", "TELEPHONY_SERVICE_2");
                if ((!is_oppo_gemini_service1) && (!is_oppo_gemini_service2)) {
                    mSamsungDetectResult = String.valueOf(0);return mSamsungDetectResult;
                }

                // A null parameter array asks for a declared no-argument method; only its presence
                // sets "1".
                boolean is_oppo_sim2_is_cmcc = isExistMethodOnClass("android.telephony.TelephonyManager", "isSingleChinaSim", null);

                if (!is_oppo_sim2_is_cmcc)
                    mSamsungDetectResult = String.valueOf(0);
                else
                    mSamsungDetectResult = String.valueOf(1);
            }
            else {
                mSamsungDetectResult = String.valueOf(0);
            }
        }
        catch (Exception e) {
            return String.valueOf(0);
        }

        return mSamsungDetectResult;
    }

    public String getMtk4Check(Context context)
    {
        String mtkDetectResult = String.valueOf(0);
        try {
            Object iTelephonyClass = null;
            // Binds the "phoneEx" service through the extension interface stub. A missing class
            // throws, and a missing service gives a null interface; both end as "0".
            Class stubClass = Class.forName("com.mediatek.common.telephony.ITelephonyEx$Stub");

            IBinder iBinder = ServiceManager.checkService("phoneEx");

            Method asInterfaceMethod = stubClass.getMethod("asInterface", new Class[] { IBinder.class });
            iTelephonyClass = asInterfaceMethod.invoke(null, new Object[] { iBinder });
            if (iTelephonyClass == null) {
                return mtkDetectResult;
            }

            // The methods are looked up on the runtime class of the object asInterface returned,
            // and both must be declared there.
            Method hasIccCardGemini = iTelephonyClass.getClass().getDeclaredMethod("getDataStateGemini", new Class[] { Integer.TYPE });

            Method getSubscriberIdGemini = iTelephonyClass.getClass().getDeclaredMethod("getSubscriberId", new Class[] { Integer.TYPE });
            if ((hasIccCardGemini == null) || (getSubscriberIdGemini == null)) {
                return mtkDetectResult;
            }
            // Next the platform SIMInfo class must declare getSIMInfoBySlot(Context, int).
            boolean is_mtk4_simid = isExistMethodOnClass("android.provider.Telephony$SIMInfo", "getSIMInfoBySlot", new Class[] { Context.class, Integer.TYPE });

            if (!is_mtk4_simid) {
                return mtkDetectResult;
            }
            TelephonyManager manager = (TelephonyManager)context.getSystemService("phone");

            // Finally TelephonyManager's runtime class must declare getNetworkTypeGemini(int). Its
            // absence throws and gives "0".
            Method getNetworkTypeGemini = manager.getClass().getDeclaredMethod("getNetworkTypeGemini", new Class[] { Integer.TYPE });

            if (getNetworkTypeGemini != null) {
                // Same rule as getMtkCheck: "2" only when the property parses as true, otherwise
                // "1".
                boolean isMtk6589 = Boolean.parseBoolean(getSystemProperties("ro.mediatek.gemini_support", "false"));

                return isMtk6589 ? String.valueOf(2) : String.valueOf(1);
            }
        } catch (Exception e) {
            return mtkDetectResult;
        }

        return mtkDetectResult;
    }

    public String getAndroid5Check(Context context) {
        String android5DetectResult = String.valueOf(0);
        // Devices below API 21 report "0" without reflection.
        if (Build.VERSION.SDK_INT < 21) {
            return android5DetectResult;
        }
        Class subManagerClz = null;
        Class tmCls = null;
        Method m1 = null;
        Method m2 = null;
        TelephonyManager tm = null;
        try {
            subManagerClz = Class.forName("android.telephony.SubscriptionManager");
            // The subscription methods must take a long id on this path; getAndroid51Check repeats
            // the test with int ids. Any missing method throws, and the Throwable catch gives "0".
            m1 = subManagerClz.getDeclaredMethod("getSubId", new Class[] { Integer.TYPE });

            tmCls = Class.forName("android.telephony.TelephonyManager");
            m2 = tmCls.getDeclaredMethod("getNetworkType", new Class[] { Long.TYPE });

            m1 = tmCls.getDeclaredMethod("getSubscriberId", new Class[] { Long.TYPE });
            if ((m1 == null) || (m2 == null) || (m1 == null)) {
                return android5DetectResult;
            }
            m1 = tmCls.getDeclaredMethod("getPhoneCount", new Class[0]);
            if (m1 == null) {
                return android5DetectResult;
            }
            tm = (TelephonyManager)context.getSystemService("phone");
            // The count is turned into a string and parsed, so a non-numeric result throws and
            // ends as "0".
            int phoneCount = Integer.parseInt(String.valueOf(m1.invoke(tm, new Object[0])));

            // A phone count of 2 gives "2"; any other count, including 1, gives "1".
            if (2 == phoneCount)
                android5DetectResult = String.valueOf(2);
            else {
                android5DetectResult = String.valueOf(1);
            }
        } catch (Throwable tw) {
            android5DetectResult = String.valueOf(0);return android5DetectResult;
        }

        return android5DetectResult;
    }

    public String getCoolpadDetect(Context context) {
        String mCoolpadDetectResult = String.valueOf(0);
        try {
            // Build.MODEL and Build.MANUFACTURER are lower-cased and trimmed. A null value throws
            // and ends as "0".
            String mModelName = Build.MODEL.toLowerCase().trim();
            String mManufacturerName = Build.MANUFACTURER.toLowerCase().trim();
            // The probe continues only if the model starts with the tested prefix or the
            // manufacturer equals the tested name.
            if ((!mModelName.startsWith("coolpad")) && (!mManufacturerName.equalsIgnoreCase("yulong")))
            {
                mCoolpadDetectResult = String.valueOf(0);return mCoolpadDetectResult;
            }
            String iphonesubinfo = "com.android.internal.telephony.IPhoneSubInfo";
            Class phoneSubInfoClass = null;
            Method getDeviceIdDualMethod = null;
            Method getIccSerialNumberDualMethod = null;
            phoneSubInfoClass = Class.forName(iphonesubinfo);
            // Both dual IPhoneSubInfo methods must be declared; a missing one throws and the outer
            // catch gives "0".
            getDeviceIdDualMethod = phoneSubInfoClass.getDeclaredMethod("getDualDeviceId", new Class[] { Integer.TYPE });

            if (getDeviceIdDualMethod == null)
            {
                mCoolpadDetectResult = String.valueOf(0);return mCoolpadDetectResult;
            }
            getIccSerialNumberDualMethod = phoneSubInfoClass.getDeclaredMethod("getDualIccSerialNumber", new Class[] { Integer.TYPE });

            if (getIccSerialNumberDualMethod == null)
            {
                mCoolpadDetectResult = String.valueOf(0);return mCoolpadDetectResult;
            }
            Method sendTextDualMethod = null;
            Method sendTextDualMethod_OtherForm = null;

            String iSmsStr = "com.android.internal.telephony.ISms";
            Class iSmsClass = Class.forName(iSmsStr);
            try {
                // Each sendDualText form is looked up in its own try, so the absence of one leaves
                // that variable null without stopping the probe.
                sendTextDualMethod = iSmsClass.getDeclaredMethod("sendDualText", new Class[] { String.class, String.class, String.class, PendingIntent.class, PendingIntent.class, Integer.TYPE });
            }
            catch (Exception e)
            {
            }

            try
            {
                // This form has one more String argument than the first.
                sendTextDualMethod_OtherForm = iSmsClass.getDeclaredMethod("sendDualText", new Class[] { String.class, String.class, String.class, String.class, PendingIntent.class, PendingIntent.class, Integer.TYPE });
            }
            catch (Exception e)
            {
            }

            TelephonyManager tm = null;
            Class tmCls = Class.forName("android.telephony.TelephonyManager");
            // getPhoneCount must be declared on TelephonyManager and is then invoked on the
            // "phone" service.
            Method getPhoneCount = tmCls.getDeclaredMethod("getPhoneCount", new Class[0]);

            if (getPhoneCount == null) {
                mCoolpadDetectResult = String.valueOf(0); return mCoolpadDetectResult;
            }
            tm = (TelephonyManager)context.getSystemService("phone");
            int simCount = Integer.parseInt(String.valueOf(getPhoneCount.invoke(tm, new Object[0])));

            // "1" needs at least one sendDualText form and a phone count of exactly 2; for
            // example, a count of 1 with both forms present still gives "0".
            if ((sendTextDualMethod != null) || (sendTextDualMethod_OtherForm != null)) {
                if (2 == simCount)
                    mCoolpadDetectResult = String.valueOf(1);
                else
                    mCoolpadDetectResult = String.valueOf(0);
            }
            else
                mCoolpadDetectResult = String.valueOf(0); 
                }
        catch (Exception e)
        {
            return String.valueOf(0);
        }

        return mCoolpadDetectResult;
    }

    public String getAndroid51Check(Context context)
    {
        String android51DetectResult = String.valueOf(0);
        // Devices below API 22 report "0". Apart from the int-typed subscription ids, the checks
        // match getAndroid5Check.
        if (Build.VERSION.SDK_INT < 22) {
            return android51DetectResult;
        }
        Class subManagerClz = null;
        Class tmCls = null;
        Method m1 = null;
        Method m2 = null;
        TelephonyManager tm = null;
        try {
            subManagerClz = Class.forName("android.telephony.SubscriptionManager");
            m1 = subManagerClz.getDeclaredMethod("getSubId", new Class[] { Integer.TYPE });

            tmCls = Class.forName("android.telephony.TelephonyManager");
            // The int overloads are required here, whereas getAndroid5Check requires the long
            // ones.
            m2 = tmCls.getDeclaredMethod("getNetworkType", new Class[] { Integer.TYPE });

            m1 = tmCls.getDeclaredMethod("getSubscriberId", new Class[] { Integer.TYPE });
            if ((m1 == null) || (m2 == null) || (m1 == null)) {
                return android51DetectResult;
            }
            m1 = tmCls.getDeclaredMethod("getPhoneCount", new Class[0]);
            if (m1 == null) {
                return android51DetectResult;
            }
            tm = (TelephonyManager)context.getSystemService("phone");
            int phoneCount = Integer.parseInt(String.valueOf(m1.invoke(tm, new Object[0])));

            // As before, a count of 2 gives "2" and any other count gives "1".
            if (2 == phoneCount)
                android51DetectResult = String.valueOf(2);
            else {
                android51DetectResult = String.valueOf(1);
            }
        } catch (Throwable tw) {
            android51DetectResult = String.valueOf(0);return android51DetectResult;
        }

        return android51DetectResult;
    }

    public String getXiaomiDetect(Context context) {
        try {
            // If reading or lower-casing the brand throws, the empty catch skips this gate and the
            // checks below still run.
            String brand = Build.BRAND.toLowerCase().trim();
            String miuiCode = getSystemProperties("ro.miui.ui.version.code", "");

            // Only Xiaomi branded devices or MIUI builds are checked further.
            if ((TextUtils.isEmpty(brand) || !"xiaomi".equals(brand)) && TextUtils.isEmpty(miuiCode)) {
                return String.valueOf(0);
            }
        }
        catch (Exception e)
        {
        }
        try {
            // Both provider columns are required; missing either one, or a denied query, gives
            // "0".
            boolean is_cl_contain_simid = isExistInTable(context, Uri.parse("content://call_log/calls"), new String[] { "simid" });

            boolean is_sm_contain_simid = isExistInTable(context, Uri.parse("content://sms"), new String[] { "sim_id" });
            if ((!is_cl_contain_simid) || (!is_sm_contain_simid)) {
                return String.valueOf(0);
            }
            // The SIM info manager class must also declare getSimIdBySlotId(Context, int).
            boolean is_exist_getSimIdBySlotId = isExistMethodOnClass("miui.telephony.SimInfoManager", "getSimIdBySlotId", new Class[] { Context.class, Integer.TYPE });

            if (!is_exist_getSimIdBySlotId)
                return String.valueOf(0);
        }
        catch (Throwable t) {
            return String.valueOf(0);
        }

        try
        {
            // The two binder names are looked up separately, and both must resolve through the
            // ITelephony stub for the result to be "1".
            String primaryTelService = "phone.0";
            String secondTelService = "phone.1";
            String curITelephony = "com.android.internal.telephony.ITelephony";

            Object iTelephony1 = getServiceFromServerManager(curITelephony, primaryTelService);
            Object iTelephony2 = getServiceFromServerManager(curITelephony, secondTelService);
            return (iTelephony1 != null) && (iTelephony2 != null) ? String.valueOf(1) : String.valueOf(0);
        }
        catch (Throwable t) {
            return String.valueOf(0);
        }
        }
}
