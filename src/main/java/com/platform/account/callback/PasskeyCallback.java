/*
 * Generic callback that delivers a typed response on success or a failure message.
 */
package com.platform.account.callback;

public interface PasskeyCallback<T> {
    void onSuccess(T response);

    void onFailure(String message);
}
