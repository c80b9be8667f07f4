/*
 * Line-per-entry text storage in UTF-8. readLines returns null for a missing or unreadable file.
 * writeLines builds the new file beside the old one and then renames it into place.
 */
package clear.sdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes a text file one entry a line.
 */
public final class ListFileIo {

    private ListFileIo() {
    }

    /** The lines of the file, or null when it can't be read. */
    public static List<String> readLines(String path) {
        File f = new File(path);
        // An existing but empty file gives an empty list, not null.
        if (!f.exists()) {
            return null;
        }
        ArrayList<String> lines = new ArrayList<String>();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    lines.add(line);
                }
            } finally {
                br.close();
            }
        } catch (Exception e) {
            return null;
        }
        return lines;
    }

    public static boolean writeLines(String path, List<String> lines) {
        File f = new File(path);
        File tmp = new File(path + ".tmp");
        try {
            Writer w = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8");
            try {
                // Each line ends with '\n', so ["a", "b"] is written as "a\nb\n" and reads back as
                // the same two lines. A line that holds its own '\n' would read back as two.
                for (String line : lines) {
                    w.write(line);
                    w.write('\n');
                }
            } finally {
                w.close();
            }
            // The file at path is replaced only by the rename. If writing fails, that file is left
            // untouched and the temporary file is deleted.
            return tmp.renameTo(f);
        } catch (Exception e) {
            tmp.delete();
            return false;
        }
    }
}
