/*
 * Builds a result through three factories with final fields. success pairs ResponseCode.SUCCESS
 * with the data, error carries the caller's code and message with null data, and cancel uses
 * ResponseCode.CANCEL. The static isSuccess and isCanceled test a bare code, so a caller holding
 * only an int can classify it. The instance isSuccess delegates to the static one.
 */
package com.platform.account.third.api.data;

import com.platform.account.third.api.constants.ResponseCode;

/**
 * Result of a third-party authorisation (sign-in SDK, carrier pre-token, biometric prompt): a
 * code from ResponseCode or from the SDK, a message and, on success, the data.
 */
public class ThirdOauthResponse<T> {
    private final int code;
    private final String message;
    private final T data;

    public ThirdOauthResponse(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static <T> ThirdOauthResponse<T> success(T data) {
        return new ThirdOauthResponse<>(ResponseCode.SUCCESS, "success", data);
    }

    public static <T> ThirdOauthResponse<T> error(int code, String message) {
        return new ThirdOauthResponse<>(code, message, null);
    }

    public static <T> ThirdOauthResponse<T> cancel() {
        return new ThirdOauthResponse<>(ResponseCode.CANCEL, "cancel", null);
    }

    public static boolean isSuccess(int code) {
        return code == ResponseCode.SUCCESS;
    }

    /**
     * No instance form exists, so a caller passes getCode() here to detect a cancel.
     */
    public static boolean isCanceled(int code) {
        return code == ResponseCode.CANCEL;
    }

    public boolean isSuccess() {
        return isSuccess(code);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ThirdOauthResponse{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
