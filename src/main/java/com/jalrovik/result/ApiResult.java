/*
 * Carries an API call's success flag, message and payload. The three-argument constructor casts
 * the JSONObject to T without a check, so reading data as any other type throws
 * ClassCastException.
 */
package com.jalrovik.result;

import org.json.JSONObject;

/**
 * 接口返回结果类型
 *
 */
public final class ApiResult<T> {
    public T data;
    public String message;
    public boolean success;

    public ApiResult() {
    }

    public ApiResult(boolean success, JSONObject data, String res) {
        this.success = success;
        this.data = (T) data;
        this.message = res;
    }
}
