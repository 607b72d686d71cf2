/*
 * Callback contract that delivers either an error code with a message or a typed result.
 */
package com.jalrovik.auth;

public interface ResultCallback<T> {
    void onError(int code, String message);

    void onResult(T result);
}
