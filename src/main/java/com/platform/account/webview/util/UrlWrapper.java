/*
 * Wraps a URL for reading query parameters, and returns an empty string for every key when the URL
 * was null or empty.
 */
package com.platform.account.webview.util;

import android.net.UrlQuerySanitizer;
import android.text.TextUtils;

/**
 * 链接解析工具类
 *
 */
public class UrlWrapper {

    private UrlQuerySanitizer mQuerySanitizer;

    private UrlWrapper(String url) {
        if (!TextUtils.isEmpty(url)) {
            mQuerySanitizer = new UrlQuerySanitizer(url);
        }
    }

    public static UrlWrapper parse(String url) {
        return new UrlWrapper(url);
    }

    public String getQueryParameter(String key) {
        // For a parsed URL, a key that is absent gives getValue's null rather than an empty
        // string.
        return mQuerySanitizer != null ? mQuerySanitizer.getValue(key) : "";
    }

}
