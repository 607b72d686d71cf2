/*
 * Declares the Retrofit endpoints for the login flows: scan login (fetch a QR code, poll its
 * status, cancel it), password and verification-code login, setting a password and logging in,
 * traffic-verification login, SMS-upstream registration, and a block-store ticket request and
 * login. Each method posts one request bean as the body. Most return LiveData wrapping a Resource,
 * so callers observe the result rather than run a call. The two block-store methods return a plain
 * retrofit2.Call, which the caller must execute or enqueue itself. The three scan-login paths
 * begin with a slash, so Retrofit resolves them against the host root and drops any path in the
 * base URL; the others resolve relative to the base URL.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.ap.ResponseType;
import com.jalrovik.ap.ErrorResponse;
import com.jalrovik.resource.Resource;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.bean.BlockStoreLoginBean;
import com.platform.usercenter.bean.BlockStoreTicketBean;
import com.platform.usercenter.data.FreezeErrorData;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CancelQRCodeLoginBean;
import com.platform.usercenter.data.request.LoginSmsUpBean;
import com.platform.usercenter.data.request.QRCodeErrorData;
import com.platform.usercenter.data.request.QRCodeStatusBean;
import com.platform.usercenter.data.request.QRCodeUrlBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.SetPasswordAndLoginBean;
import com.platform.usercenter.data.request.TrafficLoginBean;
import com.platform.usercenter.data.request.ValidatePasswordAndLoginBean;
import com.platform.usercenter.data.request.VerifyLoginPasswordBean;
import com.platform.usercenter.data.request.VerifyLoginValidateCodeBean;

/**
 * The interface-level response type names CoreResponseAndError, the wrapper returned by eight of
 * the twelve methods. The two scan-login methods that return a bare CoreResponse carry their own
 * annotation naming that class, so each annotation matches its method's return wrapper. The
 * block-store Call methods carry no annotation. getQRCoderStatus is the only method also marked
 * with ErrorResponse.
 */
@ResponseType(response = CoreResponseAndError.class)
public interface LoginApi {


    /**
     * 获取扫码登陆二维码
     */
    @POST("/api/scan-login/v833/general-qrcode")
    @ResponseType(response = CoreResponse.class)
    LiveData<Resource<CoreResponse<QRCodeUrlBean.Result>>> getQRCoderUrl(@Body QRCodeUrlBean.Request request);

    /**
     * 扫码登陆上报取消确认
     */
    @POST("/api/scan-login/v833/cancel-login")
    @ResponseType(response = CoreResponse.class)
    LiveData<Resource<CoreResponse<CancelQRCodeLoginBean.Result>>> cancelQRCoderLogin(@Body CancelQRCodeLoginBean.Request request);

    /**
     * 获取扫码登陆二维码登陆状态
     */
    @ErrorResponse
    @POST("/api/scan-login/v833/check-qrcode")
    LiveData<Resource<CoreResponseAndError<UserInfo, QRCodeErrorData>>> getQRCoderStatus(@Body QRCodeStatusBean.Request request);

    /**
     * 设置密码并登录
     */
    @POST("api/login/v8.2/set-password-and-login")
    LiveData<Resource<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> setPasswordAndLogin(@Body SetPasswordAndLoginBean.Request request);


    /**
     * Posts the entered verification code for login. Like the other v8.2 login calls, it yields
     * UserInfo on success and SecondRedirectUrlErrorData as the typed error payload.
     */
    @POST("api/login/v8.2/verify-login-validate-code")
    LiveData<Resource<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> verifyLoginValidateCode(@Body VerifyLoginValidateCodeBean.Request requestParam);


    /**
     * Password counterpart of verifyLoginValidateCode, with the same UserInfo result and
     * SecondRedirectUrlErrorData error types, posted to the sibling v8.2 path.
     */
    @POST("api/login/v8.2/verify-login-password")
    LiveData<Resource<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> verifyLoginPassword(@Body VerifyLoginPasswordBean.Request requestParam);

    /**
     * 校验登录密码并登录
     */
    @POST("api/v85/findphone/validate-password-and-login")
    LiveData<Resource<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> validatePasswordAndLogin(@Body ValidatePasswordAndLoginBean.Request request);

    /**
     * 流量验证登录
     */
    @POST("api/trafficverification/v8.6/login")
    LiveData<Resource<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>>
    trafficLogin(@Body TrafficLoginBean requestParam);

    /**
     * Description:发送短信并注册登录
     */
    @POST("api/v815/inbound/register-and-login")
    LiveData<Resource<CoreResponseAndError<LoginSmsUpBean.Result, SecondRedirectUrlErrorData>>> registerAndLoginWithSmsUp(@Body LoginSmsUpBean.Request requestParam);

    /**
     * Description:互联互通请求ticket
     */
    @POST("api/block-store/generate-authn-ticket")
    retrofit2.Call<CoreResponse<BlockStoreTicketBean.Response>> requestBlockStoreTicket(@Body BlockStoreTicketBean.Request requestParam);

    /**
     * Description:互联互通登录
     */
    @POST("api/block-store/login")
    retrofit2.Call<CoreResponse<UserInfo>> blockStoreLogin(@Body BlockStoreLoginBean requestParam);

    /**
     * Description:登录发送验证码
     */
    @POST("api/login/v8.2/send-login-validate-code")
    LiveData<Resource<CoreResponseAndError<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult, FreezeErrorData>>> sendVerifyCodeLogin(@Body SendVerifyCodeLoginBean.Request requestParam);
}
