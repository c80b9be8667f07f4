/*
 * Static helpers that share no state. collectCertificates reads each non-directory entry outside
 * META-INF/ of an APK through loadCertificates, and returns signatures only when every such entry
 * carries the same certificate set. isFileUpdated and copyAssetToFile track copied assets through
 * a companion file named after the asset plus TIMESTAMP_EXT. That file holds a decimal number,
 * stored in the app's private files directory and compared with the same-named file in assets.
 * setCallIntentPackageName narrows a call intent to one resolved handler: getCallWhiteRule is
 * tried first, then getCallBlackRule.
 */
package com.qihoo360.mobilesafe.dual.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo360.mobilesafe.dual.DualMainEntry;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class DualUtil {

    private static final String TAG = "DualUtil";
    private static final boolean DEBUG = false;

    private static final String TIMESTAMP_EXT = ".timestamp";

    /**
     * Returns one Signature per certificate of the first checked entry, in that entry's order. It
     * returns null when the archive cannot be opened, when any entry is unsigned or unreadable, or
     * when entries disagree. It also returns null when no entry was checked, for example an
     * archive holding only directories and META-INF files.
     */
    public static Signature[] collectCertificates(String apkPath) {
        Certificate[] certs = null;

        JarFile jarFile = null;
        // One buffer is reused for every entry; what is read into it is discarded.
        byte[] readBuffer = new byte[8192];

        try {
            jarFile = new JarFile(apkPath);

            final Enumeration<JarEntry> i = jarFile.entries();
            while (i.hasMoreElements()) {
                JarEntry je = i.nextElement();
                if (je.isDirectory())
                    continue;
                // Entries under META-INF/ hold the signing data itself and have no certificates of
                // their own, so checking them would make the whole archive fail.
                if (je.getName().startsWith("META-INF/"))
                    continue;
                Certificate[] localCerts = loadCertificates(jarFile, je, readBuffer);

                // A single entry without certificates, or one that failed to read, rejects the
                // whole archive.
                if (localCerts == null) {
                    return null;
                } else if (certs == null) {
                    certs = localCerts;
                } else {
                    // every entry must be signed by exactly the same certificates
                    for (int i2 = 0; i2 < certs.length; i2++) {
                        boolean found = false;
                        for (int j = 0; j < localCerts.length; j++) {
                            if (null != certs[i2] && certs[i2].equals(localCerts[j])) {
                                found = true;
                                break;
                            }
                        }
                        // Example: if the first entry has {A,B}, then {B,A} passes, {A,B,C} fails
                        // on length, and {A,C} fails because B is not found.
                        if (!found || certs.length != localCerts.length) {
                            return null;
                        }
                    }
                }
            }

            if (certs != null && certs.length > 0) {
                final int N = certs.length;
                Signature[] sigs = new Signature[certs.length];
                for (int idx = 0; idx < N; idx++) {
                    // getEncoded supplies the encoded certificate bytes that Signature wraps; an
                    // encoding failure lands in the catch below and gives null.
                    sigs[idx] = new Signature(certs[idx].getEncoded());
                }
                return sigs;
            } else {
                return null;
            }
        } catch (CertificateEncodingException e) {
            return null;

        } catch (IOException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Runs on every path, including the early returns inside the loop, so the archive is
            // always closed.
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jarFile = null;
            }
        }
    }

    /**
     * Returns the entry's certificates, or null when the entry is unsigned or reading fails;
     * exceptions are printed, not thrown, so the caller only ever sees null.
     */
    private static Certificate[] loadCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer) {
        InputStream is = null;
        Certificate[] retCerts = null;
        try {
            is = new BufferedInputStream(jarFile.getInputStream(je));
            // the entry must be read completely before its certificates are available
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {
            }
            is.close();
            retCerts = je != null ? je.getCertificates() : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return retCerts;
    }

    /**
     * True when the private copy exists and its stored timestamp is not older than the one bundled
     * in assets. A missing or unparsable timestamp reads as 0, so with both missing the result is
     * true, and with asset 5 against file 0 it is false.
     */
    public static boolean isFileUpdated(Context ctx, String fileName) {
        boolean result = false;

        File file = ctx.getFileStreamPath(fileName);
        if (file != null && file.exists()) {
            long fileTs = getFileTimestamp(ctx, fileName);
            long assetTs = getBundleTimestamp(ctx, fileName);
            result = assetTs <= fileTs;
        }
        return result;
    }

    /**
     * The timestamp is recorded under the asset name, not dstFile's name, because that is the key
     * isFileUpdated reads. Returns false only on an IOException from opening or copying. A missing
     * timestamp asset is stored as 0 and the call still returns true.
     */
    public static boolean copyAssetToFile(Context ctx, String assetFile, File dstFile,
                                          boolean copyTs) {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = ctx.getAssets().open(assetFile);
            os = new FileOutputStream(dstFile);
            copyStream(is, os);
            // Timestamp work happens only after the copy succeeded, so a failed copy never records
            // a new timestamp.
            if (copyTs) {
                long assetTs = getAssetTimestamp(ctx, assetFile);
                setFileTimestamp(ctx, assetFile, assetTs);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                    is = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                    os = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024 * 4];
        int count;
        // Copies in 4 KB chunks until read reports the end of the stream.
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        out.flush();
    }

    /**
     * Reads the bundled value from assets/<name>.timestamp; a missing asset is printed and gives
     * 0.
     */
    private static long getAssetTimestamp(Context ctx, String assetFile) {
        InputStream is = null;
        try {
            is = ctx.getAssets().open(assetFile + TIMESTAMP_EXT);
        } catch (Exception e) {
            e.printStackTrace();
            is = null;
        }
        long ts = 0;
        if (is != null) {
            ts = getTimestampFromStream(is);
        }
        return ts;
    }

    /**
     * Writes ts as decimal ASCII with no line ending, replacing any earlier value; 1234 becomes
     * the four bytes '1','2','3','4'. Write errors are printed and ignored.
     */
    private static void setFileTimestamp(Context ctx, String sourceFile, long ts) {
        FileOutputStream fos = null;
        DataOutputStream dos = null;
        try {
            fos = ctx.openFileOutput(sourceFile + TIMESTAMP_EXT, Context.MODE_PRIVATE);
            dos = new DataOutputStream(fos);
            dos.writeBytes(String.valueOf(ts));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                    dos = null;
                }
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the first line as a long and closes the stream in every case. An empty stream makes
     * readLine return null, and null or non-numeric text makes Long.parseLong throw, so the result
     * falls back to 0.
     */
    private static long getTimestampFromStream(InputStream in) {
        long ts = 0;
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(in);
            String line = dis.readLine();
            ts = Long.parseLong(line);
        } catch (Exception e) {
            e.printStackTrace();
            ts = 0;
        } finally {
            try {
                if (dis != null) {
                    dis.close();
                    dis = null;
                }
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ts;
    }

    /**
     * Reads the stored value written by setFileTimestamp from the private files directory; 0 when
     * that file does not exist.
     */
    private static long getFileTimestamp(Context ctx, String sourceFile) {
        FileInputStream fis = null;
        try {
            fis = ctx.openFileInput(sourceFile + TIMESTAMP_EXT);
        } catch (Exception e) {
            e.printStackTrace();
            fis = null;
        }
        long ts = 0;
        if (fis != null) {
            ts = getTimestampFromStream(fis);
        }
        return ts;
    }

    /**
     * Same lookup as getAssetTimestamp: the bundled value from assets, or 0 when absent.
     */
    private static long getBundleTimestamp(Context ctx, String sourceFile) {
        InputStream is = null;
        try {
            is = ctx.getAssets().open(sourceFile + TIMESTAMP_EXT);
        } catch (Exception e) {
            e.printStackTrace();
            is = null;
        }
        long ts = 0;
        if (is != null) {
            ts = getTimestampFromStream(is);
        }
        return ts;
    }

    /**
     * Returns the 16-byte digest, or null when the MD5 algorithm is unavailable.
     */
    public static byte[] MD5(byte[] data) {
        MessageDigest ms = null;
        try {
            ms = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            ms = null;
        }
        byte[] digest = null;
        if (ms != null) {
            ms.update(data);
            digest = ms.digest();
        }
        return digest;
    }

    /**
     * Gives 32 lower-case hex characters, or null when MD5 returns null.
     */
    public static String getMD5(byte[] data) {
        return bytesToHexString(MD5(data));
    }

    private static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        final char[] HEX = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // High nibble first. Masking with 0x0f drops the sign extension of negative bytes; for
            // example, (byte)0xA7 gives 'a' then '7'.
            sb.append(HEX[(b >> 4) & 0x0f]);
            sb.append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Order of choice: first a unique system handler, then the first handler not excluded by
     * isNotUseThisPackage. If neither exists, the intent keeps whatever package it had. Any
     * Throwable is swallowed, leaving the intent as it was before setPackage.
     */
    public static void setCallIntentPackageName(Context context, Intent intent) {
        try {
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
            String pkgName = getCallWhiteRule(context, list);
            if (!TextUtils.isEmpty(pkgName)) {
                intent.setPackage(pkgName);
            } else {
                String callbalckPackage = getCallBlackRule(context, list);
                if (!TextUtils.isEmpty(callbalckPackage)) {
                    intent.setPackage(callbalckPackage);
                }
            }

        } catch (Throwable e) {

        }
    }

    /**
     * Returns the package of the only system handler, or null when there are none or more than
     * one. The check is on emptiness, not equality, so two system activities from the same package
     * also give null.
     */
    private static String getCallWhiteRule(Context context, List<ResolveInfo> list) {
        try {
            String pkgName = null;
            for (ResolveInfo resolveInfo : list) {

                String packageName = resolveInfo.activityInfo.packageName;
                if (isSystemApp(context, packageName)) {
                    // more than one system handler: no unique choice
                    if (!TextUtils.isEmpty(pkgName)) {
                        return null;
                    }
                    pkgName = packageName;
                }
            }
            return pkgName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the first handler, in resolve order, whose package is not excluded. It returns null
     * when the list is empty, every handler is excluded, or an exception cuts the search short.
     */
    private static String getCallBlackRule(Context context, List<ResolveInfo> list) {

        try {
            for (ResolveInfo resolveInfo : list) {

                String packageName = resolveInfo.activityInfo.packageName;
                if (!isNotUseThisPackage(packageName)) {
                    return packageName;
                }
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * A package that is not installed, or a missing PackageManager, counts as not a system app.
     */
    private static boolean isSystemApp(Context context, String packageName) {
        boolean result = false;
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return result;
        }
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            if (appInfo == null) {
                return result;
            }
            // Apps installed with the system image and system apps updated later both count as
            // system.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                result = true;
            }

        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }

        return result;
    }

    /**
     * True for a null or empty name and for a fixed set of named packages. The telecom server
     * package counts only when Build.BRAND matches the given brand, ignoring case, and the scheme
     * id parses to 22. A non-numeric id makes parseInt throw out of this method; inside
     * getCallBlackRule that ends the search with null.
     */
    public static boolean isNotUseThisPackage(String packageName) {
        boolean result = false;
        if ("com.tencent.mobileqqi".equals(packageName) || "com.tencent.lightalk".equals(packageName)
                || "com.skype.raider".equals(packageName)
                || "com.paic.esale.activity".equals(packageName) || TextUtils.isEmpty(packageName)) {
            result = true;
        } else if (Build.BRAND.equalsIgnoreCase("htc")
                && "com.android.server.telecom".equals(packageName)) {
            if (22 == Integer.parseInt(DualMainEntry.getDualSchemeId())) {
                result = true;
            }
        }
        return result;
    }
}
