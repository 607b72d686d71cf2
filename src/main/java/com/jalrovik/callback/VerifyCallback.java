package com.jalrovik.callback;

/**
 * Receives the result of an asynchronous verification or authorisation step.
 *
 * @param <T> the type of the result
 */
public interface VerifyCallback<T> {

    void onResult(T result);

    default void onChecked(boolean checked) {
    }
}
