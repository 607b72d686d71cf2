package com.jalrovik.http;

import okhttp3.Response;
import okhttp3.internal.http.HttpHeaders;

/**
 * Body checks of HTTP responses.
 */
public final class HttpBodyUtils {

    private HttpBodyUtils() {
    }

    /**
     * True when the response carries a body: not a HEAD reply, not 1xx/204/304, or one with a
     * content length or chunked transfer encoding.
     */
    public static boolean hasBody(Response response) {
        return response != null && HttpHeaders.hasBody(response);
    }
}
