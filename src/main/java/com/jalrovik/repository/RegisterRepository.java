package com.jalrovik.repository;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;
import com.platform.usercenter.account.config.param.BaseParam;
import com.platform.usercenter.api.RegisterApi;
import com.platform.usercenter.api.VerifyApi;
import com.platform.usercenter.data.CheckRegisterCodeData;
import com.platform.usercenter.data.CheckRegisterResponse;
import com.platform.usercenter.data.CheckRegisterTrafficResponseBean;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.SendCodeResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckCodeBindParam;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.CheckRegisterParam;
import com.platform.usercenter.data.request.CheckSmsUpMobileBean;
import com.platform.usercenter.data.request.NormalBirthdayRegisterAndLogin;
import com.platform.usercenter.data.request.NormalRegisterAndLogin;
import com.platform.usercenter.data.request.OneKeyRegisterAndLogin;
import com.platform.usercenter.data.request.RegisterAndLoginBean;
import com.platform.usercenter.data.request.RegisterSaveAndCreateUserBean;
import com.platform.usercenter.data.request.RegisterSetPasswordAndLoginOldBean;
import com.platform.usercenter.data.request.SendCodeRegisterParam;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.SetPwd;
import com.platform.usercenter.data.request.SkipSetPwd;
import com.platform.usercenter.data.request.TrafficCheckRegisterBean;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Registration of the user centre: the account checks, the register codes, and the register-and-login
 * calls on the process token of the code check (with a password, or free of a password when none is
 * given).
 */
public class RegisterRepository {

    private final RegisterApi api;
    private final VerifyApi verifyApi;

    @Inject
    public RegisterRepository(RegisterApi api, VerifyApi verifyApi) {
        this.api = api;
        this.verifyApi = verifyApi;
    }

    public LiveData<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> verifyRegisterCode(
            String processToken, String verifyCode) {
        return CoreResources.fromCore(api.verifyRegisterVerifyCode(
                new VerifyRegisterVerifyCodeBean.Request(processToken, verifyCode)));
    }

    /** Third-party flow: checks the register code. */
    public LiveData<Resource<CheckRegisterCodeData>> checkRegisterCode(String processToken, String code) {
        return CoreResources.fromCore(api.checkThirdRegisterCode(new CheckCodeBindParam(processToken, code)));
    }

    public LiveData<Resource<ArrayList<String>>> getVoiceCountryCodes() {
        return CoreResources.fromCore(api.getSupportVoiceCountryCode(new BaseParam()));
    }

    /** One-key registration with birthday; free of a password when none is given. */
    public LiveData<Resource<FreePwdResponse>> registerWithRegion(String phone, String countryCode, String clientType,
            String screenType, String country, String processToken, String thirdPartyProcessToken, String userPd,
            String birthday) {
        if (TextUtils.isEmpty(userPd)) {
            return CoreResources.fromCore(api.registerAndLoginForFreePass(new OneKeyRegisterAndLogin.Request(
                    clientType, screenType, country, processToken, thirdPartyProcessToken)));
        }
        return CoreResources.fromCore(api.onekeyRegisterAndLoginForBirthday(new OneKeyRegisterAndLogin.Request(
                clientType, screenType, country, processToken, thirdPartyProcessToken, userPd, birthday)));
    }

    /** Register-and-login of the code flow (SMS login register). */
    public LiveData<Resource<UserInfo>> registerByAccount(String countryCode, String processToken, String password,
            String country, String birthday, String phone) {
        return CoreResources.fromCoreAndError(api.registerAndLogin(
                new RegisterAndLoginBean.Request(password, country, birthday, processToken)));
    }

    /** Registration with birthday; free of a password when none is given. */
    public LiveData<Resource<FreePwdResponse>> registerFreePwdByRegionWithFlag(String phone, String countryCode,
            String clientType, String screenType, String country, String processToken, boolean newRegistered,
            String userPd, String birthday, Boolean isFromAccountRegister) {
        if (TextUtils.isEmpty(userPd)) {
            return CoreResources.fromCore(api.registerAndLoginForNormalFreePass(new NormalRegisterAndLogin.Request(
                    clientType, screenType, country, processToken, newRegistered)));
        }
        return CoreResources.fromCore(api.registerAndLoginForBirthday(new NormalBirthdayRegisterAndLogin.Request(
                clientType, screenType, country, processToken, newRegistered, userPd, birthday)));
    }

    /** Saves the new account of the automatic code registration and creates the user. */
    public LiveData<Resource<UserInfo>> registerWithCodeAndFlag(String phone, String countryCode, String country,
            String processToken, String birthday, String userPd, boolean newRegistered, Boolean subscribed) {
        return CoreResources.fromCore(api.registerSaveAndCreateUser(new RegisterSaveAndCreateUserBean.Request(
                processToken, country, birthday, userPd, newRegistered, subscribed)));
    }

    /** Sets the password of the new account of the code registration and logs it in. */
    public LiveData<Resource<UserInfo>> registerByPhoneCode(String countryCode, String processToken, String phone,
            String password, String country, String birthday, Boolean subscribed) {
        return CoreResources.fromCoreAndError(api.registerSetPasswordAndLogin(
                new RegisterSetPasswordAndLoginOldBean.Request(processToken, password, country, birthday, subscribed)));
    }

    public LiveData<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> sendRegisterVerifyCode(
            String processToken, String captchaType) {
        return CoreResources.fromCore(api.sendRegisterVerifyCode(
                new SendRegisterVerifyCodeBean.Request(processToken, captchaType)));
    }

    /** Third-party flow: sends the register code. */
    public LiveData<Resource<SendCodeResponse.Data>> sendCode(String processToken, String captchaType) {
        return CoreResources.fromCore(api.sendThirdRegisterCode(new SendCodeRegisterParam(captchaType, processToken)));
    }

    /** Sets the password of the signed-in account. */
    public LiveData<Resource<Boolean>> checkAccountExists(String password) {
        return CoreResources.fromCore(api.setPwd(new SetPwd(CoreResources.userToken(), password)));
    }

    /** Skips setting a password for the signed-in account. */
    public LiveData<Resource<Boolean>> getSkipSetPwdState() {
        return CoreResources.fromCore(api.skipSetPwd(new SkipSetPwd(CoreResources.userToken())));
    }

    /** Third-party flow: whether the account can be registered. */
    public LiveData<Resource<CheckRegisterResponse.Data>> checkRegisterStatus(String serviceToken, String userName,
            String password, String type, String sessionId) {
        return CoreResources.fromCoreAndError(api.thirdCheckRegister(new CheckRegisterParam()));
    }

    public LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegisterStatus(String account,
            String countryCallingCode, String captchaCode) {
        return CoreResources.load(() -> verifyApi.checkRegisterStatus(
                new CheckRegisterBean.Request(account, countryCallingCode, captchaCode)));
    }

    public LiveData<Resource<CheckSmsUpMobileBean.CheckSmsUpMobileResult>> checkSmsUpMobile(String mobile,
            String verifyCode) {
        return RemoteCall.load(() -> verifyApi.checkSmsUpMobile(new CheckSmsUpMobileBean.Request()));
    }

    public LiveData<Resource<VerifySDKBean.Response>> getVerifySdkResult() {
        return RemoteCall.load(() -> verifyApi.getVerifyInfo(new VerifySDKBean.Request()));
    }

    public LiveData<Resource<CheckRegisterTrafficResponseBean>> checkRegisterTraffic(String account,
            String countryCallingCode, String captchaCode) {
        return CoreResources.load(() -> verifyApi.trafficCheckRegister(
                new TrafficCheckRegisterBean(account, countryCallingCode, captchaCode)));
    }

    /** Traffic check of the third-party bind flow, with its process token. */
    public LiveData<Resource<CheckRegisterTrafficResponseBean>> checkRegisterTrafficWithCode(String account,
            String countryCallingCode, String captchaCode, String thirdPartyProcessToken) {
        return CoreResources.load(() -> verifyApi.trafficThirdCheckRegister(
                new TrafficCheckRegisterBean(account, countryCallingCode, captchaCode, thirdPartyProcessToken)));
    }
}
