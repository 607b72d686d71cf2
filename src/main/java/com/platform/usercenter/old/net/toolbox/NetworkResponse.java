package com.platform.usercenter.old.net.toolbox;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class NetworkResponse implements Serializable{

    /**
     * Creates a new network response.
     *
     * @param statusCode the HTTP status code
     * @param data the response body
     * @param headers headers returned with this response
     * @param notModified whether the response was not modified
     * @param networkTimeMs Round-trip network time to receive network response
     */
    public NetworkResponse(int statusCode, byte[] data, HashMap<String, String> headers,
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
        return statusCode == 302 && headers.containsKey("Location") &&
                TextUtils.equals("text/html",
                        String.valueOf(headers.get(NetRequest.CharsetHeaders.HEADER_CONTENT_TYPE)).split(";")[0].trim());
    }

    /** The HTTP status code. */
    public final int statusCode;

    /** Raw data from this response. */
    public final byte[] data;

    /** Response headers. */
    public final HashMap<String, String> headers;

    /** Whether the response was not modified. */
    public final boolean notModified;

    /** Network roundtrip time in milliseconds. */
    public final long networkTimeMs;

}
