/*
 * Answers a web page's "showLogin" call by starting the account activity inside the app's own
 * package. The intent carries two extras whose keys come from UCXor8Util.encrypt: one holds a JSON
 * string describing the calling app, and the other holds the request type chosen from the login
 * state.
 */
package com.platform.account.acwebview.executor

import android.content.Context
import android.content.Intent
import com.heytap.webpro.annotation.JsApi
import com.jalrovik.account.FindPhoneCallbacks
import com.jalrovik.jsonutil.JsApiFragment
import com.jalrovik.jsonutil.JsonCallback
import com.jalrovik.jsonutil.JsonObjectWrapper
import com.platform.account.api.ICoreProvider
import com.platform.account.base.utils.app.AppInfoUtil
import com.platform.account.base.utils.security.UCXor8Util
import com.platform.account.webview.executor.base.BaseJsApiExecutor
import org.json.JSONObject

/**
 * Intent action used together with setPackage, so only an activity in this app's own package can
 * receive it.
 */
private const val ACCOUNT_ACTION = "com.usercenter.action.activity.open.interface"


//*******获取token常量***********
//获取token结果返回
private const val REQTOKEN = 0xaaaa
private const val REQRESIGNIN = 0xbbbb
/**
 * These values are used only after passing through UCXor8Util.encrypt, where they become JSON keys
 * and intent extra keys.
 */
private const val A_S = "{mkzmCmq"
private const val A_C = "ixxKglm"
private const val E_T_K = "mp|ziWzmy}m{|W|qxmWcmq"
private const val E_A_K = "mp|ziWik|agfWixxafngWcmq"
private const val PACKAGE_NAME = "packageName"
private const val APP_VERSION = "appVersion"

/**
 * Opens the account login page for a web page: with an account on the device the page asks for a
 * token (REQTOKEN), otherwise for a new sign-in (REQRESIGNIN). The page is answered as soon as the
 * login page is started.
 */
@JsApi(method = "showLogin", product = "vip")
class ShowLoginExecutor : BaseJsApiExecutor() {

    override fun handleJsApi(fragment: JsApiFragment, params: JsonObjectWrapper, callback: JsonCallback) {
        val activity = fragment.activity
        // Without an attached activity no page is started and only the failure is reported.
        if (activity == null) {
            invokeFailed(callback)
            return
        }
        // The safe cast yields null when the path resolves to anything else, and a null provider
        // counts as having no account.
        val coreProvider = FindPhoneCallbacks.navigateByPath("/acDataCenter/DataCenterProvider") as? ICoreProvider
        val hasAccount = coreProvider != null && coreProvider.isLogin
        jump2LoginPage(activity, if (hasAccount) REQTOKEN else REQRESIGNIN)
        // Success means only that startActivity returned; if it throws, the callback is never
        // invoked.
        invokeSuccess(callback)
    }

    /**
     * The package name is written twice, under an encrypted key and under the plain key. The JSON
     * also holds an empty value under the A_S key and the version code.
     */
    private fun buildAppInfoJson(context: Context): String {
        val packageName = context.packageName
        return JSONObject().apply {
            put(UCXor8Util.encrypt(A_C), packageName)
            put(UCXor8Util.encrypt(A_S), "")
            put(PACKAGE_NAME, packageName)
            put(APP_VERSION, AppInfoUtil.getVersionCode(context, packageName))
        }.toString()
    }

    private fun jump2LoginPage(context: Context, requestType: Int) {
        val intent = Intent(ACCOUNT_ACTION).apply {
            putExtra(UCXor8Util.encrypt(E_A_K), buildAppInfoJson(context))
            putExtra(UCXor8Util.encrypt(E_T_K), requestType)
            setPackage(context.packageName)
        }
        context.startActivity(intent)
    }
}
