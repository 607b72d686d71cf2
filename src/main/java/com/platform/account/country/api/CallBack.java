package com.platform.account.country.api;

/**
 * 泛型回调接口
 */
public interface CallBack<T> {

    /**
     * 回调
     */
    void callback(T t);
}
