/*
 * Declares the Retrofit endpoints of the OAuth flow; relative paths resolve against the base URL
 * that RetrofitHelper sets. The authorize and challenge calls are GETs, and the decision calls are
 * POSTs that still carry their parameters in the query string, since no body is declared. Every
 * query map except authFromH5's is marked encoded, so its values must already be URL-encoded,
 * while authFromH5's values are encoded by Retrofit.
 */
package com.platform.oms.net;

import androidx.lifecycle.LiveData;

import com.platform.account.net.netrequest.uc.ApiResponse;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.platform.oms.bean.OMSOAuthResult;
import com.platform.oms.bean.response.OMSUserAuthInfoResponse;
import com.platform.oms.bean.response.OMSUserAuthResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 请求授权 network service
 */
public interface AuthService {
    /**
     * 发起授权请求
     */
    @GET("api/oauth2/mobile/app/v1.3/authorize")
    LiveData<ApiResponse<CoreResponseAndError<OMSOAuthResult, OMSOAuthResult.OMSOAuthError>>> askAuth(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Uses the v1.4 authorize path and returns the same response-and-error shape as askAuth.
     */
    @GET("api/oauth2/mobile/app/v1.4/authorize")
    LiveData<ApiResponse<CoreResponseAndError<OMSOAuthResult, OMSOAuthResult.OMSOAuthError>>> askAuthNoToken(@QueryMap(encoded = true) Map<String, String> params);


    /**
     * 用户点击授权\拒绝的接口请求--第一版
     */
    @POST("api/oauth2/mobile/app/v1.3/authorize/decision")
    LiveData<ApiResponse<CoreResponse<OMSUserAuthResponse>>> auth(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * 用户点击授权\拒绝的接口请求--第二版
     */
    @POST("api/oauth2/mobile/app/v1.4/authorize/decision")
    LiveData<ApiResponse<CoreResponse<OMSUserAuthResponse>>> authFromH5(@QueryMap Map<String, String> params);


    /**
     * 获取用户授权挑战
     */
    @GET("api/oauth2/mobile/app/v1.3/authorize/challenge")
    LiveData<ApiResponse<CoreResponse<OMSUserAuthInfoResponse>>> getUserAuthInfo(@QueryMap(encoded = true) Map<String, String> params);


    @GET
    Call<ResponseBody> profilePicture(@Url String url);
}
