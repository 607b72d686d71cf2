/*
 * Exposes a LoginRepository's QR-code, account, phone, verify-code and token login calls as
 * LiveData. Each call goes through RequestHelper.runIfNotRunning with a key. QR-code calls use
 * fixed keys; the login calls build keys by concatenating some of their arguments, and a null
 * argument appears in a key as "null".
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.repository.LoginRepository;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.basic.core.mvvm.RequestHelper;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CancelQRCodeLoginBean;
import com.platform.usercenter.data.request.LoginSmsUpBean;
import com.platform.usercenter.data.request.QRCodeUrlBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;

public class LoginViewModel extends ViewModel {

    private RequestHelper helper;
    private LoginRepository repository;

    LoginViewModel(LoginRepository repository, RequestHelper helper) {
        this.repository = repository;
        this.helper = helper;
    }

    /**
     * 取消二维码登录
     */
    public LiveData<Resource<CancelQRCodeLoginBean.Result>> cancelQrCodeLogin(String qrCodeId) {
        // This fixed key ignores qrCodeId, so it is the same for every QR code; the status and URL
        // queries below follow the same pattern.
        return helper.runIfNotRunning(
                "cancelQRCoderLogin",
                repository.cancelQrCodeLogin(qrCodeId)
        );
    }

    /**
     * 查询二维码状态
     */
    public LiveData<Resource<UserInfo>> getQrCodeStatus(String qrCodeId) {
        return helper.runIfNotRunning(
                "getQRCoderStatus",
                repository.getQrCodeStatus(qrCodeId)
        );
    }

    /**
     * 查询二维码内容
     */
    public LiveData<Resource<QRCodeUrlBean.Result>> getQrCodeUrl(String qrCodeId) {
        return helper.runIfNotRunning(
                "getQRCoderUrl",
                repository.getQrCodeUrl(qrCodeId)
        );
    }

    /**
     * 账户登录
     */
    public LiveData<Resource<UserInfo>> loginByAccount(
            String accountName,
            String accountType,
            String password,
            String verifyPicKey
    ) {
        // The password is left out of the key. The repository takes password before accountType,
        // unlike this method's parameter order, so keep the two aligned when editing.
        return helper.runIfNotRunning(
                accountName + accountType + verifyPicKey,
                repository.loginByAccount(
                        accountName,
                        password,
                        accountType,
                        verifyPicKey
                )
        );
    }

    /**
     * 手机号登录
     */
    public LiveData<Resource<UserInfo>> loginByPhone(
            String scope,
            String phoneCountryCode,
            String phoneToken,
            String verifyCode,
            String geeTestBean
    ) {
        // The key joins scope, phoneToken, verifyCode and geeTestBean; phoneCountryCode is not
        // part of it.
        return helper.runIfNotRunning(
                scope + phoneToken + verifyCode + geeTestBean,
                repository.loginByPhone(scope, phoneCountryCode, phoneToken, verifyCode, geeTestBean)
        );
    }

    public LiveData<Resource<LoginSmsUpBean.Result>> loginSmsUp(String traceId, String appId) {
        // The key is traceId followed directly by appId.
        return helper.runIfNotRunning(traceId + appId, repository.loginSmsUp(traceId, appId));
    }

    /**
     * 发送验证码登录
     */
    public LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendVerifyCodeLogin(
            String phone,
            String phoneCountryCode
    ) {
        // The key is phone followed by phoneCountryCode, e.g. "123" and "86" give "12386".
        // loginByVerifyCode and loginByMobile build the same string for the same inputs.
        return helper.runIfNotRunning(
                phone + phoneCountryCode,
                repository.sendVerifyCodeLogin(phone, phoneCountryCode)
        );
    }

    /**
     * 验证码登录
     */
    public LiveData<Resource<UserInfo>> loginByVerifyCode(
            String phone,
            String phoneCountryCode
    ) {
        return helper.runIfNotRunning(
                phone + phoneCountryCode,
                repository.loginByVerifyCode(phone, phoneCountryCode)
        );
    }

    /**
     * 手机号登录
     */
    public LiveData<Resource<UserInfo>> loginByMobile(String phone, String phoneCountryCode) {
        return helper.runIfNotRunning(
                phone + phoneCountryCode,
                repository.loginByMobile(phone, phoneCountryCode)
        );
    }

    public LiveData<Resource<UserInfo>> loginWithToken(
            String accountName,
            String accountType,
            String email,
            String phone,
            String phoneCodeName
    ) {
        // The key joins accountName, email, phone and phoneCodeName; accountType is not part of
        // it.
        return helper.runIfNotRunning(
                accountName + email + phone + phoneCodeName,
                repository.loginWithToken(accountName, accountType, email, phone, phoneCodeName)
        );
    }
}
