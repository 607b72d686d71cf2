/*
 * Answers a web-bridge token request with the current account's login fields, published as JSON in
 * a fresh LiveData. The account core provider is looked up lazily through the router on first use
 * and cast to its interface. getUserEntity then posts one of three responses: a success response
 * with the account fields, a flagged response with the JSON error message, or a flagged "entity is
 * null" response when there is no account.
 */
package com.platform.usercenter.ac.init

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalrovik.log.Logger
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.webpro.common.CommonResponse
import com.heytap.webpro.jsbridge.interceptor.impl.GetTokenInterceptor
import com.platform.usercenter.account.provider.IAccountCoreProvider
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken
import com.platform.usercenter.tracker.inject.ARouterProviderInjector
import org.json.JSONException
import org.json.JSONObject

class UwsGetTokenInterceptorIm : GetTokenInterceptor() {

    /**
     * Resolved once on first access; the navigation result is cast directly, so a route yielding
     * another type throws ClassCastException here.
     */
    private val accountCoreProvider: IAccountCoreProvider by lazy {
        val postcard = ARouter.getInstance().build("/account_core/account_base_main")
        val provider = postcard.navigation()
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Core", "", false)
        provider as IAccountCoreProvider
    }

    override fun getUserEntity(context: Context?): LiveData<CommonResponse<JSONObject>> {
        val result = MutableLiveData<CommonResponse<JSONObject>>()
        // A null account skips the try block, so returnValue stays null and the "entity is null"
        // response below is posted.
        val account = accountCoreProvider.account() as AccountAndSecondaryToken?
        var returnValue: CommonResponse<JSONObject>? = null
        if (account != null) {
            try {
                val jsonObject = JSONObject().apply {
                    put("isLogin", true)
                    put("ssoid", account.accountInfo.ssoid)
                    put("authToken", account.accountInfo.primaryToken)
                    put("secondaryToken", account.secondaryTokenInfo.secondaryToken)
                    put("accountName", account.accountInfo.accountName)
                    put("country", account.accountInfo.country)
                    put("deviceId", account.accountInfo.deviceId)
                }
                returnValue = CommonResponse.successCreate(jsonObject)
            } catch (exception: JSONException) {
                Logger.logThrowable("UwsGetTokenInterceptorIm", exception)
                // On a JSON failure the response carries an empty object and the exception
                // message, or "json transform" when the message is null.
                returnValue = CommonResponse(true, JSONObject(), exception.message ?: "json transform")
            }
        }
        // postValue delivers on the main thread later, so a caller reading result.value right
        // after return may still see null.
        result.postValue(returnValue ?: CommonResponse(true, JSONObject(), "entity is null"))
        return result
    }
}
