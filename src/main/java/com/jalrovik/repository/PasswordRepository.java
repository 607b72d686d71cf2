package com.jalrovik.repository;

import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.api.LoginApi;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.SetPasswordAndLoginBean;
import com.platform.usercenter.data.request.VerifyLoginPasswordBean;
import com.platform.usercenter.data.request.VerifyLoginValidateCodeBean;

import javax.inject.Inject;

/**
 * Login of the boot (setup wizard) screens on a process token: by a login code, by the password,
 * or by setting the password of a new account.
 */
public class PasswordRepository {

    private final LoginApi api;

    @Inject
    public PasswordRepository(LoginApi api) {
        this.api = api;
    }

    public LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendVerifyCodeLogin(
            String processToken, String captchaType) {
        return CoreResources.fromCoreAndError(api.sendVerifyCodeLogin(
                new SendVerifyCodeLoginBean.Request(processToken, captchaType)));
    }

    public LiveData<Resource<UserInfo>> loginWithVerifyCode(String countryCode, String userName, String processToken,
            String validateCode, String ticketNo) {
        return CoreResources.signIn(CoreResources.fromCoreAndError(api.verifyLoginValidateCode(
                new VerifyLoginValidateCodeBean.Request(processToken, validateCode, ticketNo))));
    }

    public LiveData<Resource<UserInfo>> loginWithPasswordAndCountry(String countryCode, String userName,
            String processToken, String password, String ticketNo) {
        return CoreResources.signIn(CoreResources.fromCoreAndError(api.verifyLoginPassword(
                new VerifyLoginPasswordBean.Request(processToken, password, ticketNo))));
    }

    /** Sets the password of the account on the process token and logs it in. */
    public LiveData<Resource<UserInfo>> loginWithPassword(String processToken, String countryCode, String userName,
            String password) {
        return CoreResources.signIn(CoreResources.fromCoreAndError(api.setPasswordAndLogin(
                new SetPasswordAndLoginBean.Request(processToken, password))));
    }
}
