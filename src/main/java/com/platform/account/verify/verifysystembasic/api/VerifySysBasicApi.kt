/*
 * Declares the Retrofit endpoints for the captcha page, verification config, verification info and
 * result-reporting calls. Each path is declared twice: once with request beans from the usercenter
 * SDK package, wrapped in AcApiResponse or AcApiResponseAndError, and once with the Ac-prefixed
 * beans, wrapped in AcNetResponse. Every method returns an unexecuted Call, so the caller decides
 * whether to run it synchronously or enqueue it.
 */
package com.platform.account.verify.verifysystembasic.api

import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.support.net.bean.AcApiResponseAndError
import com.platform.account.support.newnet.bean.AcNetResponse
import com.platform.account.verify.verifysystembasic.data.bean.AcCaptchaHtmlRequest
import com.platform.account.verify.verifysystembasic.data.bean.AcCaptchaHtmlResponse
import com.platform.account.verify.verifysystembasic.data.bean.AcVerifyCompleteRequest
import com.platform.account.verify.verifysystembasic.data.bean.AcVerifyCompleteResponse
import com.platform.account.verify.verifysystembasic.data.bean.AcVerifyConfigRequest
import com.platform.account.verify.verifysystembasic.data.bean.AcVerifyConfigResponse
import com.platform.account.verify.verifysystembasic.data.bean.AcVerifySDKResponse
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The same-named pairs are Kotlin overloads told apart by their parameter types, and both methods
 * of a pair post to the same path.
 */
interface VerifySysBasicApi {
    /**
     * The request body is nullable here, unlike in the AcCaptchaHtmlRequest overload below.
     */
    @POST("api/captcha/getCaptchaHtml")
    fun getCaptchaHtml(@Body request: GetCaptchaHtml.Request?): Call<AcApiResponse<GetCaptchaHtml.Result>>

    /**
     * 查询认证客户端相关配置
     */
    @POST("api/v2/business/authentication/auth")
    fun queryVerifyClientConfig(
        @HeaderMap headersMap: Map<String, String?>,
        @Body request: VerifyConfigBean.Request?,
    ): Call<AcApiResponseAndError<VerifyConfigBean.Result, VerifyConfigBean.ErrorData>>

    /**
     * 查询 认证信息
     */
    @POST("/api/v2/business/authentication/config-list")
    fun getVerifyInfo(@Body request: VerifySDKBean.Request?): Call<AcApiResponse<VerifySDKBean.Response>>

    /**
     * 上报认证结果
     */
    @POST("api/v2/business/complete-info/auth")
    fun completeVerifyInfo(
        @HeaderMap headersMap: Map<String, String?>,
        @Body request: VerifyCompleteBean.Request?): Call<AcApiResponseAndError<VerifyCompleteBean.Result, VerifyCompleteBean.ErrorData>>

    /**
     * Its error type is Any, so this call has no typed error payload.
     */
    @POST("api/captcha/getCaptchaHtml")
    fun getCaptchaHtml(@Body request: AcCaptchaHtmlRequest): Call<AcNetResponse<AcCaptchaHtmlResponse, Any>>

    /**
     * Unlike the overload above, this one takes no header map, so it sends no per-call headers.
     */
    @POST("api/v2/business/authentication/auth")
    fun queryVerifyClientConfig(@Body request: AcVerifyConfigRequest): Call<AcNetResponse<AcVerifyConfigResponse, AcVerifyConfigResponse.ErrorData>>

    /**
     * Posts with no body, while getVerifyInfo sends a VerifySDKBean.Request to the same path.
     */
    @POST("/api/v2/business/authentication/config-list")
    fun getVerifySdkInfo(): Call<AcNetResponse<AcVerifySDKResponse, Any>>

    /**
     * It hits the same path as the header-map variant, but its result and error payloads map to
     * the AcVerifyCompleteResponse types.
     */
    @POST("api/v2/business/complete-info/auth")
    fun completeVerifyInfo(@Body request: AcVerifyCompleteRequest): Call<AcNetResponse<AcVerifyCompleteResponse, AcVerifyCompleteResponse.ErrorData>>
}
