package com.jalrovik.network;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;

/**
 * Drives one request handle: asLiveData emits loading, makes the call, and then emits the reply
 * once as a Resource (see {@link BaseProtocolNoTokenHandle#toResource}).
 */
public class BaseNetworkBound<T> {

    private final BaseProtocolNoTokenHandle<T> handle;
    private final MediatorLiveData<Resource<T>> result = new MediatorLiveData<>();
    private boolean started;

    public BaseNetworkBound(@NonNull BaseProtocolNoTokenHandle<T> handle) {
        this.handle = handle;
    }

    /**
     * Starts the request on the first call and returns the LiveData that receives its states.
     */
    public final LiveData<Resource<T>> asLiveData() {
        if (!started) {
            started = true;
            result.setValue(Resource.loading(null));
            final LiveData<CoreResponse<T>> source = handle.createCall();
            if (source == null) {
                result.setValue(handle.toResource(null));
            } else {
                result.addSource(source, response -> {
                    result.removeSource(source);
                    result.setValue(handle.toResource(response));
                });
            }
        }
        return result;
    }
}
