package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;

import javax.inject.Inject;

/**
 * The view models' guard against sending one request twice: {@link #load} hands back the LiveData
 * of the request still running under the same key instead of following a second source.
 */
public class ResourceHelper extends ProtocolHelper {

    @Inject
    public ResourceHelper() {
    }

    /**
     * The request running under key, or source followed under key when none is running.
     */
    @MainThread
    public <T> LiveData<Resource<T>> load(@NonNull String key, @NonNull LiveData<Resource<T>> source) {
        return runIfNotRunning(key, source);
    }
}
