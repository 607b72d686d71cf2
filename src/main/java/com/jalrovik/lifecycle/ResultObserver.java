package com.jalrovik.lifecycle;

import androidx.lifecycle.Observer;

/**
 * Observer of one step result of the login/register chain (check, valid, complete, ticket). The
 * result live data delivers each value through {@link #onChanged}, which hands it to
 * {@link #onResult}.
 */
public interface ResultObserver<T> extends Observer<T> {

    void onResult(T result);

    @Override
    default void onChanged(T value) {
        onResult(value);
    }
}
