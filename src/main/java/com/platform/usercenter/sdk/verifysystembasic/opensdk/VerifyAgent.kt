/*
 * Forwards verification requests to a lazily created VerifyImpl. Before any request reaches it,
 * VerifyImpl's init is called with the Context of the first call. Teenage verification has an
 * overload without a process token, for callers that lack one.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk

import android.content.Context
import android.os.Handler

import com.jalrovik.log.Logger2
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.opensdk.impl.VerifyImpl

object VerifyAgent {
    @JvmStatic
    private val mAgentDelegate by lazy { VerifyImpl() }
    /**
     * This is set only after the delegate's init returns. Contexts passed in later calls never
     * reach init.
     */
    private var hasInit = false
    /**
     * Sdk内部初始化
     */
    @JvmStatic
    private fun init(activity: Context) {
        if (!hasInit) {
            mAgentDelegate.init(activity)
            Logger2.info("VerifyAgent", "init () ")
            hasInit = true
        } else {
            Logger2.info("VerifyAgent", "not init () ")
        }
    }

    @JvmStatic
    @JvmOverloads
    fun startVerifyForResult(
        activity: Context,
        params: VerifyBusinessParamConfig,
        handler: Handler,
        allow: Boolean? = false
    ) {
        // Initialization must come first so the delegate is set up before it handles the request.
        init(activity)
        mAgentDelegate.startVerifyForResult(activity, params, handler, allow)
    }

    /**
     * 青少年模式验证
     */
    @JvmStatic
    fun startTeenageVerifyForResult(activity: Context, app: String, scene: String, handler: Handler) {
        Logger2.info("VerifyAgent", "startTeenageVerify")
        // The five-argument overload has no @JvmOverloads, so Java callers cannot use its default;
        // this overload supplies the empty processToken for them.
        startTeenageVerifyForResult(activity, app, scene, "", handler)
    }

    /**
     * 青少年模式验证
     */
    @JvmStatic
    fun startTeenageVerifyForResult(activity: Context, app: String, scene: String, processToken: String = "", handler: Handler) {
        init(activity)
        mAgentDelegate.startTeenageVerifyForResult(activity, app, scene, processToken, handler)
    }
}
