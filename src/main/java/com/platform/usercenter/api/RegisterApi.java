/*
 * Declares the Retrofit endpoints for creating an account. Third-party sign-in has its own trio:
 * send a register code, check that registration is allowed, and check the code. The native flow
 * sends and verifies register codes, verifies an SMS code and logs in, sets a password and logs
 * in, or registers and logs in directly. Other calls set or skip a password, and register by
 * birthday or password-free, either one-tap or normally. The rest read the current account that
 * cannot be operated on and list country codes that support voice codes. Each call posts its bean
 * as the body and returns LiveData of Resource.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.ap.ResponseType;
import com.jalrovik.resource.Resource;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.account.config.param.BaseParam;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.CheckRegisterCodeData;
import com.platform.usercenter.data.CheckRegisterResponse;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.SendCodeResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckCodeBindParam;
import com.platform.usercenter.data.request.CheckRegisterParam;
import com.platform.usercenter.data.request.NormalBirthdayRegisterAndLogin;
import com.platform.usercenter.data.request.NormalRegisterAndLogin;
import com.platform.usercenter.data.request.OneKeyRegisterAndLogin;
import com.platform.usercenter.data.request.RegisterAndLoginBean;
import com.platform.usercenter.data.request.RegisterGetUnbindAccountBean;
import com.platform.usercenter.data.request.RegisterSaveAndCreateUserBean;
import com.platform.usercenter.data.request.RegisterSendValidateCodeBean;
import com.platform.usercenter.data.request.RegisterSendVerifyCodeBean;
import com.platform.usercenter.data.request.RegisterSetPasswordAndLoginOldBean;
import com.platform.usercenter.data.request.RegisterVerifyValidateCodeBean;
import com.platform.usercenter.data.request.SendCodeRegisterParam;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.SetPwd;
import com.platform.usercenter.data.request.SkipSetPwd;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;

import java.util.ArrayList;

/**
 * CoreResponse is the default wrapper. The four calls whose result is CoreResponseAndError
 * (thirdCheckRegister, verifyVerifyCode4RegisterSms, registerSetPasswordAndLogin,
 * registerAndLogin) each override it. The one-tap birthday and one-tap password-free calls share
 * OneKeyRegisterAndLogin.Request, and all four birthday or password-free calls return
 * FreePwdResponse, so a change to either type reaches several endpoints. setPwd and skipSetPwd
 * return only a Boolean. unbindAccount is the only path here starting with /, so Retrofit keeps
 * just the host of the base URL for it.
 */
@ResponseType(response = CoreResponse.class)
public interface RegisterApi {

    /**
     * 发送注册登录验证码，仅限第三方登录使用
     */
    @POST("api/third-party/v8.1/send-register-validate-code")
    LiveData<Resource<CoreResponse<SendCodeResponse.Data>>> sendThirdRegisterCode(@Body SendCodeRegisterParam param);

    /**
     * 检查是否能注册，仅限第三方登录使用
     */
    @ResponseType(response = CoreResponseAndError.class)
    @POST("api/third-party/v8.24/check-register")
    LiveData<Resource<CoreResponseAndError<CheckRegisterResponse.Data, CheckRegisterResponse.ErrorData>>> thirdCheckRegister(@Body CheckRegisterParam param);

    /**
     * 校验注册登录验证码，仅限第三方登录使用
     */
    @POST("api/third-party/v8.1/check-register-validate-code")
    LiveData<Resource<CoreResponse<CheckRegisterCodeData>>> checkThirdRegisterCode(@Body CheckCodeBindParam param);

    /**
     * 保存并创建用户
     */
    @POST("api/register/v8.24/save-create-user")
    LiveData<Resource<CoreResponse<UserInfo>>> registerSaveAndCreateUser(@Body RegisterSaveAndCreateUserBean.Request param);

    /**
     * 校验注册验证码
     */
    @POST("api/register/v8.2/verify-register-validate-code")
    LiveData<Resource<CoreResponse<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>>> verifyRegisterVerifyCode(@Body VerifyRegisterVerifyCodeBean.Request param);


    /**
     * 发送注册验证码
     */
    @POST("api/register/v8.2/send-register-validate-code")
    LiveData<Resource<CoreResponse<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>>> sendRegisterVerifyCode(@Body SendRegisterVerifyCodeBean.Request param);


    /**
     * 注册时，校验短信，并进行短信注册登录
     */
    @POST("api/register/v8.4/verify-validate-code")
    @ResponseType(response = CoreResponseAndError.class)
    LiveData<Resource<CoreResponseAndError<RegisterVerifyValidateCodeBean.Result, SecondRedirectUrlErrorData>>>
    verifyVerifyCode4RegisterSms(@Body RegisterVerifyValidateCodeBean.Request param);

    /**
     * 注册时，设置密码，并进行短信注册登录
     */
    @POST("v8.4/register/setPasswordAndLogin")
    @ResponseType(response = CoreResponseAndError.class)
    LiveData<Resource<CoreResponseAndError<UserInfo, RegisterSetPasswordAndLoginOldBean.RegisterErrorData>>>
    registerSetPasswordAndLogin(@Body RegisterSetPasswordAndLoginOldBean.Request param);


    /**
     * 注册时，发送短信
     */
    @POST("api/register/v8.4/send-validate-code")
    LiveData<Resource<CoreResponse<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>>> sendVerifyCode4RegisterSms(@Body RegisterSendValidateCodeBean.Request param);


    /**
     * 注册并登录
     */
    @ResponseType(response = CoreResponseAndError.class)
    @POST("v6.1/sms-login/register-and-login")
    LiveData<Resource<CoreResponseAndError<UserInfo, RegisterAndLoginBean.ErrorData>>> registerAndLogin(@Body RegisterAndLoginBean.Request param);

    /**
     * 设置密码
     */
    @POST("api/v8.5/set-password")
    LiveData<Resource<CoreResponse<Boolean>>> setPwd(@Body SetPwd param);

    /**
     * 跳过设置密码
     */
    @POST("api/v8.5/skip-set-password")
    LiveData<Resource<CoreResponse<Boolean>>> skipSetPwd(@Body SkipSetPwd param);


    /**
     * 一键出生年月注册
     */
    @POST("api/v8.24/onekey/register-and-login")
    LiveData<Resource<CoreResponse<FreePwdResponse>>> onekeyRegisterAndLoginForBirthday(@Body OneKeyRegisterAndLogin.Request param);

    /**
     * 正常出生年月注册
     */
    @POST("api/v8.24/register-and-login")
    LiveData<Resource<CoreResponse<FreePwdResponse>>> registerAndLoginForBirthday(@Body NormalBirthdayRegisterAndLogin.Request param);

    /**
     * 一键免密注册并登录
     */
    @POST("api/v8.5/free-pwd/onekey/register-and-login")
    LiveData<Resource<CoreResponse<FreePwdResponse>>> registerAndLoginForFreePass(@Body OneKeyRegisterAndLogin.Request param);

    /**
     * 免密注册并登录
     */
    @POST("api/v8.5/free-pwd/register-and-login")
    LiveData<Resource<CoreResponse<FreePwdResponse>>> registerAndLoginForNormalFreePass(@Body NormalRegisterAndLogin.Request param);


    /**
     * 获取不可操作的帐号
     */
    @POST("/api/user/current-account")
    LiveData<Resource<CoreResponse<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>>> unbindAccount(@Body RegisterGetUnbindAccountBean.Request param);

    /**
     * 获取支持语音验证码的区号
     */
    @POST("api/captcha/v8.1/configuration")
    LiveData<Resource<CoreResponse<ArrayList<String>>>> getSupportVoiceCountryCode(@Body BaseParam param);

}
