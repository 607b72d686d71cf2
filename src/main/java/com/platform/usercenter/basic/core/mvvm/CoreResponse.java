/*
 * Holds one server reply in public fields with matching accessors and is kept through code
 * shrinking. The success factory sets only the payload and the flag. The error factory fills code,
 * message and payload, and attaches an ErrorResp that mirrors code and message only when there is
 * something to report.
 */
package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.Keep;

/**
 * The common shape of a server reply: status code, message, payload, success flag and error object.
 */
@Keep
public class CoreResponse<T> {
    public int code;

    public String message;

    public T data;

    public boolean success;

    /**
     * This stays null for replies built by success, and for error replies with code 0 and no
     * message.
     */
    public ErrorResp error;

    public CoreResponse() {
    }

    public CoreResponse(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * A successful reply carrying the given payload.
     */
    public static <T> CoreResponse<T> success(T data) {
        // Code stays 0 and message stays null here. CoreErrorNetworkResource sets them afterwards
        // from the server reply.
        CoreResponse<T> response = new CoreResponse<>();
        response.data = data;
        response.success = true;
        return response;
    }

    /**
     * A failed reply with the server's code and message; data may carry error details.
     */
    public static <T> CoreResponse<T> error(int code, String message, T data) {
        CoreResponse<T> response = new CoreResponse<>(code, message, data);
        response.success = false;
        // For example, error(0, null, d) leaves error null, while error(-1001, null, null) gets an
        // ErrorResp with code -1001 and message null.
        if (message != null || code != 0) {
            ErrorResp errorResp = new ErrorResp();
            errorResp.code = code;
            errorResp.message = message;
            response.error = errorResp;
        }
        return response;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ErrorResp getError() {
        return error;
    }

    public void setError(ErrorResp error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "CoreResponse{code=" + code + ", message='" + message + "', success=" + success
                + ", data=" + data + ", error=" + error + '}';
    }

    /**
     * When built by the error factory, this carries the same code and message as the outer fields.
     */
    @Keep
    public static class ErrorResp {
        public int code;
        public String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "ErrorResp{code=" + code + ", message='" + message + "'}";
        }
    }
}
