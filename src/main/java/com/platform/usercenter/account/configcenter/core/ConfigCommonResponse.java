/*
 * Carries a status code, a message and an optional payload for a config request. Callers build it
 * through the factories, which set the code from ConfigCodeConstant, and check it through
 * isSuccess and isCache, which compare the code with those constants.
 */
package com.platform.usercenter.account.configcenter.core;

import com.platform.usercenter.account.configcenter.data.ConfigCodeConstant;

/**
 * Description : cloud config common response
 */
public class ConfigCommonResponse<T> {

    public int code;
    public String msg;
    public T data;

    public ConfigCommonResponse() {
    }

    private ConfigCommonResponse(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * A success has an empty message rather than null.
     */
    public static <T> ConfigCommonResponse<T> success(T data) {
        return new ConfigCommonResponse<>(ConfigCodeConstant.SUCCESS_CODE, "", data);
    }

    public static <T> ConfigCommonResponse<T> error(int code, String msg) {
        return new ConfigCommonResponse<>(code, msg, null);
    }

    /**
     * Uses the generic error code; the other overloads let the caller pick the code and, in the
     * last, keep data.
     */
    public static <T> ConfigCommonResponse<T> error(String msg) {
        return new ConfigCommonResponse<>(ConfigCodeConstant.ERROR_CODE, msg, null);
    }

    public static <T> ConfigCommonResponse<T> error(int code, String msg, T data) {
        return new ConfigCommonResponse<>(code, msg, data);
    }

    public boolean isSuccess(){
        return code == ConfigCodeConstant.SUCCESS_CODE;
    }

    public boolean isCache(){
        return code == ConfigCodeConstant.CACHE_CODE;
    }
}
