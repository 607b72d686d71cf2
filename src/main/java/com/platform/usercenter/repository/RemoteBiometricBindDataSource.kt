/*
 * Exposes remote biometric bind, login, unbind, single bind-status check and batch bind-status
 * query calls, each as a LiveData of a CoreResponse, all through one BiometricApi built on the
 * given Retrofit. Each method packs its arguments into a request object and returns an anonymous
 * network resource whose createCall issues the matching API call, exposed through asLiveData.
 * Login differs: its call answers with a response that also carries SecondRedirectUrlErrorData,
 * which parseCoreResponse folds back into a plain CoreResponse<UserInfo>. All methods share the
 * one lazily created API instance.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.jalrovik.api.ApiProvider
import com.platform.account.net.netrequest.uc.ApiResponse
import com.jalrovik.parser.UserInfoErrorParser
import com.platform.usercenter.api.BiometricApi
import com.platform.usercenter.basic.core.mvvm.CoreErrorNetworkResource
import com.platform.usercenter.basic.core.mvvm.CoreNetworkResource
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError
import com.platform.usercenter.data.SecondRedirectUrlErrorData
import com.platform.usercenter.data.UserInfo
import com.platform.usercenter.data.request.BiometricBatchQueryBind
import com.platform.usercenter.data.request.BiometricBind
import com.platform.usercenter.data.request.BiometricCheckBind
import com.platform.usercenter.data.request.BiometricLogin
import com.platform.usercenter.data.request.BiometricUnBind
import retrofit2.Retrofit

/**
 * The Retrofit instance is kept only so mApi can be built from it; the class holds no other state
 * between calls.
 */
class RemoteBiometricBindDataSource(private val retrofit: Retrofit) {
    /**
     * Because of lazy, ApiProvider.create runs once, on the first call of any method rather than
     * at construction, and every later call reuses that instance; "Account" and "Login" are handed
     * to it unchanged.
     */
    private val mApi: BiometricApi by lazy { ApiProvider.create(retrofit, BiometricApi::class.java,"Account","Login") }

    fun biometricBind2(
        encryptLicense: String,
        encryptKey: String,
        iv: String,
        userToken: String
    ): LiveData<CoreResponse<BiometricBind.Response>> {
        // The anonymous resource captures the four arguments and passes them to the request in the
        // order encryptLicense, encryptKey, iv, userToken, which must match the Request
        // constructor's positions.
        return object : CoreNetworkResource<BiometricBind.Response>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<BiometricBind.Response>>> {
                return mApi.biometricBind(
                    BiometricBind.Request(
                        encryptLicense,
                        encryptKey,
                        iv,
                        userToken
                    )
                )
            }
        }.asLiveData()
    }

    fun biometricLogin2(
        processToken: String,
        ticketNo: String,
        captchaCode: String,
        ivStr: String,
        encryptLicense: String,
        encryptKey: String,
        userId: String
    ): LiveData<CoreResponse<UserInfo>> {
        // Unlike the other methods, this resource's call yields CoreResponseAndError with
        // SecondRedirectUrlErrorData, yet the LiveData handed to callers still carries
        // CoreResponse<UserInfo> after parseCoreResponse.
        return object : CoreErrorNetworkResource<UserInfo, SecondRedirectUrlErrorData>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> {
                // All seven arguments are Strings, so a swapped position would still compile; the
                // order here must follow BiometricLogin.Request.
                return mApi.biometricLogin(
                    BiometricLogin.Request(
                        processToken, ticketNo,
                        captchaCode, ivStr,
                        encryptLicense, encryptKey,
                        userId
                    )
                )
            }

            /**
             * UserInfoErrorParser decides how the success and error parts become one CoreResponse;
             * attachError is the hook it uses to place the error payload onto the result.
             */
            override fun parseCoreResponse(coreResponse: CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>): CoreResponse<UserInfo> {
                return object : UserInfoErrorParser<SecondRedirectUrlErrorData>() {
                    // Carries the redirect error data on the returned user info
                    override fun attachError(result: UserInfo, error: SecondRedirectUrlErrorData): UserInfo {
                        // The same UserInfo instance is changed in place and returned.
                        result.mSecondRedirectUrlErrorData = error
                        return result
                    }
                }.parse(coreResponse)
            }
        }.asLiveData()
    }

    fun biometricUnBind2(userToken: String): LiveData<CoreResponse<BiometricUnBind.Response>> {
        return object : CoreNetworkResource<BiometricUnBind.Response>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<BiometricUnBind.Response>>> {
                // Unbinding needs only the user token; it is the sole field of the request.
                return mApi.biometricUnBind(BiometricUnBind.Request(userToken))
            }
        }.asLiveData()
    }

    fun checkBindStatus2(token: String): LiveData<CoreResponse<BiometricCheckBind.Response>> {
        return object : CoreNetworkResource<BiometricCheckBind.Response>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<BiometricCheckBind.Response>>> {
                // Checks one token; batchQueryBindStatus below covers several at once.
                return mApi.checkBindStatus(BiometricCheckBind.Request(token))
            }
        }.asLiveData()
    }

    fun batchQueryBindStatus(content: Array<String>): LiveData<CoreResponse<BiometricBatchQueryBind.ResponseList>> {
        return object : CoreNetworkResource<BiometricBatchQueryBind.ResponseList>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<BiometricBatchQueryBind.ResponseList>>> {
                // The whole array goes in one request and comes back as a single ResponseList, so
                // an empty array still sends one call.
                return mApi.batchQueryBindStatus(BiometricBatchQueryBind.Request(content))
            }
        }.asLiveData()
    }

}
