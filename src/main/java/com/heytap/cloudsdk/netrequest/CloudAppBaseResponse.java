/*
 * Generic wrapper for app backend responses: a status code, a message and a typed data payload,
 * plus reject-count and delay fields for rejected requests. isSucceed tests the code against 200.
 * Two factories build local error responses that carry no data.
 */
package com.heytap.cloudsdk.netrequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * App后台接口返回的基础响应
 */
@Keep
public class CloudAppBaseResponse<T> {
    /**
     * The JSON key errmsg maps to errmsg and reject maps to maxRejectCount. Fields missing from
     * the JSON keep their defaults of 0, null or 0L.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("errmsg")
    public String errmsg;
    @SerializedName("data")
    public T data;

    /**
     * limit the maximum number of requests when request rejected by the server
     */
    @SerializedName("reject")
    public int maxRejectCount;
    /** delay time between two requests when request rejected by the server*/
    @SerializedName("delayTime")
    public long delayTime;

    /** 返回码定义
     * 200：正常
     * -1: 未知错误
     * -2: 请求被主动取消
     * -99: 被CTA拦截
     * 403: token非法
     * 930403: IO token非法
     * 222: 服务端公钥非法
     * 429: 请求被服务端拒绝计数
     */
    public static final int HTTP_OK = 200;
    /**
     * -1 and -2 are the codes the two factories below set for local failures.
     */
    public static final int HTTP_UNKNOWN_ERROR = -1;
    public static final int HTTP_CANCEL_ERROR = -2;
    public static final int HTTP_ERROR_CTA = -99;
    public static final int HTTP_INVALID_USER_TOKEN = 403;
    public static final int HTTP_INVALID_IO_USER_TOKEN = 930403;
    public static final int HTTP_ILLEGAL_PUBLIC_KEY = 222;
    public static final int HTTP_REQUEST_NEED_DELAY = 429;

    /**
     * Only code 200 counts as success. For example, 429 or 930403 both return false, whatever data
     * holds.
     */
    public boolean isSucceed() {
        return code == HTTP_OK;
    }

    /**
     * Each call makes a new instance with an empty message, null data and zero reject and delay
     * values, typed to the caller's T.
     */
    public static <T> CloudAppBaseResponse<T> getHttpUnknownErrorResponse() {
        CloudAppBaseResponse<T> response = new CloudAppBaseResponse<>();
        response.code = HTTP_UNKNOWN_ERROR;
        response.errmsg = "";
        return response;
    }

    /**
     * Same as the unknown-error factory except that the code is -2.
     */
    public static <T> CloudAppBaseResponse<T> getHttpCancelErrorResponse() {
        CloudAppBaseResponse<T> response = new CloudAppBaseResponse<>();
        response.code = HTTP_CANCEL_ERROR;
        response.errmsg = "";
        return response;
    }

    @Override
    public String toString() {
        // data is printed through its own toString only when it is not null.
        return "CloudAppBaseResponse{" +
                "code=" + code +
                ", errmsg='" + errmsg + '\'' +
                ", data=" + (data != null ? data.toString() : data) + '\'' +
                ", delayTime=" + delayTime +
                ", maxRejectCount=" + maxRejectCount +
                '}';
    }
}
