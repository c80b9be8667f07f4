package clear.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

public class AppDataPaths {

    public static final String encodedConstant1 = decodeBase64("");
    public static final String encodedConstant2 = decodeBase64("");
    public static final String encodedConstant3 = decodeBase64("");
    public static final String encodedConstant4 = decodeBase64("");
    public static final String encodedConstant5 = decodeBase64("");
    public static final String encodedConstant6 = decodeBase64("");

    /** Package whose reported PSS is halved (placeholder). */
    public static final String HALVED_MEMORY_PACKAGE = "<halved-memory-package>";
    public static boolean debug = false;

    private static int cachedVersionCode = -1;
    public static boolean enabled = false;

    public static String decodeBase64(String encoded) {
        if (!TextUtils.isEmpty(encoded)) return new String(Base64.decode(encoded, 0));
        return "";
    }

    public static int getVersionCode(Context context) {
        if (cachedVersionCode == -1) {
            String versionCode = VersionInfo.getVersionCode();
            try {
                cachedVersionCode = Integer.valueOf(versionCode);
            } catch (Exception unused) {
                cachedVersionCode = 0;
            }
        }
        return cachedVersionCode;
    }

    public static String getImei(Context context) {
        String imei = AppEnvironment.imei;
        if (AppEnvironment.imei == null) {
            imei = LineListReader.readImei(context);
        }
        if (TextUtils.isEmpty(imei)) imei = "SDK_DEFAULT_IMEI";
        return imei;
    }

    public static synchronized String getDeviceId(Context context) {
        return buildDeviceInfo(context, false).deviceId;
    }

    public static DeviceInfo buildDeviceInfo(Context context, boolean includeSpace) {
        DeviceInfo deviceInfo = new DeviceInfo();
        int versionCode = getVersionCode(context);

        if (versionCode != 107415 && versionCode != 107416) {
            if (includeSpace) {
                deviceInfo.dataSpace = AssetLoader.getSpace("/data");
                deviceInfo.externalSpace = AssetLoader.getSpace(android.os.Environment.getExternalStorageDirectory().getAbsolutePath());
                deviceInfo.systemSpace = AssetLoader.getSystemSpace();
            }
        }

        if (versionCode != 107430 && versionCode != 107431) {
            deviceInfo.deviceId = LineListReader.readDeviceId();
            deviceInfo.imei = getImei(context);
        }

        return deviceInfo;
    }

    public static class DeviceInfo {
        public long dataSpace = 0;
        public long externalSpace = 0;
        public long systemSpace = 0;
        public String deviceId = "unknown";
        public String imei = "";
        public String manufacturer = Build.MANUFACTURER;
        public String model = Build.MODEL;
        public String brand = Build.BRAND;
    }
}
