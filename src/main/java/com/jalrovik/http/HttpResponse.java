package com.jalrovik.http;

import java.util.Map;

/**
 * The result of one request of the track/http-dns network layer: status code and message, the
 * response headers (repeated headers joined into one value), the whole body, its declared length,
 * and the extra values of the request it answers.
 */
public final class HttpResponse {

    private final int code;

    private final String message;

    private final Map<String, String> header;

    private final byte[] body;

    private final long contentLength;

    private final Map<String, Object> extra;

    public HttpResponse(int code, String message, Map<String, String> header, byte[] body,
            long contentLength, Map<String, Object> extra) {
        this.code = code;
        this.message = message;
        this.header = header;
        this.body = body;
        this.contentLength = contentLength;
        this.extra = extra;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getHeaders() {
        return header;
    }

    public byte[] getBody() {
        return body;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "HttpResponse(code=" + code + ", message=" + message + ", headers=" + header.size()
                + ", contentLength=" + contentLength + ")";
    }
}
