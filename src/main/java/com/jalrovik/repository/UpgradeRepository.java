package com.jalrovik.repository;

import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.api.UpgradeApi;
import com.platform.usercenter.data.UpgradeLoginBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.VerifyUpgradePasswordBean;
import com.platform.usercenter.data.VerifyUpgradeValidateCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;

import javax.inject.Inject;

/**
 * Account upgrade during login: the upgrade process token of the login answer is verified with a
 * code or the password, and the resulting ticket logs the upgraded account in.
 */
public class UpgradeRepository {

    private final UpgradeApi api;

    @Inject
    public UpgradeRepository(UpgradeApi api) {
        this.api = api;
    }

    public LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendVerifyCodeLogin(
            String processToken, String captchaType) {
        return RemoteCall.load(() -> api.sendUpgradeValidateCode(new SendVerifyCodeLoginBean.Request(processToken, captchaType)));
    }

    /** Logs in with the ticket that the upgrade verification gave. */
    public LiveData<Resource<UserInfo>> loginUpgrade(String processToken, String ticketNo) {
        return RemoteCall.load(() -> api.upgradeLogin(new UpgradeLoginBean.Request(ticketNo)));
    }

    public LiveData<Resource<VerifyUpgradePasswordBean.Response>> verifyUpgradePassword(String processToken, String password) {
        return RemoteCall.load(() -> api.verifyUpgradePassword(new VerifyUpgradePasswordBean.Request(processToken, password)));
    }

    public LiveData<Resource<VerifyUpgradeValidateCodeBean.Response>> verifyUpgradeValidateCode(String processToken,
            String validateCode) {
        return RemoteCall.load(() -> api.verifyUpgradeValidateCode(new VerifyUpgradeValidateCodeBean.Request(processToken, validateCode)));
    }
}
