package com.jalrovik.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.jalrovik.network.BaseNetworkBound;
import com.jalrovik.resource.Resource;
import com.platform.account.net.netrequest.uc.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreNetworkResource;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;

/**
 * Turns one call of the user-center APIs (a LiveData of ApiResponse of CoreResponse) into the
 * LiveData of Resource that the view models observe: loading first, then success with the data, or
 * an error with the server's (or the network's) code and message.
 */
final class RemoteCall {

    /**
     * Makes the API call; it runs when the returned LiveData is first asked for its value.
     */
    interface Call<T> {
        LiveData<ApiResponse<CoreResponse<T>>> create();
    }

    private RemoteCall() {
    }

    static <T> LiveData<Resource<T>> load(@NonNull final Call<T> call) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<T>() {
            @Override
            public LiveData<CoreResponse<T>> createCall() {
                return new CoreNetworkResource<T>() {
                    @Override
                    protected LiveData<ApiResponse<CoreResponse<T>>> createCall() {
                        return call.create();
                    }
                }.asLiveData();
            }
        }).asLiveData();
    }
}
