package com.jalrovik.callback;

/**
 * Result of a request of the legacy network layer: the parsed result, or the error code when the
 * request failed.
 */
public interface ApiCallback<T> {

    void onSuccess(T result);

    void onError(int errorCode);
}
