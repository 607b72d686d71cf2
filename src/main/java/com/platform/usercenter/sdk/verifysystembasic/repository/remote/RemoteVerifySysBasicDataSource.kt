/*
 * Wraps each verification-system endpoint of VerifySysBasicApi in an anonymous CoreNetworkResource
 * or CoreErrorNetworkResource subclass and returns its asLiveData() stream. Each subclass's
 * createCall builds the request object and hands it to the matching mApi method. The two calls
 * whose responses carry a typed error payload also override parseCoreResponse, turning
 * CoreResponseAndError into CoreResponse. The class shares no mutable state of its own; the only
 * shared state it touches is the AuthenticateUtil.INSTANCE singleton during config parsing.
 */
package com.platform.usercenter.sdk.verifysystembasic.repository.remote

import androidx.lifecycle.LiveData
import com.platform.account.net.netrequest.uc.ApiResponse
import com.platform.usercenter.basic.core.mvvm.CoreNetworkResource as BaseApiResponse
import com.platform.usercenter.basic.core.mvvm.CoreErrorNetworkResource as BaseApiResponseAndErrorData
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError
import com.platform.usercenter.sdk.verifysystembasic.api.VerifySysBasicApi
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import com.platform.usercenter.sdk.verifysystembasic.data.CountriesInfoResult
import com.platform.usercenter.sdk.verifysystembasic.data.SupportCountriesResult
import com.platform.usercenter.account.support.protocol.GetBusinessUrlProtocol
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyGetCountryBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyGetSupportCountryBean

/**
 * @Description : 验证系统基础能力数据仓库远端
 */
class RemoteVerifySysBasicDataSource(private val mApi: VerifySysBasicApi) {

    /**
     * 完成校验信息
     *
     * @param mk mk
     * @param ms ms
     * @param appId app Id
     * @param businessId 业务 Id
     * @param deviceId device Id
     * @param userToken user token
     * @param checkEnvStr 环境探测信息
     */
    fun completeVerifyInfo(
        mk: String?,
        ms: String?,
        appId: String?,
        businessId: String?,
        deviceId: String?,
        userToken: String? = null,
        processToken: String? = null,
        captchaCode: String? = null,
        checkEnvStr: String? = null
    ): LiveData<CoreResponse<VerifyCompleteBean.Result>> =
        object : BaseApiResponseAndErrorData<VerifyCompleteBean.Result, VerifyCompleteBean.ErrorData>() {

            override fun createCall(): LiveData<ApiResponse<CoreResponseAndError<VerifyCompleteBean.Result, VerifyCompleteBean.ErrorData>>> {
                // The request is rebuilt each time createCall runs, from the values captured when
                // completeVerifyInfo was called. Arguments are positional, so their order must
                // match the VerifyCompleteBean.Request constructor.
                val verifyCompleteBean = VerifyCompleteBean.Request(
                    mk,
                    ms,
                    appId,
                    businessId,
                    deviceId,
                    userToken,
                    processToken,
                    captchaCode,
                    checkEnvStr
                )
                return mApi.completeVerifyInfo(verifyCompleteBean)
            }

            // Maps the server envelope to a single CoreResponse. A non-null result means success
            // or a business error; null means there was no usable error block.
            override fun parseCoreResponse(e: CoreResponseAndError<VerifyCompleteBean.Result, VerifyCompleteBean.ErrorData>?): CoreResponse<VerifyCompleteBean.Result>? {
                // A response counts as success when the flag is set or data is present. So
                // {isSuccess=false, data=D} still goes down the success branch. A null e fails
                // both checks and falls to the else branch.
                return if (e?.isSuccess == true || e?.data != null) {
                    // 服务器返回成功或者 data 中存在数据
                    CoreResponse.success<VerifyCompleteBean.Result>(e?.data)?.apply {
                        // The success wrapper keeps the server's real flag. In the example above,
                        // the result carries D but isSuccess=false, so callers can still tell the
                        // two cases apart.
                        isSuccess = e?.isSuccess ?: false
                    }
                } else {
                    // If error is null, as with a null e, the whole expression yields null.
                    // Otherwise, for example with {code=C, message=M, errorData=X}, it yields
                    // CoreResponse.error(C, M, Result(errorData=X)).
                    e?.error?.let { error ->
                        //业务错误，errorData 封装到结果中
                        CoreResponse.error(error.code, error.message, error.errorData?.let { errorData ->
                            VerifyCompleteBean.Result().apply {
                                // A fresh, otherwise empty Result carries the error payload,
                                // because CoreResponse is typed on Result rather than on
                                // ErrorData. When errorData is null, the error response has no
                                // payload.
                                this.errorData = errorData
                            }
                        })
                    }
                }
            }

        }.asLiveData()


    /**
     * 获取 Html 信息
     *
     * @param processToken
     */
    fun getCaptchaHtml(processToken: String): LiveData<CoreResponse<GetCaptchaHtml.Result>> {
        // The request is built once per getCaptchaHtml call, outside createCall, and the same
        // instance is reused whenever createCall runs.
        val param = GetCaptchaHtml.Request(processToken)
        return object : BaseApiResponse<GetCaptchaHtml.Result>() {
            // It has no parseCoreResponse override, so the API's CoreResponse is used in the base
            // resource's default way.
            override fun createCall(): LiveData<ApiResponse<CoreResponse<GetCaptchaHtml.Result>>>? {
                return mApi.getCaptchaHtml(param)
            }
        }.asLiveData()
    }

    /**
     * 根据不同的子账号业务地址类型获取不同的url.
     *
     * @param userToken
     * @param type   业务地址的类型
     */
    fun queryChildAccountUrl(
        userToken: String,
        type: String
    ): LiveData<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> {
        // The constructor takes userToken first and type second.
        val param = GetBusinessUrlProtocol.GetUrlParam(
            userToken,
            type
        )
        return object : BaseApiResponse<GetBusinessUrlProtocol.GetUrlResult>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>>? {
                return mApi.queryChildAccountUrl(param)
            }
        }.asLiveData()
    }


    /**
     * 获取国家信息
     *
     */
    fun queryCountryInfo(): LiveData<CoreResponse<CountriesInfoResult>> {
        return object : BaseApiResponse<CountriesInfoResult>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<CountriesInfoResult>>>? {
                // A new empty request object is created on each createCall, because this endpoint
                // takes no caller input.
                return mApi.queryCountryInfo(VerifyGetCountryBean.Request())
            }
        }.asLiveData()
    }

    /**
     * 查询支持的国家列表信息
     */
    fun querySupportCountriesList(): LiveData<CoreResponse<SupportCountriesResult>> {
        // As with getCaptchaHtml, one parameterless request is built per call and captured by the
        // resource.
        val param = VerifyGetSupportCountryBean.Request()
        return object : BaseApiResponse<SupportCountriesResult>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<SupportCountriesResult>>>? {
                return mApi.querySupportCountriesList(param)
            }
        }.asLiveData()
    }


    /**
     * 请求结果校验元素配置信息
     *
     * @param mk mk
     * @param ms ms
     * @param appId app Id
     * @param businessId 业务 Id
     * @param deviceId device Id
     * @param ssoId sso Id
     * @param userToken user token
     * @param checkEnvStr 环境探测信息
     * @param isBiometricClear 生物识别是否已绑定
     * @param isLockScreenClear 锁屏密码是否已绑定
     * @param validateSdkVersion sdk层级版本号
     */
    fun queryVerifyClientConfig(
        mk: String?,
        ms: String?,
        appId: String?,
        businessId: String?,
        deviceId: String?,
        ssoId: String?,
        userToken: String? = null,
        processToken: String? = null,
        captchaCode: String? = null,
        checkEnvStr: String? = null,
        isBiometricClear: Boolean? = AuthenticateUtil.INSTANCE.isBiometricClear(),
        isLockScreenClear: Boolean? = AuthenticateUtil.INSTANCE.isLockScreenClear(),
        validateSdkVersion: String? = "1.8.2"
    ): LiveData<CoreResponse<VerifyConfigBean.Result>> {
        return object : BaseApiResponseAndErrorData<VerifyConfigBean.Result, VerifyConfigBean.ErrorData>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponseAndError<VerifyConfigBean.Result, VerifyConfigBean.ErrorData>>>? {
                // ssoId goes fourth, before businessId, even though the method declares it after
                // deviceId. Because the arguments are positional, reordering here would swap
                // fields in the request.
                val verifyClientConfigBean = VerifyConfigBean.Request(
                    mk, ms,
                    appId,
                    ssoId,
                    businessId,
                    deviceId,
                    userToken,
                    processToken,
                    captchaCode,
                    checkEnvStr,
                    isBiometricClear,
                    isLockScreenClear,
                    validateSdkVersion
                )
                // The biometric and lock-screen defaults come from AuthenticateUtil at each call
                // site where they are omitted, not once per class. Explicit arguments, including
                // null, override them.
                return mApi.queryVerifyClientConfig(verifyClientConfigBean)
            }

            override fun parseCoreResponse(e: CoreResponseAndError<VerifyConfigBean.Result, VerifyConfigBean.ErrorData>?): CoreResponse<VerifyConfigBean.Result>? {
                // The flag is set before any branching, so every parsed response sets it,
                // including a null e and error responses.
                AuthenticateUtil.INSTANCE.isNotChangedBiometric = true
                // The success test is the same as in completeVerifyInfo: the success flag or
                // non-null data, with a null e going to the else branch.
                return if (e?.isSuccess == true || e?.data != null) {
                    // 服务器返回成功或者 data 中存在数据
                    CoreResponse.success<VerifyConfigBean.Result>(e?.data).apply {
                        // Keeps the original success flag, so a result that has data but is
                        // flagged unsuccessful stays distinguishable.
                        isSuccess = e?.isSuccess ?: false
                    }
                } else {
                    // A null error yields null. Otherwise the code and message pass through, and
                    // any errorData is wrapped in an empty VerifyConfigBean.Result.
                    e?.error?.let {
                        //业务错误，errorData 封装到结果中
                        CoreResponse.error(it.code, it.message, it.errorData?.let {errorData->
                            VerifyConfigBean.Result().apply {
                                // Only errorData is set on this Result; all its other fields keep
                                // their defaults.
                                this.errorData = errorData
                            }
                        })

                    }
                }
            }

        }.asLiveData()
    }
}
