/*
 * Declares the Retrofit service behind the login-security screens: each method sends a request
 * body by POST to one endpoint and returns the reply as LiveData holding an ApiResponse that wraps
 * a CoreResponse. The callers are the view models, which observe the returned LiveData. The
 * endpoints cover login records, online devices and kicking them out, biometric settings, the
 * service list, extra profile info, the VIP entrance card and trusted-device codes. The paths mix
 * two forms, and Retrofit resolves them differently: one with a leading slash resolves from the
 * host root, and one without it is appended to the base URL's path.
 */
package com.dormefen.usercenter.account.userinfo.login.security.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.ap.ResponseType;
import com.platform.account.net.netrequest.uc.ApiResponse;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.data.ServiceListResultBean;
import com.platform.usercenter.data.TrustedDeviceCode;
import com.platform.usercenter.data.UserExtraInfoResultBean;
import com.platform.usercenter.data.VipCardOperationResult;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.usercenter.data.request.LoginRecodeDetialsParam;
import com.platform.usercenter.data.request.LotOutDeviceParam;
import com.platform.usercenter.data.request.ManageLoginInfoBean;
import com.platform.usercenter.data.request.MobileOutDeviceParam;
import com.platform.usercenter.data.request.OnlineDevicesParam;
import com.platform.usercenter.data.request.ServiceListParam;
import com.platform.usercenter.data.request.TrustedDeviceCodeRequest;
import com.platform.usercenter.data.request.UserExtraInfoParam;
import com.platform.usercenter.data.request.VipCardOperationBean;

/**
 * Names CoreResponse for the interface, the same wrapper that every method nests inside
 * ApiResponse.
 */
@ResponseType(response = CoreResponse.class)
public interface LoginSecurityApi {

    /**
     * This path has no leading slash, so Retrofit appends it to the base URL path. The next
     * method's path starts with a slash, so Retrofit resolves it from the host root instead.
     */
    @POST("device/list-login-record")
    LiveData<ApiResponse<CoreResponse<ManageLoginInfoBean.GetLoginInfoResult>>> getLoginRecodeList(
            @retrofit2.http.Body ManageLoginInfoBean.Request request);

    /**
     * 获取当前登录手机信息
     */
    @POST("/api/scan-login/v833/query-login-record")
    LiveData<ApiResponse<CoreResponse<LoginRecordEntity>>> getLoginRecodeDetails(
            @retrofit2.http.Body LoginRecodeDetialsParam loginRecodeDetialsParam);

    /** 查询在线设备 */
    @POST("/api/device/v8.13/list-online-devices")
    LiveData<ApiResponse<CoreResponse<OnlineBean>>> queryOnlineData(
            @retrofit2.http.Body OnlineDevicesParam onlineDevicesParam);

    /** 账号设备踢出 */
    @POST("device/kickout-device")
    LiveData<ApiResponse<CoreResponse<Boolean>>> kickOutDevice(
            @retrofit2.http.Body MobileOutDeviceParam mobileOutDeviceParam);

    /** 账号设备移除 */
    @POST("v8.0/iot/unbind")
    LiveData<ApiResponse<CoreResponse<Boolean>>> lotKickOutDevice(
            @retrofit2.http.Body LotOutDeviceParam lotOutDeviceParam);

    /** 查询安全验证信息 */
    @POST("/api/v2/business/authentication/config-list")
    LiveData<ApiResponse<CoreResponse<BiometricVerifySDKBean.Response>>> getVerifyInfo(
            @retrofit2.http.Body BiometricVerifySDKBean.Request request);

    /** 获取生物识别信息 */
    @POST("/api/v1/biometrics/get-encrypt-binding")
    LiveData<ApiResponse<CoreResponse<BiometricBindingBean.Response>>> getBindingInfo(
            @retrofit2.http.Body BiometricBindingBean.Request request);

    /** 获取生物识别列表信息 */
    @POST("/api/v1/biometrics/switch-state-list")
    LiveData<ApiResponse<CoreResponse<BiometricBean.Response>>> getBiometricList(
            @retrofit2.http.Body BiometricBean.Request request);

    /** 获取通用服务列表 */
    @POST("api/client/v8.0/service-list")
    LiveData<ApiResponse<CoreResponse<ServiceListResultBean>>> queryServiceList(
            @retrofit2.http.Body ServiceListParam serviceListParam);

    /** 更新生物识别信息 */
    @POST("/api/v1/biometrics/operate")
    LiveData<ApiResponse<CoreResponse<BiometricUpdateBean.Response>>> updateBiometricInfo(
            @retrofit2.http.Body BiometricUpdateBean.Request request);

    /** 查询账号扩展信息 */
    @POST("api/client/v8.13/user-extra-profile-info")
    LiveData<ApiResponse<CoreResponse<UserExtraInfoResultBean>>> queryUserExtraInfo(
            @retrofit2.http.Body UserExtraInfoParam request);

    /**
     * 运营位查询
     */
    @Headers("business_type:vip")
    @POST("api/card/query-entrance-info")
    LiveData<ApiResponse<CoreResponse<VipCardOperationResult>>> queryVipOperationInfo(
            @retrofit2.http.Body VipCardOperationBean request);

    /**
     * Like the login-record list, this is a relative path. The request body is the only argument,
     * and the reply carries the code that LoggedDeviceFetchCodeFragment turns into navigation
     * extras.
     */
    @POST("v5.8/trusted-device/get-trusted-device-code")
    LiveData<ApiResponse<CoreResponse<TrustedDeviceCode>>> getTrustedDeviceCode(@retrofit2.http.Body TrustedDeviceCodeRequest request);
}
