/*
 * Entry screen for the teenage link flow. It reads caller details from the launching intent,
 * builds source info for statistics and records entrance events. It then asks AccountModule for
 * the "child.account.url" value and hands the result to a ResultDispatcher observed on this
 * activity's lifecycle. reportEntrance and reportExit share the "teen_verify" log tag, and
 * WebViewCallback calls reportExit before finishing the activity.
 */
package com.platform.account.verify.teenage.ui

import android.graphics.Color
import android.os.Bundle
import android.os.Messenger
import android.text.TextUtils
import androidx.annotation.ColorInt
import com.jalrovik.acutil.AppInfoUtil2
import com.jalrovik.theme.ThemeColorUtils
import com.jalrovik.module.AccountModule
import com.jalrovik.`as`.ResultDispatcher
import androidx.core.content.ContextCompat
import com.jalrovik.account4.AccountUtils
import com.platform.account.base.constant.CommonConstants
import com.jalrovik.log.Logger2
import com.jalrovik.activitystack.ActivityStackManager
import com.jalrovik.statistics.StatisticsTracker
import com.jalrovik.ui2.NavigationBarUtils
import com.jalrovik.theme.ThemeHelper
import com.heytap.usercenter.R
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.base.data.AppInfo
import com.platform.account.base.data.BizAppInfo
import com.platform.account.support.ui.AcBaseBizActivity
import com.platform.account.webview.api.IWebViewCallback
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Locale
import java.util.UUID

/**
 * 青少年链接
 *
 */
class TeenageLinkInfoActivity : AcBaseBizActivity() {

    /**
     * Filled from intent extras in onCreate; the string fields fall back to "" when an extra is
     * missing, and appInfo stays null when its extra is absent or unparsable.
     */
    var messenger: Messenger? = null
    var appInfo: AppInfo? = null
    var scene: String = ""
    var callerPackageName: String = ""
    var processToken: String = ""

    override fun isSupportToolbar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        // Transparent is set first, but the white colour assigned a few steps later is the one
        // that remains.
        window.statusBarColor = Color.TRANSPARENT
        window.addFlags(Int.MIN_VALUE)
        window.navigationBarColor = ThemeColorUtils.getThemeColor(this, R.attr.couiColorBackgroundWithCard, 0)

        @ColorInt val statusBarColor = resources.getColor(R.color.ac_color_white)
        window.statusBarColor = statusBarColor
        NavigationBarUtils.setLightStatusBar(
            this,
            NavigationBarUtils.isLightMode(this)
        )

        ThemeHelper.getInstance().apply(this)
        window.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.ac_drawable_transparent)
        )
        val intentContent = intent
        if (intentContent != null) {
            messenger = intentContent.getParcelableExtra("key_messenger")//设置handler
            intentContent.getStringExtra("KEY_SCENE_PARAM").apply {
                scene = this ?: ""
            }
            intentContent.getStringExtra("KEY_PACKAGE_PARAM").apply {
                callerPackageName = this ?: ""
            }
            intentContent.getStringExtra("KEY_PROCESS_TOKEN_PARAM").apply {
                processToken = this ?: ""
            }
            val bodyKey = CommonConstants.ExtraKey.EXTRA_ACTION_APPINFO_KEY
            if (intentContent.hasExtra(bodyKey)) {
                // Parse failures are swallowed, leaving appInfo null so the BizAppInfo fields
                // taken from it below default to "".
                try {
                    appInfo = AppInfo.fromJson(
                        intentContent.getStringExtra(bodyKey)
                    )
                } catch (e: java.lang.Exception) {
                }
            }
        }

        // Without a caller package no BizAppInfo is built and setSourceInfo is not called.
        if (!TextUtils.isEmpty(callerPackageName)) {
            val versionName = AppInfoUtil2.getVersionName(
                this,
                callerPackageName,
                "0"
            )
            // The fifth argument is "teenage_" plus a fresh UUID with hyphens removed and
            // lowercased, e.g. 123E4567-E89B-12D3-A456-426614174000 becomes
            // teenage_123e4567e89b12d3a456426614174000, so each launch gets a new 40-character
            // value.
            val bizAppInfo = BizAppInfo(
                callerPackageName,
                versionName,
                appInfo?.bizAppId ?: "",
                appInfo?.bizAppKey ?: "",
                "teenage_" + UUID.randomUUID()
                    .toString().replace("-", "")
                    .lowercase(
                        Locale.getDefault()
                    ),
                appInfo?.sdkVersionName ?: "",
                appInfo?.sdkType ?: ""
            )
            super.setSourceInfo(AcSourceInfo(bizAppInfo))
        }
        // Statistics failures are only logged and never stop the URL query below.
        try {
            reportEntrance()
            // A referrer equal to this app's package, ignoring case, counts as internal and skips
            // the extra entrance stat; any other referrer is tracked with the intent action, or ""
            // when there is none.
            val referrer = ActivityStackManager.getReferrerPackage(this@TeenageLinkInfoActivity)
            // get same
            val fromAcPackage = referrer.equals(packageName, ignoreCase = true)
            // from other
            if (!fromAcPackage) {
                StatisticsTracker.Holder.instance.track(
                    sourceInfo, null, AccountUtils.buildEntranceStatParams(TAG, intent.action ?: "") as Map<String, *>
                )
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "entrance trace failed")
        }

        // If queryUrl returns null, nothing is observed.
        val meta = AccountModule.getInstance().queryUrl(sourceInfo, "child.account.url")
        meta?.observe(this, ResultDispatcher(19, this))
    }

    /**
     * Sends the entry event with the current source info's biz app id and SDK version plus the
     * scene extra; the map is wrapped read-only before tracking.
     */
    fun reportEntrance() {
        StatisticsTracker.Holder.instance.track(
            getSourceInfo(),
            null,
            Collections.unmodifiableMap(
                hashMapOf(
                    "type" to "background",
                    "event_id" to "entry",
                    "biz_appid" to getSourceInfo().bizAppId,
                    "sdkVersion" to getSourceInfo().sdkVersionName,
                    "scene" to scene,
                    "log_tag" to "teen_verify"
                )
            )
        )
    }

    /**
     * Sends the exit event: status picks "success" or "fail", and errCode and msg go out as given,
     * both empty on success from WebViewCallback.
     */
    fun reportExit(errCode: String, msg: String, status: Boolean) {

        StatisticsTracker.Holder.instance.track(
            getSourceInfo(),
            null,
            Collections.unmodifiableMap(
                hashMapOf(
                    "type" to "background",
                    "event_id" to "exit",
                    "result_id" to if (status) "success" else "fail",
                    "err_code" to errCode,
                    "err_msg" to msg,
                    "log_tag" to "teen_verify"
                )
            )
        )
    }

    /**
     * Holds the activity weakly so a pending web callback does not keep it alive; if it has been
     * collected, both the report and finish are skipped.
     */
    class WebViewCallback(val activityRef: WeakReference<TeenageLinkInfoActivity>) : IWebViewCallback {
        /**
         * The numeric error code is sent as its decimal string, and a null message is sent as "".
         */
        override fun onError(errorCode: Int, errorMsg: String?) {
            val parent = activityRef.get()
            parent?.reportExit(errorCode.toString(), errorMsg ?: "", false)
            activityRef.get()?.finish()
        }

        override fun onSuccess(result: String?) {
            val parent = activityRef.get()
            parent?.reportExit("", "", true)
            activityRef.get()?.finish()
        }
    }

    companion object {
        private const val TAG = "TeenageLinkInfoActivity"
        private const val DEFAULT_CODE = 0
    }
}
