/*
 * Turns each push-related network call into a LiveData stream. Each public method wraps one
 * PushServiceApi call in an anonymous CoreNetworkResource and returns that resource's asLiveData
 * result. The api field is taken from the PushNetWorkManager singleton when the data source is
 * constructed, and every call made through this instance reuses it.
 */
package com.platform.usercenter.account.push.mvvm.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.account.net.netrequest.uc.ApiResponse;
import com.platform.usercenter.account.push.mvvm.api.PushServiceApi;
import com.platform.usercenter.account.push.mvvm.entity.CheckTokenValidParam;
import com.platform.usercenter.account.push.mvvm.entity.TrustedDeviceCodeBean;
import com.platform.usercenter.basic.core.mvvm.CoreNetworkResource;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

public class PushDataSource {

    private PushServiceApi mMsgApi;

    public PushDataSource() {
        // Fetched once here, so later calls reuse this instance's api without asking the manager
        // again.
        mMsgApi = PushNetWorkManager.getInstance().providerApi();
    }

    public LiveData<CoreResponse<Object>> checkTokenValid(String token) {
        return new CoreNetworkResource<Object>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<Object>>> createCall() {
                // The request body is built only when createCall runs, not when checkTokenValid is
                // called; the token is captured by the anonymous class.
                CheckTokenValidParam request = new CheckTokenValidParam(token);
                return mMsgApi.checkTokenValid(request);
            }
        }.asLiveData();
    }

    public LiveData<CoreResponse<TrustedDeviceCodeBean.TrustedDeviceCodeResult>> getTrustedDeviceCode(
            String secondaryToken) {
        return new CoreNetworkResource<TrustedDeviceCodeBean.TrustedDeviceCodeResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<TrustedDeviceCodeBean.TrustedDeviceCodeResult>>> createCall() {
                // Same pattern as checkTokenValid: the secondary token is wrapped into a request
                // object only when createCall runs.
                TrustedDeviceCodeBean.Request request = new TrustedDeviceCodeBean.Request(secondaryToken);
                return mMsgApi.getTrustedDeviceCode(request);
            }
        }.asLiveData();
    }
}
