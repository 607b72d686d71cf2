package com.jalrovik.http;

import okhttp3.Response;

/**
 * Whether an HTTP response carries a body, see {@link HttpBodyUtils#hasBody(Response)}.
 */
public final class HttpBodyUtil {

    private HttpBodyUtil() {
    }

    public static boolean hasBody(Response response) {
        return response != null && HttpBodyUtils.hasBody(response);
    }
}
