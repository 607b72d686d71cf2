package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one request per key from running twice: while the request started under a key has not
 * delivered a final value, a new call with the same key gets the running request's LiveData and
 * the new source is dropped. Used on the main thread by view models.
 */
public class ProtocolHelper {

    private final Map<String, ResourceLiveData<?>> running = new HashMap<>();

    /**
     * Returns the LiveData of the request running under {@code key}, or starts following
     * {@code source} under that key when none is running.
     */
    @MainThread
    @SuppressWarnings("unchecked")
    public <T> ResourceLiveData<T> runIfNotRunning(@NonNull String key, @NonNull LiveData<Resource<T>> source) {
        ResourceLiveData<?> current = running.get(key);
        if (current != null && current.isRunning()) {
            return (ResourceLiveData<T>) current;
        }
        if (current != null) {
            current.detach();
        }
        ResourceLiveData<T> liveData = new ResourceLiveData<>(source);
        running.put(key, liveData);
        liveData.observeForever(new androidx.lifecycle.Observer<Resource<T>>() {
            @Override
            public void onChanged(Resource<T> resource) {
                if (resource != null && !Resource.isLoading(resource.status)) {
                    liveData.removeObserver(this);
                    if (running.get(key) == liveData) {
                        running.remove(key);
                    }
                }
            }
        });
        return liveData;
    }

    /**
     * True while a request started under {@code key} has not delivered its final value.
     */
    @MainThread
    public boolean isRunning(@NonNull String key) {
        ResourceLiveData<?> current = running.get(key);
        return current != null && current.isRunning();
    }
}
