package com.platform.usercenter.basic.core.mvvm.protocol;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

/**
 * One request that needs no user token: the subclass makes the call, and the server reply is read
 * as it is, with no token refresh or re-login on a token error.
 */
public abstract class BaseProtocolNoTokenHandle<T> {

    /**
     * The call; it is made when the bound that drives this handle starts.
     */
    public abstract LiveData<CoreResponse<T>> createCall();

    /**
     * The reply as a Resource: success with the data, otherwise an error with the server's code,
     * message and any data; an absent reply is a failure.
     */
    public Resource<T> toResource(@Nullable CoreResponse<T> response) {
        if (response == null) {
            return Resource.error(Resource.CODE_FAIL, "response is null");
        }
        if (response.isSuccess()) {
            return Resource.success(response.getData());
        }
        return Resource.error(response.getCode(), response.getMessage(), response.getData());
    }
}
