package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.platform.account.net.netrequest.uc.ApiResponse;

/**
 * One network request whose server reply is a {@link CoreResponse}. Subclasses build the call in
 * {@link #createCall()}; {@link #asLiveData()} starts it and emits the reply once: the server's
 * CoreResponse when the HTTP exchange succeeded, otherwise an error CoreResponse with the network
 * code and message of the {@link ApiResponse}.
 */
public abstract class CoreNetworkResource<T> {

    private final MediatorLiveData<CoreResponse<T>> result = new MediatorLiveData<>();
    private boolean started;

    /**
     * The call; it is made when the returned LiveData becomes active. A subclass that cannot build
     * the call returns null, and the reply is then an error CoreResponse.
     */
    @Nullable
    protected abstract LiveData<ApiResponse<CoreResponse<T>>> createCall();

    /**
     * Starts the request on the first call and returns the LiveData that receives its reply.
     */
    public final LiveData<CoreResponse<T>> asLiveData() {
        if (!started) {
            started = true;
            final LiveData<ApiResponse<CoreResponse<T>>> source = createCall();
            if (source == null) {
                result.setValue(CoreResponse.error(-1001, "no call", null));
                return result;
            }
            result.addSource(source, response -> {
                result.removeSource(source);
                result.setValue(toCoreResponse(response));
            });
        }
        return result;
    }

    private CoreResponse<T> toCoreResponse(ApiResponse<CoreResponse<T>> response) {
        if (response == null) {
            return CoreResponse.error(-1001, null, null);
        }
        if (response.isSuccessful() && response.getBody() != null) {
            return response.getBody();
        }
        return CoreResponse.error(response.getCode(), response.getErrorMessage(), null);
    }
}
