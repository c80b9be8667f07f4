/*
 * Appends encrypted report records to per-slot files and reads them back. Each record is encrypted
 * with PacketCipher under a 16-byte random key kept in the report_store preferences,
 * Base64-encoded without wrapping and written as one line of a file in files/report_store named by
 * the MD5 of the slot. read splits a slot file on line breaks and decrypts each line. All public
 * methods synchronize on the single instance, so writes and reads within one process never
 * interleave.
 */
package alnezo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.qihoo360.cloud.net.client.codec.PacketCipher;
import com.qihoo360.mobilesafe.report.ReportClientSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Local store of feature reports: each record is encrypted under a key made for this install and
 * appended as one Base64 line to the file of its slot ("sid#batch", "sid#history"...).
 */
public class DataStore {
    private static DataStore instance;
    private final Context context;

    private DataStore(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Uses ReportClientSDK.sContext, or the statistics SDK's context. */
    public static synchronized DataStore getInstance() {
        if (instance == null) {
            // Throws when neither context has been set yet, so callers must not reach this before
            // one of the two SDKs has a context.
            Context context = ReportClientSDK.sContext != null ? ReportClientSDK.sContext : SdkConfig.getContext();
            if (context == null) {
                throw new IllegalStateException("no context");
            }
            instance = new DataStore(context);
        }
        return instance;
    }

    private File slotFile(String slot) {
        File dir = new File(context.getFilesDir(), "report_store");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Hashing the slot gives a fixed-length file name, so characters such as "#" in slot names
        // never reach the file system.
        return new File(dir, Md5Utils.md5(slot));
    }

    private synchronized byte[] installKey() {
        SharedPreferences sp = context.getSharedPreferences("report_store", Context.MODE_PRIVATE);
        String k = sp.getString("k", null);
        // The key is made once per install, and commit() stores it synchronously so it is saved
        // before the first record uses it.
        if (k == null) {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            k = Base64.encodeToString(key, Base64.NO_WRAP);
            sp.edit().putString("k", k).commit();
        }
        return Base64.decode(k, Base64.NO_WRAP);
    }

    public synchronized boolean saveEncrypted(String slot, byte[] data) {
        byte[] en = PacketCipher.encrypt(installKey(), data);
        if (en == null) {
            return false;
        }
        File file = slotFile(slot);
        // The newline goes before the record only when the file already has data, so the file
        // never starts or ends with a line break; NO_WRAP keeps each record on one line.
        String line = (file.length() > 0 ? "\n" : "") + Base64.encodeToString(en, Base64.NO_WRAP);
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(CommonUtil.stringToBytes(line));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The records of a slot, decrypted, oldest first. */
    public synchronized List<byte[]> read(String slot) {
        List<byte[]> records = new ArrayList<byte[]>();
        File file = slotFile(slot);
        // A missing file also has length 0, so a slot that was never written gives an empty list.
        if (file.length() == 0) {
            return records;
        }
        String text;
        try {
            text = CommonUtil.bytesToString(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return records;
        }
        byte[] key = installKey();
        for (String line : text.split("\n")) {
            byte[] de = PacketCipher.decrypt(key, Base64.decode(line, Base64.NO_WRAP));
            // A line that decrypts to null is skipped, and reading continues with the next line.
            if (de != null) {
                records.add(de);
            }
        }
        return records;
    }
}
