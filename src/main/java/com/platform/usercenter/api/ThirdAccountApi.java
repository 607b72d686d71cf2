/*
 * Declares the Retrofit POST endpoints for logging in through a third-party account: sending and
 * checking a login code, binding and logging in, setting a password and logging in, and a
 * traffic-verification bind. Each method sends its parameter object as the request body through
 * the Retrofit converter and returns the reply as LiveData, so callers observe the result instead
 * of blocking. Most replies pair a success payload type with a separate error payload type.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.ap.ResponseType;
import com.platform.account.net.netrequest.uc.ApiResponse;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.SendCodeResponse;
import com.platform.usercenter.data.ThirdErrorData;
import com.platform.usercenter.data.TrafficThirdBindResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.ThirdAccountBindLoginParam;
import com.platform.usercenter.data.request.ThirdAccountErrorData;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeParam;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.data.request.ThirdSendCodeLoginParam;
import com.platform.usercenter.data.request.TrafficThirdBindLoginBean;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;
import com.platform.usercenter.third.bean.response.SetPwdAndLoginResponse;

/**
 * The interface-level annotation names the two-type wrapper CoreResponseAndError. That matches
 * every method here except sendLoginCode, which carries its own annotation.
 */
@ResponseType(response = CoreResponseAndError.class)
public interface ThirdAccountApi {
    /**
     * Overrides the interface-level response type because this reply is a plain CoreResponse with
     * only a data type and no error payload.
     */
    @ResponseType(response = CoreResponse.class)
    @POST("api/third-party/v8.1/send-login-validate-code")
    LiveData<ApiResponse<CoreResponse<SendCodeResponse.Data>>> sendLoginCode(@retrofit2.http.Body ThirdSendCodeLoginParam param);

    /**
     * ThirdApiService.checkLoginCode posts to the same path with different request and reply
     * classes, so field changes on this endpoint must be mirrored in both.
     */
    @POST("api/third-party/v8.1/check-validate-code-and-userstatus")
    LiveData<ApiResponse<CoreResponseAndError<ThirdCheckLoginCodeResponse.Data, ThirdErrorData>>> checkLoginCode(
            @retrofit2.http.Body ThirdCheckLoginCodeParam param);

    /**
     * The error side here is ThirdAccountErrorData, not the ThirdErrorData used by checkLoginCode
     * and trafficThirdBind.
     */
    @POST("api/third-party/v8.1/bind-and-login")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, ThirdAccountErrorData>>> bindLogin(@retrofit2.http.Body ThirdAccountBindLoginParam param);

    /**
     * Posts to the v8.1 path, while ThirdApiService.setPwdAndLogin posts the same parameter class
     * to a v8.24 path and reads an unwrapped reply.
     */
    @POST("api/third-party/v8.1/set-password-and-login")
    LiveData<ApiResponse<CoreResponseAndError<LoginResult, SetPwdAndLoginResponse.ResponseData>>> setPwdAndLogin(@retrofit2.http.Body SetPwdAndLoginParam param);

    /**
     * Sits under the trafficverification path group at version v8.6 rather than the third-party
     * v8.1 group used by the rest of this interface.
     */
    @POST("api/trafficverification/v8.6/third-party/bind-and-login-verify")
    LiveData<ApiResponse<CoreResponseAndError<TrafficThirdBindResponse, ThirdErrorData>>> trafficThirdBind(@retrofit2.http.Body TrafficThirdBindLoginBean param);

}
