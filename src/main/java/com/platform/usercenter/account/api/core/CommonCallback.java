package com.platform.usercenter.account.api.core;

/**
 * Description : 结果回调
 */
public interface CommonCallback<T> {
    /**
     * 回调
     *
     * @param t 结果
     */
    void onResponse(T t);
}
