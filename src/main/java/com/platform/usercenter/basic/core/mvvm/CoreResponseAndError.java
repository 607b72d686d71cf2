/*
 * Has the same top-level fields as CoreResponse, but its error object is generic and carries a
 * typed payload. There are no factories, so instances are filled through fields or setters.
 * CoreErrorNetworkResource.parseCoreResponse folds an instance into a CoreResponse and drops the
 * payload unless a subclass overrides it.
 */
package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.Keep;

/**
 * A server reply whose error object carries a typed payload (errorData) next to code and message.
 */
@Keep
public class CoreResponseAndError<Result, ErrorData> {
    public int code;
    public String message;
    public boolean success;
    public Result data;
    /**
     * This may be null even when success is false. The base parseCoreResponse then falls back to
     * the top-level code and message.
     */
    public ErrorResp<ErrorData> error;

    public CoreResponseAndError() {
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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Result getData() {
        return data;
    }

    public void setData(Result data) {
        this.data = data;
    }

    public ErrorResp<ErrorData> getError() {
        return error;
    }

    public void setError(ErrorResp<ErrorData> error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "CoreResponseAndError{code=" + code + ", message='" + message + "', success=" + success
                + ", data=" + data + ", error=" + error + '}';
    }

    @Keep
    public static class ErrorResp<ErrorData> {
        public int code;
        public String message;
        /**
         * The typed error details. They are kept only by subclasses that override
         * parseCoreResponse.
         */
        public ErrorData errorData;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public ErrorData getErrorData() {
            return errorData;
        }

        @Override
        public String toString() {
            return "ErrorResp{code=" + code + ", message='" + message + "', errorData=" + errorData + '}';
        }
    }
}
