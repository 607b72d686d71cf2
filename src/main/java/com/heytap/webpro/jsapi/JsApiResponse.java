package com.heytap.webpro.jsapi;

import org.json.JSONObject;

/**
 * Standard answers of a JS API call. Code 0 is success; 1 an unsupported method, 2 an illegal
 * argument and 5999 a failure of the native operation.
 */
public final class JsApiResponse {

    private static final int CODE_SUCCESS = 0;
    private static final int CODE_UNSUPPORTED_OPERATION = 1;
    private static final int CODE_ILLEGAL_ARGUMENT = 2;
    public static final int CODE_FAILED = 5999;

    private static final String MSG_SUCCESS = "success!";
    private static final String MSG_UNSUPPORTED_OPERATION = "unsupported operation!";
    private static final String MSG_ILLEGAL_ARGUMENT = "illegal argument!";
    private static final String MSG_FAILED = "failed!";

    private JsApiResponse() {
    }

    public static void invokeSuccess(IJsApiCallback callback) {
        invokeSuccess(callback, MSG_SUCCESS, null);
    }

    public static void invokeSuccess(IJsApiCallback callback, JSONObject result) {
        invokeSuccess(callback, MSG_SUCCESS, result);
    }

    public static void invokeSuccess(IJsApiCallback callback, String message, JSONObject result) {
        invoke(callback, CODE_SUCCESS, message, result);
    }

    public static void invokeFailed(IJsApiCallback callback) {
        invokeFailed(callback, CODE_FAILED, MSG_FAILED, null);
    }

    public static void invokeFailed(IJsApiCallback callback, String message) {
        invokeFailed(callback, CODE_FAILED, message, null);
    }

    public static void invokeFailed(IJsApiCallback callback, int code, String message) {
        invokeFailed(callback, code, message, null);
    }

    public static void invokeFailed(IJsApiCallback callback, int code, String message, JSONObject result) {
        invoke(callback, code, message, result);
    }

    public static void invokeIllegal(IJsApiCallback callback) {
        invokeIllegal(callback, MSG_ILLEGAL_ARGUMENT);
    }

    public static void invokeIllegal(IJsApiCallback callback, String message) {
        invoke(callback, CODE_ILLEGAL_ARGUMENT, message, null);
    }

    public static void invokeUnsupported(IJsApiCallback callback) {
        invoke(callback, CODE_UNSUPPORTED_OPERATION, MSG_UNSUPPORTED_OPERATION, null);
    }

    private static void invoke(IJsApiCallback callback, int code, String message, JSONObject result) {
        if (callback == null) {
            return;
        }
        callback.invoke(code, message, result);
    }
}
