/*
 * Native spam checks. SMS spam, keyword lookups and number hashing pass straight through to
 * NativeMainJni, while querySpam decodes the native buffer into a SpamResult. The singleton is
 * created lazily, and the native library load is started from getInstance on first creation only.
 * lookupLocation always returns null.
 */
package alnezo;

import android.util.Log;

import com.qihoo360.mobilesafe.jni.main.NativeMainJni;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class NativeSpamLookup implements SpamLookup {

    private static final Boolean DEBUG = false;
    private static final String TAG = DEBUG ? "NativeMainSpamTelImpl" : NativeSpamLookup.class.getSimpleName();

    private static NativeSpamLookup instance;
    public static NativeSpamLookup getInstance() {
        if (instance == null) {
            synchronized (NativeSpamLookup.class) {
                if (instance == null) {
                    instance = new NativeSpamLookup();
                    // Runs inside the lock, right after construction; its result is not checked
                    // here, so a failed load surfaces as errors from the native calls.
                    NativeLoader2.initLibrary();
                }
            }
        }
        return instance;
    }
    private NativeSpamLookup() {}

    @Override
    public byte[] checkSpam(String addr, String body) {
        return NativeMainJni.smsIsSpam(addr, body);
    }

    @Override
    public byte[] keywordLookup(String lk1, String rk1, String rk2, String rk3) {
        return NativeMainJni.keywordLookup(lk1, rk1, rk2, rk3);
    }

    @Override
    public String lookupLocation(String type, String number) {
        return null;
    }

    @Override
    public SpamResult querySpam(String simhashResult, String number) {
        try {
            final byte[] bytes = NativeMainJni.spamLookup(simhashResult, number);
            if (bytes != null) {
                SpamResult spamInfo = new SpamResult();

                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes));

                // Layout: two length-prefixed strings (name, label), then three 4-byte big-endian
                // ints (type, flag, subType). Reading in any other order mixes fields up, and a
                // short buffer throws EOFException, so the method returns null.
                spamInfo.name = readString(dis);
                spamInfo.label = readString(dis);
                spamInfo.type = dis.readInt();
                spamInfo.flag = dis.readInt();
                spamInfo.subType = dis.readInt();
                if (DEBUG) {
                    Log.i(TAG, "spamQuery " + number + ":" + spamInfo.label + "," + spamInfo.type + "," + spamInfo.flag + "," + spamInfo.subType);
                }
                return spamInfo;
            } else if (DEBUG) {
                Log.i(TAG, "spamQuery failed " + number);
            }
        } catch (Throwable t) {
            // The catch takes Throwable, so native link errors also end in a null return.
            if (DEBUG) {
                Log.e(TAG, "spamQuery " + number + " " + simhashResult + " failed", t);
            }
        }
        return null;
    }

    // Reads a length-prefixed string from the native result buffer.
    private final static String readString(DataInputStream dis) throws IOException {
        final int len = dis.readInt();
        // A 4-byte length and then that many bytes, decoded with the platform default charset. A
        // negative length throws NegativeArraySizeException.
        byte[] buffer = new byte[len];
        dis.readFully(buffer, 0, len);
        return new String(buffer);
    }

    @Override
    public String computeSimHash(String number) {
        return NativeMainJni.simHash(number);
    }
}
