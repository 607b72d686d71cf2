/*
 * Declares the Retrofit endpoints for keeping a session alive: refreshing an expired token,
 * refreshing or fetching secondary tickets, refreshing the token after a password change, and
 * logging in again. Re-login works from the expired token: the user info tied to it is queried, a
 * code is sent, and then the code or the password is validated to log in again. Every method posts
 * one request bean as the body and returns LiveData wrapping a Resource, so results arrive through
 * observers. No path starts with a slash, so each resolves relative to the base URL, under either
 * an "api/" prefix or a bare version prefix.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.ap.ResponseType;
import com.jalrovik.resource.Resource;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.DiffLoginResult;
import com.platform.usercenter.data.GetTicketBean;
import com.platform.usercenter.data.QueryUserinfoTokenBean;
import com.platform.usercenter.data.RefreshSecondaryTokenBean;
import com.platform.usercenter.data.RefreshTicket;
import com.platform.usercenter.data.RefreshTokenBean;
import com.platform.usercenter.data.ResetPasswordRefreshTokenBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.SendVerifyCodeBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.ValidateLoginPasswordBean;
import com.platform.usercenter.data.ValidateVerifyCodeLoginBean;

/**
 * The interface-level response type names CoreResponse, matching the four methods that return a
 * bare CoreResponse. The five methods that return CoreResponseAndError each carry their own
 * annotation naming that class, so each annotation matches its return wrapper. Their second type
 * argument is an error type such as RefreshTokenBean.ErrorData or SecondRedirectUrlErrorData.
 * refreshTicket is marked Deprecated; refreshSecondaryToken is the other call that refreshes a
 * secondary token.
 */
@ResponseType(response = CoreResponse.class)
public interface RefreshTokenApi {

    /**
     * token失效刷新token
     */
    @POST("api/v8.24/token/refresh-token")
    @ResponseType(response = CoreResponseAndError.class)
    LiveData<Resource<CoreResponseAndError<DiffLoginResult, RefreshTokenBean.ErrorData>>>
    refreshToken(@Body RefreshTokenBean.Request refreshTokenBean);

    /**
     * token失效刷新二级token
     */
    @Deprecated
    @POST("v8.1/token/refresh-ticket")
    LiveData<Resource<CoreResponse<RefreshTicket.Response>>> refreshTicket(@Body RefreshTicket.Request refreshBean);


    /**
     * token失效刷新二级token  二级ticket刷新接口回执
     */
    @ResponseType(response = CoreResponseAndError.class)
    @POST("v6.1/token/refresh-secondary-token")
    LiveData<Resource<CoreResponseAndError<RefreshSecondaryTokenBean.Response, RefreshSecondaryTokenBean.ErrorData>>>
    refreshSecondaryToken(@Body RefreshSecondaryTokenBean.Request refreshBean);


    /**
     * 获取二级ticket
     */
    @POST("v8.1/logout/get-ticket")
    LiveData<Resource<CoreResponse<GetTicketBean.Response>>> getTicket(@Body GetTicketBean.Request ticketBean);

    /**
     * 密码验证修改密码时刷新Token
     */
    @ResponseType(response = CoreResponseAndError.class)
    @POST("api/update-password/refresh-token")
    LiveData<Resource<CoreResponseAndError<ResetPasswordRefreshTokenBean.Response, ResetPasswordRefreshTokenBean.ErrorData>>>
    resetPasswordRefreshToken(@Body ResetPasswordRefreshTokenBean.Request resetPasswordBody);

    /**
     * 二次登录发送验证码
     */
    @POST("api/relogin/v8.9/send-verify-code")
    LiveData<Resource<CoreResponse<SendVerifyCodeBean.Response>>> sendVerifyCode(@Body SendVerifyCodeBean.Request request);

    /**
     * 通过过期的参数查询用户账号等信息
     */
    @POST("api/relogin/v8.9/query-userinfo-by-overtime-token")
    LiveData<Resource<CoreResponse<QueryUserinfoTokenBean.Response>>> queryUserInfoByOvertimeToken(@Body QueryUserinfoTokenBean.Request requestParam);

    /**
     * 通过验证码验证再次登录
     */
    @ResponseType(response = CoreResponseAndError.class)
    @POST("api/relogin/v8.9/validate-verify-code-and-login")
    LiveData<Resource<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> validateVerifyCodeAndLogin(@Body ValidateVerifyCodeLoginBean.Request request);

    /**
     * 通过密码验证再次登录
     */
    @ResponseType(response = CoreResponseAndError.class)
    @POST("api/relogin/v8.9/validate-login-password")
    LiveData<Resource<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> validateLoginPassword(@Body ValidateLoginPasswordBean.Request request);
}
