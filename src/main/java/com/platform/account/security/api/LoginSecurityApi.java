/*
 * Retrofit service for biometric switch, binding, verification config and login-record endpoints.
 * Each method POSTs its request bean as the body and returns an AcApiResponse wrapper.
 */
package com.platform.account.security.api;

import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.account.security.bean.LoginRecodeDetialsParam;
import com.platform.account.security.bean.ManageLoginInfoBean;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.platform.account.support.net.bean.AcApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit2.Call;

public interface LoginSecurityApi {


    /**
     * Reads the server-side biometric switch states.
     */
    @POST("/api/v1/biometrics/switch-state-list")
    Call<AcApiResponse<BiometricBean.Response>> getBiometricList(
            @Body BiometricBean.Request request);

    /**
     * Fetches binding info; the request names the business type.
     */
    @POST("/api/v1/biometrics/get-encrypt-binding")
    Call<AcApiResponse<BiometricBindingBean.Response>> getBindingInfo(
            @Body BiometricBindingBean.Request request);

    /**
     * Returns a single login record's details, as used by the detail view.
     */
    @POST("/api/scan-login/v833/query-login-record")
    Call<AcApiResponse<LoginRecordEntity>> getLoginRecodeDetails(
            @Body LoginRecodeDetialsParam param);

    /**
     * Unlike the other paths here, this one has no leading slash, so Retrofit resolves it relative
     * to the base URL's path.
     */
    @POST("api/device/list-login-record")
    Call<AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult>> getLoginRecodeList(
            @Body ManageLoginInfoBean.Request request);

    /**
     * Applies a biometric operation, such as switching it on or off, described by the request
     * bean.
     */
    @POST("/api/v1/biometrics/operate")
    Call<AcApiResponse<BiometricUpdateBean.Response>> updateBiometricInfo(
            @Body BiometricUpdateBean.Request request);

    /**
     * Fetches the authentication config list for the verify SDK.
     */
    @POST("/api/v2/business/authentication/config-list")
    Call<AcApiResponse<BiometricVerifySDKBean.Response>> getVerifyInfo(
            @Body BiometricVerifySDKBean.Request request);
}
