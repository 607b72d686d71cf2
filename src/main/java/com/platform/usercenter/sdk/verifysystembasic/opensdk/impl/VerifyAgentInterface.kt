/*
 * Defines the contract VerifyImpl fulfils for VerifyAgent: a one-time init with a Context, then
 * general or teenage verification requests, each given a Handler. Default arguments declared here
 * apply to calls through this interface, and overriding implementations cannot redeclare them.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk.impl

import android.content.Context
import android.os.Handler

import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig

internal interface VerifyAgentInterface {
    /**
     * VerifyAgent calls this at most once, guarded by its hasInit flag.
     */
    fun init(activity: Context)
    /**
     * ACCOUNT 高安全场景，可设置是否跳转回调设置 allow
     */
    fun startVerifyForResult(activity: Context, params: VerifyBusinessParamConfig, handler: Handler, allow: Boolean? = false)
    /**
     * 青少年模式验证
     */
    fun startTeenageVerifyForResult(activity: Context, app: String, scene: String, processToken: String = "", handler: Handler)
}
