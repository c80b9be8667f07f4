/*
 * Static helpers for the engine: summing a process's PSS from smaps, md5 hex digests of strings,
 * the storage roots via StorageInfo and the installed-app list via PackageManager. The key and
 * cipher methods return null or write nothing.
 */
package clear.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;

/**
 * Reads a process's PSS from /proc, hashes rule keys (md5), and stands where the engine's rule-data cipher was. The
 * rule data is hidden and absent: decrypt and decryptLine decode nothing (null, read as "no
 * rules") and encryptFile writes nothing.
 */
public final class PssReader {

    private PssReader() {
    }

    /**
     * Sum of the "Pss:" lines of /proc/<pid>/smaps in KB; 0 when unreadable.
     */
    public static int readPss(int pid) {
        // Any failure returns 0 rather than a partial sum: no access to another process's smaps, a
        // missing pid, or an unparseable number.
        File f = new File("/proc/" + pid + "/smaps");
        int total = 0;
        try {
            BufferedReader br = new BufferedReader(new FileReader(f));
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    if (line.startsWith("Pss:")) {
                        // "Pss:          124 kB" trims and splits into ["Pss:", "124", "kB"] and
                        // adds 124. Lines such as "SwapPss:" don't start with "Pss:" and aren't
                        // counted.
                        String[] parts = line.trim().split("\\s+");
                        if (parts.length >= 2) {
                            total += Integer.parseInt(parts[1]);
                        }
                    }
                }
            } finally {
                // The reader is closed in finally, even when a parse error ends the loop early.
                br.close();
            }
        } catch (Exception e) {
            return 0;
        }
        return total;
    }

    /** md5 of the text's UTF-8 bytes, lower-case hex. */
    public static String md5(String text) {
        return toHex(md5Bytes(text));
    }

    public static byte[] md5Bytes(String text) {
        try {
            // Every Java platform must provide MD5 and UTF-8, so the wrapping
            // IllegalStateException is not expected in practice.
            return MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift undoes sign extension. Byte 0xAB (-85) >> 4 is -6, and & 0xf
            // gives 10, so 'a'; the low nibble 11 gives 'b', so the output is "ab". forDigit
            // yields lower case.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /** The storage roots a folder scan starts from. */
    public static List<String> getRootPaths(Context context) {
        // Each call builds a new StorageInfo, so nothing is cached between calls.
        return new StorageInfo(context).getPaths();
    }

    public static String getKey(Context context) {
        return null;
    }

    public static InputStream decrypt(InputStream in, String key) {
        return null;
    }

    public static String decryptLine(String line, String key) {
        return null;
    }

    public static void encryptFile(File from, File to, String key) {
    }

    public static List<ApplicationInfo> getInstalledApplications(PackageManager pm, int flags) {
        return pm.getInstalledApplications(flags);
    }
}
