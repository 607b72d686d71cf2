package com.jalrovik.security;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dormefen.usercenter.account.userinfo.login.security.api.LoginSecurityApi;
import com.jalrovik.app.AppContext;
import com.jalrovik.network.BaseNetworkBound;
import com.jalrovik.resource.Resource;
import com.jalrovik.router.RouterService;
import com.platform.account.net.netrequest.uc.ApiResponse;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.basic.core.mvvm.CoreNetworkResource;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.data.ServiceListResultBean;
import com.platform.usercenter.data.UserExtraInfoResultBean;
import com.platform.usercenter.data.request.OnlineDevicesParam;
import com.platform.usercenter.data.request.ServiceListParam;
import com.platform.usercenter.data.request.UserExtraInfoParam;

import javax.inject.Inject;

/**
 * The login-security queries that LoginSecurityProvider offers to other modules: online devices,
 * service items and the account's extra profile info, each for the signed-in account.
 */
public class SecurityRepository {

    private final LoginSecurityApi api;

    @Inject
    public SecurityRepository(LoginSecurityApi api) {
        this.api = api;
    }

    public LiveData<Resource<OnlineBean>> queryOnlineData() {
        return load(() -> api.queryOnlineData(new OnlineDevicesParam(userToken())));
    }

    public LiveData<Resource<ServiceListResultBean>> queryServiceList(String location) {
        return load(() -> api.queryServiceList(new ServiceListParam(userToken(), location)));
    }

    public LiveData<Resource<UserExtraInfoResultBean>> queryUserExtraInfo() {
        return load(() -> api.queryUserExtraInfo(new UserExtraInfoParam(userToken())));
    }

    private interface Call<T> {
        LiveData<ApiResponse<CoreResponse<T>>> create();
    }

    private static <T> LiveData<Resource<T>> load(@NonNull final Call<T> call) {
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

    private static String userToken() {
        IAccountCoreProvider provider = RouterService.getInstance().getService(IAccountCoreProvider.class);
        String token = provider == null ? null : provider.getSecondaryToken(AppContext.context);
        return token == null ? "" : token;
    }
}
