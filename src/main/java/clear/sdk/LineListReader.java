/*
 * Small static wrappers around Android and java.io. They cover a system-service lookup that turns
 * failures into null, device-id reads that fall back instead of throwing, line reading, and UTF-8
 * text writing.
 */
package clear.sdk;

import android.content.Context;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * System-service and device-id lookups and small text writes of the clear engine.
 */
public final class LineListReader {

    private LineListReader() {
    }

    public static Object getSystemService(Context context, String name) {
        try {
            // Any throwable from the lookup, not only an unknown name, yields null.
            return context.getSystemService(name);
        } catch (Throwable e) {
            return null;
        }
    }

    /** No IMEI is read (the phone permission is not asked for); callers fall back. */
    public static String readImei(Context context) {
        return null;
    }

    public static String readDeviceId() {
        // The context comes from the AppEnvironment singleton. When it has none, or ANDROID_ID is
        // null, the id is the literal "unknown", so several devices can report that same value.
        Context context = AppEnvironment.getInstance().getContext();
        if (context == null) {
            return "unknown";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "unknown";
    }

    /**
     * All lines of the reader (up to a read error); the reader is read to its end but not closed.
     */
    public static List<String> readLines(Reader reader) {
        ArrayList<String> lines = new ArrayList<String>();
        // The wrapper is not closed, so the caller still owns reader and must close it.
        BufferedReader br = new BufferedReader(reader);
        String line;
        try {
            while ((line = br.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            // keep the lines read so far
        }
        return lines;
    }

    public static void write(File file, String text, boolean append) throws Exception {
        // With append false the file's content is replaced; with true the text is added to its
        // end. Exceptions reach the caller, and the writer is closed either way.
        Writer w = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
        try {
            w.write(text);
        } finally {
            w.close();
        }
    }
}
