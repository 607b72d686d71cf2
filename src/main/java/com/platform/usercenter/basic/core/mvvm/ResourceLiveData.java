package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.jalrovik.resource.Resource;

/**
 * LiveData of one request: it forwards the {@link Resource} values of its source (typically the
 * LiveData of a network-bound call) and tells whether the request has finished, that is whether a
 * value other than loading has arrived.
 */
public class ResourceLiveData<T> extends MediatorLiveData<Resource<T>> {

    private final LiveData<Resource<T>> source;

    public ResourceLiveData(@NonNull LiveData<Resource<T>> source) {
        this.source = source;
        addSource(source, this::setValue);
    }

    /**
     * True once the request has delivered a final (non-loading) value.
     */
    public boolean isFinished() {
        Resource<T> value = getValue();
        return value != null && !Resource.isLoading(value.status);
    }

    /**
     * True while the request is still going: no final value yet and someone observes it (an
     * unobserved source is not driven, so it is not counted as running).
     */
    public boolean isRunning() {
        return !isFinished() && hasActiveObservers();
    }

    /**
     * Stops forwarding the source.
     */
    public void detach() {
        removeSource(source);
    }
}
