/*
 * Holds a parsed backend response whose failure details arrive typed as ErrorData, either nested
 * under error or stored directly in errorData. ConvertErrorResponse reads it to build an
 * AcApiResponse. It checks success and data first, then error, then errorData. The factories
 * produce either data with success true, or errorData with success false.
 */
package com.platform.account.support.net.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 统一解析结果
 */
@Keep
public class AcApiResponseAndError<Result, ErrorData> {
    @SerializedName(value = "message", alternate = "msg")
    public String message;
    public int code;
    public boolean success;

    /**
     * Has no setter; in code only createError fills it.
     */
    private ErrorData errorData;
    public Result data;
    public ErrorResp<ErrorData> error;

    private AcApiResponseAndError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Used by createError. data stays null and success stays false, so ConvertErrorResponse treats
     * the result as a failure.
     */
    private AcApiResponseAndError(int code, String message, ErrorData errorData) {
        this.code = code;
        this.message = message;
        this.errorData = errorData;
    }

    public static <Result, ErrorData> AcApiResponseAndError<Result, ErrorData> createError(int code,
                                                                                           String message, ErrorData errorData) {
        return new AcApiResponseAndError<>(code, message, errorData);
    }

    /**
     * success is set to true here, so isSuccess reports true.
     */
    public static <Result, ErrorData> AcApiResponseAndError<Result, ErrorData> createSucceed(int code,
                                                                                             String message, Result data) {
        // Sets data through setData and leaves errorData null.
        AcApiResponseAndError<Result, ErrorData> result = new AcApiResponseAndError<>(code, message);
        result.setData(data);
        result.success = true;
        return result;
    }

    public int getCode() {
        return code;
    }


    public Result getData() {
        return data;
    }

    public ErrorResp<ErrorData> getError() {
        return error;
    }

    public ErrorData getErrorData() {
        return errorData;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Result data) {
        this.data = data;
    }

    public void setError(ErrorResp<ErrorData> error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Keep
    public static class ErrorResp<ErrorData> {
        @SerializedName(value = "message", alternate = "msg")
        public String message;
        public int code;
        public ErrorData errorData;
    }
}
