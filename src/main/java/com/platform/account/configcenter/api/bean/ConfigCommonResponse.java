/*
 * Generic response envelope with a code, a message and a payload. success() builds code 200 with
 * an empty message, error() builds code 500 with null data, and isSuccess checks only for code
 * 200.
 */
package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

@Keep
public class ConfigCommonResponse<T> {
    private static int SUCCESS_CODE = 200;
    private static int ERROR_CODE = 500;

    public int code;
    public String msg;
    public T data;

    /**
     * Leaves code at 0, so isSuccess is false until a code of 200 is set.
     */
    public ConfigCommonResponse() {
    }

    private ConfigCommonResponse(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static <T> ConfigCommonResponse<T> success(T data) {
        return new ConfigCommonResponse<>(SUCCESS_CODE, "", data);
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public static <T> ConfigCommonResponse<T> error(String msg) {
        return new ConfigCommonResponse<>(ERROR_CODE, msg, null);
    }
}
