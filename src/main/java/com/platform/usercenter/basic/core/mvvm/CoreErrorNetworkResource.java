package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.platform.account.net.netrequest.uc.ApiResponse;

/**
 * One network request whose server reply is a {@link CoreResponseAndError}, that is a result with
 * a typed error payload. Subclasses build the call in {@link #createCall()} and may fold the reply
 * into a {@link CoreResponse} their own way in {@link #parseCoreResponse}; {@link #asLiveData()}
 * starts the request and emits the folded reply once, or an error CoreResponse with the network
 * code and message when the HTTP exchange failed.
 *
 * @param <T> result type
 * @param <E> type of the error payload
 */
public abstract class CoreErrorNetworkResource<T, E> {

    private final MediatorLiveData<CoreResponse<T>> result = new MediatorLiveData<>();
    private boolean started;

    /**
     * The call; it is made when the returned LiveData becomes active. A subclass that cannot build
     * the call returns null, and the reply is then an error CoreResponse.
     */
    @Nullable
    protected abstract LiveData<ApiResponse<CoreResponseAndError<T, E>>> createCall();

    /**
     * Folds the server reply into a CoreResponse: a success keeps its data, an error keeps the
     * server's code and message. Subclasses that need the error payload override this.
     *
     * @return the folded reply; null when the reply holds neither data nor an error
     */
    protected CoreResponse<T> parseCoreResponse(CoreResponseAndError<T, E> coreResponseAndError) {
        if (coreResponseAndError == null) {
            return null;
        }
        if (coreResponseAndError.isSuccess()) {
            CoreResponse<T> response = CoreResponse.success(coreResponseAndError.getData());
            response.setCode(coreResponseAndError.getCode());
            response.setMessage(coreResponseAndError.getMessage());
            return response;
        }
        CoreResponseAndError.ErrorResp<E> error = coreResponseAndError.getError();
        if (error != null) {
            return CoreResponse.error(error.code, error.message, null);
        }
        return CoreResponse.error(coreResponseAndError.getCode(), coreResponseAndError.getMessage(), null);
    }

    /**
     * Starts the request on the first call and returns the LiveData that receives its reply.
     */
    public final LiveData<CoreResponse<T>> asLiveData() {
        if (!started) {
            started = true;
            final LiveData<ApiResponse<CoreResponseAndError<T, E>>> source = createCall();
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

    private CoreResponse<T> toCoreResponse(ApiResponse<CoreResponseAndError<T, E>> response) {
        if (response == null) {
            return CoreResponse.error(-1001, null, null);
        }
        if (response.isSuccessful() && response.getBody() != null) {
            return parseCoreResponse(response.getBody());
        }
        return CoreResponse.error(response.getCode(), response.getErrorMessage(), null);
    }
}
