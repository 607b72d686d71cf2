/*
 * Models a backend response envelope that Gson fills from JSON or that code builds through the
 * static factories. The success flag is separate from code. Both createSucceed factories set it,
 * while createError and the public constructor leave it false. isSuccess therefore depends on how
 * the object was made, or on the JSON "success" key.
 */
package com.platform.account.support.net.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.jalrovik.util.JsonUtils;

/**
 * 统一制定后台响应的格式
 */
@Keep
public class AcApiResponse<T> {
    /**
     * Gson reads this from the "code" key, or from "result" when that key is used instead.
     */
    @SerializedName(value = "code", alternate = "result")
    public int code;

    @SerializedName(value = "message", alternate = {"msg", "resultMsg", "errMsg"})
    public String message;

    public T data;

    @SuppressWarnings("unused")
    public boolean success;

    @SuppressWarnings("unused")
    public ErrorResp error;

    private AcApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Leaves code at 0 and message null; only createSucceed(T) calls it.
     */
    private AcApiResponse(T data) {
        this.data = data;
    }

    public AcApiResponse(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * 创建失败数据
     */
    public static <T> AcApiResponse<T> createError(int code, String message) {
        // data stays null and success stays false, so isSuccess reports a failure.
        return new AcApiResponse<>(code, message);
    }

    public static <T> AcApiResponse<T> createError(int code, String message, T data) {
        return new AcApiResponse<>(code, message, data);
    }

    /**
     * 创建成功的数据
     */
    public static <T> AcApiResponse<T> createSucceed(int code, String message, T data) {
        // Like createSucceed(T), this overload sets success, so isSuccess reports true.
        AcApiResponse<T> acBaseResult = new AcApiResponse<>(code, message, data);
        acBaseResult.success = true;
        return acBaseResult;
    }

    public static <T> AcApiResponse<T> createSucceed(T data) {
        AcApiResponse<T> acBaseResult = new AcApiResponse<>(data);
        acBaseResult.success = true;
        return acBaseResult;
    }

    public ErrorResp getErrorData() {
        return error;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorData(ErrorResp error) {
        this.error = error;
    }

    /**
     * 返回对象的字符串描述
     */
    @Override
    public String toString() {
        // Serializes the whole object as JSON, including success and the nested error block.
        return JsonUtils.toJson(this);
    }

    @Keep
    public static class ErrorResp {
        @SerializedName(value = "message", alternate = "msg")
        public String message;

        public int code;
    }

}
