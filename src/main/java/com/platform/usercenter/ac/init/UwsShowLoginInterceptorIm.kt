/*
 * Opens the account center login screen when the web bridge asks for login. jump2LoginPage asks
 * the lazily resolved account core provider whether an account exists and picks one of two request
 * codes. launchLoginActivity builds an intent for a fixed action, limited to this app's package,
 * carrying that code and a JSON description of the calling app, and starts it through the IPC
 * injector.
 */
package com.platform.usercenter.ac.init

import android.content.Context
import android.content.Intent
import com.jalrovik.app.AppInfoUtil
import com.platform.account.base.utils.security.UCXor8Util
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.webpro.jsbridge.interceptor.impl.ShowLoginInterceptor
import com.platform.usercenter.account.provider.IAccountCoreProvider
import com.platform.usercenter.tracker.inject.ARouterProviderInjector
import com.platform.usercenter.tracker.inject.IPCInjector
import org.json.JSONObject

class UwsShowLoginInterceptorIm : ShowLoginInterceptor() {

    private val accountCoreProvider: IAccountCoreProvider by lazy {
        val postcard = ARouter.getInstance().build("/account_core/account_base_main")
        val provider = postcard.navigation()
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Core", "", false)
        provider as IAccountCoreProvider
    }

    /**
     * The JSON holds the package name twice, once under an encrypted key and once under
     * "packageName", plus the version code read for this same package.
     */
    private fun buildAppInfoJson(context: Context): String {
        val packageName = context.packageName
        val versionCode = AppInfoUtil.getVersionCode(context, packageName)

        return JSONObject().apply {
            put(UCXor8Util.encrypt(""), packageName)
            put(UCXor8Util.encrypt(""), "")
            put("packageName", packageName)
            put("appVersion", versionCode)
        }.toString()
    }

    private fun launchLoginActivity(context: Context, requestCode: Int) {
        val intent = (Intent("com.usercenter.action.activity.open.interface")).apply {
            putExtra(UCXor8Util.encrypt(""), buildAppInfoJson(context))
            putExtra(UCXor8Util.encrypt(""), requestCode)
            // Limiting the intent to this app's package keeps the action from resolving to
            // activities in other apps.
            setPackage(context.packageName)
        }
        IPCInjector.injectStartActivity(context, intent, "Account", "Core", "UwsShowLoginInterceptorIm", "startActivity", false)
    }

    override fun jump2LoginPage(context: Context) {
        // The account check only selects the request code; both branches send the same intent
        // otherwise.
        val hasAccount = accountCoreProvider.checkHasAccount()
        if (hasAccount) {
            launchLoginActivity(context, 43690)
        } else {
            launchLoginActivity(context, 48059)
        }
    }
}
