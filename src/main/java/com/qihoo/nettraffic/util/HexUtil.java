/*
 * Converts bytes to a lowercase hexadecimal string with two characters per byte.
 */
package com.qihoo.nettraffic.util;

/**
 * 16进制转换工具
 *
 */
public class HexUtil {

    /**
     * 根据二进制数据返回十六进制数据
     * 1. 按照高四位和低四位的顺序得到四位二进制数
     * 2. 将四位二进制数转换为十六进制数
     * 3. 结果返回
     *
     * @param bytes bytes数据
     * @return 与bytes对应的十六进制数，bytes为null时返回null
     */
    public static String toHex(byte[] bytes) {
        String result = null;
        if (bytes == null) return null;

        StringBuilder hex = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // 第一行是为了取出高四位的二进制数
            // 第二行是取出低四位的二进制数
            hex.append("0123456789abcdef".charAt((bytes[i] >> 4) & 0x0F)).append("0123456789abcdef".charAt(bytes[i] & 0x0F));
        }
        result = hex.toString();
        return result;
    }
}
