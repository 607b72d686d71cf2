/*
 * A generic result envelope with a success flag, code, message and payload: static factories build
 * it, and toString renders it through JsonUtils.toJson. success defaults to false, and only the
 * createSucceed factories set it to true.
 */
package com.platform.account.support.broadcast.beans;

import androidx.annotation.Keep;

import com.jalrovik.util.JsonUtils;

/**
 * @Description 数据契约类
 */
@Keep
public class AcBroadcastResult<T> {
    public boolean success;
    public int code;
    public String message;
    public T data;

    /**
     * Leaves data null and success false; only createError(int, String) reaches it.
     */
    private AcBroadcastResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Leaves code at 0 and message null, so createSucceed(T) yields code 0 with success true.
     */
    private AcBroadcastResult(T data) {
        this.data = data;
    }

    public AcBroadcastResult(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * 创建失败数据
     */
    public static <T> AcBroadcastResult<T> createError(int code, String message) {
        return new AcBroadcastResult<>(code, message);
    }

    public static <T> AcBroadcastResult<T> createError(int code, String message, T data) {
        return new AcBroadcastResult<>(code, message, data);
    }

    /**
     * 创建成功的数据
     */
    public static <T> AcBroadcastResult<T> createSucceed(int code, String message, T data) {
        // The public constructor never touches success, so it is set after construction; a result
        // made with new directly keeps success false even when data is present.
        AcBroadcastResult<T> acBroadcastResult = new AcBroadcastResult<>(code, message, data);
        acBroadcastResult.success = true;
        return acBroadcastResult;
    }

    public static <T> AcBroadcastResult<T> createSucceed(T data) {
        AcBroadcastResult<T> acBroadcastResult = new AcBroadcastResult<>(data);
        acBroadcastResult.success = true;
        return acBroadcastResult;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * 返回对象的字符串描述
     */
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
