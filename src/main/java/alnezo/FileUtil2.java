/*
 * File helpers for the statistics SDK's cache: finding its directory under the app files dir,
 * reading a bounded prefix of a file, and writing, copying, appending and deleting files. Text is
 * always UTF-8, and write failures return false, printing the stack trace only in debug mode.
 */
package alnezo;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Files of the statistics SDK. They live under the app's files dir in SdkConfig.persistDirName.
 */
public class FileUtil2 {

    /** The SDK's directory, with a trailing separator; created when missing. */
    public static String getDataDir(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), SdkConfig.persistDirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing "/" lets callers append a file name directly, as in getDataDir(c) + "name".
        return dir.getAbsolutePath() + "/";
    }

    /** The root of the data/, report/ and backup/ cache directories. */
    public static String getBasePath(Context context) {
        return getDataDir(context);
    }

    /** Usable bytes where the SDK keeps its files. */
    public static long getFreeSize() {
        Context context = SdkConfig.getContext();
        // 0 before the SDK has a context.
        if (context == null) {
            return 0L;
        }
        return new File(getDataDir(context)).getUsableSpace();
    }

    /** At most maxChars characters of the file; null when it cannot be read. */
    public static String readFile(String path, int maxChars) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            char[] buf = new char[maxChars];
            int total = 0;
            int n;
            // read may return fewer characters than asked for, so the loop goes on until maxChars
            // characters or end of file: with maxChars 10 and a 4-character file it returns those
            // 4, and maxChars 0 gives the empty string.
            while (total < maxChars && (n = reader.read(buf, total, maxChars - total)) != -1) {
                total += n;
            }
            return new String(buf, 0, total);
        } catch (IOException e) {
            return null;
        }
    }

    /** Replaces the file's content with the text. */
    public static boolean writeFile(String path, String content) {
        File file = new File(path);
        // Creates missing parent directories; if that fails, the write below fails and returns
        // false.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write(CommonUtil.stringToBytes(content));
            return true;
        } catch (IOException e) {
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public static boolean writeString(String path, String content) {
        return writeFile(path, content);
    }

    public static boolean copyFile(String src, String dst) {
        return write(src, dst, false);
    }

    /** Appends the source's lines after the destination's, as new lines. */
    public static boolean mergeFiles(String src, String dst) {
        return write(src, dst, true);
    }

    private static boolean write(String src, String dst, boolean append) {
        File out = new File(dst);
        // Checked before the stream opens, and only when appending to a non-empty destination: dst
        // "a\nb" merged with src "c" becomes "a\nb\nc".
        boolean separator = append && out.length() > 0;
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out, append)) {
            if (separator) {
                os.write('\n');
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // A file that is already gone counts as deleted and returns true.
        return !file.exists() || file.delete();
    }
}
