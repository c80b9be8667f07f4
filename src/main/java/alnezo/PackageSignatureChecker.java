/*
 * Static access checks for SDK callers. checkCallerUid accepts a uid when one of its packages has
 * a certificate whose MD5 is in the SDK's signature list; checkAuthCode accepts when the stored
 * primary or backup code matches the SDK's code. Both report failure by throwing
 * SecurityException. The package manager and the last accepted package-plus-uid string live in
 * static fields, so a repeat check for the same caller skips the signature work.
 */
package alnezo;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.blockdroid.sdk.QHSDKContext;

import java.util.List;

/**
 * 包签名检查器
 *
 */
public class PackageSignatureChecker {
    private static final String TAG = PackageSignatureChecker.class.getSimpleName();
    private static PackageManager packageManager;
    /**
     * Package name with the uid appended, for example com.example.app10123; only the latest
     * accepted caller is remembered.
     */
    private static String lastCheckedPackage = "";
    private static String authCode;
    private static String backupAuthCode;

    /**
     * 检查调用者Uid
     */
    public static void checkCallerUid(int uid) throws SecurityException {
        if (null == packageManager) {
            packageManager = QHSDKContext.getContext().getPackageManager();
        }

        // A uid can map to several packages that share a user id; a null or empty result falls
        // through to the exception.
        String[] packages = packageManager.getPackagesForUid(uid);
        if (packages != null && packages.length > 0) {
            for (String pkg : packages) {
                // 检查上次计算的结果
                if (lastCheckedPackage.equals(pkg + uid)) {
                    return;
                }
                // 检查签名
                if (hasValidSignature(packageManager, pkg, QHSDKContext.getSignMd5())) {
                    lastCheckedPackage = pkg + uid;
                    return;
                }
            }
        }
        throw new SecurityException(uid + " is forbidden access Qihoo360!");
    }

    public static void setAuthCode(String code) {
        authCode = code;
    }

    public static void setBackupAuthCode(String code) {
        backupAuthCode = code;

    }

    /**
     * 检查AuthCode
     */
    public static void checkAuthCode() throws SecurityException {
        // && binds tighter than ||: this throws when both stored codes are empty, or when neither
        // matches the SDK's code ignoring case.
        if (TextUtils.isEmpty(authCode) && TextUtils.isEmpty(backupAuthCode) || !(authCode.equalsIgnoreCase(QHSDKContext.getAuthCode()) || backupAuthCode.equalsIgnoreCase(QHSDKContext.getAuthCode()))) {
            throw new SecurityException("Qihoo360 Block is forbidden use! " + QHSDKContext.getAuthCode());
        }
    }

    /**
     * Hashes every signature of the package with Md5Util and compares each hash, ignoring case,
     * with every entry of signatureList; one match makes the package valid. A missing package or
     * any other error gives false.
     */
    private static boolean hasValidSignature(PackageManager manager, String pkg, List<String> signatureList) {
        boolean isValidSignature = false;
        String signMd5 = "";
        try {
            PackageInfo packageInfo = manager.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);

            if (packageInfo.signatures == null) {
                return false;
            }

            for (Signature sig : packageInfo.signatures) {
                String md5 = Md5Util.toMd5Hex(sig.toByteArray());

                for (String realSign : signatureList) {
                    // 日志中只记录已比对过的签名
                    signMd5 = md5;
                    if (realSign.equalsIgnoreCase(md5)) {
                        isValidSignature = true;
                        break;
                    }
                }
            }

            if (!isValidSignature) {
                Log.e(TAG, "check permission failed at " + pkg + " " + signMd5);
            }
        } catch (Throwable e) {
            isValidSignature = false;
        }

        return isValidSignature;
    }
}
