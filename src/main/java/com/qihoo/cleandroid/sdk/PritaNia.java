package com.qihoo.cleandroid.sdk;

/**
 * Entry of the photo tools SDK. The app hands it the same authorization code as the clean SDK.
 */
public class PritaNia {
    private static String sAuthorCode;

    public static void setAuthorCode(String authorCode) {
        sAuthorCode = authorCode;
    }
}
