/*
 * Looks up region and carrier details for a phone number through native code. queryCity decodes
 * the native byte buffer as four length-prefixed strings in a fixed order into a CityResult.
 * queryYpage passes straight through to native code. The single instance is created eagerly, and
 * the library load runs when the class is initialized.
 */
package alnezo;

import android.util.Log;

import com.qihoo360.mobilesafe.jni.main.NativeMainJni;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class NativeCityLookup implements CityLookup {
    private static final Boolean DEBUG = false;
    private static final String TAG = DEBUG ? "NativeMainTelCityImpl" : NativeCityLookup.class.getSimpleName();

    private static NativeCityLookup instance = new NativeCityLookup();
    public static NativeCityLookup getInstance() {
        return instance;
    }
    private NativeCityLookup() {

    }

    static {
        // Runs once, when the class is initialized, before any native method here is called. The
        // boolean result is ignored; if loading fails, queryCity's Throwable catch turns the
        // native call's error into null.
        NativeLoader2.initLibrary();
    }

    @Override
    public CityResult queryCity(String simHash, String number) {
        try {
            byte[] bytes = NativeMainJni.cityLookup(simHash, number);
            if (bytes != null) {
                CityResult cityInfo = new CityResult();

                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes));

                // The read order must match the native layout: number, province, city, carrier. A
                // truncated buffer throws EOFException, which the catch turns into null.
                cityInfo.number = readString(dis);
                cityInfo.province = readString(dis);
                cityInfo.city = readString(dis);
                cityInfo.carrier = readString(dis);

                if (DEBUG) {
                    Log.i(TAG, "cityQuery " + number + ":" + cityInfo.province + "," + cityInfo.city + "," + cityInfo.carrier);
                }
                return cityInfo;
            } else if (DEBUG) {
                Log.i(TAG, "cityQuery failed " + number);
            }
        } catch (Throwable t) {
            if (DEBUG) {
                Log.e(TAG, "cityQury " + number + " " + simHash + " failed", t);
            }
        }
        return null;
    }

    // Reads a length-prefixed string from the native result buffer.
    private final static String readString(DataInputStream dis) throws IOException {
        final int len = dis.readInt();
        // Each string is a 4-byte big-endian length followed by that many bytes, decoded with the
        // platform default charset. For example, a length of 2 reads the next two bytes. A
        // negative length throws NegativeArraySizeException, which queryCity catches.
        byte[] buffer = new byte[len];
        dis.readFully(buffer, 0, len);
        return new String(buffer);
    }

    @Override
    public String queryYpage(String number, String type) {
        return NativeMainJni.ypageLookup(number, type);
    }
}
