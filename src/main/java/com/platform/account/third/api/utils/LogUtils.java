package com.platform.account.third.api.utils;

import android.util.Log;

/**
 * Log output of the third-party sign-in module, through android.util.Log. Calls without a tag
 * log under the module tag.
 */
public final class LogUtils {
    private static final String DEFAULT_TAG = "AccountThirdApi";

    private LogUtils() {
    }

    public static void i(String tag, String msg) {
        Log.i(tagOf(tag), String.valueOf(msg));
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tagOf(tag), String.valueOf(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    private static String tagOf(String tag) {
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }
}
