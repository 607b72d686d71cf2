package com.jalrovik.api;

/**
 * Generic single-value callback.
 */
public interface ValueCallback2<T> {

    /**
     * 回调。
     *
     * @param v 返回结果。
     */
    void callback(T v);
}
