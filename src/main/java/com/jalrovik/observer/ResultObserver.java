package com.jalrovik.observer;

import androidx.lifecycle.Observer;

/**
 * LiveData observer that hands each observed value to {@link #handleResult(Object)}.
 */
public interface ResultObserver extends Observer<Object> {

    void handleResult(Object result);

    @Override
    default void onChanged(Object value) {
        handleResult(value);
    }
}
