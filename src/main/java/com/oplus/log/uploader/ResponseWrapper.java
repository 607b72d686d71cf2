package com.oplus.log.uploader;

/**
 * The status code and body of one request made by an {@link IHttpDelegate}.
 */
public class ResponseWrapper {
    private final int statusCode;
    private final String message;

    public ResponseWrapper(int statusCode) {
        this(statusCode, "");
    }

    public ResponseWrapper(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message == null ? "" : message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    /** A 2xx status. */
    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }

    @Override
    public String toString() {
        return "ResponseWrapper{statusCode=" + statusCode + ", message='" + message + "'}";
    }
}
