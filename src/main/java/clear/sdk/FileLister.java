/*
 * Lists one directory level with java.io, turning each entry into a JniFileInfo with its name,
 * modification time, type and, for files, length. The counting overload reuses that listing and
 * tallies its result. Both overloads therefore share the same cap and the same null for an
 * unreadable folder.
 */
package clear.sdk;

import com.qihoo.cleandroid.sdk.i.JniFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists a directory into JniFileInfo entries (java.io; the native lister is absent).
 */
public final class FileLister {

    private FileLister() {
    }

    /**
     * Lists at most max entries of dir; totalSize[0] (if given) receives the summed file lengths.
     * Returns null when dir can't be listed.
     */
    public static List<JniFileInfo> listFiles(String dir, int max, long[] totalSize) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        // max must not be negative, or the ArrayList capacity throws. max 0 gives an empty list.
        ArrayList<JniFileInfo> list = new ArrayList<JniFileInfo>(Math.min(files.length, max));
        long total = 0;
        for (File f : files) {
            if (list.size() >= max) {
                break;
            }
            JniFileInfo info = new JniFileInfo();
            info.mName = f.getName();
            info.mTime = f.lastModified();
            if (f.isDirectory()) {
                // Type 2 marks a folder and type 1 everything else. Only type-1 entries get a
                // length, so a folder's mLength stays at its default.
                info.mType = 2;
            } else {
                info.mType = 1;
                info.mLength = f.length();
                // total covers only the entries kept under max, not the whole folder.
                total += info.mLength;
            }
            list.add(info);
        }
        if (totalSize != null && totalSize.length > 0) {
            totalSize[0] = total;
        }
        return list;
    }

    /**
     * Lists at most max entries of dir, counting its subfolders into dirCount[0] and its files
     * into fileCount[0]. Returns null when dir can't be listed.
     */
    public static List<JniFileInfo> listFiles(String dir, int max, long[] dirCount, long[] fileCount) {
        List<JniFileInfo> list = listFiles(dir, max, null);
        if (list != null) {
            for (JniFileInfo info : list) {
                if (info.mType == 2) {
                    // The counters are added to, not reset, so passing the same arrays across
                    // calls sums several folders. Both arrays must hold at least one slot.
                    dirCount[0]++;
                } else {
                    fileCount[0]++;
                }
            }
        }
        return list;
    }

    /** Names of the entries of dir, or null when it can't be listed. */
    public static List<String> listNames(String dir) {
        String[] names = new File(dir).list();
        if (names == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>(names.length);
        for (String n : names) {
            list.add(n);
        }
        return list;
    }
}
