/*
 * Turns any string into a value fit for an HTTP header: newlines are dropped, then the rest is
 * URL-encoded if needed.
 */
package com.platform.account.net.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 请求头取值处理
 */
public final class UCDeviceInfoUtil {

    private UCDeviceInfoUtil() {
    }

    /**
     * HTTP 头只接受可见 ASCII 字符：值中含有控制字符或非 ASCII 字符时整体按 UTF-8 做 URL 编码，
     * 否则原样返回；null 返回空字符串
     */
    public static String getValueEncoded(String value) {
        if (value == null) {
            return "";
        }
        // Stripping newlines first means a value whose only control characters are newlines stays
        // unencoded.
        String newValue = value.replace("\n", "");
        for (int i = 0, length = newValue.length(); i < length; i++) {
            char c = newValue.charAt(i);
            // The first tab, DEL or non-ASCII character encodes the whole value, so "a\tb c"
            // becomes "a%09b+c".
            if (c <= '\u001f' || c >= '\u007f') {
                try {
                    return URLEncoder.encode(newValue, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return "";
                }
            }
        }
        return newValue;
    }
}
