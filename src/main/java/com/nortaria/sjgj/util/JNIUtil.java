/*
 * Copies credentials from the native "uninstall" library into static AppConstants fields. Each
 * construction calls the native getters through thin wrappers and overwrites the constants, so
 * code reading AppConstants must run after an instance exists. App ID, AES IV, AES key and MD5
 * follow ENV_DEBUG; the three third-party values follow THIRD_ENV_DEBUG.
 */
package com.nortaria.sjgj.util;

import com.nortaria.sjgj.common.AppDebug;
import com.nortaria.sjgj.constants.AppConstants;

public class JNIUtil {
	// Loads the native 'uninstall' library when the class is first used.
	static {
		System.loadLibrary("uninstall");
	}
	
	/**
	 * The flags are read only here, so changing them later has no effect until a new instance is
	 * made.
	 */
	public JNIUtil() {
		AppConstants.APPID=loadAppId(AppDebug.ENV_DEBUG);
		AppConstants.AES_IV=loadAesIv(AppDebug.ENV_DEBUG);
		AppConstants.AES_KEY=loadAesKey(AppDebug.ENV_DEBUG);
		AppConstants.MD5=loadMD5(AppDebug.ENV_DEBUG);
		AppConstants.CLEAR_SDK_AUTH_CODE=loadClearSdkAuthCode(AppDebug.THIRD_ENV_DEBUG);
		AppConstants.HIP_SDK_AUTH_CODE=loadHipSdkAuthCode(AppDebug.THIRD_ENV_DEBUG);
		AppConstants.UMENG_APP_KEY=loadUmengAppKey(AppDebug.THIRD_ENV_DEBUG);
	}

	/**
	 * Each load method passes its flag to the matching native method and returns that string
	 * unchanged.
	 */
	private String loadAppId(boolean isDebug) {
		return getAppId(isDebug);
	}

	private String loadMD5(boolean isDebug) {
		return getMD5(isDebug);
	}

	private String loadAesKey(boolean isDebug) {
		return getAESKey(isDebug);
	}
    
	private String loadAesIv(boolean isDebug) {
		return getAESIV(isDebug);
	}
	
	private String loadClearSdkAuthCode(boolean isDebug) {
		return getClearSDKAuthCode(isDebug);
	}
	private String loadHipSdkAuthCode(boolean isDebug) {
		return getHipSDKAuthCode(isDebug);
	}

    private String loadUmengAppKey(boolean thirdEnvDebug) {
		return getUmengAppKey(thirdEnvDebug);
    }


    /**
     * 返回应用的Appid
     */
    private native String getAppId(boolean isDebug);
    
    
    private native String getMD5(boolean isDebug);
    
    
    private native String getAESKey(boolean isDebug);
    
    private native String getAESIV(boolean isDebug);
    
    private native String getClearSDKAuthCode(boolean isDebug);
    
    private native String getHipSDKAuthCode(boolean isDebug);

    private native String getUmengAppKey(boolean isDebug);

    private native void init(String first, String second, int mode);
}
