/*
 * Routes two kinds of account check, one tagged "COMPLETE_TYPE" and one tagged "VERIFY_TYPE",
 * either to a separate verification app or to the in-process VerifyAgent. Both methods build an
 * intent for ConstantProvider.verifyActionStr, limited to the package that ApkInfoUtil.getPkgName
 * returns. They launch the app only when that intent resolves, the package has the meta info that
 * checkHasMetaInfo looks for, and hostIsAc is false; otherwise they fall back. On either path the
 * caller's handler and allow are passed on unchanged, with params rebuilt to carry the operate
 * type.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk

import android.content.Context
import android.content.Intent
import android.os.Handler

import com.jalrovik.log.Logger2
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil
import com.platform.usercenter.sdk.verifysystembasic.utils.ConstantProvider

/**
 * note: 如果没有可用的 apk 验证入口，使用此类会降级至 aar 验证
 */
@Keep
object AccountVerifyAgent {
    /**
     * 完整性校验
     */
    @JvmStatic
    @JvmOverloads
    fun startCompleteForResult(
        activity: Context,
        param: VerifyBusinessParamConfig,
        handler: Handler,
        allow: Boolean? = false
    ) {
        // Pinning the intent to one package means only that package's component can match, so
        // isIntentAvailable below tests that single app rather than any app declaring the action.
        val mPkgName = ApkInfoUtil.getPkgName(activity)
        val intent = Intent(ConstantProvider.verifyActionStr)
        intent.setPackage(mPkgName)
        // 如果安装了verify, 调用verify
        if (ApkInfoUtil.isIntentAvailable(
                activity,
                intent
            ) && ApkInfoUtil.checkHasMetaInfo(activity, mPkgName) && !ApkInfoUtil.hostIsAc(activity)
        ) {
            Logger2.info("AccountVerifyAgent", "startCompleteForResult apk")
            // The same intent that passed the checks is handed to ApkInfoUtil for launching, so
            // the package pin still applies at launch time.
            ApkInfoUtil.startAccountApk(
                intent, activity, handler, param.newBuilder()
                    .operateType("COMPLETE_TYPE").create(), allow
            )
        } else {
            Logger2.warn("AccountVerifyAgent", "startCompleteForResult")
            // The fallback needs no setup here, because VerifyAgent initializes its own delegate
            // on the first request.
            VerifyAgent.startVerifyForResult(
                activity, param.newBuilder().operateType("COMPLETE_TYPE").create(), handler, allow
            )
        }
    }

    /**
     * 高安全校验
     */
    @JvmStatic
    @JvmOverloads
    fun startOperateVerify(
        activity: Context,
        param: VerifyBusinessParamConfig,
        handler: Handler,
        allow: Boolean? = false
    ) {
        Logger2.info("AccountVerifyAgent", "startOperateVerify")
        val mPkgName = ApkInfoUtil.getPkgName(activity)
        val intent = Intent(ConstantProvider.verifyActionStr)
        // This is the same routing as startCompleteForResult; only the operate type and the log
        // text differ.
        intent.setPackage(mPkgName)
        // 如果安装了verify, 调用verify
        if (ApkInfoUtil.isIntentAvailable(
                activity,
                intent
            ) && ApkInfoUtil.checkHasMetaInfo(activity, mPkgName) && !ApkInfoUtil.hostIsAc(activity)
        ) {
            Logger2.info("AccountVerifyAgent", "startVerifyForResult apk")
            ApkInfoUtil.startAccountApk(
                intent, activity, handler, param.newBuilder()
                    .operateType("VERIFY_TYPE").create(), allow
            )
        } else {
            Logger2.warn("AccountVerifyAgent", "startVerifyForResult")
            VerifyAgent.startVerifyForResult(
                activity, param.newBuilder().operateType("VERIFY_TYPE").create(), handler, allow
            )
        }
    }
}
