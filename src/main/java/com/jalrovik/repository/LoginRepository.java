package com.jalrovik.repository;

import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.api.LoginApi;
import com.platform.usercenter.api.VerifyApi;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CancelQRCodeLoginBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.LoginSmsUpBean;
import com.platform.usercenter.data.request.QRCodeStatusBean;
import com.platform.usercenter.data.request.QRCodeUrlBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.SetPasswordAndLoginBean;
import com.platform.usercenter.data.request.TrafficLoginBean;
import com.platform.usercenter.data.request.ValidatePasswordAndLoginBean;
import com.platform.usercenter.data.request.VerifyLoginPasswordBean;
import com.platform.usercenter.data.request.VerifyLoginValidateCodeBean;

import javax.inject.Inject;

/**
 * The login steps of the user centre: scan-code login, password and code login on a process token,
 * carrier (traffic) login, SMS-up login and the find-phone password login.
 */
public class LoginRepository {

    private final LoginApi api;
    private final VerifyApi verifyApi;

    @Inject
    public LoginRepository(LoginApi api, VerifyApi verifyApi) {
        this.api = api;
        this.verifyApi = verifyApi;
    }

    public LiveData<Resource<CancelQRCodeLoginBean.Result>> cancelQrCodeLogin(String qid) {
        return CoreResources.fromCore(api.cancelQRCoderLogin(new CancelQRCodeLoginBean.Request(qid)));
    }

    public LiveData<Resource<UserInfo>> getQrCodeStatus(String qid) {
        return CoreResources.signIn(CoreResources.fromCoreAndError(
                api.getQRCoderStatus(new QRCodeStatusBean.Request(qid))));
    }

    public LiveData<Resource<QRCodeUrlBean.Result>> getQrCodeUrl(String appId) {
        return CoreResources.fromCore(api.getQRCoderUrl(new QRCodeUrlBean.Request(appId)));
    }

    /** Sets the password of the account being created on the process token and logs it in. */
    public LiveData<Resource<UserInfo>> loginByAccount(String accountName, String password, String processToken,
            String newPassword) {
        return CoreResources.signIn(CoreResources.fromCoreAndError(api.setPasswordAndLogin(
                new SetPasswordAndLoginBean.Request(processToken, newPassword))));
    }

    /** Password login on the process token of the account check, with the captcha ticket. */
    public LiveData<Resource<UserInfo>> loginByPhone(String accountName, String countryCode, String processToken,
            String password, String ticketNo) {
        return CoreResources.signIn(CoreResources.fromCoreAndError(api.verifyLoginPassword(
                new VerifyLoginPasswordBean.Request(processToken, password, ticketNo))));
    }

    public LiveData<Resource<LoginSmsUpBean.Result>> loginSmsUp(String processToken, String ticketNo) {
        return CoreResources.fromCoreAndError(api.registerAndLoginWithSmsUp(
                new LoginSmsUpBean.Request(processToken, ticketNo)));
    }

    public LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendVerifyCodeLogin(
            String processToken, String captchaType) {
        return CoreResources.fromCoreAndError(api.sendVerifyCodeLogin(
                new SendVerifyCodeLoginBean.Request(processToken, captchaType)));
    }

    /** Carrier (traffic) login with the verification token and the ticket of the check. */
    public LiveData<Resource<UserInfo>> loginByVerifyCode(String processToken, String ticketNo) {
        return CoreResources.signIn(CoreResources.fromCoreAndError(
                api.trafficLogin(new TrafficLoginBean(processToken, ticketNo))));
    }

    /** Find-phone login of the account with the given id and its password. */
    public LiveData<Resource<UserInfo>> loginByMobile(String ssoId, String password) {
        return CoreResources.signIn(CoreResources.fromCoreAndError(api.validatePasswordAndLogin(
                new ValidatePasswordAndLoginBean.Request(ssoId, password))));
    }

    /** Code login on the process token of the code that was sent. */
    public LiveData<Resource<UserInfo>> loginWithToken(String countryCode, String accountName, String processToken,
            String validateCode, String ticketNo) {
        return CoreResources.signIn(CoreResources.fromCoreAndError(api.verifyLoginValidateCode(
                new VerifyLoginValidateCodeBean.Request(processToken, validateCode, ticketNo))));
    }

    /** Whether the account is registered; the source names the screen that asks. */
    public LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegisterStatus(String account,
            String countryCallingCode, String captchaCode, String source) {
        return CoreResources.load(() -> verifyApi.checkRegisterStatus(
                new CheckRegisterBean.Request(account, countryCallingCode, captchaCode)));
    }
}
