package com.jalrovik.jsapi;

/**
 * Result of a verify-system run: exactly one of the two methods is called.
 *
 * @param <T> the success payload
 */
public interface VerifyCallback<T> {

    void onSuccess(T result);

    void onFailure(String code, String message);
}
