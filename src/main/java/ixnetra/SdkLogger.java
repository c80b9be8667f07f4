/*
 * Writes debug and error messages to the Android log only when SdkEnv.DEBUG is set. Otherwise it
 * drops them silently.
 */
package ixnetra;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;

public class SdkLogger {

	public static void logDebug(String tag, String msg) {
		if (SdkEnv.DEBUG) {
			android.util.Log.d(tag, msg);
		}
	}

	public static void logError(String tag, String msg, Exception ex) {
		if (SdkEnv.DEBUG) {
			android.util.Log.e(tag, msg, ex);
		}
	}

}
