/*
 * Works out which package names the verification flow uses and launches the account verification
 * screen. The business package is an explicitly supplied one if set, otherwise the caller's own,
 * and the enhanced package is the first installed one from a fixed candidate list. reqPkgName is
 * shared global state, so set it before calling getBusinessPkgName, or the caller's own package is
 * used. startAccountApk puts the caller's AppInfo, the verify parameters and a Messenger around
 * the given Handler into the intent. Results and launch failures both come back to that Handler as
 * messages built by SendMsgUtil.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Messenger
import com.jalrovik.appinfo.AppInfoUtil2
import com.jalrovik.log.Logger2
import com.platform.usercenter.sdk.verifysystembasic.data.AppInfo
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig

object ApkInfoUtil {

    /** 主动传过来的包名 */
    @JvmStatic
    var reqPkgName: String = ""

    /**
     * 当前business包名，主动传输优先，没有 取 自身包名
     */
    fun getBusinessPkgName(context: Context): String {
        // Example: with reqPkgName "" the context's own package name is returned; any non-empty
        // value wins whatever context is passed.
        return if (reqPkgName.isEmpty()) context.packageName else reqPkgName
    }

    /**
     * 客户端类型
     */
    fun getProductStr(context: Context): String {
        // The result depends only on the host app as reported by AppInfoUtil2, not on anything the
        // caller passes besides the context.
        return if (hostIsAc(context)) "account" else "ACCOUNT_VERIFY"
    }

    /**
     * 读取目标应用 meta-data 中的 verify_sdk_enable
     */
    fun checkHasMetaInfo(context: Context, pkgName: String): Boolean {
        // getApplicationInfo throws PackageManager.NameNotFoundException for an uninstalled
        // package, and nothing here catches it; a package with no meta-data bundle or no such key
        // yields false.
        val verifySdkEnable = context.packageManager
            .getApplicationInfo(pkgName, PackageManager.GET_META_DATA).metaData
            ?.getBoolean("verify_sdk_enable", false) ?: false
        Logger2.d("verifySdkEnable=" + verifySdkEnable)
        return verifySdkEnable
    }


    /**
     * 取得增强版包名
     */
    fun getPkgName(activity: Context): String {
        // The candidates are checked in this order and the first installed one wins, so if several
        // are installed the earlier one is returned; an empty string means none of them is
        // installed.
        return when {
            AppInfoUtil2.isPackageInstalled(
                    activity.applicationContext,
                    ConstantProvider.packageNameNewUserCenterXor8
            ) -> ConstantProvider.packageNameNewUserCenterXor8

            AppInfoUtil2.isPackageInstalled(
                    activity.applicationContext,
                    ConstantProvider.HTPackageName
            ) -> ConstantProvider.HTPackageName

            AppInfoUtil2.isPackageInstalled(
                    activity.applicationContext,
                    ConstantProvider.greenPackageName
            ) -> ConstantProvider.greenPackageName

            AppInfoUtil2.isPackageInstalled(
                    activity.applicationContext,
                    ConstantProvider.redPackageName
            ) -> ConstantProvider.redPackageName

            AppInfoUtil2.isPackageInstalled(
                    activity.applicationContext,
                    ConstantProvider.OPPackageName
            ) -> ConstantProvider.OPPackageName

            AppInfoUtil2.isPackageInstalled(
                    activity.applicationContext,
                    ConstantProvider.ACPackageName
            ) -> ConstantProvider.ACPackageName

            else -> ""
        }
    }


    fun getAppInfo(context: Context, appName: String?): AppInfo {
        // Describes the calling app itself, not a target package: both the name and the version
        // code come from context.packageName.
        return AppInfo().apply {
            packageName = context.packageName
            appVersion = AppInfoUtil2.getPackageVersionCode(context, context.packageName)
        }
    }

    /**
     * 宿主是不是AC
     */
    fun hostIsAc(context: Context): Boolean {
        val hostPackageName = AppInfoUtil2.getHostPackageName(context)
        val acPackageName = AppInfoUtil2.getAcPackageName(context)

        // Plain string equality between the host package name and the AC package name, both as
        // reported by AppInfoUtil2.
        return hostPackageName == acPackageName
    }

    fun isIntentAvailable(context: Context, intent: Intent): Boolean {
        val packageManager = context.applicationContext.packageManager
        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category,
        // which are the ones an implicit startActivity could reach.
        val list = packageManager?.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return list?.size!! > 0
    }

    /**
     * 跳转到 账户中心进行安全认证
     *
     * @param intent   业务Intent
     */
    fun startAccountApk(
            intent: Intent,
            activity: Context,
            handler: Handler,
            param: VerifyBusinessParamConfig,
            isPanel: Boolean? = false
    ) {
        intent.apply {
            putExtra("key_is_panel", isPanel)
            putExtra(ConstantProvider.extraNameAppInfoXor8, AppInfo.toJson(getAppInfo(activity, "")))
            putExtra("key_verify_param", param)
            // The Messenger wraps the caller's Handler so the launched screen can post its result
            // back across processes; the same instance is reused below to report a launch failure,
            // so both paths reach the same Handler.
            val messenger = Messenger(handler)
            putExtra("key_messenger", messenger)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
            // otherwise startActivity throws.
            if (activity !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                activity.startActivity(this)
            } catch (e: Exception) {
                // 唤起失败
                Logger2.e("ApkInfoUtil", e)
                // A failed launch, such as no activity matching the intent, is reported as a
                // failed result message instead of propagating, so the caller still hears back
                // through its Handler; SendMsgUtil remaps this code according to
                // param.operateType.
                SendMsgUtil.sendVerifyResultMessage(
                        messenger,
                        InnerVerifyResultData("VERIFY_RESULT_CODE_FAILED", e.message),
                        param.businessId,
                        param.requestCode,
                        param.operateType
                )
            }
        }
    }
}
