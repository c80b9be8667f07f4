/*
 * Holds constant settings for the SDK update service: a server address, a product ID, and two
 * product names, one for the domestic build and one for the multi-language build.
 */
package com.qihoo.cleandroid.sdk.i;

/**
 * SDK更新服务的环境
 */
public class SDKUpdateEnv {
    public static final String SERVER_URL_MULTILANG = "http://config.example/safe_update";//多语言服务器
    public static final String ID = "2";//产品ID
    public static final String PRODUCT_CN = "clear_sdk";//国内产品ID
    public static final String PRODUCT_MULTILANG = "clear_sdk_multilang";//多语言产品
}
