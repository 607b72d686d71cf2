/*
 * Handles the "thirdPartyAuth" JS API for the "verify_sys" product. It reads "type" from the
 * request JSON and starts the matching third-party OAuth through a ThirdPartyAuthObserver. The
 * observer is created on the first request and reused afterwards; later requests only swap in
 * their callback, so the activity captured the first time stays. A type that matches no branch
 * starts nothing and calls back nothing. Any exception sends a failure to the callback and is
 * logged.
 */
package com.platform.account.verify.verifysystembasic.webview.executor

import androidx.annotation.Keep
import com.jalrovik.jsonutil.JsApiFragment
import com.heytap.webpro.annotation.JsApi as JsApiMethod
import com.jalrovik.jsonutil.JsonCallback
import com.jalrovik.jsonutil.JsonObjectWrapper
import com.jalrovik.log.Logger2
import com.platform.account.base.constant.AuthorizeConstants
import com.platform.account.third.api.ThirdOauthType
import com.platform.account.verify.verifysystembasic.observer.ThirdPartyAuthObserver
import com.platform.account.webview.executor.base.BaseJsApiExecutor

/**
 * @Description: 第三方登录
 */
@Keep
@JsApiMethod(
    method = "thirdPartyAuth",
    product = "verify_sys"
)
class ThirdPartyAuthExecutor: BaseJsApiExecutor() {

    /**
     * Created on the first request and then reused, so only the callback reflects the latest JS
     * request.
     */
    var mThirdPartyLoginObserver: ThirdPartyAuthObserver?=null

    override fun handleJsApi(
        fragment: JsApiFragment,
        jsRequestObject: JsonObjectWrapper?,
        callback: JsonCallback?) {
        try {
            val json = jsRequestObject?.valueJson
            // A null request gives a null type, which matches no branch below.
            var type:String?=json?.optString("type")
            if (mThirdPartyLoginObserver == null) {
                mThirdPartyLoginObserver =
                    ThirdPartyAuthObserver().apply {
                        activity = fragment.activity
                        this.callback = callback
                    }
            } else {
                // Only the callback is replaced; the activity stays as set at creation.
                mThirdPartyLoginObserver?.callback = callback
            }
            // Each branch pairs a ThirdOauthType with an AuthorizeConstants value; with no else
            // branch, an unknown type sends no reply.
            when(type){
                AuthorizeConstants.AUTH_TYPE_KK-> {
                    mThirdPartyLoginObserver!!.startOauth(
                        ThirdOauthType.KOU_KOU,
                        AuthorizeConstants.AUTHORIZE_PENGUIN
                    )
                }
                AuthorizeConstants.AUTH_TYPE_WX-> {
                    mThirdPartyLoginObserver!!.startOauth(
                        ThirdOauthType.WEI_XIN,
                        AuthorizeConstants.AUTHORIZE_WX
                    )
                }
                AuthorizeConstants.AUTH_TYPE_FB-> {
                    mThirdPartyLoginObserver!!.startOauth(
                        ThirdOauthType.FB,
                        AuthorizeConstants.AUTHORIZE_FB
                    )
                }
                AuthorizeConstants.AUTH_TYPE_GG-> {
                    mThirdPartyLoginObserver!!.startOauth(
                        ThirdOauthType.GG,
                        AuthorizeConstants.AUTHORIZE_GG
                    )
                }
            }
        } catch (e: Exception) {
            // This also covers exceptions thrown from startOauth, so the JS side gets a failure
            // reply.
            invokeFailed(callback)
            Logger2.error(TAG,e)
        }
    }

    companion object{
        const val TAG = "ThirdPartyAuthExecutor"
    }

}
