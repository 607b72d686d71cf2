/*
 * Exposes the push network calls as LiveData of Resource, one layer above PushDataSource. Each
 * static method wraps the matching data-source stream of CoreResponse in a
 * BaseProtocolNoTokenHandle and passes it to BaseNetworkBound, whose asLiveData result goes back
 * to the caller. Every method goes through one static PushDataSource, which is created when the
 * class is initialised.
 */
package com.platform.usercenter.account.push.mvvm.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import com.jalrovik.network.BaseNetworkBound;
import com.platform.usercenter.account.push.mvvm.datasource.PushDataSource;
import com.platform.usercenter.account.push.mvvm.entity.TrustedDeviceCodeBean;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;

/**
 * Description 仓库层，对外提供api
 */
public class PushDataRepository {

    /**
     * Shared by every caller of both methods; because it is created at class load, the api lookup
     * in the PushDataSource constructor happens once for the whole repository.
     */
    private static PushDataSource sPushDataSource = new PushDataSource();

    public static LiveData<Resource<Object>> checkTokenValid(String token) {
        return new BaseNetworkBound<Object>(new BaseProtocolNoTokenHandle<Object>() {
            @NonNull
            @Override
            public LiveData<CoreResponse<Object>> createCall() {
                // Returns a fresh data-source stream each time createCall is invoked; the token is
                // captured from the enclosing method.
                return sPushDataSource.checkTokenValid(token);
            }
        }).asLiveData();
    }

    public static LiveData<Resource<TrustedDeviceCodeBean.TrustedDeviceCodeResult>> getTrustedDeviceCode(String secondaryToken) {
        return new BaseNetworkBound<TrustedDeviceCodeBean.TrustedDeviceCodeResult>(new BaseProtocolNoTokenHandle<TrustedDeviceCodeBean.TrustedDeviceCodeResult>() {
            @NonNull
            @Override
            public LiveData<CoreResponse<TrustedDeviceCodeBean.TrustedDeviceCodeResult>> createCall() {
                // Mirrors checkTokenValid, only with the trusted-device-code result type and the
                // secondary token.
                return sPushDataSource.getTrustedDeviceCode(secondaryToken);
            }
        }).asLiveData();
    }

}
