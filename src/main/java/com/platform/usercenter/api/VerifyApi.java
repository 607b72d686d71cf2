/*
 * Declares verification and registration checks: fetching verification config, checking
 * registration across several path versions and traffic-verification variants, checking a
 * birthday, and checking a mobile for inbound SMS. The register checks return CoreResponseAndError
 * with CaptchaErrorData as the error side, while the other three use plain CoreResponse.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.ap.ResponseType;
import com.platform.account.net.netrequest.uc.ApiResponse;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.CaptchaErrorData;
import com.platform.usercenter.data.CheckRegisterTrafficResponseBean;
import com.platform.usercenter.data.request.CheckBirthdayBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.CheckRegisterRequestBean;
import com.platform.usercenter.data.request.CheckSmsUpMobileBean;
import com.platform.usercenter.data.request.TrafficCheckRegisterBean;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;

/**
 * The default annotation is CoreResponseAndError, and each of the three methods with a
 * CoreResponse reply overrides it.
 */
@ResponseType(response = CoreResponseAndError.class)
public interface VerifyApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segments of the base URL, unlike the relative paths elsewhere.
     */
    @ResponseType(response = CoreResponse.class)
    @POST("/api/v2/business/authentication/config-list")
    LiveData<ApiResponse<CoreResponse<VerifySDKBean.Response>>> getVerifyInfo(@retrofit2.http.Body VerifySDKBean.Request request);

    /**
     * checkRegister at v8.4 and checkRegisterStatus at v8.24 hit different versions, using
     * CheckRegisterRequestBean and CheckRegisterBean respectively.
     */
    @POST("api/register/v8.4/check-register")
    LiveData<ApiResponse<CoreResponseAndError<CheckRegisterRequestBean.RegisterStatus, CaptchaErrorData>>> checkRegister(@retrofit2.http.Body CheckRegisterRequestBean.Request request);

    @POST("api/register/v8.24/check-register")
    LiveData<ApiResponse<CoreResponseAndError<CheckRegisterBean.RegisterStatus, CaptchaErrorData>>> checkRegisterStatus(@retrofit2.http.Body CheckRegisterBean.Request request);

    /**
     * This method and trafficThirdCheckRegister share request and response classes and differ only
     * by the third-party path segment.
     */
    @POST("api/trafficverification/v8.24/check-register")
    LiveData<ApiResponse<CoreResponseAndError<CheckRegisterTrafficResponseBean, CaptchaErrorData>>> trafficCheckRegister(@retrofit2.http.Body TrafficCheckRegisterBean request);


    @POST("api/trafficverification/v8.24/third-party/check-register")
    LiveData<ApiResponse<CoreResponseAndError<CheckRegisterTrafficResponseBean, CaptchaErrorData>>> trafficThirdCheckRegister(@retrofit2.http.Body TrafficCheckRegisterBean request);

    @ResponseType(response = CoreResponse.class)
    @POST("api/register/common/check-birthday")
    LiveData<ApiResponse<CoreResponse<CheckBirthdayBean.CheckBirthdayResult>>> checkUserBirthday(@retrofit2.http.Body CheckBirthdayBean.Request request);

    @ResponseType(response = CoreResponse.class)
    @POST("api/v815/inbound/check-mobile")
    LiveData<ApiResponse<CoreResponse<CheckSmsUpMobileBean.CheckSmsUpMobileResult>>> checkSmsUpMobile(@retrofit2.http.Body CheckSmsUpMobileBean.Request request);

}
