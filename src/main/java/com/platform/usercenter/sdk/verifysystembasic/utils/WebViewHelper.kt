/*
 * Builds the WebView user-agent for account pages. It first adds either the builder's common field
 * set or an explicit carrier field set, then adds brand, bridge, client type, version and feature
 * flags, and on ColorOS adds theme colours. The colour helpers turn the theme's primary colour
 * attribute into an rgba() string through valueOf. CUR_BRAND is computed once when the object is
 * first initialised, and no other state is kept between calls.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.annotation.ColorInt
import com.jalrovik.appinfo.AppInfoUtil2
import com.jalrovik.io.FoldUtils
import com.platform.account.base.utils.security.UCXor8Util
import com.jalrovik.ui.UserAgentBuilder as UaBuilder
import com.jalrovik.os.BuildFlags
import com.jalrovik.theme.RomUtil
import com.platform.account.base.utils.ui.NavigationBarUtils
import com.jalrovik.os.OsVersionUtil
import com.heytap.nearx.uikit.utils.NearThemeUtil
import com.platform.usercenter.sdk.verifysystembasic.R
import java.math.BigDecimal
import java.util.Calendar
import java.util.Locale

object WebViewHelper {

    /** 通用 */
    const val BUSINESS_ACCOUNT: String = "account"

    /**
     * Produced by UCXor8Util.encrypt when the object is initialised. It is the default brand for
     * carrier user-agents.
     */
    val CUR_BRAND = UCXor8Util.encrypt("@mq|ix")


    /**
     * @return js 传出的versionCode 为 1
     */
    private const val JS_BRIDGE_METHOD_VERSIONCODE = "1"

    /** 获取webview ua对象 */
    fun getUaBuilder(
        oldUa: String?,
        context: Context?,
        isGetCarrierUA: Boolean = false,
        mobile: String? = CUR_BRAND,
        isEnable: Boolean = false
    ): UaBuilder {
        // context!! throws for a null context, so callers must pass a non-null context even though
        // the parameter is nullable.
        val uaBuilder = UaBuilder.create(
            context!!, oldUa
        )
        // The default path adds the builder's common fields. The carrier path lists every field
        // itself.
        if (!isGetCarrierUA) {
            uaBuilder.appendCommon()
        } else {
            uaBuilder.apply {
                // IsExp is "1" only when isEnable is true.
                append("IsExp", if (isEnable) "1" else "0")
                append("ColorOSVersion", OsVersionUtil.getColorOsVersion())
                append("language", FoldUtils.getLanguage())
                append("languageTag", FoldUtils.getLanguageTag())
                append("locale", Locale.getDefault().toString())
                append("timeZone", Calendar.getInstance().timeZone.id)
                append("model", FoldUtils.getModel())
                append("appPackageName", context.packageName)
                append("appVersion", AppInfoUtil2.getAppVersionCode(context).toString())
                // DayNight is "0" when getDarkLightStatus returns true, and "1" otherwise.
                append(
                    "DayNight",
                    if (NavigationBarUtils.getDarkLightStatus(context)) "0" else "1"
                )
            }
        }
        // 支持多品牌以及强制
        uaBuilder.appendBrand(
            if (isGetCarrierUA) {
                // A carrier user-agent uses the caller's brand unless it is null or empty, in
                // which case CUR_BRAND is used. Other user-agents use the device brand from
                // BuildFlags.
                if (TextUtils.isEmpty(mobile)) CUR_BRAND else mobile
            } else BuildFlags.getBrand()
        )
        uaBuilder.appendJsBridge(JS_BRIDGE_METHOD_VERSIONCODE)
        uaBuilder.appendClientType("UserCenter")
        uaBuilder.appendVersionName(AppInfoUtil2.getVersionName(context))
        uaBuilder.appendWebFitVersion("1")
        uaBuilder.appendSwitchHost("1")
        uaBuilder.appendEncrypt("1")
        // Theme colours are added only when RomUtil reports ColorOS.
        if (RomUtil.isColorOs()) {
            uaBuilder.appendColor(getDeepColor(context), getLightColor(context))
        }
        return uaBuilder
    }

    /**
     * Resolves nxColorPrimary from the context's theme and formats it through valueOf.
     */
    private fun getDeepColor(context: Context): String {
        return valueOf(NearThemeUtil.getAttrColor(context, R.attr.nxColorPrimary))
    }

    private fun getLightColor(context: Context): String {
        return valueOf(NearThemeUtil.getAttrColor(context, R.attr.nxColorPrimary))
    }

    /**
     * valueOf 转换为 rgba 颜色字符串
     */
    private fun valueOf(@ColorInt color: Int): String {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val alpha: Int = Color.alpha(color)

        // Alpha is scaled to the 0–1 range and rounded half-up to two decimals. Alpha 128 gives
        // 0.50196, which becomes 0.5. 0xFF2196F3 yields rgba(33,150,243,1.0).
        val alphaFloat: Float = BigDecimal(alpha.toDouble() / 255).setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()

        return "rgba($red,$green,$blue,$alphaFloat)"
    }
}
