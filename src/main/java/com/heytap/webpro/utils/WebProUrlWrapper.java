package com.heytap.webpro.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the query parameters of a page url; a url that cannot be parsed, or has no such
 * parameter, gives null.
 */
public final class WebProUrlWrapper {

    private final Uri uri;

    private WebProUrlWrapper(Uri uri) {
        this.uri = uri;
    }

    public static WebProUrlWrapper parse(String url) {
        return new WebProUrlWrapper(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    public String getQueryParameter(String key) {
        if (uri == null || !uri.isHierarchical()) {
            return null;
        }
        return uri.getQueryParameter(key);
    }
}
