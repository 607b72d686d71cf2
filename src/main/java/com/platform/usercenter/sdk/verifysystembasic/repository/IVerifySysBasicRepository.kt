/*
 * Declares the remote requests that the verification screens use, so an implementation can be
 * supplied behind this interface. The result inside each returned Resource is nullable, so callers
 * must handle a missing body.
 */
package com.platform.usercenter.sdk.verifysystembasic.repository

import androidx.lifecycle.LiveData
import com.jalrovik.resource.Resource
import com.platform.usercenter.sdk.verifysystembasic.data.CountriesInfoResult
import com.platform.usercenter.sdk.verifysystembasic.data.SupportCountriesResult
import com.platform.usercenter.account.support.protocol.GetBusinessUrlProtocol
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean

/**
 * Requests of the verification SDK: each call starts a remote request and returns its progress and
 * result as a LiveData of [Resource].
 */
interface IVerifySysBasicRepository {

    /**
     * All arguments are nullable Strings, so the compiler cannot catch two swapped arguments. Pass
     * them in exactly this order.
     */
    fun completeVerifyInfo(
        mk: String?, ms: String?, appId: String?, businessId: String?, deviceId: String?, userToken: String?,
        processToken: String?, captchaCode: String?, checkEnvStr: String?
    ): LiveData<Resource<VerifyCompleteBean.Result?>>

    fun getCaptchaHtml(processToken: String): LiveData<Resource<GetCaptchaHtml.Result?>>

    fun queryChildAccountUrl(userToken: String, type: String): LiveData<Resource<GetBusinessUrlProtocol.GetUrlResult?>>

    fun queryCountryInfo(): LiveData<Resource<CountriesInfoResult?>>

    fun querySupportCountriesList(): LiveData<Resource<SupportCountriesResult?>>

    /**
     * Takes the same inputs as completeVerifyInfo plus ssoId, which sits between deviceId and
     * userToken. Keep that position when calling.
     */
    fun queryVerifyClientConfig(
        mk: String?, ms: String?, appId: String?, businessId: String?, deviceId: String?,
        ssoId: String?, userToken: String?, processToken: String?, captchaCode: String?,
        checkEnvStr: String?
    ): LiveData<Resource<VerifyConfigBean.Result?>>
}
