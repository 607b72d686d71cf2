package com.heytap.webpro.common;

/**
 * Result of a native operation started from a page: whether it succeeded, its data and a message.
 */
public class CommonResponse<T> {

    public final boolean success;
    public final T data;
    public final String msg;

    public CommonResponse(boolean success, T data, String msg) {
        this.success = success;
        this.data = data;
        this.msg = msg;
    }

    public static <T> CommonResponse<T> successCreate(T data) {
        return new CommonResponse<>(true, data, "success");
    }

    public static <T> CommonResponse<T> fail() {
        return new CommonResponse<>(false, null, "fail");
    }

    public static <T> CommonResponse<T> fail(String msg) {
        return new CommonResponse<>(false, null, msg);
    }

    @Override
    public String toString() {
        return "CommonResponse{success=" + success + ", data=" + data + ", msg='" + msg + "'}";
    }
}
