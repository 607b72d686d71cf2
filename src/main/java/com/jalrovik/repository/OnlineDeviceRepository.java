package com.jalrovik.repository;

import androidx.lifecycle.LiveData;

import com.dormefen.usercenter.account.userinfo.login.security.api.LoginSecurityApi;
import com.jalrovik.app.AppContext;
import com.jalrovik.resource.Resource;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.data.request.MobileOutDeviceParam;
import com.platform.usercenter.data.request.OnlineDevicesParam;

import javax.inject.Inject;

/**
 * The devices signed in to the account ("list-online-devices") and the signing out of one of them,
 * asked with the account's secondary token.
 */
public class OnlineDeviceRepository {

    private final LoginSecurityApi api;

    @Inject
    public OnlineDeviceRepository(LoginSecurityApi api) {
        this.api = api;
    }

    public LiveData<Resource<OnlineBean>> getOnlineDevices() {
        return RemoteCall.load(() -> api.queryOnlineData(new OnlineDevicesParam(userToken())));
    }

    /** Signs the device out of the account, by the kick-out token that the device list gave for it. */
    public LiveData<Resource<Boolean>> removeDevice(String kickoutToken) {
        return RemoteCall.load(() -> api.kickOutDevice(new MobileOutDeviceParam(kickoutToken, userToken())));
    }

    private static String userToken() {
        IAccountCoreProvider provider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        String token = provider == null ? null : provider.getSecondaryToken(AppContext.context);
        return token == null ? "" : token;
    }
}
