package com.jalrovik.callbacks;

/**
 * 结果回调。
 */
public interface ResultCallback<T> {

    /**
     * 成功。
     */
    void onSuccess(T response);

    /**
     * 失败。
     */
    void onFailure(int errorCode, String errorMessage);
}
