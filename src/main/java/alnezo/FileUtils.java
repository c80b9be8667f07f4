/*
 * Maps the owner and others bits of a Unix mode onto the java.io.File permission setters.
 */
package alnezo;

import java.io.File;

public class FileUtils {

    /**
     * Sets the file's permission bits as far as java.io.File can (owner and others; the group
     * bits follow others); uid and gid of -1 keep the owner.
     */
    public static boolean chmod(String path, int mode, int uid, int gid) {
        File f = new File(path);
        // The all-users call comes first and the owner-only call second, so the owner's bit is not
        // overwritten: 0644 gives the owner read and write, everyone read, and nobody execute. &&
        // skips the owner call once the first call fails.
        boolean ok = f.setReadable((mode & 0004) != 0, false) && f.setReadable((mode & 0400) != 0 || (mode & 0004) != 0, true);
        ok &= f.setWritable((mode & 0002) != 0, false) && f.setWritable((mode & 0200) != 0 || (mode & 0002) != 0, true);
        ok &= f.setExecutable((mode & 0001) != 0, false) && f.setExecutable((mode & 0100) != 0 || (mode & 0001) != 0, true);
        return ok;
    }
}
