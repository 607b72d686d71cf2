/*
 * Callback that receives a success payload of type T, or an error code and message.
 */
package com.platform.account.callback;

public interface FamilyCallback<T> {

    void onSucceed(T msg);

    void onError(int error, String msg);
}
