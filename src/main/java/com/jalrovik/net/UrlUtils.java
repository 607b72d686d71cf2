package com.jalrovik.net;

import com.jalrovik.net2.UrlRewriteInterceptor;

public final class UrlUtils extends UrlRewriteInterceptor {

    public static String extractHost(String url) {
        int start = url.indexOf("://");
        // The host ends at the first slash after "://", or at the end of the string when there
        // is no path.
        int end = url.indexOf("/", start + 3);
        if (end == -1) {
            end = url.length();
        }
        if (start != -1 && end != -1) {
            return url.substring(start + 3, end);
        }
        return url;
    }

}
