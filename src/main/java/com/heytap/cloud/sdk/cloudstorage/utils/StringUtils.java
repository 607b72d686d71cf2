/*
 * Provides string helpers for request building and response parsing: UTF-8 encoding, delimiter and
 * quoted joins, JSON body parsing, a null-or-empty test and a filter for printable ASCII.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

final public class StringUtils {

    /**
     * String to UTF-8 byte[]
     *
     * @param string input string
     * @return UTF-8 byte[]
     */
    public static byte[] utf8Bytes(String string) {
        try {
            return string.getBytes(OCConstants.UTF_8);
        } catch (UnsupportedEncodingException ex) {
            // every java implementation must have UTF-8
            throw new AssertionError(ex);
        }
    }

    /**
     * 字符串 join，格式为 strings[0] + delimiter + strings[1] + .... + ....
     *
     * @param strings   字符串数组
     * @param delimiter 分隔符
     * @return 分隔后的字符串
     */
    public static String join(String[] strings, String delimiter) {
        if (strings == null) {
            return null;
        }

        int length = strings.length;
        int d = delimiter == null || delimiter.equals("") ? 0 : delimiter.length();
        // The capacity is only a hint from the first element: three strings with delimiter "," and
        // first "ab" give 3 * (1 + 2) = 9, and a null first element counts as 16.
        int c = length == 0 ? 0 : (length * (d + (strings[0] == null ? 16 : strings[0].length())));

        StringBuilder sb = new StringBuilder(c);
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                sb.append(delimiter);
            }
            // Null elements add nothing but keep their delimiters, so {"a", null, "b"} with ","
            // gives "a,,b".
            if (strings[i] != null) {
                sb.append(strings[i]);
            }
        }
        return sb.toString();
    }

    /**
     * 按照 JSON 格式 join，格式为 "key1","key2",...
     */
    public static String jsonJoin(String[] keys) {
        int lengths = keys.length;

        // Keys are wrapped in quotes without escaping, so {"a", "b"} gives "a","b"; the array and
        // its first key must be non-null.
        int c = lengths == 0 ? 0 : lengths * (keys[0].length() + 3);
        StringBuilder sb = new StringBuilder(c);

        for (int i = 0; i < lengths; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('"');
            sb.append(keys[i]);
            sb.append('"');
        }
        return sb.toString();
    }

    /**
     * 解析服务端的返回值，将其转换为 JSONObject
     */
    public static JSONObject buildJsonResp(byte[] bodyBytes) throws Exception {
        // An empty body yields an empty JSONObject, while text that is not valid JSON makes the
        // JSONObject constructor throw.
        String response = new String(bodyBytes, "utf-8");
        if (StringUtils.isNullOrEmpty(response)) {
            return new JSONObject();
        }
        JSONObject jsonObj = new JSONObject(response);
        return jsonObj;
    }

    /**
     * 字符串是否为空
     */
    public static boolean isNullOrEmpty(String s) {
        return s == null || "".equals(s);
    }

    // Keeps only printable ASCII characters
    public static String strip(String string) {
        StringBuilder ret = new StringBuilder();
        int len = string.length();
        for (int i = 0; i < len; i++) {
            char ch = string.charAt(i);
            // Keeps characters 32 to 126, dropping control characters such as tabs and newlines
            // and everything outside ASCII.
            if (ch > 31 && ch < 127) {
                ret.append(ch);
            }
        }
        return ret.toString();
    }
}
