/*
 * Callback pair for a request: onSuccess receives the response, onFail an int code.
 */
package com.platform.account.country.viewmodel;

/**
 * 请求回调
 *
 * @param <T>
 */
public interface NetListener<T> {

    void onSuccess(T response);

    void onFail(int code);
}
