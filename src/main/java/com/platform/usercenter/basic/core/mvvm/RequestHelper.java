package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;

import javax.inject.Inject;

/**
 * The view models' guard against sending one request twice: {@link #request} (like
 * {@link #runIfNotRunning}) hands back the LiveData of the request still running under the same
 * key instead of following a second source.
 */
public class RequestHelper extends ProtocolHelper {

    @Inject
    public RequestHelper() {
    }

    /**
     * The request running under key, or source followed under key when none is running.
     */
    @MainThread
    public <T> LiveData<Resource<T>> request(@NonNull String key, @NonNull LiveData<Resource<T>> source) {
        return runIfNotRunning(key, source);
    }
}
