/*
 * Turns each verify-system request on the remote data source into a LiveData of Resource. Every
 * method builds an anonymous BaseProtocolNoTokenHandle whose createCall forwards the method's
 * arguments unchanged to the matching mRemote call. It then wraps that handler in BaseNetworkBound
 * and returns asLiveData() from it. mRemote is the only shared state, no method keeps a result
 * itself, and the methods need no particular call order.
 */
package com.platform.usercenter.sdk.verifysystembasic.repository

import androidx.lifecycle.LiveData
import com.jalrovik.network.BaseNetworkBound
import com.jalrovik.resource.Resource
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle
import com.platform.usercenter.sdk.verifysystembasic.data.CountriesInfoResult
import com.platform.usercenter.sdk.verifysystembasic.data.SupportCountriesResult
import com.platform.usercenter.account.support.protocol.GetBusinessUrlProtocol
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean
import com.platform.usercenter.sdk.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource

/**
 * Implements IVerifySysBasicRepository purely by delegating to mRemote; mRemote is a var, but
 * nothing in this class reassigns it.
 */
class VerifySysBasicRepository(private var mRemote: RemoteVerifySysBasicDataSource) : IVerifySysBasicRepository {

    /**
     * Takes the same arguments as queryVerifyClientConfig except ssoId, in the same order; any of
     * them may be null, and nulls reach mRemote without checks.
     */
    override fun completeVerifyInfo(mk: String?, ms: String?, appId: String?, businessId: String?, deviceId: String?, userToken: String?,
                                    processToken: String?, captchaCode: String?,
                                    checkEnvStr: String?): LiveData<Resource<VerifyCompleteBean.Result?>> {
        return BaseNetworkBound(object : BaseProtocolNoTokenHandle<VerifyCompleteBean.Result?>() {
            override fun createCall(): LiveData<CoreResponse<VerifyCompleteBean.Result?>> {
                // The cast is unchecked and only restates the result type for createCall, so a
                // mismatched payload from mRemote would fail only where the value is read, not
                // here.
                return mRemote.completeVerifyInfo(mk, ms, appId, businessId, deviceId, userToken, processToken, captchaCode, checkEnvStr) as LiveData<CoreResponse<VerifyCompleteBean.Result?>>
            }
        }).asLiveData()
    }

    /**
     * Unlike the verify methods, processToken is non-null here, so a Kotlin caller cannot pass
     * null.
     */
    override fun getCaptchaHtml(processToken: String): LiveData<Resource<GetCaptchaHtml.Result?>> {
        return BaseNetworkBound(object : BaseProtocolNoTokenHandle<GetCaptchaHtml.Result?>() {
            override fun createCall(): LiveData<CoreResponse<GetCaptchaHtml.Result?>> {
                return mRemote.getCaptchaHtml(processToken) as LiveData<CoreResponse<GetCaptchaHtml.Result?>>
            }
        }).asLiveData()
    }

    /**
     * userToken and type go to mRemote exactly as given; the handler is the same no-token base
     * used by every method in this class.
     */
    override fun queryChildAccountUrl(userToken: String, type:String):
            LiveData<Resource<GetBusinessUrlProtocol.GetUrlResult?>> {
        return BaseNetworkBound(object : BaseProtocolNoTokenHandle<GetBusinessUrlProtocol.GetUrlResult?>() {
            override fun createCall(): LiveData<CoreResponse<GetBusinessUrlProtocol.GetUrlResult?>> {
                return mRemote.queryChildAccountUrl(userToken, type) as LiveData<CoreResponse<GetBusinessUrlProtocol.GetUrlResult?>>
            }
        }).asLiveData()
    }

    /**
     * Takes no arguments, so each call builds a new BaseNetworkBound around a fresh handler for
     * the same query.
     */
    override fun queryCountryInfo(): LiveData<Resource<CountriesInfoResult?>> {
        return BaseNetworkBound(object : BaseProtocolNoTokenHandle<CountriesInfoResult?>() {
            override fun createCall(): LiveData<CoreResponse<CountriesInfoResult?>> {
                return mRemote.queryCountryInfo() as LiveData<CoreResponse<CountriesInfoResult?>>
            }
        }).asLiveData()
    }

    /**
     * Same pattern as queryCountryInfo; only the result type, SupportCountriesResult, differs.
     */
    override fun querySupportCountriesList(): LiveData<Resource<SupportCountriesResult?>> {
        return BaseNetworkBound(object : BaseProtocolNoTokenHandle<SupportCountriesResult?>() {
            override fun createCall(): LiveData<CoreResponse<SupportCountriesResult?>> {
                return mRemote.querySupportCountriesList() as LiveData<CoreResponse<SupportCountriesResult?>>
            }
        }).asLiveData()
    }

    /**
     * ssoId sits between deviceId and userToken, so the order must match the remote signature
     * exactly; all ten values are String?, so a swap would still compile.
     */
    override fun queryVerifyClientConfig(mk: String?, ms: String?, appId: String?, businessId: String?, deviceId: String?,
                                         ssoId: String?, userToken: String?, processToken: String?, captchaCode: String?,
                                         checkEnvStr: String?): LiveData<Resource<VerifyConfigBean.Result?>> {
        return BaseNetworkBound(object : BaseProtocolNoTokenHandle<VerifyConfigBean.Result?>() {
            override fun createCall(): LiveData<CoreResponse<VerifyConfigBean.Result?>> {
                // the remaining trailing parameters keep their defaults
                return mRemote.queryVerifyClientConfig(mk, ms, appId, businessId, deviceId,
                    ssoId, userToken, processToken, captchaCode, checkEnvStr) as LiveData<CoreResponse<VerifyConfigBean.Result?>>
            }
        }).asLiveData()
    }


}
