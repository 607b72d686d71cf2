/*
 * Declares Retrofit POST endpoints for the third-party account flow: login codes, checking a code
 * together with user status, binding mobiles and accounts, listing and removing bindings,
 * passwords, registration checks and login calls. Most request and reply types are nested Request,
 * Response and ErrorData classes of one bean per endpoint. Replies arrive as LiveData wrapping
 * ApiResponse, with CoreResponse when only data comes back and CoreResponseAndError when the
 * endpoint also returns a typed error payload. Several paths are also declared in ThirdAccountApi
 * and UpgradeApi with other types, so an endpoint change may need edits in both places.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.account.net.netrequest.uc.ApiResponse;
import retrofit2.http.POST;
import com.platform.usercenter.account.config.param.BaseParam;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.account.userinfo.data.BindBean;
import com.platform.usercenter.third.bean.BindMobileAndLoginBean;
import com.platform.usercenter.third.bean.CheckAndLoginBean;
import com.platform.usercenter.third.bean.CheckBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.CheckRegisterBean;
import com.platform.usercenter.third.bean.CheckRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.usercenter.third.bean.ConfigurationBean;
import com.platform.account.userinfo.data.ListBindedInfoBean;
import com.platform.usercenter.third.bean.SendBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.SendLoginValidateCodeBean;
import com.platform.usercenter.third.bean.SendRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.SetPasswordBean;
import com.platform.usercenter.third.bean.ValidatePasswordBean;
import com.platform.account.userinfo.data.AccountListUnBindParam;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;
import com.platform.usercenter.third.bean.response.SetPwdAndLoginResponse;
import com.platform.account.userinfo.data.ErrorData;
import com.platform.usercenter.third.data.LoginErrorData;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.ThirdLoginResp;
import com.platform.usercenter.third.data.ThirdUpgradeLoginBean;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.data.request.LoginParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike ThirdAccountApi, this interface carries no response-type annotation at either the
 * interface or the method level.
 */
public interface ThirdApiService {

    /**
     * A failed check comes back as CheckValidateCodeAndUserstatusBean.ErrorData, so callers
     * handling the error read that class rather than the Response.
     */
    @POST("api/third-party/v8.1/check-validate-code-and-userstatus")
    LiveData<ApiResponse<CoreResponseAndError<CheckValidateCodeAndUserstatusBean.Response, CheckValidateCodeAndUserstatusBean.ErrorData>>> checkLoginCode(@retrofit2.http.Body CheckValidateCodeAndUserstatusBean.Request request);

    @POST("api/third-party/v8.1/send-login-validate-code")
    LiveData<ApiResponse<CoreResponse<SendLoginValidateCodeBean.Response>>> sendLoginCode(@retrofit2.http.Body SendLoginValidateCodeBean.Request request);

    /**
     * Pairs its reply with CheckAndLoginBean.ErrorData, so check-and-login failures carry a typed
     * payload.
     */
    @POST("api/third-party/v8.1/check-and-login")
    LiveData<ApiResponse<CoreResponseAndError<CheckAndLoginBean.Response, CheckAndLoginBean.ErrorData>>> checkAndLogin(@retrofit2.http.Body CheckAndLoginBean.Request request);

    @POST("api/third-party/v8.1/bind-mobile-and-login")
    LiveData<ApiResponse<CoreResponseAndError<BindMobileAndLoginBean.Response, BindMobileAndLoginBean.ErrorData>>> bindAndLogin(@retrofit2.http.Body BindMobileAndLoginBean.Request request);

    @POST("api/third-party/v8.1/bind")
    LiveData<ApiResponse<CoreResponseAndError<BindBean.Response, BindBean.ErrorData>>> bind(@retrofit2.http.Body BindBean.Request request);

    /**
     * The error payload is declared as a bare String rather than a bean class.
     */
    @POST("api/third-party/v8.1/send-bind-mobile-validate-code")
    LiveData<ApiResponse<CoreResponseAndError<SendBindMobileValidateCodeBean.Response, String>>> sendCodeBind(@retrofit2.http.Body SendBindMobileValidateCodeBean.Request request);

    @POST("api/third-party/v8.1/check-bind-mobile-validate-code")
    LiveData<ApiResponse<CoreResponse<CheckBindMobileValidateCodeBean.Response>>> checkBindCode(@retrofit2.http.Body CheckBindMobileValidateCodeBean.Request request);

    /**
     * getBindList and queryThirdBindInfo post the same body type to the same path and differ only
     * in declaring the list as ArrayList or List.
     */
    @POST("api/third-party/v8.1/list-binded-info")
    LiveData<ApiResponse<CoreResponse<ArrayList<ListBindedInfoBean.Response>>>> getBindList(@retrofit2.http.Body ListBindedInfoBean.Request request);

    @POST("api/third-party/v8.1/list-binded-info")
    LiveData<ApiResponse<CoreResponse<List<ListBindedInfoBean.Response>>>> queryThirdBindInfo(@retrofit2.http.Body ListBindedInfoBean.Request request);

    /**
     * Two overloads share this path and the ArrayList<String> reply. Java picks one by the static
     * type of the argument, ConfigurationBean.Request or BaseParam.
     */
    @POST("api/captcha/v8.1/configuration")
    LiveData<ApiResponse<CoreResponse<ArrayList<String>>>> getVoiceCodeCountryCode(@retrofit2.http.Body ConfigurationBean.Request request);

    @POST("api/captcha/v8.1/configuration")
    LiveData<ApiResponse<CoreResponse<ArrayList<String>>>> getVoiceCodeCountryCode(@retrofit2.http.Body BaseParam param);

    @POST("api/third-party/v8.1/validate-password")
    LiveData<ApiResponse<CoreResponse<ValidatePasswordBean.Response>>> checkPwd(@retrofit2.http.Body ValidatePasswordBean.Request request);

    @POST("api/third-party/v8.1/set-password")
    LiveData<ApiResponse<CoreResponse<SetPasswordBean.Response>>> setPwd(@retrofit2.http.Body SetPasswordBean.Request request);

    /**
     * ThirdAccountApi.bindLogin uses the same path but reads UserInfo and ThirdAccountErrorData
     * where this one reads ThirdBindLoginResp and ErrorData.
     */
    @POST("api/third-party/v8.1/bind-and-login")
    LiveData<ApiResponse<CoreResponseAndError<ThirdBindLoginResp, ErrorData>>> bindLoginNew(@retrofit2.http.Body BindLoginParam params);

    /**
     * Uses version v8.24 rather than the v8.1 found on most paths in this interface, with
     * LoginErrorData as the error side.
     */
    @POST("api/third-party/v8.24/login")
    LiveData<ApiResponse<CoreResponseAndError<ThirdLoginResp, LoginErrorData>>> thirdLogin(@retrofit2.http.Body LoginParam params);

    /**
     * UpgradeApi.upgradeLogin uses the same path outside the third-party prefix, but reads the
     * data as UserInfo instead of ThirdUpgradeLoginBean.Response.
     */
    @POST("api/v8.8/login")
    LiveData<ApiResponse<CoreResponse<ThirdUpgradeLoginBean.Response>>> upgradeLogin(@retrofit2.http.Body ThirdUpgradeLoginBean.Request request);

    /**
     * Both the data and the error sides are declared as plain Strings, and the body is
     * AccountListUnBindParam from the userinfo data package.
     */
    @POST("api/third-party/v8.1/unbind")
    LiveData<ApiResponse<CoreResponseAndError<String, String>>> unbind(
            @retrofit2.http.Body AccountListUnBindParam unbindRequest);

    @POST("api/third-party/v8.1/send-register-validate-code")
    LiveData<ApiResponse<CoreResponse<SendRegisterValidateCodeBean.Response>>> sendRegisterCode(@retrofit2.http.Body SendRegisterValidateCodeBean.Request request);

    @POST("api/third-party/v8.1/check-register-validate-code")
    LiveData<ApiResponse<CoreResponse<CheckRegisterValidateCodeBean.Response>>> checkRegisterCode(@retrofit2.http.Body CheckRegisterValidateCodeBean.Request request);

    /**
     * Uses v8.24, and VerifyApi declares similar check-register paths under the register and
     * trafficverification groups with other types.
     */
    @POST("api/third-party/v8.24/check-register")
    LiveData<ApiResponse<CoreResponseAndError<CheckRegisterBean.Response, CheckRegisterBean.ErrorData>>> checkRegister(@retrofit2.http.Body CheckRegisterBean.Request request);

    /**
     * The reply type is SetPwdAndLoginResponse placed directly inside ApiResponse with no
     * CoreResponse wrapper, so callers read its fields from that class itself.
     */
    @POST("api/third-party/v8.24/set-password-and-login")
    LiveData<ApiResponse<SetPwdAndLoginResponse>> setPwdAndLogin(@retrofit2.http.Body SetPwdAndLoginParam param);
}
