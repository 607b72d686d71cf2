package com.heytap.cloud.sdk.cloudstorage.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

final public class UrlSafeBase64 {

    /**
     * 编码
     *
     * @param s 输入字符串
     * @return 输出字符串，可用于 URL 传输
     */
    public static String encodeToString(String s) {
        // Null and empty input both give "", and "" is also returned if UTF-8 encoding fails.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        String ret = "";
        try {
            ret = encodeToString(s.getBytes(OCConstants.UTF_8));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 编码
     *
     * @param data 输入字符数组
     * @return 输出字符串，可用于 URL 传输
     */
    public static String encodeToString(byte[] data) {
        // Encoding and decoding must use the same flag value 10 so that the output round-trips.
        return Base64.encodeToString(data, 10);
    }

    /**
     * 解码
     *
     * @param data 输入字符串
     * @return 输出字节数组
     */
    public static byte[] decode(String data) {
        return Base64.decode(data, 10);
    }
}
