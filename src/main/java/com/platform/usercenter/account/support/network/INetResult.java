/*
 * Callback pair reporting either a result or an integer error code.
 */
package com.platform.usercenter.account.support.network;

public interface INetResult<T> {

    void onSuccess(T data);

    void onFail(int error);

}
