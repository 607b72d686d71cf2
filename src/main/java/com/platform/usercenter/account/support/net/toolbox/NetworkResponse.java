package com.platform.usercenter.account.support.net.toolbox;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

/**
 * Raw result of one HTTP exchange: status code, body bytes, headers and round-trip time.
 */
@Keep
public class NetworkResponse implements Serializable {

    private static final String HEADER_LOCATION = "Location";
    private static final String HEADER_CONTENT_TYPE = "Content-Type";

    /** The HTTP status code. */
    public final int statusCode;

    /** Raw data from this response. */
    public final byte[] data;

    /** Response headers; null when the response carried none. */
    public final Map<String, String> headers;

    /** Whether the response was not modified. */
    public final boolean notModified;

    /** Network roundtrip time in milliseconds. */
    public final long networkTimeMs;

    /**
     * @param statusCode    the HTTP status code
     * @param data          the response body
     * @param headers       headers returned with this response
     * @param notModified   whether the response was not modified
     * @param networkTimeMs round-trip network time to receive the response
     */
    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers,
                           boolean notModified, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    /**
     * Returns true for a 302 redirect with a Location header and an html content type.
     */
    public boolean isHttpmoveTemp() {
        return statusCode == 302 && headers != null && headers.containsKey(HEADER_LOCATION)
                && TextUtils.equals("text/html",
                        String.valueOf(headers.get(HEADER_CONTENT_TYPE)).split(";")[0].trim());
    }
}
