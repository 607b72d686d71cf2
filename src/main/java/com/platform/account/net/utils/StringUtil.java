/*
 * Static empty check for any CharSequence; the private constructor blocks instantiation.
 */
package com.platform.account.net.utils;

/**
 * 字符串判空
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * null 或长度为 0 时为空
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
