package clear.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.util.List;

/**
 * Reads a process's PSS from /proc, and stands where the engine's rule-data cipher was. The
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
        File f = new File("/proc/" + pid + "/smaps");
        int total = 0;
        try {
            BufferedReader br = new BufferedReader(new FileReader(f));
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    if (line.startsWith("Pss:")) {
                        String[] parts = line.trim().split("\\s+");
                        if (parts.length >= 2) {
                            total += Integer.parseInt(parts[1]);
                        }
                    }
                }
            } finally {
                br.close();
            }
        } catch (Exception e) {
            return 0;
        }
        return total;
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
