/*
 * Subclass of UrlRewriteInterceptor that UCNetworkManager adds first to its client, with a static
 * helper that trims a URL.
 */
package com.jalrovik.net;

import com.jalrovik.net2.UrlRewriteInterceptor;

public final class UrlUtils extends UrlRewriteInterceptor {

    public static String extractHost(String url) {
        int start = url.indexOf("://");
        int end = url.lastIndexOf("/");
        if (start != -1 && end != -1) {
            return url.substring(start + 3, end);
        }
        return url;
    }

}
