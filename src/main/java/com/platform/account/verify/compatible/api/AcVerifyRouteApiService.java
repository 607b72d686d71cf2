/*
 * Declares the Retrofit endpoints for the verification-route lookup and for the logout that
 * follows a system verification. Each method only builds a Call, which the caller must execute,
 * and headers come in as a caller-supplied map.
 */
package com.platform.account.verify.compatible.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.annotation.AcRequestTimeOut;
import com.platform.account.support.net.bean.AcApiResponseAndError;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.verify.compatible.api.bean.AcVerifyRouteRequest;
import com.platform.account.verify.compatible.api.bean.AcVerifyRouteResponse;
import com.platform.account.verify.compatible.api.bean.LogoutAfterSystemVerifyBean;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import retrofit2.Call;

public interface AcVerifyRouteApiService {

    /**
     * The route lookup is the only endpoint here that is marked for V1 encryption and given
     * explicit connect, write and read timeouts of 300.
     */
    @POST("/uc/v1/verification/route")
    @AcNeedEncrypt(version = "V1")
    @AcRequestTimeOut(connectTimeOut = 300, writeTimeOut = 300, readTimeOut = 300)
    Call<AcNetResponse<AcVerifyRouteResponse, Object>> requestVerifyRoute(@HeaderMap Map<String, String> baseMap, @Body AcVerifyRouteRequest requestBean);

    /**
     * The logout response type pairs a success body with a separate error payload, so callers can
     * read the error data as well as the error code.
     */
    @POST("api/v815/logout")
    Call<AcApiResponseAndError<LogoutAfterSystemVerifyBean.Response, LogoutAfterSystemVerifyBean.ErrorData>> requestLogoutAfterSystemVerify(@HeaderMap Map<String, String> baseMap, @Body LogoutAfterSystemVerifyBean.Request requestBean);
}
