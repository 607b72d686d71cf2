/*
 * Declares the Retrofit endpoints of the one-key upward login flow. Each method POSTs a request
 * bean as the JSON body to a path relative to the Retrofit base URL and returns LiveData of an
 * `ApiResponse`. By default the wrapped body is a `CoreResponseAndError`, typed with both a
 * success payload and an error payload. The operator-info call overrides this with `CoreResponse`,
 * which carries no typed error payload. Only the rand-code check sends the `token_ignore:true`
 * header.
 */
package com.platform.usercenter.ac.upward.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.ap.ResponseType;
import com.platform.account.net.netrequest.uc.ApiResponse;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.HalfOneKeyLoginBean;
import com.platform.usercenter.data.request.OneKeyCheckMobileBean;
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean;
import com.platform.usercenter.data.request.OneKeyLoginBean;
import com.platform.usercenter.data.request.OnekeyRegisterAndLoginBean;
import com.platform.usercenter.data.request.OnkeyQueryOperatorInfoBean;

/**
 * Description : 上行登录
 */
@ResponseType(response = CoreResponseAndError.class)
public interface UpwardApi {

    /**
     * Half one-key login yields `UserInfo` on success and `SecondRedirectUrlErrorData` on failure.
     */
    @POST("api/onekey/v8.6/login")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> halfOneKeyLogin(
            @retrofit2.http.Body HalfOneKeyLoginBean.Request request);

    /**
     * The mobile check returns a result bean on success and `AccountCheckErrorData` on failure,
     * both nested in `OneKeyCheckMobileBean`.
     */
    @POST("api/v8.8/onekey/check-mobile")
    LiveData<ApiResponse<CoreResponseAndError<OneKeyCheckMobileBean.Result,
            OneKeyCheckMobileBean.AccountCheckErrorData>>> oneKeyCheckMobile(
            @retrofit2.http.Body OneKeyCheckMobileBean.Request request);

    /**
     * 校验验证码
     *
     */
    @Headers("token_ignore:true")
    @POST("v8.4/onekey/randcode-check")
    LiveData<ApiResponse<CoreResponseAndError<OneKeyCheckRandCodeBean.Result, OneKeyCheckRandCodeBean.OnekeyErrorData>>> oneKeyCheckRandCode(
            @retrofit2.http.Body OneKeyCheckRandCodeBean.Request request);

    /**
     * 一键登录
     *
     */
    @POST("v6.1/onekey/login")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, OneKeyLoginBean.OnekeyLoginErrorData>>> oneKeyLogin(
            @retrofit2.http.Body OneKeyLoginBean.Request request);

    /**
     * 注册和登录
     *
     */
    @POST("v8.4/onekey/register-and-login")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, OnekeyRegisterAndLoginBean.ErrorData>>> oneKeyRegisterAndLogin(
            @retrofit2.http.Body OnekeyRegisterAndLoginBean.Request request);

    /**
     * 查询上行登录当前网络运营商
     *
     */
    @ResponseType(response = CoreResponse.class)
    @POST("v8.2/onekey/operator-info")
    LiveData<ApiResponse<CoreResponse<OnkeyQueryOperatorInfoBean.Result>>> oneKeyQueryOperatorInfo(
            @retrofit2.http.Body OnkeyQueryOperatorInfoBean.Request request);

}
