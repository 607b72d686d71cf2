package com.platform.usercenter.basic.core.mvvm;

import androidx.lifecycle.LiveData;

/**
 * A LiveData that publishes the given value as soon as it is created and never changes afterwards.
 * Used where a source has nothing to load (empty providers, missing input) but a LiveData is expected.
 */
public class AbsentLiveData<T> extends LiveData<T> {

    private AbsentLiveData(T data) {
        // postValue because the constructor may run off the main thread.
        postValue(data);
    }

    public static <T> LiveData<T> create(T data) {
        return new AbsentLiveData<>(data);
    }

    /**
     * Same as {@link #create(Object)}.
     */
    public static <T> LiveData<T> of(T data) {
        return create(data);
    }
}
