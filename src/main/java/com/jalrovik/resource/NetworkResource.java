package com.jalrovik.resource;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.platform.account.net.netrequest.uc.ApiResponse;

/**
 * One network request as a {@link Resource}: loading first, then success with the reply body, or
 * an error with the HTTP code and message. Subclasses build the call in {@link #createCall()}.
 */
public abstract class NetworkResource<R> {

    private final MediatorLiveData<Resource<R>> result = new MediatorLiveData<>();
    private boolean started;

    /** The call; null when it cannot be built, which ends as an error. */
    @Nullable
    protected abstract LiveData<ApiResponse<R>> createCall();

    /** Starts the request on the first call and returns the LiveData that receives its states. */
    @MainThread
    public final LiveData<Resource<R>> asLiveData() {
        if (!started) {
            started = true;
            result.setValue(Resource.loading(null));
            final LiveData<ApiResponse<R>> source = createCall();
            if (source == null) {
                result.setValue(Resource.error(Resource.CODE_FAIL, "no call"));
                return result;
            }
            result.addSource(source, response -> {
                result.removeSource(source);
                if (response != null && response.isSuccessful()) {
                    result.setValue(Resource.success(response.getBody()));
                } else {
                    int code = response == null ? Resource.CODE_FAIL : response.getCode();
                    String message = response == null ? null : response.getErrorMessage();
                    result.setValue(Resource.error(code, message, null));
                }
            });
        }
        return result;
    }
}
