package com.jalrovik.security;

import androidx.lifecycle.LiveData;

import com.dormefen.usercenter.account.userinfo.login.security.api.LoginSecurityApi;
import com.jalrovik.resource.Resource;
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
        return LoginSecurityRepository.load(() -> api.queryOnlineData(
                new OnlineDevicesParam(LoginSecurityRepository.userToken())));
    }

    public LiveData<Resource<ServiceListResultBean>> queryServiceList(String location) {
        return LoginSecurityRepository.load(() -> api.queryServiceList(
                new ServiceListParam(LoginSecurityRepository.userToken(), location)));
    }

    public LiveData<Resource<UserExtraInfoResultBean>> queryUserExtraInfo() {
        return LoginSecurityRepository.load(() -> api.queryUserExtraInfo(
                new UserExtraInfoParam(LoginSecurityRepository.userToken())));
    }
}
